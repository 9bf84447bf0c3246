package reports;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import reports.utility.database.ConnectionPoolFactory;

/**
 * Inserts, removes and reads test rows through the program's own connection source.
 */
public final class Db {

    /** Runs the statement with the values bound to its parameters. */
    public static void exec(String sql, Object... values) throws Exception {
        // Each call borrows its own connection. try-with-resources closes it and the statement
        // even when execution throws.
        try (Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
             PreparedStatement ps = con.prepareStatement(sql)) {
            // JDBC parameters are numbered from 1.
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            ps.execute();
        }
    }

    /** The rows of the query, each value as text. */
    public static List<List<String>> rows(String sql, Object... values) throws Exception {
        try (Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
             PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            List<List<String>> rows = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    List<String> row = new ArrayList<>();
                    // getString gives null for SQL NULL, so callers can compare with null
                    // directly.
                    for (int c = 1; c <= rs.getMetaData().getColumnCount(); c++) row.add(rs.getString(c));
                    rows.add(row);
                }
            }
            return rows;
        }
    }

    /** The process ids of the database's sessions, apart from the one that asks. */
    public static List<List<String>> sessions() throws Exception {
        // pg_backend_pid() leaves out the session running this query.
        return rows("select pid from pg_stat_activity where datname = current_database() and pid <> pg_backend_pid()");
    }
}
