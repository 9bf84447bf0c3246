/*
 * Builds the factory lazily on the first call and caches it in a static field.
 */
package tools;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

import reports.utility.Settings;

/**
 * Builds the one SessionFactory from hibernate.cfg.xml, connecting with the settings' url, user and
 * password.
 */
public class HibernateUtil {

    private static SessionFactory sessionFactory;

    /**
     * synchronized, so concurrent first calls build only one factory. If building throws, the
     * field stays null and the next call tries again.
     */
    public static synchronized SessionFactory getSessionFactory() {
        if (sessionFactory == null) {
            // configure() reads hibernate.cfg.xml from the class path. Each setProperty then
            // replaces that file's connection value with the one from Settings.
            sessionFactory = new Configuration().configure()
                    .setProperty("hibernate.connection.url", Settings.get("db.url"))
                    .setProperty("hibernate.connection.username", Settings.get("db.user"))
                    .setProperty("hibernate.connection.password", Settings.get("db.password"))
                    .buildSessionFactory();
        }
        return sessionFactory;
    }
}
