package reports.techprocessing;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import reports.utility.GenerateReport;

/**
 * Panel that lists the catalogue records filed under the topical terms starting with the subject
 * given, in any case, one row per term and record.
 */
public class DocumentationListPanel extends CatalogueReportPanel {

    public DocumentationListPanel() {
        initComponents();
    }

    public void generateReport(JButton button) {
        if (txSubject.getText().trim().equals("")) {
            // A blank subject shows a prompt instead of running.
            JOptionPane.showMessageDialog(this, "Please enter the subject.");
            // No worker runs, so finished() will not enable the button; it is enabled here.
            button.setEnabled(true);
            return;
        }
        super.generateReport(button);
    }

    /**
     * The topical terms are joined to their records as ListOfSubscriptions joins them.
     */
    void generate() throws Exception {
        // The check above trims, but the query uses the text as typed, so leading spaces become
        // part of the prefix.
        String subject = txSubject.getText();
        // Rows come ordered by topic, then by record.
        String sql = "select sa.topic, sc.wholecataloguerecord from searchable_topicaltermsh_ass as sta, subtopic_af sa, searchable_cataloguerecord sc "
                + "where sta.subtopic_id = sa.subtopic_id and sta.subtopic_libraryid = sa.library_id "
                + "and sta.cataloguerecordid = sc.cataloguerecordid and sta.owner_library_id = sc.owner_library_id "
                + "and upper(sa.topic) like ? order by sa.topic, sc.cataloguerecordid";
        String[] columnNames = {"S.No", "Subject", "Title", "Author", "Edition", "Publisher", "ISBN"};
        // Both sides are upper-cased for a case-insensitive prefix match; "hist" becomes "HIST%"
        // and matches "History". A typed % or _ acts as a wildcard.
        new GenerateReport(list(sql, new Object[] {subject.toUpperCase() + "%"}, columnNames))
                .generateDocumentationList("Documentation list for the subject '" + subject + "'");
    }

    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txSubject = new javax.swing.JTextField();

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel1.setText("Subject");
        jPanel1.add(jLabel1);
        txSubject.setColumns(20);
        jPanel1.add(txSubject);
        add(jPanel1, java.awt.BorderLayout.CENTER);
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField txSubject;
}
