/*
 * Robolectric tests of the home screen. The list has nine rows with "Periodic table" first, and
 * each row opens the destination at the same index in DESTINATIONS, after which back returns to
 * MainFragment. Rows 2, 5, 6 and 8 all open TabLayoutFragment, and each is told apart by the
 * position argument it gets, which equals the row.
 */
package com.elsabex.pocketchemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elsabex.pocketchemistry.fragments.ConstantFragment;
import com.elsabex.pocketchemistry.fragments.ElectrodePotentialFragment;
import com.elsabex.pocketchemistry.fragments.EquationFragment;
import com.elsabex.pocketchemistry.fragments.MainFragment;
import com.elsabex.pocketchemistry.fragments.PeriodicTableFragment;
import com.elsabex.pocketchemistry.fragments.SecurityFragment;
import com.elsabex.pocketchemistry.fragments.TabLayoutFragment;
import com.elsabex.pocketchemistry.fragments.TabLayoutFragmentArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Indexed by home row. TabLayoutFragment appears four times because one fragment class serves
     * every tabbed section, which is why the loop also checks its position argument.
     */
    private static final Class<?>[] DESTINATIONS = {
            PeriodicTableFragment.class, SecurityFragment.class, TabLayoutFragment.class,
            EquationFragment.class, ConstantFragment.class, TabLayoutFragment.class,
            TabLayoutFragment.class, ElectrodePotentialFragment.class, TabLayoutFragment.class};

    @Test
    public void homeListShowsNineSections() {
        MainActivity activity = Screens.start();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(9, list.getAdapter().getItemCount());
        // Measuring and laying out the list at a phone-sized 1080×2400 makes the RecyclerView
        // create view holders. findViewHolderForAdapterPosition needs them and gives null without
        // a layout pass.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2400);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Periodic table", first.getText().toString());
    }

    @Test
    public void eachRowOpensItsSectionAndBackReturnsHome() {
        MainActivity activity = Screens.start();
        for (int row = 0; row < DESTINATIONS.length; row++) {
            Fragment shown = Screens.open(activity, row);
            assertEquals("row " + row, DESTINATIONS[row], shown.getClass());
            if (shown instanceof TabLayoutFragment) {
                assertEquals(row, TabLayoutFragmentArgs.fromBundle(shown.requireArguments()).getPosition());
            }
            // This goes through MainActivity's callback. The current destination is not a
            // MainFragment, so getMainFragment gives null and the press falls through to the
            // default handling, which leaves the destination.
            activity.getOnBackPressedDispatcher().onBackPressed();
            Screens.idle();
            assertTrue(Screens.current(activity) instanceof MainFragment);
        }
    }
}
