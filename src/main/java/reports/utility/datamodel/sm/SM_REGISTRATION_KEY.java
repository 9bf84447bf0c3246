package reports.utility.datamodel.sm;

import java.io.Serializable;

/**
 * Library id and registration id of one registration, Serializable as Hibernate composite ids
 * require.
 */
public class SM_REGISTRATION_KEY implements Serializable {

	/**
	 * Setters only; the pair of library id and registration id names one registration.
	 */
	private Integer library_id;

	private Integer registration_id;

	public void setLibrary_id(Integer library_id) {
		this.library_id = library_id;
	}

	public void setRegistration_id(Integer registration_id) {
		this.registration_id = registration_id;
	}

}
