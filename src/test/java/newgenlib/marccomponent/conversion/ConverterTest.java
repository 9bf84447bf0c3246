/*
 * Checks Converter's conversions between the program's MARC model, ISO 2709 text and MARCXML, and
 * the bibliographic details it extracts from ISO text. The public static helpers record, iso and
 * xml build a model record from short field strings and read a single record back from either
 * form. Other tests use them too.
 */
package newgenlib.marccomponent.conversion;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.marc4j.MarcStreamReader;
import org.marc4j.MarcXmlReader;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;

import newgenlib.marccomponent.marcmodel.CatalogMaterialDescription;
import newgenlib.marccomponent.marcmodel.Field;
import newgenlib.marccomponent.marcmodel.SubField;

public class ConverterTest {

    private final Converter converter = Converter.getInstance();

    /** A record with one field per argument, written "245 $aTitle $bSubtitle". */
    public static CatalogMaterialDescription record(String... fields) {
        MarcFactory factory = MarcFactory.newInstance();
        Record record = factory.newRecord();
        for (String field : fields) {
            // Splits on a space followed by $: "245 $aX $bY" gives ["245", "aX", "bY"], that is
            // the tag, then a code character followed by its data. Values must not themselves
            // contain " $".
            String[] parts = field.split(" \\$");
            // Every field built here has blank indicators.
            DataField dataField = factory.newDataField(parts[0], ' ', ' ');
            for (int i = 1; i < parts.length; i++) {
                dataField.addSubfield(factory.newSubfield(parts[i].charAt(0), parts[i].substring(1)));
            }
            record.addVariableField(dataField);
        }
        return new CatalogMaterialDescription(record);
    }

    /** Reads back the ISO 2709 text of one record. */
    public static Record iso(String marc) {
        // Both sides use UTF-8, and only the first record in the text is returned.
        return new MarcStreamReader(new ByteArrayInputStream(marc.getBytes(StandardCharsets.UTF_8)), "UTF-8").next();
    }

    /** Reads back the MARCXML text of one record. */
    public static Record xml(String marcXml) {
        return new MarcXmlReader(new ByteArrayInputStream(marcXml.getBytes(StandardCharsets.UTF_8))).next();
    }

    @Test
    public void detailsHoldOnlyTheFieldsTheRecordHas() {
        String full = converter.marcModelToMARC(record("020 $a0451526341", "100 $aOrwell, George",
                "245 $aAnimal farm : $ba fairy story", "250 $a2nd ed.", "260 $aLondon $bSecker"));
        // Map.of equality requires exactly these keys. TITLE joins $a and $b with one space, and
        // PUBLISHER comes from 260 $b alone, dropping the place in $a.
        assertEquals(Map.of("ISBN", "0451526341", "AUTHOR", "Orwell, George", "TITLE", "Animal farm : a fairy story",
                "EDITION", "2nd ed.", "PUBLISHER", "Secker"), converter.getDetails(full));

        String corporate = converter.marcModelToMARC(record("110 $aLibrary Society", "245 $aAnnual report"));
        // A 110 corporate name is expected under AUTHOR, as a 100 personal name is.
        assertEquals(Map.of("AUTHOR", "Library Society", "TITLE", "Annual report"), converter.getDetails(corporate));

        String titleOnly = converter.marcModelToMARC(record("245 $bonly a subtitle", "260 $aLondon"));
        // With no 245 $a, TITLE is $b alone. A 260 without $b yields no PUBLISHER key.
        assertEquals(Map.of("TITLE", "only a subtitle"), converter.getDetails(titleOnly));
    }

    @Test
    public void a082IsReplacedNotAddedTwice() {
        String before = converter.marcModelToMarcXML(record("082 $a000 $bOLD", "245 $aAnimal farm"));
        CatalogMaterialDescription cmd = converter.getMarcModelFromMarcXML(before);
        // removeTag before appendField is what turns the append into a replacement. Without it
        // both 082 fields would be written.
        cmd.removeTag("082");
        Field field = new Field("082", ' ', ' ');
        ArrayList subFields = new ArrayList();
        subFields.add(new SubField('a', "823.912"));
        subFields.add(new SubField('b', "ORW"));
        field.addSubField(subFields);
        cmd.appendField(field);

        // Both output forms are read back so that each is checked for the single new 082 and an
        // unchanged 245.
        for (Record record : new Record[] {xml(converter.marcModelToMarcXML(cmd)), iso(converter.marcModelToMARC(cmd))}) {
            assertEquals("[082   $a823.912$bORW]", record.getVariableFields("082").toString());
            assertEquals("[245   $aAnimal farm]", record.getVariableFields("245").toString());
        }
    }
}
