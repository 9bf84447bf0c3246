/*
 * Holds one subscription record as a flat set of private fields. Each field is read and written
 * through a matching getter and setter that returns or assigns it with no check, conversion or
 * copying. Numbers and dates use wrapper types and java.sql.Timestamp, so any field can be null.
 * The two-part key lives in a separate SM_SUBSCRIPTION_KEY object held in primaryKey, not among
 * the flat fields. No method reads any other field, so setters may be called in any order and a
 * partly filled object is never rejected.
 */
package reports.utility.datamodel.sm;

import java.sql.Timestamp;

/**
 * Declares no constructor, so the implicit public no-argument one is the only way to create it.
 * Every field is null until its setter runs.
 */
public class SM_SUBSCRIPTION {
	
	/**
	 * Integer rather than int, so a missing value stays null. Unboxing it, as in int id =
	 * getCataloguerecordid(), throws NullPointerException if it was never set.
	 */
	private Integer cataloguerecordid;

	private Integer owner_library_id;

	private Integer prev_subscription_id;

	private Integer subscription_to_start_year;

	private Integer order_no;

	/**
	 * Single-precision Float. A value such as 0.1 is held as roughly 0.100000001, so totals built
	 * by adding many amounts can drift by small fractions.
	 */
	private Float amount;

	/**
	 * Kept as a separate free-form String. Nothing in this class ties it to amount or checks its
	 * format.
	 */
	private String currency_code;

	private Integer subscription_period;

	private String index_title_page_status;

	/**
	 * Timestamp is mutable and the setter keeps the caller's reference. Calling setTime on the
	 * passed object later also changes what the getter returns.
	 */
	private Timestamp possible_date_of_first_issue;

	private String frequency;

	private String excluded_term;

	private String status;

	private String cancel_reason;

	private String entry_id;

	private Timestamp entry_date;

	private String regularity;

	/**
	 * This field and the two after it are plain Integers with no range or sign check. Zero and
	 * negative values are stored exactly as given.
	 */
	private Integer no_of_claims;

	private Integer claim_no_days_after_prediction;

	private Integer days_between_claims;

	private String volume_no_type;

	private String issue_no_resets;

	/**
	 * Float, unlike the Integer counts around it, so a fractional value such as 1.5 can be stored.
	 */
	private Float volumes_per_year;

	private String eserial;

	private String binding_required;

	private Integer issues_per_volume;

	private String issue_no_type;

	private Integer bind_type_id;

	private String spine_title;

	private String title;

	private String issn;

	private String publisher;

	private String subscription_mode;

	/**
	 * The start and end volume and issue numbers are Strings while their years are Integers. Text
	 * such as 12A therefore fits, but compareTo on two of them is lexical, so "10" sorts before
	 * "9".
	 */
	private String start_volume_number;

	private String start_issue_number;

	private Integer start_issue_year;

	private String end_volume_number;

	private String end_issue_number;

	private Integer end_issue_year;

	private String publisher_url;

	/**
	 * The seven position_ fields are all free-form Strings. No shared format or allowed set of
	 * values is enforced here.
	 */
	private String position_spinetitle;

	private String position_volumenumber;

	private String position_year;

	private String position_month;

	private String position_libraryname;

	private String position_issuenumber;

	private String position_callnumber;

	private String call_number;

	private Integer physical_issues_in_bound;

	private String claim_to_ven_pub;

	private String pub_address;

	private String pub_email_id;

	private String pub_subscription_id;

	/**
	 * Like amount, this field and exp_arr_time are single-precision Float values that may be null.
	 */
	private Float security_deposit;

	private Float exp_arr_time;

	private String pub_country;

	private Integer vendor_id;

	/**
	 * A Timestamp stored by reference, so the same sharing rule as possible_date_of_first_issue
	 * applies.
	 */
	private Timestamp latest_renew_date;

	/**
	 * This field and gratis_status are plain Strings, so any text can be stored. No fixed set of
	 * allowed values is enforced here.
	 */
	private String auto_renew;

	private String gratis_status;

	private String gratis_text;

	/**
	 * Starts null, so getPrimaryKey().getSubscription_id() throws NullPointerException until
	 * setPrimaryKey has run. The key object is shared, not copied, so changing its fields through
	 * any holder changes what this record reports.
	 */
	private SM_SUBSCRIPTION_KEY primaryKey;

	public Integer getCataloguerecordid() {
		return cataloguerecordid;
	}


	public void setCataloguerecordid(Integer cataloguerecordid) {
		this.cataloguerecordid = cataloguerecordid;
	}


	public Integer getOwner_library_id() {
		return owner_library_id;
	}


	public void setOwner_library_id(Integer owner_library_id) {
		this.owner_library_id = owner_library_id;
	}


	public Integer getPrev_subscription_id() {
		return prev_subscription_id;
	}


	public void setPrev_subscription_id(Integer prev_subscription_id) {
		this.prev_subscription_id = prev_subscription_id;
	}


	public Integer getSubscription_to_start_year() {
		return subscription_to_start_year;
	}


	public void setSubscription_to_start_year(Integer subscription_to_start_year) {
		this.subscription_to_start_year = subscription_to_start_year;
	}


	/**
	 * Returns the boxed Integer. Comparing two results with == checks identity, which holds for
	 * small cached values such as 100 but can be false for equal values such as 1000; use equals
	 * instead.
	 */
	public Integer getOrder_no() {
		return order_no;
	}


	public void setOrder_no(Integer order_no) {
		this.order_no = order_no;
	}


	public Float getAmount() {
		// Returns the boxed Float itself. Compare amounts with equals or floatValue, since ==
		// between two Float objects compares references and can be false for equal values such as
		// 5.0f.
		return amount;
	}


	public void setAmount(Float amount) {
		this.amount = amount;
	}


	public String getCurrency_code() {
		return currency_code;
	}


	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}


	public Integer getSubscription_period() {
		return subscription_period;
	}


	public void setSubscription_period(Integer subscription_period) {
		this.subscription_period = subscription_period;
	}


	public String getIndex_title_page_status() {
		return index_title_page_status;
	}


	public void setIndex_title_page_status(String index_title_page_status) {
		this.index_title_page_status = index_title_page_status;
	}


	/**
	 * Hands out the stored Timestamp itself rather than a copy. Mutating the result alters this
	 * record's value too.
	 */
	public Timestamp getPossible_date_of_first_issue() {
		return possible_date_of_first_issue;
	}


	public void setPossible_date_of_first_issue(Timestamp possible_date_of_first_issue) {
		this.possible_date_of_first_issue = possible_date_of_first_issue;
	}


	public String getFrequency() {
		return frequency;
	}


	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}


	public String getExcluded_term() {
		return excluded_term;
	}


	public void setExcluded_term(String excluded_term) {
		this.excluded_term = excluded_term;
	}


	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public String getCancel_reason() {
		return cancel_reason;
	}


	public void setCancel_reason(String cancel_reason) {
		this.cancel_reason = cancel_reason;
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


	public String getRegularity() {
		return regularity;
	}


	public void setRegularity(String regularity) {
		this.regularity = regularity;
	}


	public Integer getNo_of_claims() {
		return no_of_claims;
	}


	/**
	 * No bounds check, so null, zero or negative values are kept as passed.
	 */
	public void setNo_of_claims(Integer no_of_claims) {
		this.no_of_claims = no_of_claims;
	}


	public Integer getClaim_no_days_after_prediction() {
		return claim_no_days_after_prediction;
	}


	public void setClaim_no_days_after_prediction(Integer claim_no_days_after_prediction) {
		this.claim_no_days_after_prediction = claim_no_days_after_prediction;
	}


	public Integer getDays_between_claims() {
		return days_between_claims;
	}


	public void setDays_between_claims(Integer days_between_claims) {
		this.days_between_claims = days_between_claims;
	}


	public String getVolume_no_type() {
		return volume_no_type;
	}


	public void setVolume_no_type(String volume_no_type) {
		this.volume_no_type = volume_no_type;
	}


	public String getIssue_no_resets() {
		return issue_no_resets;
	}


	public void setIssue_no_resets(String issue_no_resets) {
		this.issue_no_resets = issue_no_resets;
	}


	public Float getVolumes_per_year() {
		return volumes_per_year;
	}


	public void setVolumes_per_year(Float volumes_per_year) {
		this.volumes_per_year = volumes_per_year;
	}


	public String getEserial() {
		return eserial;
	}


	public void setEserial(String eserial) {
		this.eserial = eserial;
	}


	public String getBinding_required() {
		return binding_required;
	}


	public void setBinding_required(String binding_required) {
		this.binding_required = binding_required;
	}


	public Integer getIssues_per_volume() {
		return issues_per_volume;
	}


	public void setIssues_per_volume(Integer issues_per_volume) {
		this.issues_per_volume = issues_per_volume;
	}


	public String getIssue_no_type() {
		return issue_no_type;
	}


	public void setIssue_no_type(String issue_no_type) {
		this.issue_no_type = issue_no_type;
	}


	public Integer getBind_type_id() {
		return bind_type_id;
	}


	public void setBind_type_id(Integer bind_type_id) {
		this.bind_type_id = bind_type_id;
	}


	public String getSpine_title() {
		return spine_title;
	}


	public void setSpine_title(String spine_title) {
		this.spine_title = spine_title;
	}


	public String getTitle() {
		return title;
	}


	/**
	 * Stores the String as given. Null and the empty string are both accepted and stay distinct.
	 */
	public void setTitle(String title) {
		this.title = title;
	}


	public String getIssn() {
		return issn;
	}


	/**
	 * No format check is made, so any String, including null, is accepted.
	 */
	public void setIssn(String issn) {
		this.issn = issn;
	}


	public String getPublisher() {
		return publisher;
	}


	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}


	public String getSubscription_mode() {
		return subscription_mode;
	}


	public void setSubscription_mode(String subscription_mode) {
		this.subscription_mode = subscription_mode;
	}


	public String getStart_volume_number() {
		return start_volume_number;
	}


	public void setStart_volume_number(String start_volume_number) {
		this.start_volume_number = start_volume_number;
	}


	public String getStart_issue_number() {
		return start_issue_number;
	}


	public void setStart_issue_number(String start_issue_number) {
		this.start_issue_number = start_issue_number;
	}


	public Integer getStart_issue_year() {
		return start_issue_year;
	}


	public void setStart_issue_year(Integer start_issue_year) {
		this.start_issue_year = start_issue_year;
	}


	public String getEnd_volume_number() {
		return end_volume_number;
	}


	public void setEnd_volume_number(String end_volume_number) {
		this.end_volume_number = end_volume_number;
	}


	public String getEnd_issue_number() {
		return end_issue_number;
	}


	public void setEnd_issue_number(String end_issue_number) {
		this.end_issue_number = end_issue_number;
	}


	public Integer getEnd_issue_year() {
		return end_issue_year;
	}


	public void setEnd_issue_year(Integer end_issue_year) {
		this.end_issue_year = end_issue_year;
	}


	public String getPublisher_url() {
		return publisher_url;
	}


	public void setPublisher_url(String publisher_url) {
		this.publisher_url = publisher_url;
	}


	public String getPosition_spinetitle() {
		return position_spinetitle;
	}


	public void setPosition_spinetitle(String position_spinetitle) {
		this.position_spinetitle = position_spinetitle;
	}


	public String getPosition_volumenumber() {
		return position_volumenumber;
	}


	public void setPosition_volumenumber(String position_volumenumber) {
		this.position_volumenumber = position_volumenumber;
	}


	public String getPosition_year() {
		return position_year;
	}


	public void setPosition_year(String position_year) {
		this.position_year = position_year;
	}


	public String getPosition_month() {
		return position_month;
	}


	public void setPosition_month(String position_month) {
		this.position_month = position_month;
	}


	public String getPosition_libraryname() {
		return position_libraryname;
	}


	public void setPosition_libraryname(String position_libraryname) {
		this.position_libraryname = position_libraryname;
	}


	public String getPosition_issuenumber() {
		return position_issuenumber;
	}


	public void setPosition_issuenumber(String position_issuenumber) {
		this.position_issuenumber = position_issuenumber;
	}


	public String getPosition_callnumber() {
		return position_callnumber;
	}


	public void setPosition_callnumber(String position_callnumber) {
		this.position_callnumber = position_callnumber;
	}


	public String getCall_number() {
		return call_number;
	}


	public void setCall_number(String call_number) {
		this.call_number = call_number;
	}


	public Integer getPhysical_issues_in_bound() {
		return physical_issues_in_bound;
	}


	public void setPhysical_issues_in_bound(Integer physical_issues_in_bound) {
		this.physical_issues_in_bound = physical_issues_in_bound;
	}


	public String getClaim_to_ven_pub() {
		return claim_to_ven_pub;
	}


	public void setClaim_to_ven_pub(String claim_to_ven_pub) {
		this.claim_to_ven_pub = claim_to_ven_pub;
	}


	public String getPub_address() {
		return pub_address;
	}


	public void setPub_address(String pub_address) {
		this.pub_address = pub_address;
	}


	public String getPub_email_id() {
		return pub_email_id;
	}


	public void setPub_email_id(String pub_email_id) {
		this.pub_email_id = pub_email_id;
	}


	public String getPub_subscription_id() {
		return pub_subscription_id;
	}


	public void setPub_subscription_id(String pub_subscription_id) {
		this.pub_subscription_id = pub_subscription_id;
	}


	public Float getSecurity_deposit() {
		return security_deposit;
	}


	public void setSecurity_deposit(Float security_deposit) {
		this.security_deposit = security_deposit;
	}


	public Float getExp_arr_time() {
		return exp_arr_time;
	}


	public void setExp_arr_time(Float exp_arr_time) {
		this.exp_arr_time = exp_arr_time;
	}


	public String getPub_country() {
		return pub_country;
	}


	public void setPub_country(String pub_country) {
		this.pub_country = pub_country;
	}


	public Integer getVendor_id() {
		return vendor_id;
	}


	public void setVendor_id(Integer vendor_id) {
		this.vendor_id = vendor_id;
	}


	/**
	 * Returns the live Timestamp reference, so callers that change it change this record.
	 */
	public Timestamp getLatest_renew_date() {
		return latest_renew_date;
	}


	public void setLatest_renew_date(Timestamp latest_renew_date) {
		this.latest_renew_date = latest_renew_date;
	}


	public String getAuto_renew() {
		return auto_renew;
	}


	public void setAuto_renew(String auto_renew) {
		this.auto_renew = auto_renew;
	}


	public String getGratis_status() {
		return gratis_status;
	}


	public void setGratis_status(String gratis_status) {
		this.gratis_status = gratis_status;
	}


	public String getGratis_text() {
		return gratis_text;
	}


	public void setGratis_text(String gratis_text) {
		this.gratis_text = gratis_text;
	}


	public SM_SUBSCRIPTION_KEY getPrimaryKey() {
		return primaryKey;
	}


	/**
	 * Accepts null, which returns the record to its unkeyed state. A non-null key is stored by
	 * reference, not copied.
	 */
	public void setPrimaryKey(SM_SUBSCRIPTION_KEY primaryKey) {
		this.primaryKey = primaryKey;
	}

}
