/*
 * Retrieves a geographic-name association by composite key; Session.load may return an
 * uninitialized proxy.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SEARCHABLE_GEONAMESH_ASS_MANAGER {

	public SEARCHABLE_GEONAMESH_ASS getDcoumentDetails(Session session,
			SEARCHABLE_GEONAMESH_ASS_KEY unikey) {
		return session.load(SEARCHABLE_GEONAMESH_ASS.class, unikey);
	}

}
