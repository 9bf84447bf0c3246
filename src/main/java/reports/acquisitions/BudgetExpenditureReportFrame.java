/*
 * An internal frame around a BudgetExpenditureReportPanel, with Generate Report, Cancel and Close
 * buttons along the bottom. Generate Report starts the panel's background run. Cancel stops the
 * panel and resets its progress state. Close does the same and then disposes of the frame. The
 * frame disables no button, so the panel's own busy status is what guards against a second run.
 */
package reports.acquisitions;

public class BudgetExpenditureReportFrame extends javax.swing.JInternalFrame {
	
    public BudgetExpenditureReportFrame() {

        initComponents();
        budgetPanel = new BudgetExpenditureReportPanel();
        // initComponents has already put the button bar in the SOUTH area, so the panel goes in
        // CENTER. setSize then replaces the packed size.
        this.getContentPane().add(budgetPanel,java.awt.BorderLayout.CENTER);
        this.setSize(500,400);
    }

 
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        bnGenerateReport = new javax.swing.JButton();
        bnCancel = new javax.swing.JButton();
        bnClose = new javax.swing.JButton();
 
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);      
        setTitle("Budget expenditure report");
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        bnGenerateReport.setText("Generate Report");
        bnGenerateReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnGenerateReportActionPerformed(evt);
            }
        });

        jPanel1.add(bnGenerateReport);

        bnCancel.setText("Cancel");
        bnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnCancelActionPerformed(evt);
            }
        });

        jPanel1.add(bnCancel);

        bnClose.setText("Close");
        bnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnCloseActionPerformed(evt);
            }
        });

        jPanel1.add(bnClose);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void bnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        // stop() clears the panel's process flag, so its worker leaves the row loop at the next
        // row. refreshData() then zeroes the counters and sets status back to idle, so a new run
        // is allowed.
        budgetPanel.stop();
        budgetPanel.refreshData();
    }

    private void bnCloseActionPerformed(java.awt.event.ActionEvent evt) {
        budgetPanel.stop();
        budgetPanel.refreshData();
        // The frame is disposed only after the panel has been stopped and reset.
        this.dispose();
    } 

    private void bnGenerateReportActionPerformed(java.awt.event.ActionEvent evt) {      
       // The frame itself is passed as the component. A click during a run only leads to the
       // panel's "under progress" message.
       budgetPanel.generateReport(this); 
    }
    
  
    private BudgetExpenditureReportPanel budgetPanel = null;
    private javax.swing.JButton bnCancel;
    private javax.swing.JButton bnClose; 
    private javax.swing.JButton bnGenerateReport; 
    private javax.swing.JPanel jPanel1; 
}
