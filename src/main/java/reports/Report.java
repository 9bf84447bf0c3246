package reports;

/**
 * A report screen.
 */
public interface Report {
}
