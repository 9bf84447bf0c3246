package reports;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Drives the program as a user does: starts it from its main class, opens screens from its menu,
 * clicks, answers file choosers and reads message boxes and report windows.
 */
public final class Ui {

    /**
     * Shared by every test in the JVM, so the program is started only once.
     */
    private static JFrame window;

    /** Starts the program once, from its main class, and returns its main window. */
    public static synchronized JFrame start() throws Exception {
        if (window == null) {
            Main.main(new String[0]);
            // The main window is found by polling for its title once it shows.
            window = waitFor(() -> {
                for (Frame f : Frame.getFrames()) {
                    if (f.isShowing() && "Library reports".equals(f.getTitle())) return (JFrame) f;
                }
                return null;
            });
        }
        return window;
    }

    /** Clicks Menu › Item and returns the screen that it adds to the desktop. */
    public static JInternalFrame open(String menu, String item) throws Exception {
        // Relies on the main window's content pane being a JDesktopPane.
        JDesktopPane desktop = (JDesktopPane) start().getContentPane();
        // Snapshot of the screens already open, so the new screen is the first one not in it.
        List<JInternalFrame> before = onEdt(() -> Arrays.asList(desktop.getAllFrames()));
        clickMenu(menu, item);
        return waitFor(() -> {
            for (JInternalFrame f : desktop.getAllFrames()) {
                if (!before.contains(f) && f.isShowing()) return f;
            }
            return null;
        });
    }

    /** Clicks Menu › Item, leaving the event thread free for what the item opens. */
    public static void clickMenu(String menu, String item) throws Exception {
        JFrame main = start();
        JMenuItem found = onEdt(() -> {
            for (int i = 0; i < main.getJMenuBar().getMenuCount(); i++) {
                JMenu m = main.getJMenuBar().getMenu(i);
                if (!m.getText().equals(menu)) continue;
                for (int j = 0; j < m.getItemCount(); j++) {
                    if (m.getItem(j) != null && m.getItem(j).getText().equals(item)) return m.getItem(j);
                }
            }
            throw new AssertionError("no menu item " + menu + " > " + item);
        });
        // invokeLater, not onEdt. A modal dialog opened by the item would block invokeAndWait
        // until it closed.
        SwingUtilities.invokeLater(found::doClick);
    }

    /** Clicks the button with this text inside the container, without waiting for its work. */
    public static void click(Container root, String text) throws Exception {
        // find waits up to 30 seconds for the button to appear.
        AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText()));
        SwingUtilities.invokeLater(b::doClick);
    }

    /** The first component of the type, inside the container, that the test accepts. */
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) throws Exception {
        return waitFor(() -> {
            List<T> all = all(root, type);
            for (T c : all) if (test.test(c)) return c;
            return null;
        });
    }

    /** Every component of the type inside the container, in the order they were added. */
    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth first, with each component listed before its children.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }

    /** Waits for a file chooser, picks the file in it and approves. */
    public static void chooseFile(File file) throws Exception {
        JFileChooser chooser = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    List<JFileChooser> c = all((JDialog) w, JFileChooser.class);
                    if (!c.isEmpty()) return c.get(0);
                }
            }
            return null;
        });
        onEdt(() -> {
            // In directories-only mode, the parent is made current before the folder is selected.
            if (file.isDirectory() && chooser.getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY) {
                chooser.setCurrentDirectory(file.getParentFile());
            }
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }

    /** Waits for a message box, closes it and returns its message. */
    public static String message() throws Exception {
        JDialog dialog = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // Only dialogs holding a JOptionPane count, so file choosers and other dialogs are
                // passed over.
                if (w.isShowing() && w instanceof JDialog && !all((JDialog) w, JOptionPane.class).isEmpty()) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        return onEdt(() -> {
            Object message = all(dialog, JOptionPane.class).get(0).getMessage();
            dialog.dispose();
            // String.valueOf turns a null message into "null" rather than throwing.
            return String.valueOf(message);
        });
    }

    /**
     * Waits for the report window whose title starts with the text, closes it and returns its
     * table: the column names first, then one list per row.
     */
    public static List<List<String>> report(String title) throws Exception {
        JFrame frame = waitFor(() -> {
            for (Frame f : Frame.getFrames()) {
                // Matches on the start of the title, so text after it does not matter.
                if (f.isShowing() && f.getTitle().startsWith(title) && f instanceof JFrame) return (JFrame) f;
            }
            return null;
        });
        return onEdt(() -> {
            JTable table = all(frame.getContentPane(), JTable.class).get(0);
            List<List<String>> rows = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (int c = 0; c < table.getColumnCount(); c++) names.add(table.getColumnName(c));
            rows.add(names);
            for (int r = 0; r < table.getRowCount(); r++) {
                List<String> row = new ArrayList<>();
                for (int c = 0; c < table.getColumnCount(); c++) row.add(String.valueOf(table.getValueAt(r, c)));
                rows.add(row);
            }
            frame.dispose();
            return rows;
        });
    }

    /** Runs the call on the event thread and returns its result. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        // Must not be called from the event thread, because invokeAndWait refuses to run there.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                // The exception is carried out and rethrown on the calling thread.
                failure.set(e);
            }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** Polls the call on the event thread until it gives a value, for up to 30 seconds. */
    public static <T> T waitFor(Callable<T> call) throws Exception {
        // 30 seconds from the first try. Each attempt is one event-thread call followed by a 100
        // ms pause.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            T value = onEdt(call);
            // A null result means "not yet" and keeps polling, so the call cannot signal a real
            // null value.
            if (value != null) return value;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(100);
        }
    }
}
