/*
 * One eagerly built internal frame wraps the shared ListNewArrivalsPanel, with Generate Report,
 * Cancel and Close buttons. refreshData sizes and shows the frame and resets the panel, so the
 * same instance is reused after Close has disposed it. Cancel only resets the panel, while Close
 * first stops it, then resets it and disposes the frame. Generate Report disables its button and
 * gives it to the panel.
 */
package reports.techprocessing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class ListNewArrivals extends JInternalFrame {
    /**
     * Built when the class initializes, so the frame and its panel exist before the first
     * getInstance call.
     */
    private static final ListNewArrivals SINGLETON = new ListNewArrivals();

    public static ListNewArrivals getInstance() {
        return SINGLETON;
    }

    private ListNewArrivals() {
        initComponents();
        // The panel is a singleton too, so its state outlives closing and reopening this frame.
        listNewArrivalsPanel = ListNewArrivalsPanel.getInstance();
        jPanel1.add(listNewArrivalsPanel);
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        bnGenerateReport = new JButton();
        jButton1 = new JButton();
        bnClose = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("List of additions");
        // BorderLayout lets the single panel fill the center of the frame.
        jPanel1.setLayout(new BorderLayout());

        getContentPane().add(jPanel1, "Center");

        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        bnGenerateReport.setText("Generate Report");
        bnGenerateReport.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               bnGenerateReportActionPerformed(evt);
        }});

        jPanel2.add(bnGenerateReport);

        jButton1.setText("Cancel");
        jButton1.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               jButton1ActionPerformed(evt);
        }});

        jPanel2.add(jButton1);

        bnClose.setText("Close");
        bnClose.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent evt) {
               bnCloseActionPerformed(evt);
        }});

        jPanel2.add(bnClose);

        getContentPane().add(jPanel2, "South");

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Cancel resets the panel without calling stop, unlike Close.
        listNewArrivalsPanel.refreshData();
    }

    private void bnCloseActionPerformed(ActionEvent evt) {
        // The panel is stopped before its counters are reset, then the frame is disposed for later
        // reuse through refreshData.
        listNewArrivalsPanel.stop();
        listNewArrivalsPanel.refreshData();
        dispose();
    }

    private void bnGenerateReportActionPerformed(ActionEvent evt) {
        bnGenerateReport.setEnabled(false);
        listNewArrivalsPanel.generateReport(bnGenerateReport);
    }

    /**
     * Entry point for showing the frame. It sets a fixed 550 by 400 size, makes the frame visible
     * and clears the panel's previous state.
     */
    public void refreshData() {
        this.setSize(550, 400);
        this.setVisible(true);
        listNewArrivalsPanel.refreshData();
    }

    private JButton bnClose;
    private JButton bnGenerateReport;
    private JButton jButton1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private ListNewArrivalsPanel listNewArrivalsPanel = null;
}
