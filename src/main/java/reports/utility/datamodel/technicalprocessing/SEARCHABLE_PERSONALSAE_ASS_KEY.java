/*
 * Composite identifier for this personal-name association entity. It has the same fields as the
 * other personal-name key but is a distinct type, and the two never compare equal. The matching
 * manager passes it to Session.load. It is Serializable, and equals and hashCode are built from
 * the same four Integer fields, so Hibernate can use it as an identifier and cache key.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

public class SEARCHABLE_PERSONALSAE_ASS_KEY implements Serializable{

	private Integer cataloguerecordid;
	private Integer owner_library_id;
	
	private Integer personal_name_id;
	private Integer personalname_library_id;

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

	public Integer getPersonal_name_id() {
		return personal_name_id;
	}

	public void setPersonal_name_id(Integer personal_name_id) {
		this.personal_name_id = personal_name_id;
	}

	public Integer getPersonalname_library_id() {
		return personalname_library_id;
	}

	public void setPersonalname_library_id(Integer personalname_library_id) {
		this.personalname_library_id = personalname_library_id;
	}

	/**
	 * Every field must match, with null matching only null. A null argument returns false, and so
	 * does an object of any other type.
	 */
	public boolean equals(Object obj) {
		boolean retValue = false;
		if (obj instanceof SEARCHABLE_PERSONALSAE_ASS_KEY) {
			SEARCHABLE_PERSONALSAE_ASS_KEY other = (SEARCHABLE_PERSONALSAE_ASS_KEY) obj;
			retValue = Objects.equals(cataloguerecordid, other.cataloguerecordid)
				&& Objects.equals(owner_library_id, other.owner_library_id)
				&& Objects.equals(personal_name_id, other.personal_name_id)
				&& Objects.equals(personalname_library_id, other.personalname_library_id);
		}
		return retValue;
	}

	/**
	 * Objects.hash over the fields that equals compares keeps equal keys hashing alike. For
	 * example, values 1, 2, 3 and 4 give (((31+1)*31+2)*31+3)*31+4 = 955331.
	 */
	public int hashCode() {
		int retValue = 0;
		retValue = Objects.hash(cataloguerecordid, owner_library_id, personal_name_id, personalname_library_id);
		return retValue;
	}
}
