package reports.acquisitions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Frame that hosts the vendor performance panel in the centre above a button row.
 */
public class GenerateVendorReportFrame extends javax.swing.JInternalFrame implements ActionListener {

    public GenerateVendorReportFrame() {
        // The four flags make the frame resizable, closable, maximizable and iconifiable.
        super("Vendor performance report", true, true, true, true);
        this.getContentPane().add(vendorPanel, java.awt.BorderLayout.CENTER);
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        javax.swing.JButton[] buttons = {bnGenerateReport, bnCancel, bnClose};
        // All three buttons share this listener, and actionPerformed tells them apart by the event
        // source.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].addActionListener(this);
            jPanel1.add(buttons[i]);
        }
        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
        this.setSize(500,300);
    }

    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == bnGenerateReport) {
            // The panel keeps the button and enables it again in refreshData().
            bnGenerateReport.setEnabled(false);
            vendorPanel.generateReport(bnGenerateReport);
            return;
        }
        // Cancel and Close: stop() ends the bucket loop and the timer, refreshData() resets the
        // progress. Close disposes first, as refreshData() fails before any report was generated.
        vendorPanel.stop();
        if (evt.getSource() == bnClose) this.dispose();
        vendorPanel.refreshData();
    }

    /**
     * Field initializers run before the constructor body, so the panel and buttons already exist
     * when the constructor adds them.
     */
    private GenerateVendorReport vendorPanel = new GenerateVendorReport();
    private javax.swing.JButton bnGenerateReport = new javax.swing.JButton("Generate Report");
    private javax.swing.JButton bnCancel = new javax.swing.JButton("Cancel");
    private javax.swing.JButton bnClose = new javax.swing.JButton("Close");
    private javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
}
