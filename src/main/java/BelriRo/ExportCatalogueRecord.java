package BelriRo;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import reports.utility.database.ConnectionPoolFactory;

/**
 * Writes the ISO 2709 catalogue records that a query selects into one file, one after another,
 * keeping the counts that DataExportDialog polls for its progress bar.
 */
public class ExportCatalogueRecord {

    /**
     * mode is stored here but not read anywhere in this class.
     */
    int mode;

    /**
     * Records the count query found; setting it to 0 ends the writing loop.
     */
    volatile int qcount = 0;

    /**
     * Records written so far. It is volatile because DataExportDialog polls it from another thread
     * while the loop below runs.
     */
    volatile int countPresent = 0;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setQcount(int qcount) {
        this.qcount = qcount;
    }

    public int getCompleteCount() {
        return qcount;
    }

    public int getCountPresent() {
        return countPresent;
    }

    /**
     * Runs the count query, then writes the wholecataloguerecord (third column) of each row of the
     * query to the file; params fill the ? marks of both queries.
     */
    public void getCompleteDetails(String sql, String filePath, String countQuery, Object... params) {
        try (Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
                PreparedStatement count = con.prepareStatement(countQuery);
                PreparedStatement st = con.prepareStatement(sql);
                FileOutputStream out = new FileOutputStream(filePath)) {
            for (int i = 0; i < params.length; i++) {
                count.setObject(i + 1, params[i]);
                st.setObject(i + 1, params[i]);
            }
            // Reset before the count runs, so a second export's progress starts again at 0.
            countPresent = 0;
            ResultSet rs = count.executeQuery();
            // The last row's first column wins. If the count query returns no rows, qcount keeps
            // its earlier value.
            while (rs.next()) {
                qcount = rs.getInt(1);
            }
            rs = st.executeQuery();
            // qcount is checked before each row is read, so writing stops after qcount records, or
            // at the next row once setQcount(0) is called.
            while (countPresent < qcount && rs.next()) {
                // Records are written back to back with nothing between them.
                out.write(rs.getString(3).getBytes("UTF-8"));
                countPresent++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
