package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;

/**
 * Two-part Integer identifier, Serializable as Hibernate composite ids require.
 */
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
     * Inherited identity equality. Keys with equal values are unequal unless they are the same
     * instance.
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
