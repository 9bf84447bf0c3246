/*
 * Loads the entity by its two-id key using a Hibernate session the caller opens and keeps open.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class UNIFORM_TITLE_AF_MANAGER
{
    public UNIFORM_TITLE_AF getDcoumentDetails(Session session, UNIFORM_TITLE_AF_KEY unikey)
    {
        // load may return a lazy proxy, so a missing row is reported by an exception on first
        // access.
        return session.load(UNIFORM_TITLE_AF.class, unikey);
    }
}
