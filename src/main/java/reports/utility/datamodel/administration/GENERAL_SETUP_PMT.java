/*
 * A per-library settings bean whose numeric fields are boxed Integers, so an unset column arrives
 * as null and unboxing it throws NullPointerException. GENERAL_SETUP_PMT_MANAGER fetches it with
 * session.get, which gives null when the library has no row.
 */
package reports.utility.datamodel.administration;

/**
 * The circulation setup of a library: when notices are sent, keyed by GENERAL_SETUP_PMT_KEY.
 */
public class GENERAL_SETUP_PMT {

    /**
     * A String rather than a boolean; this class checks none of its values.
     */
    private String send_notice;
    private Integer max_odn;
    private Integer first_odn_after;
    private Integer interval_odn;
    private Integer renew_days;
    private GENERAL_SETUP_PMT_KEY primaryKey;

    public String getSend_notice() {
        return send_notice;
    }

    public void setSend_notice(String send_notice) {
        this.send_notice = send_notice;
    }

    public Integer getMax_odn() {
        return max_odn;
    }

    public void setMax_odn(Integer max_odn) {
        this.max_odn = max_odn;
    }

    public Integer getFirst_odn_after() {
        return first_odn_after;
    }

    public void setFirst_odn_after(Integer first_odn_after) {
        this.first_odn_after = first_odn_after;
    }

    public Integer getInterval_odn() {
        return interval_odn;
    }

    public void setInterval_odn(Integer interval_odn) {
        this.interval_odn = interval_odn;
    }

    public Integer getRenew_days() {
        return renew_days;
    }

    public void setRenew_days(Integer renew_days) {
        this.renew_days = renew_days;
    }

    public GENERAL_SETUP_PMT_KEY getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(GENERAL_SETUP_PMT_KEY primaryKey) {
        this.primaryKey = primaryKey;
    }
}
