/*
 * Arrow buttons move the one shared Calendar by a month and rebuild the grid, with blank labels
 * before day one so it falls under its weekday; clicking a day sets it on that Calendar, records
 * the date and disposes the dialog.
 */
package com.holub.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Replacement for an outside calendar dialog that no registry serves: a modal dialog showing one
 * month of days with previous and next month buttons. Clicking a day selects it and closes.
 */
public class Date_selector_dialog extends JDialog {

    private final Calendar shown = Calendar.getInstance();
    private Date selected;
    private final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
    private final JPanel days = new JPanel(new GridLayout(0, 7));

    public Date_selector_dialog(Frame owner) {
        super(owner, true);
        JPanel top = new JPanel(new BorderLayout());
        top.add(monthButton("<", -1), BorderLayout.WEST);
        top.add(monthLabel, BorderLayout.CENTER);
        top.add(monthButton(">", 1), BorderLayout.EAST);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(days, BorderLayout.CENTER);
        showMonth();
        pack();
    }

    /**
     * The day clicked, or null when the dialog was closed without one.
     */
    public Date get_selected_date() {
        return selected;
    }

    /**
     * The date the dialog shows.
     */
    public Date get_current_date() {
        return shown.getTime();
    }

    private JButton monthButton(String text, final int months) {
        JButton button = new JButton(text);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                shown.add(Calendar.MONTH, months);
                showMonth();
            }
        });
        return button;
    }

    private void showMonth() {
        monthLabel.setText(new SimpleDateFormat("MMMM yyyy").format(shown.getTime()));
        days.removeAll();
        Calendar first = (Calendar) shown.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(new JLabel());
        }
        for (int day = 1; day <= shown.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            final int dayOfMonth = day;
            JButton button = new JButton(String.valueOf(day));
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    shown.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    selected = shown.getTime();
                    dispose();
                }
            });
            days.add(button);
        }
        days.revalidate();
        days.repaint();
    }
}
