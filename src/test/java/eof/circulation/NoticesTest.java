/*
 * Runs the end-of-day overdue and renewal notice jobs through the main menu against seeded
 * circulation data. It checks the counts in their message boxes and the cir_odn and
 * adm_form_letter rows they write. insertLoans fixes the shared reference date in StaticValues and
 * adds one catalogue record with one copy, two patrons in different libraries, library 1's notice
 * settings and loans with ta_id 8000–8007. removeLoans puts the earlier reference date back and
 * deletes all of it by those ids. One test calls ADM_FORM_LETTER_CREATOR directly to check how a
 * format's slots and table are filled.
 */
package eof.circulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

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
import reports.utility.ADM_FORM_LETTER_CREATOR;
import reports.utility.StaticValues;
import reports.utility.database.ConnectionPoolFactory;

public class NoticesTest {

    /**
     * Read when the test object is built, before setup changes it, so teardown can restore the
     * reference date the rest of the suite expects.
     */
    private final Timestamp today = StaticValues.getInstance().getReferenceDate();

    /**
     * Reference date 15/03/2024; six open loans of one book to one patron, and two more due in
     * three days, the first by a patron of library 2.
     */
    @Before
    public void insertLoans() throws Exception {
        removeLoans();
        StaticValues.getInstance().setReferenceDate(Timestamp.valueOf("2024-03-15 10:00:00"));
        // The title record is built through the program's own model, and this 245 $a is the title
        // the letters are expected to show.
        CatalogMaterialDescription record = new CatalogMaterialDescription(MarcFactory.newInstance().newRecord());
        Field title = new Field("245", '1', '0');
        title.addSubField(Arrays.asList(new SubField('a', "Tides of the Deccan")));
        record.appendField(title);
        Db.exec("insert into searchable_cataloguerecord (cataloguerecordid, owner_library_id, wholecataloguerecord)"
                + " values (8001, 1, ?)", Converter.getInstance().marcModelToMARC(record));
        // The volume ties the record to the copy, and every loan points at the copy's accession
        // number.
        Db.exec("insert into cat_volume (volume_id, cataloguerecordid, owner_library_id) values (8001, 8001, 1)");
        Db.exec("insert into document (library_id, accession_number, volume_id) values (1, 'A8001', 8001)");
        // The second patron belongs to library 2 and has no email, which lets the renewal test
        // check that each letter carries its patron's own library and email.
        Db.exec("insert into patron (patron_id, library_id, fname, mname, lname, address1, city, pin, email)"
                + " values ('P8', 1, 'Asha', 'K', 'Rao', '12 Hill Road', 'Pune', '411001', 'asha@example.org'),"
                + " ('P9', 2, 'Ravi', 'S', 'Iyer', '4 Lake Road', 'Nagpur', '440001', null)");
        // Worked through the expected results: 8001 falls due first_odn_after (2) days before the
        // reference date and gets notice 1, while 8003, three days overdue, gets none. 8002's
        // first notice is 14 days old, two intervals of 7, and gets notice 2. 8004's is 10 days
        // old and gets none.
        Db.exec("insert into general_setup_pmt (library_id, send_notice, max_odn, first_odn_after, interval_odn,"
                + " renew_days) values (1, 'A', 3, 2, 7, 3)");
        // Loan 8000 is excluded from the cir_odn counts, which cover 8001–8006. It serves the
        // renewal test as the other library's patron.
        Db.exec("insert into cir_transaction (ta_id, library_id, patron_id, patron_library_id, accession_number,"
                + " document_library_id, due_date) values (8000, 1, 'P9', 2, 'A8001', 1, '2024-03-18 18:00')");
        // 8001 due two days ago; 8002 and 8004 first noticed 14 and 10 days ago; 8003 due three days
        // ago; 8005 and 8007 due in three days, 8006 in two
        String[] due = {"2024-03-13", "2024-02-20", "2024-03-12", "2024-02-20", "2024-03-18", "2024-03-17", "2024-03-18"};
        for (int i = 0; i < due.length; i++) {
            Db.exec("insert into cir_transaction (ta_id, library_id, patron_id, patron_library_id, accession_number,"
                    + " document_library_id, due_date) values (?, 1, 'P8', 1, 'A8001', 1, ?)",
                    8001 + i, Timestamp.valueOf(due[i] + " 18:00:00"));
        }
        // These seeded first notices are the ones the second-notice rule counts intervals from.
        Db.exec("insert into cir_odn (ta_id, library_id, odn_id, entry_date) values"
                + " (8002, 1, 1, '2024-03-01'), (8004, 1, 1, '2024-03-05')");
    }

    @After
    public void removeLoans() throws Exception {
        StaticValues.getInstance().setReferenceDate(today);
        Db.exec("delete from cir_odn where library_id = 1 and ta_id between 8000 and 8007");
        Db.exec("delete from cir_transaction where library_id = 1 and ta_id between 8000 and 8007");
        // Both notice runs and the form-letter test write letters addressed to these patrons, so
        // they are removed by recipient.
        Db.exec("delete from adm_form_letter where to_id in ('P8', 'P9')");
        Db.exec("delete from adm_form_letter_format where format_id = 8999");
        Db.exec("delete from general_setup_pmt where library_id = 1");
        Db.exec("delete from patron where patron_id in ('P8', 'P9')");
        Db.exec("delete from document where accession_number = 'A8001'");
        Db.exec("delete from cat_volume where volume_id = 8001");
        Db.exec("delete from searchable_cataloguerecord where cataloguerecordid = 8001");
    }

    @Test
    public void sendsTheFirstNoticeOnItsDayAndTheNextOnesEachInterval() throws Exception {
        Ui.clickMenu("End of day", "Overdue notices");
        assertEquals("The no of Overdue Notices sent=2\n", Ui.message());

        // Joining on the reference moment leaves out the two seeded cir_odn rows, so only this
        // run's notices appear, matched to their letters by form_letter_no.
        List<List<String>> sent = Db.rows("select o.ta_id, o.odn_id, o.content, l.content, l.format_id from cir_odn o,"
                + " adm_form_letter l where o.entry_date = '2024-03-15 10:00' and l.library_id = 1"
                + " and l.form_letter_no = o.form_letter_no order by o.ta_id");
        assertEquals(2, sent.size());
        assertEquals(Arrays.asList("8001", "1"), sent.get(0).subList(0, 2));
        assertEquals(Arrays.asList("8002", "2"), sent.get(1).subList(0, 2));
        String letter = sent.get(0).get(2);
        // The same letter text is expected in both the notice row and the form letter.
        assertEquals(letter, sent.get(0).get(3));
        assertEquals("53", sent.get(0).get(4));
        assertTrue(letter, letter.contains("Asha K Rao\n12 Hill Road"));
        // A table row of the letter: serial, title, an empty column, due date as dd/MM/yyyy and
        // accession number, separated by tabs.
        assertTrue(letter, letter.contains("1\tTides of the Deccan\t\t13/03/2024\tA8001\t"));

        // With send_notice changed from 'A', the same run is expected to send nothing.
        Db.exec("update general_setup_pmt set send_notice = 'B' where library_id = 1");
        Ui.clickMenu("End of day", "Overdue notices");
        assertEquals("The no of Overdue Notices sent=0\n", Ui.message());
        // Four is the two seeded notices plus the two sent above, so the second run added none.
        assertEquals("4", Db.rows("select count(*) from cir_odn where ta_id between 8001 and 8006").get(0).get(0));
    }

    @Test
    public void storesNoSecondNoticeWhenRunAgainOnTheSameDay() throws Exception {
        Ui.clickMenu("End of day", "Overdue notices");
        assertEquals("The no of Overdue Notices sent=2\n", Ui.message());
        Ui.clickMenu("End of day", "Overdue notices");
        assertEquals("The no of Overdue Notices sent=0\n", Ui.message());
        // The count stays four, so notices already stored on the reference day are not repeated.
        assertEquals("4", Db.rows("select count(*) from cir_odn where ta_id between 8001 and 8006").get(0).get(0));
    }

    @Test
    public void closesItsConnectionWhenTheScanFails() throws Exception {
        // An interval of zero is the setting this test expects to make the scan fail.
        Db.exec("update general_setup_pmt set interval_odn = 0 where library_id = 1");
        Ui.clickMenu("End of day", "Overdue notices");
        // The box is read only to close it. Its text is not checked.
        Ui.message();
        // pg_stat_activity keeps an idle session's last query, so a connection left open after the
        // failed scan would keep matching this count.
        String scanning = "select count(*) from pg_stat_activity where datname = current_database()"
                + " and query like 'select min(entry_date) from cir_odn%'";
        // Polls ten times 100 ms, about one second, because the connection may close after the
        // message box appears.
        for (int i = 0; i < 10 && !"0".equals(Db.rows(scanning).get(0).get(0)); i++) Thread.sleep(100);
        assertEquals("0", Db.rows(scanning).get(0).get(0));
    }

    @Test
    public void sendsARenewalNoticeRenewDaysBeforeTheDueDateToEachPatronsOwnAddress() throws Exception {
        Ui.clickMenu("End of day", "Renewal notices");
        // renew_days is 3, so loans 8000, 8005 and 8007, due three days after the reference date,
        // get letters. 8006, due in two days, does not.
        assertEquals("The no of RenewalNotices sent=3\n", Ui.message());

        List<List<String>> letters = Db.rows("select format_id, to_id, to_library_id, to_email_id, content"
                + " from adm_form_letter where to_id in ('P8', 'P9') order by to_id desc");
        assertEquals(3, letters.size());
        // The library 2 patron's letter carries library 2 and a null email, taken from that
        // patron's own row.
        assertEquals(Arrays.asList("57", "P9", "2", null), letters.get(0).subList(0, 4));
        assertTrue(letters.get(0).get(4), letters.get(0).get(4).contains("Ravi S Iyer (P9)\n4 Lake Road\nNagpur\n"));
        for (List<String> letter : letters.subList(1, 3)) {
            assertEquals(Arrays.asList("57", "P8", "1", "asha@example.org"), letter.subList(0, 4));
            assertTrue(letter.get(4), letter.get(4).contains("Asha K Rao (P8)\n12 Hill Road\nPune\n"));
            assertTrue(letter.get(4), letter.get(4).contains("due on 18/03/2024"));
        }
    }

    @Test
    public void fillsTheSlotsBetweenFirstAndLastAndTheTable() throws Exception {
        // A format for library 1 with four numbered slots, the TABLE marker and trailing text. The
        // insert is positional.
        Db.exec("insert into adm_form_letter_format values (1, 8999, ?)", "{0}|{1}|{2}|{3}\n{TABLE}\nEnd");
        Hashtable parameters = new Hashtable();
        parameters.put("HEADER", new String[] {"#", "Title"});
        // HEADER becomes the table's first line and each DATA row a further line, each joined with
        // tabs.
        parameters.put("DATA", new Vector(Arrays.asList(new String[] {"1", "One"}, new String[] {"2", "Two"})));
        ADM_FORM_LETTER_CREATOR creator = new ADM_FORM_LETTER_CREATOR();
        try (Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection()) {
            // The slots filled are 1 through 2. Slot 1 becomes b and slot 2's null becomes empty
            // text, while slots 0 and 3 stay literal. The connection is closed by the try block
            // after the call.
            creator.generateFormLetter(con, null, 1, 8999, "P8", 1, "A", "asha@example.org",
                    Timestamp.valueOf("2024-03-15 10:00:00"), "admin", parameters,
                    new String[] {"a", "b", null, "d"}, 1, 2);
        }

        String expected = "{0}|b||{3}\n#\tTitle\n1\tOne\n2\tTwo\nEnd";
        assertEquals(expected, creator.getTextContent());
        // The stored row must carry the same text plus the recipient, type, email, entry time and
        // user passed in, under the number the creator reports.
        assertEquals(Arrays.asList(Arrays.asList(String.valueOf(creator.getFormLetterNo()), "P8", "1", "A",
                "asha@example.org", expected, "2024-03-15 10:00:00", "admin")),
                Db.rows("select form_letter_no, to_id, to_library_id, to_type, to_email_id, content, entry_date,"
                        + " entry_id from adm_form_letter where library_id = 1 and format_id = 8999"));
    }
}
