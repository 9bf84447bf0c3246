/*
 * Internal frame that shows a DocumentationListPanel in its center, with Generate Report and Close
 * buttons along the bottom. Generate Report disables its button and passes it to the panel's
 * generateReport. Close disposes the frame without touching the panel.
 */
package reports.techprocessing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class DocumentationListFrame extends JInternalFrame {
    private JButton bnClose;
    private JButton bnGenerateReport;
    private JPanel jPanel1;
    private JPanel jPanel2;
    

    public DocumentationListFrame() {
        initComponents();
        // The panel is added after initComponents because jPanel2 only exists from then on.
        panel = new DocumentationListPanel();
        jPanel2.add(panel);  
        // Replaces the size that pack chose in initComponents.
        setSize(500,480);
        setVisible(true); 
    } 

    private void initComponents() {
        jPanel1 = new JPanel();
        bnGenerateReport = new JButton();
        bnClose = new JButton();
        jPanel2 = new JPanel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Documentation list report");
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        bnGenerateReport.setText("Generate Report");
        bnGenerateReport.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               bnGenerateReportActionPerformed(evt);
        }});

        jPanel1.add(bnGenerateReport);

        bnClose.setText("Close");
        bnClose.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               bnCloseActionPerformed(evt);
        }});

        jPanel1.add(bnClose);

        getContentPane().add(jPanel1, "South");

        jPanel2.setAutoscrolls(true);
        getContentPane().add(jPanel2, "Center");

        pack();
    }

    private void bnCloseActionPerformed(ActionEvent evt) {
        
            dispose();
            setVisible(false);
    }

    private void bnGenerateReportActionPerformed(ActionEvent evt) {
        // Disabling first blocks repeated clicks. The frame never enables the button again itself;
        // the panel receives the button.
        bnGenerateReport.setEnabled(false);
        panel.generateReport(bnGenerateReport);
    }
    DocumentationListPanel panel = null;

   
}
