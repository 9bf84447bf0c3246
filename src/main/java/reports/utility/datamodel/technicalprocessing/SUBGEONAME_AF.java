/*
 * Holds a name string, a note and the approving library and patron ids under a two-id composite
 * key. Fields are set through setters; the manager in this package loads instances by key.
 */
package reports.utility.datamodel.technicalprocessing;

public class SUBGEONAME_AF {

        private String subgeoname;
    private String note;
    /**
     * The approver is identified by a pair of differently typed values: an Integer library id and
     * a String patron id.
     */
    private Integer approvers_library_id;
    private String approvers_patron_id;
    /**
     * The key's equals compares its two ids.
     */
    private SUBGEONAME_AF_KEY primaryKey;

    /**
     * Leaves every field null, the key included; Hibernate needs a no-argument constructor to
     * create the instance before filling it.
     */
    public SUBGEONAME_AF() {
        super();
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

    public SUBGEONAME_AF_KEY getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(SUBGEONAME_AF_KEY primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getSubgeoname() {
        return subgeoname;
    }

    public void setSubgeoname(String subgeoname) {
        this.subgeoname = subgeoname;
    }
}
