/*
 * With tablet qualifiers the activity shows the home list and the detail pane together. Opening
 * row 0 keeps MainFragment in the main host and places PeriodicTableFragment in the pane. Tapping
 * the cell for atomic number 26 moves only the pane to ChemicalElementFragment, and back returns
 * the pane to the table without leaving MainFragment.
 */
package com.elsabex.pocketchemistry;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elsabex.pocketchemistry.fragments.ChemicalElementFragment;
import com.elsabex.pocketchemistry.fragments.MainFragment;
import com.elsabex.pocketchemistry.fragments.PeriodicTableFragment;
import com.elsabex.pocketchemistry.views.ElementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1024dp-h768dp")
public class TabletTest {

    @Test
    public void elementOpensInThePaneAndBackReturnsToTheTable() {
        MainActivity activity = Screens.start();
        assertNotNull(activity.findViewById(R.id.recyclerview));
        assertNotNull(activity.findViewById(R.id.detail_nav_container));

        assertTrue(Screens.open(activity, 0) instanceof MainFragment);
        assertTrue(Screens.detail(activity) instanceof PeriodicTableFragment);

        // The loop clicks each cell whose atomic number is "26". Navigation runs only after the
        // single idle below, so the pane is checked once the loop has finished.
        for (ElementView cell : Screens.cells(Screens.detail(activity))) {
            if (cell.getAtomicNumber().equals("26")) cell.performClick();
        }
        Screens.idle();
        assertTrue(Screens.detail(activity) instanceof ChemicalElementFragment);

        // After back, the pane is checked first and then the main host, to show that back was
        // handled inside the pane.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Screens.idle();
        assertTrue(Screens.detail(activity) instanceof PeriodicTableFragment);
        assertTrue(Screens.current(activity) instanceof MainFragment);
    }
}
