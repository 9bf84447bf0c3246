/*
 * Composite identifier for the geographic-name association entity, which the manager hands to
 * Session.load. It implements Serializable and keeps equals and hashCode over the same four
 * Integer fields, so Hibernate can match identifiers and cache entities by key. A field added to
 * one method must also be added to the other.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

public class SEARCHABLE_GEONAMESH_ASS_KEY implements Serializable{

	private Integer cataloguerecordid;
	private Integer owner_library_id;
	
	private Integer subgeoname_id;
	private Integer subgeoname_libraryid;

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

	public Integer getSubgeoname_id() {
		return subgeoname_id;
	}

	public void setSubgeoname_id(Integer subgeoname_id) {
		this.subgeoname_id = subgeoname_id;
	}

	public Integer getSubgeoname_libraryid() {
		return subgeoname_libraryid;
	}

	public void setSubgeoname_libraryid(Integer subgeoname_libraryid) {
		this.subgeoname_libraryid = subgeoname_libraryid;
	}

	/**
	 * Compares the four fields pairwise with Objects.equals, so nulls on both sides match. Any
	 * mismatch, a null argument or a different type returns false.
	 */
	public boolean equals(Object obj) {
		boolean retValue = false;
		if (obj instanceof SEARCHABLE_GEONAMESH_ASS_KEY) {
			SEARCHABLE_GEONAMESH_ASS_KEY other = (SEARCHABLE_GEONAMESH_ASS_KEY) obj;
			retValue = Objects.equals(cataloguerecordid, other.cataloguerecordid)
				&& Objects.equals(owner_library_id, other.owner_library_id)
				&& Objects.equals(subgeoname_id, other.subgeoname_id)
				&& Objects.equals(subgeoname_libraryid, other.subgeoname_libraryid);
		}
		return retValue;
	}

	/**
	 * Objects.hash combines the fields as 31*previous+next, starting from 1. For values 1, 2, 3
	 * and 4 the result is 955331, and equal keys give equal results.
	 */
	public int hashCode() {
		int retValue = 0;
		retValue = Objects.hash(cataloguerecordid, owner_library_id, subgeoname_id, subgeoname_libraryid);
		return retValue;
	}
	
}
