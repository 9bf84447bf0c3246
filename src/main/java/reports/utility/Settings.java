package reports.utility;

import java.io.InputStream;
import java.util.Properties;

/**
 * The program's settings: reports.properties on the class path, where a Java system property of the
 * same name overrides any key (-Ddb.url=...).
 */
public class Settings {

    private static final Properties properties = new Properties();

    static {
        // When the file is absent or unreadable the error is printed and only system properties
        // supply values.
        try (InputStream in = Settings.class.getResourceAsStream("/reports.properties")) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the key is set in neither place.
     */
    public static String get(String key) {
        return System.getProperty(key, properties.getProperty(key));
    }
}
