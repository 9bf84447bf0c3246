package reports.utility;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes comma-separated report lines in UTF-8.
 */
public class CSVWriter {

    /**
     * One line: the values comma-separated, null as empty, a value holding a comma, quote or line
     * break in double quotes with its quotes doubled.
     */
    public static void writeRow(OutputStream out, Object[] row) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < row.length; i++) {
            if (i > 0) {
                line.append(',');
            }
            String value = row[i] == null ? "" : row[i].toString();
            // For example a"b,c is written as "a""b,c"; a value with none of these characters goes
            // out unquoted.
            if (value.contains(",") || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
                value = "\"" + value.replace("\"", "\"\"") + "\"";
            }
            line.append(value);
        }
        // Lines end in a bare \n; no \r is added.
        writeString(out, line.append('\n').toString());
    }

    public static void writeString(OutputStream out, String text) throws IOException {
        // No byte order mark is written.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
