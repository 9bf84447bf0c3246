/*
 * Serializable two-id composite key with value equality and hashing, so the entity it keys can be
 * looked up by any equal key.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

public class SUBGEONAME_AF_KEY implements Serializable
{
    private Integer subgeoname_id;
    private Integer library_id;

    public SUBGEONAME_AF_KEY() {
        super();
    }

    public Integer getSubgeoname_id() {
        return subgeoname_id;
    }

    public void setSubgeoname_id(Integer subgeoname_id) {
        this.subgeoname_id = subgeoname_id;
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
        // A null or foreign-typed argument fails instanceof and yields false.
        if (obj instanceof SUBGEONAME_AF_KEY) {
            SUBGEONAME_AF_KEY other = (SUBGEONAME_AF_KEY) obj;
            // Objects.equals lets two null ids match each other.
            retValue = Objects.equals(subgeoname_id, other.subgeoname_id)
                && Objects.equals(library_id, other.library_id);
        }
        return retValue;
    }

    /**
     * Hash of the two ids, consistent with equals above.
     */
    public int hashCode() {
        int retValue;
        // Objects.hash computes 31*(31 + first) + second with nulls as 0; ids (5, 2) give 1118.
        retValue = Objects.hash(subgeoname_id, library_id);
        return retValue;
    }

}
