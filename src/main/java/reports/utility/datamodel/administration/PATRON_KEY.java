package reports.utility.datamodel.administration;

import java.io.Serializable;

/**
 * Patron id and library id, Serializable as Hibernate composite ids require.
 */
public class PATRON_KEY implements Serializable
{
    /**
     * Text patron id plus Integer library id; no equals or hashCode is declared, so equality is
     * object identity.
     */
    private String patron_id;
    private Integer library_id;

    public String getPatron_id() {
        return patron_id;
    }

    public void setPatron_id(String patron_id) {
        this.patron_id = patron_id;
    }

    public Integer getLibrary_id() {
        return library_id;
    }

    public void setLibrary_id(Integer library_id) {
        this.library_id = library_id;
    }
}
