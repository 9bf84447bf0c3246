/*
 * Drives the two-step statistical reports screen. Step 1 fills four tables of choosable values
 * from library 1's documents, and step 2 writes eleven CSV files into a chosen folder. Each
 * document's custom XML, built by custom, carries a department, an invoice date and an actual
 * price. removeDocuments runs before and after each test, and it also empties
 * temp_dept_statistic_report. Besides file names, titles and selected lines, the test checks that
 * step 1 changes the table models only on the event thread.
 */
package reports.acquisitions;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import reports.Db;
import reports.Ui;

import tools.DateField;

public class DepartmentWiseStatistcsReportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void insertDocuments() throws Exception {
        removeDocuments();
        Db.exec("insert into adm_co_material_type values (901, 'Book'), (902, 'CD')");
        Db.exec("insert into cataloguerecord (cataloguerecordid, owner_library_id) values (9001, 1), (9002, 1)");
        Db.exec("insert into cat_volume (volume_id, cataloguerecordid, owner_library_id) values (9001, 9001, 1), (9002, 9002, 1)");
        String sql = "insert into document (library_id, accession_number, volume_id, entry_date, accession_series, "
                + "material_type_id, invoice_cost, custom) values (1, ?, ?, '2024-01-01', ?, ?, ?, ?)";
        // When Actual Price is empty the invoice cost is used, as S1's 100.0 in the detailed
        // report shows.
        Db.exec(sql, "S1", 9001, "GEN", 901, 100, custom("Physics", "15/06/2024", ""));
        // Invoice cost is 0 here, but Actual Price "1,250" is read as 1250, so 2024-2025 totals
        // 100 + 1250 = 1350.
        Db.exec(sql, "S2", 9001, "GEN", 901, 0, custom("Physics", "20/06/2024", "1,250"));
        Db.exec(sql, "S3", 9002, "REF", 902, 50, custom("Chemistry", "10/02/2024", ""));
        // The invoice date 01/03/2023 falls before the chosen range, so S4 shows up in no table
        // and no file.
        Db.exec(sql, "S4", 9002, "REF", 902, 70, custom("Chemistry", "01/03/2023", ""));
    }

    @After
    public void removeDocuments() throws Exception {
        Db.exec("delete from temp_dept_statistic_report");
        Db.exec("delete from document where volume_id in (9001, 9002)");
        Db.exec("delete from cat_volume where volume_id in (9001, 9002)");
        Db.exec("delete from cataloguerecord where cataloguerecordid in (9001, 9002)");
        Db.exec("delete from adm_co_material_type where material_type_id in (901, 902)");
    }

    private static String custom(String department, String invoiceDate, String actualPrice) {
        return "<Fields><Field NAME=\"Department\">" + department + "</Field><Field NAME=\"Invoice Date\">"
                + invoiceDate + "</Field><Field NAME=\"Actual Price\">" + actualPrice + "</Field></Fields>";
    }

    @Test
    public void step1ListsTheValuesAndStep2WritesTheReports() throws Exception {
        JInternalFrame screen = Ui.open("Acquisitions", "Statistical reports");
        List<JComboBox> combos = Ui.all(screen.getContentPane(), JComboBox.class);
        List<DateField> dates = Ui.all(screen.getContentPane(), DateField.class);
        // Sets a year start of 1 April. That is why 10/02/2024 falls in 2023-2024 and the June
        // dates fall in 2024-2025.
        Ui.onEdt(() -> {
            combos.get(1).setSelectedItem("April");
            combos.get(0).setSelectedItem("1");
            dates.get(0).setValue(new GregorianCalendar(2024, Calendar.JANUARY, 1).getTime());
            dates.get(1).setValue(new GregorianCalendar(2024, Calendar.DECEMBER, 31).getTime());
            return null;
        });

        // The asserts below expect the tables in this order: department, year, material type and
        // accession series.
        List<JTable> tables = Ui.all(screen.getContentPane(), JTable.class);
        List<String> offEventThread = Collections.synchronizedList(new ArrayList<>());
        // Records the thread name of any model change made off the event thread; the list must
        // stay empty.
        for (JTable table : tables) table.getModel().addTableModelListener(e -> {
            if (!SwingUtilities.isEventDispatchThread()) offEventThread.add(Thread.currentThread().getName());
        });
        Ui.click(screen, "Step 1 : Generate data");
        // The Step 2 button becoming visible marks the end of step 1.
        Ui.find(screen, JButton.class, b -> b.getText().startsWith("Step 2") && b.isVisible());
        assertEquals("[]", offEventThread.toString());
        assertEquals("[[true, Chemistry], [true, Physics]]", rows(tables.get(0)).toString());
        assertEquals("[[true, 2023-2024], [true, 2024-2025]]", rows(tables.get(1)).toString());
        // The material type rows are sorted before comparing, so their order does not matter. The
        // type id comes from a model column.
        assertEquals("[[true, Book, 901], [true, CD, 902]]", sorted(rows(tables.get(2))).toString());
        assertEquals("[[true, GEN], [true, REF]]", rows(tables.get(3)).toString());

        Ui.click(screen, "Step 2  : Generate reports");
        // Running step 2 before a file is chosen only brings up a prompt.
        assertEquals("Please select a file to generate the report", Ui.message());

        File out = new File(folder.getRoot(), "reports");
        Ui.click(screen, "...");
        Ui.chooseFile(out);
        Ui.click(screen, "Step 2  : Generate reports");
        assertEquals("Task complete", Ui.message());

        TreeMap<String, List<String>> files = new TreeMap<>();
        // A TreeMap keeps the file names in alphabetical order for the key set assert.
        for (File f : out.listFiles()) files.put(f.getName(), Files.readAllLines(f.toPath()));
        assertEquals("[AccessionSeriesWise.csv, AccessionSeriesYearWise.csv, DepartmentAccessionSeries.csv, "
                + "DepartmentMaterialTypeWise.csv, DepartmentWise.csv, DepartmentYearWise.csv, "
                + "DepatmentYearAndAccessionSeriesWise.csv, DetailedReport.csv, MaterialTypeWise.csv, "
                + "MaterialTypeYearWise.csv, YearWise.csv]", files.keySet().toString());
        List<String> titles = new ArrayList<>();
        // The trailing commas that pad each title line to the CSV width are removed.
        for (List<String> lines : files.values()) titles.add(lines.get(0).replaceAll(",+$", ""));
        assertEquals("[Accession Series wise Report, Year and Accession Series Report, "
                + "Department and Accession Series wise Report, Department and Material type Report, "
                + "Department wise Report, Year and Department wise Report, "
                + "\"Department, Accession Series and Year wise statistical report\", Detailed Report, "
                + "Material type wise Report, Year and Material wise Report, Year wise Report]", titles.toString());

        // Each row is serial, year, titles, copies, amount. 2024-2025 has one title (volume 9001),
        // two copies and 1350.00, so the total line reads 2 titles, 3 copies, 1400.0.
        assertEquals(Arrays.asList("1,2023-2024,1,1,50.00", "2,2024-2025,1,2,1350.00", ",,,,", ",Total,2,3,1400.0"),
                files.get("YearWise.csv").subList(2, 6));
        assertEquals(Arrays.asList("1,Chemistry,CD,1,1,50.00", "2,Physics,Book,1,2,1350.00", ",,,,,", ",Total,,2,3,1400.0"),
                files.get("DepartmentMaterialTypeWise.csv").subList(2, 6));
        // Each year and series pair gets its own line, and its departments follow on lines that
        // start with an empty cell.
        assertEquals(Arrays.asList("2023-2024 (REF),,,,", ",Chemistry,1,1,50.0", "2024-2025 (GEN),,,,", ",Physics,1,2,1350.0"),
                files.get("DepatmentYearAndAccessionSeriesWise.csv").subList(3, 7));
        List<String> detailed = files.get("DetailedReport.csv");
        // Rows are sorted because their order is not fixed. Only three documents appear, since S4
        // is out of range.
        assertEquals(Arrays.asList("S1,Physics,Book,GEN,2024-2025,15/06/2024,100.0,,", "S2,Physics,Book,GEN,2024-2025,20/06/2024,1250,,",
                "S3,Chemistry,CD,REF,2023-2024,10/02/2024,50.0,,"), sorted(detailed.subList(2, detailed.size())));
        for (String name : files.keySet()) {
            List<String> lines = files.get(name);
            // "Det.*|Depat.*" skips DetailedReport and the misspelled Depatment file but not the
            // Department files. Collapsing ",," turns ",Total,,2,3,1400.0" into the common total
            // line.
            if (!name.matches("Det.*|Depat.*")) assertEquals(name, ",Total,2,3,1400.0", lines.get(lines.size() - 1).replace(",,", ","));
        }
    }

    /**
     * Reads every model column on the event thread, including columns such as the material type
     * id.
     */
    private static List<String> rows(JTable table) throws Exception {
        return Ui.onEdt(() -> {
            List<String> all = new ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                List<Object> row = new ArrayList<>();
                for (int c = 0; c < table.getModel().getColumnCount(); c++) row.add(table.getModel().getValueAt(r, c));
                all.add(row.toString());
            }
            return all;
        });
    }

    /**
     * Sorts a copy, so the list that was passed in keeps its order.
     */
    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }
}
