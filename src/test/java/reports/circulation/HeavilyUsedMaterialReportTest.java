/*
 * Builds MARC records with marc4j and stores them with volumes, copies, checkouts, a reference use
 * and a reservation. It then runs the heavily used material report to a CSV file. The tests check
 * the ranking within a date range, that a later run with no use rewrites the file to its header
 * alone, and that a failed run leaves the session count unchanged. They also check that the screen
 * accepts a file in a folder with a dot in its name. record and chooseInAFolderWithADot are also
 * used by ListOfOverDueMaterialTest.
 */
package reports.circulation;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;
import java.time.LocalDate;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.marc4j.MarcStreamWriter;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;

import reports.Db;
import reports.Ui;
import tools.DateField;

public class HeavilyUsedMaterialReportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An ISO 2709 record with 245 $a, 100 $a, 260 $b and, when given, 020 $a. */
    static String record(String title, String author, String publisher, String isbn) {
        MarcFactory factory = MarcFactory.newInstance();
        Record record = factory.newRecord();
        if (isbn != null) record.addVariableField(factory.newDataField("020", ' ', ' ', "a", isbn));
        record.addVariableField(factory.newDataField("100", '1', ' ', "a", author));
        record.addVariableField(factory.newDataField("245", '1', '0', "a", title));
        record.addVariableField(factory.newDataField("260", ' ', ' ', "b", publisher));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The ISO 2709 bytes are written as UTF-8 and returned as a String for the
        // wholecataloguerecord column.
        MarcStreamWriter writer = new MarcStreamWriter(out, "UTF-8");
        writer.write(record);
        writer.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Before
    public void insertUse() throws Exception {
        removeUse();
        // Only Alpha and Beta carry a 020, which the report shows in brackets after the title.
        Db.exec("insert into searchable_cataloguerecord (cataloguerecordid, owner_library_id, wholecataloguerecord, title245a) "
                + "values (9401, 1, ?, 'Alpha'), (9402, 1, ?, 'Beta'), (9403, 1, ?, 'Gamma'), (9404, 1, ?, 'Delta')",
                record("Alpha", "Smith", "Alpha Press", "9780000000011"), record("Beta", "Jones", "Beta House", "9780000000028"),
                record("Gamma", "Brown", "Gamma Books", null), record("Delta", "Green", "Delta Press", null));
        Db.exec("insert into cat_volume (volume_id, cataloguerecordid, owner_library_id, enum_chrono) "
                + "values (9401, 9401, 1, null), (9402, 9402, 1, 'v.2'), (9403, 9403, 1, null), (9404, 9404, 1, null)");
        Db.exec("insert into document (library_id, accession_number, volume_id) "
                + "values (1, 'H1', 9401), (1, 'H2', 9402), (1, 'H3', 9402), (1, 'H4', 9403), (1, 'H5', 9404)");
        // In March, H1 has 2 checkouts, H2 1, H3 2 (one at 18:00 on the last day) and H4 1. H5's
        // May checkout falls outside the range.
        Db.exec("insert into cir_transaction (ta_id, library_id, accession_number, ta_date, checkout_id) values "
                + "(9401, 1, 'H1', '2024-03-04 10:00', 'u'), (9402, 1, 'H1', '2024-03-20 10:00', 'u'), "
                + "(9403, 1, 'H2', '2024-03-05 10:00', 'u'), (9404, 1, 'H3', '2024-03-06 10:00', 'u'), "
                + "(9405, 1, 'H3', '2024-03-31 18:00', 'u'), (9406, 1, 'H4', '2024-03-10 10:00', 'u'), "
                + "(9407, 1, 'H5', '2024-05-02 10:00', 'u')");
        // This reference use of H1 brings Alpha to 3 checkouts.
        Db.exec("insert into ref_material_transaction values (1, 'H1', '2024-03-12 10:00')");
        // Beta's volume 9402 is the only reserved one, which gives its row 1 reservation.
        Db.exec("insert into cir_reservation values (9401, 1, 9402, '2024-03-15 10:00')");
    }

    @After
    public void removeUse() throws Exception {
        Db.exec("delete from cir_reservation where reservation_id = 9401");
        Db.exec("delete from ref_material_transaction where barcode like 'H_'");
        Db.exec("delete from cir_transaction where ta_id between 9401 and 9407");
        Db.exec("delete from document where accession_number like 'H_'");
        Db.exec("delete from cat_volume where volume_id between 9401 and 9404");
        Db.exec("delete from searchable_cataloguerecord where cataloguerecordid between 9401 and 9404");
        // The block swallows undefined_table, so cleanup does not fail when rep_heavily_used is
        // absent.
        Db.exec("do $$ begin delete from rep_heavily_used; exception when undefined_table then end $$");
    }

    private static void range(JInternalFrame screen, String from, String to) throws Exception {
        List<DateField> dates = Ui.all(screen, DateField.class);
        Ui.onEdt(() -> {
            dates.get(0).setValue(Date.valueOf(from));
            dates.get(1).setValue(Date.valueOf(to));
            return null;
        });
    }

    @Test
    public void ranksTheVolumesUsedInTheRange() throws Exception {
        // Beta's two copies show as one quoted cell, "H2, H3", and its enum_chrono v.2 goes in the
        // Volume column. In these rows Rank Factor equals the average plus the reservations: 3.0 +
        // 0, 1.5 + 1 and 1.0 + 0.
        String head = "Heavily used material report as on '" + LocalDate.now() + "'\n"
                + "S.No,Rank Factor,Title,Edition,No.of Copies,No.of Checkouts,No.of Reservations,"
                + "Avg.No.of Checkouts per Volume,Author,Publisher,Volume,Accession number\n\n";
        JInternalFrame screen = Ui.open("Circulation", "Heavily used material");
        range(screen, "2024-03-01", "2024-03-31");

        Ui.click(screen, "Generate Report");
        // Without a chosen file the run only brings up a prompt.
        assertEquals("Please select the File to generate the data.", Ui.message());

        File file = new File(folder.getRoot(), "heavy.csv");
        Ui.click(screen, "...");
        Ui.chooseFile(file);
        // A Cancel while no report runs must not empty the next run.
        Ui.click(screen, "Cancel");
        Ui.click(screen, "Generate Report");
        assertEquals("Reporting is completed", Ui.message());
        assertEquals(head
                + "1,3.0,Alpha [9780000000011],,1,3,0,3.0,Smith,Alpha Press,,H1\n"
                + "2,2.5,Beta [9780000000028],,2,3,1,1.5,Jones,Beta House,v.2,\"H2, H3\"\n"
                + "3,1.0,Gamma,,1,1,0,1.0,Brown,Gamma Books,,H4\n",
                Files.readString(file.toPath()));

        // January 2023 has no use, so the file should hold the header alone.
        range(screen, "2023-01-01", "2023-01-31");
        Ui.click(screen, "Generate Report");
        Ui.waitFor(() -> head.equals(Files.readString(file.toPath())) ? head : null);
        // Reading the file again after half a second catches rows written after the header.
        Thread.sleep(500);
        assertEquals(head, Files.readString(file.toPath()));
    }

    @Test
    public void closesItsConnectionsWhenARunFails() throws Exception {
        // The cast exposes the timer, whose stopping marks the end of the run.
        HeavilyUsedMaterialReportFrame screen = (HeavilyUsedMaterialReportFrame) Ui.open("Circulation", "Heavily used material");
        JTextField path = Ui.find(screen, JTextField.class, f -> !(f instanceof DateField));
        List<DateField> dates = Ui.all(screen, DateField.class);
        // A path is set so the run gets past the file check. The From date is cleared to make the
        // query fail.
        Ui.onEdt(() -> { path.setText(new File(folder.getRoot(), "heavy.csv").getPath()); dates.get(0).setText(""); return null; });
        int before = Db.sessions().size();
        // An empty From date fails the first query.
        Ui.click(screen, "Generate Report");
        Ui.waitFor(() -> screen.timer.isRunning() ? null : screen);
        // The session count must be back where it was before the failed run.
        assertEquals(before, Db.sessions().size());
    }

    /** Picks the file in a folder named "my.reports" with the screen's chooser; waits for its path in the file field. */
    static void chooseInAFolderWithADot(JInternalFrame screen, TemporaryFolder folder, String name) throws Exception {
        // The file is placed in a new folder named my.reports so that its path has a dot before
        // the file name.
        File file = new File(folder.newFolder("my.reports"), name);
        Ui.click(screen, "...");
        Ui.chooseFile(file);
        JTextField path = Ui.find(screen, JTextField.class, f -> !(f instanceof DateField));
        // Passes only when the file field shows exactly the chosen path.
        Ui.waitFor(() -> file.getPath().equals(path.getText()) ? path : null);
    }

    @Test
    public void takesACsvFileInAFolderWithADotInItsName() throws Exception {
        chooseInAFolderWithADot(Ui.open("Circulation", "Heavily used material"), folder, "heavy.csv");
    }
}
