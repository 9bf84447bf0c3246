/*
 * Holds a title record: language code, title, version, date of work, note, series status and the
 * approving library and patron ids, identified by a two-id composite key. Instances are filled
 * through setters and loaded by key through the manager in this package.
 */
package reports.utility.datamodel.technicalprocessing;

public class UNIFORM_TITLE_AF {

    /**
     * Language code, title, version and date of work are all plain strings; nothing here parses or
     * validates them, so any format rules belong to whoever sets them.
     */
    private String language_code;
    private String title;
    private String version;
    private String date_of_work;
    private String note;
    /**
     * The approver is named by two values of different types, an Integer library id and a String
     * patron id.
     */
    private Integer approvers_library_id;
    private String approvers_patron_id;
    /**
     * Series status is stored as free text with no fixed set of values enforced here.
     */
    private String series_status;
    /**
     * The key's equals compares its two ids.
     */
    private UNIFORM_TITLE_AF_KEY primaryKey;


    /**
     * Leaves every field null, including the key; Hibernate needs a no-argument constructor to
     * build the entity before filling its fields.
     */
    public UNIFORM_TITLE_AF() {
        super();
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDate_of_work() {
        return date_of_work;
    }

    public void setDate_of_work(String date_of_work) {
        this.date_of_work = date_of_work;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getApprovers_library_id() {
        return approvers_library_id;
    }

    public void setApprovers_library_id(Integer approvers_library_id) {
        this.approvers_library_id = approvers_library_id;
    }

    public String getApprovers_patron_id() {
        return approvers_patron_id;
    }

    public void setApprovers_patron_id(String approvers_patron_id) {
        this.approvers_patron_id = approvers_patron_id;
    }

    public String getSeries_status() {
        return series_status;
    }

    public void setSeries_status(String series_status) {
        this.series_status = series_status;
    }

    public UNIFORM_TITLE_AF_KEY getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(UNIFORM_TITLE_AF_KEY primaryKey) {
        this.primaryKey = primaryKey;
    }
}
