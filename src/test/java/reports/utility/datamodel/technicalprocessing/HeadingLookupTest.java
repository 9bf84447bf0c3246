/*
 * Checks, for each of fifteen entity names, the classes named NAME, NAME_KEY and NAME_MANAGER in
 * this package, all found by reflection. The row builder gives the same values on every call, so
 * the cleanup, the insert, the key and the expected values all agree. Rows are written with raw
 * SQL through Db.exec, then loaded through each manager's getDcoumentDetails in one Hibernate
 * session and compared getter by getter. A second test checks equals and hashCode on keys built
 * twice.
 */
package reports.utility.datamodel.technicalprocessing;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import reports.Db;

public class HeadingLookupTest {

    private static final String[] ENTITIES = {"SEARCHABLE_CORPORATESH_ASS", "SEARCHABLE_FORMGENRESH_ASS",
            "SEARCHABLE_GEONAMESH_ASS", "SEARCHABLE_MEETINGNAMEAE_ASS", "SEARCHABLE_MEETINGNAMESAE_ASS",
            "SEARCHABLE_MEETINGSH_ASS", "SEARCHABLE_PERSONALNAMEAE_ASS", "SEARCHABLE_PERSONALSAE_ASS",
            "SEARCHABLE_PERSONALSH_ASS", "SEARCHABLE_TOPICALTERMSH_ASS", "SEARCHABLE_UNIFORMSH_ASS",
            "SEARCHABLE_UNIFORMTITLESAE_ASS", "SUBGEONAME_AF", "SUBTOPIC_AF", "UNIFORM_TITLE_AF"};

    private static Class<?> type(String name) throws Exception {
        return Class.forName(HeadingLookupTest.class.getPackage().getName() + "." + name);
    }

    /** The row the test stores for the entity, column by column: its key's first, then its fields. */
    private static Map<String, Object> row(String entity) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        // The counter restarts at 7101 on each call, so repeated calls give equal maps; e.g. two
        // key fields get 7101 and 7102, then a String field gets "v7103" and an int field 7104.
        int n = 7101;
        for (Field f : type(entity + "_KEY").getDeclaredFields()) row.put(f.getName(), n++);
        for (Field f : type(entity).getDeclaredFields()) {
            // primaryKey is skipped because the key's own fields already supply those columns;
            // every non-String field gets an Integer, so those columns must accept one.
            if (!f.getName().equals("primaryKey")) row.put(f.getName(), f.getType() == String.class ? "v" + n++ : (Object) n++);
        }
        return row;
    }

    /** A new key holding the ids of the entity's row. */
    private static Object key(String entity) throws Exception {
        Map<String, Object> row = row(entity);
        Class<?> keyType = type(entity + "_KEY");
        Object key = keyType.getDeclaredConstructor().newInstance();
        for (Field f : keyType.getDeclaredFields()) {
            // Each key field needs a public setter named set plus the capitalised field name
            // taking Integer, or getMethod throws NoSuchMethodException.
            keyType.getMethod("set" + property(f.getName()), Integer.class).invoke(key, row.get(f.getName()));
        }
        return key;
    }

    /**
     * Capitalises only the first letter, e.g. "recordId" gives "RecordId", to build getter and
     * setter names.
     */
    private static String property(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Running before as well as after each test removes rows left by an earlier failed run, which
     * would otherwise make the insert fail.
     */
    @Before
    @After
    public void removeRows() throws Exception {
        for (String entity : ENTITIES) {
            // Deletes by the first key column alone, whose value is always 7101; the table name is
            // the entity name in lower case.
            Map.Entry<String, Object> first = row(entity).entrySet().iterator().next();
            Db.exec("delete from " + entity.toLowerCase() + " where " + first.getKey() + " = ?", first.getValue());
        }
    }

    @Test
    public void eachManagerReturnsTheRowStoredUnderTheKey() throws Exception {
        for (String entity : ENTITIES) {
            Map<String, Object> row = row(entity);
            // Column list and placeholders come from the same map, e.g. three columns give "(a, b,
            // c) values (?, ?, ?)", with values bound in the map's order.
            Db.exec("insert into " + entity.toLowerCase() + " (" + String.join(", ", row.keySet()) + ") values ("
                    + String.join(", ", Collections.nCopies(row.size(), "?")) + ")", row.values().toArray());
        }
        Session session = tools.Session.getSession();
        try {
            for (String entity : ENTITIES) {
                Map<String, Object> row = row(entity);
                Class<?> keyType = type(entity + "_KEY");
                Object key = key(entity);
                Object manager = type(entity + "_MANAGER").getDeclaredConstructor().newInstance();
                // The lookup is found by reflection as a method taking a Session and the entity's
                // key type.
                Object found = manager.getClass().getMethod("getDcoumentDetails", Session.class, keyType).invoke(manager, session, key);
                // Reads the row: fails when none is stored under the key.
                Hibernate.initialize(found);
                for (Field f : type(entity).getDeclaredFields()) {
                    // Only fields that were written as columns are compared, which leaves out
                    // primaryKey.
                    if (row.containsKey(f.getName())) {
                        assertEquals(entity + "." + f.getName(), row.get(f.getName()),
                                found.getClass().getMethod("get" + property(f.getName())).invoke(found));
                    }
                }
            }
        } finally {
            // Closed in finally so an assertion failure does not leave the session open.
            session.close();
        }
    }

    @Test
    public void keysWithTheSameIdsAreEqualAndHashAlike() throws Exception {
        for (String entity : ENTITIES) {
            // Two separately built keys with the same ids, so equality must be by value rather
            // than identity.
            Object key = key(entity), same = key(entity);
            assertEquals(entity, key, same);
            assertEquals(entity, key.hashCode(), same.hashCode());
        }
    }
}
