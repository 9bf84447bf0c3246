/*
 * A bean recording one stored notice: its text, when and by whom it was entered, the entering
 * library and a form letter number, all under a three-part key. CIR_ODN_MANAGER supplies the next
 * notice id for that key and saves the bean through a Hibernate session.
 */
package reports.utility.datamodel.circulation;

import java.sql.Timestamp;

/**
 * An overdue notice sent for a loan, keyed by CIR_ODN_KEY.
 */
public class CIR_ODN {

    private String content;
    private Timestamp entry_date;
    private String entry_id;
    /**
     * Kept apart from the key's library_id, so the entering library can be recorded on its own.
     */
    private Integer entry_library_id;
    /**
     * An Integer, the same type ADM_FORM_LETTER_CREATOR.getFormLetterNo returns, so that value can
     * be set here directly.
     */
    private Integer form_letter_no;
    private CIR_ODN_KEY primaryKey;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Timestamp getEntry_date() {
        return entry_date;
    }

    public void setEntry_date(Timestamp entry_date) {
        this.entry_date = entry_date;
    }

    public String getEntry_id() {
        return entry_id;
    }

    public void setEntry_id(String entry_id) {
        this.entry_id = entry_id;
    }

    public Integer getEntry_library_id() {
        return entry_library_id;
    }

    public void setEntry_library_id(Integer entry_library_id) {
        this.entry_library_id = entry_library_id;
    }

    public Integer getForm_letter_no() {
        return form_letter_no;
    }

    public void setForm_letter_no(Integer form_letter_no) {
        this.form_letter_no = form_letter_no;
    }

    public CIR_ODN_KEY getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(CIR_ODN_KEY primaryKey) {
        this.primaryKey = primaryKey;
    }
}
