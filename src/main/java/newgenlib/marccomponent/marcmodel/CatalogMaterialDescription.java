/*
 * Wraps one marc4j record so callers can drop every field with a tag and append fields built with
 * Field and SubField, changing the wrapped record itself.
 */
package newgenlib.marccomponent.marcmodel;

import java.util.ArrayList;

import org.marc4j.marc.Record;
import org.marc4j.marc.VariableField;

/**
 * A catalogue record, held as a marc4j record.
 */
public class CatalogMaterialDescription {

    private final Record record;

    public CatalogMaterialDescription(Record record) {
        this.record = record;
    }

    public Record getRecord() {
        return record;
    }

    /**
     * Removes every field with the tag.
     */
    public void removeTag(String tag) {
        // The loop walks a copy of the field list, so removing fields never changes the list being
        // iterated.
        for (VariableField field : new ArrayList<VariableField>(record.getVariableFields(tag))) {
            record.removeVariableField(field);
        }
    }

    public void appendField(Field field) {
        record.addVariableField(field.getDataField());
    }
}
