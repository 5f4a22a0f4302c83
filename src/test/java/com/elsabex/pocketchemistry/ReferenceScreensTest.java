/*
 * Covers several reference screens: the equation sections at screen index 3, the constants list at
 * index 4 on phone and tablet sizes, and the electrode potential list at index 7. Section tests
 * tap titles and check which detail containers are shown. List tests read adapter items and bound
 * rows, laying out a RecyclerView by hand where view holders are needed. The tablet test uses
 * configuration qualifiers and reads the screen from the detail pane.
 */
package com.elsabex.pocketchemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsabex.pocketchemistry.models.ElectrodePotential;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ReferenceScreensTest {
    /** Title, icon and detail ids of each equation section, in screen order. */
    private static final int[][] SECTIONS = {
            {R.id.titleSolution, R.id.iconSolution, R.id.detail_solution},
            {R.id.titleGas, R.id.iconGas, R.id.detail_gas},
            {R.id.titleAcidBase, R.id.iconAcidBase, R.id.detail_acid_base},
            {R.id.titleEquilibrium, R.id.iconEquilibrium, R.id.detail_equilibrium},
            {R.id.titleThermochemistry, R.id.iconThermochemistry, R.id.detail_thermochemistry},
            {R.id.titleAtomicStructure, R.id.iconAtomicStructure, R.id.detail_atomic_structure},
            {R.id.titleKinetic, R.id.iconKinetic, R.id.detail_kinetic},
            {R.id.titleSolubility, R.id.iconSolubility, R.id.detail_solubility},
            {R.id.titleOxydoreduction, R.id.iconOxydoreduction, R.id.detail_oxydoreduction}};

    @Test
    public void equationTitleTapOpensOnlyItsSectionAndSecondTapClosesIt() {
        Fragment screen = Screens.open(Screens.start(), 3);
        // Each section is closed again at the end of its round, so every round starts with all
        // details hidden.
        for (int[] section : SECTIONS) {
            ImageView icon = Screens.find(screen, section[1]);
            Drawable closedIcon = icon.getDrawable();

            Screens.find(screen, section[0]).performClick();
            for (int[] other : SECTIONS) {
                // The == compares array identity, which picks out exactly the tapped section's row
                // of SECTIONS.
                int expected = other == section ? View.VISIBLE : View.GONE;
                assertEquals(expected, Screens.find(screen, other[2]).getVisibility());
            }
            // assertNotSame checks object identity, so opening must give the icon a different
            // Drawable instance.
            assertNotSame(closedIcon, icon.getDrawable());
            ViewGroup detail = Screens.find(screen, section[2]);
            // The first child of the detail container is expected to be a TextView, and the "="
            // check shows it holds equations.
            TextView equations = (TextView) detail.getChildAt(0);
            assertTrue(equations.getText().toString().contains("="));

            Screens.find(screen, section[0]).performClick();
            assertEquals(View.GONE, Screens.find(screen, section[2]).getVisibility());
        }
    }

    @Test
    public void constantsListShowsNamesAndValuesWithHtmlRendered() {
        RecyclerView list = Screens.find(Screens.open(Screens.start(), 4), R.id.recyclerview);
        // Without measure and layout, the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2400);

        assertEquals(25, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Avogadro constant NA", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // The HTML is rendered into spans, so toString drops the superscript, and 10 followed by
        // 23 reads as 1023.
        assertEquals("6.02214076 × 1023 mol−1", ((TextView) first.findViewById(R.id.value)).getText().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void constantsUseTwoColumnsOnTablet() {
        MainActivity activity = Screens.start();
        Screens.open(activity, 4);
        RecyclerView list = Screens.find(Screens.detail(activity), R.id.recyclerview);

        // A tablet shows the same 25 constants in two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void typingNarrowsPotentialsToOxidantsContainingTheText() {
        Fragment screen = Screens.open(Screens.start(), 7);
        ListView list = Screens.find(screen, R.id.list);
        EditText search = Screens.find(screen, R.id.editText);
        // The full count is kept to compare against after the field is cleared.
        int all = list.getAdapter().getCount();
        assertTrue(all > 50);

        search.setText("Cu");
        ListAdapter found = list.getAdapter();
        // "Cu" matches anywhere in the oxidant text, not only at its start, and three entries hold
        // it.
        assertEquals(3, found.getCount());
        for (int i = 0; i < found.getCount(); i++) {
            assertTrue(((ElectrodePotential) found.getItem(i)).oxidant.contains("Cu"));
        }

        // The match is case-sensitive, and clearing the field brings every entry back.
        search.setText("cu");
        assertEquals(0, list.getAdapter().getCount());
        search.setText("");
        assertEquals(all, list.getAdapter().getCount());
    }

    @Test
    public void potentialRowShowsHtmlSpeciesAndTrueMinusSign() {
        ListView list = Screens.find(Screens.open(Screens.start(), 7), R.id.list);
        int position = 0;
        // Scans items until the potential string is exactly "-0.44"; if none matches, the scan
        // fails once getItem runs past the last position.
        while (!"-0.44".equals(((ElectrodePotential) list.getAdapter().getItem(position)).potential)) {
            position++;
        }
        View row = list.getAdapter().getView(position, null, list);

        assertEquals("Fe2+", ((TextView) row.findViewById(R.id.oxidant)).getText().toString());
        assertEquals("Fe", ((TextView) row.findViewById(R.id.reductant)).getText().toString());
        // The stored hyphen-minus is shown as U+2212 followed by a space.
        assertEquals("\u2212 0.44", ((TextView) row.findViewById(R.id.potential)).getText().toString());
    }
}
