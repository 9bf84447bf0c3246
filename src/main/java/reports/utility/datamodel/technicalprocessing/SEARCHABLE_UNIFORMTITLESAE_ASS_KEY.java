package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;

/**
 * Composite identifier of four Integer columns. It must stay Serializable to be usable as a
 * Hibernate composite id.
 */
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
     * Equality is object identity only. Two instances carrying identical ids are still unequal.
     */
    public boolean equals(Object obj) {
        boolean retValue;
        retValue = super.equals(obj);
        return retValue;
    }

    /**
     * Identity-based hash that matches equals above; changing a field does not change it.
     */
    public int hashCode() {
        int retValue;
        retValue = super.hashCode();
        return retValue;
    }

}
