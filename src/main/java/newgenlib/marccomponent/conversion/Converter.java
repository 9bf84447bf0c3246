/*
 * Parses and writes catalogue records with marc4j. getDetails reads an ISO 2709 string and uses
 * put to pick display values out of a few fields. The other methods move a
 * CatalogMaterialDescription to and from MARCXML and ISO 2709 text. Strings become bytes and bytes
 * become strings as UTF-8 in every direction, so the ISO 2709 text that marcModelToMARC returns
 * can be fed straight to getDetails.
 */
package newgenlib.marccomponent.conversion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.marc4j.MarcStreamReader;
import org.marc4j.MarcStreamWriter;
import org.marc4j.MarcXmlReader;
import org.marc4j.MarcXmlWriter;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;

import newgenlib.marccomponent.marcmodel.CatalogMaterialDescription;

/**
 * Reads and writes catalogue records in ISO 2709 (MARC 21) and MARCXML through marc4j.
 */
public class Converter {

    /**
     * Created eagerly, and the class has no other fields, so every caller shares this one
     * instance.
     */
    private static final Converter instance = new Converter();

    public static Converter getInstance() {
        return instance;
    }

    /**
     * The TITLE (245 $a $b), AUTHOR (100, 110 or 111 $a), EDITION (250 $a), PUBLISHER (260 $b) and
     * ISBN (020 $a) of an ISO 2709 record, only the keys the record has.
     */
    public Hashtable getDetails(String wholeCatalogueRecord) {
        // Only the first record in the string is read; anything after it is ignored.
        Record record = new MarcStreamReader(
                new ByteArrayInputStream(wholeCatalogueRecord.getBytes(StandardCharsets.UTF_8)), "UTF-8").next();
        Hashtable details = new Hashtable();
        put(details, "TITLE", record, "245", "ab");
        // The first of 100, 110 and 111 that yields a value wins. For example, a record whose 100
        // lacks $a but whose 110 has one gets the 110 name.
        for (String tag : new String[] {"100", "110", "111"}) {
            if (!details.containsKey("AUTHOR")) {
                put(details, "AUTHOR", record, tag, "a");
            }
        }
        put(details, "EDITION", record, "250", "a");
        put(details, "PUBLISHER", record, "260", "b");
        put(details, "ISBN", record, "020", "a");
        return details;
    }

    /**
     * Puts the subfields of the first field with the tag, joined by spaces, when it has any.
     */
    private void put(Hashtable details, String key, Record record, String tag, String codes) {
        DataField field = (DataField) record.getVariableField(tag);
        if (field == null) {
            return;
        }
        // Each subfield that is found adds a space and then its data, and trim drops the leading
        // space. For example, $a "Java" and $b "a primer" give "Java a primer".
        StringBuilder value = new StringBuilder();
        for (char code : codes.toCharArray()) {
            Subfield subfield = field.getSubfield(code);
            if (subfield != null) {
                value.append(' ').append(subfield.getData());
            }
        }
        // A subfield that is present but has empty data still makes the builder non-empty. The key
        // is then stored as "", which also stops the AUTHOR loop from trying the later tags.
        if (value.length() > 0) {
            details.put(key, value.toString().trim());
        }
    }

    public CatalogMaterialDescription getMarcModelFromMarcXML(String marcXml) {
        return new CatalogMaterialDescription(new MarcXmlReader(
                new ByteArrayInputStream(marcXml.getBytes(StandardCharsets.UTF_8))).next());
    }

    public String marcModelToMarcXML(CatalogMaterialDescription cmd) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MarcXmlWriter writer = new MarcXmlWriter(out, "UTF-8");
        writer.write(cmd.getRecord());
        writer.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public String marcModelToMARC(CatalogMaterialDescription cmd) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MarcStreamWriter writer = new MarcStreamWriter(out, "UTF-8");
        writer.write(cmd.getRecord());
        writer.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
