/*
 * A plain data holder with no behaviour: a vendor name and a composite key object, both null until
 * set, since no constructor fills them.
 */
package reports.utility.datamodel.administration;

/**
 * A vendor of a library, keyed by ADM_CO_VENDOR_KEY.
 */
public class ADM_CO_VENDOR {

    private String name;
    private ADM_CO_VENDOR_KEY primaryKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ADM_CO_VENDOR_KEY getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(ADM_CO_VENDOR_KEY primaryKey) {
        this.primaryKey = primaryKey;
    }
}
