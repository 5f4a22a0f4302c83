/*
 * Drives the solution calculators on page 1 of the tab screen that home row 2 opens. Each test
 * expands a section by tapping its title and gets the calculator fragment placed in that section's
 * detail container. fill then types values and picks spinner positions, and press taps a button
 * and reads one view back. Results are checked as substrings of the result text, as the number
 * written into the empty field, or as the text of the latest toast. Spinner positions are only
 * indexes, and the expected numbers below show which unit each position stands for.
 */
package com.elsabex.pocketchemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.fragments.CalculationSolutionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Page 1 of the calculations tab, opened from the home list: the six solution calculators.
 */
@RunWith(RobolectricTestRunner.class)
public class SolutionToolsTest {
    private MainActivity activity;
    private Fragment page;

    @Before
    public void openPage() {
        activity = Screens.start();
        page = Screens.page(activity, Screens.open(activity, 2), 1);
    }


    /** Fills the fields in order ("" leaves one empty) and picks the spinners' positions. */
    private void fill(Fragment calculator, int[] fields, String[] values, int[] spinners, int[] positions) {
        for (int i = 0; i < fields.length; i++) {
            ((EditText) Screens.find(calculator, fields[i])).setText(values[i]);
        }
        for (int i = 0; i < spinners.length; i++) {
            ((Spinner) Screens.find(calculator, spinners[i])).setSelection(positions[i]);
        }
        // Idling lets queued work from the text and selection changes run before a button is
        // pressed.
        Screens.idle();
    }

    /**
     * Reads the field only after idling, so that whatever the click posted has already written its
     * result or shown its toast.
     */
    private String press(Fragment calculator, int button, int field) {
        Screens.find(calculator, button).performClick();
        Screens.idle();
        return ((TextView) Screens.find(calculator, field)).getText().toString();
    }

    /**
     * The same ids are reused across calculators, and find searches only inside the given
     * fragment's view, so the lookups do not clash.
     */
    private static final int[] THREE = {R.id.editText1, R.id.editText2, R.id.editText3};

    @Test
    public void titlesOpenAndCloseTheirSections() {
        assertTrue(page instanceof CalculationSolutionFragment);
        // The detail view is looked up once, and both taps toggle the visibility of that same
        // view: GONE, then VISIBLE, then GONE again.
        View detail = Screens.find(page, R.id.detail_density);
        assertEquals(View.GONE, detail.getVisibility());
        Screens.section(page, R.id.titleDensity, R.id.detail_density);
        assertEquals(View.VISIBLE, detail.getVisibility());
        Screens.section(page, R.id.titleDensity, R.id.detail_density);
        assertEquals(View.GONE, detail.getVisibility());
    }

    @Test
    public void preparationGivesMassAndAmountAndClearEmptiesIt() {
        Fragment preparation = Screens.section(page, R.id.titlePreparation, R.id.detail_preparation);
        fill(preparation, THREE, new String[]{"58.44", "100", "250"},
                new int[]{R.id.finalsolution_spinner, R.id.finalvolume_spinner}, new int[]{1, 1});
        String result = press(preparation, R.id.buttonPreparation, R.id.result);
        // With spinner position 1 read as mmol/L and mL, 100 mmol/L times 0.25 L gives 25.00 mmol,
        // and 25.00 mmol times 58.44 g/mol gives 1.461 g.
        assertTrue(result, result.contains("1.461 g (25.00 mmol)"));
        assertTrue(result, result.contains("250 mL") && result.contains("100 mmol/L"));

        // A smaller amount steps down to mg and µmol.
        fill(preparation, THREE, new String[]{"58.44", "1", "100"}, new int[0], new int[0]);
        result = press(preparation, R.id.buttonPreparation, R.id.result);
        // The spinners keep positions 1 and 1, so 1 mmol/L in 100 mL gives 0.1 mmol, or 100.00
        // µmol, and times 58.44 that is 5.844 mg.
        assertTrue(result, result.contains("5.844 mg (100.00 µmol)"));

        // A lone decimal point is no number: the error shows instead of a result.
        fill(preparation, THREE, new String[]{"58.44", ".", "100"}, new int[0], new int[0]);
        press(preparation, R.id.buttonPreparation, R.id.result);
        assertEquals(activity.getString(R.string.diluton_error), ShadowToast.getTextOfLatestToast());

        assertEquals("", press(preparation, R.id.buttonClear, R.id.editText1));
    }

    @Test
    public void dilutionGivesStockVolumeInAFittingUnit() {
        Fragment dilution = Screens.section(page, R.id.titleDilution, R.id.detail_dilution);
        int[] spinners = {R.id.stocksolution_spinner, R.id.finalsolution_spinner, R.id.finalvolume_spinner};
        fill(dilution, THREE, new String[]{"1", "10", "100"}, spinners, new int[]{0, 1, 1});
        // Stock 1 mol/L at position 0 and final 10 mmol/L in 100 mL at position 1 give 1 × V =
        // 0.01 × 100, so V is 1 mL.
        assertTrue(press(dilution, R.id.buttonDilution, R.id.result).contains("1.00 mL"));

        // 0.02 L is shown as 20 mL.
        fill(dilution, THREE, new String[]{"1", "20", "1"}, spinners, new int[]{0, 1, 0});
        assertTrue(press(dilution, R.id.buttonDilution, R.id.result).contains("20.00 mL"));
    }

    @Test
    public void dilutionRefusesMissingFieldsAndFinalAboveStock() {
        Fragment dilution = Screens.section(page, R.id.titleDilution, R.id.detail_dilution);
        fill(dilution, THREE, new String[]{"10", "1", "100"},
                new int[]{R.id.stocksolution_spinner, R.id.finalsolution_spinner}, new int[]{1, 0});
        press(dilution, R.id.buttonDilution, R.id.result);
        assertEquals(activity.getString(R.string.diluton_final_conc_error), ShadowToast.getTextOfLatestToast());

        fill(dilution, THREE, new String[]{"1", "", "100"}, new int[0], new int[0]);
        press(dilution, R.id.buttonDilution, R.id.result);
        assertEquals(activity.getString(R.string.diluton_error), ShadowToast.getTextOfLatestToast());

        // The previous toast already carries the same text, so it is cleared here; otherwise the
        // next assertion could pass even if no new toast were shown.
        ShadowToast.reset();
        fill(dilution, THREE, new String[]{"1", "-", "100"}, new int[0], new int[0]);
        press(dilution, R.id.buttonDilution, R.id.result);
        assertEquals(activity.getString(R.string.diluton_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dilutionFromPercentageGivesStockVolume() {
        Fragment dilution = Screens.section(page, R.id.titleDilutionPercentage, R.id.detail_dilution_percentage);
        int[] fields = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5};
        // 1 % NaCl is only 0.172 mol/L, so 0.5 mol/L cannot be made from it.
        fill(dilution, fields, new String[]{"1", "1.005", "58.44", "0.5", "100"},
                new int[]{R.id.finalsolution_spinner, R.id.finalvolume_spinner}, new int[]{0, 1});
        // A refused calculation writes no volume, so the result holds no "mL".
        assertFalse(press(dilution, R.id.buttonDilution, R.id.result).contains("mL"));
        assertEquals(activity.getString(R.string.diluton_final_conc_error), ShadowToast.getTextOfLatestToast());

        fill(dilution, fields, new String[]{"50", "1.0", "100", "0.1", "100"}, new int[0], new int[0]);
        // 50 % of 1.0 g/mL is 500 g/L, which at 100 g/mol is 5 mol/L. Making 0.1 mol/L in 100 mL
        // then takes 100 × 0.1 / 5 = 2.000 mL.
        assertTrue(press(dilution, R.id.buttonDilution, R.id.result).contains("2.000 mL"));

        fill(dilution, fields, new String[]{"50", ".", "100", "0.1", "100"}, new int[0], new int[0]);
        press(dilution, R.id.buttonDilution, R.id.result);
        assertEquals(activity.getString(R.string.diluton_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void concentrationFillsTheEmptyField() {
        Fragment concentration = Screens.section(page, R.id.titleConcentration, R.id.detail_concentration);
        int[] fields = {R.id.editTextConc1, R.id.editTextConc2, R.id.editTextConc3};
        int[] spinners = {R.id.quantity_spinner, R.id.volume_spinner, R.id.concentration_spinner};
        // Only the empty field is solved. With quantity at position 1, volume at position 1 and
        // concentration at position 0, 0.5 times 2 gives 1.
        fill(concentration, fields, new String[]{"", "2", "0.5"}, spinners, new int[]{1, 1, 0});
        assertEquals(1f, Float.parseFloat(press(concentration, R.id.buttonConcentration, R.id.editTextConc1)), 1e-5f);

        fill(concentration, fields, new String[]{"1", "", "0.5"}, new int[0], new int[0]);
        // The same units, solved for the other field: 1 / 0.5 gives 2.
        assertEquals(2f, Float.parseFloat(press(concentration, R.id.buttonConcentration, R.id.editTextConc2)), 1e-5f);
    }

    @Test
    public void densityFillsTheEmptyField() {
        Fragment density = Screens.section(page, R.id.titleDensity, R.id.detail_density);
        int[] fields = {R.id.editTextDensity1, R.id.editTextDensity2, R.id.editTextDensity3};
        int[] spinners = {R.id.mass_spinner, R.id.volume_spinner, R.id.density_spinner};
        fill(density, fields, new String[]{"", "500", "1"}, spinners, new int[]{1, 1, 1});
        // Solving for mass: 1 × 500 scaled by the units at position 1 gives the expected 0.5.
        assertEquals(0.5f, Float.parseFloat(press(density, R.id.buttonDensity, R.id.editTextDensity1)), 1e-6f);

        fill(density, fields, new String[]{"0.5", "500", ""}, spinners, new int[]{1, 1, 2});
        // The density unit moves to position 2, so the plain ratio 0.5 / 500 = 0.001 is scaled by
        // that unit to the expected 1.
        assertEquals(1f, Float.parseFloat(press(density, R.id.buttonDensity, R.id.editTextDensity3)), 1e-6f);
    }

    @Test
    public void molarMassFillsTheEmptyField() {
        Fragment molarity = Screens.section(page, R.id.titleMolarMass, R.id.detail_molarmass);
        int[] spinners = {R.id.quantity_spinner, R.id.mass_spinner, R.id.molarMass_spinner};
        fill(molarity, THREE, new String[]{"", "18", "18"}, spinners, new int[]{1, 1, 1});
        // 18 / 18 is 1, and the units at position 1 scale it to the expected 1000.
        assertEquals(1000f, Float.parseFloat(press(molarity, R.id.buttonMolarity, R.id.editText1)), 1e-3f);

        fill(molarity, THREE, new String[]{"1000", "18", ""}, spinners, new int[]{1, 1, 5});
        // Position 5 of the molar mass spinner turns 18 / 1000 into 0.018 rather than the bare
        // ratio.
        assertEquals(0.018f, Float.parseFloat(press(molarity, R.id.buttonMolarity, R.id.editText3)), 1e-6f);

        fill(molarity, THREE, new String[]{"", "18", "."}, spinners, new int[]{1, 1, 1});
        // An unreadable "." in a given field leaves the solved field empty instead of filling it.
        assertEquals("", press(molarity, R.id.buttonMolarity, R.id.editText1));
        assertEquals(activity.getString(R.string.calculation_error2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void solversNeedExactlyOneEmptyField() {
        Fragment concentration = Screens.section(page, R.id.titleConcentration, R.id.detail_concentration);
        int[] fields = {R.id.editTextConc1, R.id.editTextConc2, R.id.editTextConc3};
        // With two fields empty there is no single unknown, so calculation_error2 is expected.
        fill(concentration, fields, new String[]{"1", "", ""}, new int[0], new int[0]);
        press(concentration, R.id.buttonConcentration, R.id.editTextConc1);
        assertEquals(activity.getString(R.string.calculation_error2), ShadowToast.getTextOfLatestToast());

        Fragment density = Screens.section(page, R.id.titleDensity, R.id.detail_density);
        fill(density, new int[]{R.id.editTextDensity1, R.id.editTextDensity2, R.id.editTextDensity3},
                new String[]{"1", "2", "3"}, new int[0], new int[0]);
        // With no field empty the button changes nothing, so the first field keeps "1" and
        // calculation_error1 is shown instead.
        assertEquals("1", press(density, R.id.buttonDensity, R.id.editTextDensity1));
        assertEquals(activity.getString(R.string.calculation_error1), ShadowToast.getTextOfLatestToast());

        // A lone decimal point cannot be read, so the empty field stays empty.
        fill(concentration, fields, new String[]{"", ".", "0.5"}, new int[0], new int[0]);
        assertEquals("", press(concentration, R.id.buttonConcentration, R.id.editTextConc1));
        assertEquals(activity.getString(R.string.calculation_error2), ShadowToast.getTextOfLatestToast());
    }
}
