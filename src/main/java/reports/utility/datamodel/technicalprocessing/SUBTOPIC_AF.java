/*
 * Holds a topic string, a note and the approving library and patron ids, identified by a two-id
 * composite key that the manager in this package uses for loading.
 */
package reports.utility.datamodel.technicalprocessing;

public class SUBTOPIC_AF {

    private String topic;
    private String note;
    /**
     * Approver identity is split across an Integer library id and a String patron id; both are
     * kept as given, with no checks.
     */
    private Integer approvers_library_id;
    private String approvers_patron_id;
    /**
     * The key's equals compares its two ids.
     */
    private SUBTOPIC_AF_KEY primaryKey;

    /**
     * Creates an instance with every field null, including the key; Hibernate needs this
     * no-argument form to instantiate the entity.
     */
    public SUBTOPIC_AF() {
        super();
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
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

    public SUBTOPIC_AF_KEY getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(SUBTOPIC_AF_KEY primaryKey) {
        this.primaryKey = primaryKey;
    }
}
