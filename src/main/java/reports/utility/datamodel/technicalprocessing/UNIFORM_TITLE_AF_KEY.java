/*
 * Serializable composite key of two Integer ids. Equality and hashing both use the pair, so
 * Hibernate resolves any equal key to the same entity.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

public class UNIFORM_TITLE_AF_KEY implements Serializable
{
    private Integer uniform_title_id;
    private Integer library_id;

    public UNIFORM_TITLE_AF_KEY() {
        super();
    }

    public Integer getUniform_title_id() {
        return uniform_title_id;
    }

    public void setUniform_title_id(Integer uniform_title_id) {
        this.uniform_title_id = uniform_title_id;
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
        // A null or differently typed argument fails instanceof and gives false.
        if (obj instanceof UNIFORM_TITLE_AF_KEY) {
            UNIFORM_TITLE_AF_KEY other = (UNIFORM_TITLE_AF_KEY) obj;
            // Objects.equals counts two null ids as equal, so unset keys match one another.
            retValue = Objects.equals(uniform_title_id, other.uniform_title_id)
                && Objects.equals(library_id, other.library_id);
        }
        return retValue;
    }

    /**
     * Hash of the two ids, consistent with equals above.
     */
    public int hashCode() {
        int retValue;
        // Objects.hash returns 31*(31 + first) + second with nulls as 0; ids (12, 3) give 31*43 +
        // 3 = 1336.
        retValue = Objects.hash(uniform_title_id, library_id);
        return retValue;
    }

}
