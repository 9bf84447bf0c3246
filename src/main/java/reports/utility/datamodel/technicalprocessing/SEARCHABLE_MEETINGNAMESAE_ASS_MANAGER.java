/*
 * Looks up this meeting-name association by composite key through Session.load, which may return a
 * not-yet-loaded proxy.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SEARCHABLE_MEETINGNAMESAE_ASS_MANAGER {

	public SEARCHABLE_MEETINGNAMESAE_ASS getDcoumentDetails(Session session,
			SEARCHABLE_MEETINGNAMESAE_ASS_KEY meetkey) {
		return session.load(SEARCHABLE_MEETINGNAMESAE_ASS.class, meetkey);
	}

}
