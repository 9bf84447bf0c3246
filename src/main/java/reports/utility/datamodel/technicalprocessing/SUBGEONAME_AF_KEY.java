package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;

/**
 * Two-part Integer identifier, Serializable as Hibernate composite ids require.
 */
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
     * Inherited identity equality. Equal field values do not make two keys equal.
     */
    public boolean equals(Object obj) {
        boolean retValue;
        retValue = super.equals(obj);
        return retValue;
    }

    /**
     * Identity hash, consistent with equals above.
     */
    public int hashCode() {
        int retValue;
        retValue = super.hashCode();
        return retValue;
    }

}
