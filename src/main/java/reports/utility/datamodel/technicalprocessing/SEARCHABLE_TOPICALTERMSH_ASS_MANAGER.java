/*
 * Loads the topical-term association entity by its four-id key through a Hibernate session the
 * caller supplies and keeps open.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SEARCHABLE_TOPICALTERMSH_ASS_MANAGER
{
    public SEARCHABLE_TOPICALTERMSH_ASS getDcoumentDetails(Session session, SEARCHABLE_TOPICALTERMSH_ASS_KEY unikey)
    {
        // load may hand back a lazy proxy, so a missing row shows up as an exception on first use,
        // not as null.
        return session.load(SEARCHABLE_TOPICALTERMSH_ASS.class, unikey);
    }

}
