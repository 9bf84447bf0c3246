/*
 * Entity holding only its four-id composite key; it has no other columns, so everything about it
 * is reached through that key.
 */
package reports.utility.datamodel.technicalprocessing;

public class SEARCHABLE_UNIFORMTITLESAE_ASS {
    private SEARCHABLE_UNIFORMTITLESAE_ASS_KEY primaryKey;

    public SEARCHABLE_UNIFORMTITLESAE_ASS() {
        super();
    }

    public SEARCHABLE_UNIFORMTITLESAE_ASS_KEY getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(SEARCHABLE_UNIFORMTITLESAE_ASS_KEY primaryKey) {
        this.primaryKey = primaryKey;
    }
}
