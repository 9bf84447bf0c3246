/*
 * Loads the entity by its two-id key via a caller-owned Hibernate session.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SUBTOPIC_AF_MANAGER
{
    public SUBTOPIC_AF getDcoumentDetails(Session session, SUBTOPIC_AF_KEY unikey)
    {
        // The result may be a lazy proxy that throws on first use if no row exists.
        return session.load(SUBTOPIC_AF.class, unikey);
    }

}
