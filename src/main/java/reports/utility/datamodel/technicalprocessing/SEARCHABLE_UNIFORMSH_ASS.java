/*
 * Entity that carries nothing but its four-id composite key, so identity and lookup both go
 * through that key object.
 */
package reports.utility.datamodel.technicalprocessing;

public class SEARCHABLE_UNIFORMSH_ASS
{
    private SEARCHABLE_UNIFORMSH_ASS_KEY primaryKey;

    public SEARCHABLE_UNIFORMSH_ASS() {
        super();
    }

    public SEARCHABLE_UNIFORMSH_ASS_KEY getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(SEARCHABLE_UNIFORMSH_ASS_KEY primaryKey) {
        this.primaryKey = primaryKey;
    }
}
