/*
 * Holds a record of two copy counts plus an entry id and entry timestamp, with its key kept in a
 * separate SM_SUBSCRIPTION_FAMILY_KEY object. Each getter and setter returns or assigns one field
 * directly, and every field starts null.
 */
package reports.utility.datamodel.sm;

import java.sql.Timestamp;

public class SM_SUBSCRIPTION_FAMILY {

	/**
	 * This field and no_of_bound_copies are Integers, so null, zero and negative values are all
	 * kept as given. Nothing checks one count against the other.
	 */
	private Integer no_of_copies;

	private Integer no_of_bound_copies;

	private String entry_id;

	private Timestamp entry_date;

	private SM_SUBSCRIPTION_FAMILY_KEY primaryKey;

	public Integer getNo_of_copies() {
		return no_of_copies;
	}

	public void setNo_of_copies(Integer no_of_copies) {
		this.no_of_copies = no_of_copies;
	}

	public Integer getNo_of_bound_copies() {
		return no_of_bound_copies;
	}

	public void setNo_of_bound_copies(Integer no_of_bound_copies) {
		this.no_of_bound_copies = no_of_bound_copies;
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

	public SM_SUBSCRIPTION_FAMILY_KEY getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(SM_SUBSCRIPTION_FAMILY_KEY primaryKey) {
		this.primaryKey = primaryKey;
	}


}
