/*
 * Checks the pKa tables on the screen at index 6, which holds tabbed pages. On a phone each tab
 * page lists one family of compounds, one row per compound. On a tablet-sized configuration the
 * first page instead binds five columns side by side, one entry of each per row. Rows are built
 * straight from the list adapter, with either a null or a reused convert view to check binding.
 */
package com.elsabex.pocketchemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.fragments.PkaFragment;
import com.elsabex.pocketchemistry.fragments.TabLayoutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PkaTest {

    @Test
    public void inorganicPageListsAcidsWithSubscriptedFormulas() {
        MainActivity activity = Screens.start();
        Fragment tabs = Screens.open(activity, 6);
        assertTrue(tabs instanceof TabLayoutFragment);
        Fragment page = Screens.page(activity, tabs, 0);
        assertTrue(page instanceof PkaFragment);

        assertEquals(activity.getString(R.string.inorganic), Screens.text(page.requireView(), R.id.title));
        ListView list = Screens.find(page, R.id.list);
        // The inorganic page holds 22 acids.
        assertEquals(22, list.getAdapter().getCount());

        View row = list.getAdapter().getView(4, null, list);
        assertEquals("H2SO4", Screens.text(row, R.id.name));
        assertEquals("-3; 1.99", Screens.text(row, R.id.value));
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.name)).getText();
        // The 2 and the 4 of H2SO4 are each subscripted, giving two spans.
        assertEquals(2, name.getSpans(0, name.length(), SubscriptSpan.class).length);
        // Inorganic rows show no structure image, so the icon is gone.
        assertEquals(View.GONE, row.findViewById(R.id.icon).getVisibility());

        // A view made again for the same page lists each acid once.
        Screens.recreateView(page);
        // Rebuilding the view must not append the entries again; loading them twice would give 44.
        assertEquals(22, ((ListView) Screens.find(page, R.id.list)).getAdapter().getCount());
    }

    @Test
    public void alcoholPageShowsEachAlcoholWithItsStructure() {
        MainActivity activity = Screens.start();
        Fragment page = Screens.page(activity, Screens.open(activity, 6), 3);

        assertEquals(activity.getString(R.string.alcohol), Screens.text(page.requireView(), R.id.title));
        ListView list = Screens.find(page, R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Twelve alcohols, the first being Methanol with pKa 15.5.
        assertEquals(12, adapter.getCount());
        assertEquals("Methanol", Screens.text(adapter.getView(0, null, list), R.id.name));
        assertEquals("15.5", Screens.text(adapter.getView(0, null, list), R.id.value));
        // Every alcohol row must show a visible icon that holds a drawable.
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView icon = adapter.getView(i, null, list).findViewById(R.id.icon);
            assertEquals(View.VISIBLE, icon.getVisibility());
            assertNotNull(icon.getDrawable());
        }
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void pkaPageBindsFiveColumnsInOneRow() {
        MainActivity activity = Screens.start();
        Screens.open(activity, 6);
        // The qualifiers give a tablet-sized screen, where the opened screen is placed in a detail
        // pane read through Screens.detail.
        Fragment tabs = Screens.detail(activity);
        assertTrue(tabs instanceof TabLayoutFragment);
        Fragment page = Screens.page(activity, tabs, 0);
        ListView list = Screens.find(page, R.id.list);
        ListAdapter adapter = list.getAdapter();
        // One row per inorganic acid
        assertEquals(22, adapter.getCount());

        // Row 0 pairs the first entry of each of the five columns.
        View row = adapter.getView(0, null, list);
        assertEquals("HClO4", Screens.text(row, R.id.name1));
        assertEquals("-10", Screens.text(row, R.id.value1));
        assertEquals("Formic acid", Screens.text(row, R.id.name2));
        assertEquals("Phenol", Screens.text(row, R.id.name3));
        assertEquals("Methanol", Screens.text(row, R.id.name4));
        assertEquals("Ammonia", Screens.text(row, R.id.name5));
        assertEquals("9.25", Screens.text(row, R.id.value5));
        for (int id : new int[]{R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }

        // Past the twelve alcohols their column is blank, and a recycled row shows its icon again
        View last = adapter.getView(12, row, list);
        assertEquals("HF", Screens.text(last, R.id.name1));
        assertEquals("", Screens.text(last, R.id.name4));
        assertEquals(View.GONE, last.findViewById(R.id.icon4).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.icon3).getVisibility());
        // Rebinding position 0 into the same view must turn the hidden icon back on and refill the
        // name.
        adapter.getView(0, last, list);
        assertEquals(View.VISIBLE, last.findViewById(R.id.icon4).getVisibility());
        assertEquals("Methanol", Screens.text(last, R.id.name4));
    }

}
