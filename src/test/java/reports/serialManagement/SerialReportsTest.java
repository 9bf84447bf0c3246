/*
 * Drives the serial management report screens end to end. Each test seeds rows keyed 900 to 999 in
 * library 1, opens a screen and sets its inputs inside Ui.onEdt lambdas. It then clicks a button
 * and compares the report rows as text: whole, or through columns, which drops the heading row and
 * sorts what is left so row order doesn't matter. Setup runs the teardown first, so rows left by
 * an aborted run can't clash with vendors 901 and 902. Several tests note the size of
 * Db.sessions() before generating and require it to fall back to that count within a second.
 */
package reports.serialManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import reports.Db;
import reports.Ui;
import tools.DateField;

public class SerialReportsTest {

    /**
     * Each pair is a table and its key column; removeRows deletes every row of these tables whose
     * key lies in 900 to 999, so any new table a test seeds must be added here or its rows outlive
     * the test.
     */
    private static final String[][] KEYS = {{"adm_co_vendor", "vendor_id"}, {"sm_subscription", "subscription_id"},
        {"sm_registration", "registration_id"}, {"sm_registration_copy", "registration_id"},
        {"sm_registrations_in_claim", "registration_id"}, {"sm_subscription_family", "subscription_id"},
        {"sm_subscription_invoice", "subscription_id"}, {"sm_vendor_order", "order_no"},
        {"subtopic_af", "subtopic_id"}, {"searchable_topicaltermsh_ass", "subtopic_id"}};

    @Before
    public void insertVendors() throws Exception {
        // Cleaning first matters because the insert reuses fixed vendor ids 901 and 902, which
        // would collide with rows from a run that stopped before its @After.
        removeRows();
        Db.exec("insert into adm_co_vendor values (901, 1, 'Alpha Books'), (902, 1, 'Beta Serials')");
    }

    @After
    public void removeRows() throws Exception {
        // between is inclusive, so keys 900 and 999 are removed as well.
        for (String[] key : KEYS) Db.exec("delete from " + key[0] + " where " + key[1] + " between 900 and 999");
    }

    /** Subscriptions of library 1: id, title, publisher, order_no, vendor, gratis, status, catalogue record. */
    private static void subscriptions(String values) throws Exception {
        // Each tuple in values fills id, title, publisher, o, vendor, gratis, status and c of the
        // derived table v, and the other columns are fixed. Every subscription therefore gets ISSN
        // 1234-5678, amount 1200.5, period 12 and volumes '1' to '12', which is where "1234-5678"
        // and "1200.5, 12, 1, 12" in the expected rows come from. o and c are cast with ::int so
        // the tuples can carry null for order number and catalogue record.
        Db.exec("insert into sm_subscription (library_id, subscription_id, title, publisher, order_no, vendor_id,"
                + " gratis_status, status, cataloguerecordid, owner_library_id, issn, amount, subscription_period,"
                + " start_volume_number, end_volume_number) select 1, id, title, publisher, o::int, vendor, gratis, status, c::int, 1,"
                + " '1234-5678', 1200.5, 12, '1', '12' from (values " + values + ") v(id, title, publisher, o, vendor, gratis, status, c)");
    }

    /**
     * Callers then index the result with row 0 as the heading, as the size checks show: a heading
     * plus two data rows gives size 3.
     */
    private static List<List<String>> generate(JInternalFrame screen, String button, String title) throws Exception {
        Ui.click(screen, button);
        return Ui.report(title);
    }

    private static void choose(JInternalFrame screen, String vendor) throws Exception {
        // The predicate accepts any combo box, so this depends on the vendor list being the combo
        // box found on the screens it is used with.
        JComboBox box = Ui.find(screen, JComboBox.class, c -> true);
        // The lambda returns null because onEdt is given a value-returning lambda; passing null as
        // vendor is how one test leaves no vendor chosen.
        Ui.onEdt(() -> { box.setSelectedItem(vendor); return null; });
    }

    /** Opens the missing issues screen for the year 2024. */
    private static JInternalFrame missingIssues() throws Exception {
        JInternalFrame screen = Ui.open("Serials", "Missing issues");
        // The first date field is taken as the start and the second as the end. The range covers
        // all of 2024, so a copy dated 2025-06-01 falls outside it.
        List<DateField> dates = Ui.all(screen, DateField.class);
        Ui.onEdt(() -> {
            dates.get(0).setValue(java.sql.Date.valueOf("2024-01-01"));
            dates.get(1).setValue(java.sql.Date.valueOf("2024-12-31"));
            return null;
        });
        return screen;
    }

    /** Fails unless the program soon holds no more database connections than it held before. */
    private static void noMoreConnectionsThan(int held) throws Exception {
        // Polls every 100 ms and only fails once a full second has passed with the count still
        // above held. For example, with held 3 and a count that drops from 4 to 3 after 250 ms,
        // the check passes after three sleeps.
        for (long end = System.currentTimeMillis() + 1000; Db.sessions().size() > held; Thread.sleep(100)) {
            assertTrue("a connection is left open", System.currentTimeMillis() < end);
        }
    }

    /** The chosen columns of each report row, rows in text order. */
    private static List<String> columns(List<List<String>> report, int... columns) {
        List<String> cells = new ArrayList<>();
        // subList(1, …) skips the heading row. Each picked row becomes its list text, e.g. "[1,
        // Journal A, Acme Press]", and the strings are sorted as text, so "[10…" would sort before
        // "[2…".
        for (List<String> row : report.subList(1, report.size())) {
            List<String> picked = new ArrayList<>();
            for (int c : columns) picked.add(row.get(c));
            cells.add(picked.toString());
        }
        Collections.sort(cells);
        return cells;
    }

    @Test
    public void unfulfilledListsOnlyLiveSubscriptionsWithEveryIssueReceived() throws Exception {
        // Of the three subscriptions only Journal A is expected. Journal C has status 'C' instead
        // of 'B', and its one registration is status 'A' like Journal A's.
        subscriptions("(911, 'Journal A', 'Acme Press', 77, 901, 'B', 'B', null),"
                + " (912, 'Journal B', 'Acme Press', 78, 901, 'B', 'B', null),"
                + " (913, 'Journal C', 'Acme Press', 79, 901, 'B', 'C', null)");
        // Journal B is left out because one of its registrations (922) is still open.
        Db.exec("insert into sm_registration (library_id, registration_id, subscription_id, status, enum_chron) values"
                + " (1, 911, 911, 'A', '<enumchron><volume>12</volume><issue>1</issue></enumchron>'),"
                + " (1, 912, 911, 'A', '<enumchron><volume>12</volume><issue>2</issue></enumchron>'),"
                + " (1, 921, 912, 'A', null), (1, 922, 912, 'B', null), (1, 931, 913, 'A', null)");
        // Journal B gets an invoice too, so leaving it out cannot be put down to a missing
        // invoice.
        Db.exec("insert into sm_subscription_invoice values ('INV-5', '2024-02-01', 1, 911), ('INV-6', '2024-02-01', 1, 912)");

        JInternalFrame screen = Ui.open("Serials", "Unfull filled subscriptions");
        List<List<String>> report = generate(screen, "GenerateReport", "Unfull filled subscriptions");
        assertEquals(3, report.size());
        // Registration 911's enum_chron XML is expected as "volume 12, issue 1". After that come
        // the fixed ISSN, publisher, vendor 901's name, order number 77, the invoice date and the
        // invoice number.
        assertEquals("[1, Journal A, volume 12, issue 1, 1234-5678, Acme Press, Alpha Books, 77, 1, 2024-02-01 00:00:00, INV-5]",
                report.get(1).toString());
        assertEquals("volume 12, issue 2", report.get(2).get(2));

        // A second click while the report is built only says so, and one whole report comes.
        Ui.find(screen, JProgressBar.class, bar -> "Report generation completed".equals(bar.getString()));
        AbstractButton button = Ui.find(screen, AbstractButton.class, b -> "GenerateReport".equals(b.getText()));
        // Both clicks run in one event-thread task, so the second lands before the first run can
        // finish. The test expects the "under progress" message and a single report equal to the
        // one already read.
        SwingUtilities.invokeLater(() -> { button.doClick(0); button.doClick(0); });
        assertEquals("Report Generation under progress", Ui.message());
        assertEquals(report, Ui.report("Unfull filled subscriptions"));
    }

    @Test
    public void missingIssuesListsTheVendorsRegistrationsBetweenTheDates() throws Exception {
        subscriptions("(911, 'Journal A', 'Acme Press', 77, 901, 'B', 'B', null)");
        Db.exec("insert into sm_subscription_family values (1, 1, 911)");
        // Both registrations are status 'B' with volume 3. Issue types '853' and '854' are
        // expected to show as BASIC BIBLIOGRAPHIC UNIT and SUPPLEMENTARY MATERIAL.
        Db.exec("insert into sm_registration (library_id, registration_id, subscription_id, status, enum_chron, issue_no,"
                + " expected_date, issue_year, iss_details, issue_type) values"
                + " (1, 921, 911, 'B', '<enumchron><volume>3</volume></enumchron>', '5', '2024-03-01', 2024, 'Spring', '853'),"
                + " (1, 922, 911, 'B', '<enumchron><volume>3</volume></enumchron>', '6', '2024-04-01', 2024, 'Summer', '854')");
        // Registration 921 has three copies in range, two with status B and one with D, giving
        // "2(…)1(…)". Registration 922 has two in range, while its 2025 copy is past the end date.
        // Copy 923 belongs to no seeded registration.
        Db.exec("insert into sm_registration_copy values (921, 1, 1, '2024-03-10', 'B'), (921, 1, 1, '2024-03-11', 'B'),"
                + " (921, 1, 1, '2024-03-12', 'D'), (922, 1, 1, '2024-04-10', 'C'), (922, 1, 1, '2024-04-11', 'E'),"
                + " (922, 1, 1, '2025-06-01', 'B'), (923, 1, 1, '2024-04-10', 'A')");
        // The duplicated claim row is why 921 is expected to show 2 in column 11, while 922 shows
        // an empty cell there.
        Db.exec("insert into sm_registrations_in_claim values (1, 921, 1), (1, 921, 1)");

        JInternalFrame screen = missingIssues();
        choose(screen, "Alpha Books");
        List<List<String>> report = generate(screen, "Generate", "Missing issues");
        assertEquals(3, report.size());
        // Only the two data rows are sorted, by issue number "5" before "6", because the report's
        // own order is not asserted.
        Collections.sort(report.subList(1, 3), (a, b) -> a.get(2).compareTo(b.get(2)));
        assertEquals("[volume 3, 5, Alpha Books, 2024-03-01 00:00:00.0, 2024, Spring, BASIC BIBLIOGRAPHIC UNIT,"
                + " 2(Not Received)1(Delayed), Journal A, Acme Press, 2, 1234-5678]", report.get(1).subList(1, 13).toString());
        assertEquals("[6, SUPPLEMENTARY MATERIAL, 1(Lost)1(Dispatched), ]",
                Arrays.asList(report.get(2).get(2), report.get(2).get(7), report.get(2).get(8), report.get(2).get(11)).toString());

        choose(screen, "Beta Serials");
        // Beta Serials has no subscriptions, so only the heading row comes back.
        assertEquals(1, generate(screen, "Generate", "Missing issues").size());
    }

    @Test
    public void missingIssuesListOnlyTheVendorsRegistrationsEachUnderItsOwnSubscription() throws Exception {
        // Vendor 901 owns Journals A and B and vendor 902 owns Journal C, so choosing Alpha Books
        // should list registrations 921 and 922 only, each with its own title and publisher. The
        // null order numbers also exercise the o::int cast.
        subscriptions("(911, 'Journal A', 'Acme Press', null, 901, 'B', 'B', null), (912, 'Journal B', 'Bolt Press', null, 901,"
                + " 'B', 'B', null), (913, 'Journal C', 'Cole Press', null, 902, 'B', 'B', null)");
        Db.exec("insert into sm_subscription_family values (1, 1, 911), (1, 1, 912), (1, 1, 913)");
        Db.exec("insert into sm_registration (library_id, registration_id, subscription_id, status, issue_no) values"
                + " (1, 921, 911, 'B', '1'), (1, 922, 912, 'B', '2'), (1, 923, 913, 'B', '3')");
        Db.exec("insert into sm_registration_copy values (921, 1, 1, '2024-03-10', 'B'), (922, 1, 1, '2024-03-10', 'B'),"
                + " (923, 1, 1, '2024-03-10', 'B')");

        JInternalFrame screen = missingIssues();
        choose(screen, "Alpha Books");
        // Counted after the screen is opened and the vendor chosen, so sessions the screen itself
        // keeps are part of the baseline.
        int held = Db.sessions().size();
        assertEquals("[[1, Journal A, Acme Press], [2, Journal B, Bolt Press]]",
                columns(generate(screen, "Generate", "Missing issues"), 2, 9, 10).toString());
        noMoreConnectionsThan(held);

        // With no vendor to choose the run fails, and says so.
        choose(screen, null);
        // With the selection set to null the click must end in the error message, and the session
        // count must still return to the baseline.
        Ui.click(screen, "Generate");
        assertEquals("The report could not be generated.", Ui.message());
        noMoreConnectionsThan(held);
    }

    @Test
    public void listOfSubscriptionsByPublisherTopicalTermAndVendor() throws Exception {
        // "acme" should match both 'Acme Press' and 'ACME Press' regardless of case. Journal A's
        // order 977 is linked to 'SO/977' below, while Journal B has none. Physics Notes has
        // vendor 903, which has no adm_co_vendor row.
        subscriptions("(911, 'Journal A', 'Acme Press', 977, 901, 'B', 'B', 941),"
                + " (912, 'Journal B', 'ACME Press', null, 902, 'A', 'C', 942),"
                + " (913, 'Other Weekly', 'Zenith', null, 902, 'B', 'B', 942),"
                + " (914, 'Physics Notes', 'Nobody', null, 903, 'X', 'X', 941)");
        Db.exec("insert into sm_vendor_order values (1, 977, 'SO/977')");
        Db.exec("insert into subtopic_af (subtopic_id, library_id, topic) values (931, 1, 'Physics'), (932, 1, 'Music')");
        // Catalogue record 941 (Journal A, Physics Notes) maps to subtopic 931 'Physics' and 942
        // (Journal B, Other Weekly) to 932 'Music', so "phys" selects Journal A and Physics Notes.
        Db.exec("insert into searchable_topicaltermsh_ass values (941, 1, 931, 1), (942, 1, 932, 1)");

        JInternalFrame screen = Ui.open("Serials", "List of subscriptions");
        int held = Db.sessions().size();
        List<JTextField> fields = Ui.all(screen, JTextField.class);
        // The first text field is treated as the publisher field and the second as the topical
        // term field, so this relies on the screen's field order.
        Ui.onEdt(() -> { fields.get(0).setText("acme"); return null; });
        List<List<String>> report = generate(screen, "Generate Report", "List of subscriptions");
        assertEquals(3, report.size());
        // Gratis 'B' is expected as Paid and status 'B' as LIVE; in the next row gratis 'A' is
        // Gratis and status 'C' is DEAD.
        assertEquals("[1, Journal A, Acme Press, SO/977, 1200.5, 12, 1, 12, Alpha Books, Paid, LIVE]", report.get(1).toString());
        // A subscription without an order shows no order number, not the previous row's.
        assertEquals("[2, Journal B, ACME Press, , 1200.5, 12, 1, 12, Beta Serials, Gratis, DEAD]", report.get(2).toString());

        Ui.click(screen, "Topical term wise");
        // A single space must count as blank and give the prompt rather than a report.
        Ui.onEdt(() -> { fields.get(1).setText(" "); return null; });
        Ui.click(screen, "Generate Report");
        assertEquals("Please enter the department name.", Ui.message());
        Ui.onEdt(() -> { fields.get(1).setText("phys"); return null; });
        // Codes without a word stay blank, whatever the row before shows.
        assertEquals("[[Journal A, Paid, LIVE], [Physics Notes, , ]]",
                columns(generate(screen, "Generate Report", "List of subscriptions"), 1, 9, 10).toString());

        Ui.click(screen, "Vendor wise");
        choose(screen, "Beta Serials");
        // Vendor 902 owns Journal B and Other Weekly.
        assertEquals("[[Journal B], [Other Weekly]]", columns(generate(screen, "Generate Report", "List of subscriptions"), 1).toString());
        // All Vendors still leaves out Physics Notes, whose vendor 903 has no adm_co_vendor row.
        choose(screen, "All Vendors");
        assertEquals("[[Journal A], [Journal B], [Other Weekly]]",
                columns(generate(screen, "Generate Report", "List of subscriptions"), 1).toString());
        noMoreConnectionsThan(held);

        // A blank name gives no report, and keeps no connection either.
        Ui.click(screen, "Publisher wise");
        Ui.onEdt(() -> { fields.get(0).setText(" "); return null; });
        Ui.click(screen, "Generate Report");
        // The pause lets the blank-name run act before counting, since noMoreConnectionsThan
        // returns at once when the count is already at or below the baseline.
        Thread.sleep(500);
        noMoreConnectionsThan(held);
    }

    @Test
    public void statusAndGratisCodesBecomeWords() throws Exception {
        // Each title is its status code. Gratis 'X' on the first row is expected blank and every
        // 'B' as Paid, while status 'X' is expected to have no word.
        subscriptions("(911, 'A', 'Codes', null, 901, 'X', 'A', null), (912, 'D', 'Codes', null, 901, 'B', 'D', null),"
                + " (913, 'E', 'Codes', null, 901, 'B', 'E', null), (914, 'N', 'Codes', null, 901, 'B', 'N', null),"
                + " (915, 'P', 'Codes', null, 901, 'B', 'P', null), (916, 'X', 'Codes', null, 901, 'B', 'X', null)");

        JInternalFrame screen = Ui.open("Serials", "List of subscriptions");
        Ui.onEdt(() -> { Ui.all(screen, JTextField.class).get(0).setText("codes"); return null; });
        List<List<String>> report = generate(screen, "Generate Report", "List of subscriptions");
        assertEquals("[[A, , Added to order], [D, Paid, Subscription date is finished, awaiting last copy],"
                + " [E, Paid, Cancelled], [N, Paid, Pending], [P, Paid, Pending & waiting for registration], [X, Paid, ]]",
                columns(report, 1, 9, 10).toString());
    }
}
