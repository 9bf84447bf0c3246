/*
 * Checks the ISO 2709 export dialog from the user's side. Each test seeds three catalogue records
 * with different timestamps, opens the dialog from the main menu, drives it through Ui and reads
 * the written file back with marc4j to compare the sorted 245 $a titles. Setup and teardown share
 * the id range 9001–9003 and one temp file. Tests dispose the dialog themselves, so the next open
 * finds only a fresh one.
 */
package BelriRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static newgenlib.marccomponent.conversion.ConverterTest.record;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.marc4j.MarcStreamReader;
import org.marc4j.marc.DataField;

import newgenlib.marccomponent.conversion.Converter;
import reports.Db;
import reports.Ui;
import tools.DateField;

public class DataExportDialogTest {

    /**
     * One path is reused by every test and deleted after each, so a read never sees an earlier
     * test's output.
     */
    private final File file = new File(System.getProperty("java.io.tmpdir"), "export-test.mrc");

    @Before
    public void insertRecords() throws Exception {
        // Clearing first lets a run that stopped half-way start again from the same three rows.
        removeRecords();
        // Each entry is id, title and day. The first two days lie inside the range the date test
        // picks and the third lies outside it.
        String[][] records = {{"9001", "Animal farm", "2024-03-05"}, {"9002", "Burmese days", "2024-03-20"},
                {"9003", "Coming up for air", "2024-06-01"}};
        for (String[] r : records) {
            // This positional insert depends on cataloguerecord having exactly these three columns
            // in this order. The day becomes a 10:00 local timestamp.
            Db.exec("insert into cataloguerecord values (?, 1, ?)", Integer.valueOf(r[0]), Timestamp.valueOf(r[2] + " 10:00:00"));
            // The searchable row holds the record as ISO 2709 text whose only field is a 245 $a
            // with the title.
            Db.exec("insert into searchable_cataloguerecord (cataloguerecordid, owner_library_id, wholecataloguerecord) values (?, 1, ?)",
                    Integer.valueOf(r[0]), Converter.getInstance().marcModelToMARC(record("245 $a" + r[1])));
        }
    }

    @After
    public void removeRecords() throws Exception {
        Db.exec("delete from searchable_cataloguerecord where cataloguerecordid between 9001 and 9003");
        Db.exec("delete from cataloguerecord where cataloguerecordid between 9001 and 9003");
        // File.delete returns false rather than failing when nothing was written, so teardown also
        // works for the test that never exports.
        file.delete();
    }

    @Test
    public void completeWritesEveryRecord() throws Exception {
        JDialog dialog = open();
        // With no range chosen, all three seeded titles are expected.
        assertEquals("[Animal farm, Burmese days, Coming up for air]", export(dialog).toString());
    }

    /** A user in Jakarta, a zone whose abbreviation PostgreSQL does not know, picks the range. */
    @Test
    public void betweenDatesWritesTheRecordsModifiedInTheRange() throws Exception {
        // The default zone is JVM-wide, so it is saved here and restored in finally for the tests
        // that run later.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        try {
            JDialog dialog = open();
            Ui.click(dialog, "Between dates");
            // The first DateField found is taken as the start and the second as the end, in the
            // order Ui.all collects them.
            List<DateField> dates = Ui.all(dialog, DateField.class);
            // setDate touches Swing components, so it runs on the event thread. The lambda returns
            // null only because onEdt takes a Callable.
            Ui.onEdt(() -> {
                dates.get(0).setDate("Mar 01, 2024");
                dates.get(1).setDate("Mar 31, 2024");
                return null;
            });
            assertEquals("[Animal farm, Burmese days]", export(dialog).toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void exportWithoutAFileAsksForOne() throws Exception {
        JDialog dialog = open();
        Ui.click(dialog, "Export");
        assertEquals("Choose file", Ui.message());
        // The Export button still being enabled and the bar still at 0 show that no export
        // started.
        assertTrue(Ui.find(dialog, JButton.class, b -> "Export".equals(b.getText())).isEnabled());
        assertEquals(0, Ui.find(dialog, JProgressBar.class, b -> true).getValue());
        Ui.onEdt(() -> { dialog.dispose(); return null; });
    }

    /** Utility › Data export in ISO2709: the dialog it opens. */
    private JDialog open() throws Exception {
        // clickMenu posts the click and returns at once, so the dialog has to be polled for.
        Ui.clickMenu("Utility", "Data export in ISO2709");
        return Ui.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // Dialogs disposed by earlier tests are no longer showing, so only the one just
                // opened matches.
                if (w.isShowing() && w instanceof DataExportDialog) return (JDialog) w;
            }
            return null;
        });
    }

    /** Chooses the file, exports, closes the dialog and returns the titles the file holds. */
    private List<String> export(JDialog dialog) throws Exception {
        Ui.click(dialog, "Browse");
        Ui.chooseFile(file);
        Ui.click(dialog, "Export");
        JProgressBar bar = Ui.find(dialog, JProgressBar.class, b -> true);
        // The bar's text reading Completed is the only signal of the end. waitFor fails after 30
        // seconds.
        Ui.waitFor(() -> "Completed".equals(bar.getString()) ? bar : null);
        Ui.onEdt(() -> { dialog.dispose(); return null; });
        List<String> titles = new ArrayList<>();
        try (FileInputStream in = new FileInputStream(file)) {
            MarcStreamReader reader = new MarcStreamReader(in, "UTF-8");
            while (reader.hasNext()) {
                // Takes the $a of each record's first 245 field. A record lacking 245 or $a would
                // throw here.
                titles.add(((DataField) reader.next().getVariableField("245")).getSubfield('a').getData());
            }
        }
        // Sorting makes the comparison independent of the order in which the export writes
        // records.
        Collections.sort(titles);
        return titles;
    }
}
