package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;

/**
 * Composite identifier made of four Integer columns. Hibernate needs a composite id to be
 * Serializable.
 */
public class SEARCHABLE_TOPICALTERMSH_ASS_KEY implements Serializable
{
    private Integer cataloguerecordid;
    private Integer owner_library_id;
    private Integer subtopic_id;
    private  Integer subtopic_libraryid;


    public SEARCHABLE_TOPICALTERMSH_ASS_KEY() {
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

    public Integer getSubtopic_id() {
        return subtopic_id;
    }

    public void setSubtopic_id(Integer subtopic_id) {
        this.subtopic_id = subtopic_id;
    }

    public Integer getSubtopic_libraryid() {
        return subtopic_libraryid;
    }

    public void setSubtopic_libraryid(Integer subtopic_libraryid) {
        this.subtopic_libraryid = subtopic_libraryid;
    }

    /**
     * Equality is inherited object identity. Two keys holding the same four values are unequal
     * unless they are the same instance.
     */
    public boolean equals(Object obj) {
        boolean retValue;
        retValue = super.equals(obj);
        return retValue;
    }

    /**
     * This hash agrees with the identity-based equals above, so field values never affect it.
     */
    public int hashCode() {
        int retValue;
        retValue = super.hashCode();
        return retValue;
    }

}
