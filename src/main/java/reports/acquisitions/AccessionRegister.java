/*
 * Builds the accession register for the login library. generateReport starts a SwingWorker whose
 * body first counts the matching documents to size the progress bar. It then walks those documents
 * in accession number order, turns each ISO 2709 record into title, author, edition and publisher
 * through Converter, and finally passes the table to GenerateReport. The process flag links stop()
 * to that loop, and the button given to generateReport is enabled again when the worker finishes.
 */
package reports.acquisitions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.table.DefaultTableModel;

import newgenlib.marccomponent.conversion.Converter;

import reports.utility.GenerateReport;
import reports.utility.StaticValues;
import reports.utility.Utility;
import reports.utility.database.ConnectionPoolFactory;

import tools.DateField;
import tools.SwingWorker;

/**
 * Panel that lists the login library's documents accessioned between two dates, in accession
 * number order, off the event thread and renders them with GenerateReport.
 */
public class AccessionRegister extends javax.swing.JPanel {

    /**
     * Set by generateReport and cleared by stop(). The row loop checks it once per row, and rows
     * already read still go into the report.
     */
    private boolean process;

    public AccessionRegister() {
        initComponents();
        jProgressBar1.setStringPainted(true);
    }

    public void generateReport(final JButton button) {
        process = true;
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                generateAccessionRegister();
                return new Integer(1);
            }
            public void finished() {
                button.setEnabled(true);
            }
        };
        worker.start();
    }

    /**
     * Worker-thread body: one row per document whose entry date falls within From..To, both days
     * included.
     */
    private void generateAccessionRegister() {
        try {
            String[] columnNames = {"S.No:","Accession number","Date of accession","Title","Author","Edition","Publisher","Price"};
            DefaultTableModel dtm = new DefaultTableModel(columnNames,0);
            Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
            // Both queries share this clause, so the count matches the rows listed. Casting
            // entry_date to a date includes every time of day on the To day, for example an entry
            // made at 17:00.
            String from = " from document d, cat_volume c, searchable_cataloguerecord s where d.library_id=? and cast(d.entry_date as date) between ? and ? and d.volume_id=c.volume_id and c.cataloguerecordid=s.cataloguerecordid and c.owner_library_id=s.owner_library_id";

            PreparedStatement st = prepare(con, "select count(*)" + from);
            ResultSet rs = st.executeQuery();
            // count(*) without grouping returns exactly one row, so a single next() is enough.
            rs.next();
            jProgressBar1.setMaximum(rs.getInt(1));
            rs.close();
            st.close();

            st = prepare(con, "select d.accession_number,d.entry_date,s.wholecataloguerecord,d.invoice_cost" + from + " order by d.accession_number");
            rs = st.executeQuery();
            // count serves as both the serial number and the progress position, starting at 1 for
            // the first row.
            int count = 1;
            while (rs.next()) {
                if(process==false) break;
                jProgressBar1.setValue(count);
                // Shows, for example, "3/40" for the third of forty rows.
                jProgressBar1.setString(count + "/" + jProgressBar1.getMaximum());
                // A key the record lacks comes back null from the Hashtable and leaves that cell
                // empty.
                Hashtable details = Converter.getInstance().getDetails(rs.getString(3));
                Object[] obj = new Object[8];
                obj[0] = String.valueOf(count++);
                obj[1] = rs.getString(1);
                obj[2] = Utility.getInstance().getFormattedDate(rs.getTimestamp(2));
                obj[3] = details.get("TITLE");
                obj[4] = details.get("AUTHOR");
                obj[5] = details.get("EDITION");
                obj[6] = details.get("PUBLISHER");
                obj[7] = rs.getString(4);
                dtm.addRow(obj);
            }
            rs.close();
            st.close();
            con.close();
            new GenerateReport(dtm).generateAccessionRegister("Accession register from " + fromTx.getText() + " to " + toTx.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The statement with the login library and the From and To days bound.
     */
    private PreparedStatement prepare(Connection con, String sql) throws Exception {
        PreparedStatement st = con.prepareStatement(sql);
        st.setString(1, StaticValues.getInstance().getLoginLibraryId());
        st.setDate(2, java.sql.Date.valueOf(fromTx.getUTCString()));
        st.setDate(3, java.sql.Date.valueOf(toTx.getUTCString()));
        return st;
    }

    public void stop() {
        process = false;
    }

    /**
     * Only the bar's value and text are reset; its maximum stays until the next count sets it.
     */
    public void refreshData() {
        jProgressBar1.setValue(0);
        jProgressBar1.setString("");
    }

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        fromTx = new DateField();
        toTx = new DateField();
        jPanel2 = new javax.swing.JPanel();
        jProgressBar1 = new javax.swing.JProgressBar();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel1.add(new javax.swing.JLabel("From:"));
        jPanel1.add(fromTx);
        jPanel1.add(new javax.swing.JLabel("To:"));
        jPanel1.add(toTx);
        add(jPanel1);

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jProgressBar1.setPreferredSize(new java.awt.Dimension(400, 16));
        jPanel2.add(jProgressBar1);
        add(jPanel2);
    }

    private DateField fromTx;
    private DateField toTx;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JProgressBar jProgressBar1;
}
