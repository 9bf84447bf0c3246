package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;

/**
 * Composite identifier of four Integer columns, Serializable as Hibernate requires for composite
 * ids.
 */
public class SEARCHABLE_UNIFORMSH_ASS_KEY implements Serializable
{
    private Integer cataloguerecordid;
    private Integer owner_library_id;
    private Integer subuniformtitle_libraryid;
    private Integer subuniformtitle_id;

    public SEARCHABLE_UNIFORMSH_ASS_KEY() {
        super();
    }

    public Integer getCataloguerecordid() {
        return cataloguerecordid;
    }

    public void setCataloguerecordid(Integer cataloguerecordid) {
        this.cataloguerecordid = cataloguerecordid;
    }

    public Integer getOwner_library_id() {
        return owner_library_id;
    }

    public void setOwner_library_id(Integer owner_library_id) {
        this.owner_library_id = owner_library_id;
    }

    public Integer getSubuniformtitle_libraryid() {
        return subuniformtitle_libraryid;
    }

    public void setSubuniformtitle_libraryid(Integer subuniformtitle_libraryid) {
        this.subuniformtitle_libraryid = subuniformtitle_libraryid;
    }

    public Integer getSubuniformtitle_id() {
        return subuniformtitle_id;
    }

    public void setSubuniformtitle_id(Integer subuniformtitle_id) {
        this.subuniformtitle_id = subuniformtitle_id;
    }

    /**
     * Inherited identity equality. Keys built separately with equal values never compare equal, so
     * compare them through their getters.
     */
    public boolean equals(Object obj) {
        boolean retValue;
        retValue = super.equals(obj);
        return retValue;
    }

    /**
     * Identity hash, consistent with equals above and independent of the four fields.
     */
    public int hashCode() {
        int retValue;
        retValue = super.hashCode();
        return retValue;
    }

}
