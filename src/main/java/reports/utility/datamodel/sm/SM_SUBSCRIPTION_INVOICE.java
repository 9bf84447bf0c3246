/*
 * Holds an invoice record: slip number, invoice and slip dates, a Float amount, several String
 * statuses, slip content, and entry id and date. Its key is kept in a separate
 * SM_SUBSCRIPTION_INVOICE_KEY object. Each getter and setter returns or assigns one field with no
 * check or copying, so every field can be null and starts null.
 */
package reports.utility.datamodel.sm;

import java.sql.Timestamp;

public class SM_SUBSCRIPTION_INVOICE {

	private String payslip_no;

	/**
	 * Both this and payslip_date are mutable Timestamps stored by reference. Changing a passed
	 * Timestamp later changes this record's dates as well.
	 */
	private Timestamp invoice_date;

	private Timestamp payslip_date;

	/**
	 * Single-precision Float that may be null. Values such as 0.1 are held only approximately, so
	 * exact sums need care.
	 */
	private Float amount;

	/**
	 * The status, print_status and email_status fields are free-form Strings. No allowed set of
	 * values is enforced here.
	 */
	private String status;

	private String payslip_content;

	private String print_status;

	private String email_status;

	private String entry_id;

	private Timestamp entry_date;

	/**
	 * Null until setPrimaryKey runs, so reading key parts through getPrimaryKey() before that
	 * throws NullPointerException.
	 */
	private SM_SUBSCRIPTION_INVOICE_KEY primaryKey;

	public String getPayslip_no() {
		return payslip_no;
	}

	public void setPayslip_no(String payslip_no) {
		this.payslip_no = payslip_no;
	}

	public Timestamp getInvoice_date() {
		return invoice_date;
	}

	public void setInvoice_date(Timestamp invoice_date) {
		this.invoice_date = invoice_date;
	}

	public Timestamp getPayslip_date() {
		return payslip_date;
	}

	public void setPayslip_date(Timestamp payslip_date) {
		this.payslip_date = payslip_date;
	}

	public Float getAmount() {
		return amount;
	}

	public void setAmount(Float amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPayslip_content() {
		return payslip_content;
	}

	public void setPayslip_content(String payslip_content) {
		this.payslip_content = payslip_content;
	}

	public String getPrint_status() {
		return print_status;
	}

	public void setPrint_status(String print_status) {
		this.print_status = print_status;
	}

	public String getEmail_status() {
		return email_status;
	}

	public void setEmail_status(String email_status) {
		this.email_status = email_status;
	}

	public String getEntry_id() {
		return entry_id;
	}

	public void setEntry_id(String entry_id) {
		this.entry_id = entry_id;
	}

	public Timestamp getEntry_date() {
		return entry_date;
	}

	public void setEntry_date(Timestamp entry_date) {
		this.entry_date = entry_date;
	}

	public SM_SUBSCRIPTION_INVOICE_KEY getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(SM_SUBSCRIPTION_INVOICE_KEY primaryKey) {
		this.primaryKey = primaryKey;
	}
	
}
