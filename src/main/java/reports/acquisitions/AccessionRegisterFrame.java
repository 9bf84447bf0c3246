/*
 * An internal frame that puts an AccessionRegister panel in its centre and a button bar along the
 * bottom. Generate Report disables itself and hands itself to the panel's generateReport. Cancel
 * has the panel refresh its data and stop, then enables Generate Report again. Close stops the
 * panel and disposes of the frame.
 */
package reports.acquisitions;

public class AccessionRegisterFrame extends javax.swing.JInternalFrame {
	
    public AccessionRegisterFrame() {
 
        initComponents();	
        // The panel is made after initComponents because jPanel2, which holds it, only exists once
        // initComponents has run.
        thisPanel  = new AccessionRegister();
        jPanel2.add(thisPanel);
        // This comes after the pack() inside initComponents, so the fixed size replaces the packed
        // size.
        this.setSize(600,450);
    }
     
    private void initComponents() {
       
         
        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
         

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Generate accession register");
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jButton1.setText("Generate Report");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1);

        jButton2.setText("Help");
        jPanel1.add(jButton2);

        jButton3.setText("Cancel");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton3);

        jButton4.setText("Close");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton4);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);
        pack();
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) { 
        // The panel is stopped before dispose(), so its work is told to end before the frame goes
        // away.
        thisPanel.stop();
        dispose();
        setVisible(false);
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) { 
        // The panel's data is reset before stop(). Only here is Generate Report enabled again, so
        // after a run the button stays disabled until Cancel is pressed.
        thisPanel.refreshData();
        thisPanel.stop();
        jButton1.setEnabled(true);
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Generate Report is disabled before the run starts, so a second click cannot start a
        // second run. The button is passed to the panel so the panel can reach it.
        jButton1.setEnabled(false);
        thisPanel.generateReport(jButton1);
         
    } 
    /**
     * The panel that all three button handlers act on. It is set once, in the constructor.
     */
    AccessionRegister thisPanel;    
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2; 
}
