/*
 * Builds acquisition statistics for a library in two steps inside a Swing internal frame. Step 1
 * (generateYearWiseData) reads every catalogue record and its copies from the document table. It
 * keeps copies whose invoice or entry date lies in the From–To range and adds their titles, copies
 * and cost to temp_dept_statistic_report, keyed by department, financial year, material type and
 * accession series. It then fills four tick lists with the distinct values it found. Step 2
 * (generateYearWiseReport) is shown only after Step 1 completes; it reads the ticked values and
 * writes CSV summaries and a per-accession detailed report into the chosen folder. Both steps run
 * in SwingWorkers and share the four table models, the volatile cancel flag and the financial-year
 * combo boxes, and the helper methods each parse a copy's custom XML to read one named field.
 */
package reports.acquisitions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import reports.utility.CSVWriter;
import reports.utility.NGLPreferences;
import reports.utility.StaticValues;
import reports.utility.Utility;
import reports.utility.database.ConnectionPoolFactory;

import tools.DateField;

/**
 * Keeps the Step 1 tick lists and the shared cancel flag as fields. Apart from these, the workers
 * read their inputs straight from the Swing components declared at the end of the class, such as
 * the folder field, the date range and the financial-year boxes.
 */
public class DepartmentWiseStatistcsReport extends JInternalFrame {

    private File selectedFile;
    /**
     * Departments found by Step 1. Column 0 is the Boolean tick and column 1 is the department
     * label, which Step 2 matches against the department values in the temp table.
     */
    private DefaultTableModel departmentdtm = null;
    /**
     * Financial-year labels such as 2020-2021 or Not defined, one row per distinct yearac value.
     * Every year-based report is filtered by the ticked labels.
     */
    private DefaultTableModel yearsdtm = null;
    /**
     * Material types. Column 1 shows the name and hidden column 2 keeps the material_type_id, so
     * Step 2 can filter the detailed report by id and the summaries by name.
     */
    private DefaultTableModel materialtypedtm = null;
    /**
     * Accession series found by Step 1, with the same tick and label columns as the department
     * list.
     */
    private DefaultTableModel accseriesdtm = null;

    /**
     * Cancel request shared by both workers. Cancel sets it to true and Step 1 resets it to false
     * before it starts. Each worker checks it once per record and returns early when it is set.
     * volatile makes the write from the event thread visible to the worker thread without locking.
     */
    volatile boolean flag = false;
    
    /**
     * Creates the components, then puts the four tick-list models in place of the initial models
     * that initComponents sets on the tables. It also hides the material id column and restores
     * the saved financial-year start.
     */
    public DepartmentWiseStatistcsReport() {
        initComponents();
        // The tick column has an empty header. The material header list has a third column that
        // holds the id and is hidden further down.
        String[]arr = {"","Department name"};
        String[]arr1 = {"","Year"};
        String[]arr2 = {"","Material type","matid"};
        String []arr3 = {"","Accession Series"};

        departmentdtm = new DefaultTableModel(arr,0){

            @Override
            public boolean isCellEditable(int row,int column){
                // Only the tick column can be edited, so users can select rows but cannot change
                // the labels that Step 2 matches against.
                if(column==0){
                    return true;
                }
                return false;
            }

            @Override
            public Class getColumnClass(int columnIndex)
            {
                // The column class is taken from the first row's value. Column 0 therefore reports
                // Boolean, which JTable's default renderer shows as a check box, and the label
                // column shows as text. Rows are added only by Step 1, and always with a Boolean
                // in column 0.
                return getValueAt(0, columnIndex).getClass();
            }

        };

        yearsdtm = new DefaultTableModel(arr1,0){

            @Override
            public boolean isCellEditable(int row,int column){
                if(column==0){
                    return true;
                }
                return false;
            }

            @Override
            public Class getColumnClass(int columnIndex)
            {
                return getValueAt(0, columnIndex).getClass();
            }

        };

        // Same editing rule as the department model, but with three columns instead of two.
        materialtypedtm = new DefaultTableModel(arr2,0){

            @Override
            public boolean isCellEditable(int row,int column){
                if(column==0){
                    return true;
                }
                return false;
            }

            @Override
            public Class getColumnClass(int columnIndex)
            {
                return getValueAt(0, columnIndex).getClass();
            }

        };

        accseriesdtm = new DefaultTableModel(arr3,0){

            @Override
            public boolean isCellEditable(int row,int column){
                if(column==0){
                    return true;
                }
                return false;
            }

            @Override
            public Class getColumnClass(int columnIndex)
            {
                return getValueAt(0, columnIndex).getClass();
            }

        };

        // These calls replace the four-column models set in initComponents, so initComponents has
        // to run before them.
        jTable1.setModel(departmentdtm);
        jTable2.setModel(yearsdtm);
        jTable3.setModel(materialtypedtm);
        jTable4.setModel(accseriesdtm);
        
        // Narrow tick column and wide label column. These are preferred widths, which the table
        // can still change when it is resized.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(15);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(350);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(15);
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(350);
        jTable3.getColumnModel().getColumn(0).setPreferredWidth(15);
        jTable3.getColumnModel().getColumn(1).setPreferredWidth(370);
        jTable4.getColumnModel().getColumn(0).setPreferredWidth(15);
        jTable4.getColumnModel().getColumn(1).setPreferredWidth(370);
        
        // Setting the maximum, minimum and preferred widths to 0 hides the id column on screen. It
        // stays in the model, where Step 2 reads it with getValueAt(i, 2).
        jTable3.getColumnModel().getColumn(2).setMaxWidth(0);
        jTable3.getColumnModel().getColumn(2).setMinWidth(0);
        jTable3.getColumnModel().getColumn(2).setPreferredWidth(0);

        // The saved start day and month come from the last Step 2 launch that had a folder chosen.
        // The empty default leaves the boxes at 1 January.
        try {
            String date = NGLPreferences.getUserRoot().get("Reports.FinancialYear.StartDate", "");
            String monthIndex = NGLPreferences.getUserRoot().get("Reports.FinancialYear.StartMonth", "");
            if (!date.equals("")) {
                // Selecting the saved value fires the combo box action listeners registered in
                // initComponents, so the disabled end-date boxes are recalculated at once.
                jComboBox1.setSelectedItem(date);
            }

            if (!monthIndex.equals("")) {
                // A stored month index that is not a number, or is outside 0 to 11, throws here.
                // The empty catch keeps the defaults and lets the frame open.
                jComboBox2.setSelectedIndex(Integer.parseInt(monthIndex));
            }
        } catch (Exception ex) {

        }
        // Replaces the size chosen by pack() at the end of initComponents.
        this.setSize(636, 380);
        // Step 2 stays hidden until the Step 1 worker completes and shows it, so the tick lists
        // are filled before any report reads them. Cancel hides it again.
        bnGenerate.setVisible(false);
    }

    /**
     * Lays out the frame from top to bottom: financial-year settings, date range, Step 1 button
     * and its progress bar, the four tick lists side by side, output folder, Step 2 progress bar,
     * and the action buttons. Each listener only passes the event on to a handler method below.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        
        jPanel5 = new JPanel();
        jLabel4 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jComboBox2 = new JComboBox<>();
        jLabel5 = new JLabel();
        jComboBox3 = new JComboBox<>();
        jComboBox4 = new JComboBox<>();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        tfFrom = new DateField();
        jLabel2 = new JLabel();
        tfTo = new DateField();
        jPanel3 = new JPanel();
        jButton2 = new JButton();
        jPanel11 = new JPanel();
        jProgressBar1 = new JProgressBar();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jTable1 = new JTable();
        jPanel12 = new JPanel();
        jCheckBox1 = new JCheckBox();
        jPanel13 = new JPanel();
        jPanel9 = new JPanel();
        jScrollPane3 = new JScrollPane();
        jTable2 = new JTable();
        jPanel14 = new JPanel();
        jCheckBox2 = new JCheckBox();
        jPanel15 = new JPanel();
        jPanel10 = new JPanel();
        jScrollPane4 = new JScrollPane();
        jTable3 = new JTable();
        jPanel16 = new JPanel();
        jCheckBox3 = new JCheckBox();
        jPanel17 = new JPanel();
        jPanel18 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTable4 = new JTable();
        jPanel19 = new JPanel();
        jCheckBox4 = new JCheckBox();
        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        jTextField1 = new JTextField();
        jButton1 = new JButton();
        jPanel20 = new JPanel();
        jProgressBar2 = new JProgressBar();
        jPanel1 = new JPanel();
        bnGenerate = new JButton();
        jButton3 = new JButton();
        bnClose = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Statistical reports");
        // Panels are stacked vertically in the order they are added, which is the order they
        // appear on screen.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        // Start day and start month are the editable boxes. The two end boxes after them only
        // display the derived end date.
        jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Financial Year Settings"));
        jPanel5.setLayout(new GridBagLayout());

        jLabel4.setText("Starts");
        jPanel5.add(jLabel4, new GridBagConstraints());

        // The day items are the strings 1 to 31. Both the constructor's setSelectedItem with a
        // stored string and the end-date calculation's String.valueOf match them by string
        // equality.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        jComboBox1.setPreferredSize(new Dimension(50, 24));
        jComboBox1.addActionListener((ActionEvent evt) -> {
            jComboBox1ActionPerformed(evt);
        });
        jPanel5.add(jComboBox1, new GridBagConstraints());

        // The selected index, 0 for January through 11 for December, is used directly as a
        // Calendar month.
        jComboBox2.setModel(new DefaultComboBoxModel<>(new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" }));
        jComboBox2.addActionListener((ActionEvent evt) -> {
            jComboBox2ActionPerformed(evt);
        });
        jPanel5.add(jComboBox2, new GridBagConstraints());

        jLabel5.setText("Ends");
        jPanel5.add(jLabel5, new GridBagConstraints());

        // End day and month are always computed, never chosen. The defaults 31 and December
        // (indexes 30 and 11) are one day before the default start of 1 January.
        jComboBox3.setModel(new DefaultComboBoxModel<>(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        jComboBox3.setSelectedIndex(30);
        jComboBox3.setEnabled(false);
        jComboBox3.setPreferredSize(new Dimension(50, 24));
        jPanel5.add(jComboBox3, new GridBagConstraints());

        jComboBox4.setModel(new DefaultComboBoxModel<>(new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" }));
        jComboBox4.setSelectedIndex(11);
        jComboBox4.setEnabled(false);
        jPanel5.add(jComboBox4, new GridBagConstraints());

        getContentPane().add(jPanel5);

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new GridBagLayout());

        jLabel1.setText("From");
        jPanel2.add(jLabel1, new GridBagConstraints());
        jPanel2.add(tfFrom, new GridBagConstraints());

        jLabel2.setText("To");
        jPanel2.add(jLabel2, new GridBagConstraints());
        jPanel2.add(tfTo, new GridBagConstraints());

        getContentPane().add(jPanel2);

        jPanel3.setLayout(new GridBagLayout());

        // Step 1 button. It is the only control that fills the tick lists.
        jButton2.setText("Step 1 : Generate data");
        jButton2.addActionListener((ActionEvent evt) -> {
            jButton2ActionPerformed(evt);
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 4);
        jPanel3.add(jButton2, gridBagConstraints);

        getContentPane().add(jPanel3);

        // Progress for Step 1, one step per catalogue record.
        jProgressBar1.setPreferredSize(new Dimension(448, 18));
        jPanel11.add(jProgressBar1);

        getContentPane().add(jPanel11);

        // When the row count is set to 1, GridLayout ignores the column count of 3, so the four
        // list panels added below are laid out in four equal columns.
        jPanel6.setLayout(new GridLayout(1, 3));

        jPanel7.setLayout(new BorderLayout());

        jPanel8.setBorder(BorderFactory.createTitledBorder("Departments"));
        jPanel8.setLayout(new BorderLayout());

        // Initial four-column model, replaced by departmentdtm in the constructor. The year,
        // material and series tables get the same kind of model, and it is replaced there as well.
        jTable1.setModel(new DefaultTableModel(new Object [][] { { null, null, null, null}, { null, null, null, null}, { null, null, null, null}, { null, null, null, null}  }, new String [] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        jScrollPane2.setViewportView(jTable1);

        jPanel8.add(jScrollPane2, BorderLayout.CENTER);

        jPanel7.add(jPanel8, BorderLayout.CENTER);

        jPanel12.setLayout(new BorderLayout());

        // Ticks or clears every department row. Step 1 checks this box after filling the list,
        // because every row it adds starts out ticked.
        jCheckBox1.setText("Select/UnSelect All");
        jCheckBox1.addActionListener((ActionEvent evt) -> {
            jCheckBox1ActionPerformed(evt);
        });
        jPanel12.add(jCheckBox1, BorderLayout.PAGE_START);

        jPanel7.add(jPanel12, BorderLayout.PAGE_START);

        jPanel6.add(jPanel7);

        jPanel13.setLayout(new BorderLayout());

        jPanel9.setBorder(BorderFactory.createTitledBorder("Years"));
        jPanel9.setLayout(new BorderLayout());

        jTable2.setModel(new DefaultTableModel(new Object [][] { { null, null, null, null}, { null, null, null, null}, { null, null, null, null}, { null, null, null, null}  }, new String [] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        jScrollPane3.setViewportView(jTable2);

        jPanel9.add(jScrollPane3, BorderLayout.CENTER);

        jPanel13.add(jPanel9, BorderLayout.CENTER);

        jPanel14.setLayout(new BorderLayout());

        jCheckBox2.setText("Select/UnSelect All");
        jCheckBox2.addActionListener((ActionEvent evt) -> {
            jCheckBox2ActionPerformed(evt);
        });
        jPanel14.add(jCheckBox2, BorderLayout.CENTER);

        jPanel13.add(jPanel14, BorderLayout.PAGE_START);

        jPanel6.add(jPanel13);

        jPanel15.setLayout(new BorderLayout());

        jPanel10.setBorder(BorderFactory.createTitledBorder("Material type"));
        jPanel10.setLayout(new BorderLayout());

        jTable3.setModel(new DefaultTableModel(new Object [][] { { null, null, null, null}, { null, null, null, null}, { null, null, null, null}, { null, null, null, null}  }, new String [] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        jScrollPane4.setViewportView(jTable3);

        jPanel10.add(jScrollPane4, BorderLayout.CENTER);

        jPanel15.add(jPanel10, BorderLayout.CENTER);

        jPanel16.setLayout(new BorderLayout());

        jCheckBox3.setText("Select/UnSelect All");
        jCheckBox3.addActionListener((ActionEvent evt) -> {
            jCheckBox3ActionPerformed(evt);
        });
        jPanel16.add(jCheckBox3, BorderLayout.CENTER);

        jPanel15.add(jPanel16, BorderLayout.PAGE_START);

        jPanel6.add(jPanel15);

        jPanel17.setLayout(new BorderLayout());

        jPanel18.setBorder(BorderFactory.createTitledBorder("Accession Series"));
        jPanel18.setLayout(new BorderLayout());

        jTable4.setModel(new DefaultTableModel(new Object [][] { { null, null, null, null}, { null, null, null, null}, { null, null, null, null}, { null, null, null, null}  }, new String [] { "Title 1", "Title 2", "Title 3", "Title 4" }));
        jScrollPane1.setViewportView(jTable4);

        jPanel18.add(jScrollPane1, BorderLayout.CENTER);

        jPanel17.add(jPanel18, BorderLayout.CENTER);

        jPanel19.setLayout(new BorderLayout());

        jCheckBox4.setText("Select/UnSelect All");
        jCheckBox4.addActionListener((ActionEvent evt) -> {
            jCheckBox4ActionPerformed(evt);
        });
        jPanel19.add(jCheckBox4, BorderLayout.CENTER);

        jPanel17.add(jPanel19, BorderLayout.PAGE_START);

        jPanel6.add(jPanel17);

        getContentPane().add(jPanel6);

        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        jPanel4.setLayout(new GridBagLayout());

        // Output folder. Step 2 writes every CSV file directly into it and clears the field when
        // the run ends.
        jLabel3.setText("Generate reports to folder");
        jPanel4.add(jLabel3, new GridBagConstraints());

        jTextField1.setColumns(15);
        jPanel4.add(jTextField1, new GridBagConstraints());

        // Opens the folder chooser.
        jButton1.setText("...");
        jButton1.addActionListener((ActionEvent evt) -> {
            jButton1ActionPerformed(evt);
        });
        jPanel4.add(jButton1, new GridBagConstraints());

        getContentPane().add(jPanel4);

        // Progress for the detailed report in Step 2, one step per document of the login library.
        jProgressBar2.setPreferredSize(new Dimension(448, 18));
        jPanel20.add(jProgressBar2);

        getContentPane().add(jPanel20);

        bnGenerate.setMnemonic('g');
        bnGenerate.setText("Step 2  : Generate reports");
        bnGenerate.addActionListener((ActionEvent evt) -> {
            bnGenerateActionPerformed(evt);
        });
        jPanel1.add(bnGenerate);

        jButton3.setMnemonic('C');
        jButton3.setText("Cancel");
        jButton3.addActionListener((ActionEvent evt) -> {
            jButton3ActionPerformed(evt);
        });
        jPanel1.add(jButton3);

        bnClose.setMnemonic('e');
        bnClose.setText("Close");
        bnClose.addActionListener((ActionEvent evt) -> {
            bnCloseActionPerformed(evt);
        });
        jPanel1.add(bnClose);

        getContentPane().add(jPanel1);

        // pack sizes the frame from the preferred sizes, and the constructor then replaces that
        // size with a fixed one.
        pack();
    }//GEN-END:initComponents

    /**
     * Lets the user pick an output folder. The chooser starts in the user's home directory and
     * accepts directories only.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButton1ActionPerformed
        JFileChooser jfc = new JFileChooser(new File(System.getProperty("user.home")));
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.showOpenDialog(this);
        // Nothing selected when the dialog was cancelled
        if (jfc.getSelectedFile() == null) {
            return;
        }
        // mkdirs creates the folder, and any missing parents, when the chosen name does not exist
        // yet. It does nothing for a folder that already exists.
        String mkfolder = jfc.getSelectedFile().toString();
        (new File(mkfolder)).mkdirs();
        // This field is the only place the chosen folder is kept. Step 2 reads it each time it
        // opens a file.
        jTextField1.setText(mkfolder);
        jfc.cancelSelection();
    }// GEN-LAST:event_jButton1ActionPerformed

    /**
     * Requires a folder, starts the report worker and saves the financial-year start, so the next
     * frame opens with the same start.
     */
    private void bnGenerateActionPerformed(ActionEvent evt) {// GEN-FIRST:event_bnGenerateActionPerformed

        // Only a non-empty folder text is required here. If the folder cannot be written, the
        // first FileOutputStream in the worker throws, and the run ends with the error message.
        if (jTextField1.getText() != null && !jTextField1.getText().equals("")) {
            // This call only starts the worker and returns at once, so the preferences below are
            // saved while the reports are still being written.
            generateYearWiseReport();
            // Stored as the day string and the month index, the same forms the constructor reads
            // back with setSelectedItem and setSelectedIndex.
            NGLPreferences.getUserRoot().put("Reports.FinancialYear.StartDate", jComboBox1.getSelectedItem().toString());
            NGLPreferences.getUserRoot().put("Reports.FinancialYear.StartMonth", jComboBox2.getSelectedIndex() + "");
        } else {
            JOptionPane.showMessageDialog(null, "Please select a file to generate the report");
        }

    }// GEN-LAST:event_bnGenerateActionPerformed

    /**
     * Sets the end of the financial year to the day before the chosen start. The Calendar starts
     * at today's date, so the current year is used. Example: start 1 April minus one day gives 31
     * March, so the end boxes show 31 and March. Start 1 January gives 31 December of the previous
     * year, and only the day and month are shown.
     */
    private void jComboBox1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jComboBox1ActionPerformed
        String day = jComboBox1.getSelectedItem().toString();
        int month = jComboBox2.getSelectedIndex();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, Integer.parseInt(day));
        cal.set(Calendar.MONTH, month);
        // The lenient Calendar rolls an impossible date forward before subtracting. For example,
        // start 31 February becomes 3 March in a non-leap year, so the end shows 2 March.
        cal.add(Calendar.DATE, -1);
        // The end day is matched as a string item and the end month as an index.
        jComboBox3.setSelectedItem(String.valueOf(cal.get(Calendar.DATE)));
        jComboBox4.setSelectedIndex(cal.get(Calendar.MONTH));
    }// GEN-LAST:event_jComboBox1ActionPerformed

    /**
     * Repeats the day box's calculation, so changing either part of the start keeps the end in
     * step.
     */
    private void jComboBox2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jComboBox2ActionPerformed
        String day = jComboBox1.getSelectedItem().toString();
        int month = jComboBox2.getSelectedIndex();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, Integer.parseInt(day));
        cal.set(Calendar.MONTH, month);
        cal.add(Calendar.DATE, -1);
        jComboBox3.setSelectedItem(String.valueOf(cal.get(Calendar.DATE)));
        jComboBox4.setSelectedIndex(cal.get(Calendar.MONTH));
    }// GEN-LAST:event_jComboBox2ActionPerformed

    /**
     * Only hides the frame. A running worker keeps going, and the lists and fields keep their
     * data.
     */
    private void bnCloseActionPerformed(ActionEvent evt) {// GEN-FIRST:event_bnCloseActionPerformed
        this.setVisible(false);
    }// GEN-LAST:event_bnCloseActionPerformed

    /**
     * Step 1 handler. Empties the four lists and their Select All boxes, resets the Step 2
     * progress bar, clears any cancel request left from earlier, then starts the data worker.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButton2ActionPerformed
        // The lists are emptied before the worker posts new rows, so old and new values are never
        // mixed.
        departmentdtm.setRowCount(0);
        yearsdtm.setRowCount(0);
        materialtypedtm.setRowCount(0);
        accseriesdtm.setRowCount(0);
        jCheckBox1.setSelected(false);
        jCheckBox2.setSelected(false);
        jCheckBox3.setSelected(false);
        jCheckBox4.setSelected(false);
        
        // Resetting the Step 2 bar means no progress from an earlier report stays on screen.
        jProgressBar2.setString("");
        jProgressBar2.setValue(0);
        jProgressBar2.setStringPainted(false);
        // Must be cleared before the worker starts; otherwise, after any earlier Cancel, the
        // worker would stop at its first record.
        flag = false;
        // Returns at once. The worker refills the lists and shows the Step 2 button when it
        // completes.
        generateYearWiseData();
    }// GEN-LAST:event_jButton2ActionPerformed

    /**
     * Cancel handler. Resets the form, stops a running worker at its next record through the flag,
     * and hides Step 2, so no report can run until Step 1 has filled the lists again.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButton3ActionPerformed
        tfFrom.setDate();
        tfTo.setDate();
        jProgressBar1.setString("");
        jProgressBar1.setValue(0);
        jProgressBar2.setString("");
        jProgressBar2.setValue(0);
        // Both workers test this flag once per row. A stopped Step 1 leaves the rows it already
        // wrote in the temp table. A stopped Step 2 keeps the finished files and a partial
        // detailed report.
        flag = true;
        departmentdtm.setRowCount(0);
        yearsdtm.setRowCount(0);
        materialtypedtm.setRowCount(0);
        accseriesdtm.setRowCount(0);
        
        // With the folder cleared, Step 2 asks for a folder again before it runs.
        jTextField1.setText("");
        jCheckBox1.setSelected(false);
        jCheckBox2.setSelected(false);
        jCheckBox3.setSelected(false);
        jCheckBox4.setSelected(false);
        bnGenerate.setVisible(false);

    }// GEN-LAST:event_jButton3ActionPerformed

    /**
     * Writes the check box state into the tick column of every department row. Step 2 reads those
     * values, so this selects or clears all departments at once.
     */
    private void jCheckBox1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBox1ActionPerformed
        if(jCheckBox1.isSelected()){
            for(int i=0;i<departmentdtm.getRowCount();i++){
                jTable1.setValueAt(true, i, 0);
            }
        }
        else{
            for(int i=0;i<departmentdtm.getRowCount();i++){
                jTable1.setValueAt(false, i, 0);
            }
        }
    }// GEN-LAST:event_jCheckBox1ActionPerformed

    /**
     * Same as the department box, but for every row of the year list.
     */
    private void jCheckBox2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBox2ActionPerformed
        if(jCheckBox2.isSelected()){
            for(int i=0;i<yearsdtm.getRowCount();i++){
                jTable2.setValueAt(true, i, 0);
            }
        }
        else{
            for(int i=0;i<yearsdtm.getRowCount();i++){
                jTable2.setValueAt(false, i, 0);
            }
        }
    }// GEN-LAST:event_jCheckBox2ActionPerformed

    /**
     * Same as the department box, but for every row of the material type list.
     */
    private void jCheckBox3ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBox3ActionPerformed
        if(jCheckBox3.isSelected()){
            for(int i=0;i<materialtypedtm.getRowCount();i++){
                jTable3.setValueAt(true, i, 0);
            }
        }
        else{
            for(int i=0;i<materialtypedtm.getRowCount();i++){
                jTable3.setValueAt(false, i, 0);
            }
        }
    }// GEN-LAST:event_jCheckBox3ActionPerformed

    /**
     * Same as the department box, but for every row of the accession series list.
     */
    private void jCheckBox4ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jCheckBox4ActionPerformed
        if(jCheckBox4.isSelected()){
            for(int i=0;i<accseriesdtm.getRowCount();i++){
                jTable4.setValueAt(true, i, 0);
            }
        }
        else{
            for(int i=0;i<accseriesdtm.getRowCount();i++){
                jTable4.setValueAt(false, i, 0);
            }
        }
    }// GEN-LAST:event_jCheckBox4ActionPerformed

    //------------------------------------------------------------------
    public void generateReport() {
        new SwingWorker() {

            @Override
            protected Object doInBackground() {
                Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
                try {
                    Statement stat = con.createStatement();
                    stat.executeQuery("");
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                return null;
            }
        };
    }
    //-----------------------------------------------------------------------
    public void generateYearWiseReport(){
        // Step 2 worker. It reads the four tick lists, then writes eleven CSV files into the
        // chosen folder: a department list grouped by year and series, four single-value
        // summaries, five two-value summaries and a detailed per-accession report. Each summary
        // sums every value found in temp_dept_statistic_report, then writes, numbers and totals
        // only the ticked rows.
        SwingWorker sw = new SwingWorker(){
            @Override
            protected Object doInBackground() {
                // The progress bar and folder field are changed on the event thread.
                SwingUtilities.invokeLater(() -> jProgressBar2.setStringPainted(true));
                // One pooled connection serves every query in this run. It is closed in the
                // finally block, including when the run returns after Cancel.
                Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
                // Maps material_type_id, as text, to its name. The summaries show material types
                // by name through this map.
                HashMap matnamehm = new HashMap();
                // Names of the ticked material types, which is the form in which summary rows
                // carry their material type.
                ArrayList matnamearr = new ArrayList();
                // Reused buffer that holds the rows of one summary at a time. It is cleared after
                // each file.
                ArrayList mainarr = new ArrayList();
                try{
                    Statement gst = con.createStatement();
                    String gsql = "SELECT distinct(material_type_id) FROM temp_dept_statistic_report";
                    ResultSet grs = gst.executeQuery(gsql);
                    while(grs.next()){
                        String matid = grs.getString(1);
                        Statement gst1 = con.createStatement();
                        // One name lookup per distinct id. An id with no row in
                        // adm_co_material_type gets no map entry, so later lookups joined with an
                        // empty string print the text null.
                        String sql22 = "SELECT material_type FROM adm_co_material_type WHERE material_type_id="+matid;
                        ResultSet grs1 = gst1.executeQuery(sql22);
                        while(grs1.next()){
                            // Keyed by the same id string that was read from the outer result set.
                            matnamehm.put(grs.getString(1),grs1.getString(1));
                        }
                        grs1.close();
                        gst1.close();
                    }
                    grs.close();
                    gst.close();

                    //-----------------------------------------------------
                    ArrayList depaal = new ArrayList();
                    // Ticked year labels, compared as text with the yearac values.
                    ArrayList yearal = new ArrayList();
                    ArrayList mattypeal = new ArrayList();
                    ArrayList accseriesal = new ArrayList();
                    HashMap mattyhm = new HashMap();
                    HashMap accseriehm = new HashMap();

                    // Reads the ticks set by the user. The Boolean cast relies on Step 1 always
                    // adding a Boolean in column 0.
                    for (int i = 0; i < departmentdtm.getRowCount(); i++) {
                        boolean selected = (Boolean) departmentdtm.getValueAt(i, 0);
                        if (selected) {
                            depaal.add(departmentdtm.getValueAt(i, 1).toString());
                        }
                    }

                    for (int i = 0; i < yearsdtm.getRowCount(); i++) {
                        boolean selected = (Boolean) yearsdtm.getValueAt(i, 0);
                        if (selected) {
                            yearal.add(yearsdtm.getValueAt(i, 1).toString());
                        }
                    }

                    // Ticked material types are kept twice: by hidden id, for the detailed report,
                    // which compares document ids, and by name through matnamehm, for the
                    // summaries, whose rows carry names.
                    for (int i = 0; i < materialtypedtm.getRowCount(); i++) {
                        boolean selected = (Boolean) materialtypedtm.getValueAt(i, 0);
                        if (selected) {
                            mattypeal.add(materialtypedtm.getValueAt(i, 2).toString());
                            matnamearr.add(matnamehm.get(materialtypedtm.getValueAt(i, 2).toString()));
                        }
                    }

                    for (int i = 0; i < accseriesdtm.getRowCount(); i++) {
                        boolean selected = (Boolean) accseriesdtm.getValueAt(i, 0);
                        if (selected) {
                            accseriesal.add(accseriesdtm.getValueAt(i, 1).toString());
                        }
                    }

                    //===========================================================
                    FileOutputStream fos = new FileOutputStream(jTextField1.getText()+"/DepatmentYearAndAccessionSeriesWise.csv");
                    // First file: one heading row for each year and series pair, followed by one
                    // row per ticked department with its summed titles, copies and cost. Every row
                    // has five cells.
                    Object row[] = new Object[5];
                    row[0] = "Department, Accession Series and Year wise statistical report";
                    row[1] = "";
                    row[2] = "";
                    row[3] = "";
                    row[4] = "";
                    CSVWriter.writeRow(fos, row);

                    // The second row names the grouping, and each group heading below follows the
                    // form Year (Accession Series).
                    row = new Object[5];
                    row[0] = "Year (Accession Series)";
                    row[1] = "";
                    row[2] = "";
                    row[3] = "";
                    row[4] = "";
                    CSVWriter.writeRow(fos, row);

                    // The first cell of department rows is left empty so that they sit under the
                    // pair heading.
                    row = new Object[5];
                    row[0] = "";
                    row[1] = "Department";
                    row[2] = "Titles";
                    row[3] = "Copies";
                    row[4] = "Cost";
                    CSVWriter.writeRow(fos, row);

                    // A year or series list without any tick adds false, so the query then returns no
                    // pair, as the other files list none. The TreeSet below sorts the pairs anyway.
                    String sqlMain = "select yearac, accession_series from temp_dept_statistic_report";

                    // Example: with years 2019-2020 and 2020-2021 and series A ticked, this builds
                    // ' yearac in(?,?) and accession_series in(?)'. The values are bound in the
                    // same order further down.
                    String sqll = "";
                    if(yearal.size()>0){
                        sqll += " yearac in(";
                        for (int i = 0; i < yearal.size(); i++) {
                            sqll += "?";

                            if(yearal.size()-1!=i){
                                sqll +=",";
                            }
                        }
                        sqll = sqll+")";
                    }
                    else{
                        sqll += " false";
                    }

                    if(accseriesal.size()>0){
                        if(!sqll.equals("")){
                            sqll +=" and accession_series in(";
                        }
                        else{
                            sqll +=" accession_series in(";
                        }
                        for (int i = 0; i < accseriesal.size(); i++) {
                            sqll += "?";

                            if(accseriesal.size()-1!=i){
                                sqll +=",";
                            }
                        }
                        sqll = sqll + ")";
                    }
                    else{
                        sqll += " and false";
                    }

                    if(!sqll.equals("")){
                        sqlMain += " where "+sqll;
                        sqlMain +=" order by yearac";
                    }

                    // Values are bound in the order of the ? markers, years first and then series,
                    // so the two loops must follow the order of the clauses above.
                    PreparedStatement stat = con.prepareStatement(sqlMain);
                    // paramIndex starts at 1 because JDBC parameters are numbered from 1.
                    int paramIndex = 1;
                    for (int i = 0; i < yearal.size(); i++) {
                        stat.setString(paramIndex++, yearal.get(i).toString());
                    }
                    for (int i = 0; i < accseriesal.size(); i++) {
                        stat.setString(paramIndex++, accseriesal.get(i).toString());
                    }
                    ResultSet rs = stat.executeQuery();
                    // A TreeSet of 'year,series' strings drops duplicate pairs and orders them as
                    // text. Duplicates arise because the temp table also splits rows by department
                    // and material type. Example: '2019-2020,A' sorts before '2020-2021,A'.
                    SortedSet hsX = new TreeSet();
                    while(rs.next()){
                        // Columns 1 and 2 are yearac and accession_series, joined with a comma.
                        hsX.add(rs.getString(1)+","+rs.getString(2));
                    }

                    // The groups are written in the TreeSet's text order.
                    Iterator itr = hsX.iterator();
                    while(itr.hasNext()){
                        String str = itr.next().toString();
                        // The year is the second-to-last comma piece and the series is the last.
                        // This holds as long as the series contains no comma; year labels such as
                        // 2020-2021 or Not defined never do.
                        String[]str1 = str.split(",");
                        String yearStr = str1[str1.length-2];
                        String  accser = str1[str1.length-1];
                        
                        row = new Object[5];
                        // Heading cell such as 2020-2021 (A).
                        row[0] = yearStr+" ("+accser+")";
                        row[1] = "";
                        row[2] = "";
                        row[3] = "";
                        row[4] = "";
                        CSVWriter.writeRow(fos, row);

                        //-----------------------------------------------------
                        String sqll2 = "select * from temp_dept_statistic_report where yearac=? and accession_series=?";
                        // For each pair, the rows of the ticked departments. The department clause
                        // comes first among the added clauses, which matches the binding order
                        // further down.
                        if(depaal.size()>0){
                            sqll2 +=" and department in(";
                            for (int i = 0; i < depaal.size(); i++) {
                                sqll2 += "?";
                                if(depaal.size()-1!=i){
                                    sqll2 +=",";
                                }
                            }
                            sqll2 = sqll2 + ")";
                        }
                        else{
                            // With no department ticked, ' and false' is added, so the pair
                            // heading is written with no department rows under it.
                            sqll2 += " and false";
                        }

                        // Every pair listed here already passed the year and series ticks, so
                        // these clauses hold for each row that matches the pair.
                        if (yearal.size() > 0) {
                            sqll2 += " and yearac in(";
                            for (int i = 0; i < yearal.size(); i++) {
                                sqll2 += "?";
                                if (yearal.size() - 1 != i) {
                                    sqll2 += ",";
                                }
                            }
                            sqll2 = sqll2 + ")";
                        }

                        if (accseriesal.size() > 0) {
                            sqll2 += " and accession_series in(";
                            for (int i = 0; i < accseriesal.size(); i++) {
                                sqll2 += "?";
                                if (accseriesal.size() - 1 != i) {
                                    sqll2 += ",";
                                }
                            }
                            sqll2 = sqll2+")";
                        }

                        // Values are bound in the order the clauses were added: the pair's year
                        // and series, then the departments, years and series.
                        sqll2+=" order by department";
                        PreparedStatement stat2 = con.prepareStatement(sqll2);
                        // Binding starts at 1 and moves up once per value, so the value counts
                        // must match the ? markers added above.
                        int paramIndex2 = 1;
                        stat2.setString(paramIndex2++, yearStr);
                        stat2.setString(paramIndex2++, accser);
                        for (int i = 0; i < depaal.size(); i++) {
                            stat2.setString(paramIndex2++, depaal.get(i).toString());
                        }
                        for (int i = 0; i < yearal.size(); i++) {
                            stat2.setString(paramIndex2++, yearal.get(i).toString());
                        }
                        for (int i = 0; i < accseriesal.size(); i++) {
                            stat2.setString(paramIndex2++, accseriesal.get(i).toString());
                        }
                        ResultSet rs2 = stat2.executeQuery();

                        // The temp table holds one row per department, year, material type and
                        // series, so one department can return several rows for a pair, and they
                        // are summed here. Example: rows (2 titles, 3 copies, 100.0) and (1, 1,
                        // 50.0) for the same department give (3, 4, 150.0).
                        Hashtable ht = new Hashtable();
                        while(rs2.next()) {
                            String department = rs2.getString("department");

                            // Titles and copies are read as int and cost as double, each by column
                            // name.
                            Object[] ob = new Object[3];
                            ob[0] = rs2.getInt("nooftitles");
                            ob[1] = rs2.getInt("noofcopies");
                            ob[2] = rs2.getDouble("cost");
                            if(ht.containsKey(department)){

                                Object[] chob = (Object[]) ht.get(department);
                                // The stored sums are read back as text, parsed, and this row's
                                // values are added to them.
                                chob[0] = Integer.parseInt(chob[0].toString()) + Integer.parseInt(ob[0].toString());
                                chob[1] = Integer.parseInt(chob[1].toString()) + Integer.parseInt(ob[1].toString());
                                chob[2] = Double.parseDouble(chob[2].toString()) + Double.parseDouble(ob[2].toString());
                                ht.remove(department);
                                ht.put(department, chob);
                            }
                            else{
                                ht.put(department, ob);
                            }
                        }
                        rs2.next();
                        stat2.close();
                        // Department rows come out in the Hashtable's key order, which is
                        // unspecified, not in the query's ORDER BY order.
                        Enumeration em = ht.keys();
                        while (em.hasMoreElements()) {
                            String key = (String) em.nextElement();

                            Object[] chob = (Object[]) ht.get(key);
                            row = new Object[5];
                            row[0] = "";
                            row[1] = key;
                            row[2] = chob[0];
                            row[3] = chob[1];
                            row[4] = chob[2];
                            CSVWriter.writeRow(fos, row);
                        }
                    }
                    // The outer query and the first file are closed only after every pair has been
                    // written.
                    rs.close();
                    stat.close();
                    fos.close();
                    //===========================================================

                    FileOutputStream yearfos = new FileOutputStream(jTextField1.getText() + "/YearWise.csv");
                    // Year summary: one row per year with sums over all departments, material
                    // types and series, then a blank row and a total.
                    Object[] row1 = new Object[5];
                    row1[0] = "Year wise Report";
                    row1[1] = "";
                    row1[2] = "";
                    row1[3] = "";
                    row1[4] = "";
                    CSVWriter.writeRow(yearfos, row1);
                    
                    // Column header row. S.No. is filled later with the renumbered index.
                    row1 = new Object[5];
                    row1[0] = "S.No.";
                    row1[1] = "Year";
                    row1[2] = "No.Title(Unique title)";
                    row1[3] = "total copies of the titles(Multiple title)";
                    row1[4] = "total cost";
                    CSVWriter.writeRow(yearfos, row1);
                    
                    // Every year in the temp table is summed, ticked or not. The tick filter is
                    // applied after sorting.
                    gst = con.createStatement();
                    String ysql = "SELECT distinct(yearac) FROM temp_dept_statistic_report order by yearac";
                    grs = gst.executeQuery(ysql);
                    // county numbers rows in reading order. That number is replaced when a row is
                    // written.
                    int county=1;
                    int titley=0, copyy=0;
                    double costy = 0;
                    while (grs.next()) {
                        String year=grs.getString(1);
                        // The sums come back as text and are parsed when the totals are added.
                        String ysql1 = "SELECT sum(nooftitles), sum(noofcopies), sum(cost) FROM temp_dept_statistic_report where yearac=?";
                        PreparedStatement st1 = con.prepareStatement(ysql1);
                        st1.setString(1, year);
                        ResultSet rs1 = st1.executeQuery();
                        while (rs1.next()) {
                            Object[] ob = new Object[5];
                            ob[0] = county;
                            ob[1] = year;
                            ob[2] = rs1.getString(1);
                            ob[3] = rs1.getString(2);
                            ob[4] = rs1.getString(3);
                            mainarr.add(ob);
                            county++;
                        }
                        rs1.close();
                        st1.close();
                    }
                    // Rows are ordered with DeptYearMatTypeComparator, using its YEAR_COMP
                    // setting, before they are numbered.
                    Collections.sort(mainarr, new DeptYearMatTypeComparator(1, DeptYearMatTypeComparator.YEAR_COMP));

                    // k renumbers only the rows that pass the tick filter, so S.No. runs 1, 2, 3
                    // without gaps, and the totals add only the rows written. Example: with years
                    // A, B and C and only A and C ticked, A is written as 1 and C as 2, and the
                    // total is A plus C.
                    int k=0;
                    for(int i=0;i<mainarr.size();i++){
                        Object[] object = (Object[]) mainarr.get(i);
                        if(yearal.contains(object[1])){
                            k++;
                            object[0]=k;
                            // Integer.parseInt needs whole-number text for titles and copies,
                            // while cost is parsed as a double.
                            titley+=Integer.parseInt(object[2]+"");
                            copyy+=Integer.parseInt(object[3]+"");
                            costy+=Double.parseDouble(object[4]+"");
                            CSVWriter.writeRow(yearfos, object);
                        }
                    }
                    // k and mainarr are reset because the next summary reuses both.
                    k=0;
                    mainarr.clear();
                    grs.close();
                    gst.close();

                    // A blank row separates the data rows from the Total row.
                    row1 = new Object[5];
                    row1[0] ="";
                    row1[1] ="";
                    row1[2] ="";
                    row1[3] ="";
                    row1[4] ="";
                    CSVWriter.writeRow(yearfos, row1);

                    row1 = new Object[5];
                    row1[0] ="";
                    row1[1] ="Total";
                    row1[2] =titley;
                    row1[3] =copyy;
                    row1[4] =costy;
                    CSVWriter.writeRow(yearfos, row1);
                    yearfos.close();
                    //===========================================================
                    FileOutputStream departmentfos = new FileOutputStream(jTextField1.getText() + "/DepartmentWise.csv");
                    // Department summary, built the same way as the year summary and filtered by
                    // the ticked department labels.
                    Object[] row2 = new Object[5];
                    row2[0] = "Department wise Report";
                    row2[1] = "";
                    row2[2] = "";
                    row2[3] = "";
                    row2[4] = "";
                    CSVWriter.writeRow(departmentfos, row2);

                    row2 = new Object[5];
                    row2[0] = "S.No.";
                    row2[1] = "Department";
                    row2[2] = "No.Title(Unique title)";
                    row2[3] = "total copies of the titles(Multiple title)";
                    row2[4] = "total cost";
                    CSVWriter.writeRow(departmentfos, row2);

                    gst = con.createStatement();
                    String dsql = "SELECT distinct(department) FROM temp_dept_statistic_report order by department";
                    grs = gst.executeQuery(dsql);
                    int countd = 1;
                    int titled = 0, copyd = 0;
                    double costd = 0;
                    
                    // One sum query per distinct department, with the department bound as a
                    // parameter.
                    while (grs.next()) {
                        String depart = grs.getString(1);
                        String dsql1 = "SELECT sum(nooftitles), sum(noofcopies), sum(cost) FROM temp_dept_statistic_report where department=?";
                        PreparedStatement st1 = con.prepareStatement(dsql1);
                        st1.setString(1, depart);
                        ResultSet rs1 = st1.executeQuery();
                        while (rs1.next()) {
                            Object[] ob = new Object[5];
                            ob[0] = countd;
                            ob[1] = depart;
                            ob[2] = rs1.getString(1);
                            ob[3] = rs1.getString(2);
                            ob[4] = rs1.getString(3);
                            mainarr.add(ob);
                            countd++;
                        }
                        rs1.close();
                        st1.close();
                    }

                    // Sorted with the comparator's DEPT_COMP setting before numbering.
                    Collections.sort(mainarr, new DeptYearMatTypeComparator(1, DeptYearMatTypeComparator.DEPT_COMP));
                    for (int i = 0; i < mainarr.size(); i++){
                        Object[] obj = (Object[]) mainarr.get(i);
                        // Ticked departments are compared by label with the text read from the
                        // temp table.
                        if (depaal.contains(obj[1])) {
                            k++;
                            obj[0] = k;
                            titled += Integer.parseInt(obj[2] + "");
                            copyd += Integer.parseInt(obj[3] + "");
                            costd += Double.parseDouble(obj[4] + "");
                            CSVWriter.writeRow(departmentfos, obj);
                        }
                    }

                    k = 0;
                    mainarr.clear();
                    grs.close();
                    gst.close();

                    row2 = new Object[5];
                    row2[0] ="";
                    row2[1] ="";
                    row2[2] ="";
                    row2[3] ="";
                    row2[4] ="";
                    CSVWriter.writeRow(departmentfos, row2);

                    row2 = new Object[5];
                    row2[0] ="";
                    row2[1] ="Total";
                    row2[2] = titled;
                    row2[3] = copyd;
                    row2[4] = costd;
                    CSVWriter.writeRow(departmentfos, row2);
                    departmentfos.close();
                    //===========================================================
                    FileOutputStream materialfos = new FileOutputStream(jTextField1.getText() + "/MaterialTypeWise.csv");
                    // Material type summary. Sums are taken per material_type_id, but rows show
                    // and are filtered by name.
                    Object[] row3 = new Object[5];
                    row3[0] = "Material type wise Report";
                    row3[1] = "";
                    row3[2] = "";
                    row3[3] = "";
                    row3[4] = "";
                    CSVWriter.writeRow(materialfos, row3);

                    row3 = new Object[5];
                    row3[0] = "S.No.";
                    row3[1] = "Material Type";
                    row3[2] = "No.Title(Unique title)";
                    row3[3] = "total copies of the titles(Multiple title)";
                    row3[4] = "total cost";
                    CSVWriter.writeRow(materialfos, row3);
                    
                    // Ids are read in id order; the order of the printed rows comes from the sort
                    // below.
                    gst = con.createStatement();
                    String msql = "SELECT distinct(material_type_id) FROM temp_dept_statistic_report order by material_type_id";
                    grs = gst.executeQuery(msql);
                    int countm = 1;
                    int titlem=0, copym=0;
                    double costm = 0;
                    
                    while (grs.next()) {
                        String materialid=grs.getString(1);
                        Statement st1 = con.createStatement();
                        // Sums for one material type id. The id is written into the query text.
                        String msql1 = "SELECT sum(nooftitles), sum(noofcopies), sum(cost) FROM temp_dept_statistic_report where material_type_id="+materialid;
                        ResultSet rs1 = st1.executeQuery(msql1);
                        while (rs1.next()) {
                            Object[] ob = new Object[5];
                            ob[0] = countm;
                            // An unknown id prints as the text null, because the map lookup is
                            // joined with an empty string.
                            ob[1] = matnamehm.get(materialid)+"";
                            ob[2] = rs1.getString(1);
                            ob[3] = rs1.getString(2);
                            ob[4] = rs1.getString(3);
                            mainarr.add(ob);
                            countm++;
                        }
                        rs1.close();
                        st1.close();
                    }

                    // Sorted with the MATYPE_COMP setting. At this point cell 1 holds the material
                    // name.
                    Collections.sort(mainarr, new DeptYearMatTypeComparator(1, DeptYearMatTypeComparator.MATYPE_COMP));
                    for (int i = 0; i < mainarr.size(); i++) {
                        Object[] obj = (Object[]) mainarr.get(i);
                        // Filtering is by name, so material types that share a name are kept or
                        // dropped together.
                        if (matnamearr.contains(obj[1])) {
                            k++;
                            obj[0] = k;
                            titlem += Integer.parseInt(obj[2] + "");
                            copym += Integer.parseInt(obj[3] + "");
                            costm += Double.parseDouble(obj[4] + "");
                            CSVWriter.writeRow(materialfos, obj);
                        }
                    }

                    k = 0;
                    mainarr.clear();
                    grs.close();
                    gst.close();

                    row3 = new Object[5];
                    row3[0] ="";
                    row3[1] ="";
                    row3[2] ="";
                    row3[3] ="";
                    row3[4] ="";
                    CSVWriter.writeRow(materialfos, row3);

                    row3 = new Object[5];
                    row3[0] ="";
                    row3[1] ="Total";
                    row3[2] = titlem;
                    row3[3] = copym;
                    row3[4] = costm;
                    CSVWriter.writeRow(materialfos, row3);
                    materialfos.close();
                    //===========================================================
                    FileOutputStream accseriesfos = new FileOutputStream(jTextField1.getText() + "/AccessionSeriesWise.csv");
                    // Accession series summary, built the same way and filtered by the ticked
                    // series labels.
                    Object[] rowas = new Object[5];
                    rowas[0] = "Accession Series wise Report";
                    rowas[1] = "";
                    rowas[2] = "";
                    rowas[3] = "";
                    rowas[4] = "";
                    CSVWriter.writeRow(accseriesfos, rowas);

                    rowas = new Object[5];
                    rowas[0] = "S.No.";
                    rowas[1] = "Accession Series";
                    rowas[2] = "No.Title(Unique title)";
                    rowas[3] = "total copies of the titles(Multiple title)";
                    rowas[4] = "total cost";
                    CSVWriter.writeRow(accseriesfos, rowas);

                    // Distinct series in text order, each then summed with the series bound as a
                    // parameter.
                    gst = con.createStatement();
                    String assql = "SELECT distinct(accession_series) FROM temp_dept_statistic_report order by accession_series";
                    grs = gst.executeQuery(assql);
                    int countas = 1;
                    int titleas=0, copyas=0;
                    double costas = 0;
                    while (grs.next()) {
                        String accser=grs.getString(1);
                        String assql1 = "SELECT sum(nooftitles), sum(noofcopies), sum(cost) FROM temp_dept_statistic_report where accession_series=?";
                        PreparedStatement st1 = con.prepareStatement(assql1);
                        st1.setString(1, accser);
                        ResultSet rs1 = st1.executeQuery();
                        while (rs1.next()) {
                            Object[] ob = new Object[5];
                            ob[0] = countas;
                            ob[1] = accser;
                            ob[2] = rs1.getString(1);
                            ob[3] = rs1.getString(2);
                            ob[4] = rs1.getString(3);
                            mainarr.add(ob);
                            countas++;
                        }
                        rs1.close();
                        st1.close();
                    }

                    // Sorted with the ACC_SERIES_COMP setting before the ticked rows are numbered.
                    Collections.sort(mainarr, new DeptYearMatTypeComparator(1, DeptYearMatTypeComparator.ACC_SERIES_COMP));
                    for (int i = 0; i < mainarr.size(); i++) {
                        Object[] obj = (Object[]) mainarr.get(i);
                        // Series are matched by label, as read from the temp table.
                        if (accseriesal.contains(obj[1])) {
                            k++;
                            obj[0] = k;
                            titleas += Integer.parseInt(obj[2] + "");
                            copyas += Integer.parseInt(obj[3] + "");
                            costas += Double.parseDouble(obj[4] + "");
                            CSVWriter.writeRow(accseriesfos, obj);
                        }
                    }

                    k = 0;
                    mainarr.clear();
                    grs.close();
                    gst.close();

                    rowas = new Object[5];
                    rowas[0] = "";
                    rowas[1] = "";
                    rowas[2] = "";
                    rowas[3] = "";
                    rowas[4] = "";
                    CSVWriter.writeRow(accseriesfos, rowas);

                    rowas = new Object[5];
                    rowas[0] = "";
                    rowas[1] = "Total";
                    rowas[2] = titleas;
                    rowas[3] = copyas;
                    rowas[4] = costas;
                    CSVWriter.writeRow(accseriesfos, rowas);
                    accseriesfos.close();
                    //===========================================================
                    FileOutputStream materialyearfos = new FileOutputStream(jTextField1.getText()+"/MaterialTypeYearWise.csv");
                    // Year and material type summary. Each row has six cells, with the year in
                    // cell 1 and the material name in cell 2, and a row is written only when both
                    // are ticked.
                    Object[] row4 = new Object[6];
                    row4[0] = "Year and Material wise Report";
                    row4[1] = "";
                    row4[2] = "";
                    row4[3] = "";
                    row4[4] = "";
                    row4[5] = "";
                    CSVWriter.writeRow(materialyearfos, row4);

                    row4 = new Object[6];
                    row4[0] = "S.No.";
                    row4[1] = "Year";
                    row4[2] = "Material Type";
                    row4[3] = "No.Title(Unique title)";
                    row4[4] = "total copies of the titles(Multiple title)";
                    row4[5] = "total cost";
                    CSVWriter.writeRow(materialyearfos, row4);
                    
                    gst = con.createStatement();
                    // GROUP BY returns each material type and year pair that occurs once; a second
                    // query then sums that pair.
                    String mysql = "SELECT material_type_id, yearac FROM temp_dept_statistic_report group by material_type_id, yearac";
                    grs = gst.executeQuery(mysql);
                    int countmy = 1;
                    int titlemy=0, copymy = 0;
                    double costmy = 0;
                    while (grs.next()) {
                        String materialid=grs.getString(1);
                        String year=grs.getString(2);
                        // The year is bound, while the material id read from the temp table is
                        // written into the query text.
                        String mysql1 = "SELECT sum(nooftitles), sum(noofcopies), sum(cost) FROM temp_dept_statistic_report where material_type_id="+materialid+" and yearac=?";
                        PreparedStatement st1 = con.prepareStatement(mysql1);
                        st1.setString(1, year);
                        ResultSet rs1 = st1.executeQuery();
                        while (rs1.next()) {
                            Object[] ob = new Object[6];
                            ob[0] = countmy;
                            ob[1] = year;
                            // The name goes in cell 2, so the filter below compares names.
                            ob[2] = matnamehm.get(materialid)+"";
                            ob[3] = rs1.getString(1);
                            ob[4] = rs1.getString(2);
                            ob[5] = rs1.getString(3);
                            mainarr.add(ob);
                            countmy++;
                        }
                        rs1.close();
                        st1.close();
                    }

                    // Sorted with the YEAR_COMP setting of the comparator.
                    Collections.sort(mainarr, new DeptYearMatTypeComparator(1, DeptYearMatTypeComparator.YEAR_COMP));
                    for(int i=0;i<mainarr.size();i++){
                        Object[] obj = (Object[]) mainarr.get(i);
                        // Both conditions must hold, so a ticked year whose material type is not
                        // ticked drops the row.
                        if(yearal.contains(obj[1])&&matnamearr.contains(obj[2])){
                            k++;
                            obj[0]=k;
                            titlemy += Integer.parseInt(obj[3] + "");
                            copymy += Integer.parseInt(obj[4] + "");
                            costmy += Double.parseDouble(obj[5] + "");
                            CSVWriter.writeRow(materialyearfos, obj);
                        }
                    }

                    k=0;
                    mainarr.clear();
                    grs.close();
                    gst.close();
                    
                    row4 = new Object[6];
                    row4[0] ="";
                    row4[1] ="";
                    row4[2] ="";
                    row4[3] ="";
                    row4[4] ="";
                    row4[5] ="";
                    CSVWriter.writeRow(materialyearfos, row4);

                    // In a six-cell total row, the second label cell stays empty and the sums move
                    // one cell to the right.
                    row4 = new Object[6];
                    row4[0] ="";
                    row4[1] ="Total";
                    row4[2] ="";
                    row4[3] =titlemy;
                    row4[4] =copymy;
                    row4[5] =costmy;
                    CSVWriter.writeRow(materialyearfos, row4);
                    materialyearfos.close();
                    //===========================================================
                    FileOutputStream departmentyearfos = new FileOutputStream(jTextField1.getText() + "/DepartmentYearWise.csv");
                    // Year and department summary, filtered on both the year ticks and the
                    // department ticks.
                    Object[] row5 = new Object[6];
                    row5[0] = "Year and Department wise Report";
                    row5[1] = "";
                    row5[2] = "";
                    row5[3] = "";
                    row5[4] = "";
                    row5[5] = "";
                    CSVWriter.writeRow(departmentyearfos, row5);

                    row5 = new Object[6];
                    row5[0] = "S.No.";
                    row5[1] = "Year";
                    row5[2] = "Department";
                    row5[3] = "No.Title(Unique title)";
                    row5[4] = "total copies of the titles(Multiple title)";
                    row5[5] = "total cost";
                    CSVWriter.writeRow(departmentyearfos, row5);

                    gst = con.createStatement();
                    // One row per department and year pair that occurs in the temp table.
                    String dysql = "SELECT department, yearac FROM temp_dept_statistic_report group by department, yearac";
                    grs = gst.executeQuery(dysql);
                    int countdy = 1;
                    int titledy = 0, copydy = 0;
                    double costdy = 0;
                    while (grs.next()) {
                        String depart = grs.getString(1);
                        String year=grs.getString(2);
                        // Both values are bound, department first and then year.
                        String dysql1 = "SELECT sum(nooftitles), sum(noofcopies), sum(cost) FROM temp_dept_statistic_report where department=? and yearac=?";
                        PreparedStatement st1 = con.prepareStatement(dysql1);
                        st1.setString(1, depart);
                        st1.setString(2, year);
                        ResultSet rs1 = st1.executeQuery();
                        while (rs1.next()) {
                            Object[] ob = new Object[6];
                            ob[0] = countdy;
                            // The year goes into cell 1 and the department into cell 2, the
                            // reverse of the query's column order, to match the header.
                            ob[1] = year;
                            ob[2] = depart;
                            ob[3] = rs1.getString(1);
                            ob[4] = rs1.getString(2);
                            ob[5] = rs1.getString(3);
                            mainarr.add(ob);
                            countdy++;
                        }
                        rs1.close();
                        st1.close();
                    }

                    // Sorted with the YEAR_COMP setting before numbering.
                    Collections.sort(mainarr, new DeptYearMatTypeComparator(1, DeptYearMatTypeComparator.YEAR_COMP));
                    for(int i=0;i<mainarr.size();i++){
                        Object[] obj = (Object[]) mainarr.get(i);
                        // The year in cell 1 and the department in cell 2 must both be ticked.
                        if (yearal.contains(obj[1]) && depaal.contains(obj[2])) {
                            k++;
                            obj[0] = k;
                            titledy += Integer.parseInt(obj[3] + "");
                            copydy += Integer.parseInt(obj[4] + "");
                            costdy += Double.parseDouble(obj[5] + "");
                            CSVWriter.writeRow(departmentyearfos, obj);
                        }
                    }

                    k = 0;
                    mainarr.clear();
                    grs.close();
                    gst.close();

                    row5 = new Object[6];
                    row5[0] ="";
                    row5[1] ="";
                    row5[2] ="";
                    row5[3] ="";
                    row5[4] ="";
                    row5[5] ="";
                    CSVWriter.writeRow(departmentyearfos, row5);

                    row5 = new Object[6];
                    row5[0] = "";
                    row5[1] = "Total";
                    row5[2] = "";
                    row5[3] = titledy;
                    row5[4] = copydy;
                    row5[5] = costdy;
                    CSVWriter.writeRow(departmentyearfos, row5);
                    departmentyearfos.close();
                    //===========================================================
                    FileOutputStream departmentmaterialfos = new FileOutputStream(jTextField1.getText() + "/DepartmentMaterialTypeWise.csv");
                    // Department and material type summary. Material names come from matnamehm,
                    // and the filter compares names.
                    Object[] row6 = new Object[6];
                    row6[0] = "Department and Material type Report";
                    row6[1] = "";
                    row6[2] = "";
                    row6[3] = "";
                    row6[4] = "";
                    row6[5] = "";
                    CSVWriter.writeRow(departmentmaterialfos, row6);

                    row6 = new Object[6];
                    row6[0] = "S.No.";
                    row6[1] = "Department";
                    row6[2] = "Material Type";
                    row6[3] = "No.Title(Unique title)";
                    row6[4] = "total copies of the titles(Multiple title)";
                    row6[5] = "total cost";
                    CSVWriter.writeRow(departmentmaterialfos, row6);

                    gst = con.createStatement();
                    // One row per department and material type pair; the id is shown by name
                    // later.
                    String dmsql = "SELECT department, material_type_id FROM temp_dept_statistic_report group by department, material_type_id";
                    grs = gst.executeQuery(dmsql);
                    int countdm = 1;
                    int titledm=0, copydm=0;
                    double costdm = 0;
                    while (grs.next()) {
                        String depart = grs.getString(1);
                        String materialid=grs.getString(2);
                        // The department is bound, and the material id is written into the query
                        // text.
                        String dmsql1 = "SELECT sum(nooftitles), sum(noofcopies), sum(cost) FROM temp_dept_statistic_report where department=? and material_type_id="+materialid;
                        PreparedStatement st1 = con.prepareStatement(dmsql1);
                        st1.setString(1, depart);
                        ResultSet rs1 = st1.executeQuery();
                        while (rs1.next()) {
                            Object[] ob = new Object[6];
                            ob[0] = countdm;
                            ob[1] = depart;
                            ob[2] = matnamehm.get(materialid)+"";
                            ob[3] = rs1.getString(1);
                            ob[4] = rs1.getString(2);
                            ob[5] = rs1.getString(3);
                            mainarr.add(ob);
                            countdm++;
                        }
                        rs1.close();
                        st1.close();
                    }

                    // Sorted with the DEPT_COMP setting before numbering.
                    Collections.sort(mainarr, new DeptYearMatTypeComparator(1, DeptYearMatTypeComparator.DEPT_COMP));
                    for(int i=0;i<mainarr.size();i++){
                        Object[] obj = (Object[]) mainarr.get(i);
                        // The department in cell 1 and the material name in cell 2 must both be
                        // ticked.
                        if (depaal.contains(obj[1]) && matnamearr.contains(obj[2])) {
                            k++;
                            obj[0] = k;
                            titledm += Integer.parseInt(obj[3] + "");
                            copydm += Integer.parseInt(obj[4] + "");
                            costdm += Double.parseDouble(obj[5] + "");
                            CSVWriter.writeRow(departmentmaterialfos, obj);
                        }
                    }

                    k = 0;
                    mainarr.clear();
                    grs.close();
                    gst.close();

                    row6 = new Object[6];
                    row6[0] = "";
                    row6[1] = "";
                    row6[2] = "";
                    row6[3] = "";
                    row6[4] = "";
                    row6[5] = "";
                    CSVWriter.writeRow(departmentmaterialfos, row6);

                    row6 = new Object[6];
                    row6[0] = "";
                    row6[1] = "Total";
                    row6[2] = "";
                    row6[3] = titledm;
                    row6[4] = copydm;
                    row6[5] = costdm;
                    CSVWriter.writeRow(departmentmaterialfos, row6);
                    departmentmaterialfos.close();
                    //===========================================================
                    FileOutputStream yearaccseriesfos = new FileOutputStream(jTextField1.getText() + "/AccessionSeriesYearWise.csv");
                    // Year and accession series summary, filtered on both the year ticks and the
                    // series ticks.
                    Object[] row7 = new Object[6];
                    row7[0] = "Year and Accession Series Report";
                    row7[1] = "";
                    row7[2] = "";
                    row7[3] = "";
                    row7[4] = "";
                    row7[5] = "";
                    CSVWriter.writeRow(yearaccseriesfos, row7);

                    row7 = new Object[6];
                    row7[0] = "S.No.";
                    row7[1] = "Year";
                    row7[2] = "Accession Series";
                    row7[3] = "No.Title(Unique title)";
                    row7[4] = "total copies of the titles(Multiple title)";
                    row7[5] = "total cost";
                    CSVWriter.writeRow(yearaccseriesfos, row7);
                    
                    gst = con.createStatement();
                    // Pairs are read series first, then stored year first to match the column
                    // headers.
                    String yassql = "SELECT accession_series, yearac FROM temp_dept_statistic_report group by accession_series, yearac";
                    grs = gst.executeQuery(yassql);
                    int countyas = 1;
                    int titleyas = 0, copyyas = 0;
                    double costyas =0;
                    while (grs.next()) {
                        String accser=grs.getString(1);
                        String year=grs.getString(2);
                        String yassql1 = "SELECT sum(nooftitles), sum(noofcopies), sum(cost) FROM temp_dept_statistic_report where accession_series=? and yearac=?";
                        PreparedStatement st1 = con.prepareStatement(yassql1);
                        st1.setString(1, accser);
                        st1.setString(2, year);
                        ResultSet rs1 = st1.executeQuery();
                        while (rs1.next()) {
                            Object[] ob = new Object[6];
                            ob[0] = countyas;
                            ob[1] = year;
                            ob[2] = accser;
                            ob[3] = rs1.getString(1);
                            ob[4] = rs1.getString(2);
                            ob[5] = rs1.getString(3);
                            mainarr.add(ob);
                            countyas++;
                        }
                        rs1.close();
                        st1.close();
                    }

                    // Sorted with the YEAR_COMP setting before numbering.
                    Collections.sort(mainarr, new DeptYearMatTypeComparator(1, DeptYearMatTypeComparator.YEAR_COMP));
                    for(int i=0;i<mainarr.size();i++){
                        Object[] obj = (Object[]) mainarr.get(i);
                        // The year in cell 1 and the series in cell 2 must both be ticked.
                        if (yearal.contains(obj[1]) && accseriesal.contains(obj[2])) {
                            k++;
                            obj[0] = k;
                            titleyas += Integer.parseInt(obj[3] + "");
                            copyyas += Integer.parseInt(obj[4] + "");
                            costyas += Double.parseDouble(obj[5] + "");
                            CSVWriter.writeRow(yearaccseriesfos, obj);
                        }
                    }

                    k = 0;
                    mainarr.clear();
                    grs.close();
                    gst.close();

                    row7 = new Object[6];
                    row7[0] = "";
                    row7[1] = "";
                    row7[2] = "";
                    row7[3] = "";
                    row7[4] = "";
                    row7[5] = "";
                    CSVWriter.writeRow(yearaccseriesfos, row7);

                    row7 = new Object[6];
                    row7[0] = "";
                    row7[1] = "Total";
                    row7[2] = "";
                    row7[3] = titleyas;
                    row7[4] = copyyas;
                    row7[5] = costyas;
                    CSVWriter.writeRow(yearaccseriesfos, row7);
                    yearaccseriesfos.close();
                    //===========================================================
                    FileOutputStream departmentaccseriesfos = new FileOutputStream(jTextField1.getText() + "/DepartmentAccessionSeries.csv");
                    // Department and accession series summary, sorted with the DEPT_COMP setting
                    // of the comparator.
                    Object[] row8 = new Object[6];
                    row8[0] = "Department and Accession Series wise Report";
                    row8[1] = "";
                    row8[2] = "";
                    row8[3] = "";
                    row8[4] = "";
                    row8[5] = "";
                    CSVWriter.writeRow(departmentaccseriesfos, row8);

                    row8 = new Object[6];
                    row8[0] = "S.No.";
                    row8[1] = "Department";
                    row8[2] = "Accession Series";
                    row8[3] = "No.Title(Unique title)";
                    row8[4] = "total copies of the titles(Multiple title)";
                    row8[5] = "total cost";
                    CSVWriter.writeRow(departmentaccseriesfos, row8);

                    gst = con.createStatement();
                    // Pairs of department and series that occur in the temp table.
                    String dassql = "SELECT department, accession_series FROM temp_dept_statistic_report group by department, accession_series";
                    grs = gst.executeQuery(dassql);
                    int countdas = 1;
                    int titledas = 0, copydas = 0;
                    double costdas =0;
                    while (grs.next()) {
                        String depart = grs.getString(1);
                        String accser=grs.getString(2);
                        String dassql1 = "SELECT sum(nooftitles), sum(noofcopies), sum(cost) FROM temp_dept_statistic_report where department=? and accession_series=?";
                        PreparedStatement st1 = con.prepareStatement(dassql1);
                        st1.setString(1, depart);
                        st1.setString(2, accser);
                        ResultSet rs1 = st1.executeQuery();
                        while (rs1.next()) {
                            Object[] ob = new Object[6];
                            ob[0] = countdas;
                            ob[1] = depart;
                            ob[2] = accser;
                            ob[3] = rs1.getString(1);
                            ob[4] = rs1.getString(2);
                            ob[5] = rs1.getString(3);
                            mainarr.add(ob);
                            countdas++;
                        }
                        rs1.close();
                        st1.close();
                    }

                    Collections.sort(mainarr, new DeptYearMatTypeComparator(1, DeptYearMatTypeComparator.DEPT_COMP));
                    for(int i=0;i<mainarr.size();i++){
                        Object[] obj = (Object[]) mainarr.get(i);
                        // The department in cell 1 and the series in cell 2 must both be ticked.
                        if (depaal.contains(obj[1]) && accseriesal.contains(obj[2])) {
                            k++;
                            obj[0] = k;
                            titledas += Integer.parseInt(obj[3] + "");
                            copydas += Integer.parseInt(obj[4] + "");
                            costdas += Double.parseDouble(obj[5] + "");
                            CSVWriter.writeRow(departmentaccseriesfos, obj);
                        }
                    }

                    k = 0;
                    mainarr.clear();
                    grs.close();
                    gst.close();

                    row8 = new Object[6];
                    row8[0] = "";
                    row8[1] = "";
                    row8[2] = "";
                    row8[3] = "";
                    row8[4] = "";
                    row8[5] = "";
                    CSVWriter.writeRow(departmentaccseriesfos, row8);

                    // Total row, with the second label cell left empty as in the other six-cell
                    // files.
                    row8 = new Object[6];
                    row8[0] = "";
                    row8[1] = "Total";
                    row8[2] = "";
                    row8[3] = titledas;
                    row8[4] = copydas;
                    row8[5] = costdas;
                    CSVWriter.writeRow(departmentaccseriesfos, row8);
                    departmentaccseriesfos.close();
                //===========================================================
                    //Detailed report
                 int records = 0;
                 // The detailed report walks the document table, so the progress maximum is that
                 // table's row count.
                 gst = con.createStatement();
                 // The login library id from StaticValues restricts both this count and the query
                 // that follows, so the two agree.
                 String countsql = "SELECT count(*) FROM document WHERE library_id="+StaticValues.getInstance().getLoginLibraryId();
                 grs = gst.executeQuery(countsql);
                    while(grs.next()){
                        records = grs.getInt(1);
                    }
                    grs.close();
                    gst.close();
                    
                 // Copied into a final local because a lambda posted to the event thread can only
                 // capture effectively final variables.
                 int maximum = records;
                 // Sets the bar's maximum on the event thread.
                 SwingUtilities.invokeLater(() -> jProgressBar2.setMaximum(maximum));
                    
                 // Detailed report: one nine-cell row per document whose year, department, series
                 // and material type are all ticked.
                 FileOutputStream detailedreportfos = new FileOutputStream(jTextField1.getText() + "/DetailedReport.csv");
                 Object[] row9 = new Object[9];
                 row9[0] = "Detailed Report";
                 row9[1] = "";
                 row9[2] = "";
                 row9[3] = "";
                 row9[4] = "";
                 row9[5] = "";
                 row9[6] = "";
                 row9[7] = "";
                 row9[8] = "";
                 CSVWriter.writeRow(detailedreportfos, row9);

                 // Column header row for the nine detail cells.
                 row9 = new Object[9];
                 row9[0] ="Accession Number";
                 row9[1] = "Department";
                 row9[2] = "Material Name";
                 row9[3] = "Accession Series";
                 row9[4] = "Year";
                 row9[5] = "Invoice Date";
                 row9[6] = "Invoice Amount";
                 row9[7] = "Discount";
                 row9[8] = "MRP";
                 CSVWriter.writeRow(detailedreportfos, row9);

                 // Number of documents processed so far, used only for the progress display.
                 int count =0;
                 gst = con.createStatement();
                 // Every document of the login library is read. Rows are chosen only by the four
                 // tick lists, with most values taken from each document's custom XML.
                 String drsql = "SELECT * FROM document WHERE library_id="+StaticValues.getInstance().getLoginLibraryId();
                 grs = gst.executeQuery(drsql);
                 while(grs.next()){
                     // On Cancel the file is closed and the worker returns, keeping the rows
                     // written so far. The finally block still closes the connection.
                     if(flag==true){
                         detailedreportfos.close();
                         return 0;
                     }
                     // current is captured for the posted update. It is the number of documents
                     // before this one, so the bar reads 'Processing 0 of N' on the first
                     // document.
                     int current = count;
                     SwingUtilities.invokeLater(() -> {
                         jProgressBar2.setValue(current);
                         jProgressBar2.setString("Processing "+current+" of "+maximum);
                     });
                     count++;
                     // custom is the document's XML field list, which every helper below parses.
                     String cust = grs.getString("custom");
                     String accnum = grs.getString("accession_number");
                     String accser = grs.getString("accession_series");
                     String mattyid = grs.getString("material_type_id");
                     // invoice_cost is used when it is not zero. Otherwise the Actual Price text
                     // from the custom XML is shown, and that text may be empty.
                     double invocost = grs.getDouble("invoice_cost");
                     String yeardate="",invoiceamount="";
                     // The year comes only from the Invoice Date field. A document without a
                     // readable invoice date is reported under Not defined.
                     yeardate=getYearString(cust, null);

                     // The raw Invoice Date text, shown exactly as written in the XML.
                     String invoicedate = getInvoiceDate(cust);
                     // An invoice_cost of exactly 0 is treated as no amount.
                     if (invocost != 0) {
                         invoiceamount = String.valueOf(invocost);
                     } else {
                         invoiceamount = getActualPrice(cust);
                     }

                     // Discount and Ordered Price are copied as text without being parsed.
                     String discount = getDiscount(cust);
                     String mrp=getOrderPrice(cust);
                     // A missing department comes back as Not defined, the same label Step 1
                     // stores, so ticking Not defined in the list includes these documents.
                     String dept = getDepartment(cust);
                     // Each flag records whether this document matches one ticked value of its
                     // kind.
                     boolean yearbo=false, deptbo=false, accsrbo=false, mattypebo=false;

                     // Each loop sets its flag when the document's value equals one ticked value.
                     // An empty tick list leaves the flag false and so drops every document.
                     loop1:
                     for (int i = 0; i < yearal.size(); i++) {
                         if (yeardate.equals(yearal.get(i).toString())) {
                             yearbo=true;
                             break loop1;
                         }
                     }

                     loop2:
                     for (int i = 0; i < depaal.size(); i++) {
                         if (dept.equals(depaal.get(i).toString())) {
                             deptbo=true;
                             break loop2;
                         }
                     }

                     loop3:
                     for (int i = 0; i < accseriesal.size(); i++) {
                         if (accser.equals(accseriesal.get(i).toString())) {
                             accsrbo=true;
                             break loop3;
                         }
                     }

                     // Material types are matched here by id, against the hidden id column, not by
                     // name.
                     loop4:
                     for (int i = 0; i < mattypeal.size(); i++) {
                         if (mattyid.equals(mattypeal.get(i).toString())) {
                             mattypebo=true;
                             break loop4;
                         }
                     }

                     // A row is written only when all four values are ticked.
                     if (yearbo&&deptbo&&accsrbo&&mattypebo) {
                         row9 = new Object[9];
                         row9[0] = accnum;
                         row9[1] = dept;
                         // The material name for the id, or the text null when the map has no name
                         // for it.
                         row9[2] = matnamehm.get(mattyid) + "";
                         row9[3] = accser;
                         row9[4] = yeardate;
                         row9[5] = invoicedate;
                         row9[6] = invoiceamount;
                         row9[7] = discount;
                         row9[8] = mrp;
                         CSVWriter.writeRow(detailedreportfos, row9);
                     }
                 }

                 // Closed after the last document, before the completion message.
                 grs.close();
                 gst.close();
                 detailedreportfos.close();
                    //========================================================================
                    SwingUtilities.invokeLater(() -> jProgressBar2.setString("Task complete"));
                    // The message dialog waits for the user before the folder field is cleared.
                    JOptionPane.showMessageDialog(null,"Task complete");
                    // Clears the folder, so the next Step 2 run needs a folder to be chosen again.
                    SwingUtilities.invokeLater(() -> jTextField1.setText(""));
                }
                catch(Exception exp){
                    // Any failure stops the rest of the run. Files already completed stay on disk,
                    // and the message shows the exception text.
                    exp.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Reports not generated: " + exp);
                }
                finally {
                    // The connection is always closed, and a failure to close it is ignored.
                    try {
                        con.close();
                    } catch (Exception e) {
                    }
                }
                return null;
            }
        };
        // Starts the worker; doInBackground runs off the event thread.
        sw.execute();
    }

    //----------------------------------------------------------------------------------------------------------------------------------------
    public void generateYearWiseData() {
        // Step 1 worker. If the temp table already holds data, it asks whether to rebuild. On
        // rebuild it empties the table and refills it record by record. In either case it then
        // lists the distinct departments, years, material types and series as ticked rows.
        SwingWorker sw = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                // The progress bar, table models and check boxes are changed on the event thread,
                // in the order the worker reaches them.
                SwingUtilities.invokeLater(() -> jProgressBar1.setStringPainted(true));
                // One pooled connection for the whole run, closed in the finally block.
                Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
                try {
                    Statement stat = con.createStatement();
                // The row count shows whether data from an earlier run exists.
                ResultSet rs = stat.executeQuery("select count(*) from temp_dept_statistic_report");
                int countOfStat = 0;
                while (rs.next()) {
                    countOfStat = rs.getInt(1);
                }
                rs.close();
                stat.close();
                // decision stays 0, which is JOptionPane.YES_OPTION, when the table is empty, so a
                // first run rebuilds without asking. Answering No, or closing the dialog, keeps
                // the existing rows and only refills the lists.
                int decision = 0;
                // Only a table that already has rows triggers the prompt.
                if (countOfStat > 0) {
                    decision = JOptionPane.showConfirmDialog(null, "Data is already generated. Click on Yes regenerate the data", "Regenerate data?", JOptionPane.YES_NO_OPTION);
                }
                if (decision == JOptionPane.YES_OPTION) {
                    stat = con.createStatement();
                    // All earlier rows are removed, so the new data depends only on the current
                    // date range and financial-year settings.
                    stat.executeUpdate("delete from temp_dept_statistic_report");
                    stat.close();
                    stat = con.createStatement();
                    // The progress maximum is the number of catalogue records, one step per
                    // record.
                    rs = stat.executeQuery("select count(*) from cataloguerecord");
                    int noOfRecords = 0;
                    while (rs.next()) {
                        noOfRecords = rs.getInt(1);
                    }
                    rs.close();
                    stat.close();

                    // Copied into a final local for the posted lambda.
                    int maximum = noOfRecords;
                    SwingUtilities.invokeLater(() -> jProgressBar1.setMaximum(maximum));
                    stat = con.createStatement();
                    // Every catalogue record is read, from every owner library.
                    rs = stat.executeQuery("select * from cataloguerecord");
                    int currentCount = 0;
                    while (rs.next()) {
                        // Cancel stops before the next record and skips filling the lists, so Step
                        // 2 stays hidden. Rows already written stay in the table.
                        if(flag==true){
                            return 0;
                        }else{
                        // Copied for the posted lambda, which needs an effectively final value.
                        int current = currentCount;
                        SwingUtilities.invokeLater(() -> {
                            jProgressBar1.setValue(current);
                            jProgressBar1.setString("Processing " + current + " of " + maximum);
                        });
                        currentCount++;
                        // The record id and owner library select the copies below; both values are
                        // written into the query text.
                        String catid = rs.getString("cataloguerecordid");
                        String ownlibid = rs.getString("owner_library_id");
                        Statement stat2 = con.createStatement();
                        // Fetches all copies of this catalogue record: cat_volume links the record
                        // and owner library to volumes, and document holds one row per accession
                        // in those volumes.
                        ResultSet rs2 = stat2.executeQuery("select d.custom,d.entry_date,d.accession_number,d.library_id,d.invoice_cost,d.material_type_id,d.accession_series from document d, cat_volume c where c.cataloguerecordid=" + catid + " and c.owner_library_id=" + ownlibid + " and c.volume_id=d.volume_id");
                        // Per-record totals keyed by department#year#material type id#series, each
                        // holding [copies, cost]. Because the map is rebuilt for each catalogue
                        // record, each key adds exactly one title to the temp table below.
                        Hashtable htDocRep = new Hashtable();
                        while (rs2.next()) {
                            String custom = rs2.getString(1);
                            Timestamp ts = rs2.getTimestamp(2);
                            String accessionNumber = rs2.getString(3);
                            String libId = rs2.getString(4);
                            double invoiceAmt = rs2.getDouble(5);
                            String mattypeid = rs2.getString(6);
                            String accseries=rs2.getString(7);

                            // Department label from the custom XML; copies without one are grouped
                            // under Not defined.
                            String department = getDepartment(custom);
                            // Financial-year label from the Invoice Date field, or Not defined
                            // when that field cannot be read.
                            String yearStr = getYearString(custom, ts);
                            if(department.equals("")){
                                department="Not defined";
                            }

                            // The cost falls back from invoice_cost to the Actual Price field,
                            // then to the acquisition request price.
                            String cost = getCost(con, custom, invoiceAmt, accessionNumber, libId);
                            // An empty cost is stored as 0, so the Double.parseDouble calls below
                            // always get a number.
                            if (cost.equals("")) {
                                cost = "0";
                            }

                            // Only copies dated inside the From–To range count. The date is the
                            // invoice date or, when that cannot be parsed, the entry date. A copy
                            // that is in range by entry date but has no invoice date is counted
                            // under year Not defined.
                            if (considerItem(custom, ts)) {
                                // accumulate copies and cost per department, year, material type and series
                                if (!yearStr.equals("")) {
                                    // Example: three copies of one record in Physics, year
                                    // 2020-2021, material 5, series A, costing 100, 100 and 150,
                                    // end up as one entry [3, 350.0].
                                    String key = department + "#" + yearStr+"#"+mattypeid+"#"+accseries;
                                    // A key already seen for this record gains one copy and this
                                    // copy's cost.
                                    if (htDocRep.get(key) != null) {
                                        Object[] obj = (Object[]) htDocRep.get(key);
                                        int noOfCopies = (Integer) obj[0];
                                        double costPerCop = (Double) obj[1];
                                        noOfCopies++;
                                        costPerCop += Double.parseDouble(cost);
                                        obj[0] = noOfCopies;
                                        obj[1] = costPerCop;
                                    } else {
                                        // First copy for a key: 1 copy and its cost.
                                        Object[] obj = new Object[2];
                                        int noOfCopies = 1;
                                        double costPerCop = Double.parseDouble(cost);
                                        obj[0] = noOfCopies;
                                        obj[1] = costPerCop;
                                        htDocRep.put(key, obj);
                                    }
                                }
                            }
                        }
                        rs2.close();
                        stat2.close();
                        // Each key is merged into the temp table. A new row starts with 1 title,
                        // and an existing row gains 1 title plus this record's copies and cost.
                        Enumeration enumx = htDocRep.keys();
                        while (enumx.hasMoreElements()) {
                            String key = enumx.nextElement().toString();
                            // Splitting on # relies on no department or series text containing #;
                            // year labels never do.
                            String[] starr = key.split("\\#");
                            String dept = starr[0];
                            String yearStr = starr[1];
                            String mattyid=starr[2];
                            String accseries=starr[3];
                            Object[] objarr = (Object[]) htDocRep.get(key);
                            int noOfCopiesCal = (Integer) objarr[0];
                            double costCumCal = (Double) objarr[1];
                            // Looks up the existing row for the same four values. If several rows
                            // match, the loop below keeps the last one.
                            PreparedStatement stat3 = con.prepareStatement("select id,department,yearAc,noOfTitles,noOfCopies,cost from temp_dept_statistic_report where department=? and yearAc=? and material_type_id="+mattyid+" and accession_series=?");
                            stat3.setString(1, dept);
                            stat3.setString(2, yearStr);
                            stat3.setString(3, accseries);
                            ResultSet rs3 = stat3.executeQuery();
                            // If id is still empty after the loop, no row exists yet for these
                            // four values.
                            String id = "";
                            int noOfTitles = 0;
                            int noOfCopies = 0;
                            double costCum = 0;
                            // Column 1 is the id; columns 4 to 6 are titles, copies and cost.
                            while (rs3.next()) {
                                id = rs3.getString(1);
                                noOfTitles = rs3.getInt(4);
                                noOfCopies = rs3.getInt(5);
                                costCum = rs3.getDouble(6);
                            }
                            rs3.close();
                            stat3.close();
                            String sqlQ = "";
                            if (id.equals("")) {
                                Statement st4 = con.createStatement();
                                // The new id is the largest id plus 1. On an empty table max(id)
                                // is NULL and getInt returns 0, so the first row gets id 0 and the
                                // next gets 1.
                                ResultSet rs4 = st4.executeQuery("select max(id)+1 from temp_dept_statistic_report");
                                int idToUSe = 0;
                                while (rs4.next()) {
                                    idToUSe = rs4.getInt(1);
                                }
                                rs4.close();
                                st4.close();
                                // Inserted with 1 title and this record's copies and cost.
                                // Department, year and series are bound below.
                                sqlQ = "insert into temp_dept_statistic_report (id,department,yearAc,noOfTitles,noOfCopies,cost,material_type_id,accession_series) values ('" + idToUSe + "',?,?,1," + noOfCopiesCal + "," + costCumCal + ","+mattyid+",?)";
                            } else {
                                // Example: an existing row (4 titles, 9 copies, 500.0) plus this
                                // record's [3, 350.0] becomes (5, 12, 850.0).
                                sqlQ = "update temp_dept_statistic_report set noOfTitles=" + (++noOfTitles) + ",noOfCopies=" + (noOfCopies + noOfCopiesCal) + ",cost=" + (costCum + costCumCal) + " where id=" + id;
                            }
                            // The same variable now holds either the insert or the update
                            // statement.
                            stat3 = con.prepareStatement(sqlQ);
                            // Only the insert has ? markers, so values are bound only when no row
                            // was found.
                            if (id.equals("")) {
                                stat3.setString(1, dept);
                                stat3.setString(2, yearStr);
                                stat3.setString(3, accseries);
                            }
                            // Each key is written at once, so the table grows record by record and
                            // is left partly filled if the run stops.
                            stat3.executeUpdate();
                            stat3.close();
                        }
                    }
                    }
                    rs.close();
                    stat.close();
                    // Shown while the lists are being filled.
                    SwingUtilities.invokeLater(() -> jProgressBar1.setString("Preparing data"));
                }

                // The list rows come from whatever the temp table now holds, whether rebuilt or
                // kept. Each row starts ticked.
                stat = con.createStatement();
                String sql = "SELECT distinct(department) FROM temp_dept_statistic_report order by department";
                rs = stat.executeQuery(sql);
                while(rs.next()){
                    String department = rs.getString(1);
                    Boolean bn = true;
                    // A new array is needed for each row, because each posted lambda runs later
                    // and adds the array it captured.
                    Object row[] = new Object[2];
                    row[0] = bn;
                    row[1] = department;
                    // Rows are added on the event thread, in the order the query returns them.
                    SwingUtilities.invokeLater(() -> departmentdtm.addRow(row));
                }
                rs.close();
                stat.close();
                
                // Years in the database's text order, for example 2019-2020 before 2020-2021.
                stat = con.createStatement();
                String sql1 = "SELECT distinct(yearac) FROM temp_dept_statistic_report order by yearac";
                rs = stat.executeQuery(sql1);
                while(rs.next()){
                    String year = rs.getString(1);
                    Boolean bn = true;
                    Object row[] = new Object[2];
                    row[0] = bn;
                    row[1] = year;
                    SwingUtilities.invokeLater(() -> yearsdtm.addRow(row));
                }
                rs.close();
                stat.close();

                stat = con.createStatement();
                // Material ids are listed without an ORDER BY, and each name is looked up.
                String sql2 = "SELECT distinct(material_type_id) FROM temp_dept_statistic_report";
                rs = stat.executeQuery(sql2);
                while(rs.next()){
                    String matid = rs.getString(1);
                    String matname="";
                    Statement st1 = con.createStatement();
                    // The id is written into the query text; the last matching name is kept, and
                    // an id with no name gets an empty label.
                    String sql22 = "SELECT material_type FROM adm_co_material_type WHERE material_type_id="+matid;
                    ResultSet rs1 = st1.executeQuery(sql22);
                    while(rs1.next()){
                        matname=rs1.getString(1);
                    }
                    rs1.close();
                    st1.close();
                    Boolean bn = true;
                    // Three cells: the tick, the name, and the id for the hidden column.
                    Object row[] = new Object[3];
                    row[0] = bn;
                    row[1] = matname;
                    row[2] = matid;
                    SwingUtilities.invokeLater(() -> materialtypedtm.addRow(row));
                }
                rs.close();
                stat.close();

                stat = con.createStatement();
                // Series in the database's text order.
                String sql3 = "SELECT distinct(accession_series) FROM temp_dept_statistic_report order by accession_series";
                rs = stat.executeQuery(sql3);
                while(rs.next()){
                    String accser = rs.getString(1);
                    Boolean bn = true;
                    Object row[] = new Object[2];
                    row[0] = bn;
                    row[1] = accser;
                    SwingUtilities.invokeLater(() -> accseriesdtm.addRow(row));
                }
                rs.close();
                stat.close();
                    // Posted after every addRow. invokeLater runs tasks in the order they were
                    // posted, so the boxes are ticked and Step 2 is shown only once every row is
                    // in the lists.
                    SwingUtilities.invokeLater(() -> {
                    jCheckBox1.setSelected(true);
                    jCheckBox2.setSelected(true);
                    jCheckBox3.setSelected(true);
                    jCheckBox4.setSelected(true);
                    jProgressBar1.setString("Task complete");
                    bnGenerate.setVisible(true);
                    });
                }
                catch(Exception exp){
                    // Errors are only printed. Step 2 stays hidden, because the final posted task
                    // is never reached.
                    exp.printStackTrace();
                }
                finally {
                    try {
                        con.close();
                    } catch (Exception e) {
                    }
                }
                return null;
            }
        };
        sw.execute();
    }

    //----------------------------------------------------------------------------------------------------------------------------------------
    public String getCost(Connection con, String custom, double invoiceAmt, String accNo, String accNoLibId) {
        // Returns the copy's cost as text, trying three sources in order: a non-zero invoice
        // amount, the Actual Price field of the custom XML, then the acquisition request copy
        // price for this accession times the currency conversion rate from Utility. Example:
        // invoiceAmt 0 and Actual Price '1,250.50' give '1250.5'.
        String cost = "";
        // A non-zero invoice amount is returned straight away as text; for example 450.0 becomes
        // '450.0'.
        if (invoiceAmt != 0) {
            cost = String.valueOf(invoiceAmt);
        } else {
            try {
                // From here on, any parse or database error is swallowed and the cost found so
                // far, possibly empty, is returned.
                Document doc = newSafeBuilder().build(new StringReader(custom));
                // The fields are the direct children of the root, each naming itself in its NAME
                // attribute.
                List<Element> lifields = doc.getRootElement().getChildren();
                String invoiceAmtC = "";
                for (int i = 0; i < lifields.size(); i++) {
                    Element elefield = lifields.get(i);
                    String val = elefield.getAttributeValue("NAME");
                    // The first Actual Price field wins.
                    if (val.equals("Actual Price")) {
                        // Commas are removed so that thousands separators still parse.
                        invoiceAmtC = elefield.getTextTrim().replaceAll(",", "");
                        break;
                    }
                }
                // A missing or non-numeric price leaves cost empty, which sends the lookup on to
                // the request copy table.
                try {
                    cost = String.valueOf(Double.parseDouble(invoiceAmtC));
                } catch (Exception e) {
                }
                // Reached only when no usable Actual Price was found.
                if (cost.equals("")) {
                    // The library id is written into the query text and the accession number is
                    // bound. The loop keeps the last matching copy, and with no match the price
                    // stays 0.
                    PreparedStatement stat = con.prepareStatement("select price, currency_code from acq_request_am_copy where accession_no=? and accession_library_id=" + accNoLibId);
                    stat.setString(1, accNo);
                    ResultSet rs = stat.executeQuery();
                    double price = 0;
                    String currcode = "";
                    while (rs.next()) {
                        price = rs.getDouble("price");
                        currcode = rs.getString("currency_code");
                    }
                    rs.close();
                    stat.close();
                    // new Integer parses the library id text. A non-numeric id throws, and the
                    // outer catch leaves cost empty.
                    double convRate = Utility.getInstance().getConversionRateForCurrency(new Integer(accNoLibId), currcode, con);
                    // Example: price 20 with a rate of 80 gives '1600.0'.
                    cost = String.valueOf((convRate * price));
                }
                return cost;
            } catch (Exception e) {
            }
        }
        return cost;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------
    public String getDepartment(String custom) {
        // Returns the trimmed text of the first custom XML child whose NAME attribute is
        // Department, or Not defined when there is none.
        String dept = "";
        try {
            // The custom XML is parsed again on every call. A null custom makes StringReader
            // throw, and the catch turns that into Not defined.
            Document doc = newSafeBuilder().build(new StringReader(custom));
            List<Element> lifields = doc.getRootElement().getChildren();
            for (int i = 0; i < lifields.size(); i++) {
                Element elefield = lifields.get(i);
                String val = elefield.getAttributeValue("NAME");
                // A child without a NAME attribute gives null here. The resulting exception ends
                // the search through the catch, so fields after that child are not checked.
                if (val.equals("Department")) {
                    dept = elefield.getTextTrim();
                    break;
                }
            }
        } catch (Exception e) {
        }
        // Covers a missing field, an empty value and unreadable XML alike.
        if (dept.equals("")) {
            dept = "Not defined";
        }
        return dept;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------
    public boolean considerItem(String custom, Timestamp entryDate) {
        // Decides whether a copy falls in the From–To range, with both ends included. The date is
        // the parsed Invoice Date field, or the entry date when that field is missing or cannot be
        // read. Any exception, such as one caused by a null date, gives false.
        boolean valx = false;
        try {
            // Parses the XML to find the Invoice Date field.
            Document doc = newSafeBuilder().build(new StringReader(custom));
            List<Element> lifields = doc.getRootElement().getChildren();
            String invoiceDate = "";
            for (int i = 0; i < lifields.size(); i++) {
                Element elefield = lifields.get(i);
                String val = elefield.getAttributeValue("NAME");
                if (val.equals("Invoice Date")) {
                    invoiceDate = elefield.getTextTrim();
                    break;
                }
            }
            // interpretDate returns null for an empty value or an unknown format, which switches
            // the check to the entry date.
            Date date = interpretDate(invoiceDate);
            if(date==null)
            {
                // entryDate is the document's entry timestamp from Step 1's query.
                date = entryDate;
            }
            // The range ends come from the two DateField components and are read again on every
            // call.
            Date fromDate = tfFrom.getValueAsDate();
            Date toDate = tfTo.getValueAsDate();
            // Inside the range or equal to either end. Example: with 1 April 2020 to 31 March
            // 2021, an invoice dated 15 June 2020 is after the start and before the end, so the
            // copy counts.
            if ((date.after(fromDate) && date.before(toDate)) || date.equals(fromDate) || date.equals(toDate)) {
                valx = true;
            } else {
                valx = false;
            }
            return valx;
        } catch (Exception e) {
        }
        // Reached only after an exception.
        return valx;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------
    public String getYearString(String custom, Timestamp entryDate) {
        // Returns the financial-year label for the Invoice Date field, such as 2020-2021, or Not
        // defined when the field is missing or its date cannot be parsed.
        String yearStr = "";
        try {
            Document doc = newSafeBuilder().build(new StringReader(custom));
            List<Element> lifields = doc.getRootElement().getChildren();
            String invoiceDate = "";
            for (int i = 0; i < lifields.size(); i++) {
                Element elefield = lifields.get(i);
                String val = elefield.getAttributeValue("NAME");
                if (val.equals("Invoice Date")) {
                    invoiceDate = elefield.getTextTrim();
                    break;
                }
            }
            // An empty field skips parsing, and the label falls to Not defined.
            if(!invoiceDate.equals("")){
                Date date=interpretDate(invoiceDate);
                if(date!=null){
                  // The label uses the financial-year settings on screen at the moment of the
                  // call.
                  yearStr = getFinancialYear(date);
                }
            }
        } catch (Exception e) {
        }
        // Not defined is the label Step 1 stores and lists for copies without a readable invoice
        // date.
        if (yearStr.equals("")) {
            yearStr = "Not defined";
        }
        return yearStr;
    }

    //--------------------------------------------------------------------------------------------------
    public String getInvoiceDate(String custom){
        // Returns the raw trimmed Invoice Date text, or an empty string. Unlike the other field
        // readers, this loop does not stop at a match, so the last Invoice Date child wins.
        String invoiceDate="";
        try{
            Document doc = newSafeBuilder().build(new StringReader(custom));
            List<Element> lifields = doc.getRootElement().getChildren();
            for (int i = 0; i < lifields.size(); i++) {
                Element elefield = lifields.get(i);
                String val = elefield.getAttributeValue("NAME");
                // No break here, so a later match overwrites an earlier one.
                if (val.equals("Invoice Date")) {
                    invoiceDate = elefield.getTextTrim();
                }
            }
        }
        catch(Exception e){}
        return invoiceDate;
    }

    //------------------------------------------------------------------------------------------------------------
    public String getActualPrice(String custom) {
        // Returns the first Actual Price text with commas removed, or an empty string.
        String accprice = "";
        try {
            Document doc = newSafeBuilder().build(new StringReader(custom));
            List<Element> lifields = doc.getRootElement().getChildren();
            for (int i = 0; i < lifields.size(); i++) {
                Element elefield = lifields.get(i);
                String val = elefield.getAttributeValue("NAME");
                if (val.equals("Actual Price")) {
                    // Returned as text without parsing; getCost parses the same field on its own.
                    accprice = elefield.getTextTrim().replaceAll(",", "");
                    return accprice;
                }
            }
        } catch (Exception e) {
        }
        return accprice;
    }

    //------------------------------------------------------------------------------------------------------------
    public String getDiscount(String custom) {
        // Returns the first Discount field's trimmed text as written, or an empty string.
        String discount = "";
        try {
            Document doc = newSafeBuilder().build(new StringReader(custom));
            List<Element> lifields = doc.getRootElement().getChildren();
            for (int i = 0; i < lifields.size(); i++) {
                Element elefield = lifields.get(i);
                String val = elefield.getAttributeValue("NAME");
                if (val.equals("Discount")) {
                    discount = elefield.getTextTrim();
                    return discount ;
                }
            }
        } catch (Exception e) {
        }
        return discount;
    }

    //-----------------------------------------------------------------------------------------------------------------
    public String getOrderPrice(String custom){
        // Returns the first Ordered Price text with commas removed, or an empty string. The
        // detailed report puts it in the MRP column.
        String mrp = "";
        try {
            Document doc = newSafeBuilder().build(new StringReader(custom));
            List<Element> lifields = doc.getRootElement().getChildren();
            for (int i = 0; i < lifields.size(); i++) {
                Element elefield = lifields.get(i);
                String val = elefield.getAttributeValue("NAME");
                if (val.equals("Ordered Price")) {
                    // Commas are stripped here, as for Actual Price.
                    mrp = elefield.getTextTrim().replaceAll(",", "") ;
                    return mrp ;
                }
            }
        } catch (Exception e) {
        }
        return mrp;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------
    public String getFinancialYear(Date date) {
        // Labels a date with its financial year by comparing it with the end date shown in the
        // disabled end boxes, placed in the date's own calendar year. A date before that end
        // belongs to the year ending then; a later date belongs to the year that starts after it.
        String finYear = "";
        try {
            // calCont holds the date being labelled.
            Calendar calCont = Calendar.getInstance();
            calCont.setTime(date);
            // calFin starts from the current instant, so it keeps today's time of day; only the
            // year, month and day are replaced.
            Calendar calFin = Calendar.getInstance();
            // Uses the calendar year of the date, not of today.
            calFin.set(Calendar.YEAR, calCont.get(Calendar.YEAR));
            // End month index from the disabled end box.
            calFin.set(Calendar.MONTH, jComboBox4.getSelectedIndex());
            calFin.set(Calendar.DATE, Integer.parseInt(jComboBox3.getSelectedItem().toString()));

            // Example with end 31 March: 15 February 2021 is before 31 March 2021, so 2020-2021;
            // 10 June 2021 is after it, so 2021-2022. With the default end of 31 December, every
            // date in 2021 is labelled 2020-2021.
            if (calCont.before(calFin)) {
                finYear = (calCont.get(Calendar.YEAR) - 1) + "-" + calCont.get(Calendar.YEAR);
            } else if (calCont.after(calFin)) {
                finYear = calCont.get(Calendar.YEAR) + "-" + (calCont.get(Calendar.YEAR) + 1);
            } else {
                // A date exactly equal to the end instant is counted in the year that ends on that
                // day.
                finYear = (calCont.get(Calendar.YEAR) - 1) + "-" + calCont.get(Calendar.YEAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finYear;
    }

    //===============================================================
    public Date interpretDate(String dateStr){
        // Tries four patterns in turn and returns the first successful parse, or null when none
        // fits.
        Date date=null;
        // The same formatter is reused with a new pattern for each attempt. It is lenient by
        // default, so '31/02/2021' is accepted as 3 March 2021.
        SimpleDateFormat sdf = new SimpleDateFormat();
        try {
            // Month names follow the default locale, so 'Jun 10, 2021' parses only where the
            // locale's short month names match.
            sdf.applyPattern("MMM dd, yyyy");
            date = sdf.parse(dateStr);
        } 
        catch (Exception e) {
        }
        
        if(date==null){
        try {
                // Tried only after the first pattern fails; '10/06/2021' is read day first, as 10
                // June 2021.
                sdf.applyPattern("dd/MM/yyyy");
                date = sdf.parse(dateStr);
            } catch (Exception e2) {
            }
        }

        if(date==null){
            try {
                // Same day-first order with hyphens, as in '10-06-2021'.
                sdf.applyPattern("dd-MM-yyyy");
                date = sdf.parse(dateStr);
            } catch (Exception e3) {
            }
        }

        if(date==null){
            try {
                // Dots, as in '10.06.2021'. parse reads from the start of the text, so anything
                // after a matching date is ignored.
                sdf.applyPattern("dd.MM.yyyy");
                date = sdf.parse(dateStr);
            } catch (Exception e4) {
            }
        }

        // null when all four attempts fail, including for null or empty input.
        return date;
    }

    // Parser for the custom field XML that does not resolve external entities or DTDs
    private SAXBuilder newSafeBuilder() {
        // A new builder is made for every parse, so each helper call parses the custom XML again.
        // For one detailed-report row the field readers run up to six times.
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton bnClose;
    /**
     * Step 2 button, visible only after Step 1 has filled the lists.
     */
    private JButton bnGenerate;
    private JButton jButton1;
    /**
     * Step 1 button.
     */
    private JButton jButton2;
    /**
     * Cancel button; it also sets the shared stop flag.
     */
    private JButton jButton3;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JCheckBox jCheckBox4;
    /**
     * Financial-year start day, with items 1 to 31 as strings.
     */
    private JComboBox jComboBox1;
    /**
     * Financial-year start month, by index 0 to 11.
     */
    private JComboBox jComboBox2;
    /**
     * End day, derived from the start and read by getFinancialYear.
     */
    private JComboBox jComboBox3;
    /**
     * End month index, derived from the start and read by getFinancialYear.
     */
    private JComboBox jComboBox4;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel2;
    private JPanel jPanel20;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    /**
     * Step 1 progress, one step per catalogue record.
     */
    private JProgressBar jProgressBar1;
    /**
     * Step 2 progress, one step per document of the login library.
     */
    private JProgressBar jProgressBar2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    /**
     * Tick lists: jTable1 holds departments, jTable2 years, jTable3 material types and jTable4
     * accession series.
     */
    private JTable jTable1;
    private JTable jTable2;
    private JTable jTable3;
    private JTable jTable4;
    /**
     * Output folder for Step 2, cleared after each finished report run and by Cancel.
     */
    private JTextField jTextField1;
    /**
     * From–To range that considerItem checks in Step 1.
     */
    private DateField tfFrom;
    private DateField tfTo;
    // End of variables declaration//GEN-END:variables
}
