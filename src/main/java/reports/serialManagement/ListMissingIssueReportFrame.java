/*
 * Hosts a ListMissingIssueReportPanel. initComponents builds the frame and its Generate, Cancel
 * and Close buttons, then the constructor creates the panel and places it inside the centre panel.
 * Each button either forwards the click to the panel or closes the frame.
 */
package reports.serialManagement;

/**
 * Internal frame that holds a ListMissingIssueReportPanel in the centre and the action buttons
 * along the bottom.
 */
public class ListMissingIssueReportFrame extends javax.swing.JInternalFrame {

    /** Creates new form ListMissingIssueReportFrame */
    public ListMissingIssueReportFrame() {
        initComponents();
        // The listeners read this field when a button is clicked, not when they are created, so
        // assigning it after initComponents still reaches them.
        panel =new ListMissingIssueReportPanel();
        jPanel1.add(panel);
        // Replaces the size that pack() chose, which was worked out before the panel was added.
        setSize(500, 200);
        setLocation(100, 150);
        // The frame shows itself here, so callers need not call setVisible.
        setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("List of missing issues");
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jButton1.setText("Generate");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                panel.generateReport();
            }
        });

        jPanel2.add(jButton1);

        jButton3.setText("Cancel");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // stop() is called before refreshData(), so the panel is told to stop before it is
                // reset.
                panel.stop();
                panel.refreshData();
            }
        });

        jPanel2.add(jButton3);

        jButton4.setText("Close");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
                setVisible(false);
            }
        });

        jPanel2.add(jButton4);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    /**
     * Null until the constructor sets it, right after initComponents returns.
     */
    ListMissingIssueReportPanel panel = null;
}
