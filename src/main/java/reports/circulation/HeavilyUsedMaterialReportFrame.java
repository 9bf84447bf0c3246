/*
 * Builds a heavily-used-material report for a chosen date range and writes it to a CSV file in two
 * phases that share the scratch table rep_heavily_used. The first phase walks a server-side cursor
 * over volumes that have circulation transactions in the range. For each volume it counts copies,
 * checkouts and reservations for the login library, derives a rank factor, and inserts one row per
 * volume whose factor is nonzero. The second phase reads that table back through another cursor in
 * descending rank-factor order and writes each row to the file chosen with the file button.
 * generateReport runs inside a SwingWorker started by Generate Report, while a 100 ms Swing timer
 * repaints the progress bar from the volatile counters the worker updates.
 */
package reports.circulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import newgenlib.marccomponent.conversion.Converter;

import reports.utility.StaticValues;
import reports.utility.database.ConnectionPoolFactory;

import tools.StringProcessor;
import tools.SwingWorker;

import reports.utility.Utility;

/**
 * The frame is its own timer listener, so each timer tick lands in actionPerformed below, which
 * reads the counters that generateReport writes during a run.
 */
public class HeavilyUsedMaterialReportFrame extends javax.swing.JInternalFrame implements ActionListener {

    /**
     * Its rows are cleared at the start of each run. Its 13 columns include a separate Rank
     * column, while the CSV written by generateReport uses 12 columns and puts the rank factor
     * second.
     */
    DefaultTableModel defaultTableModel = null;
    /* Timer for progress bar */
    Timer timer = null;
    /**
     * Holds the total for the current phase, which is also the progress bar maximum: the joined
     * transaction-row count in the first phase, then the scratch table's row count in the second.
     * It is written by the worker and read by the timer, hence volatile.
     */
    private volatile int completeCount = 0;
    /**
     * Counts the rows handled so far in the current phase and is reset to zero as each phase
     * starts. In the second phase it also supplies the S.No column.
     */
    private volatile int presentCount = 0;
    /**
     * Read by every timer tick: 1 and 2 replace the percentage text, and 2 also stops the timer.
     * generateReport and refreshData set it to 0.
     */
    private volatile int renderingReportStatus = 0;
    private int reportGenerateStatus = 0;
    /**
     * Cleared by Cancel, set back when a run starts, and checked only in the first phase's row loop.
     */
    private volatile boolean process = true;

    /** Creates new form HeavilyUsedMaterialReportFrame */
    public HeavilyUsedMaterialReportFrame() {
        initComponents();
        setSize(500, 300);
        setVisible(true);
        message.setText("");
        // Overriding isCellEditable to return false makes every cell read-only.
        defaultTableModel = new DefaultTableModel(new Object[]{"S.No", "Rank", "Title", "Edition", "No.of Copies", "No.of Checkouts", "No.of Reservations", "Avg.No.of Checkouts per Volume", "Rank Factor", "Author", "Publisher", "Volume", "Accession number"}, 0) {

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        jProgressBar1.setStringPainted(true);
        // Once started by Generate Report, the timer fires every 100 ms into actionPerformed.
        // Cancel and refreshData stop it.
        timer = new Timer(100, this);

    }

    /**
     * Every query parameter goes through here as text tagged Types.OTHER, so the database converts
     * the string to the compared column's type. A null value becomes the four-character text
     * "null" through String.valueOf.
     */
    private static void setQueryValue(PreparedStatement ps, int index, Object value) throws SQLException {
        ps.setObject(index, String.valueOf(value), Types.OTHER);
    }

    /**
     * Puts the frame back to idle: the timer stops, and the message, counters, status and progress
     * bar are cleared. generateReport calls it when no file is chosen and again at the end of
     * every run.
     */
    public void refreshData() {
        timer.stop();
        message.setText("");
        setRenderingReportStatus(0);
        setPresentCount(0);
        setCompleteCount(0);
        jProgressBar1.setStringPainted(false);
        jProgressBar1.setString("");
        jProgressBar1.setValue(0);

    }

    /**
     * Needs a non-empty path in tfCsvFile; otherwise it only resets the frame and asks for a file.
     * Phase one counts, ranks and stores volumes in rep_heavily_used. Phase two streams that table
     * to the CSV in rank order. Any exception is printed and ends the run, and the finally block
     * closes both connections and the file.
     */
    public void generateReport() {
        process = true;
        this.setRenderingReportStatus(0);
        defaultTableModel.setRowCount(0);

        // Sets how many rows each FETCH pulls from either cursor. Each phase's loop count is the
        // ceiling of its total divided by this value.
        int incrementvalue = 200;


        FileOutputStream csvPW = null;
        Connection con = null;
        Connection coninsert = null;

        try {
            if (!tfCsvFile.getText().isEmpty()) {
                // Opening the stream creates or truncates the file before any query runs. A file
                // that cannot be opened throws straight to the outer catch.
                csvPW = new FileOutputStream(new File(tfCsvFile.getText()));
                String libraryId = StaticValues.getInstance().getLoginLibraryId();
                // con carries the counts, the per-volume lookups and both cursors inside its
                // transactions, while coninsert carries only the inserts into the scratch table.
                con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
                coninsert = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();

                Hashtable ht;

                //get the count from cat_volume,searchable_cataloguerecord,document,cir_transaction
                Hashtable detailsDocument = new Hashtable();
                Hashtable details = new Hashtable();
                Hashtable detailsMaterialTransaction = new Hashtable();



                // Move the end date one day ahead so that the end date itself is included
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateTo.getValueAsDate());
                // Calendar is lenient by default, so adding one to the day field on a month's last
                // day rolls over into the next month.
                cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);

                String fromDate = dateFrom.getText();
                // fromDate is the field text as typed, while toDate is Date.toString output. Both
                // are passed as text to setQueryValue for the database to convert.
                String toDate = String.valueOf(cal.getTime());

                // Counts one row per matching transaction, not per volume: a volume with five
                // transactions in the range adds five. No library filter is applied here.
                String countQuery = "select count(*) from cat_volume cv, searchable_cataloguerecord sc,document d, cir_transaction ct where cv.cataloguerecordid = sc.cataloguerecordid and cv.owner_library_id = sc.owner_library_id and cv.volume_id = d.volume_id and d.library_id=ct.library_id and d.accession_number=ct.accession_number and ct.ta_date>=? and ct.ta_date<=?";
                PreparedStatement countStmt = con.prepareStatement(countQuery);
                setQueryValue(countStmt, 1, fromDate);
                setQueryValue(countStmt, 2, toDate);
                ResultSet countRs = countStmt.executeQuery();

                int comCount = 0;
                // count(*) returns a single row, so this loop reads it once.
                while (countRs.next()) {
                    comCount = countRs.getInt(1);

                }
                // This count becomes the progress maximum for the first phase.
                this.setCompleteCount(comCount);

                System.out.println("complete count = " + getCompleteCount());

                countRs.close();
                countStmt.close();


                // This one statement issues the BEGIN, FETCH and CLOSE commands of the first
                // cursor.
                Statement stmtCursor = con.createStatement();

                    jProgressBar1.setMaximum(getCompleteCount());

                    // Empty the table, or create it if it does not exist, on every run, so a range
                    // with no transactions reads back no rows of an earlier run
                    Statement stmtHeavily = con.createStatement();
                    try {
                        stmtHeavily.execute("DELETE FROM rep_heavily_used");

                    } catch (SQLException sex) {
                        // vol_id is the primary key, so a second insert for the same volume fails
                        // and is handled by the insert's catch.
                        String sql = "CREATE TABLE rep_heavily_used("
                                + "vol_id integer NOT NULL,"
                                + "title character varying(1000) NOT NULL,"
                                + "edition character varying(1000),"
                                + "noofcopies integer,"
                                + "noofcheckouts integer,"
                                + "noofreservations integer,"
                                + "avgnoofcheckoutpervolume numeric(15,5),"
                                + "rankfactor numeric(15,5),"
                                + "author character varying(1000),"
                                + "publisher character varying(1000),"
                                + "volume_info character varying(1000),"
                                + "accessionnos text,"
                                + "CONSTRAINT rep_heavily_used_pkey PRIMARY KEY (vol_id))";
                        try {
                            stmtHeavily.execute(sql);
                        } catch (Exception exp) {
                        }
                    }
                    stmtHeavily.close();

                // With no transactions in the range the first phase is skipped. The table was just
                // emptied, so the file gets only its title and header lines.
                if (comCount != 0) {
                    int looptimes = 0;

                    // Ceiling division: 450 rows gives 450 / 200 = 2, plus 1 for the remainder of
                    // 50, so 3 fetches. Distinct volume rows never outnumber the joined rows, so
                    // these fetches reach the cursor's end, and any extra fetch returns an empty
                    // set.
                    looptimes = comCount / incrementvalue;

                    if ((comCount % incrementvalue) != 0) {
                        looptimes++;
                    }

                    // A cursor declared without WITH HOLD exists only inside a transaction, so one
                    // is opened on con before DECLARE.
                    stmtCursor.execute("begin work;");
                    stmtCursor.execute("BEGIN");
                    // Uses the same joins and date filter as the count query, but returns each
                    // distinct volume row once. The two dates are bound below before the
                    // declaration runs.
                    PreparedStatement declareStmt = con.prepareStatement("DECLARE hevily1 CURSOR FOR " + "select distinct(cv.volume_id), cv.volume_no, sc.wholecataloguerecord,sc.title245a,cv.enum_chrono from cat_volume cv, searchable_cataloguerecord sc,document d, cir_transaction ct where cv.cataloguerecordid = sc.cataloguerecordid and cv.owner_library_id = sc.owner_library_id and cv.volume_id = d.volume_id and d.library_id=ct.library_id and d.accession_number=ct.accession_number and ct.ta_date>=? and ct.ta_date<=?");
                    setQueryValue(declareStmt, 1, fromDate);
                    setQueryValue(declareStmt, 2, toDate);
                    declareStmt.execute();
                    declareStmt.close();

                    String query = "select distinct(cv.volume_id), cv.volume_no, sc.wholecataloguerecord,sc.title245a,cv.enum_chrono from cat_volume cv, searchable_cataloguerecord sc,document d, cir_transaction ct where cv.cataloguerecordid = sc.cataloguerecordid and cv.owner_library_id = sc.owner_library_id and cv.volume_id = d.volume_id and d.library_id=ct.library_id and d.accession_number=ct.accession_number and ct.ta_date>=? and ct.ta_date<=?";

                    this.setPresentCount(0);

                    message.setText("Preparing the report...");
                    for (int i = 0; i < looptimes; i++) {
                        ResultSet rsHevily1 = stmtCursor.executeQuery("FETCH FORWARD " + incrementvalue + " FROM hevily1;");
                        // next() is evaluated before the flag. Once Cancel clears process, the
                        // remaining fetches still run but handle no rows. The rows already
                        // inserted stay in the table and are still written out by the second
                        // phase.
                        while (rsHevily1.next() && process) {
                            this.setPresentCount(getPresentCount() + 1);
                            jProgressBar1.setValue(getPresentCount());

                            Converter converter = new Converter();
                            String volId = rsHevily1.getString(1);
                            String wholeCatId = rsHevily1.getString(3);
                            // Title is taken from the 4th column
                            String fullTitle = rsHevily1.getString(4);
                            // Volume information
                            String volInfo = Utility.getInstance().getEnumChronoDisplayString(StringProcessor.getInstance().verifyString(rsHevily1.getString(5)));

                            // Only copies held by the login library are counted here. A volume
                            // with none gets zero copies and zero checkouts.
                            String query1 = "select d.accession_number from document d where d.volume_id = ? and d.library_id = ?";
                            PreparedStatement stmt1 = con.prepareStatement(query1);
                            setQueryValue(stmt1, 1, volId);
                            setQueryValue(stmt1, 2, libraryId);
                            ResultSet rs1 = stmt1.executeQuery();
                            String query2 = null;
                            int noOfCopies = 0;
                            int noOfCheckouts = 0;
                            String accessionNo = "";
                            String accessionNos = "";
                            // Each copy adds one to noOfCopies, extends the accession list, and
                            // adds its own circulation and reference-use rows to noOfCheckouts.
                            while (rs1.next()) {
                                noOfCopies = noOfCopies + 1;
                                accessionNo = rs1.getString(1);
                                // Joins with a comma and a space: the first copy gives "A1", and
                                // the second turns it into "A1, A2".
                                if (!accessionNos.trim().equals("")) {
                                    accessionNos = (accessionNos + ", " + accessionNo);
                                } else {
                                    accessionNos = accessionNo;
                                }

                                query2 = "select ct.checkout_id from cir_transaction ct where ct.accession_number like ? and ct.library_id = ? and ct.ta_date >= ? and ct.ta_date <= ?";
                                PreparedStatement stmt2 = con.prepareStatement(query2);
                                setQueryValue(stmt2, 1, accessionNo);
                                setQueryValue(stmt2, 2, libraryId);
                                setQueryValue(stmt2, 3, fromDate);
                                setQueryValue(stmt2, 4, toDate);
                                ResultSet rs2 = stmt2.executeQuery();
                                // Rows are counted one by one in Java; only the row count matters,
                                // not the selected checkout_id.
                                while (rs2.next()) {
                                    noOfCheckouts = noOfCheckouts + 1;
                                }
                                rs2.close();
                                stmt2.close();
                                // Reference material transactions count as checkouts as well
                                query2 = "select * from ref_material_transaction where barcode = ? and library_id = ? and ta_date >= ? and ta_date <= ?";
                                stmt2 = con.prepareStatement(query2);
                                setQueryValue(stmt2, 1, accessionNo);
                                setQueryValue(stmt2, 2, libraryId);
                                setQueryValue(stmt2, 3, fromDate);
                                setQueryValue(stmt2, 4, toDate);
                                rs2 = stmt2.executeQuery();
                                while (rs2.next()) {
                                    noOfCheckouts = noOfCheckouts + 1;
                                }
                                rs2.close();
                                stmt2.close();

                            }
                            rs1.close();
                            stmt1.close();

                            // Reservations are matched by volume, not by copy, within the same
                            // date range and library.
                            String query3 = "select cr.reservation_id from cir_reservation cr where cr.volume_id = ? and cr.library_id = ? and cr.reservation_date >= ? and cr.reservation_date <= ?";
                            PreparedStatement stmt3 = con.prepareStatement(query3);
                            setQueryValue(stmt3, 1, volId);
                            setQueryValue(stmt3, 2, libraryId);
                            setQueryValue(stmt3, 3, fromDate);
                            setQueryValue(stmt3, 4, toDate);
                            ResultSet rs3 = stmt3.executeQuery();
                            int noOfReservations = 0;
                            while (rs3.next()) {
                                noOfReservations = noOfReservations + 1;
                            }
                            rs3.close();
                            stmt3.close();

                            // Worked example: 3 copies and 7 checkouts give an average of 7 / 3 =
                            // 2.33333. With 2 reservations the rank factor is 4.33333. With zero
                            // copies the average stays 0 and the rank factor equals the
                            // reservation count.
                            float avgNoOfCheckoutPerVolume = 0f;
                            if (noOfCopies != 0) {
                                avgNoOfCheckoutPerVolume = ((float) noOfCheckouts / noOfCopies);
                            }
                            float rankFactor = avgNoOfCheckoutPerVolume + noOfReservations;

                            // All counts are zero or more, so the factor is zero only when there
                            // were no checkouts and no reservations. Such volumes are not stored
                            // and never reach the CSV.
                            if (rankFactor != 0f) {
                                Vector<Object> rowData = new Vector<Object>();
                                //convert the whole cat record into a hash table
                                ht = null;
                                String edition = "";
                                String author = "";
                                String publisher = "";



                                // A conversion failure leaves ht null, so the edition, author and
                                // publisher stay empty and no ISBN is added to the title.
                                try {
                                    ht = converter.getDetails(StringProcessor.getInstance().verifyString(wholeCatId));
                                } catch (Exception ex) {
                                }
                                if (ht != null) {
                                    // A non-blank ISBN is appended in brackets, turning a title T
                                    // into "T [isbn]".
                                    if (!StringProcessor.getInstance().verifyString(ht.get("ISBN")).trim().equals("")) {
                                        fullTitle = fullTitle + " [" + StringProcessor.getInstance().verifyString(ht.get("ISBN")) + "]";
                                    }

                                    edition = StringProcessor.getInstance().verifyString(ht.get("EDITION"));
                                    author = StringProcessor.getInstance().verifyString(ht.get("AUTHOR"));
                                    publisher = StringProcessor.getInstance().verifyString(ht.get("PUBLISHER"));
                                }

                                // A volume id that is not numeric throws NumberFormatException to
                                // the outer catch, which ends the whole run.
                                int vol_id = Integer.parseInt(volId);
                                String titlename = StringProcessor.getInstance().verifyString(fullTitle);
                                String volinfo = StringProcessor.getInstance().verifyString(volInfo);
                                String accessionnos = StringProcessor.getInstance().verifyString(accessionNos);




                                String psql = "INSERT INTO rep_heavily_used("
                                        + "vol_id, title, edition, noofcopies, noofcheckouts, noofreservations,"
                                        + "avgnoofcheckoutpervolume, rankfactor,author,publisher, volume_info,accessionnos) VALUES ("
                                        + "?,?,?,?,?,?,?,?,?,?,?,?)";
                                // The insert goes through the second connection, outside the
                                // transaction that holds the open cursor on con.
                                PreparedStatement stmtInsert = coninsert.prepareStatement(psql);
                                try {
                                    stmtInsert.setInt(1, vol_id);
                                    stmtInsert.setString(2, titlename);
                                    stmtInsert.setString(3, edition);
                                    stmtInsert.setInt(4, noOfCopies);
                                    stmtInsert.setInt(5, noOfCheckouts);
                                    stmtInsert.setInt(6, noOfReservations);
                                    stmtInsert.setFloat(7, avgNoOfCheckoutPerVolume);
                                    stmtInsert.setFloat(8, rankFactor);
                                    stmtInsert.setString(9, author);
                                    stmtInsert.setString(10, publisher);
                                    stmtInsert.setString(11, volinfo);
                                    stmtInsert.setString(12, accessionnos);
                                    stmtInsert.executeUpdate();
                                } catch (SQLException sex) {
                                    System.out.println("*********************************** insert failed");
                                    sex.printStackTrace();
                                } finally {
                                    stmtInsert.close();
                                }
                            }


                        }//end of while
                        rsHevily1.close();
                    }//end of for
                    // Only the cursor is closed here; the second phase issues its own BEGIN before
                    // declaring the next cursor.
                    stmtCursor.execute("CLOSE hevily1;");

                }


                //sort the content of the table based on rank factor and prepare the csv generation

                //get the date

                Date thisdate = new Date();
                Calendar cl = Calendar.getInstance();
                cl.setTime(thisdate);
                // Calendar months count from 0, hence the +1. Month 3 and day 7 are padded to "03"
                // and "07", giving yyyy-MM-dd.
                String month = String.valueOf((cl.get(Calendar.MONTH)) + 1);
                if (month.trim().length() == 1) {
                    month = "0" + month.trim();
                }

                String day = String.valueOf((cl.get(Calendar.DATE)));
                if (day.trim().length() == 1) {
                    day = "0" + day.trim();
                }
                String dateTaken = cl.get(Calendar.YEAR) + "-" + month + "-" + day;

                reports.utility.Utility.getInstance();
                String rowString = "Heavily used material report as on '" + dateTaken + "'";
                reports.utility.CSVWriter.writeString(csvPW, rowString + "\n");
                // The header has 12 columns: vol_id is never written, and the rank factor comes
                // right after S.No.
                Object[] row = new Object[12];
                row[0] = "S.No";
                row[1] = "Rank Factor";
                row[2] = "Title";
                row[3] = "Edition";
                row[4] = "No.of Copies";
                row[5] = "No.of Checkouts";
                row[6] = "No.of Reservations";
                row[7] = "Avg.No.of Checkouts per Volume";
                row[8] = "Author";
                row[9] = "Publisher";
                row[10] = "Volume";
                row[11] = "Accession number";

                reports.utility.CSVWriter.writeRow(csvPW, row);
                reports.utility.CSVWriter.writeString(csvPW, "\n");

                // count of the table
                String countTab = "SELECT count(*) FROM rep_heavily_used";
                // The stored row count becomes the second phase's total and progress maximum.
                Statement StmtTab = con.createStatement();
                ResultSet rsTab = StmtTab.executeQuery(countTab);
                int comCountTab = 0;
                while (rsTab.next()) {
                    comCountTab = rsTab.getInt(1);
                }
                this.setCompleteCount(comCountTab);
                jProgressBar1.setMaximum(getCompleteCount());
                System.out.println("***************** table complete count = " + getCompleteCount());

                rsTab.close();
                StmtTab.close();

                int looptimes = 0;

                // This uses the same ceiling division as the first phase: 400 rows gives exactly 2
                // fetches, and 401 gives 3.
                looptimes = comCountTab / incrementvalue;

                if ((comCountTab % incrementvalue) != 0) {
                    looptimes++;
                }

                // One array is refilled for every CSV row instead of a new array per row.
                row = new Object[12];
                stmtCursor.close();
                // A fresh statement and transaction are opened, because the second cursor must
                // also live inside a transaction.
                stmtCursor = con.createStatement();
                stmtCursor.execute("begin work;");
                stmtCursor.execute("BEGIN");
                // Rows come out highest rank factor first. The order among rows with equal factors
                // is not fixed by this query.
                stmtCursor.execute("DECLARE hevily2 CURSOR FOR " + "SELECT vol_id, title, edition, noofcopies, noofcheckouts, noofreservations,"
                        + "avgnoofcheckoutpervolume, rankfactor, author, publisher, volume_info,accessionnos FROM rep_heavily_used ORDER BY rankfactor desc;");
                message.setText("Generating the report...");

                // Restarting the counter makes the progress bar climb again from zero for the
                // writing phase.
                this.setPresentCount(0);
                for (int i = 0; i < looptimes; i++) {
                    ResultSet rsHevily2 = stmtCursor.executeQuery("FETCH FORWARD " + incrementvalue + " FROM hevily2;");
                    while (rsHevily2.next()) {
                        this.setPresentCount(getPresentCount() + 1);
                        jProgressBar1.setValue(getPresentCount());

                        // The running count doubles as S.No, so it gives each row's position in
                        // the descending order.
                        row[0] = getPresentCount();
                        // Cursor columns are vol_id(1), title(2), edition(3), copies(4),
                        // checkouts(5), reservations(6), average(7), rank factor(8), author(9),
                        // publisher(10), volume(11) and accessions(12). Column 8 is written
                        // second.
                        row[1] = rsHevily2.getFloat(8);
                        row[2] = rsHevily2.getString(2);
                        row[3] = rsHevily2.getString(3);
                        row[4] = rsHevily2.getInt(4);
                        row[5] = rsHevily2.getInt(5);
                        row[6] = rsHevily2.getInt(6);
                        row[7] = rsHevily2.getFloat(7);
                        row[8] = rsHevily2.getString(9);
                        row[9] = rsHevily2.getString(10);
                        row[10] = rsHevily2.getString(11);
                        row[11] = rsHevily2.getString(12);

                        reports.utility.CSVWriter.writeRow(csvPW, row);

                    }//end of while
                    rsHevily2.close();
                    // The counts match only after the last batch: with 450 rows, 200 and 400 fall
                    // short and 450 matches. An empty table skips this loop, so no completion
                    // dialog appears.
                    if (getPresentCount() == getCompleteCount()) {
                        message.setText("Reporting is completed");
                        JOptionPane.showMessageDialog(this, "Reporting is completed");
                    }

                } //end of for
                stmtCursor.execute("CLOSE hevily2;");
                // The commit ends the transaction that holds the second cursor before the
                // connections go back.
                stmtCursor.execute("COMMIT WORK;");
                stmtCursor.close();
                con.close();
                coninsert.close();
                csvPW.flush();
                csvPW.close();
            } else {
                // With no file chosen nothing is queried: the frame is reset and the user is asked
                // to pick a file.
                refreshData();

                jProgressBar1.setString("Please Select the .Csv File.");
                JOptionPane.showMessageDialog(this, "Please select the File to generate the data.");

            }
        } catch (Exception e) {
            // The exception is only printed. The finally block still releases the resources, and
            // refreshData then resets the progress display.
            e.printStackTrace();
        } finally {
            // A failed run still closes both connections, which also ends con's open cursor
            // transaction, and the file.
            for (AutoCloseable closeable : new AutoCloseable[]{con, coninsert, csvPW}) {
                try {
                    if (closeable != null) {
                        closeable.close();
                    }
                } catch (Exception exp) {
                }
            }
        }

        // Runs after success, a failure or a missing file alike. It stops the timer and clears the
        // counters the timer reads.
        refreshData();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        dateFrom = new tools.DateField();
        jLabel3 = new javax.swing.JLabel();
        dateTo = new tools.DateField();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        tfCsvFile = new javax.swing.JTextField();
        bnHevily = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        message = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jProgressBar1 = new javax.swing.JProgressBar();
        jPanel2 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Heavily used material report");
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel4.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel2.setText("From:");
        jPanel4.add(jLabel2);

        jPanel4.add(dateFrom);

        jLabel3.setText("To:");
        jPanel4.add(jLabel3);

        jPanel4.add(dateTo);

        jPanel1.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.Y_AXIS));

        jPanel7.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel1.setText("Generate report to file:");
        jPanel7.add(jLabel1);

        tfCsvFile.setColumns(15);
        jPanel7.add(tfCsvFile);

        bnHevily.setText("...");
        // The "..." button fills tfCsvFile through the file chooser handler.
        bnHevily.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnHevilyActionPerformed(evt);
            }
        });

        jPanel7.add(bnHevily);

        jPanel5.add(jPanel7);

        jPanel3.add(message);

        jPanel5.add(jPanel3);

        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.LINE_AXIS));

        jPanel6.add(jProgressBar1);

        jPanel5.add(jPanel6);

        jPanel1.add(jPanel5, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jButton1.setText("Generate Report");
        // Generate Report starts the timer and the background report run.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton1);

        jButton2.setText("Cancel");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton2);

        jButton3.setText("Close");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton3);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Cancel stops progress updates at once and clears the flag. Only the first phase's row loop
     * checks that flag; the rest of the run goes on.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        timer.stop();
        process = false;

    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Close hides and disposes the frame; nothing here touches a running worker.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        // The timer is started before the worker, so the progress bar updates from the first
        // counted row.
        timer.start();
        SwingWorker worker = new SwingWorker() {

            public Object construct() {
                // The whole report is generated inside construct, and its return value is not used
                // by finished.
                generateReport();
                return new Integer(1);
            }

            //Runs on the event-dispatching thread.
            @Override
            public void finished() {
                System.out.println("Finished job");

            }
        };


        try {
            worker.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }//GEN-LAST:event_jButton1ActionPerformed

    private void bnHevilyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnHevilyActionPerformed
        File createFile = null;
        // The chooser opens in the user's home directory.
        JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.home")));
        chooser.setFileFilter(new javax.swing.filechooser.FileFilter() {

            public String getDescription() {
                return ".csv";
            }

            // The match is case-insensitive, so "DATA.CSV" is listed as well as "data.csv".
            public boolean accept(File file) {
                boolean status = false;
                try {
                    String fileName = file.getName().toLowerCase();
                    status = fileName.endsWith(".csv");
                } catch (Exception e) {
                }
                return status;
            }
        });
        // The return value tells OK apart from cancelling or closing the dialog, which clears
        // tfCsvFile below.
        int i = chooser.showSaveDialog(this);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        if (i == JFileChooser.APPROVE_OPTION) {
            String file = chooser.getSelectedFile().getName();
            // Tokens are the dot-separated parts of the file name, so a dot in a directory name
            // does not count. "report" gives 1 token and gets ".csv" appended. "report.csv" gives 2,
            // and the second part is checked. "my.report.csv" gives 3 and is rejected.
            StringTokenizer tokenizer = new StringTokenizer(file, ".");

            if (tokenizer.countTokens() <= 2) {
                if (tokenizer.countTokens() == 1) {
                    createFile = new File(chooser.getSelectedFile().toString() + ".csv");
                    if (createFile.exists()) {
                        int cnt = JOptionPane.showConfirmDialog(this, "This file already exists ! Are you sure \n you want to over write it.", "check", javax.swing.JOptionPane.OK_CANCEL_OPTION);
                        // Any answer other than OK clears the chosen path.
                        if (cnt == JOptionPane.OK_OPTION) {
                            tfCsvFile.setText(createFile.toString());
                        } else {
                            createFile = null;
                            tfCsvFile.setText("");
                        }
                    } else {
                        tfCsvFile.setText(createFile.toString());
                    }

                } else {
                    // The first token is skipped, and the second is compared ignoring case, so
                    // "REPORT.CSV" is accepted while "report.txt" gets the warning.
                    tokenizer.nextToken();
                    String s1 = tokenizer.nextToken(".");
                    if (s1.equalsIgnoreCase("csv")) {
                        createFile = new File(chooser.getSelectedFile().toString());
                        if (createFile.exists()) {
                            int cnt = JOptionPane.showConfirmDialog(this, "This file already exists ! Are you sure \n you want to over write it.", "check", javax.swing.JOptionPane.OK_CANCEL_OPTION);
                            if (cnt == JOptionPane.OK_OPTION) {
                                tfCsvFile.setText(createFile.toString());

                            } else {
                                createFile = null;
                                tfCsvFile.setText("");
                            }
                        } else {
                            tfCsvFile.setText(createFile.toString());
                        }
                    } else {
                        // After this warning, or the error below, createFile stays null: tfCsvFile
                        // keeps whatever it held before, and the check at the end also shows the
                        // select-a-file error.
                        JOptionPane.showMessageDialog(this, "The given file is not in .csv format \n Please create .csv extension.", "check", javax.swing.JOptionPane.WARNING_MESSAGE);
                    }
                }
            } else {
                JOptionPane.showMessageDialog(this, "The given file name is not correct \n Please create a new file.", "check", javax.swing.JOptionPane.ERROR_MESSAGE);
            }

        } else {

            tfCsvFile.setText("");

        }
        try {
            if (createFile != null) {
                // Opening and closing a writer leaves an empty file at the chosen path, creating
                // it or truncating an existing one, before any report is generated.
                OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(tfCsvFile.getText()), "UTF8");
                osw.flush();
                osw.close();

                jProgressBar1.setString("File is created.");

            } else {
                // This dialog appears after every path that leaves createFile null: cancelling the
                // chooser, declining an overwrite, or a rejected name.
                JOptionPane.showMessageDialog(null, "Please select the file to generate the data.", "check", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception exp) {

            exp.getStackTrace();
        }

    }//GEN-LAST:event_bnHevilyActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bnHevily;
    private tools.DateField dateFrom;
    private tools.DateField dateTo;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JLabel message;
    private javax.swing.JTextField tfCsvFile;
    // End of variables declaration//GEN-END:variables

    public void actionPerformed(ActionEvent e) {
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setString("");
        jProgressBar1.setValue(getPresentCount());
        int persent;
        // completeCount is read twice and the worker can reset it in between. A zero divisor then
        // throws ArithmeticException, and this catch turns that into 0.
        try {
            if (getCompleteCount() != 0) {
                persent = (getPresentCount() * 100) / getCompleteCount();
            } else {
                persent = getPresentCount();
            }

        } catch (Exception e1) {
            persent = 0;
        }
        if (getCompleteCount() != 0) {
            jProgressBar1.setString(persent + "%");
        } else {
            jProgressBar1.setString(persent + "");
        }

        // Status values 1 and 2 override the numeric text set above, and 2 also stops the timer.
        if (this.getRenderingReportStatus() == 1) {
            jProgressBar1.setString("Started rendering the report");
        } else if (this.getRenderingReportStatus() == 2) {
            jProgressBar1.setString("Report generation completed");
            timer.stop();
        }


    }

    /**
     * @return the completeCount
     */
    public int getCompleteCount() {
        return completeCount;
    }

    /**
     * @param completeCount the completeCount to set
     */
    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    /**
     * @return the presentCount
     */
    public int getPresentCount() {
        return presentCount;
    }

    /**
     * @param presentCount the presentCount to set
     */
    public void setPresentCount(int presentCount) {
        this.presentCount = presentCount;
    }

    /**
     * @return the renderingReportStatus
     */
    public int getRenderingReportStatus() {
        return renderingReportStatus;
    }

    /**
     * @param renderingReportStatus the renderingReportStatus to set
     */
    public void setRenderingReportStatus(int renderingReportStatus) {
        this.renderingReportStatus = renderingReportStatus;
    }

    /**
     * @return the reportGenerateStatus
     */
    public int getReportGenerateStatus() {
        return reportGenerateStatus;
    }

    /**
     * @param reportGenerateStatus the reportGenerateStatus to set
     */
    public void setReportGenerateStatus(int reportGenerateStatus) {
        this.reportGenerateStatus = reportGenerateStatus;
    }
}
