package reports.utility;

/**
 * A combo box entry: an id and the text the combo shows.
 */
public class SimpleCombobBoxItem {

    private final int id;
    private final String text;

    public SimpleCombobBoxItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    /**
     * The combo box shows this text; the id is not displayed.
     */
    public String toString() {
        return text;
    }
}
