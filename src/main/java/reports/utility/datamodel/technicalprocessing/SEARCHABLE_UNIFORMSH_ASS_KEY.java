/*
 * Composite identifier of four Integer ids that keys the matching entity. It is Serializable and
 * gives value equality and hashing, so two separately built keys with the same ids find the same
 * row.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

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
     * Two keys are equal when their four ids are equal.
     */
    public boolean equals(Object obj) {
        boolean retValue = false;
        // Null or a different type fails instanceof, leaving the result false with no exception.
        if (obj instanceof SEARCHABLE_UNIFORMSH_ASS_KEY) {
            SEARCHABLE_UNIFORMSH_ASS_KEY other = (SEARCHABLE_UNIFORMSH_ASS_KEY) obj;
            // Each id pair is compared with Objects.equals, so null equals null; evaluation ends
            // at the first pair that differs.
            retValue = Objects.equals(cataloguerecordid, other.cataloguerecordid)
                && Objects.equals(owner_library_id, other.owner_library_id)
                && Objects.equals(subuniformtitle_libraryid, other.subuniformtitle_libraryid)
                && Objects.equals(subuniformtitle_id, other.subuniformtitle_id);
        }
        return retValue;
    }

    /**
     * Hash of the four ids, consistent with equals above.
     */
    public int hashCode() {
        int retValue;
        // The hash depends on argument order: 1 folded through h = 31*h + id gives 954305 for ids
        // (1, 1, 1, 1), and nulls count as 0. Equal keys under equals always produce the same
        // value, but an id changed after insertion into a hashed collection makes the key
        // unfindable there.
        retValue = Objects.hash(cataloguerecordid, owner_library_id, subuniformtitle_libraryid, subuniformtitle_id);
        return retValue;
    }

}
