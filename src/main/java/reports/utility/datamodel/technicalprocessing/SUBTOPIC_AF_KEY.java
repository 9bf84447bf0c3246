package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;

/**
 * Two-part Integer identifier, Serializable as Hibernate composite ids require.
 */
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
     * Identity equality only. Separately built keys with the same values are unequal.
     */
    public boolean equals(Object obj) {
        boolean retValue;
        retValue = super.equals(obj);
        return retValue;
    }

    /**
     * Identity hash, matching the inherited equals.
     */
    public int hashCode() {
        int retValue;
        retValue = super.hashCode();
        return retValue;
    }

}
