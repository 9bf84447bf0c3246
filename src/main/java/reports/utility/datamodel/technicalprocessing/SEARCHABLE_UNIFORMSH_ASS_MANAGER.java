/*
 * Loads the entity for a four-id key through the caller's open Hibernate session.
 */
package reports.utility.datamodel.technicalprocessing;

import org.hibernate.Session;

public class SEARCHABLE_UNIFORMSH_ASS_MANAGER {

    public SEARCHABLE_UNIFORMSH_ASS getDcoumentDetails(Session session, SEARCHABLE_UNIFORMSH_ASS_KEY unikey) {
        // Hibernate's load may return an uninitialised proxy, and a missing row fails only when
        // that proxy is first read.
        return session.load(SEARCHABLE_UNIFORMSH_ASS.class, unikey);
    }
}
