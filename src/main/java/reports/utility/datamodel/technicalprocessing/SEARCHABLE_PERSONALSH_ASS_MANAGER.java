/*
 * Gets a personal-name subject association by composite key through Session.load, which may return
 * a lazily initialized proxy.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SEARCHABLE_PERSONALSH_ASS_MANAGER {

	public SEARCHABLE_PERSONALSH_ASS getDcoumentDetails(Session session,
			SEARCHABLE_PERSONALSH_ASS_KEY primarykey) {
		return session.load(SEARCHABLE_PERSONALSH_ASS.class, primarykey);
	}

}
