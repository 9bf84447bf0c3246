/*
 * Both parts can be null until set. DOCUMENT_MANAGER.getCatalogueDetails binds them as named query
 * parameters.
 */
package reports.utility.datamodel.technicalprocessing;

import java.io.Serializable;

/**
 * Accession number and library id of an item.
 */
public class DOCUMENT_KEY implements Serializable
{
    private String accession_number;
    private Integer library_id;

    public String getAccession_number() {
        return accession_number;
    }

    public void setAccession_number(String accession_number) {
        this.accession_number = accession_number;
    }

    public Integer getLibrary_id() {
        return library_id;
    }

    public void setLibrary_id(Integer library_id) {
        this.library_id = library_id;
    }
}
