/*
 * Loads a patron by key with session.load, which may return an uninitialised proxy.
 */
package reports.utility.datamodel.administration;

import org.hibernate.Session;

public class PATRON_MANAGER
{
    public Object load(Session session, PATRON_KEY key)
    {
        return session.load(PATRON.class, key);
    }
}
