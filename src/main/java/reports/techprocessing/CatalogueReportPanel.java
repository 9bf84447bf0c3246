package reports.techprocessing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import newgenlib.marccomponent.conversion.Converter;

import reports.utility.database.ConnectionPoolFactory;

import tools.StringProcessor;
import tools.SwingWorker;

/**
 * The part the technical processing report panels share: a report runs off the event thread,
 * lists the rows of a query with the title, author, edition, publisher and ISBN of each catalogue
 * record, and enables the button again when it ends. A one-second timer shows progress in the bar
 * at the bottom; the panel puts its own fields in the center.
 */
abstract class CatalogueReportPanel extends javax.swing.JPanel implements ActionListener {

    /**
     * Written by list() on the worker and read by the timer tick.
     */
    private int completeCount = 0;
    private int presentCount = 0;
    private Timer timer = null;
    /**
     * stop() clears it, which ends the row loop at the next row.
     */
    private boolean process;

    CatalogueReportPanel() {
        // A Swing Timer fires on the event thread, so the bar is only touched there, not from the
        // worker.
        timer = new Timer(1000, this);
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setPreferredSize(new java.awt.Dimension(400, 16));
        setLayout(new BorderLayout());
        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.add(jProgressBar1);
        add(jPanel2, BorderLayout.SOUTH);
    }

    /**
     * Worker-thread body: builds the table and hands it to GenerateReport.
     */
    abstract void generate() throws Exception;

    /**
     * Timer tick. Shows progress as present/complete, e.g. "12/40".
     */
    public void actionPerformed(ActionEvent e) {
        jProgressBar1.setMaximum(completeCount);
        jProgressBar1.setValue(presentCount);
        jProgressBar1.setString(presentCount + "/" + completeCount);
    }

    public void generateReport(final JButton button) {
        process = true;
        // Started before the worker, so the first tick can show "0/0".
        timer.start();
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                try {
                    // Exceptions end here, so finished() still runs and the button comes back.
                    generate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new Integer(1);
            }
            public void finished() {
                // Resets the counters and stops the timer, so the bar clears as soon as the report
                // ends.
                refreshData();
                button.setEnabled(true);
            }
        };
        worker.start();
    }

    /**
     * One row a row of the query, with the values bound to its parameters: the S.No, then its
     * columns in order, the wholecataloguerecord column (ISO 2709) giving the title, author,
     * edition, publisher and ISBN of the record, "" for each one it lacks.
     */
    DefaultTableModel list(String sql, Object[] values, String[] columnNames) throws Exception {
        DefaultTableModel dtm = new DefaultTableModel(columnNames, 0);
        Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
        // A scroll-insensitive result lets last() and beforeFirst() count the rows before reading
        // them; a forward-only one would throw.
        PreparedStatement st = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        for (int i = 0; i < values.length; i++) {
            st.setObject(i + 1, values[i]);
        }
        ResultSet rs = st.executeQuery();
        rs.last();
        // For an empty result last() is false and getRow() gives 0.
        completeCount = rs.getRow();
        rs.beforeFirst();
        String[] keys = {"TITLE", "AUTHOR", "EDITION", "PUBLISHER", "ISBN"};
        // process is checked before next(), so stop() ends the loop without reading another row.
        while (process && rs.next()) {
            // Counts on from where refreshData() left it, normally 0.
            presentCount++;
            Vector row = new Vector();
            row.add(String.valueOf(presentCount));
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                // This one column becomes five cells in keys order, so columnNames must list them
                // at its place. Topic plus record gives S.No, Subject and five more: seven names.
                if (rs.getMetaData().getColumnName(i).equals("wholecataloguerecord")) {
                    Hashtable ht = Converter.getInstance().getDetails(rs.getString(i));
                    for (int k = 0; k < keys.length; k++) {
                        row.add(StringProcessor.getInstance().verifyString(ht.get(keys[k])));
                    }
                } else {
                    row.add(rs.getString(i));
                }
            }
            dtm.addRow(row);
        }
        rs.close();
        st.close();
        con.close();
        return dtm;
    }

    /**
     * Cancels the row loop and stops progress updates.
     */
    public void stop() {
        process = false;
        timer.stop();
    }

    /**
     * Resets the counters and the progress bar.
     */
    public void refreshData() {
        completeCount = 0;
        presentCount = 0;
        timer.stop();
        jProgressBar1.setValue(0);
        jProgressBar1.setString("");
    }

    private javax.swing.JPanel jPanel2 = new javax.swing.JPanel();
    private javax.swing.JProgressBar jProgressBar1 = new javax.swing.JProgressBar();
}
