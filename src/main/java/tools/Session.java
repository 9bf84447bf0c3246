package tools;

/**
 * Opens a Hibernate session from the program's SessionFactory.
 */
public class Session {

    public static org.hibernate.Session getSession() {
        // Each call opens a new session, which the caller has to close.
        return HibernateUtil.getSessionFactory().openSession();
    }
}
