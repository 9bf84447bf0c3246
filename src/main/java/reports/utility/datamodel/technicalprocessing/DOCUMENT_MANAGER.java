/*
 * Reads the stored catalogue record for an item with a native SQL query through the Hibernate
 * session, then passes its text to Converter to pull out the details.
 */
package reports.utility.datamodel.technicalprocessing;

import java.util.Hashtable;
import java.util.List;

import org.hibernate.Session;

import newgenlib.marccomponent.conversion.Converter;

public class DOCUMENT_MANAGER
{
    /**
     * The TITLE, AUTHOR, PUBLISHER ... of the catalogue record that holds the item, an empty table
     * when there is none.
     */
    public Hashtable getCatalogueDetails(Session session, DOCUMENT_KEY key)
    {
        // Joins document to cat_volume on volume_id, then to searchable_cataloguerecord on the
        // record id and owner library.
        List records = session.createNativeQuery(
                "select s.wholecataloguerecord from document d, cat_volume cv, searchable_cataloguerecord s"
                + " where d.accession_number=:accessionNumber and d.library_id=:libraryId and cv.volume_id=d.volume_id"
                + " and s.cataloguerecordid=cv.cataloguerecordid and s.owner_library_id=cv.owner_library_id")
                .setParameter("accessionNumber", key.getAccession_number())
                .setParameter("libraryId", key.getLibrary_id())
                .list();
        // With no match, an empty Hashtable is returned rather than null, so callers can look up
        // keys without a null check.
        if (records.isEmpty()) {
            return new Hashtable();
        }
        // When several rows match, only the first is used; the query has no order by, so the
        // database decides which row comes first.
        return Converter.getInstance().getDetails((String) records.get(0));
    }
}
