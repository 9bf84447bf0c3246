/*
 * Seeds two vendors' orders, copy histories and receipts for library 1, then runs the vendor
 * performance report for one vendor or for all of them. generate sets the date range and vendor on
 * the event thread and reads the report with the given title. It then waits for Generate Report to
 * be enabled again and closes the screen, so each call opens a new screen. One test also compares
 * the database sessions seen before and after a run.
 */
package reports.acquisitions;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import reports.Db;
import reports.Ui;
import tools.DateField;

public class VendorPerformanceReportTest {

    @Before
    public void insertOrders() throws Exception {
        removeOrders();
        Db.exec("insert into adm_co_vendor values (1, 1, 'Alpha Books'), (2, 1, 'Beta Books')");
        Db.exec("insert into adm_co_currency values (1, 'USD', 80)");
        Db.exec("insert into acq_invoice values (1, 1, 'B')");
        Db.exec("insert into acq_order values (1, 1, 1, '2024-03-01 10:00'), (1, 2, 2, '2024-03-01 10:00')");
        // Alpha: copies 1-3 received, 4 not supplied, 5 cancelled; Beta: copies 6 and 7 received
        Db.exec("insert into acq_order_copy_history values (1, 1, 1, 'A'), (1, 1, 2, 'A'), (1, 1, 3, 'A'), "
                + "(1, 1, 4, 'A'), (1, 1, 5, 'B'), (1, 2, 6, 'A'), (1, 2, 7, 'A')");
        // Counted from the 1 March order, copies 1, 2 and 3 arrive after 10, 20 and 80 days. Copy
        // 4 has no receipt. Beta's copies arrive after 15 and 16 days.
        Db.exec("insert into acq_request_am_copy (library_id, copy_id, status, price, discount, currency_code, "
                + "invoice_id, receive_entry_date) values "
                + "(1, 1, 'B', 200, 10, 'INR', 1, '2024-03-11 10:00'), (1, 2, 'B', 10, 5, 'USD', 1, '2024-03-21 10:00'), "
                + "(1, 3, 'B', 100, 0, 'INR', 1, '2024-05-20 10:00'), (1, 4, 'A', 100, 0, 'INR', null, null), "
                + "(1, 6, 'B', null, null, null, null, '2024-03-16 10:00'), (1, 7, 'B', null, null, null, null, '2024-03-17 10:00')");
    }

    @After
    public void removeOrders() throws Exception {
        for (String table : new String[] {"acq_request_am_copy", "acq_order_copy_history", "acq_order", "acq_invoice", "adm_co_currency", "adm_co_vendor"}) {
            Db.exec("delete from " + table + " where library_id = 1");
        }
    }

    private List<List<String>> generate(String vendor, String title) throws Exception {
        JInternalFrame screen = Ui.open("Acquisitions", "Vendor performance report");
        List<DateField> dates = Ui.all(screen, DateField.class);
        JComboBox vendors = Ui.find(screen, JComboBox.class, c -> true);
        Ui.onEdt(() -> {
            dates.get(0).setValue(java.sql.Date.valueOf("2024-01-01"));
            dates.get(1).setValue(java.sql.Date.valueOf("2024-12-31"));
            vendors.setSelectedItem(vendor);
            return null;
        });
        Ui.click(screen, "Generate Report");
        List<List<String>> report = Ui.report(title);
        // Closing only after the button is enabled again waits for the run to finish.
        Ui.find(screen, JButton.class, b -> b.getText().equals("Generate Report") && b.isEnabled());
        Ui.click(screen, "Close");
        return report;
    }

    @Test
    public void countsDeliveriesAndConvertsTheDiscountedCost() throws Exception {
        List<List<String>> alpha = generate("Alpha Books", "Vendor performance for 'Alpha Books'");
        // The cost adds 180 + 760 + 100 = 1040 INR. Each single copy out of five counts as 20.0%.
        assertEquals(2, alpha.size());
        // 200 less 10% in INR, 10 USD less 5% at 80, 100 INR
        assertEquals("[1, Alpha Books, 5, 1(20.0%), 1(20.0%), 0(0.0%), 0(0.0%), 0(0.0%), 1(20.0%), "
                + "1(20.0%), 1(20.0%), 1040.0 INR]", alpha.get(1).toString());

        List<List<String>> all = generate("All Vendors", "Vendor performance for all vendors");
        assertEquals(3, all.size());
        // The order of vendor rows is not fixed, so the first vendor's row is picked by name.
        List<String> first = all.get(1).get(1).equals("Alpha Books") ? all.get(1) : all.get(2);
        List<String> second = first == all.get(1) ? all.get(2) : all.get(1);
        // Every column after the serial number must match the first vendor's own report.
        assertEquals(alpha.get(1).subList(1, 12), first.subList(1, 12));
        assertEquals("[Beta Books, 2]", second.subList(1, 3).toString());
    }

    @Test
    public void fifteenDaysIsTheFirstBucketAndSixteenTheSecond() throws Exception {
        List<List<String>> beta = generate("Beta Books", "Vendor performance for 'Beta Books'");
        // 15 days (1 to 16 March) fills the first bucket and 16 days (1 to 17 March) fills the
        // second, each 1 of 2 copies.
        assertEquals("[1(50.0%), 1(50.0%), 0(0.0%)]", beta.get(1).subList(3, 6).toString());
    }

    @Test
    public void aRunLeavesNoDatabaseSessionOpen() throws Exception {
        tools.HibernateUtil.getSessionFactory(); // its pool keeps a session open from the start
        // A snapshot taken after the pool has opened its session, so that session is not counted
        // as new.
        List<List<String>> before = Db.sessions();
        generate("All Vendors", "Vendor performance for all vendors");
        List<List<String>> opened = Db.sessions();
        // a closed session leaves pg_stat_activity shortly after
        for (int i = 0; i < 20 && !before.containsAll(opened); i++) {
            Thread.sleep(100);
            opened = Db.sessions();
        }
        // Whatever is left was opened by the run and is still open.
        opened.removeAll(before);
        assertEquals("[]", opened.toString());
    }
}
