/*
 * A Swing dialog that exports catalogue records, either the whole searchable_cataloguerecord table
 * or only rows whose modified_date falls between two chosen dates, to a file picked with a
 * chooser. Browse stores the chosen path in both tfFilepath and filepath, and Export refuses to
 * start while the text field is empty. runMainExport then disables the controls and hands
 * callExportMethod to a SwingWorker. It also starts a 100 ms Swing Timer whose ticks land in
 * actionPerformed, which turns exp's present and complete counts into the persent value shown on
 * the progress bar. The shared exp object carries the mode, the queries and the counts that link
 * the worker to the timer.
 */
package BelriRo;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Timestamp;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import tools.SwingWorker;

public class DataExportDialog extends javax.swing.JDialog implements ActionListener{

    /**
     * Set by the Browse handler together with tfFilepath and passed to the exporter as the output
     * path; the emptiness check in the Export handler reads tfFilepath, not this field.
     */
    String filepath = "";
    SwingWorker worker;

    /**
     * Mode code handed to exp.setMode for a whole-table export, both from the radio handler and
     * again at export time.
     */
    int COMPLETE = 1;

    /**
     * Mode code handed to exp.setMode for a modified-date range export.
     */
    int BETWEEN = 2;

    /**
     * Last percentage computed by actionPerformed; the bar's value and its text are both taken
     * from it.
     */
    int persent = 0;

    /**
     * Started in runMainExport and stopped only in actionPerformed once persent reaches 100.
     */
    private Timer timer = null;


    static void enableExport(){

    }

    /** Creates new form DataExportDialog */
    public DataExportDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();


        // Called after initComponents, whose pack() has already sized the dialog, so this fixed
        // size replaces the packed one.
        this.setSize(500,400);
        this.setTitle("Data Export in ISO2709(MARC21)");
        recProgressBar.setStringPainted(true);

        // drives the progress bar refresh through actionPerformed
        timer = new Timer(100, this);
        

    }

    /**
     * Called when the worker finishes, when Stop is pressed and when the timer sees 100 percent;
     * bnStop is never touched here, so it stays usable throughout an export.
     */
    public void enableFields(){
                rbComplete.setEnabled(true);
                rbRangeDate.setEnabled(true);
                bnFilechooser.setEnabled(true);
                fromDate.setEnabled(true);
                toDate.setEnabled(true);
                bnExport.setEnabled(true);
    }
    /**
     * Locks the mode, date, file and Export controls so the settings cannot change while the
     * worker is reading them.
     */
    public void disableFields(){
                rbComplete.setEnabled(false);
                rbRangeDate.setEnabled(false);
                bnFilechooser.setEnabled(false);
                fromDate.setEnabled(false);
                toDate.setEnabled(false);
                bnExport.setEnabled(false);
    }



    /**
     * Order matters: the controls are locked before the worker reads the radio buttons and date
     * fields, and the timer is started right after the worker so progress polling begins with the
     * job.
     */
    public void runMainExport(){

        disableFields();
        worker = new SwingWorker() {

            public Object construct() {
                    callExportMethod();
                    return new Integer(1);
            }
            // Re-enables the controls when the worker reports the job done; this does not depend
            // on the timer, which keeps polling until the percentage reaches 100.
            public void finished() {
                    System.out.println("Finished job");
                    enableFields();
            }
        };
        worker.start();
        timer.start();
        // A maximum of 100 lets the bar's value be the percentage itself; the minimum of 0 is set
        // by the radio handlers.
        recProgressBar.setMaximum(100);
    }


    /**
     * Runs inside the worker's construct, so it sees the radio and date values as they stood when
     * the controls were locked. Each branch pairs a data query with a count query over the same
     * FROM and WHERE clauses, so the total used for the percentage matches the rows exported.
     */
    public void callExportMethod(){
        System.out.println("=======inside callExportMethod======");
        if(rbComplete.isSelected()){
            // The mode is set again here so it matches the selected button at export time, even if
            // no radio event fired since the dialog opened.
            exp.setMode(COMPLETE);
            String sql = "select cataloguerecordid,owner_library_id,wholecataloguerecord from searchable_cataloguerecord ";
            String countQuery = "select count(*) from searchable_cataloguerecord";
                exp.getCompleteDetails(sql, filepath,countQuery);
            }else if(rbRangeDate.isSelected()){ //inside between date case

                exp.setMode(BETWEEN);
                // The dates are passed as timestamp parameters to both queries.
                String sql = "select s.cataloguerecordid,s.owner_library_id,wholecataloguerecord from searchable_cataloguerecord s,cataloguerecord c where s.cataloguerecordid=c.cataloguerecordid and s.owner_library_id=c.owner_library_id and c.modified_date between ? and ?";
                // Both date fields hold java.util.Date values with their time of day; the
                // Timestamps built below keep the full milliseconds, so the range bounds carry
                // that time of day rather than midnight.
                System.out.println("FROM DATE"+ fromDate.getValueAsDate() +"toDATE FIELD"+ toDate.getValueAsDate() );
                String queryCount = "select count(*) from searchable_cataloguerecord s,cataloguerecord c where s.cataloguerecordid=c.cataloguerecordid and s.owner_library_id=c.owner_library_id and c.modified_date between ? and ?";
                    exp.getCompleteDetails(sql, filepath,queryCount, new Timestamp(fromDate.getValueAsDate().getTime()), new Timestamp(toDate.getValueAsDate().getTime()));
                }else{
                        // Reached only when neither radio button is selected; the worker then
                        // returns without calling the exporter.
                        JOptionPane.showMessageDialog(this, "Select your choice");
                }
    }

    /**
     * The text field is not editable, so its text only ever comes from the Browse handler.
     */
    public String getFilePath(){
            return tfFilepath.getText();
    }
    private void interruptSwingWorker(){
        try {
            worker.wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } 
    }
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        bnExport = new javax.swing.JButton();
        bnStop = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        cards = new javax.swing.JPanel();
        completCard = new javax.swing.JPanel();
        betweenCard = new javax.swing.JPanel();
        fromdate = new javax.swing.JLabel();
        fromDate = new tools.DateField();
        tdate = new javax.swing.JLabel();
        toDate = new tools.DateField();
        selectionPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        rbComplete = new javax.swing.JRadioButton();
        rbRangeDate = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        recProgressBar = new javax.swing.JProgressBar();
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        tfFilepath = new javax.swing.JTextField();
        bnFilechooser = new javax.swing.JButton();

        // Closing the dialog only disposes it; the standalone main below adds its own exit on
        // close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jPanel2.setPreferredSize(new java.awt.Dimension(40, 40));
        bnExport.setMnemonic('e');
        bnExport.setText("Export");
        bnExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnExportActionPerformed(evt);
            }
        });

        jPanel2.add(bnExport);

        bnStop.setMnemonic('s');
        bnStop.setText("Stop");
        bnStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnStopActionPerformed(evt);
            }
        });

        jPanel2.add(bnStop);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel3.setLayout(new java.awt.BorderLayout());

        cards.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        cards.setPreferredSize(new java.awt.Dimension(200, 200));
        // The two cards are switched by name from the radio handlers, and CardLayout shows the
        // first card added (card2) until told otherwise.
        cards.setLayout(new java.awt.CardLayout());

        completCard.setBorder(null);
        org.jdesktop.layout.GroupLayout completCardLayout = new org.jdesktop.layout.GroupLayout(completCard);
        completCard.setLayout(completCardLayout);
        completCardLayout.setHorizontalGroup(
            completCardLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 396, Short.MAX_VALUE)
        );
        completCardLayout.setVerticalGroup(
            completCardLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 106, Short.MAX_VALUE)
        );
        // Empty panel for the Complete mode; card2 is the key rbCompleteActionPerformed passes to
        // show.
        cards.add(completCard, "card2");

        betweenCard.setBorder(null);
        betweenCard.setLayout(new java.awt.GridBagLayout());

        fromdate.setText("From Date");
        betweenCard.add(fromdate, new java.awt.GridBagConstraints());

        betweenCard.add(fromDate, new java.awt.GridBagConstraints());

        tdate.setText("To Date");
        betweenCard.add(tdate, new java.awt.GridBagConstraints());

        betweenCard.add(toDate, new java.awt.GridBagConstraints());

        // Holds the two date fields; card3 is the key rbRangeDateActionPerformed passes to show.
        cards.add(betweenCard, "card3");

        jPanel3.add(cards, java.awt.BorderLayout.CENTER);

        selectionPanel.setPreferredSize(new java.awt.Dimension(100, 50));
        selectionPanel.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Data Export In ISO2709(MARC21)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 2;
        selectionPanel.add(jLabel1, gridBagConstraints);

        buttonGroup1.add(rbComplete);
        // Selected at start, which agrees with card2 being the initially visible card.
        rbComplete.setSelected(true);
        rbComplete.setText("Complete");
        rbComplete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbCompleteActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        selectionPanel.add(rbComplete, gridBagConstraints);

        buttonGroup1.add(rbRangeDate);
        rbRangeDate.setText("Between dates");
        rbRangeDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbRangeDateActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        selectionPanel.add(rbRangeDate, gridBagConstraints);

        jPanel3.add(selectionPanel, java.awt.BorderLayout.PAGE_START);

        jPanel1.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel5.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel5.setPreferredSize(new java.awt.Dimension(300, 50));
        jPanel5.setLayout(new java.awt.GridBagLayout());

        recProgressBar.setStringPainted(true);
        jPanel5.add(recProgressBar, new java.awt.GridBagConstraints());

        jPanel4.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jPanel6.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel6.setPreferredSize(new java.awt.Dimension(100, 50));
        jPanel6.setLayout(new java.awt.GridBagLayout());

        jLabel2.setText("Export To");
        jPanel6.add(jLabel2, new java.awt.GridBagConstraints());

        tfFilepath.setColumns(15);
        // Read-only, so the path cannot be typed and must come from the chooser.
        tfFilepath.setEditable(false);
        tfFilepath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfFilepathActionPerformed(evt);
            }
        });

        jPanel6.add(tfFilepath, new java.awt.GridBagConstraints());

        bnFilechooser.setText("Browse");
        bnFilechooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnFilechooserActionPerformed(evt);
            }
        });

        jPanel6.add(bnFilechooser, new java.awt.GridBagConstraints());

        jPanel4.add(jPanel6, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel4, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void bnExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnExportActionPerformed
        // An empty path shows a prompt and starts nothing; otherwise the button is disabled at
        // once, before runMainExport locks the rest.
        if(!(getFilePath()).equals("")){
            bnExport.setEnabled(false);
            runMainExport();
        }else{
            JOptionPane.showMessageDialog(this, "Choose file");
        }

    }//GEN-LAST:event_bnExportActionPerformed

    private void rbCompleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbCompleteActionPerformed
        exp.setMode(COMPLETE);
        recProgressBar.setMinimum(0);
        System.out.println("MODE COMPLETE");


        CardLayout c1 = (CardLayout)cards.getLayout();

        // No action command is set on the button, so Swing returns its text, "Complete"; renaming
        // the button text without changing this comparison would stop the card from switching.
        String st = evt.getActionCommand();
        System.out.println("ST is "+st);

        if(st.equals("Complete"))
        {
            c1.show(cards, "card2");
        }
    }//GEN-LAST:event_rbCompleteActionPerformed

    private void rbRangeDateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbRangeDateActionPerformed

        exp.setMode(BETWEEN);
        recProgressBar.setMinimum(0);

        CardLayout c1 = (CardLayout)(cards.getLayout());
        // As with Complete, the command is the button text "Between dates", which must match the
        // string tested below for card3 to appear.
        String st = evt.getActionCommand();
        System.out.println("ST is"+st);

        if(st.equals("Between dates"))
            {
                c1.show(cards, "card3");
            }


    }//GEN-LAST:event_rbRangeDateActionPerformed

    private void tfFilepathActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfFilepathActionPerformed
    }//GEN-LAST:event_tfFilepathActionPerformed

    private void bnFilechooserActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnFilechooserActionPerformed

        try{
            JFileChooser fc = new JFileChooser();
             // The dialog's return value is not checked; if the user cancels, getSelectedFile
             // gives null, toString throws, and the catch leaves tfFilepath and filepath as they
             // were.
             fc.showOpenDialog(this);
            File file = fc.getSelectedFile();

            tfFilepath.setText(file.toString());
            filepath = file.toString();

        }catch(Exception e){
            e.printStackTrace();
        }

    }//GEN-LAST:event_bnFilechooserActionPerformed

    private void bnStopActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnStopActionPerformed
    	 // Sends only exp.setQcount(0) to the exporter and unlocks the controls; the worker and
    	 // the timer are not stopped here.
    	 exp.setQcount(0);
         enableFields();

    }//GEN-LAST:event_bnStopActionPerformed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Builds and shows the dialog on the event dispatch thread; the dialog is modal, so
        // setVisible blocks there until it closes.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                DataExportDialog dialog = new DataExportDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Exits the whole JVM when the standalone dialog's window is closed.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bnExport;
    private javax.swing.JButton bnFilechooser;
    private javax.swing.JButton bnStop;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JPanel cards;
    private javax.swing.JPanel completCard;
    private tools.DateField fromDate;
    private javax.swing.JLabel fromdate;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JRadioButton rbComplete;
    private javax.swing.JRadioButton rbRangeDate;
    private javax.swing.JProgressBar recProgressBar;
    private javax.swing.JPanel selectionPanel;
    private javax.swing.JTextField tfFilepath;
    private javax.swing.JLabel tdate;
    private javax.swing.JPanel betweenCard;
    private tools.DateField toDate;
    // End of variables declaration//GEN-END:variables

    ExportCatalogueRecord exp = new ExportCatalogueRecord();

    /**
     * Timer tick every 100 ms. The bar's value is set from the previous tick's persent before the
     * new one is computed, so the bar trails the percentage text by one tick. Example: 250 of 1000
     * records gives 100*250/1000 = 25, so the text reads "25%".
     */
    public void actionPerformed(ActionEvent e) {
        System.out.println("============="+exp.getCountPresent());
        System.out.println("============="+exp.getCompleteCount());
        recProgressBar.setValue(persent);
        // A complete count of 0 (before the exporter has a total) skips the division and leaves
        // persent unchanged.
        if(exp.getCompleteCount()!=0)persent =  (100*exp.getCountPresent())/exp.getCompleteCount();
        recProgressBar.setString(persent+"%");

        // Reaching exactly 100 fills the bar, re-enables the controls and stops the timer until the
        // next export starts it; the integer division only reaches 100 once every record has been
        // counted.
        if(persent == 100){
           recProgressBar.setString("Completed");
           enableFields();
           recProgressBar.setValue(persent);
           timer.stop();
        }
    }
}
