/*
 * Drives the acquisitions budget expenditure report screen through Ui, against budget rows that Db
 * seeds for two libraries. insertBudgets calls removeBudgets before inserting, and removeBudgets
 * runs again after each test, so each test starts from the same rows. The first test checks the
 * report for all heads and then one filtered by a single head. The second test pauses a run in the
 * middle of collecting rows, clicks Generate again, and checks that the second click is refused
 * and the first run still reports every row.
 */
package reports.acquisitions;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import reports.Db;
import reports.Ui;

public class BudgetExpenditureReportTest {

    @Before
    public void insertBudgets() throws Exception {
        // Clearing first removes rows left by an earlier run that stopped before its After method
        // ran.
        removeBudgets();
        Db.exec("insert into acc_fiscal_year values (1, 2024), (1, 2025)");
        Db.exec("insert into acc_budget_source values (1, 1, 'Grant'), (1, 2, 'Fees')");
        Db.exec("insert into acc_budget_head values (1, 'Books'), (1, 'Journals')");
        // Library 2's budget 201 is a distractor: only library 1's budgets 101 and 102 are
        // expected in the report. Status 'O' should show as "open" and 'c' as "close".
        Db.exec("insert into acc_library_budget values "
                + "(1, 101, 2024, 'Books', 1, 1000, 100, 200, 700, 'O'), "
                + "(1, 102, 2025, 'Journals', 2, 500, 0, 500, 0, 'c'), "
                + "(2, 201, 2024, 'Books', 1, 9000, 0, 0, 9000, 'O')");
    }

    @After
    public void removeBudgets() throws Exception {
        // Budgets are deleted first, then the heads, sources and fiscal years they refer to.
        for (String table : new String[] {"acc_library_budget", "acc_budget_head", "acc_budget_source", "acc_fiscal_year"}) {
            Db.exec("delete from " + table + " where library_id in (1, 2)");
        }
    }

    @Test
    public void listsTheLoginLibrarysBudgetsAndOneHead() throws Exception {
        JInternalFrame screen = Ui.open("Acquisitions", "Budget expenditure report");

        Ui.click(screen, "Generate Report");
        List<List<String>> all = Ui.report("Expenditure Report for all budget heads");
        // Index 0 holds a row that comes before the data, so a size of 3 means exactly library 1's
        // two budgets.
        assertEquals(3, all.size());
        // Source id 1 should show as its name, Grant, and the amounts should show with two
        // decimals.
        assertEquals("[1, 101, Books, Grant, 1000.00, 100.00, 200.00, 700.00, open]", all.get(1).toString());
        assertEquals("[2, 102, Journals, Fees, 500.00, 0.00, 500.00, 0.00, close]", all.get(2).toString());

        // The head selector is found by "Books" at item index 1 rather than by its position on the
        // screen.
        JComboBox head = Ui.find(screen, JComboBox.class, c -> "Books".equals(c.getItemAt(1)));
        Ui.onEdt(() -> { head.setSelectedItem("Books"); return null; });
        Ui.click(screen, "Generate Report");
        List<List<String>> books = Ui.report("Expenditure report for Budget head, 'Books'");
        // Only budget 101 of library 1 has the head Books.
        assertEquals(2, books.size());
        assertEquals("101", books.get(1).get(1));
    }

    @Test
    public void aSecondStartWhileRowsAreCollectedKeepsEveryRow() throws Exception {
        JInternalFrame screen = Ui.open("Acquisitions", "Budget expenditure report");
        BudgetExpenditureReportPanel panel = Ui.find(screen, BudgetExpenditureReportPanel.class, p -> true);
        CountDownLatch secondRow = new CountDownLatch(1), resume = new CountDownLatch(1);
        // Holds the run at the second row's source name, after the first row is collected.
        panel.htBudgetSourceID = new Hashtable(panel.htBudgetSourceID) {
            // Counts every source-name lookup the run makes; the second lookup belongs to the
            // second row.
            int lookups;
            public synchronized Object get(Object key) {
                if (++lookups == 2) {
                    secondRow.countDown();
                    // An interrupt simply lets the lookup go on without blocking.
                    try { resume.await(); } catch (InterruptedException e) { }
                }
                return super.get(key);
            }
        };
        Ui.click(screen, "Generate Report");
        // Returns only once the first run is held part way through collecting rows.
        secondRow.await();
        Ui.click(screen, "Generate Report");
        assertEquals("Report Generation under progress", Ui.message());
        resume.countDown();
        // After the release, the first run must still yield the leading row plus both budgets,
        // neither lost nor doubled by the refused click.
        assertEquals(3, Ui.report("Expenditure Report for all budget heads").size());
    }
}
