/*
 * Checks the hazard pictogram grid that home row 1 opens. On a phone the grid fills the main host
 * with two columns and nine cells, each showing the name at the same index of NAMES and an icon
 * drawable. With tablet qualifiers the same grid sits in the detail pane with four columns. Both
 * tests go through grid, which checks the fragment's class and lays the list out by hand.
 */
package com.elsabex.pocketchemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsabex.pocketchemistry.fragments.SecurityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * Position i of the grid is checked against NAMES[i], so this order must match the adapter's
     * order.
     */
    private static final int[] NAMES = {R.string.corrosive, R.string.toxic, R.string.health_hazard,
            R.string.irritant, R.string.environmentally_damaging, R.string.explosive,
            R.string.flammable, R.string.oxidizing, R.string.compressed_gas};

    private static RecyclerView grid(Fragment fragment) {
        assertEquals(SecurityFragment.class, fragment.getClass());
        RecyclerView grid = Screens.find(fragment, R.id.recyclerview);
        // Measuring and laying out by hand makes the RecyclerView bind view holders, because
        // findViewHolderForAdapterPosition returns null for any position that is not bound.
        grid.measure(0, 0);
        // At 4000 px tall, the five rows that nine cells take in two columns all fit, so every
        // position in the loop below has a holder.
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    @Test
    public void phoneShowsNinePictogramsWithNamesInTwoColumns() {
        MainActivity activity = Screens.start();
        RecyclerView grid = grid(Screens.open(activity, 1));

        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(9, grid.getAdapter().getItemCount());
        for (int i = 0; i < NAMES.length; i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            TextView name = holder.itemView.findViewById(R.id.name);
            ImageView icon = holder.itemView.findViewById(R.id.icon);
            assertEquals(activity.getString(NAMES[i]), name.getText().toString());
            assertNotNull(name.getText() + " has no pictogram", icon.getDrawable());
        }
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void tabletShowsFourColumns() {
        MainActivity activity = Screens.start();
        Screens.open(activity, 1);
        // On a tablet, open returns the fragment in the main host, so the grid is read from the
        // detail pane instead.
        RecyclerView grid = grid(Screens.detail(activity));

        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(9, grid.getAdapter().getItemCount());
    }
}
