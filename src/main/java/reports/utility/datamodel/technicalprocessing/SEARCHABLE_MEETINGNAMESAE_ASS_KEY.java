/*
 * Composite identifier for this second meeting-name association entity, with the same four fields
 * as the other meeting-name key but a separate type. Because equals checks instanceof against this
 * class, a key of the other type never equals this one even when all values match. Serializable
 * form and matching equals and hashCode let Hibernate use it as an identifier.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;
import java.util.Objects;

public class SEARCHABLE_MEETINGNAMESAE_ASS_KEY implements Serializable{
	private Integer cataloguerecordid;
	private Integer owner_library_id;
	
	private Integer meeting_name_id;
	private Integer meetingname_library_id;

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

	public Integer getMeeting_name_id() {
		return meeting_name_id;
	}

	public void setMeeting_name_id(Integer meeting_name_id) {
		this.meeting_name_id = meeting_name_id;
	}

	public Integer getMeetingname_library_id() {
		return meetingname_library_id;
	}

	public void setMeetingname_library_id(Integer meetingname_library_id) {
		this.meetingname_library_id = meetingname_library_id;
	}
	
	/**
	 * All four fields must match pairwise, and null matches null. A null argument returns false,
	 * and so does an object of another key type.
	 */
	public boolean equals(Object obj) {
		boolean retValue = false;
		if (obj instanceof SEARCHABLE_MEETINGNAMESAE_ASS_KEY) {
			SEARCHABLE_MEETINGNAMESAE_ASS_KEY other = (SEARCHABLE_MEETINGNAMESAE_ASS_KEY) obj;
			retValue = Objects.equals(cataloguerecordid, other.cataloguerecordid)
				&& Objects.equals(owner_library_id, other.owner_library_id)
				&& Objects.equals(meeting_name_id, other.meeting_name_id)
				&& Objects.equals(meetingname_library_id, other.meetingname_library_id);
		}
		return retValue;
	}

	/**
	 * Objects.hash over the same fields keeps hashCode consistent with equals. For values 1, 2, 3
	 * and 4 it gives 955331.
	 */
	public int hashCode() {
		int retValue = 0;
		retValue = Objects.hash(cataloguerecordid, owner_library_id, meeting_name_id, meetingname_library_id);
		return retValue;
	}
}
