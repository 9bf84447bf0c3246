/*
 * The fields have getters but no setters, and primaryKey has neither, so nothing in this class
 * assigns them. They stay null unless filled by field access.
 */
package reports.utility.datamodel.sm;

import java.sql.Timestamp;

/**
 * One registered issue of a subscription, identified by primaryKey.
 */
public class SM_REGISTRATION {

	private String enum_chron;

	private String issue_no;

	/**
	 * A Timestamp, so the time of day is kept along with the date.
	 */
	private Timestamp expected_date;

	private Integer issue_year;

	private String iss_details;

	private String issue_type;

	private SM_REGISTRATION_KEY primaryKey;

	public String getEnum_chron() {
		return enum_chron;
	}

	public String getIssue_no() {
		return issue_no;
	}

	public Timestamp getExpected_date() {
		return expected_date;
	}

	public Integer getIssue_year() {
		return issue_year;
	}

	public String getIss_details() {
		return iss_details;
	}

	public String getIssue_type() {
		return issue_type;
	}

}
