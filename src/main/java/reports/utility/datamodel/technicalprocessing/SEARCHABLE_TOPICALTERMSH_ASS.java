/*
 * Entity whose only state is its four-id composite key, so a row is identified and loaded entirely
 * through that key.
 */
package reports.utility.datamodel.technicalprocessing;

public class SEARCHABLE_TOPICALTERMSH_ASS {
    private SEARCHABLE_TOPICALTERMSH_ASS_KEY primaryKey;

    public SEARCHABLE_TOPICALTERMSH_ASS() {
        super();
    }

    public SEARCHABLE_TOPICALTERMSH_ASS_KEY getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(SEARCHABLE_TOPICALTERMSH_ASS_KEY primaryKey) {
        this.primaryKey = primaryKey;
    }
}
