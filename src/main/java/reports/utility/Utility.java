package reports.utility;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import reports.utility.database.ConnectionPoolFactory;

/**
 * Shared helpers of the report screens and tasks: dates, currency conversion and the display text
 * of serial volume data.
 */
public class Utility {

    private static final Utility instance = new Utility();

    public static Utility getInstance() {
        return instance;
    }

    /**
     * The date as dd/MM/yyyy.
     */
    public String getFormattedDate(Timestamp date) {
        // A new formatter per call, since SimpleDateFormat is not safe to share between threads;
        // uses the default time zone.
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    /**
     * The same day at 00:00:00.000.
     */
    public Calendar removeHourMinuteSecondMillisecond(Calendar cal) {
        // Works on a clone, so the caller's Calendar keeps its time; the clone keeps the
        // original's time zone.
        Calendar day = (Calendar) cal.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * The conversion rate stored for the library and currency code, or 1 when none is stored.
     */
    public double getConversionRateForCurrency(Integer libraryId, String currencyCode) throws Exception {
        // The connection is opened for this one lookup and closed even when the query throws.
        Connection con = ConnectionPoolFactory.getInstance().getConnectionPool().getConnection();
        try {
            return getConversionRateForCurrency(libraryId, currencyCode, con);
        } finally {
            con.close();
        }
    }

    /**
     * Uses the caller's connection and leaves it open.
     */
    public double getConversionRateForCurrency(Integer libraryId, String currencyCode, Connection con) throws Exception {
        PreparedStatement ps = con.prepareStatement(
                "select conversion_rate from adm_co_currency where library_id=? and currency_code=?");
        ps.setObject(1, libraryId);
        ps.setString(2, currencyCode);
        ResultSet rs = ps.executeQuery();
        // A stored NULL rate reads as 0, not 1; if several rows match, the first returned is used.
        double rate = rs.next() ? rs.getDouble(1) : 1;
        rs.close();
        ps.close();
        return rate;
    }

    public String getLocalCurrency() {
        // Null when local.currency is set neither in reports.properties nor as a system property.
        return Settings.get("local.currency");
    }

    /**
     * An enumeration and chronology XML value as its child elements' names and texts, such as
     * "Volume 12, Issue 3"; text that is not XML is returned unchanged.
     */
    public String getEnumChronoDisplayString(String enumChrono) throws Exception {
        return getDisplayString(enumChrono);
    }

    /**
     * A caption and pattern XML value shown the same way as getEnumChronoDisplayString.
     */
    public String getCapPatDisplayString(String capPat) throws Exception {
        return getDisplayString(capPat);
    }

    private String getDisplayString(String xml) throws Exception {
        // Only a first character of '<' selects parsing, so XML after leading spaces comes back
        // unchanged; null throws NullPointerException.
        if (!xml.startsWith("<")) {
            return xml;
        }
        // Malformed XML throws the parser's exception to the caller.
        Element root = new SAXBuilder().build(new StringReader(xml)).getRootElement();
        StringBuilder display = new StringBuilder();
        for (Iterator it = root.getChildren().iterator(); it.hasNext();) {
            Element child = (Element) it.next();
            if (display.length() > 0) {
                display.append(", ");
            }
            // Only direct children are listed, each with its own trimmed text:
            // <e><Volume>12</Volume><Issue>3</Issue></e> gives "Volume 12, Issue 3".
            display.append(child.getName()).append(' ').append(child.getTextTrim());
        }
        return display.toString();
    }
}
