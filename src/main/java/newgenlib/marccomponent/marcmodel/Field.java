package newgenlib.marccomponent.marcmodel;

import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;

/**
 * A data field of a catalogue record, held as a marc4j data field.
 */
public class Field {

    private final DataField dataField;

    public Field(String tag, char indicator1, char indicator2) {
        // Indicators are single characters, such as ' ' for a blank one.
        dataField = MarcFactory.newInstance().newDataField(tag, indicator1, indicator2);
    }

    public DataField getDataField() {
        return dataField;
    }

    /**
     * Adds the SubFields of the list, in its order.
     */
    public void addSubField(List subFields) {
        for (Object subField : subFields) {
            // Every element must be a SubField. Anything else throws ClassCastException, and the
            // subfields added before it stay in place.
            SubField sf = (SubField) subField;
            dataField.addSubfield(MarcFactory.newInstance().newSubfield(sf.getCode(), sf.getData()));
        }
    }
}
