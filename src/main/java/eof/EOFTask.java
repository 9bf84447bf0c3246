package eof;

/**
 * An end-of-day task: reports.Main runs execute() and then shows getMessage().
 */
public interface EOFTask {

    /**
     * Main runs this on a worker thread and reads getMessage() once it returns.
     */
    void execute();

    String getMessage();
}
