package reports.techprocessing;

import java.sql.Timestamp;
import java.util.Calendar;

import reports.utility.GenerateReport;
import reports.utility.StaticValues;

/**
 * Panel that lists the titles to which the login library added copies between two dates, one row
 * per catalogue record with the number of copies added. The frame holds its single instance.
 */
public class ListNewArrivalsPanel extends CatalogueReportPanel {

    /**
     * Made on first use and kept, so From and To keep their values between openings.
     */
    private static ListNewArrivalsPanel instance = null;

    public static ListNewArrivalsPanel getInstance() {
        if (instance == null) instance = new ListNewArrivalsPanel();
        return instance;
    }

    private ListNewArrivalsPanel() {
        initComponents();
    }

    /**
     * The copies counted are the login library's documents entered from the start of the From day
     * to the end of the To day.
     */
    void generate() throws Exception {
        Calendar cal = Calendar.getInstance();
        // getDate() must give milliseconds as decimal digits; anything else makes parseLong throw
        // NumberFormatException.
        cal.setTimeInMillis(Long.parseLong(dfTo.getDate()));
        // One day is added and the query uses <, so if To holds midnight of its day, every entry
        // on that day is counted.
        cal.add(Calendar.DATE, 1);
        // Grouping by the record's keys gives one row per catalogue record. count(*) comes after
        // the record column, which matches "No. of copies" last in columnNames.
        String sql = "select sc.wholecataloguerecord, count(*) from document d, cat_volume cv, searchable_cataloguerecord sc "
                + "where d.volume_id = cv.volume_id and cv.cataloguerecordid = sc.cataloguerecordid and cv.owner_library_id = sc.owner_library_id "
                + "and d.library_id = ? and d.entry_date >= ? and d.entry_date < ? "
                + "group by sc.cataloguerecordid, sc.owner_library_id, sc.wholecataloguerecord order by sc.cataloguerecordid";
        // The values follow the ? marks: library, From, then the day after To.
        Object[] values = {StaticValues.getInstance().getLoginLibraryId(), new Timestamp(Long.parseLong(dfFrom.getDate())), new Timestamp(cal.getTimeInMillis())};
        String[] columnNames = {"S.No", "Title", "Author", "Edition", "Publisher", "ISBN", "No. of copies"};
        new GenerateReport(list(sql, values, columnNames))
                .generateListNewArrivals("List of additions from " + dfFrom.getUTCString() + " to " + dfTo.getUTCString());
    }

    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        dfFrom = new tools.DateField();
        jLabel2 = new javax.swing.JLabel();
        dfTo = new tools.DateField();

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel1.setText("From");
        jPanel1.add(jLabel1);
        jPanel1.add(dfFrom);
        jLabel2.setText("To");
        jPanel1.add(jLabel2);
        jPanel1.add(dfTo);
        add(jPanel1, java.awt.BorderLayout.CENTER);
    }

    private tools.DateField dfFrom;
    private tools.DateField dfTo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
}
