/*
 * Robolectric tests of the NMR section (home row 5), whose TabLayoutFragment holds four pages:
 * NmrHFragment, NmrCFragment, NmrCouplingFragment and NmrSolventFragment. Phone tests check list
 * sizes, sample rows and how the radio groups change what a list shows. Another test rebuilds each
 * page's view and checks that its row count stays the same. Two tablet tests run under an sw600dp
 * qualifier, where the section opens in the detail pane and each row packs several entries side by
 * side.
 */
package com.elsabex.pocketchemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elsabex.pocketchemistry.fragments.NmrCFragment;
import com.elsabex.pocketchemistry.fragments.NmrCouplingFragment;
import com.elsabex.pocketchemistry.fragments.NmrHFragment;
import com.elsabex.pocketchemistry.fragments.NmrSolventFragment;
import com.elsabex.pocketchemistry.fragments.TabLayoutFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NmrTest {

    @Test
    public void hPageShowsMethylRowsAndSwitchesToMethylene() {
        MainActivity activity = Screens.start();
        Fragment tabs = Screens.open(activity, 5);
        assertTrue(tabs instanceof TabLayoutFragment);
        TabLayout tabLayout = Screens.find(tabs, R.id.tabs);
        // Four tabs matches the count in NmrFragmentPagerAdapter. The titles of the first and last
        // tabs are checked.
        assertEquals(4, tabLayout.getTabCount());
        assertEquals(activity.getString(R.string.hNmr), tabLayout.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.solvent), tabLayout.getTabAt(3).getText().toString());

        Fragment page = Screens.page(activity, tabs, 0);
        assertTrue(page instanceof NmrHFragment);
        ListView list = Screens.find(page, R.id.hlist);
        assertEquals(8, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // getView with a null convertView builds a fresh row, so its text comes only from the
        // adapter's current data and not from a recycled view.
        assertEquals("0.8–1.0 ppm", Screens.text(row, R.id.value));
        assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());

        ((RadioGroup) Screens.find(page, R.id.radioGroup)).check(R.id.radio_methylene);
        assertEquals("1.2–1.4 ppm", Screens.text(list.getAdapter().getView(0, null, list), R.id.value));
        ((RadioGroup) Screens.find(page, R.id.radioGroup)).check(R.id.radio_other);
        assertEquals("9.5–10.0 ppm", Screens.text(list.getAdapter().getView(3, null, list), R.id.value));
    }

    @Test
    public void cPageListsCarbonShifts() {
        MainActivity activity = Screens.start();
        Fragment page = Screens.page(activity, Screens.open(activity, 5), 1);
        assertTrue(page instanceof NmrCFragment);
        ListView list = Screens.find(page, R.id.clist);
        // Index 25 is the last of the 26 rows.
        assertEquals(26, list.getAdapter().getCount());
        assertEquals("205–220 ppm", Screens.text(list.getAdapter().getView(25, null, list), R.id.value));
    }

    @Test
    public void couplingPageSwitchesFromConstantsToPatterns() {
        MainActivity activity = Screens.start();
        Fragment page = Screens.page(activity, Screens.open(activity, 5), 2);
        assertTrue(page instanceof NmrCouplingFragment);
        ListView list = Screens.find(page, R.id.list);
        assertEquals(16, list.getAdapter().getCount());
        View row = list.getAdapter().getView(5, null, list);
        assertEquals("11–18", Screens.text(row, R.id.constant1));
        assertEquals("17", Screens.text(row, R.id.typical1));
        // Only one of the two headers is visible at a time, following the mode chosen in the radio
        // group.
        assertEquals(View.VISIBLE, Screens.find(page, R.id.constantHeader).getVisibility());
        assertEquals(View.GONE, Screens.find(page, R.id.patternHeader).getVisibility());

        ((RadioGroup) Screens.find(page, R.id.radioGroupCoupling)).check(R.id.radio_pattern);
        // Pattern mode has 10 rows against 16 for constants, and switching back gives 16 again.
        // This shows the adapter's data are replaced when the mode changes, not added to.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("triplet (t)", Screens.text(list.getAdapter().getView(2, null, list), R.id.name1));
        assertEquals(View.VISIBLE, Screens.find(page, R.id.patternHeader).getVisibility());
        assertEquals(View.GONE, Screens.find(page, R.id.constantHeader).getVisibility());

        ((RadioGroup) Screens.find(page, R.id.radioGroupCoupling)).check(R.id.radio_constant);
        assertEquals(16, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, Screens.find(page, R.id.constantHeader).getVisibility());
    }

    @Test
    public void pagesKeepTheirRowsWhenTheirViewIsRecreated() {
        MainActivity activity = Screens.start();
        Fragment tabs = Screens.open(activity, 5);
        // lists and rows are parallel arrays by page index. The first three pages use ListView ids
        // and the solvent page uses a RecyclerView, which is why there are two branches below.
        int[] lists = {R.id.hlist, R.id.clist, R.id.list, R.id.recyclerview};
        int[] rows = {8, 26, 16, 24};
        for (int i = 0; i < lists.length; i++) {
            Fragment page = Screens.page(activity, tabs, i);
            // After the view is rebuilt, each list must be filled again from data the fragment
            // kept, giving the same counts as when first shown.
            Screens.recreateView(page);
            View list = Screens.find(page, lists[i]);
            assertEquals(rows[i], list instanceof ListView ? ((ListView) list).getAdapter().getCount()
                    : ((RecyclerView) list).getAdapter().getItemCount());
        }
    }

    @Test
    public void solventPageNamesEachSolventOnceOverItsRows() {
        MainActivity activity = Screens.start();
        Fragment page = Screens.page(activity, Screens.open(activity, 5), 3);
        assertTrue(page instanceof NmrSolventFragment);
        RecyclerView list = Screens.find(page, R.id.recyclerview);
        // Exact measure specs give the RecyclerView a real size, so it lays out and attaches its
        // first rows. getChildAt indexes those attached rows from the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);

        assertEquals("Acetone-d₆", Screens.text(list.getChildAt(0), R.id.solventName));
        assertEquals("2.05", Screens.text(list.getChildAt(0), R.id.solventHValue));
        // A solvent spans several rows and its name only appears on the first of them. Row 1 still
        // belongs to Acetone-d₆ and carries its carbon value under a blank name.
        assertEquals("", Screens.text(list.getChildAt(1), R.id.solventName));
        assertEquals("206.26", Screens.text(list.getChildAt(1), R.id.solventCValue));
        assertEquals("Acetonitrile-d₃", Screens.text(list.getChildAt(2), R.id.solventName));
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void hPageBindsFourColumnsOnTablets() {
        MainActivity activity = Screens.start();
        Screens.open(activity, 5);
        Fragment tabs = Screens.detail(activity);
        assertTrue(tabs instanceof TabLayoutFragment);
        Fragment page = Screens.page(activity, tabs, 0);
        // The tablet layout has no radioGroup. Each row shows all four categories at once in
        // value1 to value4, the values a phone row shows one at a time.
        assertNull(Screens.find(page, R.id.radioGroup));
        ListView list = Screens.find(page, R.id.hlist);
        assertEquals(8, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("0.8–1.0 ppm", Screens.text(row, R.id.value1));
        assertEquals("1.2–1.4 ppm", Screens.text(row, R.id.value2));
        assertEquals("1.4–1.7 ppm", Screens.text(row, R.id.value3));
        assertEquals("4.5–6.5 ppm", Screens.text(row, R.id.value4));
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp")
    public void tabletCarbonAndCouplingRowsPairEntriesByOffset() {
        MainActivity activity = Screens.start();
        Screens.open(activity, 5);
        Fragment tabs = Screens.detail(activity);

        ListView carbon = Screens.find(Screens.page(activity, tabs, 1), R.id.clist);
        // 26 entries spread over three columns give ceil(26 / 3) = 9 rows, which leaves one empty
        // slot. It falls in value3 of the last row.
        assertEquals(9, carbon.getAdapter().getCount());
        View last = carbon.getAdapter().getView(8, null, carbon);
        assertEquals("25–65 ppm", Screens.text(last, R.id.value1));
        assertEquals("110–125 ppm", Screens.text(last, R.id.value2));
        assertEquals("", Screens.text(last, R.id.value3));

        Fragment coupling = Screens.page(activity, tabs, 2);
        ListView constants = Screens.find(coupling, R.id.constantelist);
        // Constants are shown two per row, so 16 entries give 8 rows. The 10 patterns give 5 rows,
        // each filling name1 and name2.
        assertEquals(8, constants.getAdapter().getCount());
        View pair = constants.getAdapter().getView(0, null, constants);
        assertEquals("12–15", Screens.text(pair, R.id.constant1));
        assertEquals("0–3", Screens.text(pair, R.id.constant2));
        ListView patterns = Screens.find(coupling, R.id.multipletlist);
        assertEquals(5, patterns.getAdapter().getCount());
        assertEquals("septet (sept)", Screens.text(patterns.getAdapter().getView(1, null, patterns), R.id.name2));
    }

}
