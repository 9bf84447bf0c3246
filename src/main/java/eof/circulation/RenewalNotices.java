/*
 * Generates renewal reminder letters for open loans of the login library that fall due exactly
 * renew_days after the reference date. execute reads the library's setup row and, only when
 * send_notice is "A", loads every loan with no check-in and no lost record through Hibernate. For
 * each loan whose due day matches, it gathers patron and catalogue details and passes them to
 * ADM_FORM_LETTER_CREATOR.generateFormLetter with format 57 on a pooled connection of its own. No
 * per-loan record is read or written here to tell whether a reminder was already sent. go runs
 * execute on a SwingWorker thread through ActualTask, which stops once the static flag shows the
 * run is over.
 */
package eof.circulation;

import eof.EOFTask;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.hibernate.Session;

import reports.utility.ADM_FORM_LETTER_CREATOR;
import reports.utility.StaticValues;
import reports.utility.Utility;
import reports.utility.database.ConnectionPoolFactory;
import reports.utility.datamodel.administration.CIR_TRANSACTION;
import reports.utility.datamodel.administration.CIR_TRANSACTION_KEY;
import reports.utility.datamodel.administration.CIR_TRANSACTION_MANAGER;
import reports.utility.datamodel.administration.GENERAL_SETUP_PMT;
import reports.utility.datamodel.administration.GENERAL_SETUP_PMT_KEY;
import reports.utility.datamodel.administration.GENERAL_SETUP_PMT_MANAGER;
import reports.utility.datamodel.administration.PATRON;
import reports.utility.datamodel.administration.PATRON_KEY;
import reports.utility.datamodel.administration.PATRON_MANAGER;
import reports.utility.datamodel.technicalprocessing.DOCUMENT_KEY;
import reports.utility.datamodel.technicalprocessing.DOCUMENT_MANAGER;

import tools.SwingWorker;

public class RenewalNotices implements EOFTask
{
  /**
   * Both flag and count are static and shared by all instances. ActualTask reads them through a
   * fresh instance, and the outer instance sees the same count.
   */
  private static boolean isExecuting = true;
  private static int count = 0;
  private String message = "";
  private int current = 0;
  private boolean done = false;
  private boolean canceled = false;

  public RenewalNotices()
  {
  
  }

  public boolean isExecuting()
  {
    return isExecuting;
  }

  public int getCount()
  {
    return count;
  }
  
  public String getMessage()
  {
    // Rebuilt from the shared count on every call.
    message = "The no of RenewalNotices sent=" + count + "\n";
    return message;
  }
  /**
   * The session opened here is closed on both the normal and the failing path. isExecuting is
   * cleared at the end either way, since the outer catch swallows the exception.
   */
  public void execute()
  {
    isExecuting = true;
    Session ss = tools.Session.getSession();
    try
    {
      count = 0;
      GENERAL_SETUP_PMT_MANAGER gspm = new GENERAL_SETUP_PMT_MANAGER();
      GENERAL_SETUP_PMT_KEY gspk = new GENERAL_SETUP_PMT_KEY();
      Integer libraryId = new Integer(StaticValues.getInstance().
                                      getLoginLibraryId());
      gspk.setLibrary_id(libraryId);
      GENERAL_SETUP_PMT gsp = gspm.
          list_ByLibrary_NOTICE_SENT(ss, gspk);
      String sendNotice = gsp.getSend_notice();
      Integer renewDays = gsp.getRenew_days();
      //renewdays is the number that is entered in the general setup
      int renewdays = renewDays.intValue();
      System.out.println("RENEW DAYS=" + renewdays);
      // A null send_notice or renew_days throws here, and the outer catch ends the run with count
      // zero. Only the exact value "A" sends letters.
      if (sendNotice.equals("A"))
      {
        CIR_TRANSACTION_MANAGER ctm = new CIR_TRANSACTION_MANAGER();
        CIR_TRANSACTION_KEY ctk = new CIR_TRANSACTION_KEY();
        ctk.setLibrary_id(libraryId);
        CIR_TRANSACTION ct = (CIR_TRANSACTION) ctm.load(ss, ctk);
        // Open loans are those with neither a check-in nor a lost record, limited to the login
        // library.
        List l1
            = ss.createQuery("from CIR_TRANSACTION as c where c.primaryKey.library_id=" +
                             libraryId + " and c.checkin_id is null and c.rp_lost_id is null").list();
        System.out.println("the no of patrons for whom the due date is there =" +
                           l1.size());
        for (int i = 0; i < l1.size(); i++)
        {
          // The try is per loan, so a failing loan is logged and the loop moves on to the next.
          try
          {
          ct = (CIR_TRANSACTION) l1.get(i);
          Timestamp dueDate1 = ct.getDue_date();
          Date dueDate2 = new Date(dueDate1.getTime());
          Calendar dueDate3 = Calendar.getInstance();
          dueDate3.setTime(dueDate2);
          Calendar dueDate = Utility.getInstance().
                             removeHourMinuteSecondMillisecond(dueDate3);
          Timestamp validDate1 = StaticValues.getInstance().getReferenceDate();
          Date validDate2 = new Date(validDate1.getTime());
          Calendar validDate3 = Calendar.getInstance();
          validDate3.setTime(validDate2);
          Calendar validDate
              = Utility.getInstance().
                removeHourMinuteSecondMillisecond(validDate3);
          // With a reference date of 10 March and renew days 3, only loans due on 13 March get a
          // letter. Loans due on 12 or 14 March get none.
          validDate.add(Calendar.DATE, renewdays);
          System.out.println("dueDate=" + dueDate);
          System.out.println("validDate=" + validDate);
          if (dueDate.equals(validDate))
          {
            System.out.println("executin the no=" + i);
            //ADDING THE RECORD INTO ADM_FORM_LETTER

            int formatId = 57;
            String toId = ct.getPatron_id();
            int toLibraryId = ct.getPatron_library_id();
            String toType = "A";
            PATRON_KEY pk = new PATRON_KEY();
            PATRON_MANAGER pm = new PATRON_MANAGER();
            pk.setLibrary_id(toLibraryId);
            pk.setPatron_id(toId);
            PATRON p = (PATRON) pm.load(ss, pk);
            String toEmailId = p.getEmail();
            Timestamp referenceDate = StaticValues.getInstance().
                                      getReferenceDate();
            String entryId = StaticValues.getInstance().getLoginPatronId();
            
            
            // There are 18 slots. Slot 0 is "0", slot 17 stays null, and slots 3 to 8 are single
            // spaces.
            String[] contentParameters = new String[18];
            contentParameters[0] = "0";
            // The letter date uses the clock time at this moment, not the reference date used to
            // choose the loan.
            Timestamp date = new Timestamp(Calendar.getInstance().getTimeInMillis());
            contentParameters[1] = Utility.getInstance().getFormattedDate(date);
            contentParameters[2] = StaticValues.getInstance().getLoginLibraryName();
            contentParameters[3] = " ";
            contentParameters[4] = " ";
            contentParameters[5] = " ";
            contentParameters[6] = " ";
            contentParameters[7] = " ";
            contentParameters[8] = " ";
            contentParameters[9] = p.getFname()+" "+p.getMname()+" "+p.getLname();
            // Slots 10 to 16 hold the patron id, address, city, state, country, pin and the due
            // date.
            contentParameters[10] = p.getPrimaryKey().getPatron_id();
            contentParameters[11] = p.getAddress1();
            contentParameters[12] = p.getCity();
            contentParameters[13] = p.getState();
            contentParameters[14] = p.getCountry();
            contentParameters[15] = p.getPin();
            contentParameters[16] = Utility.getInstance().getFormattedDate(dueDate1);
            
            
            String accessionno = ct.getAccession_number();
            Integer docLibId = ct.getDocument_library_id();
            Hashtable parameters = new Hashtable();
            String[] header = {
                "#", "Title", "Author", "Due Date", "Accession No", "Publisher"};

            DOCUMENT_KEY dockey = new DOCUMENT_KEY();
            DOCUMENT_MANAGER docmanager = new DOCUMENT_MANAGER();
            dockey.setAccession_number(accessionno);
            dockey.setLibrary_id(docLibId);
            System.out.println(docLibId);
            Hashtable htdoc = docmanager.getCatalogueDetails(ss, dockey);
            // The due date appears both in the item table row and in slot 16.
            String duedateStr = Utility.getInstance().getFormattedDate(dueDate1);
            System.out.println("htdoc: " + htdoc);
            String bookTitle = "";
            String author = "";
            String publsiher = "";
            if (htdoc.get("TITLE") != null)
            {
              bookTitle = htdoc.get("TITLE").toString();
            }
            if (htdoc.get("AUTHOR") != null)
            {
              author = htdoc.get("AUTHOR").toString();
            }
            if (htdoc.get("PUBLISHER") != null)
            {
              publsiher = htdoc.get("PUBLISHER").toString();
            }
            String[] data = {
                "1", bookTitle, author, duedateStr,
                accessionno, publsiher
            };
            Vector vecData = new Vector(1, 1);
            vecData.addElement(data);
            parameters.put("HEADER", header);
            parameters.put("DATA", vecData);
           
            System.out.println("Formatid=" + formatId);
            System.out.println("toid=" + toId);
            System.out.println("libraryID=" + libraryId);
            System.out.println("tolibraryID=" + toLibraryId);
            System.out.println("toType=" + toType);
            System.out.println("EmailId=" + toEmailId);
            System.out.println("reference date=" + referenceDate);
            System.out.println("entryID=" + entryId);
            // Each notice takes its own pooled connection and closes it once the letter is
            // written or has failed.
            Connection con = ConnectionPoolFactory.getInstance().
                             getConnectionPool().getConnection();
            try
            {
              ADM_FORM_LETTER_CREATOR aflc = new ADM_FORM_LETTER_CREATOR();
              // The caller's library id, the patron's id and library, and the patron's email are
              // passed along with the reference date as the letter's date.
              aflc.generateFormLetter(con, ss, libraryId, formatId, toId,
                                      toLibraryId, toType, toEmailId,
                                      referenceDate, entryId, parameters,contentParameters,0,17);
            }
            finally
            {
              con.close();
            }
           
            System.out.println(
                "//////////////////////////////////////////////////////");
            // Counted only after the letter is written. A loan that throws is logged by the catch
            // at the end of the loop, and the remaining loans still get their notices.
            count++;
          }
          else
          {
            System.out.println("there is some more time to renewal notice");
          }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      else
      {
        System.out.println("there is no any one whose status is A");
      }
      // Closed only after every loan has been tried.
      ss.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      ss.close();
    }
    // Cleared after both paths, which is what lets ActualTask set done.
    isExecuting = false;
  }

  //  Start task.
  public void go() {
    // construct runs on the worker thread, and the job runs inside the ActualTask constructor
    // until the loop ends.
    final SwingWorker worker = new SwingWorker() {
      public Object construct() {
        current = 0;
        done = false;
        canceled = false;
        return new ActualTask();
      }
    };
    worker.start();
  }
  
  //The actual long running task.  This runs in a SwingWorker thread.
  class ActualTask {
      ActualTask() {
          // Each pass waits a second and runs a fresh instance. Because isExecuting is static and
          // execute clears it, the loop normally ends after one pass. An interrupted sleep is
          // logged and the loop retries.
          while ((!canceled) && (!done)) {
              try {
                  Thread.sleep(1000);//sleep for a second
                  RenewalNotices rn= new RenewalNotices();
                  rn.execute();
                  current = rn.getCount();
                  if(!rn.isExecuting()){
                    done = true;
                    current = rn.getCount();
                  }
              } catch (InterruptedException e) {
                  System.out.println("ActualTask interrupted");
              }
          }
      }
  }
}
