package reports.utility.database;

import java.sql.Connection;
import java.sql.DriverManager;

import reports.utility.Settings;

/**
 * Opens a new autocommit connection from the settings; the caller closes it. Null when the database
 * cannot be reached, as the callers test for.
 */
public class ConnectionPool {

    /**
     * Nothing is kept or reused: every call opens a new connection with the settings as they are
     * now.
     */
    public Connection getConnection() {
        try {
            return DriverManager.getConnection(Settings.get("db.url"), Settings.get("db.user"),
                    Settings.get("db.password"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
