/*
 * A bean of strings and wrapper types, all null until set: the patron id and the patron's library,
 * the accession number and the item's library, the due date, two marker ids and the composite key.
 * The patron, the item and the key each carry their own library id.
 */
package reports.utility.datamodel.administration;

import java.sql.Timestamp;

/**
 * A loan, keyed by CIR_TRANSACTION_KEY; open while checkin_id and rp_lost_id are null.
 */
public class CIR_TRANSACTION {

    private String patron_id;
    private Integer patron_library_id;
    private String accession_number;
    private Integer document_library_id;
    /**
     * A java.sql.Timestamp, so it keeps the time of day and nanoseconds, not just the date.
     */
    private Timestamp due_date;
    private String checkin_id;
    private String rp_lost_id;
    /**
     * Holds the transaction and library ids; CIR_TRANSACTION_MANAGER.load finds an instance by
     * this key.
     */
    private CIR_TRANSACTION_KEY primaryKey;

    public String getPatron_id() {
        return patron_id;
    }

    public void setPatron_id(String patron_id) {
        this.patron_id = patron_id;
    }

    public Integer getPatron_library_id() {
        return patron_library_id;
    }

    public void setPatron_library_id(Integer patron_library_id) {
        this.patron_library_id = patron_library_id;
    }

    public String getAccession_number() {
        return accession_number;
    }

    public void setAccession_number(String accession_number) {
        this.accession_number = accession_number;
    }

    public Integer getDocument_library_id() {
        return document_library_id;
    }

    public void setDocument_library_id(Integer document_library_id) {
        this.document_library_id = document_library_id;
    }

    public Timestamp getDue_date() {
        return due_date;
    }

    public void setDue_date(Timestamp due_date) {
        this.due_date = due_date;
    }

    public String getCheckin_id() {
        return checkin_id;
    }

    public void setCheckin_id(String checkin_id) {
        this.checkin_id = checkin_id;
    }

    public String getRp_lost_id() {
        return rp_lost_id;
    }

    public void setRp_lost_id(String rp_lost_id) {
        this.rp_lost_id = rp_lost_id;
    }

    public CIR_TRANSACTION_KEY getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(CIR_TRANSACTION_KEY primaryKey) {
        this.primaryKey = primaryKey;
    }
}
