/*
 * Serializable composite key of two Integer ids whose equals and hashCode both use those two ids,
 * letting Hibernate match equal keys to one entity.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

public class SUBTOPIC_AF_KEY implements Serializable
{
    private Integer subtopic_id;
    private Integer library_id;

    public SUBTOPIC_AF_KEY() {
        super();
    }

    public Integer getSubtopic_id() {
        return subtopic_id;
    }

    public void setSubtopic_id(Integer subtopic_id) {
        this.subtopic_id = subtopic_id;
    }

    public Integer getLibrary_id() {
        return library_id;
    }

    public void setLibrary_id(Integer library_id) {
        this.library_id = library_id;
    }

    /**
     * Two keys are equal when their two ids are equal.
     */
    public boolean equals(Object obj) {
        boolean retValue = false;
        // Null or another type fails instanceof, so the method returns false.
        if (obj instanceof SUBTOPIC_AF_KEY) {
            SUBTOPIC_AF_KEY other = (SUBTOPIC_AF_KEY) obj;
            // Objects.equals makes a null id equal only to another null id.
            retValue = Objects.equals(subtopic_id, other.subtopic_id)
                && Objects.equals(library_id, other.library_id);
        }
        return retValue;
    }

    /**
     * Hash of the two ids, consistent with equals above.
     */
    public int hashCode() {
        int retValue;
        // Nulls hash as 0, so ids (0, 0) and (null, null) both give 31*(31 + 0) + 0 = 961 even
        // though equals tells them apart.
        retValue = Objects.hash(subtopic_id, library_id);
        return retValue;
    }

}
