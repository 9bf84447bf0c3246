/*
 * Obtains a meeting-name association by composite key via Session.load, which defers the query
 * until the proxy is first used.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SEARCHABLE_MEETINGNAMEAE_ASS_MANAGER {

	public SEARCHABLE_MEETINGNAMEAE_ASS getDcoumentDetails(Session session,
			SEARCHABLE_MEETINGNAMEAE_ASS_KEY meetkey) 
	{
		return session.load(SEARCHABLE_MEETINGNAMEAE_ASS.class, meetkey);
	}
}
