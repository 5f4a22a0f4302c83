/*
 * Robolectric tests of the molar-mass calculator, page 0 of the calculations tab (home row 2), and
 * of that tab's four titles. Helpers type a formula into editText, read the molar mass back from
 * the result line, gather the per-element percentages from the rows of fractionLayout and read the
 * input layout's error. Expected masses are in g/mol and are checked within a tolerance. The cases
 * cover hydrates, brackets, abbreviations, invalid input and the abbreviation bottom sheet.
 */
package com.elsabex.pocketchemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.fragments.CalculationSolutionFragment;
import com.elsabex.pocketchemistry.fragments.ConverterFragment;
import com.elsabex.pocketchemistry.fragments.MassCalculatorFragment;
import com.elsabex.pocketchemistry.fragments.PhFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MassCalculatorTest {

    /**
     * Set by openMassCalculator. Every helper reads from this page, so that method must run first
     * in any test that uses them.
     */
    private Fragment page;

    private void openMassCalculator() {
        MainActivity activity = Screens.start();
        Fragment tabs = Screens.open(activity, 2);
        page = Screens.page(activity, tabs, 0);
    }

    /** Types the formula and returns the molar mass shown, or NaN when the result line is empty. */
    private double type(String formula) {
        ((EditText) Screens.find(page, R.id.editText)).setText(formula);
        // No click or idle follows setText, so the result line is expected to update as the text
        // changes.
        return shownMass();
    }

    private double shownMass() {
        String result = ((TextView) Screens.find(page, R.id.result)).getText().toString();
        // Strips the "MW: " prefix, the " g/mol" suffix and the grouping commas, so "MW: 1,234.5
        // g/mol" parses as 1234.5.
        return result.isEmpty() ? Double.NaN
                : Double.parseDouble(result.replace("MW: ", "").replace(" g/mol", "").replace(",", ""));
    }

    private Map<String, Double> percentages() {
        Map<String, Double> rows = new HashMap<>();
        LinearLayout layout = Screens.find(page, R.id.fractionLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each child row pairs an element symbol with its percentage. A repeated symbol would
            // overwrite the earlier entry in the map.
            View row = layout.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.symbol)).getText().toString(),
                    Double.parseDouble(((TextView) row.findViewById(R.id.result)).getText().toString()));
        }
        return rows;
    }

    private CharSequence error() {
        return ((TextInputLayout) Screens.find(page, R.id.input_layout)).getError();
    }

    @Test
    public void calculationsShowFourTitledPages() {
        MainActivity activity = Screens.start();
        Fragment tabs = Screens.open(activity, 2);
        TabLayout tabLayout = Screens.find(tabs, R.id.tabs);
        int[] titles = {R.string.mass_calculator, R.string.solution_tool, R.string.ph, R.string.converter};
        Class<?>[] pages = {MassCalculatorFragment.class, CalculationSolutionFragment.class, PhFragment.class,
                ConverterFragment.class};
        // Titles and page classes are checked at the same index, which ties the TabLayout titles
        // to the order in CalculationFragmentPagerAdapter.
        assertEquals(4, tabLayout.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(activity.getString(titles[i]), tabLayout.getTabAt(i).getText().toString());
            assertEquals(pages[i], Screens.page(activity, tabs, i).getClass());
        }
    }

    @Test
    public void waterShowsMolarMassAndMassPercentages() {
        openMassCalculator();
        type("H2O");
        assertEquals("MW: 18.015 g/mol", ((TextView) Screens.find(page, R.id.result)).getText().toString());
        Map<String, Double> rows = percentages();
        assertEquals(2, rows.size());
        // Two H at 1.008 give 2.016, and 2.016 × 100 / 18.015 ≈ 11.19 %. O takes the remaining
        // 88.81 %.
        assertEquals(11.19, rows.get("H"), 0.01);
        assertEquals(88.81, rows.get("O"), 0.01);
    }

    @Test
    public void hydratesCountTheWaterInMassAndPercentages() {
        openMassCalculator();
        // CuSO4 at 159.61 plus five waters (5 × 18.015 = 90.08) gives 249.68. Both "*" and "." are
        // accepted as the hydrate separator.
        assertEquals(249.68, type("CuSO4*5H2O"), 0.01);
        // 10 H: 10 × 1.008 × 100 / 249.68
        assertEquals(4.04, percentages().get("H"), 0.01);
        assertEquals(249.68, type("CuSO4.5H2O"), 0.01);
        assertEquals(286.14, type("Na2CO3.10H2O"), 0.01);
        // Ten waters hold 20 H: 20 × 1.008 × 100 / 286.14 ≈ 7.05 %.
        assertEquals(7.05, percentages().get("H"), 0.01);
    }

    @Test
    public void bracketsAndAbbreviationsFollowMolecularMassRules() {
        openMassCalculator();
        // The count after a bracket multiplies the whole group: Ca(OH)2 is 40.08 + 2 × 17.007 =
        // 74.09.
        assertEquals(74.09, type("Ca(OH)2"), 0.01);
        assertEquals(227.73, type("[Cu(NH3)4]SO4"), 0.01);
        assertEquals(399.88, type("Fe2(SO4)3"), 0.05);
        // Ph counts as C6H5 (77.10): PPh3 = 30.97 + 3 × 77.10 = 262.29. Likewise PhMe = 77.10 +
        // 15.03 for CH3 = 92.14.
        assertEquals(262.29, type("PPh3"), 0.01);
        assertEquals(92.14, type("PhMe"), 0.01);
        assertEquals(342.30, type("C12H22O11"), 0.01);
        assertNull(error());
    }

    @Test
    public void nestedBracketGroupsCountEveryAtomInThePercentages() {
        openMassCalculator();
        // Fe4[Fe(CN)6]3 holds 7 Fe, 18 C and 18 N.
        assertEquals(859.24, type("Fe4[Fe(CN)6]3"), 0.01);
        // Fe: 7 × 55.845 = 390.92, and 390.92 × 100 / 859.24 ≈ 45.50 %. N: 18 × 14.007 = 252.13,
        // which gives 29.34 %.
        assertEquals(45.50, percentages().get("Fe"), 0.02);
        assertEquals(29.34, percentages().get("N"), 0.02);
        // The coefficient after the point repeats Cu(OH)2 whole: 6 H in CuCl2.3Cu(OH)2.
        assertEquals(427.13, type("CuCl2.3Cu(OH)2"), 0.01);
        // 6 × 1.008 × 100 / 427.13 ≈ 1.42 %.
        assertEquals(1.42, percentages().get("H"), 0.01);
    }

    @Test
    public void invalidFormulasShowTheErrorAndAnEmptyFieldClearsIt() {
        openMassCalculator();
        String invalid = page.getString(R.string.invalid_formula);
        // Each input fails in a different way: lower case, a stray character, an unclosed bracket
        // and an unknown symbol. Each one must show the error, leave the result line empty (read
        // as NaN) and remove every percentage row.
        for (String formula : new String[]{"h2o", "H2O!", "Ca(OH", "Xy2"}) {
            assertTrue(formula, Double.isNaN(type(formula)));
            assertEquals(formula, invalid, error().toString());
            assertTrue(percentages().isEmpty());
        }
        // Clearing the field must also clear the error and hide the fraction title, not just stop
        // the calculation.
        type("");
        assertNull(error());
        assertEquals(View.GONE, Screens.find(page, R.id.fractionTitle).getVisibility());
    }

    @Test
    public void abbreviationSheetExpandsAndTappingARowAppendsIt() {
        openMassCalculator();
        View sheet = Screens.find(page, R.id.bottom_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        // Tapping the peek view toggles the sheet. Idle lets the state change finish before it is
        // read.
        Screens.find(page, R.id.layout_peek_view).performClick();
        Screens.idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
        assertEquals(R.drawable.ic_keyboard_arrow_down_black_24dp, arrowImage());

        ListView list = Screens.find(page, R.id.bottom_sheet_recyclerview);
        // Amino-acid residues come first under their own header, the groups after a second one.
        assertFalse(list.getAdapter().isEnabled(0));
        View header = list.getAdapter().getView(0, null, list);
        assertEquals(page.getString(R.string.amino_acid_title),
                ((TextView) header.findViewById(R.id.header)).getText().toString());

        // Typing "P" first shows that tapping a row adds its abbreviation to the text instead of
        // replacing it: "P" + "Ph" = "PPh", and 30.97 + 77.10 = 108.08.
        type("P");
        int position = 0;
        // Finds the "Ph" row by its text instead of a fixed position, so the test does not depend
        // on how many amino-acid rows come before it.
        while (!"Ph".equals(rowAbbreviation(list, position))) {
            position++;
        }
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        assertEquals("PPh", ((EditText) Screens.find(page, R.id.editText)).getText().toString());
        assertEquals(108.08, shownMass(), 0.01);

        Screens.find(page, R.id.layout_peek_view).performClick();
        Screens.idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.getState());
        assertEquals(R.drawable.ic_keyboard_arrow_up_black_24dp, arrowImage());
    }

    private int arrowImage() {
        // Robolectric's drawable shadow records the resource id the drawable was built from, which
        // lets the test compare the arrows by id.
        return Shadows.shadowOf(((ImageView) Screens.find(page, R.id.arrow)).getDrawable()).getCreatedFromResId();
    }

    private static String rowAbbreviation(ListView list, int position) {
        if (!list.getAdapter().isEnabled(position)) {
            return null;
        }
        View row = list.getAdapter().getView(position, null, list);
        // Assumes an enabled row is a ViewGroup whose first child is the TextView holding the
        // abbreviation.
        return ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString();
    }
}
