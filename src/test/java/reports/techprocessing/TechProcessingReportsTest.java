/*
 * Checks the list of additions and the documentation list against three catalogue records, 7001 to
 * 7003, stored as ISO 2709 built from MARC fields. The records are linked to copies by entry date
 * in the first test and to subjects in the second. Fixture rows are limited to accession numbers
 * starting "I7-" and ids 7001 to 7009, which is all the cleanup deletes.
 */
package reports.techprocessing;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.marc4j.marc.MarcFactory;

import newgenlib.marccomponent.conversion.Converter;
import newgenlib.marccomponent.marcmodel.CatalogMaterialDescription;
import newgenlib.marccomponent.marcmodel.Field;
import newgenlib.marccomponent.marcmodel.SubField;
import reports.Db;
import reports.Ui;
import tools.DateField;

public class TechProcessingReportsTest {

    @Before
    @After
    public void removeRecords() throws Exception {
        Db.exec("delete from document where accession_number like 'I7-%'");
        Db.exec("delete from cat_volume where volume_id between 7001 and 7009");
        Db.exec("delete from searchable_topicaltermsh_ass where cataloguerecordid between 7001 and 7009");
        Db.exec("delete from subtopic_af where subtopic_id between 7001 and 7009");
        Db.exec("delete from searchable_cataloguerecord where cataloguerecordid between 7001 and 7009");
    }

    /** Catalogue records 7001 to 7003 of library 1, in ISO 2709, titled Title 1 to Title 3. */
    private void insertRecords() throws Exception {
        for (int i = 1; i <= 3; i++) {
            CatalogMaterialDescription cmd = new CatalogMaterialDescription(MarcFactory.newInstance().newRecord());
            // Tags 245, 100, 250, 260 and 020 carry title, author, edition, publisher and ISBN.
            // Tag 260 puts its value in subfield b, the others in subfield a.
            String[] tags = {"245", "100", "250", "260", "020"};
            String[] values = {"Title " + i, "Author " + i, "Edition " + i, "Publisher " + i, "ISBN " + i};
            for (int f = 0; f < tags.length; f++) {
                Field field = new Field(tags[f], ' ', ' ');
                field.addSubField(Arrays.asList(new SubField(tags[f].equals("260") ? 'b' : 'a', values[f])));
                cmd.appendField(field);
            }
            // Binds 7000 + i as the record id and the ISO 2709 conversion of the record as
            // wholecataloguerecord.
            Db.exec("insert into searchable_cataloguerecord (cataloguerecordid, owner_library_id, wholecataloguerecord) values (?, 1, ?)",
                    7000 + i, Converter.getInstance().marcModelToMARC(cmd));
        }
    }

    @Test
    public void listsTheTitlesWithCopiesAddedInTheRange() throws Exception {
        insertRecords();
        Db.exec("insert into cat_volume (volume_id, cataloguerecordid, owner_library_id) values (7001, 7001, 1), (7002, 7002, 1), (7003, 7003, 1)");
        // These entry dates test both ends of the range. I7-1 falls a minute before 1 March and
        // I7-6 on 1 April, so both are excluded, and I7-5 belongs to library 2. I7-2 starts
        // exactly at 1 March 00:00, and I7-4 at 31 March 23:59 still counts although the end field
        // is set to 31 March 00:00. Title 1 therefore shows 1 copy, Title 2 shows 2 and Title 3 is
        // absent.
        Db.exec("insert into document (library_id, accession_number, volume_id, entry_date) values "
                + "(1, 'I7-1', 7001, '2001-02-28 23:59'), (1, 'I7-2', 7001, '2001-03-01 00:00'), "
                + "(1, 'I7-3', 7002, '2001-03-15 10:00'), (1, 'I7-4', 7002, '2001-03-31 23:59'), "
                + "(2, 'I7-5', 7002, '2001-03-15 10:00'), (1, 'I7-6', 7003, '2001-04-01 00:00')");
        JInternalFrame screen = Ui.open("Technical processing", "List of additions");
        List<DateField> dates = Ui.all(screen, DateField.class);
        Ui.onEdt(() -> {
            // setDate receives the epoch milliseconds as a string. Timestamp.valueOf reads the
            // text in the JVM's time zone.
            dates.get(0).setDate("" + Timestamp.valueOf("2001-03-01 00:00:00").getTime());
            dates.get(1).setDate("" + Timestamp.valueOf("2001-03-31 00:00:00").getTime());
            return null;
        });

        Ui.click(screen, "Generate Report");
        List<List<String>> report = Ui.report("List of additions from 2001-03-01 to 2001-03-31");
        assertEquals("[[S.No, Title, Author, Edition, Publisher, ISBN, No. of copies], "
                + "[1, Title 1, Author 1, Edition 1, Publisher 1, ISBN 1, 1], "
                + "[2, Title 2, Author 2, Edition 2, Publisher 2, ISBN 2, 2]]", report.toString());
        // After generation the button must be enabled again.
        Ui.find(screen, JButton.class, b -> b.getText().equals("Generate Report") && b.isEnabled());
    }

    @Test
    public void listsTheRecordsUnderTheSubjectsStartingWithTheText() throws Exception {
        insertRecords();
        // "phys" should match Physiology and Physics, regardless of case, but not Chemistry.
        Db.exec("insert into subtopic_af (subtopic_id, library_id, topic) values (7001, 1, 'Physiology'), (7002, 1, 'Physics'), (7003, 1, 'Chemistry')");
        Db.exec("insert into searchable_topicaltermsh_ass values (7001, 1, 7001, 1), (7002, 1, 7002, 1), (7003, 1, 7003, 1)");
        JInternalFrame screen = Ui.open("Technical processing", "Documentation list");

        Ui.click(screen, "Generate Report");
        // An empty subject gives a prompt and no report.
        assertEquals("Please enter the subject.", Ui.message());
        JTextField subject = Ui.find(screen, JTextField.class, t -> true);
        Ui.onEdt(() -> { subject.setText("phys"); return null; });
        Ui.click(screen, "Generate Report");
        List<List<String>> report = Ui.report("Documentation list for the subject 'phys'");
        // Rows are expected ordered by subject, so Physics (record 7002) precedes Physiology
        // (record 7001).
        assertEquals("[[S.No, Subject, Title, Author, Edition, Publisher, ISBN], "
                + "[1, Physics, Title 2, Author 2, Edition 2, Publisher 2, ISBN 2], "
                + "[2, Physiology, Title 1, Author 1, Edition 1, Publisher 1, ISBN 1]]", report.toString());
    }
}
