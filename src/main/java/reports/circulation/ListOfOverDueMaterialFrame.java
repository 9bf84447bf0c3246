/*
 * Builds a library report window that writes the still-open, overdue checkouts of the logged-in
 * library to a CSV file, with a computed fine on each row. The constructor loads departments,
 * patron categories and courses into combo boxes and into name-to-id tables, which generateList
 * later turns into SQL filter clauses. The "..." button chooses the output file and creates it
 * empty. Generate starts a one-second Swing timer and a SwingWorker that runs generateList, which
 * counts matching transactions and then reads them through a database cursor in batches of 200.
 * The worker updates the shared present and complete counts, and the timer reads them to drive the
 * progress bar, until refreshData resets everything and enables Generate again.
 */
package reports.circulation;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import newgenlib.marccomponent.conversion.Converter;

import reports.Report;
import reports.utility.CSVWriter;
import reports.utility.SimpleUtility;
import reports.utility.StaticValues;
import reports.utility.Utility;
import reports.utility.database.ConnectionPoolFactory;

import tools.StringProcessor;
import tools.SwingWorker;

public class ListOfOverDueMaterialFrame extends javax.swing.JInternalFrame implements ActionListener,Report
{

    Utility utility=null;
    /**
     * Total number of matching transactions, taken from the count query. It becomes the progress
     * bar maximum and the right-hand number in the "present/complete" text.
     */
    private int completeCount=0;
    /**
     * Rows written so far. The same value fills the S.No column, so the serial numbers follow the
     * cursor's due-date order.
     */
    private int presentCount=0;
    /**
     * Fires actionPerformed on this frame every second. It is created in the constructor, started
     * by generateReport and stopped by refreshData.
     */
    private Timer timer=null;
    /**
     * actionPerformed reads 1 and 2 as messages that replace the count text. In the code shown,
     * only refreshData assigns it, and it sets 0.
     */
    private int renderingReportStatus=0;
    /**
     * Set to 1 while generateList is producing a report, so a second run is refused. refreshData
     * sets it back to 0.
     */
    private int reportGenerateStatus=0;
    /**
     * Captured once when the frame is built. Both queries compare due dates with this moment, not
     * with the moment Generate is pressed, so a window left open keeps the older limit.
     */
    private Timestamp sysdate=null;
    /**
     * The component handed to generateReport. The Generate button passes this frame, and the
     * no-file branch of generateList enables it again.
     */
    private Component comp=null;
    /**
     * The file approved in the chooser, or null after the user declines to overwrite. Only when it
     * is non-null does jButton1ActionPerformed create the file.
     */
    File createFile=null;
    /**
     * Maps each department name shown in the combo to its id. "Any" is never a key, so looking it
     * up gives null, and generateList then adds no department clause. If two rows share a name,
     * the later id replaces the earlier one.
     */
    Hashtable htDept=new Hashtable();
    /**
     * Patron category name to id. It is used both for the SQL filter and to decide which form of
     * the fine query runs.
     */
    Hashtable htPatCat=new Hashtable();
    /**
     * Course name to id. A hit makes generateList join the course table and filter on that id.
     */
    Hashtable htCourse=new Hashtable();

    /** Creates new form ListOfOverDueMaterial */
    public ListOfOverDueMaterialFrame() {
        initComponents();
        // The DateField holds its value as text in epoch milliseconds, which generateList reads
        // back with Long.parseLong. The cut-off therefore starts as the current moment.
        dateField1.setDate(System.currentTimeMillis()+"");
        sysdate=new Timestamp(new Date().getTime());
        // "Any" is added before the database names, so each combo opens on it. Because it has no
        // entry in the tables, it means "no filter".
        cmbDept.addItem("Any");
        cmbPatronCategory.addItem("Any");
        jComboBox1.addItem("Any");
        // Must run after initComponents, because it adds items to combo boxes that initComponents
        // creates.
        initioalData();
        jProgressBar1.setStringPainted(true);
        // Created here but not started. Each tick calls this frame's actionPerformed.
        timer=new Timer(1000, this);
        this.setSize(515, 250);
        this.show();
    }

    /**
     * Runs the three lookup queries for the login library, in order, on one pooled connection.
     * Each row adds the name to its combo and maps name to id in its table. Any exception is
     * swallowed, and if no connection is returned nothing is loaded; either way the combos may
     * hold only "Any".
     */
    public void initioalData(){
        try{
        Connection con=ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
        if(con!=null){
            String sql="select dept_id,dept_name from dept where library_id="+StaticValues.getInstance().getLoginLibraryId();
            Statement st=con.createStatement();
            ResultSet rs=st.executeQuery(sql);
            // Replaces the department table, while the other two keep the tables from their field
            // initializers. All three are empty on the first call.
            htDept=new Hashtable();
            while(rs.next()){
                cmbDept.addItem(rs.getString(2));
                // The name is the key and the id is the value, because generateList starts from
                // the text selected in the combo.
                htDept.put(rs.getString(2),rs.getString(1));
            }
            rs.close();st.close();
            sql="select patron_category_id,patron_category_name from patron_category where library_id="+StaticValues.getInstance().getLoginLibraryId();
            st=con.createStatement();
            rs=st.executeQuery(sql);
            while(rs.next()){
                cmbPatronCategory.addItem(rs.getString(2));
                htPatCat.put(rs.getString(2),rs.getString(1));
            }
            rs.close();st.close();
            sql="select course_id,course_name from course where library_id="+StaticValues.getInstance().getLoginLibraryId();
            st=con.createStatement();
            rs=st.executeQuery(sql);
            while(rs.next()){
                jComboBox1.addItem(rs.getString(2));
                htCourse.put(rs.getString(2),rs.getString(1));
            }
            rs.close();st.close();
            con.close();
        }
        }
        catch(Exception exp){}
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        // Builds the form from top to bottom in a vertical BoxLayout: the filter grid, the file
        // row, the progress bar and the button row.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbPatronCategory = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        cmbDept = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        dateField1 = new tools.DateField();
        jLabel5 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox();
        jPanel5 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        tfCsvFile = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jProgressBar1 = new javax.swing.JProgressBar();
        jPanel3 = new javax.swing.JPanel();
        bnGenerate = new javax.swing.JButton();
        bnHelp = new javax.swing.JButton();
        bnClose = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("List of overdue material");
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Patron Category");
        // The first label and combo set no grid position, so they land in the first row. Later
        // rows set gridy explicitly, which is why the course row (gridy 2) appears above the date
        // row (gridy 3) even though the date row is added first.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_END;
        jPanel2.add(jLabel1, gridBagConstraints1);

        cmbPatronCategory.setPreferredSize(new java.awt.Dimension(300, 21));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel2.add(cmbPatronCategory, gridBagConstraints1);

        jLabel2.setText("Department");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        jPanel2.add(jLabel2, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel2.add(cmbDept, gridBagConstraints1);

        // HTML in the label text splits it over two lines to keep the label column narrow.
        jLabel4.setText("<html>Ignore transactions with<br>due date after</html>");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        jPanel2.add(jLabel4, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel2.add(dateField1, gridBagConstraints1);

        jLabel5.setText("Course");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        jPanel2.add(jLabel5, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel2.add(jComboBox1, gridBagConstraints1);

        jPanel1.add(jPanel2);

        jPanel5.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel3.setText("Generate report to file:");
        jPanel5.add(jLabel3);

        tfCsvFile.setColumns(15);
        jPanel5.add(tfCsvFile);

        jButton1.setText("...");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel5.add(jButton1);

        jPanel1.add(jPanel5);

        jPanel4.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jProgressBar1.setPreferredSize(new java.awt.Dimension(250, 16));
        jPanel4.add(jProgressBar1);

        jPanel1.add(jPanel4);

        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        bnGenerate.setText("GenerateReport");
        bnGenerate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnGenerateActionPerformed(evt);
            }
        });

        jPanel3.add(bnGenerate);

        bnHelp.setText("Help");
        // No listener is attached to Help here, so pressing it does nothing.
        jPanel3.add(bnHelp);

        bnClose.setText("Close");
        bnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnCloseActionPerformed(evt);
            }
        });

        jPanel3.add(bnClose);

        jPanel1.add(jPanel3);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void bnCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnCloseActionPerformed
        this.dispose();
    }//GEN-LAST:event_bnCloseActionPerformed

    private void bnGenerateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnGenerateActionPerformed
        try{
            // Disabled so the report cannot be started again while the worker runs. refreshData
            // enables it once generateList ends, whether the run succeeds or fails.
            bnGenerate.setEnabled(false);
            generateReport(this);
        }
        finally{
        }
    }//GEN-LAST:event_bnGenerateActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // The dialog opens in the user's home directory. The filter lists only names that end in
        // ".csv", in any letter case.
        JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.home")));
        chooser.setFileFilter(new javax.swing.filechooser.FileFilter()
        {
            public String getDescription() {
                return ".csv";
            }
            public boolean accept(File file) {
                boolean status = false;
                try
                {
                    String fileName = file.getName().toLowerCase();
                    status = fileName.endsWith(".csv");
                }
                catch(Exception e)
                {
                }
                return status;
            }
        });
        int result = chooser.showSaveDialog(this);
        chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
        if ( result == JFileChooser.APPROVE_OPTION )
        {
            // Only the chosen name is examined, and the checks below pick one of three outcomes:
            // add ".csv", accept the name as it is, or reject it.
            String file = chooser.getSelectedFile().getName();
            // Only the file name is split on dots, so a dot in a directory name does not count.
            // "report" becomes "report.csv", "report.csv" is accepted, and "my.report.csv" has
            // three parts and is rejected.
            StringTokenizer tokenizer = new StringTokenizer(file,".");
            if(tokenizer.countTokens()<=2)
            {
                if(tokenizer.countTokens()==1)
                {
                    // A name with no dot has ".csv" appended to the full selected path, so
                    // "report" in the home folder becomes "report.csv" there.
                    createFile = new File( chooser.getSelectedFile()+".csv");
                    if(createFile.exists())
                    {
                        /* Check whether the selected file exists */
                        int cnt = JOptionPane.showConfirmDialog(this,"This file already exists ! Are you sure \n you want to over write it.","check",JOptionPane.OK_CANCEL_OPTION);
                        // OK_OPTION and YES_OPTION share the value 0, so pressing OK keeps the
                        // file. Cancel, or closing the dialog, clears both the file and the field.
                        if(cnt == JOptionPane.YES_OPTION)
                        {
                            tfCsvFile.setText(createFile.toString());
                        }
                        else
                        {
                            createFile = null;
                            tfCsvFile.setText("");
                        }
                    }
                    else
                    {
                        tfCsvFile.setText(createFile.toString());
                    }
                }
                else
                {
                    // With exactly two parts, the first is skipped and the second is the
                    // extension. "report.CSV" passes the case-insensitive test, while "report.txt"
                    // gets the warning and leaves the earlier file and field unchanged.
                    tokenizer.nextToken();
                    String extension = tokenizer.nextToken(".");
                    if(extension.equalsIgnoreCase("csv"))
                    {
                        createFile = new File( chooser.getSelectedFile().toString() );
                        if(createFile.exists())
                        {
                            /* Check whether the selected file exists */
                            int cnt = JOptionPane.showConfirmDialog(this,"This file already exists ! Are you sure \n you want to over write it.","check",JOptionPane.OK_CANCEL_OPTION);
                            if(cnt == JOptionPane.YES_OPTION)
                            {
                                tfCsvFile.setText(createFile.toString());
                            }
                            else
                            {
                                createFile = null;
                                tfCsvFile.setText("");
                            }
                        }
                        else
                        {
                            tfCsvFile.setText(createFile.toString());
                        }
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(this,"The given file is not in .csv format \n Please create .csv extension.","check",JOptionPane.WARNING_MESSAGE);
                    }
                }
            }
            else
            {
                // Three or more dot-separated parts end here, and createFile and the field keep
                // their earlier values.
                JOptionPane.showMessageDialog(this,"The given file name is not correct \n Please create a new file.","check",JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            // Cancelling the chooser clears the path field, so generateList will report that no
            // file is selected.
            tfCsvFile.setText("");
        }
        try
        {
            if(createFile!=null)
            {
                // Opening the stream creates the file, or truncates an existing one, before any
                // report runs. It opens the path in the text field, which matches createFile in
                // every branch that sets both.
                OutputStreamWriter osw=new OutputStreamWriter(new FileOutputStream(tfCsvFile.getText()),"UTF8");
                osw.flush();osw.close();
                jProgressBar1.setString("File is created.");
            }
            else
            {
                // Reached when the overwrite was declined, or no file has been chosen yet.
                JOptionPane.showMessageDialog(null,"Please select the file to generate the data.","check",JOptionPane.ERROR_MESSAGE);
            }
        }
        
        catch(Exception exp)
        {
            exp.getStackTrace();
        }
    }//GEN-LAST:event_jButton1ActionPerformed


    /**
     * Stores the component and starts the progress timer, then runs generateList on a SwingWorker
     * background thread so the form keeps painting. The value returned by construct is not used,
     * and finished only logs.
     */
    public void generateReport(final Component comp) {
        this.comp=comp;
        timer.start();
        final SwingWorker worker = new SwingWorker() {

            public Object construct() {
                generateList();
                return new Integer(1);
            }

            public void finished() {
                System.out.println("Finished job");
            }
        };
        worker.start();
    }

    /**
     * Timer callback on the event thread. It copies presentCount into the bar and shows text such
     * as "400/1250"; a rendering status of 1 or 2 replaces that text with a fixed message.
     */
    public void actionPerformed(ActionEvent e) {
            jProgressBar1.setValue(this.getPresentCount());
            jProgressBar1.setString(this.getPresentCount()+"/"+this.getCompleteCount());
        if(this.getRenderingReportStatus()==1){
            jProgressBar1.setString("Started rendering the report");
        }
        else if(this.getRenderingReportStatus()==2){
            jProgressBar1.setString("Report generation completed");
        }
    }
    /**
     * Builds the SQL filters from the combos, writes a title line and a header row, and counts
     * matching transactions to size the progress bar and the batch loop. It then streams rows
     * through a cursor, adding the course name and fine for each. Connection and file are closed
     * in finally on every path.
     */
    public void generateList(){
        FileOutputStream csvPW=null;
        Connection con=null;
        try{
            // Rows per FETCH. It also sets how many fetches the loop makes.
            int incrementvalue=200;
            // The counters are cleared before the busy check below, so they read 0 until the count
            // query runs.
            this.setPresentCount(0);
            this.setCompleteCount(0);
            String dateCO=dateField1.getDate();
            // The cut-off is the chosen date truncated to its day. Because the SQL compares
            // date_trunc('day', due_date), a transaction due at any hour of that day is still
            // included.
            String cutOffDate= SimpleUtility.getTimeStampTruncatedToDay(new Timestamp(Long.parseLong(dateCO)));
            if(this.getReportGenerateStatus()==1){
                JOptionPane.showMessageDialog(this, "Report Generation under progress", "Information", JOptionPane.INFORMATION_MESSAGE);
            }
            else{
                this.setReportGenerateStatus(1);
                String patroncat="";String dept="";
                String patroncategory="";String department="";String course="";String courseSql="";
                // The trimmed combo text is the lookup key. "Any" is not in any table, so each
                // clause stays empty.
                patroncat=cmbPatronCategory.getSelectedItem().toString().trim();
                dept=cmbDept.getSelectedItem().toString().trim();
                course=jComboBox1.getSelectedItem().toString().trim();
                if(htPatCat.get(patroncat)!=null){
                    // Each clause begins with " and " so that it can be appended straight after
                    // the library condition. For example, id 4 gives " and
                    // pc.patron_category_id=4".
                    patroncategory=" and pc.patron_category_id="+htPatCat.get(patroncat).toString().trim();
                }
                if(htDept.get(dept)!=null){
                    department=" and d.dept_id="+htDept.get(dept).toString().trim();
                }
                
                System.out.println(htCourse);
                System.out.println(course);
                
                if(htCourse.get(course)!=null){
                    courseSql=" and co.course_id="+htCourse.get(course).toString().trim();
                }
                
                // A report is produced only when a path is set. The stream replaces whatever the
                // chooser created.
                if(!tfCsvFile.getText().isEmpty()){
                    csvPW=new FileOutputStream(new File(tfCsvFile.getText()));
                    Date thisdate = new Date();
                    Calendar cl = Calendar.getInstance();
                    cl.setTime(thisdate);            
                    // Calendar.MONTH counts from 0, so 1 is added. Single digits are zero-padded,
                    // so month 3 and day 5 become "03" and "05" in the year-month-day text.
                    String month = String.valueOf(cl.get(Calendar.MONTH)+1);
                    if(month.trim().length()==1){
                        month="0"+month.trim();
                    }
                    String day = String.valueOf(cl.get(Calendar.DAY_OF_MONTH));
                    if(day.trim().length()==1){
                        day="0"+day.trim();
                    }
                    String dateTaken =cl.get(Calendar.YEAR)+"-"+month+"-"+day;
                    Utility dt=Utility.getInstance();
                    Timestamp ts=new Timestamp(cl.getTimeInMillis());
                    String timeStamp=dt.getFormattedDate(ts);
                    String rowString="List of overdue materials as at '"+timeStamp+"' report as on '"+dateTaken+"'\n";        
                    CSVWriter.writeString(csvPW, rowString);
                    // The header has 14 columns, matching the 14 slots filled for every data row
                    // below.
                    Object[] row1=new Object[14];
                    row1[0]="S.No";row1[1]="Duedate";row1[2]="Barcode";row1[3]="Title/Author";row1[4]="Publisher";row1[5]="Edition";
                    row1[6]="Materialtype";
                    row1[7]="PatronId";
                    row1[8]="Patronname";row1[9]="PatronCategory";row1[10]="Department";row1[11]="Course";
                    row1[12]="fine";row1[13]="Transaction By";
                    CSVWriter.writeRow(csvPW, row1);
                    CSVWriter.writeString(csvPW, "\n");
                    con=ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
                    if(con!=null){
                        Utility dt1=Utility.getInstance();
                        Statement st=con.createStatement();
                        // The course table is joined only when a course is chosen. With "Any",
                        // patrons with no course are still counted.
                        String tablesSql="cir_transaction cr,patron p,patron_category pc,dept d ,document dc,cat_volume cv,searchable_cataloguerecord s";
                        String courseWhere="";
                        if(!courseSql.equals("")){
                            tablesSql=tablesSql+",course co";
                            courseWhere=" and p.course_id=co.course_id and p.library_id=co.library_id "+courseSql;
                        }
                        // Counts open transactions of the login library, meaning those not checked
                        // in and not reported lost, that are due by sysdate and whose due day is
                        // on or before the cut-off, with the chosen filters. The row query also
                        // joins the material type table, so a document whose type has no row there
                        // is counted but not written.
                        String sql1="select count(*) from "+tablesSql+" where  cr.patron_id=p.patron_id and cr.patron_library_id=p.library_id " +
                                "and p.patron_category_id=pc.patron_category_id and p.library_id=pc.library_id and " +
                                "p.dept_id=d.dept_id and p.library_id=d.library_id and dc.accession_number=cr.accession_number and " +
                                "cr.document_library_id=dc.library_id and dc.volume_id=cv.volume_id and cv.cataloguerecordid=s.cataloguerecordid and " +
                                "cv.owner_library_id=s.owner_library_id   and cr.checkin_date " +
                                "is null and cr.date_reported_lost is null and cr.due_date <='"+sysdate+"' and cr.Library_Id="+StaticValues.getInstance().getLoginLibraryId()+patroncategory+department+
                                " and date_trunc('day',cr.due_date)<='"+cutOffDate+"'"+courseWhere;
                        
                        System.out.println(sql1);
                        ResultSet rs=st.executeQuery(sql1);
                        int countOver=0;
                        if(rs.next()){
                            countOver=rs.getInt(1);
                        }
                        this.setCompleteCount(countOver);
                        rs.close();
                        st.close();
                        jProgressBar1.setMaximum(this.getCompleteCount());
                        // With no matches, the else branch below writes no data rows, leaving only
                        // the title and header lines in the file.
                        if(countOver!=0){
                            int looptimes=0;
                            // Batches are rounded up. For example, 450 rows give 450/200 = 2 with
                            // 50 left over, so 3 fetches.
                            looptimes=countOver/incrementvalue;
                            if(countOver%incrementvalue!=0){
                                looptimes=looptimes+1;
                            }
                            // A cursor declared without WITH HOLD exists only inside a
                            // transaction, so a transaction is opened on this statement before
                            // DECLARE and committed after CLOSE.
                            Statement stmtCursor=con.createStatement();
                            stmtCursor.execute("begin work;");
                            stmtCursor.execute("BEGIN");
                             String tableSQL1="cir_transaction cr,patron p,patron_category pc,dept d ,document dc,cat_volume cv,searchable_cataloguerecord s," +
                                     "adm_co_material_type ad";
                                if(!courseSql.equals("")){
                                    tableSQL1=tableSQL1+",course co";
                                }
                            // Uses the same filters as the count, plus the material type join.
                            // Rows come oldest due first. Columns by position: 1 due date, 2
                            // accession number, 3 patron id, 4 first name, 5 category name, 6
                            // department, 7 catalogue record, 8 material type, 9 course id, 10
                            // material type id, 11 checkout id, 12 category id.
                            stmtCursor.execute("DECLARE overdue CURSOR FOR select cr.due_date ,dc.accession_number,p.patron_id,p.fname,pc.patron_category_name,d.dept_name,s.wholecataloguerecord,ad.material_type,p.course_id,ad.material_type_id,cr.checkout_id,pc.patron_category_id from "+tableSQL1+" where  cr.patron_id=p.patron_id and cr.patron_library_id=p.library_id " +
                                "and p.patron_category_id=pc.patron_category_id and p.library_id=pc.library_id and " +
                                "p.dept_id=d.dept_id and p.library_id=d.library_id and dc.accession_number=cr.accession_number and " +
                                "cr.document_library_id=dc.library_id and dc.volume_id=cv.volume_id and cv.cataloguerecordid=s.cataloguerecordid and " +
                                "cv.owner_library_id=s.owner_library_id   and cr.checkin_date " +
                                "is null and cr.date_reported_lost is null and cr.due_date <='"+sysdate+"' and ad.material_type_id=dc.material_type_id and cr.Library_Id="+StaticValues.getInstance().getLoginLibraryId()+patroncategory+department+
                                " and date_trunc('day',cr.due_date)<='"+cutOffDate+"' "+courseWhere+" order by cr.due_date;");
                            System.out.println("DECLARE overdue CURSOR FOR select cr.due_date ,dc.accession_number,p.patron_id,p.fname,pc.patron_category_name,d.dept_name,s.wholecataloguerecord,ad.material_type,p.course_id,ad.material_type_id,cr.checkout_id,pc.patron_category_id from "+tableSQL1+" where  cr.patron_id=p.patron_id and cr.patron_library_id=p.library_id " +
                                "and p.patron_category_id=pc.patron_category_id and p.library_id=pc.library_id and " +
                                "p.dept_id=d.dept_id and p.library_id=d.library_id and dc.accession_number=cr.accession_number and " +
                                "cr.document_library_id=dc.library_id and dc.volume_id=cv.volume_id and cv.cataloguerecordid=s.cataloguerecordid and " +
                                "cv.owner_library_id=s.owner_library_id   and cr.checkin_date " +
                                "is null and cr.date_reported_lost is null and cr.due_date <='"+sysdate+"' and ad.material_type_id=dc.material_type_id and cr.Library_Id="+StaticValues.getInstance().getLoginLibraryId()+patroncategory+department+
                                " and date_trunc('day',cr.due_date)<='"+cutOffDate+"' "+courseWhere+" order by cr.due_date;");
                            // One array is reused for every row. Slots 3 to 5 and 11 are blanked
                            // first, so a row whose record fails conversion or whose course lookup
                            // finds nothing writes them empty, not the previous row's values.
                            Object[] obj=new Object[14];
                            // Each FETCH returns at most 200 rows. The number of fetches comes
                            // from the earlier count, not from the cursor running out.
                            for(int i=0;i<looptimes;i++){
                                ResultSet rsDue=stmtCursor.executeQuery("FETCH FORWARD "+incrementvalue+" FROM overdue;");
                                while(rsDue.next()){
                                    // The timer reads this counter every second, so the bar
                                    // advances row by row.
                                    this.setPresentCount(this.getPresentCount()+1);
                                    obj[0]=String.valueOf(this.getPresentCount());
                                    Timestamp tm1 = rsDue.getTimestamp(1);
                                    String tdate1 = dt1.getFormattedDate(tm1);
                                    if(!tdate1.equals(null)) {
                                        obj[1] = tdate1;
                                    } else {
                                        obj[1] = "";
                                    }
                                    // The accession number fills the Barcode column.
                                    obj[2]=StringProcessor.getInstance().verifyString(rsDue.getString(2));
                                    obj[3]="";obj[4]="";obj[5]="";
                                    try{
                                        Hashtable ht = new Converter().getDetails(StringProcessor.getInstance().verifyString(rsDue.getString(7)));
                                        if(ht!=null) {
                                            // A missing TITLE or AUTHOR key is joined as the text
                                            // "null" before verifyString sees it.
                                            obj[3]=StringProcessor.getInstance().verifyString(ht.get("TITLE")+"/"+ht.get("AUTHOR"));
                                            obj[4]=StringProcessor.getInstance().verifyString(ht.get("PUBLISHER"));
                                            obj[5]=StringProcessor.getInstance().verifyString(ht.get("EDITION"));
                                        }
                                    }
                                    catch(Exception ex){
                                        ex.getMessage();
                                    }
                                    obj[6]=StringProcessor.getInstance().verifyString(rsDue.getString(8));
                                    obj[7]=StringProcessor.getInstance().verifyString(rsDue.getString(3));
                                    obj[8]=StringProcessor.getInstance().verifyString(rsDue.getString(4));
                                    obj[9]=StringProcessor.getInstance().verifyString(rsDue.getString(5));
                                    obj[10]=StringProcessor.getInstance().verifyString(rsDue.getString(6));
                                    // The course name is looked up with one query per row, only
                                    // when the patron has a course id. If several rows match, the
                                    // last one wins; if none match, the column is left empty.
                                    if(!StringProcessor.getInstance().verifyString(rsDue.getString(9)).equals("")){
                                        Statement stCourse=con.createStatement();
                                        ResultSet rsCourse=stCourse.executeQuery("select course_name from course where course_id="+rsDue.getString(9)+" and library_id="+StaticValues.getInstance().getLoginLibraryId());
                                        obj[11]="";
                                        while(rsCourse.next()){
                                            obj[11]=StringProcessor.getInstance().verifyString(rsCourse.getString(1));
                                        }
                                        rsCourse.close();
                                        stCourse.close();
                                    }
                                    else{
                                        obj[11]="";
                                    }
                                    String materialTypeId = rsDue.getString(10);
                                    // The checkout id from column 11 fills the Transaction By
                                    // column.
                                    String transactionBy = rsDue.getString(11);
                                    
                                    String queryForFine = " ";
                                    // The category chosen in the form narrows the slabs. With
                                    // "Any", the slabs of the row's own patron category for this
                                    // material type are scanned, and the last matching one wins.
                                    if(htPatCat.get(patroncat)!=null){
                                            queryForFine = "select fine,day1,day2 from cir_co_fines cf where library_id = "+StaticValues.getInstance().getLoginLibraryId()+" and patron_category_id = '"+htPatCat.get(patroncat).toString().trim()+"' and patron_category_library_id = '"+StaticValues.getInstance().getLoginLibraryId()+"' and material_type_id = '"+materialTypeId+"' and wef <= '"+StaticValues.getInstance().getReferenceDate()+"'";
                                    }else{
                                            queryForFine = "select fine,day1,day2 from cir_co_fines cf where library_id = "+StaticValues.getInstance().getLoginLibraryId()+" and patron_category_library_id = '"+StaticValues.getInstance().getLoginLibraryId()+"' and material_type_id = '"+materialTypeId+"' and wef <= '"+StaticValues.getInstance().getReferenceDate()+"' and patron_category_id = ?";
                                    }
                                    
                                    // Only the "Any" form of the query has a placeholder, so the
                                    // row's own category id from column 12 is bound only in that
                                    // case. Binding it for the other form would fail because there
                                    // is no parameter.
                                    PreparedStatement stFine=con.prepareStatement(queryForFine);
                                    if(htPatCat.get(patroncat)==null){
                                        stFine.setInt(1, rsDue.getInt(12));
                                    }
                                    ResultSet rsFine = stFine.executeQuery();
                                    // Whole days overdue, counted from the due date to the
                                    // reference date and rounded down. For example, 10 days and 6
                                    // hours gives 10.
                                    long currentDate = StaticValues.getInstance().getReferenceDate().getTime();
                                    long dueDate = rsDue.getDate(1).getTime();
                                    int fineDays = (int)((currentDate - dueDate)/(24 * 60 * 60 * 1000));
                                    // These persist from one slab row to the next, so a slab with
                                    // a null bound reuses the previous slab's bound, starting from
                                    // 0. With no matching slab the fine is "0.0".
                                    int day1=0;
                                    int day2 = 0;
                                    int diff = 0;
                                    String fine = "0.0";
                                    // the last fine slab whose day range covers the overdue days wins
                                    while(rsFine.next()){
                                        if(rsFine.getString(2) != null){
                                            day1 = rsFine.getInt(2);
                                        }if(rsFine.getString(3) != null){
                                            day2 = rsFine.getInt(3);
                                        }
                                        // For example, with slabs 1-5 at 2.0 and 6-10 at 5.0, a
                                        // row 8 days overdue gets 5.0.
                                        if(fineDays >= day1 && fineDays <= day2 && rsDue.getString(1) != null){
                                            fine = rsFine.getString(1);
                                        }
                                    }
                                    rsFine.close();
                                    stFine.close();
                                    obj[12]=fine;
                                    obj[13]=transactionBy;
                                    CSVWriter.writeRow(csvPW, obj);
                                }
                                rsDue.close();
                            }
                            // The cursor is closed before the commit, since committing ends the
                            // transaction that owns it.
                            stmtCursor.execute("CLOSE overdue;");
                            stmtCursor.execute("COMMIT WORK;");
                            stmtCursor.close();
                            con.close();
                            csvPW.flush();
                            csvPW.close();
                        }
                        else{
                            // With no matching rows the file keeps only its title and header
                            // lines.
                            con.close();
                            csvPW.close();
                            JOptionPane.showMessageDialog(this, "There are no records in the selected report option.");
                        }
                    }
                }
                else {
                // Without a path, refreshData clears the bar, and the message then asks for a
                // file.
                comp.setEnabled(true);
                this.refreshData();
                jProgressBar1.setString("Please Select the .Csv File.");
                JOptionPane.showMessageDialog(this, "Please select the File to generate the data.");
            }
                // Runs after both the file and the no-file branch, so the timer stops and Generate
                // is enabled again. The catch below does the same after a failed run.
                this.refreshData();
            }
        }
        catch(Exception e){
             // Any failure, including a bad cut-off date or an SQL error, resets the form so
             // Generate can be used again.
             e.printStackTrace();
             this.refreshData();
        }
        finally{
            // Closing the connection also ends a cursor transaction left open by a failure.
            try{ if(con!=null) con.close(); }catch(Exception exp){}
            try{ if(csvPW!=null) csvPW.close(); }catch(Exception exp){}
        }
    }
    /**
     * Accessors for the counters and status flags shared by the worker thread and the timer
     * callback.
     */
    public int getRenderingReportStatus() {
        return renderingReportStatus;
    }

    public void setRenderingReportStatus(int renderingReportStatus) {
        this.renderingReportStatus = renderingReportStatus;
    }

    public int getReportGenerateStatus() {
        return reportGenerateStatus;
    }

    public void setReportGenerateStatus(int reportGenerateStatus) {
        this.reportGenerateStatus = reportGenerateStatus;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public int getPresentCount() {
        return presentCount;
    }

    public void setPresentCount(int presentCount) {
        this.presentCount = presentCount;
    }

    /**
     * Returns the frame to idle: it clears both counters and both statuses, stops the timer,
     * empties the bar and enables Generate. Because it also stops the timer, the bar text set at
     * the end of a run stays cleared.
     */
    public void refreshData() {
        this.setCompleteCount(0);
        this.setPresentCount(0);
        timer.stop();
        this.setRenderingReportStatus(0);
        this.setReportGenerateStatus(0);
        jProgressBar1.setValue(0);
        jProgressBar1.setString("");
        bnGenerate.setEnabled(true);
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton bnClose;
    private javax.swing.JButton bnGenerate;
    private javax.swing.JButton bnHelp;
    private javax.swing.JComboBox cmbDept;
    private javax.swing.JComboBox cmbPatronCategory;
    /**
     * The cut-off date, held as epoch milliseconds in text form.
     */
    private tools.DateField dateField1;
    private javax.swing.JButton jButton1;
    /**
     * The course filter, paired with htCourse.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JProgressBar jProgressBar1;
    /**
     * The output path. generateList writes the report here, and an empty value means no report is
     * produced.
     */
    private javax.swing.JTextField tfCsvFile;
    // End of variables declaration//GEN-END:variables

}
