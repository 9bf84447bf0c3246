/*
 * Covers the patron utility's export and import. Setup adds patrons T2P1 and T2P2 with department,
 * category and course rows numbered 901 and 902. Teardown deletes patrons by the T2P prefix and
 * master rows by name. The names include those the import may create (Biology, Staff, PhD) and the
 * heading words Department, Category and Course, which the import test requires never to be
 * created. Both tests find buttons through press, because the screen also has radio buttons with
 * the same texts.
 */
package reports.utility;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import reports.Db;
import reports.Ui;

public class PatronUtilityToolTest {

    /**
     * Every export is expected to begin with exactly this line.
     */
    private static final String HEADING = "PatronId,PatronName,MembershipStartDate,MembershipExpiryDate,Category,"
            + "Department,Course,Email,Address1,Address2,City,State,Country,ZipCode,Phone,Mobile";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void insertPatrons() throws Exception {
        removePatrons();
        Db.exec("insert into dept (dept_id, library_id, dept_name) values (901, 1, 'Physics'), (902, 1, 'Chemistry')");
        Db.exec("insert into patron_category (patron_category_id, library_id, patron_category_name) values (901, 1, 'Student')");
        Db.exec("insert into course (course_id, library_id, course_name) values (901, 1, 'MSc')");
        Db.exec("insert into patron (patron_id, library_id, dept_id, patron_category_id, course_id, fname, email, city, "
                + "membership_start_date, membership_expiry_date) values "
                + "('T2P1', 1, 901, 901, null, 'Asha', 'asha@x.org', 'Pune', '2024-01-01', '2025-01-01'), "
                + "('T2P2', 1, 902, null, 901, 'Ravi', null, null, '2024-02-01', '2025-02-01')");
    }

    @After
    public void removePatrons() throws Exception {
        Db.exec("delete from patron where patron_id like 'T2P%'");
        for (String table : new String[] {"dept", "patron_category", "course"}) {
            // patron_category's name column is patron_category_name; the other two follow table +
            // "_name", i.e. dept_name and course_name.
            String name = table.equals("patron_category") ? "patron_category_name" : table + "_name";
            Db.exec("delete from " + table + " where library_id = 1 and " + name
                    + " in ('Physics', 'Chemistry', 'Biology', 'Student', 'Staff', 'MSc', 'PhD', 'Department', 'Category', 'Course')");
        }
    }

    @Test
    public void exportsByDepartmentCategoryAndCourseToTheChosenFile() throws Exception {
        JInternalFrame screen = Ui.open("Utility", "Patron utility");
        // Dates are expected as day/month/year, and missing values as empty cells: Asha has no
        // course, and Ravi has no category, email or city.
        String asha = "T2P1,Asha,01/01/2024,01/01/2025,Student,Physics,,asha@x.org,,,Pune,,,,,";
        String ravi = "T2P2,Ravi,01/02/2024,01/02/2025,,Chemistry,MSc,,,,,,,,,";
        // "Any Item" is expected to export both patrons; the named items narrow the export to one.
        assertEquals(Arrays.asList(HEADING, asha, ravi), export(screen, "Department", "Any Item"));
        assertEquals(Arrays.asList(HEADING, asha), export(screen, "Department", "Physics"));
        assertEquals(Arrays.asList(HEADING, asha), export(screen, "Category", "Student"));
        assertEquals(Arrays.asList(HEADING, ravi), export(screen, "Course", "MSc"));
    }

    private List<String> export(JInternalFrame screen, String by, String item) throws Exception {
        // Each filter writes its own file in the rule's folder, which is removed after the test.
        File file = new File(folder.getRoot(), by + " " + item + ".csv");
        Ui.click(screen, by);
        // Each filter shows its own list, so the box is picked as the showing one whose model
        // contains the item. The cast expects a DefaultComboBoxModel.
        JComboBox box = Ui.find(screen, JComboBox.class,
                c -> c.isShowing() && ((DefaultComboBoxModel) c.getModel()).getIndexOf(item) >= 0);
        Ui.onEdt(() -> { box.setSelectedItem(item); return null; });
        press(screen, "...");
        Ui.chooseFile(file);
        // Waits for the chosen path to appear in the text field, so the export does not start
        // before the chooser's result is in place.
        Ui.find(screen, JTextField.class, t -> t.getText().equals(file.getPath()));
        JButton export = press(screen, "Export");
        // Reads the file only once it exists and the Export button is enabled again; the data
        // lines are then sorted in place, leaving the heading first.
        List<String> lines = Ui.waitFor(() -> file.exists() && export.isEnabled() ? Files.readAllLines(file.toPath()) : null);
        lines.subList(1, lines.size()).sort(null);
        return lines;
    }

    @Test
    public void importAddsAndUpdatesPatronsAndAddsOneWithoutDatesOrDepartment() throws Exception {
        File sheet = folder.newFile("patrons.xls");
        HSSFWorkbook book = new HSSFWorkbook();
        HSSFSheet rows = book.createSheet();
        // T2P1 already exists and is expected to be updated. T2P9 is new and names a category,
        // department and course that don't exist yet. T2P8 has only an id and a name.
        String[][] cells = {
            {"PatronId", "PatronName", "MembershipStartDate", "MembershipExpiryDate", "Category", "Department", "Course", "Email", "Mobile"},
            {"T2P1", "Asha Rao", "01/04/2024", "31/03/2025", "Student", "Chemistry", "MSc", "rao@x.org"},
            {"T2P9", "Mira", "01/05/2024", "30/04/2025", "Staff", "Biology", "PhD", ""},
            {"T2P8", "No dates"}};
        for (int r = 0; r < cells.length; r++) {
            HSSFRow row = rows.createRow(r);
            for (int c = 0; c < cells[r].length; c++) row.createCell(c).setCellValue(cells[r][c]);
        }
        // The Mobile cell of Mira's row is numeric; it is expected to be stored in phone2 as
        // 9876543210, without a decimal or exponent.
        rows.getRow(2).createCell(8).setCellValue(9876543210d);
        try (FileOutputStream out = new FileOutputStream(sheet)) {
            book.write(out);
        }

        JInternalFrame screen = Ui.open("Utility", "Patron utility");
        Ui.click(screen, "Import");
        press(screen, "...");
        Ui.chooseFile(sheet);
        press(screen, "Import");
        Ui.find(screen, JProgressBar.class, p -> "Completed".equals(p.getString()));

        // The inner joins drop T2P8, whose category and department are null, so that patron is
        // checked on its own below.
        String patron = "select p.patron_id, fname, membership_start_date::date, membership_expiry_date::date, "
                + "patron_category_name, dept_name, course_name, email from patron p "
                + "join patron_category pc on pc.patron_category_id = p.patron_category_id and pc.library_id = p.library_id "
                + "join dept d on d.dept_id = p.dept_id and d.library_id = p.library_id "
                + "join course c on c.course_id = p.course_id and c.library_id = p.library_id "
                + "where p.patron_id like 'T2P%' and p.library_id = 1 order by 1";
        assertEquals("[[T2P1, Asha Rao, 2024-04-01, 2025-03-31, Student, Chemistry, MSc, rao@x.org], "
                + "[T2P9, Mira, 2024-05-01, 2025-04-30, Staff, Biology, PhD, ]]", Db.rows(patron).toString());
        assertEquals("[[9876543210]]", Db.rows("select phone2 from patron where patron_id = 'T2P9'").toString());
        assertEquals("[]", Db.rows("select dept_name from dept where dept_name = 'Department' union all "
                + "select patron_category_name from patron_category where patron_category_name = 'Category' union all "
                + "select course_name from course where course_name = 'Course'").toString());
        assertEquals("[[No dates, null, null, null, null]]", Db.rows("select fname, membership_start_date, "
                + "membership_expiry_date, patron_category_id, dept_id from patron where patron_id = 'T2P8'").toString());
        // The error log is expected beside the imported sheet; a file with only its heading means
        // no row was rejected.
        String log = new String(Files.readAllBytes(new File(folder.getRoot(), "errorLog.csv").toPath()), "UTF-8");
        assertEquals("PatronId,Reason\n", log);
    }

    /** Clicks the shown button with this text (the screen has radio buttons of the same names). */
    private static JButton press(JInternalFrame screen, String text) throws Exception {
        // The click is posted with invokeLater rather than waited for, so a modal dialog it opens,
        // such as the file chooser, does not block the test thread.
        JButton button = Ui.find(screen, JButton.class, b -> b.isShowing() && text.equals(b.getText()));
        SwingUtilities.invokeLater(button::doClick);
        return button;
    }
}
