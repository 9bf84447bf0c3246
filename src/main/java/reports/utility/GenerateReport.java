/*
 * Each public generate method only picks a window title, either from its caller or a fixed string,
 * and passes it to show. Every call opens a separate window, and all reports from one instance
 * show the same model.
 */
package reports.utility;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Shows a report: a window holding a table of the model's columns and rows as they are when the
 * report is generated.
 */
public class GenerateReport {

    /**
     * Read only inside show, so every report this instance opens draws from this one model.
     */
    private final DefaultTableModel model;

    public GenerateReport(DefaultTableModel model) {
        this.model = model;
    }

    public void generateBudgetExpenditureReport(String title) {
        show(title);
    }

    public void generateUnfullFilledSubscriptionReport() {
        show("Unfull filled subscriptions");
    }

    public void generateMissingIssueReport() {
        show("Missing issues");
    }

    public void generateListOfSubscriptions() {
        show("List of subscriptions");
    }

    public void generateVendorReport(String title) {
        show(title);
    }

    public void generateAccessionRegister(String title) {
        show(title);
    }

    public void generateListNewArrivals(String title) {
        show(title);
    }

    public void generateDocumentationList(String title) {
        show(title);
    }

    /**
     * The column names and each row are copied into new Vectors before invokeLater, so the table
     * built later does not share the model's row vectors. The copy is shallow, so cell objects are
     * still shared.
     */
    private void show(final String title) {
        final Vector columns = new Vector();
        for (int i = 0; i < model.getColumnCount(); i++) {
            columns.add(model.getColumnName(i));
        }
        final Vector rows = new Vector();
        for (Object row : model.getDataVector()) {
            rows.add(new Vector((Vector) row));
        }
        // The frame is built on the Swing event thread, where Swing components are meant to be
        // created. This method returns before the window appears.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame(title);
                // DISPOSE_ON_CLOSE closes only this report window and leaves the program running.
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.getContentPane().add(new JScrollPane(new JTable(rows, columns)));
                frame.setSize(800, 500);
                frame.setVisible(true);
            }
        });
    }
}
