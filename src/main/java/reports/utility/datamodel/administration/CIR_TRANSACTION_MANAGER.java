/*
 * Loads a loan through the caller's Hibernate session. session.load may hand back an uninitialised
 * proxy, so a missing row shows up only on first field access.
 */
package reports.utility.datamodel.administration;

import org.hibernate.Session;

public class CIR_TRANSACTION_MANAGER
{
    public Object load(Session session, CIR_TRANSACTION_KEY key)
    {
        return session.load(CIR_TRANSACTION.class, key);
    }
}
