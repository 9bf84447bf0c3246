/*
 * Fetches one corporate association row by its composite key through Session.load, which may hand
 * back a lazy proxy.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SEARCHABLE_CORPORATESH_ASS_MANAGER {

	public SEARCHABLE_CORPORATESH_ASS getDcoumentDetails(Session session,
			SEARCHABLE_CORPORATESH_ASS_KEY scakey) 
		{
		return session.load(SEARCHABLE_CORPORATESH_ASS.class, scakey);
	}
}
