/*
 * Composite identifier for the form/genre association entity, used as the lookup argument to
 * Session.load in the matching manager. Being Serializable, with equals and hashCode built over
 * the same four Integer fields, lets Hibernate use it as an identifier and as a key in its session
 * cache. Adding a field means adding it to both methods.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

public class SEARCHABLE_FORMGENRESH_ASS_KEY implements Serializable {

	private Integer cataloguerecordid;
	private Integer owner_library_id;
	private Integer formgenre_id;
	private Integer formgenre_library_id;
	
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
	
	public Integer getFormgenre_id() {
		return formgenre_id;
	}
	
	public void setFormgenre_id(Integer formgenre_id) {
		this.formgenre_id = formgenre_id;
	}
	
	public Integer getFormgenre_library_id() {
		return formgenre_library_id;
	}
	
	public void setFormgenre_library_id(Integer formgenre_library_id) {
		this.formgenre_library_id = formgenre_library_id;
	}
	
	/**
	 * Returns true only if every one of the four fields matches. Nulls on both sides count as a
	 * match, so keys that are only partly filled compare without throwing. A null argument or any
	 * non-key object gives false.
	 */
	public boolean equals(Object obj) {
		boolean retValue = false;
		if (obj instanceof SEARCHABLE_FORMGENRESH_ASS_KEY) {
			SEARCHABLE_FORMGENRESH_ASS_KEY other = (SEARCHABLE_FORMGENRESH_ASS_KEY) obj;
			retValue = Objects.equals(cataloguerecordid, other.cataloguerecordid)
				&& Objects.equals(owner_library_id, other.owner_library_id)
				&& Objects.equals(formgenre_id, other.formgenre_id)
				&& Objects.equals(formgenre_library_id, other.formgenre_library_id);
		}
		return retValue;
	}

	/**
	 * The hash is built from the four fields in the same order equals checks them, keeping equal
	 * keys in one bucket. For example, values 1, 2, 3 and 4 give 955331.
	 */
	public int hashCode() {
		int retValue = 0;
		retValue = Objects.hash(cataloguerecordid, owner_library_id, formgenre_id, formgenre_library_id);
		return retValue;
	}
}
