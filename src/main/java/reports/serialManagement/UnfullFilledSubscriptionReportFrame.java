/*
 * Internal frame that hosts an UnfullFilledSubscriptionReportPanel in its centre and a row of
 * buttons below it. The GenerateReport button hands the work to the panel's generateReport, and
 * Close disposes the frame. Help gets no listener in this code, so it does nothing. The
 * constructor builds the components first, then adds the panel, sizes and places the frame and
 * shows it.
 */
package reports.serialManagement;

public class UnfullFilledSubscriptionReportFrame extends javax.swing.JInternalFrame {

    /** Creates new form UnfullFilledSubscriptionReportFrame */
    public UnfullFilledSubscriptionReportFrame() {
        initComponents();
        // Created after initComponents, because jPanel1 must exist before the panel can be added
        // to it.
        panel =new UnfullFilledSubscriptionReportPanel();
        jPanel1.add(panel);

        // This fixed size replaces the one pack gave in initComponents.
        setSize(500, 200);
        setLocation(100, 150);
        setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Unfull filled subscription report");
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jButton1.setText("GenerateReport");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton1);

        jButton2.setText("Help");
        // No listener is attached, so a click has no effect.
        jPanel2.add(jButton2);

        jButton4.setText("Close");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton4);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        // Releases the frame's resources; the panel is not told to stop any report in progress.
        dispose();
        setVisible(false);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
      //generate report
        panel.generateReport();
    }
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    /**
     * Set once in the constructor and used by the GenerateReport handler.
     */
    UnfullFilledSubscriptionReportPanel panel = null;
}
