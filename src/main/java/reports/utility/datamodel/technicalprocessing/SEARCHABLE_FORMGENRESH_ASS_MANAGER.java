/*
 * Loads a form/genre association by composite key with Session.load, so a missing row surfaces on
 * first use, not as null.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SEARCHABLE_FORMGENRESH_ASS_MANAGER {

	public SEARCHABLE_FORMGENRESH_ASS getDcoumentDetails(Session session,
			SEARCHABLE_FORMGENRESH_ASS_KEY unikey) {
		return session.load(SEARCHABLE_FORMGENRESH_ASS.class, unikey);
	}

}
