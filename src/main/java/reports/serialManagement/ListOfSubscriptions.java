/*
 * A Swing internal frame that lists a library's serial subscriptions in a table and hands them to
 * GenerateReport. The user picks one of three visible filters: a publisher-name prefix, a
 * topical-term prefix, or a vendor from a combo box. A Generate Report click starts a worker that
 * calls the matching builder. Each builder fills defTabModel through Hibernate and JDBC lookups,
 * publishes its progress in two static counters, then renders the report and resets the frame. A
 * 10 ms Swing timer reads those counters and status flags and turns them into progress-bar text.
 */
package reports.serialManagement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import org.hibernate.Session;

import reports.utility.GenerateReport;
import reports.utility.StaticValues;
import reports.utility.Utility;
import reports.utility.database.ConnectionPoolFactory;
import reports.utility.datamodel.administration.ADM_CO_VENDOR;
import reports.utility.datamodel.sm.SM_SUBSCRIPTION;

import tools.HibernateUtil;
import tools.StringProcessor;
import tools.SwingWorker;

/**
 * The frame is its own timer listener: actionPerformed below is the timer tick, while buttons and
 * radio buttons use the anonymous listeners set up in initComponents.
 */
public class ListOfSubscriptions extends JInternalFrame implements ActionListener{
	/**
	 * Holds the report rows, which GenerateReport renders. Each builder writes its values into
	 * tableRow indices 0 to 10 in the same order as the column names.
	 */
	private DefaultTableModel defTabModel = null;
	/**
	 * Total units of work for the current run, used as the divisor of the progress percentage.
	 * Because it is static, every open instance of this frame shares it with presentCount.
	 */
	private static int completeCount = 1;
	private static int presentCount = 0;
	private int persent = 0;
	/**
	 * Read by the timer tick: 0 means counting, 1 shows "Started Rendering Report" and 2 shows
	 * "Report Generation Completed" in place of the percentage.
	 */
	private int renderingReportStatus = 0;
	private int reportGenerateStatus = 0;
	/**
	 * Started by generateReport and stopped by refresheData, so it only ticks while a run is
	 * active.
	 */
	private Timer timer = null;
	
	private ButtonGroup buttonGroup1;
	private JComboBox cbVendor;
	private JButton close;
	private JButton generateReport;
	private JButton help;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JPanel jPanel8;
	private JPanel jPanel9;
	private JProgressBar jProgressBar1;
	private JRadioButton rbDepartment;
	private JRadioButton rbLocal;
	private JRadioButton rbPublisher;
	private JRadioButton rbVendor;
	private JTextField txDepartment;
	private JTextField txPublisher;
	
	public ListOfSubscriptions() {
		initComponents();
		// Hides the local/foreign option. The button group and rbPublisher's default selection
		// then keep one of the three visible filters selected.
		rbLocal.setVisible(false);
		// Overrides the size that pack() chose in initComponents.
		setSize(600, 406);
		setVisible(true); 
		
		jProgressBar1.setStringPainted(true);
		
		String[] columnNames = new String[] {"S.No:","Title","Publisher","OrderNumber","Amount","SubscriptionPeriod","StartVolumeNumber",
				"EndVolumeNo","VendorName","Type","Status"};
		defTabModel = new DefaultTableModel(columnNames, 0);
		// Built after initComponents, so the table model and timer exist before setInitialData or
		// any click can use them.
		timer = new Timer(10, this);
		// Fills the vendor combo from the database; if this fails, the combo keeps its empty
		// model.
		setInitialData();
	}	
	
	/**
	 * Loads every vendor of the login library into cbVendor, in query order. "All Vendors" is
	 * always the last entry, and generateVendorWise checks for that exact string. Duplicate vendor
	 * names appear once per vendor row.
	 */
	public void setInitialData(){
		Integer libId = new Integer(StaticValues.getInstance().getLoginLibraryId());
		try{
			Session session = HibernateUtil.getSessionFactory().openSession();
			List list1 = session.createQuery("from ADM_CO_VENDOR as a where a.primaryKey.library_id="+libId).list();
			ADM_CO_VENDOR acv = null;
			String vendorName = "";
			DefaultComboBoxModel combo = new DefaultComboBoxModel();
			for(int i=0; i<list1.size(); i++){
				acv = (ADM_CO_VENDOR)list1.get(i);
				vendorName = acv.getName();
				combo.addElement(vendorName);
			}
			// Added even when the query returns no vendors, so after a successful load the combo
			// always has a selectable item.
			combo.addElement("All Vendors");
			cbVendor.setModel(combo);			
			session.close();
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	/**
	 * Returns the frame to idle. It clears both status flags, blanks and stops the bar, and
	 * empties the table. completeCount goes back to 1 rather than 0, so any tick before the next
	 * total is set computes 0 of 1, which is 0%. Every builder calls this after rendering, and so
	 * does the publisher builder on blank input.
	 */
	public void refresheData(){
		renderingReportStatus = 0;
		reportGenerateStatus = 0;
		jProgressBar1.setStringPainted(true);
		jProgressBar1.setValue(0);
		jProgressBar1.setString("");
		// Stopping here means no further ticks overwrite the blank bar text.
		timer.stop();
		setCompleteCount(1);
		setPresentCount(0);
		defTabModel.setRowCount(0);
	}
	
	/**
	 * Resets the status flags and starts the timer before the worker runs, so progress text
	 * appears while rows are loading.
	 */
	public void generateReport(){
		renderingReportStatus = 0;
		reportGenerateStatus = 0;
		timer.start();
		// construct() calls the builder that matches the selected radio button; its Integer result
		// is not read in this code, and finished() only logs.
		SwingWorker worker = new SwingWorker() {
            public Object construct() {
            	if(rbPublisher.isSelected()){
    				generatePublisherWise();
    			}
    			else if(rbDepartment.isSelected()){
    				generateDepartmentWise();
    			}
    			else if(rbVendor.isSelected()){
    				generateVendorWise();
    			}
    			else if(rbLocal.isSelected()){
    				generateLocalOrForeign();
    			}
                return new Integer(1);
            }

            public void finished() {
            	System.out.println("Finished job");
            }
          };
        worker.start(); 		
	}
	
	/**
	 * Case-insensitive prefix match: both sides are upper-cased and "%" is appended, so "acm"
	 * matches "ACME PRESS". A blank name queries nothing, generates no report and only returns the
	 * frame to its idle state.
	 */
	public void generatePublisherWise(){
		// Try-with-resources also closes the session and pooled connection when a query throws
		// partway through the rows.
		try(Session session = HibernateUtil.getSessionFactory().openSession();
				Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection()){
			defTabModel.setRowCount(0);
			List list = null;
			SM_SUBSCRIPTION smSubscription = null;
			String libId = StaticValues.getInstance().getLoginLibraryId();
			// Upper-cased here and compared with upper(sms.publisher) in the query, which makes
			// the prefix match ignore case.
			String publisher = txPublisher.getText().toUpperCase();
			if(!publisher.trim().equals("")){
				list = session.createQuery("from SM_SUBSCRIPTION as sms where upper(sms.publisher) like :publisher and sms.primaryKey.library_id = '"+libId+"'")
						.setParameter("publisher", publisher+"%").list();			
				String[] tableRow = new String[12];
				// The total is the number of matching subscriptions; zero rows leaves it at 0, and
				// the tick's guard then shows 0%.
				setCompleteCount(list.size());
				for(int i=0; i<list.size(); i++){
					// Zero-based, so the bar lags one row: with 8 rows, the last row shows 7 of 8,
					// which is 87%, until the bar is filled after the loop.
					setPresentCount(i);
					smSubscription = (SM_SUBSCRIPTION)list.get(i);
					// Serial numbers are 1-based and follow the order of the query result.
					tableRow[0] = String.valueOf(i+1);
					tableRow[1] = StringProcessor.getInstance().verifyString(smSubscription.getTitle());
					tableRow[2] = StringProcessor.getInstance().verifyString(smSubscription.getPublisher());
					String orderId = StringProcessor.getInstance().verifyString(smSubscription.getOrder_no());
					// The display order number is looked up only when the subscription has an
					// order id. If several rows match, the last one wins; without an order id or a
					// match, it is blank.
					tableRow[3] = "";
					if(!orderId.trim().equals("")){
						String query1 = "select order_no_str from sm_vendor_order where library_id = '"+libId+"' and order_no = ?";
						System.out.println("query = "+query1);
						PreparedStatement stmt1 = con.prepareStatement(query1);
						stmt1.setString(1, orderId);
						ResultSet rs = stmt1.executeQuery();
						String orderNo = "";
						while(rs.next()){
							orderNo = StringProcessor.getInstance().verifyString(rs.getString(1));
						}
						rs.close();
						stmt1.close();
						tableRow[3] = orderNo;
					}
					tableRow[4] = StringProcessor.getInstance().verifyString(smSubscription.getAmount());
					tableRow[5] = StringProcessor.getInstance().verifyString(smSubscription.getSubscription_period());
					tableRow[6] = Utility.getInstance().getCapPatDisplayString(StringProcessor.getInstance().verifyString(smSubscription.getStart_volume_number()));
					tableRow[7] = Utility.getInstance().getCapPatDisplayString(StringProcessor.getInstance().verifyString(smSubscription.getEnd_volume_number()));
					// Vendor name is looked up by id in the login library; if several rows match,
					// the last one wins, and with no match the cell is blank.
					String vendorId = StringProcessor.getInstance().verifyString(smSubscription.getVendor_id());
					String query2 = "select name from adm_co_vendor where library_id = '"+libId+"' and vendor_id = ?";
					PreparedStatement stmt1 = con.prepareStatement(query2);
					stmt1.setString(1, vendorId);
					ResultSet rs = stmt1.executeQuery();
					String vendorName = "";
					while(rs.next()){
						vendorName = StringProcessor.getInstance().verifyString(rs.getString(1));
					}
					rs.close();
					stmt1.close();
					tableRow[8] = StringProcessor.getInstance().verifyString(vendorName);
					// Gratis status code A means Gratis and B means Paid; any other value gives a
					// blank cell.
					String type = StringProcessor.getInstance().verifyString(smSubscription.getGratis_status());
					if(type.equals("A")){
						tableRow[9] = "Gratis";
					}else if(type.equals("B")){
						tableRow[9] = "Paid";
					}else{
						tableRow[9] = "";
					}
					// Status codes map to labels: A added to order, B LIVE, C DEAD, D finished
					// awaiting last copy, E cancelled, N pending, P pending registration. Any
					// other code gives a blank cell.
					String status = StringProcessor.getInstance().verifyString(smSubscription.getStatus());
					if(status.equals("A")){
						tableRow[10] = "Added to order";
					}else if(status.equals("B")){
						tableRow[10] = "LIVE";
					}else if(status.equals("C")){
						tableRow[10] = "DEAD";
					}else if(status.equals("D")){
						tableRow[10] = "Subscription date is finished, awaiting last copy";
					}else if(status.equals("E")){
						tableRow[10] = "Cancelled";
					}else if(status.equals("N")){
						tableRow[10] = "Pending";
					}else if(status.equals("P")){
						tableRow[10] = "Pending & waiting for registration";
					}else{
						tableRow[10] = "";
					}
					// The same tableRow array is refilled for every row. DefaultTableModel.addRow
					// converts the array into a new row vector, so earlier rows keep their values.
					defTabModel.addRow(tableRow);					
				}
				con.close();
				session.close();
				// Tells the timer to show "Started Rendering Report" while GenerateReport works.
				renderingReportStatus = 1;		
				// Sets the counter to the bar maximum and fills the bar directly, so the bar reads
				// full before rendering starts.
				presentCount = jProgressBar1.getMaximum();
				jProgressBar1.setValue(jProgressBar1.getMaximum());			
				// Rendering runs synchronously on this worker, so status 2 is set only after
				// generateListOfSubscriptions returns, and only then does refresheData clear the
				// table.
				GenerateReport generateReport = new GenerateReport(defTabModel);	
				generateReport.generateListOfSubscriptions();
				renderingReportStatus = 2;
				reportGenerateStatus = 1;
				refresheData();
			}else{
				// With a blank publisher name, no query runs and no report is produced; the frame
				// only returns to idle.
				refresheData();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Topical-term report. It finds the catalogue records whose subject topic starts with the
	 * entered text, ignoring case. For each record it appends every subscription of the login
	 * library linked to it. Progress is counted in catalogue records, not subscription rows.
	 */
	public void generateDepartmentWise(){
		try{
			defTabModel.setRowCount(0);
			String department = txDepartment.getText().toUpperCase();
			// A blank term shows a message dialog instead of querying.
			if(!department.trim().equals("")){
				Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();			
				// The count uses the same join and filter as query1, so the total matches the
				// number of records the loop below visits.
				String query2 = "select count(*) from searchable_topicaltermsh_ass as sta, subtopic_af sa "+
								"where sta.subtopic_id = sa.subtopic_id and sta.subtopic_libraryid = sa.library_id "+
								"and upper(sa.topic) like ?";
				PreparedStatement stmt2 = con.prepareStatement(query2);
				stmt2.setString(1, department+"%");
				ResultSet rs2 = stmt2.executeQuery();
				int count = 0;
				while(rs2.next()){
					count = rs2.getInt(1);
				}
				System.out.println("total count = "+ count);
				rs2.close();
				stmt2.close();			
				setCompleteCount(count);

				String query1 = "select sta.cataloguerecordid, sta.owner_library_id from searchable_topicaltermsh_ass as sta, subtopic_af sa "+
								"where sta.subtopic_id = sa.subtopic_id and sta.subtopic_libraryid = sa.library_id "+
								"and upper(sa.topic) like ?";
				System.out.println("query = "+query1);
				PreparedStatement stmt1 = con.prepareStatement(query1);
				stmt1.setString(1, department+"%");
				ResultSet rs1 = stmt1.executeQuery();
				// Starts at 1, so the first record already counts: with 4 records, ticks show 25%,
				// 50%, 75% and 100%.
				count = 1;
				while(rs1.next()){
					setPresentCount(count++);
					String catId = StringProcessor.getInstance().verifyString(rs1.getString(1));
					String ownerLibId = StringProcessor.getInstance().verifyString(rs1.getString(2));
					// Shares this connection, which is closed only after every record has been
					// processed.
					generateResultDepatReport(catId, ownerLibId, con);
				}		
				rs1.close();
				con.close();
				renderingReportStatus = 1;
				jProgressBar1.setValue(jProgressBar1.getMaximum());
				GenerateReport generateReport = new GenerateReport(defTabModel);	
				generateReport.generateListOfSubscriptions();
				renderingReportStatus = 2;
				refresheData();
			}else{
				JOptionPane.showMessageDialog(this, "Please enter the department name.");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Vendor report. A named vendor is matched through name like ? with no wildcard added, so
	 * every vendor row with that name in the login library is included. "All Vendors" walks every
	 * distinct vendor id instead. For each vendor id, the builder fetches its subscription ids and
	 * appends one row per subscription through generateResultVendorReport.
	 */
	public void generateVendorWise(){
		try{			
			String libId = StaticValues.getInstance().getLoginLibraryId();
			// getSelectedItem() returns null on an empty combo, which raises an exception caught
			// below; a successful setInitialData always leaves at least "All Vendors" in the list.
			String vendor = cbVendor.getSelectedItem().toString().trim();
			if(!vendor.equals("All Vendors")){
				Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
				// Counts vendor rows that carry the chosen name; the loop below advances the
				// counter once per distinct vendor id.
				String query3 = "select count(*) from adm_co_vendor where library_id = '"+libId+"' and name like ?";
				PreparedStatement stmt3 = con.prepareStatement(query3);
				stmt3.setString(1, vendor);
				ResultSet rs3 = stmt3.executeQuery();
				int count = 0;
				while(rs3.next()){
					count = rs3.getInt(1);
				}
				rs3.close();
				stmt3.close();
				setCompleteCount(count);				
				
				String query1 = "select distinct(vendor_id) from adm_co_vendor where library_id = '"+libId+"' and name like ?";
				PreparedStatement stmt1 = con.prepareStatement(query1);
				stmt1.setString(1, vendor);
				ResultSet rs1 = stmt1.executeQuery();
				count = 0;
				while(rs1.next()){
					setPresentCount(count++);
					String vendorId = StringProcessor.getInstance().verifyString(rs1.getString(1));
					System.out.println("vendor id = "+vendorId);
					// Row order follows the vendor ids first, then the subscription ids for each
					// vendor; the serial number is taken from the table's row count.
					String query2 = "select subscription_id from sm_subscription where vendor_id = ? and library_id = '"+libId+"'";
					PreparedStatement stmt2 = con.prepareStatement(query2);
					stmt2.setString(1, vendorId);
					ResultSet rs2 = stmt2.executeQuery();
					while(rs2.next()){
						String subId = StringProcessor.getInstance().verifyString(rs2.getString(1));
						generateResultVendorReport(libId, subId, con);
					}
					rs2.close();
					stmt2.close();
				}				
				rs1.close();
				stmt1.close();
				con.close();
			}else{
				// The "All Vendors" branch uses the same loop, but without a name filter, and its
				// total counts distinct vendor ids.
				Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
				Statement stmt3 = con.createStatement();
				String query3 = "select count(distinct(vendor_id)) from adm_co_vendor where library_id = '"+libId+"'";
				ResultSet rs3 = stmt3.executeQuery(query3);
				int count = 0;
				while(rs3.next()){
					count = rs3.getInt(1);
				}
				rs3.close();
				stmt3.close();
				setCompleteCount(count);				
				
				Statement stmt1 = con.createStatement();
				String query1 = "select distinct(vendor_id) from adm_co_vendor where library_id = '"+libId+"'";
				ResultSet rs1 = stmt1.executeQuery(query1);
				count = 0;				
				while(rs1.next()){
					setPresentCount(count++);
					String vendorId = StringProcessor.getInstance().verifyString(rs1.getString(1));
					String query2 = "select subscription_id from sm_subscription where vendor_id = ? and library_id = '"+libId+"'";
					PreparedStatement stmt2 = con.prepareStatement(query2);
					stmt2.setString(1, vendorId);
					ResultSet rs2 = stmt2.executeQuery();
					while(rs2.next()){
						String subId = StringProcessor.getInstance().verifyString(rs2.getString(1));
						generateResultVendorReport(libId, subId, con);
					}
					rs2.close();
					stmt2.close();
				}				
				rs1.close();
				stmt1.close();
				con.close();
			}			
			// Both branches reach the same rendering and reset steps; a failure in either skips
			// them, and the exception is printed.
			renderingReportStatus = 1;		
			presentCount = jProgressBar1.getMaximum();
			jProgressBar1.setValue(jProgressBar1.getMaximum());			
			GenerateReport generateReport = new GenerateReport(defTabModel);	
			generateReport.generateListOfSubscriptions();
			renderingReportStatus = 2;	
			reportGenerateStatus = 1;
			refresheData();
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	public void generateLocalOrForeign(){
		
	}
	
	/**
	 * Appends one table row for each subscription of the login library whose catalogue record and
	 * owner library match the given pair. It opens its own Hibernate session for each call and
	 * uses the caller's connection for the order and vendor lookups. A non-numeric catId or
	 * ownerLibId throws NumberFormatException, which the catch prints, and no rows are added.
	 */
	public void generateResultDepatReport(String catId, String ownerLibId, Connection con){
		try{
			Session session = HibernateUtil.getSessionFactory().openSession();
			List list = null;
			String libId = StaticValues.getInstance().getLoginLibraryId();
			list = session.createQuery("from SM_SUBSCRIPTION as sms where sms.primaryKey.library_id = '"+libId+"' and sms.cataloguerecordid = :catId and sms.owner_library_id = :ownerLibId")
					.setParameter("catId", new Integer(catId)).setParameter("ownerLibId", new Integer(ownerLibId)).list();
			String[] tableRow = new String[12];
			SM_SUBSCRIPTION smSubscription = null;
			for(int i=0; i<list.size(); i++){				
				smSubscription = (SM_SUBSCRIPTION)list.get(i);
				// Numbering continues from the rows already in the table, so serial numbers keep
				// counting across successive catalogue records.
				tableRow[0] = String.valueOf(defTabModel.getRowCount()+1);
				tableRow[1] = StringProcessor.getInstance().verifyString(smSubscription.getTitle());
				tableRow[2] = StringProcessor.getInstance().verifyString(smSubscription.getPublisher());
				String orderId = StringProcessor.getInstance().verifyString(smSubscription.getOrder_no());
				tableRow[3] = "";
				// Same order-number lookup as the publisher report: blank without an order id,
				// otherwise the last matching order_no_str.
				if(!orderId.trim().equals("")){
					String query1 = "select order_no_str from sm_vendor_order where library_id = '"+libId+"' and order_no = ?";
					System.out.println("query = "+query1);
					PreparedStatement stmt1 = con.prepareStatement(query1);
					stmt1.setString(1, orderId);
					ResultSet rs = stmt1.executeQuery();
					String orderNo = "";
					while(rs.next()){
						orderNo = StringProcessor.getInstance().verifyString(rs.getString(1));
					}
					rs.close();
					stmt1.close();
					tableRow[3] = orderNo;
				}
				tableRow[4] = StringProcessor.getInstance().verifyString(smSubscription.getAmount());
				tableRow[5] = StringProcessor.getInstance().verifyString(smSubscription.getSubscription_period());
				tableRow[6] = Utility.getInstance().getCapPatDisplayString(StringProcessor.getInstance().verifyString(smSubscription.getStart_volume_number()));
				tableRow[7] = Utility.getInstance().getCapPatDisplayString(StringProcessor.getInstance().verifyString(smSubscription.getEnd_volume_number()));
				String vendorId = StringProcessor.getInstance().verifyString(smSubscription.getVendor_id());
				String query2 = "select name from adm_co_vendor where library_id = '"+libId+"' and vendor_id = ?";
				PreparedStatement stmt1 = con.prepareStatement(query2);
				stmt1.setString(1, vendorId);
				ResultSet rs = stmt1.executeQuery();
				String vendorName = "";
				while(rs.next()){
					vendorName = StringProcessor.getInstance().verifyString(rs.getString(1));
				}
				rs.close();
				stmt1.close();
				tableRow[8] = StringProcessor.getInstance().verifyString(vendorName);
				String type = StringProcessor.getInstance().verifyString(smSubscription.getGratis_status());
				if(type.equals("A")){
					tableRow[9] = "Gratis";
				}else if(type.equals("B")){
					tableRow[9] = "Paid";
				}else{
					tableRow[9] = "";
				}
				// Same status labels as the publisher report, except that code P has no label here
				// and shows blank.
				String status = StringProcessor.getInstance().verifyString(smSubscription.getStatus());
				if(status.equals("A")){
					tableRow[10] = "Added to order";
				}else if(status.equals("B")){
					tableRow[10] = "LIVE";
				}else if(status.equals("C")){
					tableRow[10] = "DEAD";
				}else if(status.equals("D")){
					tableRow[10] = "Subscription date is finished, awaiting last copy";
				}else if(status.equals("E")){
					tableRow[10] = "Cancelled";
				}else if(status.equals("N")){
					tableRow[10] = "Pending";
				}else{
					tableRow[10] = "";
				}
				defTabModel.addRow(tableRow);					
			}
			session.close();
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	/**
	 * Appends the row for a single subscription id of the given library, using the caller's
	 * connection for the order and vendor name lookups. subId must parse as an integer; otherwise
	 * the NumberFormatException is caught and printed, and nothing is appended.
	 */
	public void generateResultVendorReport(String libId, String subId, Connection con){
		try{
			Session session = HibernateUtil.getSessionFactory().openSession();
			List list = null;			
			// Filters by library and subscription id, which the code treats as the entity's key,
			// so the loop normally sees at most one row.
			list = session.createQuery("from SM_SUBSCRIPTION as sms where sms.primaryKey.library_id = '"+libId+"' and sms.primaryKey.subscription_id = :subId")
					.setParameter("subId", new Integer(subId)).list();
			String[] tableRow = new String[12];
			SM_SUBSCRIPTION smSubscription = null;
			for(int i=0; i<list.size(); i++){				
				smSubscription = (SM_SUBSCRIPTION)list.get(i);
				// The serial number comes from the current table size, so it keeps counting across
				// vendors and subscriptions.
				tableRow[0] = String.valueOf(defTabModel.getRowCount()+1);
				tableRow[1] = StringProcessor.getInstance().verifyString(smSubscription.getTitle());
				tableRow[2] = StringProcessor.getInstance().verifyString(smSubscription.getPublisher());
				String orderId = StringProcessor.getInstance().verifyString(smSubscription.getOrder_no());
				tableRow[3] = "";
				if(!orderId.trim().equals("")){
					String query1 = "select order_no_str from sm_vendor_order where library_id = '"+libId+"' and order_no = ?";
					System.out.println("query = "+query1);
					PreparedStatement stmt1 = con.prepareStatement(query1);
					stmt1.setString(1, orderId);
					ResultSet rs = stmt1.executeQuery();
					String orderNo = "";
					while(rs.next()){
						orderNo = StringProcessor.getInstance().verifyString(rs.getString(1));
					}
					rs.close();
					stmt1.close();
					tableRow[3] = orderNo;
				}
				tableRow[4] = StringProcessor.getInstance().verifyString(smSubscription.getAmount());
				tableRow[5] = StringProcessor.getInstance().verifyString(smSubscription.getSubscription_period());
				tableRow[6] = Utility.getInstance().getCapPatDisplayString(StringProcessor.getInstance().verifyString(smSubscription.getStart_volume_number()));
				tableRow[7] = Utility.getInstance().getCapPatDisplayString(StringProcessor.getInstance().verifyString(smSubscription.getEnd_volume_number()));
				String vendorId = StringProcessor.getInstance().verifyString(smSubscription.getVendor_id());
				String query2 = "select name from adm_co_vendor where library_id = '"+libId+"' and vendor_id = ?";
				PreparedStatement stmt1 = con.prepareStatement(query2);
				stmt1.setString(1, vendorId);
				ResultSet rs = stmt1.executeQuery();
				String vendorName = "";
				while(rs.next()){
					vendorName = StringProcessor.getInstance().verifyString(rs.getString(1));
				}
				rs.close();
				stmt1.close();
				tableRow[8] = StringProcessor.getInstance().verifyString(vendorName);
				String type = StringProcessor.getInstance().verifyString(smSubscription.getGratis_status());
				// Only codes A and B are given a label here.
				if(type.equals("A")){
					tableRow[9] = "Gratis";
				}else if(type.equals("B")){
					tableRow[9] = "Paid";
				}
				// Codes A to E and N are given labels, the same as in the other builders.
				String status = StringProcessor.getInstance().verifyString(smSubscription.getStatus());
				if(status.equals("A")){
					tableRow[10] = "Added to order";
				}else if(status.equals("B")){
					tableRow[10] = "LIVE";
				}else if(status.equals("C")){
					tableRow[10] = "DEAD";
				}else if(status.equals("D")){
					tableRow[10] = "Subscription date is finished, awaiting last copy";
				}else if(status.equals("E")){
					tableRow[10] = "Cancelled";
				}else if(status.equals("N")){
					tableRow[10] = "Pending";
				}
				defTabModel.addRow(tableRow);					
			}
			session.close();
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	/**
	 * Written by the worker threads and read by the timer tick, with no synchronisation between
	 * them.
	 */
	public void setPresentCount(int count){
		presentCount = count;
	}
	public int getPresentCount(){
		return presentCount;
	}
	public void setCompleteCount(int count){
		completeCount = count;
	}
	
	public int getCompleteCount(){
		return completeCount;
	}

	/**
	 * Timer tick. Integer percentage of presentCount over completeCount, or 0% while a run has a
	 * total of 0. For example, 3 of 8 gives 37%.
	 */
	public void actionPerformed(ActionEvent e) {
		persent = getCompleteCount() == 0 ? 0 : getPresentCount()*100/getCompleteCount();
		jProgressBar1.setValue(persent);
		jProgressBar1.setString(persent+"%");
		// Covers the case where presentCount has been forced to the bar maximum, which can push
		// the computed value past 100; the bar is then pinned at full.
		if(persent >= 100){
			jProgressBar1.setValue(jProgressBar1.getMaximum());
		}		
		// Checked after the percentage is set, so during rendering these messages replace the
		// percentage text on every tick.
		if(renderingReportStatus==1)
			jProgressBar1.setString("Started Rendering Report");		
		if(renderingReportStatus==2)
			jProgressBar1.setString("Report Generation Completed");
	}
	
	public void dispatch(){
		
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		// Builds the layout: the filter radio buttons sit above a card panel of input fields,
		// which sits above the progress bar, with a row of action buttons at the bottom.
		buttonGroup1 = new ButtonGroup();
		jPanel4 = new JPanel();
		jPanel1 = new JPanel();
		rbPublisher = new JRadioButton();
		rbDepartment = new JRadioButton();
		rbVendor = new JRadioButton();
		rbLocal = new JRadioButton();
		jPanel2 = new JPanel();
		jPanel6 = new JPanel();
		jLabel1 = new JLabel();
		txPublisher = new JTextField();
		jPanel7 = new JPanel();
		jLabel2 = new JLabel();
		txDepartment = new JTextField();
		jPanel8 = new JPanel();
		jLabel3 = new JLabel();
		cbVendor = new JComboBox();
		jPanel9 = new JPanel();
		jPanel3 = new JPanel();
		jProgressBar1 = new JProgressBar();
		jPanel5 = new JPanel();
		generateReport = new JButton();
		help = new JButton();
		close = new JButton();
		
		// BoxLayout on the Y axis stacks the filter panel above the button panel.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		
		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("List of subscriptions");
		jPanel4.setLayout(new BorderLayout());
		
		jPanel4.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		buttonGroup1.add(rbPublisher);
		rbPublisher.setSelected(true);
		rbPublisher.setText("Publisher wise");
		rbPublisher.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rbPublisher.setMargin(new Insets(0, 0, 0, 0));
		rbPublisher.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rbPublisherActionPerformed(evt);
			}
		});
		
		jPanel1.add(rbPublisher);
		buttonGroup1.add(rbDepartment);
		rbDepartment.setText("Topical term wise");
		rbDepartment.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rbDepartment.setMargin(new Insets(0, 0, 0, 0));
		rbDepartment.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rbDepartmentActionPerformed(evt);
			}
		});
		
		jPanel1.add(rbDepartment);
		buttonGroup1.add(rbVendor);
		rbVendor.setText("Vendor wise");
		
		rbVendor.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rbVendor.setMargin(new Insets(0, 0, 0, 0));
		rbVendor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rbVendorActionPerformed(evt);
			}
		});
		
		jPanel1.add(rbVendor);
		
		buttonGroup1.add(rbLocal);
		rbLocal.setText("Local subscription/ Foreign subscription");
		
		rbLocal.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		rbLocal.setMargin(new Insets(0, 0, 0, 0));
		rbLocal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rbLocalActionPerformed(evt);
			}
		});
		
		jPanel1.add(rbLocal);
		
		jPanel4.add(jPanel1, "North");
		
		// CardLayout shows one input card at a time; each radio button's handler switches to its
		// card by name.
		jPanel2.setLayout(new CardLayout());
		
		jPanel2.setBorder(BorderFactory.createEtchedBorder());
		jLabel1.setText("Publisher name:");
		jPanel6.add(jLabel1);
		
		txPublisher.setColumns(20);
		jPanel6.add(txPublisher);
		
		// The first card added is shown initially, which matches rbPublisher being selected by
		// default.
		jPanel2.add(jPanel6, "cardPublisher");
		
		jLabel2.setText("Topical term:");
		jPanel7.add(jLabel2);
		
		txDepartment.setColumns(20);
		jPanel7.add(txDepartment);
		
		jPanel2.add(jPanel7, "cardDepartment");
		
		jLabel3.setText("Vendor name:");
		jPanel8.add(jLabel3);
		
		cbVendor.setMaximumRowCount(30);
		jPanel8.add(cbVendor);
		
		jPanel2.add(jPanel8, "cardVendor");
		
		// The local card is an empty panel, and its radio button is hidden by the constructor.
		jPanel2.add(jPanel9, "cardLocal");
		
		jPanel4.add(jPanel2, "Center");
		
		jPanel3.setLayout(new BorderLayout());
		
		jPanel3.add(jProgressBar1, "Center");
		
		jPanel4.add(jPanel3, "South");
		
		getContentPane().add(jPanel4);
		
		jPanel5.setBorder(BorderFactory.createEtchedBorder());
		generateReport.setText("Generate Report");
		generateReport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				generateReportActionPerformed(evt);
			}
		});
		
		jPanel5.add(generateReport);
		help.setText("Help");
		jPanel5.add(help);
		close.setText("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeActionPerformed(evt);
			}
		});
		
		jPanel5.add(close);
		getContentPane().add(jPanel5);
		pack();
	}
	// </editor-fold>//GEN-END:initComponents

	private void closeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeActionPerformed
		// Disposing releases the frame; setVisible(false) afterwards only hides it.
		dispose();
		setVisible(false);
	}//GEN-LAST:event_closeActionPerformed

	private void generateReportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_generateReportActionPerformed
		generateReport();
	}//GEN-LAST:event_generateReportActionPerformed

	private void rbLocalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbLocalActionPerformed
		((CardLayout)jPanel2.getLayout()).show(jPanel2,"cardLocal");
	}//GEN-LAST:event_rbLocalActionPerformed

	private void rbVendorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbVendorActionPerformed
		((CardLayout)jPanel2.getLayout()).show(jPanel2,"cardVendor");
	}//GEN-LAST:event_rbVendorActionPerformed

	private void rbDepartmentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbDepartmentActionPerformed
		((CardLayout)jPanel2.getLayout()).show(jPanel2,"cardDepartment");
	}//GEN-LAST:event_rbDepartmentActionPerformed

	private void rbPublisherActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rbPublisherActionPerformed
		((CardLayout)jPanel2.getLayout()).show(jPanel2,"cardPublisher");
	}//GEN-LAST:event_rbPublisherActionPerformed
}
