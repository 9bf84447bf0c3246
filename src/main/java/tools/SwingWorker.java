package tools;

import javax.swing.SwingUtilities;

/**
 * The classic worker: construct() runs on a new thread, then finished() on the event thread.
 */
public abstract class SwingWorker {

    private Object value;
    private Thread thread;

    public abstract Object construct();

    public void finished() {
    }

    /**
     * Waits for construct() to end and returns its value.
     */
    public Object get() {
        try {
            // start() must have run first, because thread is null until then.
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. value may then still be null, since construct() has not
            // ended.
            Thread.currentThread().interrupt();
        }
        return value;
    }

    public void start() {
        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    value = construct();
                } finally {
                    // This is in finally so that finished() still runs on the event thread when
                    // construct() throws.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            finished();
                        }
                    });
                }
            }
        });
        thread.start();
    }
}
