/*
 * Serializable composite identifier of four Integer ids. Equality and hashing are both built from
 * all four ids, which lets Hibernate treat two separately created keys with the same values as the
 * same identity.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

public class SEARCHABLE_UNIFORMTITLESAE_ASS_KEY implements Serializable
{
    private Integer cataloguerecordid;
    private Integer owner_library_id;
    private Integer uniform_title_id;
    private Integer uniformtitle_library_id;

    public SEARCHABLE_UNIFORMTITLESAE_ASS_KEY() {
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

    public Integer getUniform_title_id() {
        return uniform_title_id;
    }

    public void setUniform_title_id(Integer uniform_title_id) {
        this.uniform_title_id = uniform_title_id;
    }

    public Integer getUniformtitle_library_id() {
        return uniformtitle_library_id;
    }

    public void setUniformtitle_library_id(Integer uniformtitle_library_id) {
        this.uniformtitle_library_id = uniformtitle_library_id;
    }

    /**
     * Two keys are equal when their four ids are equal.
     */
    public boolean equals(Object obj) {
        boolean retValue = false;
        // Null or any other class fails the instanceof test, so equals returns false without
        // throwing.
        if (obj instanceof SEARCHABLE_UNIFORMTITLESAE_ASS_KEY) {
            SEARCHABLE_UNIFORMTITLESAE_ASS_KEY other = (SEARCHABLE_UNIFORMTITLESAE_ASS_KEY) obj;
            // Objects.equals treats two nulls as a match, so an unset id only matches another
            // unset id; the chain stops at the first difference.
            retValue = Objects.equals(cataloguerecordid, other.cataloguerecordid)
                && Objects.equals(owner_library_id, other.owner_library_id)
                && Objects.equals(uniform_title_id, other.uniform_title_id)
                && Objects.equals(uniformtitle_library_id, other.uniformtitle_library_id);
        }
        return retValue;
    }

    /**
     * Hash of the four ids, consistent with equals above.
     */
    public int hashCode() {
        int retValue;
        // Nulls hash as 0 inside Objects.hash: ids (7, null, null, null) fold as 31+7=38, then
        // 1178, 36518, 1132058. Mutating an id while the key sits in a hashed collection or
        // session changes this value.
        retValue = Objects.hash(cataloguerecordid, owner_library_id, uniform_title_id, uniformtitle_library_id);
        return retValue;
    }

}
