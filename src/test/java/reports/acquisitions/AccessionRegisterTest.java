/*
 * Generates the Acquisitions accession register for a date range through the screen's two date
 * fields and checks the rows of the report window. Six seeded documents sit on and around the
 * range's edges. insertDocuments clears first. removeDocuments deletes every document of libraries
 * 1 and 2 and every catalogue record owned by library 1, not only the seeded ones.
 */
package reports.acquisitions;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;

import newgenlib.marccomponent.conversion.Converter;
import newgenlib.marccomponent.marcmodel.CatalogMaterialDescription;
import reports.Db;
import reports.Ui;
import tools.DateField;

public class AccessionRegisterTest {

    /**
     * Each record supplies the author, title, edition and publisher name that fill the report's
     * text columns.
     */
    private static String marc(String title, String author) {
        MarcFactory f = MarcFactory.newInstance();
        Record r = f.newRecord();
        r.addVariableField(f.newDataField("100", '1', ' ', "a", author));
        r.addVariableField(f.newDataField("245", '1', '0', "a", title));
        r.addVariableField(f.newDataField("250", ' ', ' ', "a", "2nd ed."));
        r.addVariableField(f.newDataField("260", ' ', ' ', "b", "Acme Press"));
        return Converter.getInstance().marcModelToMARC(new CatalogMaterialDescription(r));
    }

    @Before
    public void insertDocuments() throws Exception {
        removeDocuments();
        Db.exec("insert into searchable_cataloguerecord (cataloguerecordid, owner_library_id, wholecataloguerecord) "
                + "values (1, 1, ?), (2, 1, ?)", marc("Swing basics", "Doe, Jane"), marc("Postgres guide", "Roe, Rick"));
        Db.exec("insert into cat_volume (volume_id, cataloguerecordid, owner_library_id) values (1, 1, 1), (2, 2, 1)");
        // A004 at midnight on the start day and A002 at 23:00 on the end day are expected in
        // range. A001, an hour before the start, and A005, at midnight after the end day, are not.
        // B001 belongs to library 2.
        Db.exec("insert into document (library_id, accession_number, volume_id, entry_date, invoice_cost) values "
                + "(1, 'A001', 1, '2024-02-29 23:00', 10), (1, 'A004', 2, '2024-03-01 00:00', 40), "
                + "(1, 'A002', 1, '2024-03-31 23:00', 20), (1, 'A003', 2, '2024-03-15 12:00', 30), "
                + "(1, 'A005', 2, '2024-04-01 00:00', 50), (2, 'B001', 1, '2024-03-15 12:00', 60)");
    }

    @After
    public void removeDocuments() throws Exception {
        Db.exec("delete from document where library_id in (1, 2)");
        Db.exec("delete from cat_volume where volume_id in (1, 2)");
        Db.exec("delete from searchable_cataloguerecord where owner_library_id = 1");
    }

    private List<List<String>> generate(JInternalFrame screen, String from, String to) throws Exception {
        List<DateField> dates = Ui.all(screen, DateField.class);
        Ui.onEdt(() -> {
            dates.get(0).setValue(java.sql.Date.valueOf(from));
            dates.get(1).setValue(java.sql.Date.valueOf(to));
            return null;
        });
        // The click returns at once. report then waits for the window and closes it.
        Ui.click(screen, "Generate Report");
        List<List<String>> report = Ui.report("Accession register");
        // Waits until the button is enabled again, so the next generate does not click it while
        // the last run is still finishing.
        Ui.find(screen, JButton.class, b -> b.getText().equals("Generate Report") && b.isEnabled());
        return report;
    }

    @Test
    public void listsTheDocumentsAddedWithinTheRangeInAccessionOrder() throws Exception {
        JInternalFrame screen = Ui.open("Acquisitions", "Accession register");

        List<List<String>> march = generate(screen, "2024-03-01", "2024-03-31");
        // A header and three rows: A002, A003 and A004, numbered 1 to 3 in accession order.
        assertEquals(4, march.size());
        // The columns are serial, accession number, entry date as dd/MM/yyyy, title, author,
        // edition, publisher and cost with two decimals. The comma inside the author name only
        // looks like an extra column.
        assertEquals("[1, A002, 31/03/2024, Swing basics, Doe, Jane, 2nd ed., Acme Press, 20.00]", march.get(1).toString());
        assertEquals("[2, A003, 15/03/2024, Postgres guide, Roe, Rick, 2nd ed., Acme Press, 30.00]", march.get(2).toString());
        // Only accession number, title and cost are compared for the row entered at the range's
        // first instant.
        assertEquals("[A004, Postgres guide, 40.00]", List.of(march.get(3).get(1), march.get(3).get(3), march.get(3).get(7)).toString());

        // A range with no documents still opens a report, holding only the header row.
        assertEquals(1, generate(screen, "2023-01-01", "2023-12-31").size());
    }
}
