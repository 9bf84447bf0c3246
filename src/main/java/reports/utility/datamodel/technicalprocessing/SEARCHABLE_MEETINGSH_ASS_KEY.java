/*
 * Composite identifier for the meeting subject association entity, which is passed to Session.load
 * by the matching manager. It is Serializable, and equals and hashCode cover the same four Integer
 * fields, so Hibernate can compare identifiers and find cached entities. If a field is added, both
 * methods must include it.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

public class SEARCHABLE_MEETINGSH_ASS_KEY implements Serializable {
	private Integer cataloguerecordid;
	private Integer owner_library_id;
	private Integer submeetingname_id;
	private Integer submeetingname_libraryid;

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

	public Integer getSubmeetingname_id() {
		return submeetingname_id;
	}

	public void setSubmeetingname_id(Integer submeetingname_id) {
		this.submeetingname_id = submeetingname_id;
	}

	public Integer getSubmeetingname_libraryid() {
		return submeetingname_libraryid;
	}

	public void setSubmeetingname_libraryid(Integer submeetingname_libraryid) {
		this.submeetingname_libraryid = submeetingname_libraryid;
	}

	/**
	 * The result is true only when all four fields are pairwise equal. Objects.equals treats two
	 * nulls as equal, so an incomplete key can still match another equally incomplete one. A null
	 * argument or a non-key object returns false.
	 */
	public boolean equals(Object obj) {
		boolean retValue = false;
		if (obj instanceof SEARCHABLE_MEETINGSH_ASS_KEY) {
			SEARCHABLE_MEETINGSH_ASS_KEY other = (SEARCHABLE_MEETINGSH_ASS_KEY) obj;
			retValue = Objects.equals(cataloguerecordid, other.cataloguerecordid)
				&& Objects.equals(owner_library_id, other.owner_library_id)
				&& Objects.equals(submeetingname_id, other.submeetingname_id)
				&& Objects.equals(submeetingname_libraryid, other.submeetingname_libraryid);
		}
		return retValue;
	}

	/**
	 * The four fields are combined in the order equals checks them, so equal keys hash alike. For
	 * example, values 1, 2, 3 and 4 yield 955331.
	 */
	public int hashCode() {
		int retValue = 0;
		retValue = Objects.hash(cataloguerecordid, owner_library_id, submeetingname_id, submeetingname_libraryid);
		return retValue;
	}
}
