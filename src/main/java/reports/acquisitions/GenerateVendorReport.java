/*
 * Builds a vendor performance report for the logged-in library. A Swing panel offers a vendor list
 * with an "All Vendors" choice and a date range, queries acquisition tables over JDBC, and fills a
 * table model with one row per vendor. generateReport stores the calling button, starts a 10 ms
 * Swing timer and runs generateVendorReport on a SwingWorker thread. The worker advances
 * currentCount and totalCount while the timer's actionPerformed reads them to draw the progress
 * bar. renderingReportStatus moves from 0 to 1 to 2 as the table goes to GenerateReport, then
 * refreshData resets the counters, stops the timer and re-enables the button.
 */
package reports.acquisitions;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import org.hibernate.Session;

import reports.utility.GenerateReport;
import reports.utility.StaticValues;
import reports.utility.Utility;
import reports.utility.database.ConnectionPoolFactory;
import reports.utility.datamodel.administration.ADM_CO_VENDOR;

import tools.DateField;
import tools.HibernateUtil;
import tools.SwingWorker;

/**
 * Acts as its own timer listener, so actionPerformed runs on the event thread at every tick while
 * the worker builds the report.
 */
public class GenerateVendorReport extends JPanel implements ActionListener{

    /**
     * Progress position read by the timer; it starts at 1, as does totalCount, so the tick's
     * division has a non-zero divisor before any query has run.
     */
    int currentCount=1;
    
     /**
      * Divisor for the percentage in actionPerformed, so it must stay above zero; the
      * single-vendor branch sets it to the supplied-copy count plus 1.
      */
     int totalCount=1;
    
     /**
      * Phase flag for the progress text: 0 while querying, 1 while GenerateReport renders, 2 once
      * rendering returns; refreshData puts it back to 0.
      */
     int  renderingReportStatus=0;
     int  reportGenerateStatus=0;
     
     /**
      * Last percentage computed by actionPerformed.
      */
     int persent=0;
     /**
      * Button passed to generateReport; refreshData re-enables it, so refreshData relies on
      * generateReport having stored it first.
      */
     Component comp=null;
     
     /**
      * Cleared by stop and restored by refreshData; the per-copy loops over query2 results test it
      * on every row and exit once it is false.
      */
     boolean process=true;
     
     /**
      * Fills the vendor combo from a Hibernate query on ADM_CO_VENDOR rows of the login library,
      * then builds the twelve-column table model and the 10 ms timer. Any exception is only
      * printed; one thrown before those lines leaves dftab and timer null.
      */
     public GenerateVendorReport() {
        initComponents();
                
   
         Integer libId = new Integer(StaticValues.getInstance().getLoginLibraryId());
        try{
            
           Session session = HibernateUtil.getSessionFactory().openSession();
    
          // The library id is concatenated into the HQL; each matching vendor adds its name in the
          // order the query returns it.
          List list1 = session.createQuery("from ADM_CO_VENDOR as a where a.primaryKey.library_id="+libId).list();
              
          DefaultComboBoxModel combo=new DefaultComboBoxModel();
          
            for(int i=0;i<list1.size();i++){
                
                ADM_CO_VENDOR acv = (ADM_CO_VENDOR)list1.get(i);
                
        String vendorName=   acv.getName()  ;
            combo.addElement(vendorName);
            }
            // generateVendorReport compares the selected item with this exact text to choose the
            // all-vendors branch, so the two strings must stay identical.
            combo.addElement("All Vendors");
            
            
            vendor.setModel(combo);
            
            session.close();
            
              // Column order matches the row array built in generateVendorReport: indexes 3 to 8
              // hold the day buckets, 9 the count under "un supplied", 10 the count under
              // "cancelled" and 11 the summed cost with the local currency.
              String[] colms = new String[]{"S.No:","Vendor","Total Ordered","1-15","16-30","31-45","46-60","61-75",">75","un supplied","cancelled","total cost" };
         
         dftab = new DefaultTableModel(colms,0);
         
         
         // String painting lets actionPerformed show percentages and phase messages on the bar.
         jProgressBar1.setStringPainted(true);
         
        
         
         // Ten-millisecond ticks poll the shared counters; generateReport starts the timer, and
         // stop or refreshData stops it.
         timer=new Timer(10,this);
        
        }catch(Exception e){
            e.printStackTrace();
        }
    
       
          
    }
      /**
       * Returns the panel to idle after a run: counters back to 1, phase to 0, timer stopped, bar
       * at 0%, process restored so the next run can loop, and the stored button enabled.
       * generateVendorReport calls it from the worker thread on both its success and exception
       * paths.
       */
      public void refreshData(){
          
          totalCount=1;
          currentCount=1;
          
          renderingReportStatus=0;
          reportGenerateStatus=0;
          timer.stop();
          jProgressBar1.setValue(0);
          jProgressBar1.setString("0%");
          process=true;
                  
          comp.setEnabled(true);
      }
 /**
  * Stopping the timer freezes the bar; clearing process ends the current query2 loop after its
  * present row, but the rest of generateVendorReport still runs and adds a row from the partial
  * counts.
  */
 public void stop(){
     timer.stop();
      process=false;
 }
    
    
    
    /**
     * Starts the timer before the work so ticks begin at once, then runs generateVendorReport
     * inside SwingWorker.construct so the database work stays off the event thread; the returned
     * Integer and the finished message carry no report data.
     */
    public void generateReport(Component button){
        comp=button;
        timer.start();
        
        final SwingWorker worker = new SwingWorker() {
            public Object construct() {
                
                generateVendorReport();
                return new Integer(1);
            }

            public void finished() {
                System.out.println("Finished job");
            }
        };
      
        worker.start();
        
        
    }

    
    
    
    
    /**
     * Reads the combo and both date fields and borrows a pooled connection. For the chosen vendor,
     * or for every vendor of the library, it builds one table row from a set of count and price
     * queries, then passes the table to GenerateReport. The connection is closed in finally on
     * every path.
     */
    public void generateVendorReport(){

        Connection con = null;
        try{
            renderingReportStatus=0;
            // Clearing rows first keeps serial numbers starting at 1, because row[0] is derived
            // from the current row count.
            dftab.setRowCount(0);
            
            String vendorName=vendor.getSelectedItem().toString();
            // The Timestamps' text form is spliced into the SQL between quotes; SQL BETWEEN
            // includes both ends of the range.
            Timestamp fromDate=new Timestamp(fromTx.getValueAsDate().getTime());
            Timestamp toDate=new Timestamp(toTx.getValueAsDate().getTime());
            
            
            Integer libId = new Integer(StaticValues.getInstance().getLoginLibraryId());
            
            con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
            
            // count1 to count6 are the day buckets and count7 and count8 the two status counts.
            // The percentCount strings hold their shares of totalOrder and stay empty when
            // totalOrder is 0, so a cell then reads like "0()".
            int count1=0;
          int count2=0;
          int count3=0;
          int count4=0; 
          int count5=0;
          int count6=0;
          int count7=0;
          int count8=0;
                 
           String percentCount1="";
           String percentCount2="";
           String percentCount3="";
           String percentCount4="";
           String percentCount5="";
           String percentCount6="";
           String percentCount7="";
           String percentCount8="";
           
           int totalOrder=0;
           float totalPrice=0;
           
            // Any selection other than the exact "All Vendors" entry is treated as a single vendor
            // name.
            if(!vendorName.equals("All Vendors")){  
           
          // The name is bound as a parameter while the library id is concatenated. If several
          // vendors share the name, the last row's id wins; if none match, vendorId stays 0.
          String query1="select a.vendor_id from adm_co_vendor a where a.name=? and a.library_id="+libId;
          System.out.println("query="+query1);
          
          PreparedStatement stmt1 = con.prepareStatement(query1);
          stmt1.setString(1, vendorName);
          
          ResultSet rs1 = stmt1.executeQuery();
          
          
          int vendorId=0;
          
          
          while(rs1.next()){
              
              vendorId=rs1.getInt(1);
              
          }
          
                    
          // Counts copies whose history status is 'A' and copy status is 'B', using the same joins
          // and filters as query2, to size the bar. The extra 1 matches currentCount starting at
          // 1: with 20 copies totalCount is 21, and after 20 rows currentCount is 21, so the bar
          // reaches 100%.
          String query4="select count(c.copy_id) from acq_order a, acq_order_copy_history b, acq_request_am_copy c where a.library_id = "+libId+" and a.vendor_id = "+vendorId+" and a.order_date between '"+fromDate+"' and '"+toDate+"' and a.library_id = b.library_id and a.order_id = b.order_id and b.status = 'A' and b.library_id = c.library_id and b.copy_id = c.copy_id and c.status = 'B'";
           
          System.out.println("query4="+query4);
          
          Statement stmt4 = con.createStatement();
          
          ResultSet rs4 = stmt4.executeQuery(query4);
          
          
          
          while(rs4.next()){
              
            setTotalCount(rs4.getInt(1)+1);
            
          }
           jProgressBar1.setMaximum(totalCount);
          rs4.close();
          stmt4.close();
          
          
          
          
            // totalOrder counts every distinct copy in the vendor's orders within the range,
            // whatever its status, and is the denominator of every percentage below.
            String query3="select count(distinct(b.copy_id)) from acq_order a, acq_order_copy_history b where a.library_id = '"+libId+"' and a.vendor_id= '"+vendorId+"' and a.order_date between '"+fromDate+"' and '"+toDate+"' and a.library_id = b.library_id and a.order_id = b.order_id";
          Statement stmt3 = con.createStatement();
                          
          ResultSet rs3 = stmt3.executeQuery(query3);
                                    
          while(rs3.next()){
              
               totalOrder =rs3.getInt(1);//total order
              
          }
          rs3.close();
          stmt3.close();
          
          
          
          // Only copies attached to an invoice with status 'B' contribute to the cost.
          String query7="select c.price,c.discount,c.miscellaneous,c.currency_code from acq_order a,acq_order_copy_history b,acq_request_am_copy c,acq_invoice d where a.library_id = '"+libId+"' and a.vendor_id= '"+vendorId+"' and a.order_date between '"+fromDate+"' and '"+toDate+"' and a.library_id = b.library_id and a.order_id = b.order_id and b.copy_id = c.copy_id and b.library_id = c.library_id and c.invoice_id = d.invoice_id and c.library_id = d.library_id and d.status like 'B'";
          
          
          Statement stmt7 = con.createStatement();
                          
          ResultSet rs7 = stmt7.executeQuery(query7);
                                    
          
           totalPrice=0;
          
          double price=0;
          double misllenious=0;
          double discount=0;
          
          
          System.out.println("vendor id = "+vendorName);
          
          // For each row the discount is treated as a percentage of price, and the net is
          // multiplied by the library's rate for the row's currency and added to a float total.
          // For price 200, discount 10 and rate 1.5, discount becomes 20, price 180, and 270 is
          // added. A row whose processing throws is dropped silently and the loop continues.
          while(rs7.next()){
              
              
              try{
              price=rs7.getFloat(1);
              System.out.println("price = "+price);
              
              discount=rs7.getFloat(2);
              
              misllenious=rs7.getFloat(3);
              
            discount = (discount*price)/100;
            price=price-discount;
            
              String currency=rs7.getString(4);
            
            price=price*Utility.getInstance().getConversionRateForCurrency(libId,currency);
              
              
              
              totalPrice=totalPrice+new Double(price).floatValue();
              
              System.out.println("total price = "+totalPrice);
              }catch(Exception e){
                  
              }
          }
          
         
          
          rs7.close();
          stmt7.close();
          
          
          
          String query2="select distinct(c.copy_id),a.order_date, c.receive_entry_date from acq_order a, acq_order_copy_history b, acq_request_am_copy c where a.library_id = "+libId+" and a.vendor_id = "+vendorId+" and a.order_date between '"+fromDate+"' and '"+toDate+"' and a.library_id = b.library_id and a.order_id = b.order_id and b.status = 'A' and b.library_id = c.library_id and b.copy_id = c.copy_id and c.status = 'B'";
           
          System.out.println("query2="+query2);
          
          Statement stmt2 = con.createStatement();
          
          ResultSet rs2 = stmt2.executeQuery(query2);
          
          
          
          // process lets stop end this loop early; currentCount advances once per row so the timer
          // shows progress through the copies.
          while(rs2.next()&&process){
              
              setCurrentCount(getCurrentCount()+1);
              
              
              Timestamp orderDate=rs2.getTimestamp(2);
              
              Timestamp receiveDate=rs2.getTimestamp(3);
              
              
              long order=orderDate.getTime();
              long receive=0;
              
              if(receiveDate!=null&&(!receiveDate.toString().equals("")))
               receive=receiveDate.getTime();
              
              
              // Integer division truncates toward zero: a gap of 40.5 days, 3,499,200,000 ms,
              // gives 40 and lands in count3, the 31-45 column.
              long diff=receive-order;

              long days=diff/86400000;//millisecond in 1 day
             
              
              // Bucket edges are inclusive at 15, 30, 45, 60 and 75 days, and anything above 75
              // goes to count6, so each row lands in exactly one bucket.
              if(days<=15)
                  count1++;
              else if(days<=30)
                  count2++;
                 else if(days<=45)
                  count3++;
                  else if(days<=60)
                  count4++;
                  else if(days<=75)
                  count5++;
                  else if(days>75)
                  count6++;
                  
                
              
          }
          
          // Copies whose history status is 'A' while the copy status is 'A'; this count fills the
          // "un supplied" column.
          String query5="select count(c.copy_id) from acq_order a, acq_order_copy_history b, acq_request_am_copy c where a.library_id = "+libId+" and a.vendor_id = "+vendorId+" and a.order_date between '"+fromDate+"' and '"+toDate+"' and a.library_id = b.library_id and a.order_id = b.order_id and b.status = 'A' and b.library_id = c.library_id and b.copy_id = c.copy_id and c.status = 'A'";
          
          Statement stmt5 = con.createStatement();
          
          ResultSet rs5 = stmt5.executeQuery(query5);
          
          
          // An aggregate COUNT without grouping returns exactly one row, so next is called once
          // without a check.
          rs5.next();
          count7=rs5.getInt(1);
          
          
          
          // History entries with status 'B' for the vendor's orders, counted without distinct;
          // this fills the "cancelled" column.
          String query6="select count(b.copy_id) from acq_order a, acq_order_copy_history b where a.library_id = "+libId+" and a.vendor_id = "+vendorId+" and a.order_date between '"+fromDate+"' and '"+toDate+"' and a.library_id = b.library_id and a.order_id = b.order_id and b.status = 'B'";
          
          Statement stmt6 = con.createStatement();
          
          ResultSet rs6 = stmt6.executeQuery(query6);
          
          rs6.next();
          count8=rs6.getInt(1);
          
         float percentSupplied=0;
         
           // Guards the divisions. With count1 = 3 and totalOrder = 8, 300 / 8 gives 37.5, so the
           // text is "37.5%" and the cell becomes "3(37.5%)".
           if(totalOrder!=0){
          percentSupplied=new Integer(count1).floatValue()/new Integer(totalOrder).floatValue();
          
          
          
          percentCount1=new Integer(count1*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
          
          
          percentCount2=new Integer(count2*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
          
          
          percentCount3=new Integer(count3*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
          
          
          
          percentCount4=new Integer(count4*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
          
          
          
          percentCount5=new Integer(count5*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
           
          
          
          
          percentCount6=new Integer(count6*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
          
          
          
          percentCount7=new Integer(count7*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
          
          
          
          percentCount8=new Integer(count8*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
           }
          
         String[] row = new String[12];
         
        
          
          // The serial number is one more than the rows already in the model, which is none here
          // after the earlier clear.
          row[0]=String.valueOf(dftab.getRowCount()+1);
          
          row[1]=vendorName;
          
          
          
          row[2]=String.valueOf(totalOrder);
          row[3]=String.valueOf(count1)+"("+percentCount1+")";
          row[4]=String.valueOf(count2)+"("+percentCount2+")";
          row[5]=String.valueOf(count3)+"("+percentCount3+")";
          row[6]=String.valueOf(count4)+"("+percentCount4+")";
          row[7]=String.valueOf(count5)+"("+percentCount5+")";
          row[8]=String.valueOf(count6)+"("+percentCount6+")";
          row[9]=String.valueOf(count7)+"("+percentCount7+")";
          row[10]=String.valueOf(count8)+"("+percentCount8+")";
          // The float total is printed in Java's default float text, followed by a space and the
          // library's local currency.
          row[11]=String.valueOf(totalPrice+" "+Utility.getInstance().getLocalCurrency());
         
          dftab.addRow(row);
          
            }//if close 
            
            else{//else start
                
                
                
                
          String query4="select count(a.vendor_id) from adm_co_vendor a where a.library_id="+libId;
           
          
          Statement stmt4 = con.createStatement();
          
          ResultSet rs4 = stmt4.executeQuery(query4);
          
          rs4.next();
            // In the all-vendors branch the bar advances once per vendor, so the maximum is the
            // number of vendors in this library, at least 1 as actionPerformed divides by it.
            setTotalCount(Math.max(1, rs4.getInt(1)));
          rs4.close();
          stmt4.close();
          
           jProgressBar1.setMaximum(totalCount);
                
                
          // Iterates every vendor of the library, not the combo entries. Each pass runs the same
          // per-vendor queries as the single-vendor branch and appends one row.
          Statement stmt1 = con.createStatement();
          String query1="select a.vendor_id,a.name from adm_co_vendor a where a.library_id="+libId;
          ResultSet rs1 = stmt1.executeQuery(query1);
          int vendorId=0;
          
          while(rs1.next()){
              // Progress here counts vendors: the row about to be added is number rowCount + 1,
              // matching the vendor-count maximum.
              setCurrentCount(dftab.getRowCount()+1);
              
 // Buckets and percent text are reset for each vendor. count7, count8 and totalOrder need no reset
 // because each pass overwrites them from its single-row count queries.
 count1=0;
 count2=0;
 count3=0;
 count4=0;
 count5=0;
 count6=0;           
 percentCount1="";
 percentCount2="";
 percentCount3="";
 percentCount4="";
 percentCount5="";
 percentCount6="";
 percentCount7="";
 percentCount8="";
              
              
              vendorId=rs1.getInt(1);
              vendorName=rs1.getString(2);
              
              System.out.println("*********vendor id is: " +vendorId);
              
              
                                   
          String query3="select count(distinct(b.copy_id)) from acq_order a, acq_order_copy_history b where a.library_id = '"+libId+"' and a.vendor_id= '"+vendorId+"' and a.order_date between '"+fromDate+"' and '"+toDate+"' and a.library_id = b.library_id and a.order_id = b.order_id";
         
          Statement stmt3 = con.createStatement();
                          
          ResultSet rs3 = stmt3.executeQuery(query3);
                                    
          while(rs3.next()){
              
               totalOrder =rs3.getInt(1);//total order
              
          }
          rs3.close();
          stmt3.close();
          
          
          
          String query7="select c.price,c.discount,c.miscellaneous,c.currency_code from acq_order a,acq_order_copy_history b,acq_request_am_copy c,acq_invoice d where a.library_id = '"+libId+"' and a.vendor_id= '"+vendorId+"' and a.order_date between '"+fromDate+"' and '"+toDate+"' and a.library_id = b.library_id and a.order_id = b.order_id and b.copy_id = c.copy_id and b.library_id = c.library_id and c.invoice_id = d.invoice_id and c.library_id = d.library_id and d.status like 'B'";
          
          
          Statement stmt7 = con.createStatement();
                          
          ResultSet rs7 = stmt7.executeQuery(query7);
                                    
          
           totalPrice=0;
          
          double price=0;
          double misllenious=0;
          double discount=0;
          
          while(rs7.next()){
              
              
              try{
              price=rs7.getFloat(1);
              
              
              discount=rs7.getFloat(2);
              
              misllenious=rs7.getFloat(3);
              
            discount = (discount*price)/100;
            price=price-discount;
            
              String currency=rs7.getString(4);
            
              
              price=price*Utility.getInstance().getConversionRateForCurrency(libId,currency);
              
              
              totalPrice=totalPrice+new Double(price).floatValue();
              
              }catch(Exception e){
                  
              }
          }
          
         
          
          rs7.close();
          stmt7.close();
                    
                
                
          
          
          String query2="select distinct(c.copy_id),a.order_date, c.receive_entry_date from acq_order a, acq_order_copy_history b, acq_request_am_copy c where a.library_id = "+libId+" and a.vendor_id = "+vendorId+" and a.order_date between '"+fromDate+"' and '"+toDate+"' and a.library_id = b.library_id and a.order_id = b.order_id and b.status = 'A' and b.library_id = c.library_id and b.copy_id = c.copy_id and c.status = 'B'";
           
          
          
          Statement stmt2 = con.createStatement();
          
          ResultSet rs2 = stmt2.executeQuery(query2);
          
          
          
          // Unlike the single-vendor loop, this one leaves currentCount alone, since progress in
          // this branch is per vendor.
          while(rs2.next()&&process){
              
              Timestamp orderDate=rs2.getTimestamp(2);
              Timestamp receiveDate=rs2.getTimestamp(3);
              
              
              
              long order=orderDate.getTime();
              long receive=0;
              if(receiveDate!=null&&(!receiveDate.toString().equals("")))
               receive=receiveDate.getTime();
              
              long diff=receive-order;
              long days=diff/86400000;//millisecond in 1 day
              
              if(days<=15)
                  count1++;
              else if(days<=30)
                  count2++;
                 else if(days<=45)
                  count3++;
                 else if(days<=60)
                  count4++;
                 else if(days<=75)
                  count5++;
                 else if(days>75)
                  count6++;
              
          }
          rs2.close();
          stmt2.close();
          
          String query5="select count(c.copy_id) from acq_order a, acq_order_copy_history b, acq_request_am_copy c where a.library_id = "+libId+" and a.vendor_id = "+vendorId+" and a.order_date between '"+fromDate+"' and '"+toDate+"' and a.library_id = b.library_id and a.order_id = b.order_id and b.status = 'A' and b.library_id = c.library_id and b.copy_id = c.copy_id and c.status = 'A'";
          
          Statement stmt5 = con.createStatement();
          
          ResultSet rs5 = stmt5.executeQuery(query5);
          
          
          rs5.next();
          count7=rs5.getInt(1);
          rs5.close();
          stmt5.close();
          
          
          
          String query6="select count(b.copy_id) from acq_order a, acq_order_copy_history b where a.library_id = "+libId+" and a.vendor_id = "+vendorId+" and a.order_date between '"+fromDate+"' and '"+toDate+"' and a.library_id = b.library_id and a.order_id = b.order_id and b.status = 'B'";
          
          Statement stmt6 = con.createStatement();
          
          ResultSet rs6 = stmt6.executeQuery(query6);
          
          rs6.next();
          count8=rs6.getInt(1);
          rs6.close();
          stmt6.close();
                 
          
          
         float percentSupplied=0;
         
           if(totalOrder!=0){
          percentSupplied=new Integer(count1).floatValue()/new Integer(totalOrder).floatValue();
          
          
          
          percentCount1=new Integer(count1*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
          
          
          percentCount2=new Integer(count2*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
          
          
          percentCount3=new Integer(count3*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
          
          
          
          percentCount4=new Integer(count4*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
          
          
          
          percentCount5=new Integer(count5*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
           
          
          
          
          percentCount6=new Integer(count6*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
          
          
          
          percentCount7=new Integer(count7*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
          
          
          
          percentCount8=new Integer(count8*100).floatValue()/new Integer(totalOrder).floatValue()+"%";
           }
          
         String[] row = new String[12];
         
        
          
          row[0]=String.valueOf(dftab.getRowCount()+1);
          
          row[1]=vendorName;
          row[2]=String.valueOf(totalOrder);
          row[3]=String.valueOf(count1)+"("+percentCount1+")";
          row[4]=String.valueOf(count2)+"("+percentCount2+")";
          row[5]=String.valueOf(count3)+"("+percentCount3+")";
          row[6]=String.valueOf(count4)+"("+percentCount4+")";
          row[7]=String.valueOf(count5)+"("+percentCount5+")";
          row[8]=String.valueOf(count6)+"("+percentCount6+")";
          row[9]=String.valueOf(count7)+"("+percentCount7+")";
          row[10]=String.valueOf(count8)+"("+percentCount8+")";
          row[11]=String.valueOf(totalPrice+" "+Utility.getInstance().getLocalCurrency());
         
          dftab.addRow(row);
          
              }
          rs1.close();
          stmt1.close();
          
                
            }//end else
          
          
          // Phase 1 switches the bar text to the rendering message on the next tick.
          renderingReportStatus=1;
        // GenerateReport receives the filled table model, and the title passed below picks the
        // all-vendors or single-vendor wording.
        GenerateReport generateReport=new GenerateReport(dftab);
        
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String newDir=cal.get(Calendar.YEAR)+"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.DAY_OF_MONTH)+"-"+cal.get(Calendar.HOUR_OF_DAY)+"-"+cal.get(Calendar.MINUTE)+"-"+cal.get(Calendar.SECOND);
        
    
        
        // The combo is read again rather than the local vendorName, which in the all-vendors
        // branch holds the last vendor's name.
        if(vendor.getSelectedItem().toString().equals("All Vendors")){
             generateReport.generateVendorReport("Vendor performance for all vendors between '"+ fromTx.getText() +"' to '"+ toTx.getText()+"'");
        }
        else
        generateReport.generateVendorReport("Vendor performance for '"+vendorName+"' between '"+ fromTx.getText()+"' to '"+toTx.getText()+"'");
       
        
          // refreshData right after phase 2 resets the phase to 0 and stops the timer, so the
          // completion message shows only if a tick lands in between.
          renderingReportStatus=2;
     refreshData();
  
        }catch(Exception e){
            // On any failure the trace is printed and the panel is reset so the button can be used
            // again.
            e.printStackTrace();
            refreshData();
        }finally{
            // Closes the borrowed connection on success and failure alike; a failure while closing
            // is only printed.
            try{ if(con!=null) con.close(); }catch(Exception e){ e.printStackTrace(); }
        }
        
       
    }
    
     private void setCurrentCount(int currentCount){
     this.currentCount=currentCount;
     }
     
     private int getCurrentCount(){
         return  currentCount;
     }
     
     
       private void setTotalCount(int totalCount){
     this.totalCount=totalCount;
     }
     
     private int getTotalCount(){
         return  totalCount;
     }
     
  
     /**
      * Stacks two panels vertically. The first is a grid with the vendor combo spanning three
      * cells on row 0, and the from and to date fields with their labels on row 1; the second
      * holds the progress bar.
      */
     private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        vendor = new JComboBox<>();
        jLabel2 = new JLabel();
        fromTx = new DateField();
        jLabel3 = new JLabel();
        toTx = new DateField();
        jPanel2 = new JPanel();
        jProgressBar1 = new JProgressBar();

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new GridBagLayout());

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Vendor");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel1.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(vendor, gridBagConstraints);

        jLabel2.setText("Date From");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel1.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(fromTx, gridBagConstraints);

        jLabel3.setText("To");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        jPanel1.add(jLabel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel1.add(toTx, gridBagConstraints);

        add(jPanel1);

        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

        jPanel2.add(jProgressBar1);

        add(jPanel2);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
          // Each tick copies the worker's counters to the bar value and an integer percentage:
          // currentCount 5 of totalCount 21 gives 500 / 21 = 23, shown as "23%". Phases 1 and 2
          // then replace that text with a status message.
          jProgressBar1.setValue(currentCount);
    
          
          persent=(currentCount*100)/totalCount;
          jProgressBar1.setString(persent+"%");
        
          if(renderingReportStatus==1)
              jProgressBar1.setString("Started Rendering Report");
         
          if(renderingReportStatus==2)
              jProgressBar1.setString("Report Generation Completed");
         
    }
    
    /**
     * Model filled by the worker and rendered by GenerateReport; it is created in the constructor.
     */
    private DefaultTableModel dftab = null;
     Timer timer=null;
    private DateField fromTx;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JProgressBar jProgressBar1;
    private DateField toTx;
    private JComboBox vendor;
    
}
