/*
 * Stores overdue notices for the open loans of the login library, using the reference date from
 * StaticValues as "today". execute reads the library's setup row to learn whether notices are
 * enabled, the maximum per loan, the days after the due date for the first notice and the interval
 * between later ones. It then walks every loan that has no check-in and no lost record. For each
 * loan, the count and earliest date of its stored notices decide whether one is due on the
 * reference day. A due notice is built as a form letter and saved as a CIR_ODN row in its own
 * Hibernate transaction. go runs execute on a SwingWorker thread through ActualTask, which watches
 * the static executing flag to know when the run has ended.
 */
package eof.circulation;

import eof.EOFTask;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.hibernate.Session;
import org.hibernate.Transaction;

import reports.utility.ADM_FORM_LETTER_CREATOR;
import reports.utility.StaticValues;
import reports.utility.Utility;
import reports.utility.database.ConnectionPoolFactory;
import reports.utility.datamodel.administration.GENERAL_SETUP_PMT;
import reports.utility.datamodel.administration.GENERAL_SETUP_PMT_KEY;
import reports.utility.datamodel.administration.GENERAL_SETUP_PMT_MANAGER;
import reports.utility.datamodel.administration.PATRON;
import reports.utility.datamodel.administration.PATRON_KEY;
import reports.utility.datamodel.administration.PATRON_MANAGER;
import reports.utility.datamodel.circulation.CIR_ODN;
import reports.utility.datamodel.circulation.CIR_ODN_KEY;
import reports.utility.datamodel.circulation.CIR_ODN_MANAGER;
import reports.utility.datamodel.technicalprocessing.DOCUMENT_KEY;
import reports.utility.datamodel.technicalprocessing.DOCUMENT_MANAGER;

import tools.SwingWorker;

/**
 * Scans the login library's open loans and stores one overdue notice per loan on each day that
 * falls a whole number of intervals after that loan's first notice. The count field records how
 * many notices were stored in the last run.
 */
public class OverdueNotices implements EOFTask
{
  /**
   * Static, so every instance shares it. ActualTask reads it through a fresh instance to learn
   * that execute has returned; execute sets it true on entry and false at its end.
   */
  private static boolean executing = true;
  private int count = 0;
  private Thread t;
  private String message = "";
  /**
   * Progress state for go: current takes the notice count of the inner run, and done ends the
   * ActualTask loop.
   */
  private int current = 0;
  private boolean done = false;
  private boolean canceled = false;

  /**
   * The reference date, not the clock, both picks which notices are due and becomes the entry date
   * of each stored notice. A second run on the same reference date therefore adds nothing for a
   * loan that already got its notice that day.
   */
  public void execute() {
    setExecuting(true);
    count = 0;
    Utility utility = Utility.getInstance();
    Session session = tools.Session.getSession();
    CIR_ODN_MANAGER cirodnmanager = new CIR_ODN_MANAGER();
    PATRON_MANAGER patmanager = new PATRON_MANAGER();

    // Formatted once, so every letter in the run carries the reference date as its date.
    String todayDateStr = Utility.getInstance().getFormattedDate(StaticValues.
        getInstance().getReferenceDate());
    GENERAL_SETUP_PMT_MANAGER gsetupmana = new GENERAL_SETUP_PMT_MANAGER();
    GENERAL_SETUP_PMT_KEY gsetupkey = new GENERAL_SETUP_PMT_KEY();
    gsetupkey.setLibrary_id(new Integer(StaticValues.getInstance().
                                        getLoginLibraryId()));
    // The setup row of the login library; its max, first-after and interval values below drive the
    // whole schedule.
    GENERAL_SETUP_PMT gsetup = gsetupmana.list_ByLibrary_NOTICE_SENT(session,
        gsetupkey);

    DOCUMENT_MANAGER docmanager = new DOCUMENT_MANAGER();

    String sendNotices = gsetup.getSend_notice();
    System.out.println("send notice=" + sendNotices);
    System.out.println("maximum notices" + gsetup.getMax_odn());
    int maxNotices = gsetup.getMax_odn();
    int firstNoticeAfter = gsetup.getFirst_odn_after();
    int interbnOdn = gsetup.getInterval_odn();
   
    // A null, blank or "B" send_notice skips the scan, leaving count at zero; any other value
    // enables notices.
    if (sendNotices != null && !sendNotices.trim().equals("") &&!sendNotices.trim().equals("B"))
    {
      // One pooled connection serves the raw SQL, the next notice id and letter generation, and is
      // closed at the end or in the outer catch.
      Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().
          getConnection();
      try
      {
        Statement stat = con.createStatement();
        // Open loans are those with neither a check-in nor a lost record.
        ResultSet rs = stat.executeQuery(
            "select ta_id,library_id,patron_id,patron_library_id,ta_date,accession_number,document_library_id,due_date,status from cir_transaction where library_id='" +
            StaticValues.getInstance().getLoginLibraryId() +
            "' and (checkin_id is null and rp_lost_id is null)");
        while (rs.next())
        {
          String taid = rs.getString(1);
          String talibid = rs.getString(2);
          String patronId = rs.getString(3);
          String patronLibraryId = rs.getString(4);
          rs.getTimestamp(5);
          String accessionno = rs.getString(6);
          int docLibId = rs.getInt(7);
          Timestamp duedate = rs.getTimestamp(8);
  
          Statement stat2 = con.createStatement();
          // A count query returns one row, so the loop below keeps that single value.
          ResultSet rs2 = stat2.executeQuery(
              "select count(*) from cir_odn where ta_id='" + taid +
              "' and library_id='" + talibid + "'");
          int countAlreadySent = 0;
          while (rs2.next())
          {
            countAlreadySent = rs2.getInt(1);
          }
          rs2.close();
          stat2.close();
          // Once the stored notices reach the maximum, for example 3 of 3, the loan gets no more.
          if (countAlreadySent >= maxNotices)
          {
            continue;
          }
          boolean toBeSentToday = false;

          // The reference day at midnight, which each scheduled day is compared against.
          Calendar calRef = Calendar.getInstance();
          calRef.setTimeInMillis(StaticValues.getInstance().getReferenceDate().
                                 getTime());
          calRef = utility.removeHourMinuteSecondMillisecond(calRef);

          Calendar calAptOdnDate = Calendar.getInstance();
          // With no notice stored yet, the schedule starts from the due date; afterwards it starts
          // from the earliest stored notice.
          if (countAlreadySent == 0)
          {
            //the first notice is sent on the due date plus firstNoticeAfter
            calAptOdnDate.setTimeInMillis(duedate.getTime());
            calAptOdnDate = utility.removeHourMinuteSecondMillisecond(
                calAptOdnDate);
            calAptOdnDate.add(Calendar.DATE, firstNoticeAfter);
            // Due on 1 March with firstNoticeAfter 5 gives 6 March at midnight, so the first
            // notice is stored only on a reference day equal to 6 March.
            toBeSentToday = calAptOdnDate.equals(calRef);
          }
          else{
            stat2 = con.createStatement();
            // The earliest stored entry date anchors every later notice, so intervals count from
            // the first notice, not from the due date.
            rs2 = stat2.
                  executeQuery(
                      "select min(entry_date) from cir_odn where ta_id='" + taid +
                      "' and library_id='" + talibid + "'");
                Timestamp valts = null;
                while (rs2.next())
                {
                  valts = rs2.getTimestamp(1);
                }
                rs2.close();
                stat2.close();
                Calendar calx = Calendar.getInstance();
                calx.setTimeInMillis(valts.getTime());
                calx = utility.removeHourMinuteSecondMillisecond(calx);
                //whole days since the first notice
                long millidiff = calRef.getTimeInMillis() - calx.getTimeInMillis();
                // Both ends are at midnight, so ten days gives 864,000,000 / 86,400,000 = 10; the
                // rounding keeps a day of 23 or 25 hours across a daylight-saving change whole.
                long days = Math.round(millidiff/(24*60*60*1000.0));
                System.out.println("Days: " + days);
                System.out.println("Inte bn notices: " + interbnOdn);
                int daysint = (int)days;
                // An interval of zero makes this division throw ArithmeticException, which the
                // outer catch takes, ending the scan for all remaining loans.
                int quotient = daysint / interbnOdn;
                int remainder = daysint % interbnOdn;
                // With an interval of 7, day 14 gives quotient 2 and remainder 0, so a notice is
                // due; day 15 gives remainder 1, so none is. Day 0 passes too, but the first
                // notice was stored that day.
                if(remainder==0 && quotient<=maxNotices){
                  // A loan that already has a notice stored on the reference day gets no other one.
                  PreparedStatement ps = con.prepareStatement(
                      "select count(*) from cir_odn where ta_id=? and library_id=? and cast(entry_date as date)=cast(? as date)");
                  // taid and talibid were read as strings and are parsed here so the bound values
                  // are Integers.
                  ps.setObject(1, new Integer(taid));
                  ps.setObject(2, new Integer(talibid));
                  ps.setTimestamp(3, StaticValues.getInstance().getReferenceDate());
                  rs2 = ps.executeQuery();
                  rs2.next();
                  // A rerun on the same reference date finds the notice it stored earlier and
                  // leaves toBeSentToday false.
                  toBeSentToday = rs2.getInt(1) == 0;
                  rs2.close();
                  ps.close();
                }
          }
          if (toBeSentToday)
          {
                  // The new notice's odn_id comes from getMaximumODNIdForTAID for this loan and is
                  // used unchanged in the key.
                  Integer maxodnid = cirodnmanager.getMaximumODNIdForTAID(con,
                      new Integer(taid), new Integer(talibid));
                  System.out.println("Gong to use odnid: " + maxodnid);
          try
          {
            // Each notice has its own transaction. The catch below rolls it back and logs, so one
            // failing loan does not stop the others.
            Transaction trans = session.beginTransaction();
            // A notice is keyed by loan id, loan library and odn_id.
            CIR_ODN cirodn = new CIR_ODN();
            CIR_ODN_KEY pkey = new CIR_ODN_KEY();
            pkey.setTa_id(Integer.parseInt(taid));
            pkey.setLibrary_id(Integer.parseInt(talibid));
            pkey.setOdn_id(maxodnid);
            cirodn.setPrimaryKey(pkey);
            ADM_FORM_LETTER_CREATOR admflCreator = new ADM_FORM_LETTER_CREATOR();
            Hashtable parameters = new Hashtable();
            // The header plus a single data row, numbered 1, form the item table of the letter.
            String[] header = {
                "#", "Title", "Author", "Due Date", "Accession No", "Publisher"};
  
            DOCUMENT_KEY dockey = new DOCUMENT_KEY();
            dockey.setAccession_number(accessionno);
            dockey.setLibrary_id(new Integer(docLibId));
            Hashtable htdoc = docmanager.getCatalogueDetails(session, dockey);
            String duedateStr = Utility.getInstance().getFormattedDate(duedate);
            System.out.println("htdoc: " + htdoc);
            String bookTitle = "";
            String author = "";
            String publsiher = "";
            // Catalogue fields that are absent become empty strings rather than the word null.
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
  
            PATRON_KEY patkey = new PATRON_KEY();
            patkey.setPatron_id(patronId);
            patkey.setLibrary_id(new Integer(patronLibraryId));
            PATRON patron = (PATRON) patmanager.load(session, patkey);
            String patronName = patron.getFname() + " " + patron.getMname() +
                " " + patron.getLname();
  
            // Values are positional: slot 1 is the reference date, slot 2 the library name, slot 9
            // the patron name, and slots 10 to 13 the two address lines, city and pin. The other
            // slots stay blank.
            String[] contentParameters = {
                "", todayDateStr,
                StaticValues.getInstance().getLoginLibraryName(), "", "",
                "", "", "", "", patronName,
                patron.getAddress1(), patron.getAddress2(), patron.getCity(),
                patron.getPin(), "", "", ""};
  
            // Format 53 and type "A" are passed as they stand. The letter uses the same connection
            // and session, and its text and number are read back afterwards for the notice row.
            admflCreator.generateFormLetter(con, session,
                                            Integer.parseInt(StaticValues.
                getInstance().getLoginLibraryId()),
                                            53, patronId,
                                            Integer.parseInt(
                patronLibraryId), "A",
                                            "",
                                            StaticValues.getInstance().
                                            getReferenceDate(),
                                            StaticValues.getInstance().
                                            getLoginPatronId(),
                                            parameters, contentParameters, 0,
                                            16);
            String content = admflCreator.getTextContent();
            System.out.println("Content is");
            cirodn.setContent(content);
            // This entry date is what later runs read back as the schedule anchor and for the
            // same-day check.
            cirodn.setEntry_date(StaticValues.getInstance().getReferenceDate());
            cirodn.setEntry_id(StaticValues.getInstance().getLoginPatronId());
            cirodn.setEntry_library_id(Integer.parseInt(StaticValues.
                getInstance().getLoginLibraryId()));
            cirodn.setForm_letter_no(admflCreator.
                                     getFormLetterNo());
            cirodnmanager.saveCIRODN(session, cirodn);
            trans.commit();
            // Counted only once the notice is stored.
            count++;
          }
          catch (Exception exp)
          {
            exp.printStackTrace();
            // Rolls back the notice's own transaction, leaving notices already committed in this
            // run in place.
            session.getTransaction().rollback();
          }
        }
        }
        // Reached only when the scan completes; the catch below covers the failure path.
        rs.close();
        stat.close();
        con.close();
        session.close();
      }
      catch (Exception exp)
      {
        exp.printStackTrace();
        // A failed scan closes the connection, with its statements, and the session too.
        session.close();
        try
        {
          con.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    // Reached on both paths of the enabled branch and when notices are off, so ActualTask sees
    // false once execute returns normally.
    setExecuting(false);
  }

  public boolean isExecuting() {
    return executing;
  }

  /**
   * Set the executing.
   * @param newExecuting The executing to set
   */
  public void setExecuting(boolean newExecuting) {
    executing = newExecuting;
  }
  
  public int getCount() {
    return count;
  }
  public void setCount(int count) {
    this.count = count;
  }

  /**
   * Rebuilt from count on every call, so any text given to setMessage is replaced here.
   */
  public String getMessage() {
    message = "The no of Overdue Notices sent=" + count + "\n";
    return message;
  }

  public void setMessage(String me) {
    message = me;
  }
  
  //  Start task.
  public void go() {
    // construct runs on the worker thread, and the whole job runs inside the ActualTask
    // constructor, so construct returns only when the job ends.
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
          // Each pass waits a second and runs a fresh instance. Because execute ends by clearing
          // the static flag, done is normally set after the first pass. An interrupted sleep is
          // logged and the loop tries again.
          while ((!canceled) && (!done)) {
              try {
                  Thread.sleep(1000);//sleep for a second
                  OverdueNotices odn = new OverdueNotices();
                  odn.execute();
                  // current takes the inner instance's count, since count is per instance here.
                  current = odn.getCount();
                  if(!odn.isExecuting()){
                    done = true;
                    current = odn.getCount();
                  }
              } catch (InterruptedException e) {
                  System.out.println("ActualTask interrupted");
              }
          }
      }
  }
}
