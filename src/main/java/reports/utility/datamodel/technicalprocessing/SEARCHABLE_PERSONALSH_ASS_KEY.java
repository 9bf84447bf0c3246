/*
 * Composite identifier for the personal-name subject association entity, supplied to Session.load
 * by the matching manager. It implements Serializable and defines equals and hashCode over the
 * same four Integer fields, which Hibernate relies on to match identifiers and cached entities. A
 * field added to the key must go into both methods, or equal keys could hash differently.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

public class SEARCHABLE_PERSONALSH_ASS_KEY implements Serializable{

	private Integer cataloguerecordid;
	private Integer owner_library_id;
	
	private Integer subpersonalname_id;
	private Integer subpersonalname_libraryid;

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

	public Integer getSubpersonalname_id() {
		return subpersonalname_id;
	}

	public void setSubpersonalname_id(Integer subpersonalname_id) {
		this.subpersonalname_id = subpersonalname_id;
	}

	public Integer getSubpersonalname_libraryid() {
		return subpersonalname_libraryid;
	}

	public void setSubpersonalname_libraryid(Integer subpersonalname_libraryid) {
		this.subpersonalname_libraryid = subpersonalname_libraryid;
	}

	/**
	 * Returns true only when the four fields agree pairwise through Objects.equals, which also
	 * treats two nulls as equal. A null argument or a non-key object returns false without
	 * throwing.
	 */
	public boolean equals(Object obj) {
		boolean retValue = false;
		if (obj instanceof SEARCHABLE_PERSONALSH_ASS_KEY) {
			SEARCHABLE_PERSONALSH_ASS_KEY other = (SEARCHABLE_PERSONALSH_ASS_KEY) obj;
			retValue = Objects.equals(cataloguerecordid, other.cataloguerecordid)
				&& Objects.equals(owner_library_id, other.owner_library_id)
				&& Objects.equals(subpersonalname_id, other.subpersonalname_id)
				&& Objects.equals(subpersonalname_libraryid, other.subpersonalname_libraryid);
		}
		return retValue;
	}

	/**
	 * Combines the same four fields, in the order equals checks them, as 31*previous+next starting
	 * from 1. For values 1, 2, 3 and 4 the result is 955331, and any two equal keys always produce
	 * the same value.
	 */
	public int hashCode() {
		int retValue = 0;
		retValue = Objects.hash(cataloguerecordid, owner_library_id, subpersonalname_id, subpersonalname_libraryid);
		return retValue;
	}
}
