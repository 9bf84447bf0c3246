/*
 * Returns the personal-name association for a composite key via Session.load, which may return a
 * proxy without running a query.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SEARCHABLE_PERSONALNAMEAE_ASS_MANAGER {

	public SEARCHABLE_PERSONALNAMEAE_ASS getDcoumentDetails(Session session,
			SEARCHABLE_PERSONALNAMEAE_ASS_KEY primarykey) {
		return session.load(SEARCHABLE_PERSONALNAMEAE_ASS.class, primarykey);
	}

}
