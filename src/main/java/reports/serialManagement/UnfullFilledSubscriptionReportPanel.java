/*
 * Lists subscriptions with status 'B' whose registrations all have status 'A', one table row per
 * registration, with title, ISSN, publisher, vendor name, order number, volume and invoice data,
 * and hands the table model to GenerateReport. generateReport starts a one-second Swing timer and
 * runs the query loop in a SwingWorker. The loop advances presentCount against completeCount, and
 * the timer's actionPerformed turns these into a percentage on the progress bar.
 * reportGenerateStatus blocks a second run until refreshData clears it, stop clears the volatile
 * process flag, and renderingReportStatus 0, 1 or 2 moves the bar text from percentage to
 * rendering to completed.
 */
package reports.serialManagement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import org.hibernate.Session;

import reports.utility.GenerateReport;
import reports.utility.database.ConnectionPoolFactory;
import reports.utility.datamodel.sm.SM_REGISTRATION;
import reports.utility.datamodel.sm.SM_REGISTRATION_KEY;
import reports.utility.datamodel.sm.SM_SUBSCRIPTION;
import reports.utility.datamodel.sm.SM_SUBSCRIPTION_KEY;

import tools.HibernateUtil;
import tools.StringProcessor;
import tools.SwingWorker;

import reports.utility.Utility;

public class UnfullFilledSubscriptionReportPanel extends javax.swing.JPanel implements ActionListener {
    public UnfullFilledSubscriptionReportPanel() {
        initComponents();         
        try {
            // Row indexes 0 to 9 filled in generateUnfullFilledSubscriptionReport follow this
            // column order, so a change here must be matched there.
            String[] colms = {"S:No:","Title", "volume information", "issn", "publisher", "vendor name","order number"
                    , "volume number", "invoice paid on date", "invoice number"};
            // The model starts empty and is reused by every run; each run clears it before adding
            // rows.
            dftb = new DefaultTableModel(colms, 0);
            jProgressBar1.setStringPainted(true); 
            // Every 1000 ms the timer calls this panel's actionPerformed; it is created stopped
            // and only generateReport starts it.
            timer = new Timer(1000, this);
        } catch (Exception e) {
            e.printStackTrace();
        }     
    } 
    public void generateReport() {
        try { 
            // While a report is being built, a second click only shows a message.
            if(getReportGenerateStatus() == 1) {
                JOptionPane.showMessageDialog(this, "Report Generation under progress", "Information", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The flag is set before the worker starts, so a click during the run sees 1; only
            // refreshData sets it back to 0.
            setReportGenerateStatus(1);
            // A stop from an earlier run may have left process false, which would end the new loop
            // before its first subscription.
            this.process = true;
            timer.start();
            // The whole report runs inside construct; finished only logs.
            final SwingWorker worker = new SwingWorker() {
                @Override
                public Object construct() {
                    generateUnfullFilledSubscriptionReport();
                    return new Integer(1);
                }
                @Override
                public void finished() {
                    System.out.println("Finished job");                  
                }
            };
            worker.start();            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The loop tests process before each subscription, so a run stops at the next one and still
     * renders the rows gathered so far. The status flag stays 1 until refreshData runs.
     */
    public void stop() {
        this.process = false;
        timer.stop();
    }
    /**
     * completeCount is reset to 1, not 0, so the percentage division in actionPerformed never
     * divides by zero.
     */
    public void refreshData() { 
        setCompleteCount(1);
        setPresentCount(0);
        timer.stop();
        setRenderingReportStatus(0);
        setReportGenerateStatus(0);
        jProgressBar1.setValue(0);
        jProgressBar1.setString("");
        this.process = true;            
    }
    
    /**
     * Runs on the worker thread. It counts the candidate subscriptions, walks them, skips any with
     * a registration not in status 'A', builds a row per registration, and then renders the model
     * and resets the panel.
     */
    public void generateUnfullFilledSubscriptionReport() { 
        try (Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection()) {
            // Clears rows from an earlier run so the serial numbers restart at 1.
            dftb.setRowCount(0);  
            setRenderingReportStatus(0);
            String query = "select count(*) from sm_subscription where status like 'B'";
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            rs.next();
            // With 7 'B' subscriptions the maximum is 8, so the loop alone leaves the bar at 87%.
            // With none it is 1, which keeps the timer's division valid.
            setCompleteCount(rs.getInt(1) + 1);
            jProgressBar1.setMaximum(getCompleteCount()); 
            String query1 = "select library_id, subscription_id from sm_subscription where status like 'B'";
            Statement stmt1 = con.createStatement();
            ResultSet rs1 = stmt1.executeQuery(query1);
            // process is read after each advance of the cursor, so stop takes effect between
            // subscriptions, not inside one.
            while(rs1.next() && process)
            {
                // Every subscription visited counts toward progress, including those skipped
                // below, so the count tracks query1's rows.
                setPresentCount(getPresentCount() + 1);
                int libId = rs1.getInt(1);
                int subId = rs1.getInt(2);
                //check if rec are there in reg table where status is not a
                String query2 = "select count(*) from sm_registration where library_id = " + libId + " and subscription_id = " + subId + " and status not like 'A'";
                Statement stmt2 = con.createStatement();
                ResultSet rs2 = stmt2.executeQuery(query2);
                rs2.next();
                int count = rs2.getInt(1);
                rs2.close();
                stmt2.close();
                // A subscription with even one registration not in status 'A' gives no rows. One
                // with no registrations passes this test but adds nothing, since query3 returns
                // nothing.
                if(count > 0)
                {
                    System.out.println("skip");
                    continue;
                }
                //one row per registration of this subscription
                String query3 = "select registration_id from sm_registration where library_id = " + libId + " and subscription_id = " + subId;
                Statement stmt3 = con.createStatement();
                ResultSet rs3 = stmt3.executeQuery(query3);
                while(rs3.next())
                {
                    // A null id is skipped here because getInt would return 0 for it.
                    if(rs3.getString(1) == null)
                    {
                        continue;
                    }
                    int regId = rs3.getInt(1);
                    System.out.println("RegId ================" + regId);
                    SM_REGISTRATION_KEY smKey = new SM_REGISTRATION_KEY();
                    smKey.setLibrary_id(new Integer(libId));
                    smKey.setRegistration_id(new Integer(regId));
                    // Each registration gets its own session, closed once the row is built. All
                    // getters on the loaded entities run before that close because load may return
                    // a lazy proxy.
                    Session session = HibernateUtil.getSessionFactory().openSession();
                    SM_REGISTRATION smr = session.load(SM_REGISTRATION.class, smKey);
                    String[] row = new String[10]; 
                    // The serial number is the row count plus one: the third row added gets "3".
                    row[0] = String.valueOf(dftb.getRowCount() + 1);
                    String enumChrono1 = StringProcessor.getInstance().verifyString(smr.getEnum_chron());
                    String enumChrono2 = "";
                    // Only an enum_chron starting with "<" is converted; any other value leaves
                    // the volume information column empty.
                    if(enumChrono1.startsWith("<"))
                    {
                        enumChrono2 = Utility.getInstance().getEnumChronoDisplayString(enumChrono1);
                    }
                    row[2] = StringProcessor.getInstance().verifyString(enumChrono2);
                    SM_SUBSCRIPTION_KEY smsKey = new SM_SUBSCRIPTION_KEY();                   
                    smsKey.setLibrary_id(new Integer(libId));
                    smsKey.setSubscription_id(new Integer(subId));
                    SM_SUBSCRIPTION sms = session.load(SM_SUBSCRIPTION.class, smsKey);
                    row[1] = StringProcessor.getInstance().verifyString(sms.getTitle());
                    row[4] = StringProcessor.getInstance().verifyString(sms.getPublisher());
                    row[3] = StringProcessor.getInstance().verifyString(sms.getIssn());
                    // The name stays empty when vendor_id is null or no vendor row matches. If
                    // several rows match, the last one read wins.
                    String vendorName = "";
                    if(sms.getVendor_id() != null)
                    {
                        int vendorId = sms.getVendor_id();
                        String query4 = "select name from adm_co_vendor where vendor_id = " + vendorId + " and library_id = " + libId;
                        Statement stmt4 = con.createStatement();
                        ResultSet rs4 = stmt4.executeQuery(query4);
                        while(rs4.next())
                        {
                            vendorName = rs4.getString(1);
                        }
                        rs4.close();
                        stmt4.close();
                    }
                    row[5] = StringProcessor.getInstance().verifyString(vendorName);
                    row[6] = StringProcessor.getInstance().verifyString(sms.getOrder_no());
                    String startVolNo = StringProcessor.getInstance().verifyString(sms.getStart_volume_number());
                    String volNo = reports.utility.Utility.getInstance().getCapPatDisplayString(startVolNo);
                    row[7] = StringProcessor.getInstance().verifyString(volNo);
                    //select from sm_subscription_invoice and take the invoice date and number
                    String query5 = "select invoice_no, invoice_date from sm_subscription_invoice where subscription_library_id = " + libId + " and subscription_id = " + subId;
                    Statement stmt5 = con.createStatement();
                    ResultSet rs5 = stmt5.executeQuery(query5);
                    String invoiceDate = "";
                    String invoiceNo = "";
                    // With several invoices, the last row read sets both date and number. With
                    // none, both columns stay empty.
                    while(rs5.next())
                    {
                        invoiceDate = StringProcessor.getInstance().verifyString(rs5.getString(2));
                        invoiceNo = StringProcessor.getInstance().verifyString(rs5.getString(1));
                    }
                    rs5.close();
                    stmt5.close();
                    row[8] = invoiceDate;
                    row[9] = invoiceNo;
                    session.close();       
                    dftb.addRow(row);
                }
                rs3.close();
                stmt3.close();                
            }
            rs1.close();
            stmt1.close();
            con.close();            
            // Status 1 makes the next timer tick show the rendering message instead of a
            // percentage.
            setRenderingReportStatus(1);
            GenerateReport generateReport = new GenerateReport(dftb);
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            String newDir = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE) + "-" + cal.get(Calendar.HOUR_OF_DAY) + "-" + cal.get(Calendar.MINUTE) + "-" + cal.get(Calendar.SECOND);
            generateReport.generateUnfullFilledSubscriptionReport();
            // Stops the timer and resets the counters and statuses for the next run, then shows
            // the completion message.
            refreshData();
            // refreshData has already stopped the timer, so actionPerformed is called once
            // directly to show the completed message. The counters are now 0 and 1, so the bar
            // value is 0.
            setRenderingReportStatus(2);
            actionPerformed(null);
        } catch (Exception e) {
            e.printStackTrace();
            // Resets the counters and flags so a later click can start a new run.
            refreshData();
            JOptionPane.showMessageDialog(this, "The report could not be generated.");
        } 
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
     * Timer callback on the event thread, also run once when a report is done. The percentage uses
     * integer division: presentCount 3 of completeCount 7 shows 42%. A rendering status of 1 or 2
     * replaces that text with a message.
     */
    public void actionPerformed(ActionEvent e) {
        // The event argument is never read, which lets the completion path call this with null.
        try {
            jProgressBar1.setValue(getPresentCount());
            int persent = getPresentCount() * 100 / getCompleteCount();
            jProgressBar1.setString(persent + "%");
            if(getRenderingReportStatus() == 1)
            {
                jProgressBar1.setString("Started rendering the report");
            }
            else if(getRenderingReportStatus() == 2)
            {
                jProgressBar1.setString("Report generation completed");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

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
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JProgressBar jProgressBar1;
    /**
     * Starts at 1 so the percentage division is valid before any run sets a real total.
     */
    private int completeCount = 1;
    private int presentCount = 0;
    private Timer timer = null;
    /**
     * 0 shows the percentage, 1 the rendering message and 2 the completed message.
     */
    private int renderingReportStatus = 0;
    /**
     * 1 while a run is in progress, 0 otherwise.
     */
    private int reportGenerateStatus = 0;
    /**
     * Written by stop on the event thread and read by the worker loop, so it is volatile for the
     * loop to see the change.
     */
    private volatile boolean process = true;
    DefaultTableModel dftb = null;

    /**
     * Stacks the label panel above the progress bar panel in a vertical BoxLayout.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jProgressBar1 = new javax.swing.JProgressBar();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        jLabel1.setText("This will generate list of unfullfilled subscriptions");

        jPanel1.add(jLabel1);

        add(jPanel1);

        jProgressBar1.setPreferredSize(new java.awt.Dimension(250, 16));

        jPanel2.add(jProgressBar1);

        add(jPanel2);

    }//GEN-END:initComponents

}
