/*
 * Holds a subfield's code and data, fixed at construction; Field.addSubField reads both to build a
 * marc4j subfield.
 */
package newgenlib.marccomponent.marcmodel;

/**
 * A subfield: its code and its data.
 */
public class SubField {

    private final char code;
    private final String data;

    public SubField(char code, String data) {
        this.code = code;
        this.data = data;
    }

    public char getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
