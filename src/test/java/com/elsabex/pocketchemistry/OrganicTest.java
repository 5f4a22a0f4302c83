/*
 * Drives the organic chemistry pages through Robolectric. Each test starts the main activity,
 * opens the screen at index 8, picks one of its pages and reads the grid or list that page shows.
 * The helpers mostly read adapters directly, building each item view fresh with no recycled view.
 * The exceptions are the cell checks, which read the children the grid has laid out. Search tests
 * type into the page's text field and settle the main looper before reading the filtered grid.
 */
package com.elsabex.pocketchemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.models.OrganicFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrganicTest {

    /**
     * Starts a new activity on each call, so every test and every page index gets fresh state.
     */
    private static Fragment page(int index) {
        MainActivity activity = Screens.start();
        return Screens.page(activity, Screens.open(activity, 8), index);
    }

    /** The texts of the section headers that the adapter of the list puts before the items. */
    private static List<String> headers(AbsListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        // Each position is inflated with a null convert view, so a header hidden on a recycled
        // view cannot leak in from an earlier row.
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, list);
            TextView header = view.findViewById(R.id.header);
            // A header counts only when its layout is visible; rows that carry a header view but
            // hide its layout are item rows. A row with R.id.header but no R.id.header_layout
            // would throw here.
            if (header != null && view.findViewById(R.id.header_layout).getVisibility() == View.VISIBLE) {
                titles.add(header.getText().toString());
            }
        }
        return titles;
    }

    /** The names of the functional groups that the grid holds after typing the query. */
    private static List<String> search(Fragment fragment, String query) {
        ((EditText) Screens.find(fragment, R.id.editText)).setText(query);
        // Lets pending main-thread work, such as the filter's result, run before the adapter is
        // read.
        Screens.idle();
        GridView grid = Screens.find(fragment, R.id.gridview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            // Entries that are not OrganicFunction, such as section headers, are skipped, so the
            // list holds group names only.
            if (item instanceof OrganicFunction) names.add(((OrganicFunction) item).name);
        }
        return names;
    }

    /**
     * Reads a laid-out child, so child is a position among the views the grid currently shows, not
     * an adapter index.
     */
    private static String cellText(GridView grid, int child, int id) {
        return ((TextView) grid.getChildAt(child).findViewById(id)).getText().toString();
    }

    @Test
    public void functionalGroupsShowSectionsAndFilterByPrefix() {
        Fragment fragment = page(0);
        GridView grid = Screens.find(fragment, R.id.gridview);
        int columns = grid.getNumColumns();
        // More children than columns means at least one row below the header row is laid out.
        assertTrue(grid.getChildCount() > columns);
        assertEquals("Hydrocarbons", cellText(grid, 0, R.id.header));
        // The header takes the whole first row, so with 3 columns the first group sits at child 3.
        assertEquals("Alkane", cellText(grid, columns, R.id.name));
        assertNotNull(((ImageView) grid.getChildAt(columns).findViewById(R.id.icon)).getDrawable());

        assertEquals(Arrays.asList("Alkane", "Alkene", "Allene", "Alkyne", "Alcohol", "Aldehyde"), search(fragment, "al"));
        // Once filtered, the grid shows no section headers.
        assertTrue(headers(grid).isEmpty());

        // An empty query brings back all 63 groups and the four section headers.
        assertEquals(63, search(fragment, "").size());
        assertEquals(Arrays.asList("Hydrocarbons", "Oxygen compounds", "Nitrogen compounds",
                "Sulfur, phosphorus and halogen compounds"), headers(Screens.find(fragment, R.id.gridview)));
    }

    @Test
    public void searchMatchesOnlyTheStartOfNamesIgnoringCase() {
        Fragment fragment = page(0);
        // Thioester, Orthoester and the other "... ester" names hold the query after their start
        assertEquals(Arrays.asList("Ester"), search(fragment, "ESTER"));
        // Longer than "Carboxylic acid", so that name is skipped
        assertTrue(search(fragment, "Carboxylic acids").isEmpty());
    }

    @Test
    public void hydrocarbonPagesShowTheirTables() {
        // Pages 1 and 2 are each checked for one word that must appear in exactly one view of
        // their table.
        for (int index = 1; index <= 2; index++) {
            View view = page(index).requireView();
            ArrayList<View> found = new ArrayList<>();
            view.findViewsWithText(found, index == 1 ? "Decane" : "Naphthalene", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
            assertTrue(view.isShown());
        }
    }

    @Test
    public void aminoAcidGridShowsFourSectionsWithPka() {
        GridView grid = Screens.find(page(3), R.id.gridview);
        assertEquals(Arrays.asList("Nonpolar", "Polar, uncharged", "Basic", "Acidic and their amides"), headers(grid));
        // The first amino acid sits one full row after the header, at child index numColumns; its
        // cell holds the name and the pKa values on two lines.
        assertEquals("Glycine\npKa 2.34 / 9.60", cellText(grid, grid.getNumColumns(), R.id.name));
    }

    @Test
    public void monosaccharideListShowsAldosesAndKetoses() {
        AbsListView list = Screens.find(page(4), R.id.listview);
        assertEquals(Arrays.asList("Aldoses", "Ketoses"), headers(list));
        View glucose = null;
        // The glucose == null condition stops the scan at the first row named D-Glucose; if none
        // exists, assertNotNull fails below.
        for (int i = 0; i < list.getAdapter().getCount() && glucose == null; i++) {
            View view = list.getAdapter().getView(i, null, list);
            TextView name = view.findViewById(R.id.name);
            if (name != null && name.getText().toString().equals("D-Glucose")) glucose = view;
        }
        assertNotNull(glucose);
        assertEquals("β-D-Glucopyranose", ((TextView) glucose.findViewById(R.id.cyclic_name)).getText().toString());
        assertNotNull(((ImageView) glucose.findViewById(R.id.haworth)).getDrawable());
    }

    @Test
    public void nucleosideGridShowsFirstCells() {
        GridView grid = Screens.find(page(5), R.id.gridview);
        int columns = grid.getNumColumns();
        assertEquals("Nucleobases", cellText(grid, 0, R.id.header));
        assertEquals("Purine", cellText(grid, columns, R.id.name));
        // Cells after the header row follow adapter order, so Adenine is the cell right after
        // Purine.
        assertEquals("Adenine", cellText(grid, columns + 1, R.id.name));
    }
}
