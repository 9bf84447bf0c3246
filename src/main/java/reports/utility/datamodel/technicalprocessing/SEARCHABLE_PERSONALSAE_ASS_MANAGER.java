/*
 * Loads this personal-name association by composite key with Session.load, so a missing row shows
 * up when the proxy is used.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SEARCHABLE_PERSONALSAE_ASS_MANAGER {

	public SEARCHABLE_PERSONALSAE_ASS getDcoumentDetails(Session session,
			SEARCHABLE_PERSONALSAE_ASS_KEY primarykey) {
		return session.load(SEARCHABLE_PERSONALSAE_ASS.class, primarykey);
	}

}
