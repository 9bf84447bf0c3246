package reports.utility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import org.hibernate.Session;

/**
 * Fills a library's stored letter format and stores the letter in adm_form_letter under its new
 * number; the text and number are kept for getTextContent and getFormLetterNo.
 */
public class ADM_FORM_LETTER_CREATOR
{
    /**
     * Null until generateFormLetter has filled a format; the object keeps only the latest letter.
     */
    private String textContent;
    private Integer formLetterNo;

    /**
     * Each {n} of the format, n from firstSlot to lastSlot, becomes contentParameters[n] (empty
     * when null), and {TABLE} the HEADER row and the DATA rows of parameters, one line each with
     * the values tab-separated.
     */
    public void generateFormLetter(Connection con, Session session, int libraryId, int formatId, String toId,
                                   int toLibraryId, String toType, String toEmailId, Timestamp referenceDate,
                                   String entryId, Hashtable parameters, String[] contentParameters,
                                   int firstSlot, int lastSlot) throws Exception
    {
        // Only the first row is read, so the library and format id are expected to name one stored
        // format.
        PreparedStatement ps = con.prepareStatement(
                "select content from adm_form_letter_format where library_id=? and format_id=?");
        ps.setInt(1, libraryId);
        ps.setInt(2, formatId);
        ResultSet rs = ps.executeQuery();
        rs.next();
        String text = rs.getString(1);
        rs.close();
        ps.close();
        // Both ends are included: firstSlot 1 and lastSlot 3 fill {1}, {2} and {3}, so
        // contentParameters needs at least lastSlot + 1 entries.
        for (int i = firstSlot; i <= lastSlot; i++) {
            text = text.replace("{" + i + "}", contentParameters[i] == null ? "" : contentParameters[i]);
        }
        // The header is the first line and no newline follows the last row; an empty DATA vector
        // leaves the header alone.
        StringBuilder table = new StringBuilder(String.join("\t", (String[]) parameters.get("HEADER")));
        Vector data = (Vector) parameters.get("DATA");
        for (int i = 0; i < data.size(); i++) {
            table.append('\n').append(String.join("\t", (String[]) data.elementAt(i)));
        }
        textContent = text.replace("{TABLE}", table);

        // With no letters yet, max is SQL NULL, getInt reads it as 0, and the first letter gets
        // number 1.
        ps = con.prepareStatement("select max(form_letter_no) from adm_form_letter where library_id=?");
        ps.setInt(1, libraryId);
        rs = ps.executeQuery();
        rs.next();
        formLetterNo = new Integer(rs.getInt(1) + 1);
        rs.close();
        ps.close();
        ps = con.prepareStatement("insert into adm_form_letter (library_id, form_letter_no, format_id, to_id,"
                + " to_library_id, to_type, to_email_id, content, entry_date, entry_id) values (?,?,?,?,?,?,?,?,?,?)");
        ps.setInt(1, libraryId);
        ps.setInt(2, formLetterNo.intValue());
        ps.setInt(3, formatId);
        ps.setString(4, toId);
        ps.setInt(5, toLibraryId);
        ps.setString(6, toType);
        ps.setString(7, toEmailId);
        ps.setString(8, textContent);
        // The entry date is the caller's reference date, not the moment of insertion.
        ps.setTimestamp(9, referenceDate);
        ps.setString(10, entryId);
        ps.executeUpdate();
        ps.close();
    }

    public String getTextContent()
    {
        return textContent;
    }

    public Integer getFormLetterNo()
    {
        return formLetterNo;
    }
}
