package tools;

/**
 * Turns a value into the text a report cell shows.
 */
public class StringProcessor {

    /**
     * Created eagerly, so getInstance() never returns null and needs no locking.
     */
    private static final StringProcessor instance = new StringProcessor();

    public static StringProcessor getInstance() {
        return instance;
    }

    /**
     * "" for null, else the value's text.
     */
    public String verifyString(Object value) {
        return value == null ? "" : value.toString();
    }
}
