/*
 * Lets a user pick a CSV file of item changes, maps its heading row to item attributes, previews
 * the data, then either writes a CSV log of how each value matches existing rows or applies the
 * changes to the database. Choosing the file sets the column-index fields, the custom field names
 * and count, and both background workers read these, so a file must be chosen before either button
 * is used. Each worker reopens the file from the path in the text field and reads it from its
 * first line. The batch update resolves or inserts lookup rows, merges the item's custom field
 * XML, can rewrite its catalogue call number, and updates the document row.
 */
package reports.utility;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.StringReader;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

import newgenlib.marccomponent.conversion.Converter;
import newgenlib.marccomponent.marcmodel.CatalogMaterialDescription;
import newgenlib.marccomponent.marcmodel.Field;
import newgenlib.marccomponent.marcmodel.SubField;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import reports.utility.database.ConnectionPoolFactory;

public class BatchUpdateOfItems extends javax.swing.JInternalFrame{

    /**
     * Read-only table model built from the heading row of the chosen file. It stays null until a
     * file has been read, which is why Cancel and Close test it before clearing its rows.
     */
    private DefaultTableModel dtm=null;
    /**
     * Zero-based positions of the recognised headings in the CSV, or -1 when a heading is absent.
     * The workers compare each column position i against these, so -1 never matches and that
     * attribute is skipped. For example a heading row of Accession Number,Barcode,Location gives
     * accessionNumber 0, barcode 1 and location 2, and leaves every other index at -1.
     */
    private int accessionNumber=-1,  barcode=-1,  materialType=-1,  location=-1, 
     subLocation=-1, currentSubLocation=-1,classificationnumber=-1,bookNumber=-1,copyNumber=-1,department=-1,course=-1,vendor=-1,acquistionMode=-1,price=-1,percentage=-1,billPrice=-1,invoiceNumber=-1,invoiceDate=-1,orderNumber=-1,donorNumber=-1;


    /**
     * Custom field names taken from headings written as Attribute:FieldName, so Department:Faculty
     * gives deptColName the value Faculty. During the batch update a configured holding custom
     * field whose NAME equals one of these, ignoring case and surrounding spaces, receives that
     * column's value; when none matches, a configured field named like the plain attribute, such
     * as Department, receives it instead.
     */
    private String deptColName="",courceColName="",vendorColName="", acquistionColName="", priceColName="", percentageColName="", billPriceColName="",invoiceNumberColName="", invoiceDateColName="", orderNumberColName="",DonorColName="";
    /**
     * Number of data rows below the heading in the chosen file. It becomes the progress bar
     * maximum and the point at which both workers show Completed, and it is reset to zero each
     * time a new file is chosen.
     */
    private int count=0;
    /** Creates new form BatchUpdateOfItems */
    public BatchUpdateOfItems() {
        // All widgets and listeners are built here; no file is read, so the column indices stay at
        // -1 until the file button has been used.
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        jProgressBar1 = new javax.swing.JProgressBar();
        jPanel4 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        // The frame can be closed, minimised, maximised and resized inside its desktop pane.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Batch update of Items");
        // Panels are added top to bottom in this order: file selection, record count label,
        // preview table, progress bar, then the button row.
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        jLabel1.setText("Select file");
        jPanel1.add(jLabel1);

        jTextField1.setColumns(15);
        jPanel1.add(jTextField1);

        jButton1.setText("...");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1);

        getContentPane().add(jPanel1);

        // jLabel2 starts with no text; after a file is read it shows how many data rows were
        // found.
        jPanel5.add(jLabel2);

        getContentPane().add(jPanel5);

        // BorderLayout lets the scroll pane in the centre take all of the preview panel's spare
        // space.
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Preview of first hundred records"));
        jPanel2.setLayout(new java.awt.BorderLayout());

        // A placeholder model of four empty rows and no columns is shown until a file is chosen;
        // jButton1ActionPerformed then replaces it with a model built from the file's heading row.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {},
                {},
                {},
                {}
            },
            new String [] {

            }
        ));
        // Automatic column resizing is off, so a wide CSV keeps its column widths and scrolls
        // horizontally inside the scroll pane instead of being squeezed to the panel width.
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setViewportView(jTable1);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel2);

        // The progress bar gets a fixed preferred width; each worker sets its maximum to count and
        // advances it by one per data row.
        jProgressBar1.setPreferredSize(new java.awt.Dimension(300, 16));
        jPanel3.add(jProgressBar1);

        getContentPane().add(jPanel3);

        // Create log runs jButton2ActionPerformed, which only runs SELECT queries and writes a CSV
        // report.
        jButton2.setText("Create log");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton2);

        // Batch update runs jButton3ActionPerformed, the only handler here that changes the
        // database.
        jButton3.setText("Batch update");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton3);

        // Cancel clears the chosen file and the preview but leaves the frame open.
        jButton4.setText("Cancel");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton4);

        // Close clears the same state as Cancel and then disposes the frame.
        jButton5.setText("Close");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton5);

        getContentPane().add(jPanel4);

        // pack sizes the frame to the preferred sizes of its panels, including the 300 by 16
        // progress bar.
        pack();
    }

    /**
     * Asks for a CSV file and reads all of it on the event thread: the first line becomes the
     * table's columns and fixes the column indices, and every later line is counted and, early in
     * the file, shown in the preview. The indices and count are reset first so positions from an
     * earlier file do not carry over. A read error is only printed and leaves whatever had been
     * set before it.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        JFileChooser chooser = new JFileChooser();
        // The filter accepts any name ending in csv after lower-casing, so Items.CSV and items.csv
        // both pass.
        FileFilter filter = new FileFilter() {

            public boolean accept(File f) {
                if (f.getName().toLowerCase().endsWith("csv")) {
                    return true;
                }
                return false;
            }

            public String getDescription() {
                return "CSV Files";
            }
        };
        chooser.setFileFilter(filter);
        // Nothing below runs unless the user approves a file in the dialog.
        int returnVal = chooser.showOpenDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
           // The progress bar is cleared so the Completed text of a run on an earlier file does
           // not remain on screen.
           jProgressBar1.setValue(0);
            jProgressBar1.setString("");
            System.out.println("You chose to open this file: "
                    + chooser.getSelectedFile().getAbsolutePath());
            try {
                // count and every column index go back to their starting values before the new
                // heading row is read.
                count=0;
                accessionNumber=-1;  barcode=-1;  materialType=-1;  location=-1;
                subLocation=-1; currentSubLocation=-1;classificationnumber=-1;bookNumber=-1;copyNumber=-1;department=-1;course=-1;vendor=-1;acquistionMode=-1;price=-1;percentage=-1;billPrice=-1;invoiceNumber=-1;invoiceDate=-1;orderNumber=-1;donorNumber=-1;
                // The text field keeps the chosen path because both workers reopen the file from
                // this text, not from the chooser.
                jTextField1.setText(chooser.getSelectedFile().getAbsolutePath());

                String csvFile = chooser.getSelectedFile().getAbsolutePath();
                // CSVReader splits each line into fields, honouring quoted values, and readNext
                // returns null at the end of the file, which ends the loop below.
                CSVReader csvReader = new CSVReader(new FileReader(csvFile));
                String[] row = null;
                int lineNumber = 0;
                int tokenNumber = 0;
                while ((row = csvReader.readNext()) != null) {
                    lineNumber++;
                     // Only the first line is treated as the heading row; every later line is
                     // counted as data.
                     if (lineNumber == 1) {
                            // The model takes the heading cells as column names and starts with no
                            // rows; isCellEditable returning false keeps the preview read-only.
                            dtm =new DefaultTableModel(row,0){

                            public boolean isCellEditable(int row, int column)
                            {
                                return false;
                            }
                        };
                            // Setting this model also replaces the placeholder columns set up in
                            // initComponents.
                            jTable1.setModel(dtm);
                            for (int i = 0; i < row.length; i++) {
                                // Headings are compared after trimming and ignoring case, so a
                                // heading written as " barcode " still maps to the Barcode
                                // attribute.
                                String name = row[i];
                                // a heading may carry the custom field name after a colon
                                String splitName[] = name.split(":");
                                // name1 holds the text before the first colon and stays empty when
                                // there is no colon. For Price:MRP the split gives Price and MRP,
                                // so name1 is Price. A heading of Price: gives a one-element
                                // array, because split drops trailing empty strings, so name1
                                // stays empty and the full heading no longer equals Price, leaving
                                // that column unmapped.
                                String name1 = "";
                                if (splitName.length > 1) {
                                    name1 = splitName[0];
                                }

                                // Null and empty headings fall into empty branches, so that column
                                // maps to no attribute and both workers ignore its cells.
                                if (name==null) {
                                    

                                    }else if (name.equals("")) {
                                    

                                    }else if (name.trim().equalsIgnoreCase("Accession Number")) {
                                    // The first nine attributes must match the whole heading; a
                                    // suffix after a colon is not accepted for them, so a heading
                                    // such as Barcode:Tag maps to nothing.
                                    accessionNumber=i;
                                }else if (name.trim().equalsIgnoreCase("Barcode")) {
                                    // A repeated heading overwrites the earlier position, so the
                                    // last column with that heading is the one the workers use.
                                    barcode=i;
                                }else if (name.trim().equalsIgnoreCase("Material Type")) {
                                    materialType=i;
                                }else if (name.trim().equalsIgnoreCase("Location")) {
                                    location=i;
                                }else if (name.trim().equalsIgnoreCase("Sub Location")) {
                                    subLocation=i;
                                }else if (name.trim().equalsIgnoreCase("Current Sub Location")) {
                                    currentSubLocation=i;
                                }else if (name.trim().equalsIgnoreCase("Classification Number")) {
                                    classificationnumber=i;
                                }else if (name.trim().equalsIgnoreCase("Book Number")) {
                                    bookNumber=i;
                                }else if (name.trim().equalsIgnoreCase("Copy Number")) {
                                    copyNumber=i;
                                }else if (name.trim().equalsIgnoreCase("Department")||name1.trim().equalsIgnoreCase("Department")) {
                                    // From here on either the bare heading or the part before the
                                    // colon selects the attribute, and the trimmed part after the
                                    // colon becomes the custom field name. Department:Faculty
                                    // therefore sets department to this column and deptColName to
                                    // Faculty, while a bare Department heading leaves deptColName
                                    // as it was.
                                    if(splitName.length>1){
                                    deptColName=splitName[1].trim();
                                    }
                                    department=i;
                                }else if (name.trim().equalsIgnoreCase("Course")||name1.trim().equalsIgnoreCase("Course")) {
                                    if(splitName.length>1){
                                    courceColName=splitName[1].trim();
                                    }
                                    course=i;
                                }else if (name.trim().equalsIgnoreCase("Vendor")||name1.trim().equalsIgnoreCase("Vendor")) {
                                    if(splitName.length>1){
                                    vendorColName=splitName[1].trim();
                                    }
                                    vendor=i;
                                }else if (name.trim().equalsIgnoreCase("Acquistion Mode")||name1.trim().equalsIgnoreCase("Acquistion Mode")) {
                                    // The heading must be spelled Acquistion Mode exactly as in
                                    // this comparison; any other spelling maps to nothing.
                                    if(splitName.length>1){
                                    acquistionColName=splitName[1].trim();
                                    }
                                    acquistionMode=i;
                                }else if (name.trim().equalsIgnoreCase("Price")||name1.trim().equalsIgnoreCase("Price")) {
                                    if(splitName.length>1){
                                    priceColName=splitName[1].trim();
                                    }
                                    price=i;
                                }else if (name.trim().equalsIgnoreCase("Discount In Percentage")||name1.trim().equalsIgnoreCase("Discount In Percentage")) {
                                    // The discount heading must read Discount In Percentage; its
                                    // values go both to the discount column and to a matching
                                    // custom field.
                                    if(splitName.length>1){
                                    percentageColName=splitName[1].trim();
                                    }
                                    percentage=i;
                                }else if (name.trim().equalsIgnoreCase("Bill Price")||name1.trim().equalsIgnoreCase("Bill Price")) {
                                    if(splitName.length>1){
                                    billPriceColName=splitName[1].trim();
                                    }
                                    billPrice=i;
                                }else if (name.trim().equalsIgnoreCase("Invoice Number")||name1.trim().equalsIgnoreCase("Invoice Number")) {
                                    if(splitName.length>1){
                                    invoiceNumberColName=splitName[1].trim();
                                    }
                                    invoiceNumber=i;
                                }else if (name.trim().equalsIgnoreCase("Invoice Date")||name1.trim().equalsIgnoreCase("Invoice Date")) {
                                    if(splitName.length>1){
                                    invoiceDateColName=splitName[1].trim();
                                    }
                                    invoiceDate=i;
                                }else if (name.trim().equalsIgnoreCase("Order Number")||name1.trim().equalsIgnoreCase("Order Number")) {
                                    if(splitName.length>1){
                                    orderNumberColName=splitName[1].trim();
                                    }
                                    orderNumber=i;
                                }else if (name.trim().equalsIgnoreCase("Donor")||name1.trim().equalsIgnoreCase("Donor")) {
                                    if(splitName.length>1){
                                    // Donor, like acquisition mode, invoice number, invoice date
                                    // and order number, reaches the item only through its custom
                                    // field XML in the batch update; department, course and vendor
                                    // also create lookup rows but are likewise stored on the item
                                    // only as custom field values.
                                    DonorColName=splitName[1].trim();
                                    }
                                    donorNumber=i;
                                }

                            }
                        } else {

                            // Only data rows read while count is at most 100 go into the preview,
                            // but count grows for every data row, so a file with 5000 data rows
                            // shows a partial preview yet reports 5000 records.
                            if (count <= 100) {
                                // The cells are copied into an Object array because addRow takes
                                // Object[]; DefaultTableModel pads a shorter row with empty cells
                                // and drops cells beyond the heading's column count.
                                Object row1[] = new Object[row.length - 0];
                                for (int i = 0; i < row.length; i++) {
                                    row1[i] = row[i];
                                }

                                dtm.addRow(row1);
                            }
                            count++;
                            System.out.println("count"+count);
                        }
                }

                    // Debug output of the resolved column positions; -1 in this line means the
                    // heading was not found.
                    System.out.println("AccNum"+accessionNumber+"Barcode"+barcode+"materialType"+materialType+"location"+location+"subLocation"+subLocation+"currentSubLocation"+currentSubLocation+"classificationnumber"+classificationnumber+"bookNumber"+bookNumber+"copyNumber"+copyNumber+"department"+department+"course"+course+"vendor"+vendor+"acquistionMode"+acquistionMode+"price"+price+"percentage"+percentage+"billPrice"+
                    billPrice+"invoiceNumber"+invoiceNumber+"orderNumber"+orderNumber);
                // The label counts data rows only, so a four-line file with one heading line
                // reports Found 3 records.
                jLabel2.setText("Found " + count + " records");

                } catch (Exception e) {
                
                // Any failure, such as an unreadable file, is only printed; the label keeps its
                // previous text and the indices read so far stay in place.
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a CSV report on a background thread stating, for each data row, how its values
     * compare with the database, without changing any table. The user picks the log path first;
     * the source CSV is reopened from the text field and the column indices set when it was chosen
     * decide which cells are checked. Values found are copied as they are, absent lookup values
     * get (new), blank cells read No action taken, and accession numbers or barcodes not present
     * get (Not Found).
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The work runs in a SwingWorker so the lookups, one or more queries per recognised cell,
        // happen off the event thread; the handler returns as soon as the worker starts.
        SwingWorker sw = new SwingWorker() {

            protected Object doInBackground() throws Exception {
                // Declared outside the try so the finally block can close it.
                Connection con = null;
                try {


                    JFileChooser chooser = new JFileChooser();
                    // The same CSV filter as the file chooser in jButton1ActionPerformed, but here
                    // it picks where the log is written; FileOutputStream below replaces any
                    // existing file at that path.
                    FileFilter filter = new FileFilter() {

                        public boolean accept(File f) {
                            if (f.getName().toLowerCase().endsWith("csv")) {
                                return true;
                            }
                            return false;
                        }

                        public String getDescription() {
                            return "CSV Files";
                        }
                    };
                    chooser.setFileFilter(filter);
                    int returnVal = chooser.showOpenDialog(null);
                    if (returnVal == JFileChooser.APPROVE_OPTION) {


                        jProgressBar1.setStringPainted(true);
                        // The maximum is the data row count from the last file read, so one step
                        // per data row fills the bar.
                        jProgressBar1.setMaximum(count);
                        int num = 0;
                        String logFilePath = chooser.getSelectedFile().getAbsolutePath();
                        FileOutputStream fop = new FileOutputStream(logFilePath);
                        // One pooled connection serves every lookup in this run and is closed in
                        // the finally block.
                        con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();

                        String filepath = jTextField1.getText();

                         CSVReader csvReader = new CSVReader(new FileReader(filepath));
                    // Every lookup except material type is restricted to this library id, which is
                    // placed into the SQL text as it is.
                    String libraryId=StaticValues.getInstance().getLoginLibraryId();
                String[] row=null;
                int lineNumber = 0;
                int tokenNumber = 0;
                // The log has nine fixed columns, and each data row fills the same positions: 0
                // accession, 1 barcode, 2 material type, 3 location, 4 sub location, 5 current sub
                // location, 6 department, 7 course and 8 vendor.
                Object []logRow = new Object[9];

                logRow[0] ="Accession Number";
                logRow[1]="Barcode";
                logRow[2]="Material Type";
                logRow[3]="Location";
                logRow[4]="Sub Location";
                logRow[5]="Current Sub Location";
                logRow[6]="Department";
                logRow[7]="Course";
                logRow[8]="Vendor";

                    // The header line is written before any data, then one log row per data line
                    // of the source, in source order.
                    CSVWriter.writeRow(fop, logRow);
                    while ((row = csvReader.readNext()) != null) {
                        // A fresh array per line; positions that no recognised column fills stay
                        // null when the row is written.
                        Object logRow1[] = new Object[9];
                        lineNumber++;

                        // The first source line is its heading row and is skipped, matching how
                        // jButton1ActionPerformed read it.
                        if (lineNumber != 1) {
                            // accessionCount is set only by the barcode lookup below, and at the
                            // row's last column it decides whether the detail columns are blanked.
                            int accessionCount = 0;
                            // Cells are visited in column order and each position is matched
                            // against the stored indices; a position matching none is ignored.
                            for (int i = 0; i < row.length; i++) {


                                // Material type, location, sub location, current sub location,
                                // department, course and vendor each use the same pattern: a
                                // count(*) query on the matching table, then the value as is when
                                // the count is above zero or the value with (new) when it is zero.
                                if (materialType == i) {
                                String materilatype = row[i];
                                if ((materilatype == null) || (materilatype.equals(""))) {
                                logRow1[2]="No action taken";

                                } else {
                                // Single quotes are doubled so the value stays inside its SQL
                                // string literal, and both sides are upper-cased so the match
                                // ignores case. Material types are matched across all libraries,
                                // unlike the other lookups.
                                String sql = "select count(*) from adm_co_material_type where upper(material_type)=upper('"+materilatype.replaceAll("'", "''")+"')";
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                // count(*) returns one row, so after the loop mCount holds that
                                // count, and zero means no such material type exists.
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 if(mCount>0){
                                System.out.println("Using the existing material type");
                                logRow1[2]=materilatype;
                                }else{
                                System.out.println("Creating new material type");
                                // (new) marks a value with no matching row; the batch update
                                // inserts a row for such a value.
                                logRow1[2]=materilatype+"(new)";
                                }
                                }
                                } else if (location == i) {
                                String loc = row[i];
                                if ((loc == null) || (loc.equals(""))) {
                                logRow1[3]="No action taken";
                                } else {
                                // Locations are checked within the login library only.
                                String sql = "select count(*) from location where upper(location)=upper('"+loc.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 if(mCount>0){
                                System.out.println("Using the existing location");
                                logRow1[3]=loc;
                                }else{
                                System.out.println("Creating new location");
                                logRow1[3]=loc+"(new)";
                                }
                                }

                                } else if (subLocation == i) {
                                String subLoc = row[i];
                                 if ((subLoc == null) || (subLoc.equals(""))) {
                                logRow1[4]="No action taken";
                                } else {
                                // Sub location values are looked up in catalogue_sublocation
                                // within the login library.
                                String sql = "select count(*) from catalogue_sublocation where upper(sublocation)=upper('"+subLoc.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 if(mCount>0){
                                System.out.println("Using the existing sub location");
                                logRow1[4]=subLoc;
                                }else{
                                System.out.println("Creating new sub location");
                                logRow1[4]=subLoc+"(new)";
                                }
                                }


                                } else if (currentSubLocation == i) {
                                String curSubLoc = row[i];
                                if ((curSubLoc == null) || (curSubLoc.equals(""))) {
                                logRow1[5]="No action taken";

                                } else {
                                // The current sub location is checked against the same
                                // catalogue_sublocation table as the sub location, so both columns
                                // draw on one set of names.
                                String sql = "select count(*) from catalogue_sublocation where upper(sublocation)=upper('"+curSubLoc.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 if(mCount>0){
                                System.out.println("Using the existing current sub location");
                                logRow1[5]=curSubLoc;
                                }else{
                                System.out.println("Creating new current sub location");
                                logRow1[5]=curSubLoc+"(new)";
                                }
                                }

                                } else if (department == i) {
                                String dept = row[i];
                                if ((dept == null) || (dept.equals(""))) {
                                logRow1[6]="No action taken";

                                } else {
                                // Departments are matched by dept_name within the login library.
                                String sql = "select count(*) from dept where upper(dept_name)=upper('"+dept.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 if(mCount>0){
                                System.out.println("Using the existing department name");
                                logRow1[6]=dept;
                                }else{
                                System.out.println("Creating new department name");
                                logRow1[6]=dept+"(new)";
                                }
                                }


                                } else if (course == i) {
                                String courseName = row[i];
                                if ((courseName == null) || (courseName.equals(""))) {
                                 logRow1[7]="No action taken";

                                } else {
                                // Courses are matched by course_name within the login library.
                                String sql = "select count(*) from course where upper(course_name)=upper('"+courseName.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 if(mCount>0){
                                System.out.println("Using the existing course name");
                                logRow1[7]=courseName;
                                }else{
                                System.out.println("Creating new course name");
                                logRow1[7]=courseName+"(new)";
                                }
                                }


                                } else if (vendor == i) {
                                String vendorName = row[i];
                                 if ((vendorName == null) || (vendorName.equals(""))) {
                                logRow1[8]="No action taken";

                                } else {
                                // Vendors are matched by name in adm_co_vendor within the login
                                // library.
                                String sql = "select count(*) from adm_co_vendor where upper(name)=upper('"+vendorName.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 if(mCount>0){
                                System.out.println("Using the existing vendor name");
                                logRow1[8]=vendorName;
                                }else{
                                System.out.println("Creating new vendor name");
                                logRow1[8]=vendorName+"(new)";
                                }
                                }


                                } else if (accessionNumber == i) {
                                String accession = row[i];
                                if ((accession == null) || (accession.equals(""))) {
                                logRow1[0]="No action taken";
                                } else {
                                // Accession numbers are matched in the document table for this
                                // library; an absent one is reported as Not Found rather than new,
                                // since neither handler inserts document rows.
                                String sql = "select count(*) from document where upper(accession_number)=upper('"+accession.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                System.out.println("sqllllllll"+sql);
                                 if(mCount>0){
                                System.out.println("Using the existing accession Number");
                                logRow1[0]=accession;
                                }else{
                                System.out.println("accessionNumber not found");
                                logRow1[0]=accession+"(Not Found)";
                                
                                }
                                }


                                } else if (barcode == i) {
                                String barCode = row[i];
                                 if ((barCode == null) || (barCode.equals(""))) {
                                logRow1[1]="No action taken";

                                } else {
                                // The barcode lookup is the only one that writes accessionCount,
                                // so whether a row counts as found here depends on its barcode
                                // rather than its accession number.
                                String sql = "select count(*) from document where upper(barcode)=upper('"+barCode.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                while(rs.next()){
                                accessionCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 if(accessionCount>0){
                                System.out.println("Using the existing accession Number");
                                logRow1[1]=barCode;
                                }else{
                                System.out.println("accessionNumber not found");
                                logRow1[1]=barCode+"(Not Found)";
                                
                                }
                                }

                                }
                               
                                // items that are not found get no further details in the log
                                if(accessionCount<=0){
                                 // The blanking runs when i reaches the last column, after every
                                 // detail cell has been filled, and overwrites positions 2 to 8
                                 // while keeping the accession and barcode results. A row with an
                                 // empty barcode, or a file without a Barcode column, keeps
                                 // accessionCount at 0 and is blanked as well.
                                 if(i==row.length-1){
                                 logRow1[2]="";logRow1[3]="";logRow1[4]="";logRow1[5]="";logRow1[6]="";logRow1[7]="";logRow1[8]="";
                                 }
                                }
                             }
                        // Each data row yields exactly one log row.
                        CSVWriter.writeRow(fop, logRow1);
                        num++;

                        // The text counts data rows: with count 250 it runs from Processing 1 of
                        // 250 to Processing 250 of 250, and then shows Completed.
                        jProgressBar1.setString("Processing " + num + " of " + count);
                        jProgressBar1.setValue(num);
                        if (num == count) {
                            jProgressBar1.setString("Completed");
                            }
                    }
                }
                        // The stream is flushed and closed after the last source row; an exception
                        // part way through skips these lines and goes to the catch below.
                        fop.flush();
                        fop.close();

                }
                }catch (Exception e) {
                    // Errors are only printed; the progress bar keeps its last value.
                    e.printStackTrace();
                } finally {
                    try {
                        // The pooled connection is released here whether the run finished or
                        // failed.
                        con.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The worker produces no result value; its effects are the log file and the
                // progress bar.
                return null;

            }
        };
        sw.execute();
    }

    /**
     * Applies the CSV to the database on a background thread, one data row at a time. For each row
     * it turns lookup names into ids, queuing inserts of missing material types, locations and sub
     * locations on a per-row batch and inserting missing departments, courses and vendors at once,
     * and collects the other cells as strings. If the row's accession number exists, it merges the
     * item's custom field XML, can rewrite the catalogue record's 082 field, queues an UPDATE of
     * the document row, then runs the batch.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt)
    {
        SwingWorker sw = new SwingWorker() {

            protected Object doInBackground() throws Exception {
                Connection con = null;
                try {

                    // The path comes from the text field, while the column indices used below come
                    // from the heading read when that file was chosen.
                    String filepath = jTextField1.getText();
                    jProgressBar1.setStringPainted(true);
                    jProgressBar1.setMaximum(count);
                    int num = 0;
                    con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();

                    CSVReader csvReader = new CSVReader(new FileReader(filepath));
                    String libraryId=StaticValues.getInstance().getLoginLibraryId();
                String[] row=null;
                int lineNumber = 0;
                int tokenNumber = 0;

                    while ((row = csvReader.readNext()) != null) {
                        lineNumber++;
                        // Every per-row value starts empty; an empty string means the column is
                        // absent or blank, and the matching SET clause, custom field or catalogue
                        // change is then left out.
                        String materialTypeId="";
                        String locId="";
                        String sublocId="";
                        String sublocStr="";
                        String cursublocId="";
                        String departmentStr="";
                        String courseStr="";
                        String vendorStr="";
                        String barCode1="";
                        String accession1="";
                        String acquistionStr="";
                        String priceStr="";
                        String percentageStr="";
                        String billPriceStr="";
                        String invoiceNumberStr="";
                        String invoiceDateStr="";
                        String orderNumberStr="";
                        String donorNumberStr="";
                        String copyNumberStr="";
                        String bookNumberStr="";
                        String callNumberStr="";
                        // bn records that a catalogue_sublocation insert for this row is already
                        // queued, so a second new sub location in the same row takes the next id.
                        boolean bn=false;
                        String classificationNumberStr="";


                        // The heading line is skipped, as in the other two readers of the file.
                        if (lineNumber != 1) {
                            int accessionCount = 0;
                            // st1 collects this row's inserts and updates and is executed once at
                            // the end of the row; the lookups below use their own statements so
                            // the batch is not disturbed.
                            Statement st1 = con.createStatement();
                            for (int i = 0; i < row.length; i++) {


                                // Each lookup column follows the same shape: skip a blank cell,
                                // count matching rows, then either read the existing id or derive
                                // a new one.
                                if (materialType == i) {
                                String materilatype = row[i];
                                if ((materilatype == null) || (materilatype.equals(""))) {

                                } else {
                                String sql = "select count(*) from adm_co_material_type where upper(material_type)=upper('"+materilatype.replaceAll("'", "''")+"')";
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 // An existing material type supplies its id. Otherwise the next
                                 // id is the table's maximum plus one and the insert is queued on
                                 // st1, so the new row exists only once the batch runs; on an
                                 // empty table max is NULL and getInt returns 0, giving id 0.
                                 if(mCount>0){   
                                String sql1 = "SELECT material_type_id FROM adm_co_material_type where upper(material_type)=upper('"+materilatype.replaceAll("'", "''")+"')";
                                st = con.createStatement();
                                ResultSet rs1=st.executeQuery(sql1);
                                // If several rows match when case is ignored, the last row
                                // returned supplies the id.
                                while(rs1.next()){
                                materialTypeId=rs1.getString(1);
                                }
                                rs1.close();
                                st.close();
                                }else{
                                String sql1 = "SELECT max(material_type_id)+1 FROM adm_co_material_type";
                                st = con.createStatement();
                                ResultSet rs1=st.executeQuery(sql1);
                                while(rs1.next()){
                                materialTypeId=rs1.getInt(1)+"";
                                }
                                rs1.close();
                                st.close();
                                st1.addBatch("INSERT INTO adm_co_material_type(material_type_id, material_type) VALUES ("+materialTypeId+",'"+materilatype.replaceAll("'", "''")+"')");
                                }
                                }
                                } else if (location == i) {
                                String loc = row[i];
                                if ((loc == null) || (loc.equals(""))) {

                                } else {
                                String sql = "select count(*) from location where upper(location)=upper('"+loc.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 // Locations follow the same rule as material types, but the
                                 // existence check and id lookup are limited to the login library
                                 // while the maximum id is taken over all libraries.
                                 if(mCount>0){
                                 String sql1 = "SELECT location_id FROM location where upper(location)=upper('"+loc.replaceAll("'", "''")+"') and library_id="+libraryId;
                                st = con.createStatement();
                                ResultSet rs1=st.executeQuery(sql1);
                                while(rs1.next()){
                                locId=rs1.getString(1);
                                }
                                rs1.close();
                                st.close(); 
                                }else{
                                String sql1 = "SELECT max(location_id)+1 FROM location";
                                st = con.createStatement();
                                ResultSet rs1=st.executeQuery(sql1);
                                while(rs1.next()){
                                locId=rs1.getInt(1)+"";
                                }
                                rs1.close();
                                st.close();
                                st1.addBatch("INSERT INTO location(location_id, library_id, location) VALUES ("+locId+","+libraryId+",'"+loc.replaceAll("'", "''")+"')");
                                }

                                }

                                } else if (subLocation == i) {
                                String subLoc = row[i];
                                // sublocStr keeps the raw cell, even when blank, so the current
                                // sub location branch can tell whether it repeats this value.
                                sublocStr=subLoc;
                                 if ((subLoc == null) || (subLoc.equals(""))) {
                                
                                } else {
                                String sql = "select count(*) from catalogue_sublocation where upper(sublocation)=upper('"+subLoc.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 // An existing sub location supplies its id; a new one gets the
                                 // next id and a queued insert, as with locations.
                                 if(mCount>0){
                                 String sql1 = "SELECT id FROM catalogue_sublocation where upper(sublocation)=upper('"+subLoc.replaceAll("'", "''")+"') and library_id="+libraryId;
                                st = con.createStatement();
                                ResultSet rs1=st.executeQuery(sql1);
                                while(rs1.next()){
                                sublocId=rs1.getString(1);
                                }
                                rs1.close();
                                st.close();
                                }else{
                                String sql1 = "SELECT max(id)+1 FROM catalogue_sublocation";
                                st = con.createStatement();
                                ResultSet rs1=st.executeQuery(sql1);
                                while(rs1.next()){
                                // a current sub location insert may still be pending in the batch, so skip its id
                                sublocId=(bn?rs1.getInt(1)+1:rs1.getInt(1))+"";
                                }
                                rs1.close();
                                st.close();
                                st1.addBatch("INSERT INTO catalogue_sublocation(id, library_id, sublocation) VALUES ("+sublocId+","+libraryId+",'"+subLoc.replaceAll("'", "''")+"')");
                                // bn is set only after the insert is queued, so a current sub
                                // location created later in this row knows that id is already
                                // taken.
                                bn=true;
                                }
                                }


                                } else if (currentSubLocation == i) {
                                String curSubLoc = row[i];
                                // When the current sub location equals the sub location text
                                // exactly, including case, it reuses sublocId, whether that id was
                                // found or just queued, and no second insert is made. This works
                                // only if the Sub Location column comes before Current Sub
                                // Location in the file, because cells are handled in column order;
                                // otherwise sublocStr is still empty here.
                                if(!sublocStr.equals(curSubLoc)){
                                if ((curSubLoc == null) || (curSubLoc.equals(""))) {
                                    
                                } else {
                                String sql = "select count(*) from catalogue_sublocation where upper(sublocation)=upper('"+curSubLoc.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 if(mCount>0){
                                 String sql1 = "SELECT id FROM catalogue_sublocation where upper(sublocation)=upper('"+curSubLoc.replaceAll("'", "''")+"') and library_id="+libraryId;
                                st = con.createStatement();
                                ResultSet rs1=st.executeQuery(sql1);
                                while(rs1.next()){
                                cursublocId=rs1.getString(1);
                                }
                                rs1.close();
                                st.close();
                                }else{
                                // Suppose the largest id is 40 and both sub locations are new: the
                                // sub location branch queued id 41 and set bn, this query still
                                // returns 41 because the batch has not run, and the increment
                                // below makes the current sub location 42.
                                String sql1 = "SELECT max(id)+1 FROM catalogue_sublocation";
                                st = con.createStatement();
                                ResultSet rs1=st.executeQuery(sql1);
                                int maxid=0;
                                while(rs1.next()){
                                maxid=rs1.getInt(1);
                                }
                                rs1.close();
                                st.close();
                                // the sub location insert is still pending in the batch, so skip its id
                                if(bn){
                                maxid=maxid+1;
                                }

                                cursublocId=maxid+"";                                
                                st1.addBatch("INSERT INTO catalogue_sublocation(id, library_id, sublocation) VALUES ("+cursublocId+","+libraryId+",'"+curSubLoc.replaceAll("'", "''")+"')");
                                bn=true;
                                
                                }
                                }

                                }else{
                                // Equal text means the same catalogue_sublocation row, so its id
                                // is copied; when both cells were blank both ids stay empty.
                                cursublocId=sublocId;
                                }

                                } else if (department == i) {
                                String dept = row[i];
                                if ((dept == null) || (dept.equals(""))) {

                                } else {
                                    // departmentStr is set before the lookup, so the name goes
                                    // into the custom field XML whether or not the department
                                    // already existed.
                                    departmentStr=dept;
                                String sql = "select count(*) from dept where upper(dept_name)=upper('"+dept.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 if(mCount>0){
                                System.out.println("Using the existing department name");
                                }else{
                               
                                // Unlike material types and locations, a new department is
                                // inserted at once with executeUpdate rather than queued on st1,
                                // and its id is not kept; only the name is used later.
                                String sql1 = "SELECT max(dept_id)+1 FROM dept";
                                st = con.createStatement();
                                ResultSet rs1=st.executeQuery(sql1);
                                String deptId="";
                                while(rs1.next()){
                                deptId=rs1.getInt(1)+"";
                                }
                                rs1.close();
                                st.close();

                                st = con.createStatement();
                                st.executeUpdate("INSERT INTO dept(dept_id, library_id, dept_name) VALUES ("+deptId+","+libraryId+",'"+dept.replaceAll("'", "''")+"')");
                                st.close();
                                }
                                }


                                } else if (course == i) {
                                String courseName = row[i];
                                if ((courseName == null) || (courseName.equals(""))) {

                                } else {
                                    // Courses behave like departments: the name is kept for the
                                    // custom fields and a missing course is inserted at once with
                                    // the next course_id.
                                    courseStr=courseName;
                                String sql = "select count(*) from course where upper(course_name)=upper('"+courseName.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 if(mCount>0){
                                System.out.println("Using the existing course name");
                                }else{
                                String courseId="";
                                String sql1 = "SELECT max(course_id)+1 FROM course";
                                st = con.createStatement();
                                ResultSet rs1=st.executeQuery(sql1);
                                while(rs1.next()){
                                courseId=rs1.getInt(1)+"";
                                }
                                rs1.close();
                                st.close();

                                st = con.createStatement();
                                st.executeUpdate("INSERT INTO course(course_id, library_id, course_name) VALUES ("+courseId+","+libraryId+",'"+courseName.replaceAll("'", "''")+"')");
                                st.close();
                                }
                                }


                                } else if (vendor == i) {
                                String vendorName = row[i];
                                 if ((vendorName == null) || (vendorName.equals(""))) {

                                } else {
                                    // Vendors behave like departments: the name is kept for the
                                    // custom fields and a missing vendor is inserted at once with
                                    // the next vendor_id.
                                    vendorStr=vendorName;
                                String sql = "select count(*) from adm_co_vendor where upper(name)=upper('"+vendorName.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 if(mCount>0){
                                 System.out.println("Using the existing vendor name");
                                }else{
                                String vendorId="";
                                String sql1 = "SELECT max(vendor_id)+1 FROM adm_co_vendor";
                                st = con.createStatement();
                                ResultSet rs1=st.executeQuery(sql1);
                                while(rs1.next()){
                                vendorId=rs1.getInt(1)+"";
                                }
                                rs1.close();
                                st.close();
                                st = con.createStatement();
                                st.executeUpdate("INSERT INTO adm_co_vendor(vendor_id, library_id, name) VALUES ("+vendorId+","+libraryId+",'"+vendorName.replaceAll("'", "''")+"')");
                                st.close();
                                }
                                }


                                } else if (barcode == i) {
                                String barCode = row[i];
                                if ((barCode == null) || (barCode.equals(""))) {
                                
                                } else {
                               
                                String sql = "select count(*) from document where upper(barcode)=upper('"+barCode.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                while(rs.next()){
                                accessionCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 
                                 // barCode1 takes any non-blank barcode cell and becomes the
                                 // barcode assignment of the document UPDATE, which is keyed by
                                 // accession number, so a row can give an existing item a new
                                 // barcode.
                                 barCode1=barCode;
                                }


                                } else if (accessionNumber == i) {
                                    String accession = row[i];
                                    System.out.println("barCode8888888888888888888"+accession);
                                 if ((accession == null) || (accession.equals(""))) {
                                
                                } else {
                                String sql = "select count(*) from document where upper(accession_number)=upper('"+accession.replaceAll("'", "''")+"') and library_id="+libraryId;
                                Statement st = con.createStatement();
                                ResultSet rs = st.executeQuery(sql);
                                int mCount=0;
                                while(rs.next()){
                                mCount=rs.getInt(1);
                                }
                                rs.close();
                                st.close();
                                 // accession1 is set only when the accession number already exists
                                 // for this library; it keys every later query and the UPDATE, and
                                 // if it stays empty the rest of the row's work is skipped.
                                 if(mCount>0){
                                accession1=accession;
                                }else{
                                System.out.println("accessionNumber not found");

                                }
                                }

                                }else if (acquistionMode == i) {
                                String acquistion = row[i];
                                if ((acquistion == null) || (acquistion.equals(""))) {
                                } else {
                                 // Acquisition mode and the textual cells after it are kept as
                                 // given when non-blank and are not checked against any table.
                                 acquistionStr=acquistion;
                                }
                                } else if (price == i) {
                                String price1 = row[i];
                                if ((price1 == null) || (price1.equals(""))) {
                                } else {
                                // The price cell is written to mrp_value and can also fill a
                                // matching custom field.
                                priceStr=price1;
                                }

                                } else if (percentage == i) {
                                String percentage1 = row[i];
                                if ((percentage1 == null) || (percentage1.equals(""))) {
                                } else {
                                percentageStr=percentage1;
                                }

                                } else if (billPrice == i) {
                                String billPrice1 = row[i];
                                System.out.println("billPrice1vvvvvvvvvvvvvvvvvvvvv"+billPrice1);
                                if ((billPrice1 == null) || (billPrice1.equals(""))) {
                                } else {
                                billPriceStr=billPrice1;
                                }

                                } else if (invoiceNumber == i) {
                                String invoiceNumber1 = row[i];
                                if ((invoiceNumber1 == null) || (invoiceNumber1.equals(""))) {
                                } else {
                                invoiceNumberStr=invoiceNumber1;
                                }

                                } else if (invoiceDate == i) {
                                String invoiceDate1 = row[i];
                                if ((invoiceDate1 == null) || (invoiceDate1.equals(""))) {
                                } else {
                                invoiceDateStr=invoiceDate1;
                                }

                                } else if (orderNumber == i) {
                                String orderNumber1 = row[i];
                                if ((orderNumber1 == null) || (orderNumber1.equals(""))) {
                                } else {
                                orderNumberStr=orderNumber1;
                                }

                                } else if (donorNumber == i) {
                                String donorNumber1 = row[i];
                                if ((donorNumber1 == null) || (donorNumber1.equals(""))) {
                                } else {
                                donorNumberStr=donorNumber1;
                                }
                                }else if (classificationnumber == i) {
                                String classificationnumber1 = row[i];
                                if ((classificationnumber1 == null) || (classificationnumber1.equals(""))) {
                                } else {
                                    // Classification and book number feed both the 082 field of
                                    // the catalogue record and the document's call number columns.
                                    classificationNumberStr=classificationnumber1;
                                }

                                }else if (bookNumber == i) {
                                String bookNumber1 = row[i];
                                if ((bookNumber1 == null) || (bookNumber1.equals(""))) {
                                } else {
                                    bookNumberStr=bookNumber1;
                                }

                                }else if (copyNumber == i) {
                                String copyNumber1 = row[i];
                                if ((copyNumber1 == null) || (copyNumber1.equals(""))) {
                                } else {
                                    // Copy number is written as quoted text to the document's
                                    // copy_number column.
                                    copyNumberStr=copyNumber1;
                                }

                                }
                             }
                        
                         System.out.println("oooooooooouuuuuuuuuuu"+accession1);
                        // The queued statements on st1, the custom field merge and the document
                        // UPDATE all sit inside this branch, so they run only for rows whose
                        // accession number was found.
                        if(!accession1.equals("")){
                         System.out.println("iiiinnnnnnnnnnnnnnnnnnnnnn");
                        // The item's custom column holds its current custom fields as XML; this
                        // query matches the accession number exactly, case included, unlike the
                        // case-insensitive existence check above.
                        String sql = "select custom from document where accession_number='"+accession1.replaceAll("'", "''")+"' and library_id="+libraryId;
                        Statement st = con.createStatement();
                        ResultSet rs = st.executeQuery(sql);
                        String custom="";
                                while(rs.next()){
                                custom=rs.getString(1);
                                }
                                rs.close();
                                st.close();
                                
                                // custom fields currently stored on the item
                                ArrayList al=new ArrayList();
                                // Each Field child of the root becomes a map with DisplayName,
                                // DISPLAY, Name, TYPE and Value keys, and a missing attribute
                                // comes back as null. A null or empty custom column leaves al
                                // empty, which selects the second merge branch below.
                                if(custom!=null&&!custom.equals("")){
                                // A custom value that is not well-formed XML makes build throw,
                                // which leaves the row loop through the outer catch.
                                Document doc=new SAXBuilder().build(new StringReader(custom));
                                List list=doc.getRootElement().getChildren("Field");
                                for(int i=0;i<list.size();i++){
                                        Element eleform = (Element) list.get(i);
                                        String displayName = eleform.getAttributeValue("DISPLAYNAME");
                                        String display = eleform.getAttributeValue("DISPLAY");
                                        String name = eleform.getAttributeValue("NAME");
                                        String type = eleform.getAttributeValue("TYPE");
                                        HashMap xhm=new HashMap();
                                        String value=eleform.getText();
                                        
                                        xhm.put("DisplayName",displayName);
                                        xhm.put("DISPLAY",display);
                                        xhm.put("Name",name);
                                        xhm.put("TYPE",type);
                                        xhm.put("Value",value);
                                        al.add(xhm);
                               }

                                }
                                System.out.println("cccccccccccc"+custom)
                                        ;
                                // custom fields configured for holdings of the library
                                 String sql1 = "select hold_field_cust from general_setup_pmt where library_id="+libraryId;
                                st = con.createStatement();
                                ResultSet rs1=st.executeQuery(sql1);
                                String fieldCust="";
                                while(rs1.next()){
                                    fieldCust=rs1.getString(1);
                                }
                                rs1.close();
                                st.close();
                                ArrayList al1=new ArrayList();
                                // The configured fields carry the same attributes but no value;
                                // each becomes a map in al1, which drives the merge loop, so a CSV
                                // value reaches the item only through a field configured here.
                                if(fieldCust!=null&&!fieldCust.equals("")){
                                Document doc=new SAXBuilder().build(new StringReader(fieldCust));
                                List list=doc.getRootElement().getChildren("Field");
                                for(int i=0;i<list.size();i++){
                                        Element eleform = (Element) list.get(i);
                                        String displayName = eleform.getAttributeValue("DISPLAYNAME");
                                        String Name = eleform.getAttributeValue("NAME");
                                        String display = eleform.getAttributeValue("DISPLAY");
                                        String type = eleform.getAttributeValue("TYPE");
                                        HashMap xhm=new HashMap();
                                        xhm.put("DisplayName",displayName);
                                        xhm.put("Name",Name);
                                        xhm.put("DISPLAY",display);
                                        xhm.put("TYPE",type);
                                        al1.add(xhm);
                                }
                                }
                                // The catalogue record is touched only when the row gives a
                                // classification number, a book number or both.
                                if(!classificationNumberStr.equals("") || !bookNumberStr.equals("")){
                                String xlmWholerecord="";
                                String catRecordId="";
                                String ownLibraryId="";
                                String classNum="";
                                String bookNum="";
                                // The join follows the document to its cat_volume by volume_id and
                                // to the searchable record by catalogue record id and owning
                                // library, and also returns the item's current classification and
                                // book numbers. With several matches the last row wins; with none
                                // every value stays empty.
                                String sql3="select a.xml_wholerecord, b.cataloguerecordid, b.owner_library_id, c.book_number, c.classification_number from searchable_cataloguerecord a, cat_volume b, document c where c.accession_number='"+accession1.replaceAll("'", "''")+"' and c.library_id="+libraryId+" and c.volume_id=b.volume_id and b.cataloguerecordid=a.cataloguerecordid and b.owner_library_id=a.owner_library_id";
                                st = con.createStatement();
                                rs=st.executeQuery(sql3);
                                while(rs.next()){
                                xlmWholerecord=rs.getString(1);
                                catRecordId=rs.getString(2);
                                ownLibraryId=rs.getString(3);
                                bookNum=rs.getString(4);
                                classNum=rs.getString(5);
                                }
                                rs.close();
                                st.close();
                                // A missing half is filled from the document row, so giving only a
                                // classification number keeps the existing book number:
                                // classification 500 with an existing book number SMI yields
                                // subfields a=500 and b=SMI and call number 500 SMI.
                                if(classificationNumberStr.equals("")){
                                    classificationNumberStr=classNum;
                                }
                                if(bookNumberStr.equals("")){
                                    bookNumberStr=bookNum;
                                }

                                // replace the 082 call number field of the catalogue record
                                CatalogMaterialDescription cmd=Converter.getInstance().getMarcModelFromMarcXML(xlmWholerecord);
                                // The old 082 data is removed by tag before a new field with blank
                                // indicators is appended, holding subfield a then subfield b.
                                cmd.removeTag("082");
                                Field f=new Field("082",' ',' ');
                                ArrayList all=new ArrayList();
                                SubField sf=new SubField('a',classificationNumberStr);
                                SubField sf1=new SubField('b',bookNumberStr);
                                all.add(sf);
                                all.add(sf1);
                                f.addSubField(all);
                                cmd.appendField(f);
                                // The edited model is turned back into both the MARCXML form and
                                // the MARC form, since the searchable record stores each in its
                                // own column.
                                String xml= Converter.getInstance().marcModelToMarcXML(cmd);
                                String marc= Converter.getInstance().marcModelToMARC(cmd);
                                // The catalogue update is queued only when both forms came back
                                // non-empty; the document's call number columns are updated either
                                // way.
                                if(!xml.equals("")&&(!marc.equals(""))){
                                String updatequery="UPDATE searchable_cataloguerecord SET xml_wholerecord='"+xml.replaceAll("'", "''")+"', wholecataloguerecord='"+marc.replaceAll("'","''")+"' where cataloguerecordid="+catRecordId+" and owner_library_id="+ownLibraryId;
                                st1.addBatch(updatequery);
                                }
                                // The call number is the two parts joined by a single space.
                                callNumberStr=classificationNumberStr+" "+bookNumberStr;
                                }
                                System.out.println("fieldCust"+fieldCust);
                                ArrayList finalal=new ArrayList();


                                // For each configured field, the CSV values are offered in a fixed
                                // order: department, course, vendor, acquisition mode, price,
                                // discount, bill price, invoice number, invoice date, order
                                // number, donor. A value is taken when the configured field's NAME
                                // equals the custom name from the heading, or else the attribute's
                                // plain name, both compared after trimming and ignoring case.
                                for(int i=0;i<al1.size();i++){
                                    HashMap hmm=(HashMap) al1.get(i);
                                    HashMap finalcust=new HashMap();
                                    String patdisname=(String)hmm.get("DisplayName");
                                    String patname=(String)hmm.get("Name");
                                    String patdisplay=(String)hmm.get("DISPLAY");
                                    String patType=(String)hmm.get("TYPE");
                                    // When the item already has custom fields, each match breaks
                                    // out of the loop over existing fields, so each configured
                                    // field yields at most one entry and the first category in the
                                    // order above that matches wins. If the existing field being
                                    // compared has the same NAME, its own display attributes are
                                    // kept; otherwise the configured attributes are used.
                                    if(al.size()>0){
                                        System.out.println("iiiiiiiiiiiiii"+i);
                                    for(int j=0;j<al.size();j++){
                                        HashMap hmm1=(HashMap)al.get(j);
                                        String custname=(String)hmm1.get("DisplayName");
                                        String name=(String)hmm1.get("Name");
                                        String type=(String)hmm1.get("TYPE");
                                        String display=(String)hmm1.get("DISPLAY");
                                        String custval=(String)hmm1.get("Value");
                                        if(!departmentStr.equals("")){
                                            System.out.println("dfggggggg");
                                           // With heading Department:Faculty and a configured
                                           // field whose NAME is Faculty, the Department cell's
                                           // value is stored under Faculty.
                                           if(patname!=null&&patname.trim().equalsIgnoreCase(deptColName)){

                                            if(patname.trim().equalsIgnoreCase(name)){
                                            // Matching NAME on the existing field: its
                                            // DISPLAYNAME, TYPE and DISPLAY are kept and only the
                                            // value changes.
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",departmentStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            // Different NAME: the configured field's own
                                            // attributes are used with the department value.
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",departmentStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                            }else if(patname!=null&&patname.trim().equalsIgnoreCase("Department")){
                                             if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",departmentStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",departmentStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                            }
                                        }
                                        if(!courseStr.equals("")){
                                            System.out.println("patname"+patname+"cource"+courceColName);
                                            // Course matching mirrors department, using
                                            // courceColName and then the plain name Course.
                                            if(patname!=null&&patname.trim().equalsIgnoreCase(courceColName)){
                                                System.out.println("courccccccccccssssssssss");
                                             if(patname.trim().equalsIgnoreCase(name)){
                                                 System.out.println("iffffffffssssssss");
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",courseStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                                 System.out.println("eleeeeeeeeeeessssssss");
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",courseStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                            }else if(patname!=null&&patname.trim().equalsIgnoreCase("Course")){
                                                System.out.println("courccccccccccssssssssss2222222");
                                             if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",courseStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",courseStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                            }
                                        }
                                       if(!vendorStr.equals("")){
                                           // Vendor matching mirrors department, using
                                           // vendorColName and then the plain name Vendor.
                                           if(patname!=null&&patname.trim().equalsIgnoreCase(vendorColName)){
                                             if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",vendorStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",vendorStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                            }else if(patname!=null&&patname.trim().equalsIgnoreCase("Vendor")){
                                             if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",vendorStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",vendorStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                            }
                                       }
                                       if(!acquistionStr.equals("")){
                                           // Acquisition mode uses acquistionColName and then the
                                           // plain name spelled Acquistion Mode, the same spelling
                                           // the heading must use.
                                           if(patname!=null&&patname.trim().equalsIgnoreCase(acquistionColName)){
                                           if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",acquistionStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",acquistionStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }else if(patname!=null&&patname.trim().equalsIgnoreCase("Acquistion Mode")){
                                            if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",acquistionStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",acquistionStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }

                                       }
                                      if(!priceStr.equals("")){
                                           // Price uses priceColName and then the plain name
                                           // Price.
                                           if(patname!=null&&patname.trim().equalsIgnoreCase(priceColName)){
                                            if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",priceStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",priceStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }else if(patname!=null&&patname.trim().equalsIgnoreCase("Price")){
                                             if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",priceStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",priceStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }

                                       }
                                       if(!percentageStr.equals("")){
                                           // Discount uses percentageColName and then the plain
                                           // name Discount In Percentage.
                                           if(patname!=null&&patname.trim().equalsIgnoreCase(percentageColName)){
                                             if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",percentageStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",percentageStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }else if(patname!=null&&patname.trim().equalsIgnoreCase("Discount In Percentage")){
                                           if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",percentageStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",percentageStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }

                                       }
                                      if(!billPriceStr.equals("")){
                                           // Bill price uses billPriceColName and then the plain
                                           // name Bill Price.
                                           if(patname!=null&&patname.trim().equalsIgnoreCase(billPriceColName)){
                                           if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",billPriceStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",billPriceStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }else if(patname!=null&&patname.trim().equalsIgnoreCase("Bill Price")){
                                           if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",billPriceStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",billPriceStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }

                                       }
                                      if(!invoiceNumberStr.equals("")){
                                           // Invoice number uses invoiceNumberColName and then the
                                           // plain name Invoice Number.
                                           if(patname!=null&&patname.trim().equalsIgnoreCase(invoiceNumberColName)){
                                            if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",invoiceNumberStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",invoiceNumberStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }else if(patname!=null&&patname.trim().equalsIgnoreCase("Invoice Number")){
                                           if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",invoiceNumberStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",invoiceNumberStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }

                                       }

                                      if(!invoiceDateStr.equals("")){
                                           // Invoice date uses invoiceDateColName and then the
                                           // plain name Invoice Date; the value is stored as the
                                           // text given in the file.
                                           if(patname!=null&&patname.trim().equalsIgnoreCase(invoiceDateColName)){
                                              if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",invoiceDateStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",invoiceDateStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }else if(patname!=null&&patname.trim().equalsIgnoreCase("Invoice Date")){
                                            if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",invoiceDateStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",invoiceDateStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }

                                       }
                                      if(!orderNumberStr.equals("")){
                                           // Order number uses orderNumberColName and then the
                                           // plain name Order Number.
                                           if(patname!=null&&patname.trim().equalsIgnoreCase(orderNumberColName)){
                                             if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",orderNumberStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",orderNumberStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }else if(patname!=null&&patname.trim().equalsIgnoreCase("Order Number")){
                                          if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",orderNumberStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",orderNumberStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }

                                       }
                                      if(!donorNumberStr.equals("")){
                                           // Donor uses DonorColName and then the plain name
                                           // Donor, and the custom field is the only place this
                                           // value is stored.
                                           if(patname!=null&&patname.trim().equalsIgnoreCase(DonorColName)){
                                             if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",donorNumberStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",donorNumberStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }else if(patname!=null&&patname.trim().equalsIgnoreCase("Donor")){
                                           if(patname.trim().equalsIgnoreCase(name)){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",donorNumberStr);
                                            finalal.add(finalcust);
                                            break;
                                            }else{
                                            finalcust.put("DisplayName",patdisname);
                                            finalcust.put("Name",patname);
                                            finalcust.put("TYPE",patType);
                                            finalcust.put("DISPLAY",patdisplay);
                                            finalcust.put("Value",donorNumberStr);
                                            finalal.add(finalcust);
                                            break;
                                            }
                                           }

                                       }
                                        
                                    }

                                    }else{
                                        // When the item has no custom fields yet, a matching
                                        // category adds the configured field with its own
                                        // attributes and the CSV value, and there is no break
                                        // here.
                                        System.out.println("i am in else");
                                         String custname=(String)hmm.get("DisplayName");
                                            String name=(String)hmm.get("Name");
                                            String type=(String)hmm.get("TYPE");
                                            String display=(String)hmm.get("DISPLAY");
                                            String custval=(String)hmm.get("Value");

                                        if(!departmentStr.equals("")){
                                            System.out.println("dddddddddddddddddddddddddddddd+"+deptColName+name+name.trim().equalsIgnoreCase(deptColName));
                                            if((name!=null)&&(name.trim().equalsIgnoreCase(deptColName))){
                                                System.out.println("hhhhhhhhhhh"+hmm);
                                              finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",departmentStr);
                                            finalal.add(finalcust);

                                            }else if((name!=null)&&(name.trim().equalsIgnoreCase("Department"))){
                                             finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",departmentStr);
                                            finalal.add(finalcust);
                                            }
                                        }
                                        if(!courseStr.equals("")){
                                            if((name!=null)&&(name.trim().equalsIgnoreCase(courceColName))){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",courseStr);
                                            finalal.add(finalcust);
                                            }else if((name!=null)&&(name.trim().equalsIgnoreCase("Course"))){
                                             finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",courseStr);
                                            finalal.add(finalcust);
                                            }
                                        }
                                       if(!vendorStr.equals("")){
                                            if((name!=null)&&(name.trim().equalsIgnoreCase(vendorColName))){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",vendorStr);
                                            finalal.add(finalcust);
                                            }else if((name!=null)&&(name.trim().equalsIgnoreCase("Vendor"))){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",vendorStr);
                                            finalal.add(finalcust);
                                            }
                                       }
                                       if(!acquistionStr.equals("")){
                                            if((name!=null)&&(name.trim().equalsIgnoreCase(acquistionColName))){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",acquistionStr);
                                            finalal.add(finalcust);
                                            }else if((name!=null)&&(name.trim().equalsIgnoreCase("Acquistion Mode"))){
                                             finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",acquistionStr);
                                            finalal.add(finalcust);
                                            }
                                       }
                                       if(!priceStr.equals("")){
                                            if((name!=null)&&(name.trim().equalsIgnoreCase(priceColName))){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",priceStr);
                                            finalal.add(finalcust);
                                            }else if((name!=null)&&(name.trim().equalsIgnoreCase("Price"))){
                                             finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",priceStr);
                                            finalal.add(finalcust);
                                            }
                                       }
                                       if(!percentageStr.equals("")){
                                            if((name!=null)&&(name.trim().equalsIgnoreCase(percentageColName))){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",percentageStr);
                                            finalal.add(finalcust);
                                            }else if((name!=null)&&(name.trim().equalsIgnoreCase("Discount In Percentage"))){
                                             finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",percentageStr);
                                            finalal.add(finalcust);
                                            }
                                       }
                                       if(!billPriceStr.equals("")){
                                            if((name!=null)&&(name.trim().equalsIgnoreCase(billPriceColName))){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",billPriceStr);
                                            finalal.add(finalcust);
                                            }else if((name!=null)&&(name.trim().equalsIgnoreCase("Bill Price"))){
                                             finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",billPriceStr);
                                            finalal.add(finalcust);
                                            }
                                       }
                                       if(!invoiceNumberStr.equals("")){
                                            if((name!=null)&&(name.trim().equalsIgnoreCase(invoiceNumberColName))){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",invoiceNumberStr);
                                            finalal.add(finalcust);
                                            }else if((name!=null)&&(name.trim().equalsIgnoreCase("Invoice Number"))){
                                             finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",invoiceNumberStr);
                                            finalal.add(finalcust);
                                            }
                                       }
                                       if(!invoiceDateStr.equals("")){
                                            if((name!=null)&&(name.trim().equalsIgnoreCase(invoiceDateColName))){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",invoiceDateStr);
                                            finalal.add(finalcust);
                                            }else if((name!=null)&&(name.trim().equalsIgnoreCase("Invoice Date"))){
                                             finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",invoiceDateStr);
                                            finalal.add(finalcust);
                                            }
                                       }
                                       if(!orderNumberStr.equals("")){
                                           if((name!=null)&&(name.trim().equalsIgnoreCase(orderNumberColName))){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",orderNumberStr);
                                            finalal.add(finalcust);
                                            }else if((name!=null)&&(name.trim().equalsIgnoreCase("Order Number"))){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",orderNumberStr);
                                            finalal.add(finalcust);
                                            }
                                       }
                                       if(!donorNumberStr.equals("")){
                                           if((name!=null)&&(name.trim().equalsIgnoreCase(DonorColName))){
                                            finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("Value",donorNumberStr);
                                            finalal.add(finalcust);
                                            }else if((name!=null)&&(name.trim().equalsIgnoreCase("Donor"))){
                                           finalcust.put("DisplayName",custname);
                                            finalcust.put("Name",name);
                                            finalcust.put("DISPLAY",display);
                                            finalcust.put("TYPE",type);
                                            finalcust.put("Value",donorNumberStr);
                                            finalal.add(finalcust);
                                            }
                                       }

                                    }

                                    }
                                // keep the existing custom fields that were not updated
                                ArrayList nameFinalAl=new ArrayList();
                                // The names of the fields filled from the CSV are gathered first,
                                // so an existing field with one of those names is replaced rather
                                // than listed twice.
                                for(int i=0;i<finalal.size();i++){
                                    HashMap hm=(HashMap)finalal.get(i);
                                    String name=hm.get("Name").toString();
                                    nameFinalAl.add(name);
                                }
                                

                                // Existing fields whose NAME was not filled from this row are
                                // appended unchanged after the updated ones, so the rewritten XML
                                // lists updated fields first.
                                for(int i=0;i<al.size();i++){

                                    HashMap hm=(HashMap) al.get(i);
                                    String name=hm.get("Name").toString();
                                    if(name!=null){
                                        if(!nameFinalAl.contains(name)){
                                            HashMap finalHm=new HashMap();
                                        String custname=(String)hm.get("DisplayName");
                                        String type=(String)hm.get("TYPE");
                                        String display=(String)hm.get("DISPLAY");
                                        String custval=(String)hm.get("Value");
                                        finalHm.put("DisplayName", custname);
                                        finalHm.put("Name", name);
                                        finalHm.put("DISPLAY", display);
                                        finalHm.put("TYPE", type);
                                        finalHm.put("Value", custval);
                                            finalal.add(finalHm);
                                        }
                                    }
                                }
                                System.out.println("finalllllllll"+finalal);
                                // The merged list is written as a Root element with one Field
                                // child per entry, carrying NAME, DISPLAYNAME, TYPE and DISPLAY
                                // attributes and the value as text, the same shape that was parsed
                                // above.
                                Element rootele = new Element("Root");
                                for(int i=0;i<finalal.size();i++){
                                    HashMap hmm1=(HashMap) finalal.get(i);
                                        String custname=(String)hmm1.get("DisplayName");
                                        String name=(String)hmm1.get("Name");
                                        String type=(String)hmm1.get("TYPE");
                                        String display=(String)hmm1.get("DISPLAY");
                                        String custval=(String)hmm1.get("Value");
                                        Element ele = new Element("Field");
                                        ele.setAttribute("NAME", name);
                                        ele.setAttribute("DISPLAYNAME", custname);
                                        ele.setAttribute("TYPE", type);
                                        ele.setAttribute("DISPLAY", display);
                                        ele.setText(custval);
                                        rootele.addContent(ele);
                                                    


                                   }
                                // XMLOutputter renders at least the Root element even when the
                                // list is empty, so customXml is never empty and the custom column
                                // is rewritten for every found item.
                                String customXml = new XMLOutputter().outputString(rootele);
                                System.out.println("customXml"+customXml);
                        
                        // The SET list is built from whichever values were collected, each
                        // preceded by a comma when sub already has content. A row with only
                        // barcode X1 and price 250, and no custom fields, gives
                        // barcode='X1',custom='<Root />',mrp_value='250'.
                        String query="UPDATE \"document\" SET ";
                        String sub="";
                        if(!barCode1.equals("")){
                         sub+="barcode='"+barCode1.replaceAll("'","''")+"'";
                        }if(!materialTypeId.equals("")){
                            if(!sub.equals("")){ sub+=",";}
                        sub+="material_type_id="+materialTypeId;
                        }if(!locId.equals("")){
                            if(!sub.equals("")){ sub+=",";}
                        // Ids are numbers and go into the SQL without quotes, while the text
                        // values below are quoted with doubled single quotes.
                        sub+="location_id="+locId;
                        }if(!sublocId.equals("")){
                            if(!sub.equals("")){ sub+=",";}
                        sub+="sub_location_id="+sublocId;
                        }if(!cursublocId.equals("")){
                            if(!sub.equals("")){ sub+=",";}
                            sub+="current_sublocation_id="+cursublocId;}
                        if(!copyNumberStr.equals("")){
                            if(!sub.equals("")){
                             sub+=",";
                            }sub+="copy_number='"+copyNumberStr.replaceAll("'", "''")+"'";
                        }

                        // call_number is set only when the 082 block ran, since callNumberStr is
                        // assigned nowhere else.
                        if(!callNumberStr.equals("")){
                            if(!sub.equals("")){
                                sub+=",";
                            }sub+="call_number='"+callNumberStr.replaceAll("'", "''")+"'";

                        }
                        // These are the values after the fill from the document row, so the stored
                        // parts and the call number agree.
                        if(!classificationNumberStr.equals("")){
                            if(!sub.equals("")){
                                sub+=",";
                            }sub+="classification_number='"+classificationNumberStr.replaceAll("'", "''")+"'";

                        }
                        if(!bookNumberStr.equals("")){
                            if(!sub.equals("")){
                                sub+=",";
                            }sub+="book_number='"+bookNumberStr.replaceAll("'", "''")+"'";

                        }
                        if(!customXml.equals("")){
                            
                            if(!sub.equals("")){ sub+=",";}
                            sub+="custom='"+customXml.replaceAll("'", "''")+"'";
                        }
                        // Price, discount and bill price are written as quoted text into
                        // mrp_value, discount and invoice_cost.
                        if(!priceStr.equals("")){
                            if(!sub.equals("")){ sub+=",";}
                        sub+="mrp_value='"+priceStr.replaceAll("'", "''")+"'";
                        }
                        if(!percentageStr.equals("")){
                            if(!sub.equals("")){ sub+=",";}
                            sub+="discount='"+percentageStr.replaceAll("'", "''")+"'";

                        }
                        if(!billPriceStr.equals("")){
                            if(!sub.equals("")){ sub+=",";}
                            sub+="invoice_cost='"+billPriceStr.replaceAll("'", "''")+"'";

                        }
                        // The UPDATE targets the item by exact accession number within the login
                        // library and is queued last, after the lookup inserts and the catalogue
                        // update, so any new ids exist when it runs.
                        query+=sub+" WHERE accession_number='"+accession1.replaceAll("'", "''")+"' and library_id="+libraryId;
                      st1.addBatch(query);
                      try{
                   // The row's batch is sent at once. A BatchUpdateException is printed,
                   // preferring the chained database error, and processing moves on to the next
                   // row; any other exception leaves the loop through the outer catch, so the
                   // remaining rows are not processed.
                   st1.executeBatch();
                } catch (BatchUpdateException b) { 
                (b.getNextException()!=null?b.getNextException():b).printStackTrace();
                }
                }
                    // The progress counter advances for every data row, including rows whose
                    // accession number was not found.
                    num++;

                        jProgressBar1.setString("Processing " + num + " of " + count);
                        jProgressBar1.setValue(num);
                        if (num == count) {
                            jProgressBar1.setString("Completed");
                            }
                    }
                    }
                }catch (Exception e) {
                    // Errors are only printed; statements already executed for earlier rows stay
                    // in the database.
                    e.printStackTrace();
                } finally {
                    try {
                        // The pooled connection is released whether the run finished or failed.
                        con.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;

            }
        };
        sw.execute();
    }

    /**
     * Clears the selected path, record count label, preview rows and progress bar, then disposes
     * the frame; count and the column indices keep their values.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt)
    {
        jTextField1.setText("");
        jLabel2.setText("");
        if (dtm != null) {
            dtm.setRowCount(0);
        }
        jProgressBar1.setValue(0);
        jProgressBar1.setString("");

        dispose();
    }

    /**
     * Clears the selected path, record count label, preview rows and progress bar but keeps the
     * frame open; count and the column indices keep their values until another file is chosen.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt)
    {
        jTextField1.setText("");
        jLabel2.setText("");
        if (dtm != null) {
            dtm.setRowCount(0);
        }
        jProgressBar1.setValue(0);
        jProgressBar1.setString("");
    }
    /**
     * jTextField1 holds the CSV path that both workers reopen, jLabel2 shows the record count, and
     * jTable1 displays dtm.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTextField jTextField1;
}
