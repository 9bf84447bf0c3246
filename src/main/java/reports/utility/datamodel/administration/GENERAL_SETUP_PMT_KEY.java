package reports.utility.datamodel.administration;

import java.io.Serializable;

/**
 * The library id, Serializable as Hibernate composite ids require.
 */
public class GENERAL_SETUP_PMT_KEY implements Serializable
{
    /**
     * The only field; a library has at most one setup row.
     */
    private Integer library_id;

    public Integer getLibrary_id() {
        return library_id;
    }

    public void setLibrary_id(Integer library_id) {
        this.library_id = library_id;
    }
}
