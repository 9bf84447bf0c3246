/*
 * Loads the entity for a two-id key through the caller's open Hibernate session.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SUBGEONAME_AF_MANAGER
{
    public SUBGEONAME_AF getDcoumentDetails(Session session, SUBGEONAME_AF_KEY unikey)
    {
        // load can return a lazy proxy; a missing row fails on first use instead of returning
        // null.
        return session.load(SUBGEONAME_AF.class, unikey);
    }

}
