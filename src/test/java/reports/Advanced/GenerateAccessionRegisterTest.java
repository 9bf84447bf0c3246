/*
 * Opens the Generate accession register screen from the Advanced menu and checks, without
 * producing a report, the filter list, how choosing a filter replaces the subfilter list, and the
 * initial rows of the column-choice table.
 */
package reports.Advanced;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.Test;

import reports.Ui;

public class GenerateAccessionRegisterTest {

    @Test
    public void listsFiltersTheirSubfiltersAndUntickedColumns() throws Exception {
        JInternalFrame screen = Ui.open("Advanced", "Generate accession register");
        List<JComboBox> boxes = Ui.all(screen.getContentPane(), JComboBox.class);
        // The first two combo boxes in component order are taken as the filter and the subfilter.
        JComboBox filter = boxes.get(0), subfilter = boxes.get(1);
        assertEquals("[Accession series, Budget allocation, Budget head, Classification number, Complete, Course, "
                + "Datewise, Department]", items(filter));
        assertEquals("[Bibliographic level and material type, Complete, Datewise, Range and date, "
                + "Range of Accession numbers]", items(subfilter));

        // Index 5 is Course in the list asserted above. Selecting it is expected to swap in that
        // filter's subfilters.
        Ui.onEdt(() -> { filter.setSelectedItem(filter.getItemAt(5)); return null; });
        assertEquals("[Complete, Course name and date, Course name and range]", items(subfilter));

        JTable columns = Ui.find(screen, JTable.class, t -> true);
        List<String> rows = Ui.onEdt(() -> {
            List<String> all = new ArrayList<>();
            for (int r = 0; r < columns.getRowCount(); r++) all.add(columns.getValueAt(r, 0) + "=" + columns.getValueAt(r, 1));
            return all;
        });
        // Every column starts unticked, and Publication year is expected to appear twice.
        assertEquals("[Title=false, Author=false, Edition=false, ISBN=false, Publisher place=false, "
                + "Publisher name=false, Publication year=false, Publication year=false, Physical description=false, "
                + "Accession number=false, Barcode=false, Material type=false, Shelving location=false, "
                + "Call number=false, Status=false, MRP value=false, Discount=false, Invoice date=false, Vendor=false]",
                rows.toString());
        // A Boolean column class makes JTable render that column as check boxes.
        assertEquals(Boolean.class, Ui.onEdt(() -> columns.getColumnClass(1)));
        // Disposed so that screens opened by later tests are the only new ones on the desktop.
        Ui.onEdt(() -> { screen.dispose(); return null; });
    }

    private static String items(JComboBox box) throws Exception {
        // Items are read on the event thread and rendered in List.toString form for a single
        // comparison.
        return Ui.onEdt(() -> {
            List<Object> all = new ArrayList<>();
            for (int i = 0; i < box.getItemCount(); i++) all.add(box.getItemAt(i));
            return all.toString();
        });
    }
}
