/*
 * Both parts are boxed Integers, so either can be null until its setter runs. The getters and
 * setters keep the underscored column-style names.
 */
package reports.utility.datamodel.administration;

import java.io.Serializable;

/**
 * Vendor id and library id, Serializable as Hibernate composite ids require.
 */
public class ADM_CO_VENDOR_KEY implements Serializable
{
    private Integer vendor_id;
    private Integer library_id;

    public Integer getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(Integer vendor_id) {
        this.vendor_id = vendor_id;
    }

    public Integer getLibrary_id() {
        return library_id;
    }

    public void setLibrary_id(Integer library_id) {
        this.library_id = library_id;
    }
}
