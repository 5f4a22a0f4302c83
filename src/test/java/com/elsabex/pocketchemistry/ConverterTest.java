/*
 * Robolectric tests that open the converter page (home row 2, page 3) and use it as a user would:
 * type a value, pick the source and target units in two spinners, press convert and read the
 * result field. The @Before method gives each test a fresh activity and page. Screens.section
 * opens a titled unit section and returns the fragment the test then works with. The convert
 * helper wraps the input steps for any of those sections.
 */
package com.elsabex.pocketchemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.fragments.ConverterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Page 3 of the calculations tab, opened from the home list: the unit converter.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    private MainActivity activity;
    private Fragment page;

    @Before
    public void openPage() {
        activity = Screens.start();
        page = Screens.page(activity, Screens.open(activity, 2), 3);
    }


    /** Converts the value from the unit at position {@code from} to the one at {@code to}. */
    private String convert(Fragment converter, String value, int from, int to) {
        ((EditText) Screens.find(converter, R.id.editTextEnter)).setText(value);
        ((Spinner) Screens.find(converter, R.id.enter_spinner)).setSelection(from);
        ((Spinner) Screens.find(converter, R.id.convert_spinner)).setSelection(to);
        // Spinner selections are handed on asynchronously, so the pending work runs before the
        // click. The second idle lets the click's result reach editTextConvert before it is read.
        Screens.idle();
        Screens.find(converter, R.id.buttonConvert).performClick();
        Screens.idle();
        return ((EditText) Screens.find(converter, R.id.editTextConvert)).getText().toString();
    }

    @Test
    public void titlesOpenAndCloseTheirSections() {
        assertTrue(page instanceof ConverterFragment);
        View detail = Screens.find(page, R.id.detail_length);
        assertEquals(View.GONE, detail.getVisibility());
        Screens.section(page, R.id.titleLength, R.id.detail_length);
        assertEquals(View.VISIBLE, detail.getVisibility());
        Screens.section(page, R.id.titleLength, R.id.detail_length);
        assertEquals(View.GONE, detail.getVisibility());
    }

    @Test
    public void massConvertsKilogramsToGrams() {
        Fragment mass = Screens.section(page, R.id.titleMass, R.id.detail_mass);
        assertEquals("1000", convert(mass, "1", 2, 5));
        assertEquals("16", convert(mass, "1", 11, 10));
    }

    @Test
    public void temperatureConvertsBetweenScales() {
        Fragment temperature = Screens.section(page, R.id.titleTemperature, R.id.detail_temperature);
        assertEquals("212", convert(temperature, "100", 0, 2));
        // 100 at position 0 becomes 212 at position 2 and 373.15 at position 1, matching Celsius,
        // Fahrenheit and Kelvin. So 212 from position 2 must also land on 373.15.
        assertEquals("373.15", convert(temperature, "100", 0, 1));
        assertEquals("373.15", convert(temperature, "212", 2, 1));
        // −40 is where the Celsius and Fahrenheit scales meet, so this case holds whichever way
        // the conversion runs.
        assertEquals("-40", convert(temperature, "-40", 2, 0));
    }

    @Test
    public void pressureConvertsThroughPascals() {
        Fragment pressure = Screens.section(page, R.id.titlePressure, R.id.detail_pressure);
        // 101325 Pa is shown as 1.013×10⁵.
        assertEquals("1.013\u00d7105", convert(pressure, "1", 5, 2));
        assertEquals("100", convert(pressure, "1", 1, 2));
        assertEquals("10", convert(pressure, "1", 0, 1));
    }

    @Test
    public void emptyValueShowsErrorAndClearEmptiesBothFields() {
        Fragment volume = Screens.section(page, R.id.titleVolume, R.id.detail_volume);
        assertEquals("1000", convert(volume, "1", 0, 3));
        // An empty entry leaves the earlier result of 1000 in place and only raises the error
        // toast. ShadowToast keeps the latest toast, so its text can be compared.
        assertEquals("1000", convert(volume, "", 0, 3));
        assertEquals(activity.getString(R.string.error_converter), ShadowToast.getTextOfLatestToast());
        // Resetting makes the next check see a toast raised by the "." input, not the one left
        // over from the empty input.
        ShadowToast.reset();
        assertEquals("1000", convert(volume, ".", 0, 3));
        assertEquals(activity.getString(R.string.error_converter), ShadowToast.getTextOfLatestToast());

        Screens.find(volume, R.id.buttonClear).performClick();
        assertEquals("", ((EditText) Screens.find(volume, R.id.editTextConvert)).getText().toString());
        assertEquals("", ((EditText) Screens.find(volume, R.id.editTextEnter)).getText().toString());
    }
}
