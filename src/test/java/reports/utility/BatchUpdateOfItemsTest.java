/*
 * Checks the batch update of items from a CSV. Setup seeds item T-A1 with a material type,
 * location, department, custom-field setup and a catalogue record whose 082 is $a000 $bOLD. It
 * then writes a CSV with one row for T-A1 and one for the unknown T-X9. Each test opens the screen
 * through load, creates a log or runs the update, and waits in finish for the progress bar to read
 * Completed before checking the database or the log.
 */
package reports.utility;

import static newgenlib.marccomponent.conversion.ConverterTest.iso;
import static newgenlib.marccomponent.conversion.ConverterTest.record;
import static newgenlib.marccomponent.conversion.ConverterTest.xml;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.marc4j.marc.Record;

import newgenlib.marccomponent.conversion.Converter;
import newgenlib.marccomponent.marcmodel.CatalogMaterialDescription;
import reports.Db;
import reports.Ui;

public class BatchUpdateOfItemsTest {

    /**
     * Fixed names in the temporary directory; removeItem deletes both files, so a test that writes
     * them must not depend on them existing beforehand.
     */
    private final File csv = new File(System.getProperty("java.io.tmpdir"), "batch-update-test.csv");
    private final File log = new File(System.getProperty("java.io.tmpdir"), "batch-update-log.csv");

    @Before
    public void insertItem() throws Exception {
        // Cleanup runs first because the inserts reuse fixed ids, 901, 71, 91 and 9101, that a
        // failed run may have left behind.
        removeItem();
        Db.exec("insert into adm_co_material_type values (901, 'Test novel')");
        Db.exec("insert into location values (71, 1, 'Test room')");
        Db.exec("insert into dept (dept_id, library_id, dept_name) values (91, 1, 'Test physics')");
        // Declares Department and Price as custom fields. The item's own custom XML below holds
        // Department and an undeclared Donor, and the update is expected to replace Department,
        // add Price and keep Donor.
        Db.exec("insert into general_setup_pmt (library_id, hold_field_cust) values (1, ?)", "<Root>"
                + "<Field NAME=\"Department\" DISPLAYNAME=\"Department\" TYPE=\"text\" DISPLAY=\"Y\" />"
                + "<Field NAME=\"Price\" DISPLAYNAME=\"Price\" TYPE=\"text\" DISPLAY=\"Y\" /></Root>");
        CatalogMaterialDescription cmd = record("082 $a000 $bOLD", "245 $aAnimal farm");
        Db.exec("insert into searchable_cataloguerecord (cataloguerecordid, owner_library_id, wholecataloguerecord, xml_wholerecord) "
                + "values (9101, 1, ?, ?)", Converter.getInstance().marcModelToMARC(cmd), Converter.getInstance().marcModelToMarcXML(cmd));
        Db.exec("insert into cat_volume (volume_id, cataloguerecordid, owner_library_id) values (9101, 9101, 1)");
        Db.exec("insert into document (library_id, accession_number, volume_id, barcode, classification_number, book_number, custom) "
                + "values (1, 'T-A1', 9101, 'T-B1', '000', 'OLD', ?)", "<Root>"
                + "<Field NAME=\"Department\" DISPLAYNAME=\"Department\" TYPE=\"text\" DISPLAY=\"Y\">Chemistry</Field>"
                + "<Field NAME=\"Donor\" DISPLAYNAME=\"Donor\" TYPE=\"text\" DISPLAY=\"Y\">Alumni</Field></Root>");
        // The second data row has empty classification, book number and price, and its accession
        // number matches no item.
        Files.write(csv.toPath(), Arrays.asList(
                "Accession Number,Barcode,Material Type,Location,Classification Number,Book Number,Department,Price",
                "T-A1,T-B1,Test novel,Test room,823.912,ORW,Test physics,450",
                "T-X9,T-B9,Test novel,Test room,,,Test physics,"));
    }

    @After
    public void removeItem() throws Exception {
        Db.exec("delete from document where accession_number = 'T-A1'");
        Db.exec("delete from catalogue_sublocation where id = 81");
        Db.exec("delete from cat_volume where volume_id = 9101");
        Db.exec("delete from searchable_cataloguerecord where cataloguerecordid = 9101");
        Db.exec("delete from general_setup_pmt where library_id = 1");
        Db.exec("delete from dept where dept_id = 91");
        Db.exec("delete from location where location_id = 71");
        Db.exec("delete from adm_co_material_type where material_type_id = 901");
        csv.delete();
        log.delete();
    }

    @Test
    public void previewThenLogNamesTheRowsThatFailItsChecks() throws Exception {
        JInternalFrame screen = load();
        // The count is of data rows; the heading line is not included.
        assertEquals("Found 2 records", Ui.find(screen, JLabel.class, l -> l.getText().startsWith("Found")).getText());
        JTable preview = Ui.find(screen, JTable.class, t -> true);
        assertEquals("Price", preview.getColumnName(7));
        assertEquals("T-X9", preview.getValueAt(1, 0));

        Ui.click(screen, "Create log");
        Ui.chooseFile(log);
        finish(screen);
        // The log has its own heading and columns. T-A1 passes its checks, while T-X9 is marked
        // "(Not Found)" on accession number and barcode with every other cell empty.
        assertEquals(Arrays.asList("Accession Number,Barcode,Material Type,Location,Sub Location,Current Sub Location,Department,Course,Vendor",
                "T-A1,T-B1,Test novel,Test room,,,Test physics,,", "T-X9(Not Found),T-B9(Not Found),,,,,,,"),
                Files.readAllLines(log.toPath()));
    }

    @Test
    public void batchUpdateChangesTheItemsAndTheir082() throws Exception {
        JInternalFrame screen = load();
        Ui.click(screen, "Batch update");
        finish(screen);

        // Classification 823.912 and book number ORW are joined with a space into the call number.
        // Price 450 appears as mrp_value 450.00 and as a Price field placed before the kept Donor
        // field.
        assertEquals("[[T-B1, 901, 71, 823.912, ORW, 823.912 ORW, 450.00, <Root>"
                + "<Field NAME=\"Department\" DISPLAYNAME=\"Department\" TYPE=\"text\" DISPLAY=\"Y\">Test physics</Field>"
                + "<Field NAME=\"Price\" DISPLAYNAME=\"Price\" TYPE=\"text\" DISPLAY=\"Y\">450</Field>"
                + "<Field NAME=\"Donor\" DISPLAYNAME=\"Donor\" TYPE=\"text\" DISPLAY=\"Y\">Alumni</Field></Root>]]",
                Db.rows("select barcode, material_type_id, location_id, classification_number, book_number, call_number, "
                        + "mrp_value, custom from document where accession_number = 'T-A1'").toString());
        List<String> record = Db.rows("select xml_wholerecord, wholecataloguerecord from searchable_cataloguerecord "
                + "where cataloguerecordid = 9101").get(0);
        // Both stored forms, MARCXML and ISO 2709, must carry the new 082 and an unchanged 245.
        for (Record r : new Record[] {xml(record.get(0)), iso(record.get(1))}) {
            assertEquals("[082   $a823.912$bORW]", r.getVariableFields("082").toString());
            assertEquals("[245   $aAnimal farm]", r.getVariableFields("245").toString());
        }
    }

    @Test
    public void batchUpdateSetsTheCurrentSubLocationWithoutASubLocationColumn() throws Exception {
        // Sub-location 81 is removed in removeItem, so inserting it here needs no extra cleanup.
        Db.exec("insert into catalogue_sublocation values (81, 1, 'Test shelf')");
        // Overwrites the CSV from setup with only two columns, to show that the current
        // sub-location name alone is resolved to its id.
        Files.write(csv.toPath(), Arrays.asList("Accession Number,Current Sub Location", "T-A1,Test shelf"));
        JInternalFrame screen = load();
        Ui.click(screen, "Batch update");
        finish(screen);

        assertEquals("[[81]]", Db.rows("select current_sublocation_id from document where accession_number = 'T-A1'").toString());
    }

    /** Utility › Batch update of items, with the CSV chosen. */
    private JInternalFrame load() throws Exception {
        JInternalFrame screen = Ui.open("Utility", "Batch update of items");
        Ui.click(screen, "...");
        Ui.chooseFile(csv);
        return screen;
    }

    /** Waits until the progress bar says the last row is done. */
    private void finish(JInternalFrame screen) throws Exception {
        JProgressBar bar = Ui.find(screen, JProgressBar.class, b -> true);
        // The lambda yields the bar only once its text is exactly "Completed", and null until
        // then.
        Ui.waitFor(() -> "Completed".equals(bar.getString()) ? bar : null);
    }
}
