package reports.utility.datamodel.administration;

import java.io.Serializable;

/**
 * Transaction id and library id, Serializable as Hibernate composite ids require.
 */
public class CIR_TRANSACTION_KEY implements Serializable
{
    /**
     * ta_id alone does not name a loan; the pair with library_id does, and CIR_ODN_KEY repeats
     * both.
     */
    private Integer ta_id;
    private Integer library_id;

    public Integer getTa_id() {
        return ta_id;
    }

    public void setTa_id(Integer ta_id) {
        this.ta_id = ta_id;
    }

    public Integer getLibrary_id() {
        return library_id;
    }

    public void setLibrary_id(Integer library_id) {
        this.library_id = library_id;
    }
}
