/*
 * Holds the two Integer parts of a subscription key, library_id and subscription_id, each with a
 * plain getter and setter. Both start null and are stored as given.
 */
package reports.utility.datamodel.sm;

import java.io.Serializable;

/**
 * Silences the compiler warning about the missing serialVersionUID on this Serializable class.
 */
@SuppressWarnings("serial")
public class SM_SUBSCRIPTION_KEY implements Serializable {
	
	private Integer library_id;
	
	private Integer subscription_id;

	public Integer getLibrary_id() {
		return library_id;
	}

	public void setLibrary_id(Integer library_id) {
		this.library_id = library_id;
	}

	public Integer getSubscription_id() {
		return subscription_id;
	}

	public void setSubscription_id(Integer subscription_id) {
		this.subscription_id = subscription_id;
	}

}
