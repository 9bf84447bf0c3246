/*
 * Seeds patrons, departments, categories, a course, two catalogue records, five copies, loans and
 * fine slabs for library 1, then writes the overdue material report to a CSV file. Before each
 * test the shared StaticValues reference date is set to noon on 31 March 2024, and afterwards it
 * is put back, which keeps the overdue days and fines the same on every run. The tests cover the
 * full list, a department filter, a cut-off before every due date, blank columns when a row lacks
 * data, Generate being enabled again after a failed run, and a file in a folder with a dot.
 */
package reports.circulation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import reports.Db;
import reports.Ui;
import reports.utility.StaticValues;
import tools.DateField;

public class ListOfOverDueMaterialTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit 4 builds a new instance for each test method, so this holds the reference date as it
     * was before that test.
     */
    private final Timestamp referenceDate = StaticValues.getInstance().getReferenceDate();

    @Before
    public void insertLoans() throws Exception {
        removeLoans();
        StaticValues.getInstance().setReferenceDate(Timestamp.valueOf("2024-03-31 12:00:00"));
        Db.exec("insert into adm_co_material_type values (9411, 'Book')");
        Db.exec("insert into dept (dept_id, library_id, dept_name) values (9411, 1, 'Science'), (9412, 1, 'Arts')");
        Db.exec("insert into patron_category (patron_category_id, library_id, patron_category_name) values (9411, 1, 'Student'), (9412, 1, 'Staff')");
        Db.exec("insert into course (course_id, library_id, course_name) values (9411, 1, 'Physics')");
        Db.exec("insert into patron (patron_id, library_id, patron_category_id, dept_id, course_id, fname) "
                + "values ('P9411', 1, 9411, 9411, 9411, 'Asha'), ('P9412', 1, 9412, 9412, null, 'Ravi')");
        Db.exec("insert into searchable_cataloguerecord (cataloguerecordid, owner_library_id, wholecataloguerecord) values (9411, 1, ?), (9412, 1, ?)",
                HeavilyUsedMaterialReportTest.record("Alpha", "Smith", "Alpha Press", null),
                HeavilyUsedMaterialReportTest.record("Beta", "Jones", "Beta House", null));
        Db.exec("insert into cat_volume (volume_id, cataloguerecordid, owner_library_id) values (9411, 9411, 1), (9412, 9412, 1)");
        Db.exec("insert into document (library_id, accession_number, volume_id, material_type_id) values "
                + "(1, 'O1', 9411, 9411), (1, 'O2', 9411, 9411), (1, 'O3', 9412, 9411), (1, 'O4', 9412, 9411), (1, 'O5', 9412, 9411)");
        // O4 is already returned, and O5 is due after both the cut-off and the reference date, so
        // only O1, O3 and O2 are listed.
        Db.exec("insert into cir_transaction (ta_id, library_id, patron_id, patron_library_id, accession_number, document_library_id, due_date, checkout_id, checkin_date) values "
                + "(9411, 1, 'P9411', 1, 'O1', 1, '2024-03-05 10:00', 'desk', null), "
                + "(9412, 1, 'P9412', 1, 'O3', 1, '2024-03-15 10:00', 'desk', null), "
                + "(9413, 1, 'P9411', 1, 'O2', 1, '2024-03-25 10:00', 'desk', null), "
                + "(9414, 1, 'P9412', 1, 'O4', 1, '2024-03-10 10:00', 'desk', '2024-03-12 10:00'), "
                + "(9415, 1, 'P9411', 1, 'O5', 1, '2024-04-05 10:00', 'desk', null)");
        // Two slabs: days 1 to 10 charge 5 and days 11 to 20 charge 20.
        Db.exec("insert into cir_co_fines values (1, 9411, 1, 9411, '2024-01-01', 1, 10, 5), (1, 9411, 1, 9411, '2024-01-01', 11, 20, 20)");
    }

    @After
    public void removeLoans() throws Exception {
        StaticValues.getInstance().setReferenceDate(referenceDate);
        Db.exec("delete from cir_co_fines where material_type_id = 9411");
        Db.exec("delete from cir_transaction where ta_id between 9411 and 9415");
        Db.exec("delete from document where accession_number like 'O_'");
        Db.exec("delete from cat_volume where volume_id in (9411, 9412)");
        Db.exec("delete from searchable_cataloguerecord where cataloguerecordid in (9411, 9412)");
        Db.exec("delete from patron where patron_id in ('P9411', 'P9412')");
        Db.exec("delete from course where course_id = 9411");
        Db.exec("delete from patron_category where patron_category_id in (9411, 9412)");
        Db.exec("delete from dept where dept_id in (9411, 9412)");
        Db.exec("delete from adm_co_material_type where material_type_id = 9411");
    }

    private static void generate(JInternalFrame screen) throws Exception {
        // The button is looked up before the click so that its enabled state can be polled
        // afterwards.
        JButton generate = Ui.find(screen, JButton.class, b -> "GenerateReport".equals(b.getText()));
        Ui.click(screen, "GenerateReport");
        // The button becoming enabled again marks the end of the run.
        Ui.waitFor(() -> generate.isEnabled() ? generate : null);
    }

    @Test
    public void listsOpenOverdueLoansWithTheirFines() throws Exception {
        LocalDate today = LocalDate.now();
        // Both dates in the title are today's date, in two formats, not the cut-off. The header
        // ends with a blank line before the rows.
        String head = "List of overdue materials as at '" + today.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
                + "' report as on '" + today + "'\n"
                + "S.No,Duedate,Barcode,Title/Author,Publisher,Edition,Materialtype,PatronId,Patronname,"
                + "PatronCategory,Department,Course,fine,Transaction By\n\n";
        JInternalFrame screen = Ui.open("Circulation", "List of overdue material");
        DateField cutOff = Ui.find(screen, DateField.class, d -> true);
        Ui.onEdt(() -> { cutOff.setValue(Date.valueOf("2024-03-31")); return null; });
        File file = new File(folder.getRoot(), "overdue.csv");
        Ui.click(screen, "...");
        Ui.chooseFile(file);

        // 26, 16 and 6 days overdue on the reference date: no slab, no Staff slab, the 1-10 slab
        generate(screen);
        // Rows come in due date order. Only O2's 6 days fall in a slab, so only O2's fine is 5.00.
        assertEquals(head
                + "1,05/03/2024,O1,Alpha/Smith,Alpha Press,,Book,P9411,Asha,Student,Science,Physics,0.0,desk\n"
                + "2,15/03/2024,O3,Beta/Jones,Beta House,,Book,P9412,Ravi,Staff,Arts,,0.0,desk\n"
                + "3,25/03/2024,O2,Alpha/Smith,Alpha Press,,Book,P9411,Asha,Student,Science,Physics,5.00,desk\n",
                Files.readString(file.toPath()));

        // The department selector is found as the combo whose model contains "Arts".
        JComboBox dept = Ui.find(screen, JComboBox.class, c -> ((DefaultComboBoxModel) c.getModel()).getIndexOf("Arts") >= 0);
        Ui.onEdt(() -> { dept.setSelectedItem("Arts"); return null; });
        // With Arts selected, only P9412's loan is kept.
        generate(screen);
        assertEquals(head + "1,15/03/2024,O3,Beta/Jones,Beta House,,Book,P9412,Ravi,Staff,Arts,,0.0,desk\n",
                Files.readString(file.toPath()));

        Ui.onEdt(() -> { cutOff.setValue(Date.valueOf("2024-03-01")); return null; });
        Ui.click(screen, "GenerateReport");
        // The cut-off falls before every due date, so no rows match. The file is still rewritten
        // to the header alone.
        assertEquals("There are no records in the selected report option.", Ui.message());
        assertEquals(head, Files.readString(file.toPath()));
    }

    @Test
    public void leavesEmptyWhatARowLacks() throws Exception {
        Db.exec("update searchable_cataloguerecord set wholecataloguerecord = null where cataloguerecordid = 9412");
        Db.exec("update patron set course_id = 9412 where patron_id = 'P9412'");
        // Ravi's record is not stored and his course is unknown: Asha's row before his must not fill them.
        JInternalFrame screen = Ui.open("Circulation", "List of overdue material");
        File file = new File(folder.getRoot(), "overdue.csv");
        Ui.click(screen, "...");
        Ui.chooseFile(file);
        generate(screen);
        // Index 4 is the second row: after the title, the column names and a blank line, O1 comes
        // first and O3 second.
        assertEquals("2,15/03/2024,O3,,,,Book,P9412,Ravi,Staff,Arts,,0.0,desk", Files.readAllLines(file.toPath()).get(4));
    }

    @Test
    public void enablesGenerateAgainAfterAFailedRun() throws Exception {
        JInternalFrame screen = Ui.open("Circulation", "List of overdue material");
        JTextField path = Ui.find(screen, JTextField.class, f -> !(f instanceof DateField));
        // The folder "missing" does not exist, so the write fails. The test passes only if
        // generate sees the button enabled again.
        Ui.onEdt(() -> { path.setText(new File(folder.getRoot(), "missing/overdue.csv").getPath()); return null; });
        generate(screen);
    }

    @Test
    public void takesACsvFileInAFolderWithADotInItsName() throws Exception {
        HeavilyUsedMaterialReportTest.chooseInAFolderWithADot(Ui.open("Circulation", "List of overdue material"), folder, "overdue.csv");
    }
}
