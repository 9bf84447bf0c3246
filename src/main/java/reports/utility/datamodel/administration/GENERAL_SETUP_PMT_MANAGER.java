package reports.utility.datamodel.administration;

import org.hibernate.Session;

public class GENERAL_SETUP_PMT_MANAGER
{
    /**
     * The setup row of the key's library, or null when it has none.
     */
    public GENERAL_SETUP_PMT list_ByLibrary_NOTICE_SENT(Session session, GENERAL_SETUP_PMT_KEY key)
    {
        // get, not load, so a missing row gives null rather than a proxy.
        return session.get(GENERAL_SETUP_PMT.class, key);
    }
}
