/*
 * Fills three filter combo boxes from per-library tables, each with "Any" first, meaning no
 * filter. On a SwingWorker thread it counts and reads the matching acc_library_budget rows into a
 * nine-column table model and passes that model to GenerateReport. The worker and a one-second
 * Swing timer share presentCount, completeCount and renderingReportStatus; the timer redraws the
 * progress bar from them. reportGenerateStatus 1 marks a run as busy. refreshData zeroes all of
 * this and stops the timer, and stop() clears process so the row loop quits.
 */
package reports.acquisitions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;

import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import reports.Report;
import reports.utility.GenerateReport;
import reports.utility.StaticValues;
import reports.utility.Utility;
import reports.utility.database.ConnectionPoolFactory;

import tools.SwingWorker;

public class BudgetExpenditureReportPanel extends javax.swing.JPanel implements ActionListener, Report {
	/**
	 * Set in the constructor and used to fill the combo boxes. The report run gets the pool from
	 * the factory's getInstance again.
	 */
	ConnectionPoolFactory connfactory= null;
	
    /**
     * completeCount is the row total from the count query. presentCount is the number of rows read
     * so far.
     */
    private int completeCount = 0;
    private int presentCount = 0;
    private Timer timer = null;
    /**
     * 0 while rows are being read, 1 while the report is rendered, 2 once rendering is done. The
     * timer tick shows a message for 1 and for 2.
     */
    private int renderingReportStatus = 0;
    /**
     * 1 while a run is in progress, 0 when idle. The worker sets it and refreshData clears it.
     */
    private int reportGenerateStatus = 0;
    /**
     * Set true by generateReport and false by stop(). The row loop checks it before each row.
     */
    private boolean process;
    /** Creates new form BudgetExpenditureReportPanel */
    public BudgetExpenditureReportPanel() {	
        initComponents();
      
        try{
        	// A 1000 ms timer with this panel as its listener, so once started, actionPerformed
        	// redraws the bar every second.
        	timer = new Timer(1000,this);
            connfactory = ConnectionPoolFactory.getInstance();
            // The combo boxes are emptied first, so each one ends up holding only "Any" and the
            // database rows.
            cmbFiscalYear.removeAllItems();
            cmbBudgetHead.removeAllItems();
            cmbBudgetSource.removeAllItems();
            jProgressBar1.setStringPainted(true);
        	setFisicalHeadSources();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public void setFisicalHeadSources() {
        try {            
        	Connection con = connfactory.getConnectionPool().getConnection()  ;
            if(con != null){
                // The login library id restricts each of the three lookups to the current library.
                String str_stm ="select fiscal_year from acc_fiscal_year where library_id="+StaticValues.getInstance().getLoginLibraryId();
                Statement st = con.createStatement();
                ResultSet rs = st.executeQuery(str_stm);
                // "Any" is added first and selected. The report run reads "Any" as no filter on
                // this field.
                cmbFiscalYear.addItem("Any");
                while(rs.next()){                                                  
                    cmbFiscalYear.addItem( rs.getString(1) );                    
                }
                cmbFiscalYear.setSelectedItem("Any");
                rs.close();
                st.close();
                
                str_stm ="select source_name,budget_source_id from acc_budget_source where library_id="+StaticValues.getInstance().getLoginLibraryId();
                st = con.createStatement();
                rs = st.executeQuery(str_stm);
                cmbBudgetSource.addItem("Any");
                while(rs.next()){
                    String source = "";
                    String sourceid = "";
                    source = rs.getString(1);
                    sourceid = rs.getString(2);
                    cmbBudgetSource.addItem( source );
                    // Two maps: name to id, to build the source filter, and id to name, to show
                    // the source in each row. If two sources share a name, the later id wins in
                    // htBudgetSource, though both names stay in the combo box.
                    htBudgetSource.put(source,sourceid );
                    htBudgetSourceID.put(sourceid , source);
                }
                cmbBudgetSource.setSelectedItem("Any");
                rs.close();
                st.close();
                
                str_stm ="select budget_head from acc_budget_head where library_id="+StaticValues.getInstance().getLoginLibraryId();
                st = con.createStatement();
                rs = st.executeQuery(str_stm);
                cmbBudgetHead.addItem("Any");
                while(rs.next()){                                                  
                    cmbBudgetHead.addItem( rs.getString(1) );                    
                }
                cmbBudgetHead.setSelectedItem("Any");
                rs.close();
                st.close();
                con.close();
            }
            if(con != null) con.close();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    
    
    /**
     * Runs on each timer tick. With 3 of 10 rows read, the bar shows "3/10" at value 3. When
     * rendering status is 1 or 2, that text is replaced by a message.
     */
    public void actionPerformed(ActionEvent e) {
        jProgressBar1.setValue( getPresentCount() );
        jProgressBar1.setString( getPresentCount() + "/" +
        	getCompleteCount() );

        if( getRenderingReportStatus()==1 )	  
        	jProgressBar1.setString( "Started rendering the report" );
        else if( getRenderingReportStatus() ==2 )
        	jProgressBar1.setString( "Report generation completed" );
    }


    public void generateReport(Component comp) {
		// process is set true so that a run after an earlier stop() can loop again.
		process = true;
		String[] columnNames ={"S.No:","BudgetId","BudgetHead","Budgetsource","Allocatedamount","Commitedamount","Expenditureamount","Balanceamount","Status"};
		// A new model on each run, with nine columns that match the nine values built per row. A
		// start refused as busy keeps the model that the running run fills.
		if(getReportGenerateStatus()!=1) dtm = new DefaultTableModel(columnNames,0);
		// The timer starts before the worker, so the bar begins updating while the worker still
		// holds the count query.
		timer.start();
		SwingWorker worker = new SwingWorker() {
		   	// construct() runs generateBudgetExpenditureReport off the event thread. finished()
		   	// only prints.
		   	public Object construct() {
		   		generateBudgetExpenditureReport();   
		   		return new Integer(1);
		   	}
		   	public void finished() {
		   	  System.out.println("Finished job");				
			}
		};
		worker.start();
			
    }
    
    /**
     * Worker-thread body. A second call while status is 1 only shows a message. An exception
     * shows a message and calls refreshData(), so another run is allowed.
     */
    public void generateBudgetExpenditureReport() 
    {
		Connection con = null;
		try {
			
			if(getReportGenerateStatus()==1) {
				
				javax.swing.JOptionPane.showMessageDialog(this , "Report Generation under progress", "Information",javax.swing.JOptionPane.INFORMATION_MESSAGE);
				 
				return;
			}
			// Busy is set before the connection is taken, so a second start during the query is
			// turned away by the check above.
			setReportGenerateStatus(1);
			Utility.getInstance();
			con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
			String fiscalyr = "", budgetHead="",budgetSource="";
			
			if (con != null) {
				
				// The filters are read once, at the start of the run; later changes to the combo
				// boxes do not affect this run.
				fiscalyr = cmbFiscalYear.getSelectedItem().toString();
				budgetHead = cmbBudgetHead.getSelectedItem().toString();
				budgetSource = cmbBudgetSource.getSelectedItem().toString();
				System.out.println("budgetSource "+budgetSource+" budgetHead "+budgetHead+" fiscalyr "+fiscalyr);
				String wherecond="";
				
				 if(!fiscalyr.trim().equals("Any")) {
					 // The fiscal year is joined into the SQL as it stands, without quotes.
					 wherecond=" and  fiscal_year="+ fiscalyr.trim();
				 }
				// the budget head is bound as the only statement parameter
				boolean headFilter = !budgetHead.trim().equals("Any");
				if(headFilter) {
					// No wildcards are added, so unless the selected head contains % or _, like
					// matches the exact name only.
					wherecond = wherecond+"  and budget_head like ?";
				}
				System.out.println("htBudgetSource "+htBudgetSource);
				System.out.println("htBudgetSourceID  "+htBudgetSourceID);
				if(!budgetSource.trim().equals("Any")) {
				// The source name maps to its id. A source with id 7 adds " and
				// budget_source_id=7". The name always came from the same query that filled the
				// map.
				wherecond = wherecond+"  and budget_source_id="+ htBudgetSource.get(budgetSource).toString() ;
				}
				
				// The count and row queries share wherecond, so the same single parameter is bound
				// to each.
				String sql1 = "select count(*) from acc_library_budget where LIBRARY_ID="+StaticValues.getInstance().getLoginLibraryId() + wherecond ;
                String sql = "select budget_id,budget_head,budget_allocated_amt,committed_amt,expenditure_amt,balance_amt,status,budget_source_id from acc_library_budget where LIBRARY_ID="+StaticValues.getInstance().getLoginLibraryId() + wherecond ;

				System.out.println("expenditure  " + sql);
				PreparedStatement st = con.prepareStatement(sql1);
				// Parameter 1 exists only when the head filter was added; otherwise the statement
				// has no parameters.
				if(headFilter) st.setString(1, budgetHead);
				ResultSet rs = st.executeQuery();
				if (rs.next()) {
					setCompleteCount(rs.getInt(1));
				}
				rs.close();
				st.close();				
				st = con.prepareStatement(sql);
				if(headFilter) st.setString(1, budgetHead);
				rs = st.executeQuery();
				setRenderingReportStatus(0);
				// The bar's maximum is the row count, so the timer's value of presentCount fills
				// the bar as rows are read.
				jProgressBar1.setMaximum(getCompleteCount());
				int count = 1;
				while ((rs.next())) {
					// After stop() the loop breaks, but the rows already added stay in dtm and the
					// code below still renders them.
					if(process==false) break;
					setPresentCount(getPresentCount() + 1);
					Object[] obj = new Object[9];
					String sourceId = "";
					sourceId = rs.getString(8);					
					// The serial number counts from 1 in read order, separate from budget_id.
					obj[0] = String.valueOf(count++);
					obj[1] = rs.getString(1);
					obj[2] = rs.getString(2);
					// A null source id, or one missing from htBudgetSourceID, leaves the cell empty.
					obj[3] = sourceId == null ? null : htBudgetSourceID.get( sourceId  );
					obj[4] = rs.getString(3);
					obj[5] = rs.getString(4);
					obj[6] = rs.getString(5);
					obj[7] = rs.getString(6);
					String status = rs.getString(7);
					// "O" and "C" in either case become "open" and "close"; any other value is
					// shown as read. status has to be non-null here, as a null throws and goes to
					// the catch block.
					if(status.toUpperCase().equals("O")) status = "open";
					else if(status.toUpperCase().equals("C")) status = "close";					
					obj[8] = status;					
					dtm.addRow(obj);

				}
				rs.close();
				st.close();
				con.close();
				// These set the count and the bar to the maximum, so the bar reads full even when
				// the loop stopped early.
				setCompleteCount(jProgressBar1.getMaximum());
				jProgressBar1.setValue(jProgressBar1.getMaximum());
				// Status 1 makes the next timer tick show "Started rendering the report" while
				// GenerateReport works.
				setRenderingReportStatus(1);
				GenerateReport generateReport = new GenerateReport(dtm);
				// With head "Any" the title names all budget heads; otherwise it quotes the head.
				// The fiscal year text, which can be "Any", appears in both.
				if(budgetHead.toUpperCase().equals("ANY"))
				generateReport
						.generateBudgetExpenditureReport("Expenditure Report for all budget heads for the fiscal year "+fiscalyr);
				else
					generateReport
					.generateBudgetExpenditureReport("Expenditure report for Budget head, '"+budgetHead+"' for the fiscal years, "+fiscalyr);

				setRenderingReportStatus(2);
				// refreshData stops the timer and clears the bar text. The status-2 message shows
				// only if a tick falls between these two lines, and the panel is ready for a new
				// run.
				refreshData();
			}

		} catch (Exception e) {
			e.printStackTrace();
			refreshData();
			javax.swing.JOptionPane.showMessageDialog(this, "Report generation failed: " + e, "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
		} finally {
			// The connection is closed on every path, including the exception path.
			try { if(con != null) con.close(); } catch (Exception e) { e.printStackTrace(); }
		}
	}
    /**
     * stop() leaves reportGenerateStatus and the counters as they are; both frames call
     * refreshData as well.
     */
    public void stop() {
    	process = false;
		timer.stop();
	}
    
    
    /**
     * A vertical box: a grid of label and combo-box pairs in rows 1 to 3, then the progress bar
     * below it.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        cmbFiscalYear = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        cmbBudgetHead = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        cmbBudgetSource = new javax.swing.JComboBox();
        jPanel2 = new javax.swing.JPanel();
        jProgressBar1 = new javax.swing.JProgressBar();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLabel1.setText("Fiscal year:");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_END;
        jPanel1.add(jLabel1, gridBagConstraints1);

        cmbFiscalYear.setPreferredSize(new java.awt.Dimension(180, 21));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        jPanel1.add(cmbFiscalYear, gridBagConstraints1);

        jLabel2.setText("Budget head:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_END;
        jPanel1.add(jLabel2, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        jPanel1.add(cmbBudgetHead, gridBagConstraints1);

        jLabel3.setText("Budget source:");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_END;
        jPanel1.add(jLabel3, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        jPanel1.add(cmbBudgetSource, gridBagConstraints1);

        add(jPanel1);

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jProgressBar1.setPreferredSize(new java.awt.Dimension(400, 16));
        jPanel2.add(jProgressBar1);

        add(jPanel2);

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

    
    public int getRenderingReportStatus() {
        return renderingReportStatus;
    }

    
    public void setRenderingReportStatus(int renderingReportStatus) {
        this.renderingReportStatus = renderingReportStatus;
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
     * Puts every piece of shared run state back to idle. It is called at the end of a run, on
     * failure, and by the frames' Cancel and Close.
     */
    public void refreshData() {
        setCompleteCount(0);
        setPresentCount(0);
        timer.stop();
        setRenderingReportStatus(0);
        setReportGenerateStatus(0);
        jProgressBar1.setValue( 0 );    
        jProgressBar1.setString("");
    }


    private javax.swing.JComboBox cmbBudgetHead;
    private javax.swing.JComboBox cmbBudgetSource;
    private javax.swing.JComboBox cmbFiscalYear;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JProgressBar jProgressBar1;

    /**
     * Replaced at the start of each run that is not busy, so each report gets only its own rows.
     */
    private DefaultTableModel dtm;
    /**
     * Filled once, when the constructor loads the budget sources.
     */
    Hashtable htBudgetSource = new Hashtable();
	Hashtable htBudgetSourceID = new Hashtable();

	
}
