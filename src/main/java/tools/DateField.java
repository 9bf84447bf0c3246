package tools;

import com.holub.ui.Date_selector_dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * JFormatted text with Jcalender in action peformed
 */

// this class takes long as the inter transfer
public class DateField extends javax.swing.JFormattedTextField
implements ActionListener {

	/** Creates a new DateField */
	public DateField() {
		bab.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		LineBorder lineborder = new LineBorder(Color.cyan);

		setBorder(lineborder);

		// Starts with today's date so getValue never returns null before the user picks one.
		setValue(new Date());

		setColumns(15);

		// the main field
		setLayout(new BorderLayout());

		// The arrow button sits inside the text field and opens the calendar.
		add(bab, BorderLayout.EAST);

		// add action listener
		bab.addActionListener(this);

		this.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent ke){
				if(ke.getKeyCode() == KeyEvent.VK_F2){
					// F2 behaves the same as clicking the arrow.
					bab.doClick();
				}
			}
		});
		setToolTipText("Press F2 to invoke the Calendar");
	}

	/**
	 * validates with a flag
	 * @return boolean
	 */
	public boolean validateDate(){

		Date date = null;

		try {

			// A failed parse leaves the last valid value in place, so the typed text is reported
			// as invalid instead of checking that earlier date.
			this.commitEdit();

		} catch (ParseException ex) {

			System.out.println("ParseException while commiting edit");
			return false;
		}

		date = (Date)this.getValue();
		if(date != null)
			return true;
		return false;
	}

	public void setDate(String date){

		try{
			// Accepts either epoch milliseconds, as produced by getDate, or text like "Jan 05,
			// 2024"; anything else leaves the value unchanged.
			setValue(new Date(Long.parseLong(date)));
		}catch(java.lang.NumberFormatException ex){
			SimpleDateFormat sdft = new SimpleDateFormat("MMM dd, yyyy");

			try{
				setValue(sdft.parse(date));
			}catch(ParseException ex1){
				System.out.println("parse exception");
			}
		}
	}
	public String getDate(){
		java.util.GregorianCalendar gCalendar=new java.util.GregorianCalendar();

		gCalendar.setTimeInMillis(((Date)this.getValue()).getTime());
		System.out.println("before : " + gCalendar.getTimeInMillis());

		// Drops the time of day, so the returned milliseconds are local midnight of the same date.
		gCalendar=new java.util.GregorianCalendar(gCalendar.get(Calendar.YEAR),
				gCalendar.get(Calendar.MONTH),
				gCalendar.get(Calendar.DAY_OF_MONTH),0,0,0);

		System.out.println("after : " + gCalendar.getTimeInMillis());
		return "" + gCalendar.getTimeInMillis();
	}

	/**
	 * sets the current date
	 */
	public void setDate(){
		setValue(new Date());
	}

	/** Interface ActionListener implementation
	 * 
	 */
	public void actionPerformed(ActionEvent actionEvent) {

		Date_selector_dialog dsd = new Date_selector_dialog(JOptionPane.getFrameForComponent(this));

		dsd.setSize(165, dsd.getSize().height);

		dsd.setLocation(getLocationOnScreen().x,getLocationOnScreen().y + 20);

		dsd.show();

		// When no date is picked in the calendar, the field falls back to the dialog's current
		// date.
		if(dsd.get_selected_date() != null)
			setValue(dsd.get_selected_date());
		else
			setValue(dsd.get_current_date());
	}
	/**
	 * sets the edibility of the date textfield
	 * @param val
	 */

	public void setEditable(boolean val){
		try{
			super.setEditable(val);

			bab.setEnabled(val);
		}catch(Exception e){

		}
	}
	/**
	 * returns the date as java.util.Date
	 * @return java.util.Date
	 */
	public java.util.Date getValueAsDate(){
		return (java.util.Date)this.getValue();
	}

	/**
	 * Formats the value as yyyy-MM-dd in the local time zone, padding month and day, so March 5
	 * gives 2024-03-05.
	 */
	public String getUTCString()
	{
		String UTC="";
		java.util.Date thisdate=(java.util.Date)this.getValue();
		java.util.Calendar cl=java.util.Calendar.getInstance();
		cl.setTime(thisdate);
		String month=String.valueOf(cl.get(Calendar.MONTH)+1);
		if(month.trim().length()==1)
			month="0"+month.trim();
		String day=String.valueOf(cl.get(Calendar.DAY_OF_MONTH));
		if(day.trim().length()==1)
			day="0"+day.trim();

		UTC=cl.get(Calendar.YEAR)+"-"+month+"-"+day;

		return UTC;
	}

	// Variables declaration - do not modify
	BasicArrowButton  bab = new BasicArrowButton(SwingConstants.SOUTH );
	// End of variables declaration

}
