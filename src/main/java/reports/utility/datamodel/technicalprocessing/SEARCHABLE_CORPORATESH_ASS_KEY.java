/*
 * Serves as the composite identifier for the corporate association entity, and the manager passes
 * it to Session.load. It implements Serializable and defines equals and hashCode over the same
 * four Integer fields, which Hibernate needs for composite keys it caches per session. Changing
 * one of those methods without the other breaks lookups by key.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

public class SEARCHABLE_CORPORATESH_ASS_KEY implements Serializable{

	private Integer cataloguerecordid;
	private Integer owner_library_id;
	
	private Integer subcorporatename_id;
	private Integer library_id;
	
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

	public Integer getSubcorporatename_id() {
		return subcorporatename_id;
	}

	public void setSubcorporatename_id(Integer subcorporatename_id) {
		this.subcorporatename_id = subcorporatename_id;
	}

	public Integer getLibrary_id() {
		return library_id;
	}

	public void setLibrary_id(Integer library_id) {
		this.library_id = library_id;
	}

	/**
	 * Two keys match only when all four fields match pairwise. Objects.equals treats two nulls as
	 * equal, so partly filled keys compare without throwing. A null argument or an object of
	 * another type fails the instanceof test and yields false.
	 */
	public boolean equals(Object obj) {
		boolean retValue = false;
		if (obj instanceof SEARCHABLE_CORPORATESH_ASS_KEY) {
			SEARCHABLE_CORPORATESH_ASS_KEY other = (SEARCHABLE_CORPORATESH_ASS_KEY) obj;
			retValue = Objects.equals(cataloguerecordid, other.cataloguerecordid)
				&& Objects.equals(owner_library_id, other.owner_library_id)
				&& Objects.equals(subcorporatename_id, other.subcorporatename_id)
				&& Objects.equals(library_id, other.library_id);
		}
		return retValue;
	}

	/**
	 * Objects.hash folds the same four fields that equals compares, so equal keys always share a
	 * hash. For values 1, 2, 3 and 4 it computes (((31+1)*31+2)*31+3)*31+4 = 955331.
	 */
	public int hashCode() {
		int retValue = 0;
		retValue = Objects.hash(cataloguerecordid, owner_library_id, subcorporatename_id, library_id);
		return retValue;
	}
}
