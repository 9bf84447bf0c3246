/*
 * Starts the reports program. main copies the library id, library name and patron id from Settings
 * into StaticValues, then builds the window on the event thread. The constructor fills the menu
 * bar through menu() and item(). Items made by screen() build a new internal frame on each click,
 * items made by task() run an EOFTask on a SwingWorker, and the additions item reuses one
 * ListNewArrivals frame. All screens live on the one desktop that serves as the frame's content
 * pane.
 */
package reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Supplier;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import BelriRo.DataExportDialog;
import eof.EOFTask;
import eof.circulation.OverdueNotices;
import eof.circulation.RenewalNotices;
import reports.Advanced.GenerateAccessionRegister;
import reports.acquisitions.AccessionRegisterFrame;
import reports.acquisitions.BudgetExpenditureReportFrame;
import reports.acquisitions.DepartmentWiseStatistcsReport;
import reports.acquisitions.GenerateVendorReportFrame;
import reports.circulation.HeavilyUsedMaterialReportFrame;
import reports.circulation.ListOfOverDueMaterialFrame;
import reports.serialManagement.ListMissingIssueReportFrame;
import reports.serialManagement.ListOfSubscriptions;
import reports.serialManagement.UnfullFilledSubscriptionReportFrame;
import reports.techprocessing.DocumentationListFrame;
import reports.techprocessing.ListNewArrivals;
import reports.utility.BatchUpdateOfItems;
import reports.utility.PatronUtilityTool;
import reports.utility.Settings;
import reports.utility.StaticValues;
import tools.SwingWorker;

/**
 * Starts the program: the settings fill StaticValues, and the main window holds a desktop for the
 * screens and a menu that opens them.
 */
public class Main {

    final JFrame frame = new JFrame("Library reports");
    final JDesktopPane desktop = new JDesktopPane();
    private final JMenuBar menuBar = new JMenuBar();

    public static void main(String[] args) {
        // The login values are set before the window exists, so any screen opened from the menu
        // can read them from StaticValues.
        StaticValues values = StaticValues.getInstance();
        values.setLoginLibraryId(Settings.get("library.id"));
        values.setLoginLibraryName(Settings.get("library.name"));
        values.setLoginPatronId(Settings.get("patron.id"));
        // The frame and its menus are built and shown on the event dispatch thread, as Swing
        // requires.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new Main().frame.setVisible(true);
            }
        });
    }

    Main() {
        JMenu acquisitions = menu("Acquisitions");
        screen(acquisitions, "Budget expenditure report", BudgetExpenditureReportFrame::new);
        screen(acquisitions, "Statistical reports", DepartmentWiseStatistcsReport::new);
        screen(acquisitions, "Vendor performance report", GenerateVendorReportFrame::new);
        screen(acquisitions, "Accession register", AccessionRegisterFrame::new);
        JMenu circulation = menu("Circulation");
        screen(circulation, "Heavily used material", HeavilyUsedMaterialReportFrame::new);
        screen(circulation, "List of overdue material", ListOfOverDueMaterialFrame::new);
        JMenu serials = menu("Serials");
        screen(serials, "Unfull filled subscriptions", UnfullFilledSubscriptionReportFrame::new);
        screen(serials, "Missing issues", ListMissingIssueReportFrame::new);
        screen(serials, "List of subscriptions", ListOfSubscriptions::new);
        JMenu techprocessing = menu("Technical processing");
        item(techprocessing, "List of additions", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The single frame leaves the desktop when it is closed, so it is added again then.
                if (ListNewArrivals.getInstance().getParent() == null) desktop.add(ListNewArrivals.getInstance());
                // refreshData runs on every click, whether the frame was just added again or was
                // already on the desktop.
                ListNewArrivals.getInstance().refreshData();
            }
        });
        screen(techprocessing, "Documentation list", DocumentationListFrame::new);
        JMenu advanced = menu("Advanced");
        screen(advanced, "Generate accession register", GenerateAccessionRegister::new);
        JMenu utility = menu("Utility");
        screen(utility, "Patron utility", PatronUtilityTool::new);
        screen(utility, "Batch update of items", BatchUpdateOfItems::new);
        item(utility, "Data export in ISO2709", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new dialog, owned by the main frame, is built on each click.
                new DataExportDialog(frame, true).setVisible(true);
            }
        });
        JMenu endOfDay = menu("End of day");
        // Each task object is made once, here, and every click reuses it, so getMessage reports on
        // the run that just finished.
        task(endOfDay, "Overdue notices", new OverdueNotices());
        task(endOfDay, "Renewal notices", new RenewalNotices());

        frame.setJMenuBar(menuBar);
        frame.setContentPane(desktop);
        // Closing the main window ends the whole program, including any report still running.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1000, 700);
    }

    /**
     * Menus appear on the bar in the order that menu() is called.
     */
    private JMenu menu(String name) {
        JMenu menu = new JMenu(name);
        menuBar.add(menu);
        return menu;
    }

    private void item(JMenu menu, String label, ActionListener action) {
        JMenuItem item = new JMenuItem(label);
        item.addActionListener(action);
        menu.add(item);
    }

    /**
     * An item that creates the screen, adds it to the desktop and shows it.
     */
    private void screen(JMenu menu, String label, final Supplier<JInternalFrame> screen) {
        item(menu, label, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Inside the listener, this local frame hides the JFrame field of the same name.
                JInternalFrame frame = screen.get();
                desktop.add(frame);
                frame.setVisible(true);
            }
        });
    }

    /**
     * An item that runs the end-of-day task on a worker and shows its message when it ends.
     */
    private void task(JMenu menu, String label, final EOFTask task) {
        item(menu, label, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new SwingWorker() {
                    public Object construct() {
                        task.execute();
                        return null;
                    }

                    public void finished() {
                        JOptionPane.showMessageDialog(frame, task.getMessage());
                    }
                }.start();
            }
        });
    }
}
