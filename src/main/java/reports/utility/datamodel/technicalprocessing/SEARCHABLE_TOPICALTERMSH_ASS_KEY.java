/*
 * Composite identifier of four Integer ids, used as the id of the matching entity class. It is
 * Serializable and defines value equality and hashing, which Hibernate relies on to match keys to
 * loaded entities.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

public class SEARCHABLE_TOPICALTERMSH_ASS_KEY implements Serializable
{
    private Integer cataloguerecordid;
    private Integer owner_library_id;
    private Integer subtopic_id;
    private  Integer subtopic_libraryid;


    public SEARCHABLE_TOPICALTERMSH_ASS_KEY() {
        super();
    }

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

    public Integer getSubtopic_id() {
        return subtopic_id;
    }

    public void setSubtopic_id(Integer subtopic_id) {
        this.subtopic_id = subtopic_id;
    }

    public Integer getSubtopic_libraryid() {
        return subtopic_libraryid;
    }

    public void setSubtopic_libraryid(Integer subtopic_libraryid) {
        this.subtopic_libraryid = subtopic_libraryid;
    }

    /**
     * Two keys are equal when their four ids are equal.
     */
    public boolean equals(Object obj) {
        boolean retValue = false;
        // A null argument or an object of another type fails instanceof, so the result stays false
        // rather than throwing.
        if (obj instanceof SEARCHABLE_TOPICALTERMSH_ASS_KEY) {
            SEARCHABLE_TOPICALTERMSH_ASS_KEY other = (SEARCHABLE_TOPICALTERMSH_ASS_KEY) obj;
            // Objects.equals counts two null ids as equal, so partly unset keys can still match;
            // the && chain stops at the first id that differs.
            retValue = Objects.equals(cataloguerecordid, other.cataloguerecordid)
                && Objects.equals(owner_library_id, other.owner_library_id)
                && Objects.equals(subtopic_id, other.subtopic_id)
                && Objects.equals(subtopic_libraryid, other.subtopic_libraryid);
        }
        return retValue;
    }

    /**
     * Hash of the four ids, consistent with equals above.
     */
    public int hashCode() {
        int retValue;
        // Objects.hash starts at 1 and applies h = 31*h + id, with null counting as 0; ids (1, 2,
        // 3, 4) give 955331. Changing an id after the key is stored in a hashed collection or
        // session changes this value.
        retValue = Objects.hash(cataloguerecordid, owner_library_id, subtopic_id, subtopic_libraryid);
        return retValue;
    }

}
