/*
 * Loads the entity for a four-id key using a Hibernate session owned and kept open by the caller.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SEARCHABLE_UNIFORMTITLESAE_ASS_MANAGER {

    public SEARCHABLE_UNIFORMTITLESAE_ASS getDcoumentDetails(Session session, SEARCHABLE_UNIFORMTITLESAE_ASS_KEY unikey) {
        // The returned object can be a lazy proxy, so a missing row raises an exception on first
        // access rather than yielding null.
        return session.load(SEARCHABLE_UNIFORMTITLESAE_ASS.class, unikey);
    }
}
