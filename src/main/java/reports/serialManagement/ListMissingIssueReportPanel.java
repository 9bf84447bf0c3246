/*
 * Builds a report of serial registrations that have copies in status B, C, D or E, entered between
 * two chosen dates, for one vendor picked from a combo box, and passes the filled table model to
 * GenerateReport. The constructor fills the vendor combo from the login library's ADM_CO_VENDOR
 * rows through Hibernate, defines a thirteen-column table model and creates a one-second Swing
 * Timer with the panel as its listener. generateReport starts the timer and runs
 * generateMissingIssueReport on a SwingWorker. That method writes completeCount, presentCount and
 * renderingReportStatus, which actionPerformed reads on each tick to redraw the progress bar. stop
 * clears the process flag so the row loop exits, and refreshData resets counters, status, bar and
 * flag for the next run.
 */
package reports.serialManagement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import org.hibernate.Session;

import reports.utility.GenerateReport;
import reports.utility.StaticValues;
import reports.utility.database.ConnectionPoolFactory;
import reports.utility.datamodel.administration.ADM_CO_VENDOR;
import reports.utility.datamodel.sm.SM_REGISTRATION;
import reports.utility.datamodel.sm.SM_REGISTRATION_KEY;
import reports.utility.datamodel.sm.SM_SUBSCRIPTION;
import reports.utility.datamodel.sm.SM_SUBSCRIPTION_KEY;

import tools.HibernateUtil;
import tools.StringProcessor;
import tools.SwingWorker;

import reports.utility.Utility;

public class ListMissingIssueReportPanel extends javax.swing.JPanel implements ActionListener{

    /**
     * Total of distinct registrations from the count query; it is both the progress bar maximum
     * and the right-hand number in the bar text.
     */
    private int completeCount=0;
    /**
     * Number of the row being built, set at each loop step to the current row count plus one.
     */
    private int presentCount=0;
    private Timer timer=null;

    /**
     * 0 while rows are collected, 1 while GenerateReport renders, 2 when done; actionPerformed
     * picks the bar text from it.
     */
    private int renderingReportStatus=0;
    /**
     * Only ever set to 0 in this class, by refreshData, and exposed through its accessors.
     */
    private int reportGenerateStatus=0;

    /**
     * Volatile because stop writes it on the event thread while the worker thread's row loop reads
     * it.
     */
    private volatile boolean process = true;

    /**
     * Creates new form ListMissingIssueReportPanel
     */
    public ListMissingIssueReportPanel() {
        initComponents();
        // The vendor list is limited to the library of the logged-in user.
        Integer libId = new Integer(StaticValues.getInstance().getLoginLibraryId());
        try {
            Session session = HibernateUtil.getSessionFactory().openSession();
            List list1 = session.createQuery("from ADM_CO_VENDOR as a " +
                    " where a.primaryKey.library_id="+libId).list();

            DefaultComboBoxModel combo=new DefaultComboBoxModel();
            // Names are added in list order, and vendors sharing a name appear as separate
            // entries.
            for(int i=0;i<list1.size();i++){
                ADM_CO_VENDOR acv = (ADM_CO_VENDOR)list1.get(i);
                String vendorName = acv.getName();
                combo.addElement(vendorName);
            }
            // Replaces the placeholder items set by initComponents.
            cbVendorName.setModel(combo);
            session.close();

            // Thirteen headers, matching the thirteen slots of each row array built in
            // generateMissingIssueReport.
            String colms[]={"S:No:","volume information","issue number","vendor name",
                "expected date","year","issue details","issue type","status",
                "serial title","publisher","claims","issn"};
            dftb = new DefaultTableModel(colms,0);

            jProgressBar1.setStringPainted(true);
            // Fires every 1000 ms with this panel as listener, but only after generateReport
            // starts it.
            timer = new Timer(1000,this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts the timer first so the bar updates while the worker runs, then returns at once
     * without waiting for the report.
     */
    public void generateReport(){
        try{
            timer.start();
            SwingWorker worker = new SwingWorker(){
	    	public Object construct(){
	    		// The database work runs on the worker thread, off the event thread.
	    		generateMissingIssueReport();
	    	   	return new Integer(1);
	    	 }
	      	public void finished(){
        		System.out.println("Finished job");
	      	}
	    };
	    worker.start();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends the row loop before its next row; rows already collected are still rendered. With the
     * timer stopped, the bar only changes again at the final actionPerformed call.
     */
    public void stop(){
        process =false;
        timer.stop();
    }

    /**
     * Called when a run ends or fails; setting process back to true lets the next run loop again.
     */
    public void refreshData(){
        setCompleteCount(0);
        setPresentCount(0);
        timer.stop();
        setRenderingReportStatus(0);
        setReportGenerateStatus(0);
        jProgressBar1.setValue(0);
        jProgressBar1.setString("");
        process=true;
    }
    /**
     * Chain of lookups: vendor name to vendor id, to subscription, to family library, to the
     * registrations of the vendor's subscriptions with copies entered between the two dates with
     * status B, C, D or E. Each registration becomes one table row.
     */
    public void generateMissingIssueReport(){
        // Try-with-resources returns the pooled connection when the method leaves, including on an
        // exception.
        try(Connection con =  ConnectionPoolFactory.getInstance().getConnectionPool().getConnection()){
            // Clears rows left from the previous run.
            dftb.setRowCount(0);
            setRenderingReportStatus(0);
            Timestamp fromDate=new java.sql.Timestamp(txFrom.getValueAsDate().getTime());
            Timestamp toDate = new java.sql.Timestamp(txTo.getValueAsDate().getTime());
            Integer libId = new Integer(StaticValues.getInstance().getLoginLibraryId());
            // The name is matched with LIKE, so % or _ in a vendor name act as SQL wildcards.
            String vendorName = cbVendorName.getSelectedItem().toString();
            String query1="select vendor_id from adm_co_vendor where library_id = " +
                        libId +" and name like ?";
            PreparedStatement pstmt = con.prepareStatement(query1);
            pstmt.setString(1, vendorName);
            ResultSet rs = pstmt.executeQuery();
            // When several vendors match, the last id read wins; when none match, it stays 0.
            int vendorId=0;
            while(rs.next()){
                vendorId=rs.getInt(1);
            }
            rs.close();
            pstmt.close();
            String query2="select distinct(subscription_id) from sm_subscription where " +
                    "library_id = "+libId+" and vendor_id ="+vendorId;
            System.out.println("query 2="+query2);
            Statement stmt = con.createStatement();
            rs = stmt.executeQuery(query2);
            // Keeps the last subscription id read, whose family library is used; stays empty when
            // the vendor has none.
            String subId="";
            while(rs.next()){
                if(rs.getString(1)!=null){
                    subId=rs.getString(1).toString();
                }
            }
            rs.close();
            stmt.close();
            System.out.println("subId ="+subId);
            // With no subscription the lookups stop, and an empty table is still rendered below.
            if(subId!=""){
                String query3="select library_id from sm_subscription_family where " +
                        "subscription_library_id = "+libId+" and subscription_id = '"+
                        subId+"'";
                stmt = con.createStatement();
                rs = stmt.executeQuery(query3);
                // Stays 0 when the subscription has no family row.
                int subLibId=0;
                while(rs.next()){
                    if(rs.getString(1)!=null){
                        subLibId=rs.getInt(1);
                    }
                }
                rs.close();
                stmt.close();
                // Copies of the family library between the dates, kept to the registrations of this
                // vendor's subscriptions in the login library.
                String copies=" from sm_registration_copy c, sm_registration r, sm_subscription s where " +
                    "c.library_id = "+subLibId+" and c.entry_date between '"+fromDate+
                    "' and '"+toDate+"' and c.status in ('B','C','D','E') and r.library_id = ? and " +
                    "r.registration_id = c.registration_id and s.library_id = r.library_id and " +
                    "s.subscription_id = r.subscription_id and s.vendor_id = ?";
                // Feeds the bar: with 20 registrations the bar runs to 20 and reads "n/20".
                String query7="select count(distinct(c.registration_id))"+copies;
                PreparedStatement stmt7 = con.prepareStatement(query7);
                stmt7.setInt(1, libId);
                stmt7.setInt(2, vendorId);
                rs = stmt7.executeQuery();
                // A COUNT query always returns exactly one row, so next is not checked.
                rs.next();
                setCompleteCount(rs.getInt(1));
                jProgressBar1.setMaximum(rs.getInt(1));
                rs.close();
                stmt7.close();
                // Each registration comes with its own subscription.
                String query4="select distinct c.registration_id, r.subscription_id"+copies;
                PreparedStatement stmt1 = con.prepareStatement(query4);
                stmt1.setInt(1, libId);
                stmt1.setInt(2, vendorId);
                ResultSet rs1 = stmt1.executeQuery();
                 // The process flag is tested before each row, so stop takes effect between rows.
                 while(rs1.next() && process){
                     // After 4 rows have been added this becomes 5, so the bar reads "5/20".
                     presentCount=dftb.getRowCount()+1;
                    // A null registration id is skipped, though presentCount has already been
                    // updated.
                    if(rs1.getString(1)!=null){
                        int regId = rs1.getInt(1);
                        String status1 = "";
                         try {
                             String s1 = "";
                             String sta = "";
                             String status = "";
                             String status6 = "";
                             String status2 = "";
                             String status3 = "";
                             String status4 = "";
                             String status5 = "";
                             Statement stat3 = null;
                             // Counts this registration's copies per status within the same date
                             // range of the family library, one row per status.
                             String query5 =
                                 "select COUNT(*),STATUS from sm_registration_copy where " +
                                 "SUBSCRIPTION_LIBRARY_ID='" + subLibId +
                                 "' and ENTRY_DATE between '" + fromDate + "' and '" +
                                 toDate + "'and REGISTRATION_ID='" + regId +
                                 "'and STATUS in('B','C','D','E') GROUP BY STATUS";
                             stmt = con.createStatement();
                             rs = stmt.executeQuery(query5);
                             // Each status count gets a label: counts B=2 and D=1 give status2
                             // "2(Not Received)" and status4 "1(Delayed)".
                             while(rs.next()){
                                 if(rs.getString(1)!=null){
                                     s1 = rs.getString(1).toString();
                                     sta = rs.getString(2).toString();
                                     if(sta.equals("B")){
                                        status2=s1+"(Not Received)";
                                     }else if(sta.equals("C")){
                                         status3=s1+"(Lost)";
                                     }else if(sta.equals("D")){
                                         status4=s1+"(Delayed)";
                                     }else if(sta.equals("E")){
                                         status5=s1+"(Dispatched)";
                                     }
                                 }
                             }
                             // The parts are joined in the fixed order B, C, D, E, whatever order
                             // the rows came in; the example gives "2(Not Received)1(Delayed)".
                             status1=status6+""+status2+""+status3+""+status4+""+status5;
                             System.out.println("status is "+status1);
                             rs.close();
                             stmt.close();
                         }catch(Exception e) {
                             e.printStackTrace();
                         }
                        System.out.println("registration is"+regId);
                        String row[] = new String[13];
                        // One-based serial number: the current row count plus one.
                        row[0]=String.valueOf(dftb.getRowCount()+1);
                        // One Hibernate session per row, closed after the row is added.
                        Session session = HibernateUtil.getSessionFactory().openSession();

                        SM_REGISTRATION_KEY smKey = new SM_REGISTRATION_KEY();
                        smKey.setLibrary_id(libId);
                        smKey.setRegistration_id(new Integer(regId));
                        SM_REGISTRATION smr = session.
                                load(SM_REGISTRATION.class, smKey);
                        String enumChrono1 = StringProcessor.getInstance().verifyString(smr.getEnum_chron());
                        String enumChrono2="";
                        // Only values starting with "<" are converted for display; otherwise
                        // enumChrono2 stays empty and column 1 gets verifyString of an empty
                        // string.
                        if(enumChrono1.startsWith("<")){
                            enumChrono2 = Utility.getInstance().getEnumChronoDisplayString(enumChrono1);
                        }
                         row[1]=StringProcessor.getInstance().verifyString(enumChrono2);
                        String issueNo = StringProcessor.getInstance().verifyString(smr.getIssue_no());
                        row[2]=issueNo;
                        row[3]=StringProcessor.getInstance().verifyString(vendorName);
                        row[4]=StringProcessor.getInstance().verifyString(smr.getExpected_date());
                        row[5]=StringProcessor.getInstance().verifyString(smr.getIssue_year());
                        row[6]=StringProcessor.getInstance().verifyString(smr.getIss_details());
                        String issueType = StringProcessor.getInstance().verifyString(smr.getIssue_type());
                        // Issue type codes 853, 854 and 855 map to fixed labels; any other value
                        // leaves the column blank.
                        if(issueType.equals("853")){
                            row[7]="BASIC BIBLIOGRAPHIC UNIT";
                        }else if(issueType.equals("854")){
                            row[7]="SUPPLEMENTARY MATERIAL";
                        }else if(issueType.equals("855")){
                            row[7]="INDEXES";
                        }else{
                            row[7]="";
                        }
                        row[8]=StringProcessor.getInstance().verifyString(status1);
                        SM_SUBSCRIPTION_KEY smsKey = new SM_SUBSCRIPTION_KEY();
                        smsKey.setLibrary_id(libId);
                        // Title, publisher and issn come from the registration's subscription.
                        smsKey.setSubscription_id(new Integer(rs1.getInt(2)));
                        SM_SUBSCRIPTION sms = session.
                                load(SM_SUBSCRIPTION.class,smsKey);
                        row[9] = StringProcessor.getInstance().verifyString(sms.getTitle());
                        row[10] = StringProcessor.getInstance().verifyString(sms.getPublisher());
                        // Claim rows are grouped by CLAIM_ID and the loop below keeps the last
                        // group's count, so the column shows that single number, or stays empty
                        // with no claims.
                        String query6 = "select count(*) from " +
                                "SM_REGISTRATIONS_IN_CLAIM where LIBRARY_ID='" + libId +
                                "' and REGISTRATION_ID='"+regId+"' GROUP BY CLAIM_ID";
                        stmt = con.createStatement();
                        rs = stmt. executeQuery(query6);
                        String claims="";
                        while(rs.next()){
                            if(rs.getString(1)!=null)
                            claims=rs.getString(1).toString();
                        }
                        rs.close();
                        stmt.close();
                        row[11]=claims;
                        row[12]=sms.getIssn();
                        dftb.addRow(row);
                        session.close();
                    }
                 }
                 rs1.close();
                 stmt1.close();
            }
            // From here each timer tick shows "Started rendering the report".
            setRenderingReportStatus(1);
            GenerateReport generateReport=new GenerateReport(dftb);
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Date and time text such as "2-5-14-9-7-3" style parts joined by hyphens, with the
            // month shifted by one because Calendar months start at 0.
            String newDir=cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" +
                     cal.get(Calendar.DATE) + "-" + cal.get(Calendar.HOUR_OF_DAY) + "-" +
                     cal.get(Calendar.MINUTE) + "-" + cal.get(Calendar.SECOND);
            generateReport.generateMissingIssueReport();
            // Resets the bar and stops the timer, then shows the completion message.
            refreshData();
            setRenderingReportStatus(2);
            // The timer was stopped in refreshData, so the listener is called directly with a null
            // event to show the completion text.
            actionPerformed(null);
         }catch(Exception e){
             e.printStackTrace();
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
     * Runs on the event thread each timer tick, and once when a run ends, and shows the counts,
     * e.g. "5/20". A rendering status of 1 or 2 replaces that text with a message.
     */
    public void actionPerformed(ActionEvent e) {
        jProgressBar1.setValue(getPresentCount());
        jProgressBar1.setString(getPresentCount()+"/"+getCompleteCount());
        if(getRenderingReportStatus()==1){
            jProgressBar1.setString("Started rendering the report");
        }else if(getRenderingReportStatus()==2){
            jProgressBar1.setString("Report generation completed");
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

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txFrom = new tools.DateField();
        jLabel3 = new javax.swing.JLabel();
        txTo = new tools.DateField();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cbVendorName = new javax.swing.JComboBox();
        jProgressBar1 = new javax.swing.JProgressBar();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel2.setText("Date From");
        jPanel2.add(jLabel2);

        jPanel2.add(txFrom);

        jLabel3.setText("To");
        jPanel2.add(jLabel3);

        jPanel2.add(txTo);

        add(jPanel2);

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel1.setText("Vendor name");
        jPanel1.add(jLabel1);

        // Placeholder items, replaced by the constructor with vendor names.
        cbVendorName.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jPanel1.add(cbVendorName);

        add(jPanel1);

        add(jProgressBar1);

    }
    private javax.swing.JComboBox cbVendorName;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JProgressBar jProgressBar1;
    private tools.DateField txFrom;
    private tools.DateField txTo;

    /**
     * Shared by the constructor, the worker thread that fills it and GenerateReport, which
     * receives it for rendering.
     */
    DefaultTableModel dftb=null;
}
