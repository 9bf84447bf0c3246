package reports.utility;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class SimpleUtility {

    /**
     * The day of the timestamp as "yyyy-MM-dd 00:00:00".
     */
    public static String getTimeStampTruncatedToDay(Timestamp ts) {
        // Uses the default time zone, so the day is the local calendar day of the timestamp.
        return new SimpleDateFormat("yyyy-MM-dd").format(ts) + " 00:00:00";
    }
}
