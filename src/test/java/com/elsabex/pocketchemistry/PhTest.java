/*
 * Exercises the pH calculators on page 2 of the screen at index 2. Each test taps a section title
 * to open that calculator inside its card. It then sets the mode with radio buttons or check
 * boxes, picks a concentration unit, types values and taps calculate. The result is read back as
 * the last HTML string loaded into the page's WebView, and input errors are read as the latest
 * toast. JUnit makes a new instance for each test, so the @Before method rebuilds the activity and
 * pH page fields every time.
 */
package com.elsabex.pocketchemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.fragments.PhFragment;
import com.elsabex.pocketchemistry.utils.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhTest {
    /**
     * Shared by the helpers and tests; set in openPhPage.
     */
    private MainActivity activity;
    private Fragment ph;

    @Before
    public void openPhPage() {
        activity = Screens.start();
        Fragment tab = Screens.open(activity, 2);
        ph = Screens.page(activity, tab, 2);
        assertTrue(ph instanceof PhFragment);
    }

    /** Taps a section title and returns the calculator page shown in its detail container. */
    private Fragment section(int titleId, int detailId) {
        Fragment calculator = Screens.section(ph, titleId, detailId);
        // Whatever Screens.section does, the card's detail container must be visible afterwards.
        assertEquals(View.VISIBLE, Screens.find(ph, detailId).getVisibility());
        return calculator;
    }

    private static void click(Fragment page, int id) {
        Screens.find(page, id).performClick();
        // performClick can queue follow-up work on the main looper; idling runs it before the next
        // assertion.
        Screens.idle();
    }

    private static void type(Fragment page, int id, String text) {
        ((EditText) Screens.find(page, id)).setText(text);
    }

    private static void unit(Fragment page, String label) {
        Spinner spinner = Screens.find(page, R.id.conc_spinner);
        // A label that matches nothing leaves the spinner's selection unchanged; if several match,
        // the last one wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) {
                spinner.setSelection(i);
            }
        }
    }

    private static String result(Fragment page) {
        WebView webView = Screens.find(page, R.id.webView);
        // Reads the last data passed to loadData through the Robolectric shadow, not what the page
        // renders.
        return shadowOf(webView).getLastLoadData().data;
    }

    @Test
    public void strongAcidConcentrationGivesPhAndTheCardGrows() {
        Fragment page = section(R.id.titleStrongAcid, R.id.detail_strong_acid);
        click(page, R.id.radiobutton_concentration);
        assertEquals(View.VISIBLE, Screens.find(page, R.id.conc_layout).getVisibility());
        assertEquals(View.GONE, Screens.find(page, R.id.ph_layout).getVisibility());
        unit(page, "mol/L");
        type(page, R.id.editTextConc, "0.01");
        click(page, R.id.buttonCalculate);

        String html = result(page);
        // A 0.01 mol/L strong acid gives pH = −log10(0.01) = 2.00 and pOH = 14 − 2 = 12.00.
        assertTrue(html, html.contains("pH = 2.00"));
        assertTrue(html, html.contains("pOH = 12.00"));
        // Once a result is shown, the card's layout height must equal this sum of dp values
        // converted to pixels.
        assertEquals(AppUtil.dpToPx(activity, 178 + 40 + 100),
                Screens.find(ph, R.id.detail_strong_acid).getLayoutParams().height);

        // A second tap on the title collapses the card.
        Screens.find(ph, R.id.titleStrongAcid).performClick();
        assertEquals(View.GONE, Screens.find(ph, R.id.detail_strong_acid).getVisibility());
    }

    @Test
    public void weakAcidPkaAndConcentrationGivePhThenClearEmptiesAll() {
        Fragment page = section(R.id.titleWeakAcid, R.id.detail_weak_acid);
        click(page, R.id.checkBox_pka);
        click(page, R.id.checkBox_concentration);
        unit(page, "mol/L");
        type(page, R.id.editTextPka, "4.76");
        type(page, R.id.editTextConc, "0.1");
        click(page, R.id.buttonCalculate);

        String html = result(page);
        // pKa 4.76 gives Ka ≈ 1.74 × 10⁻⁵; solving x² / (0.1 − x) = Ka gives x ≈ 1.31 × 10⁻³
        // mol/L, so pH = 2.88 and 1.31% of the acid dissociates.
        assertTrue(html, html.contains("pH = 2.88"));
        assertTrue(html, html.contains(activity.getString(R.string.dissociation) + "1.31%"));

        // Clear empties both fields and loads empty data into the WebView.
        click(page, R.id.buttonClear);
        assertEquals("", ((EditText) Screens.find(page, R.id.editTextPka)).getText().toString());
        assertEquals("", ((EditText) Screens.find(page, R.id.editTextConc)).getText().toString());
        assertEquals("", result(page));
    }

    @Test
    public void strongBasePhGivesHydroxideConcentration() {
        Fragment page = section(R.id.titleStrongBase, R.id.detail_strong_base);
        click(page, R.id.radiobutton_ph);
        type(page, R.id.editTextPh, "12");
        click(page, R.id.buttonCalculate);

        String html = result(page);
        // pH 12 gives pOH = 14 − 12 = 2.00 and [OH−] = 10⁻² = 0.01 mol/L.
        assertTrue(html, html.contains("[OH<small><sup>-</sup></small>] = 0.01 mol/L"));
        assertTrue(html, html.contains("pOH = 2.00"));
    }

    @Test
    public void weakBasePageShowsWeakBaseEquation() {
        Fragment page = section(R.id.titleWeakBase, R.id.detail_weak_base);
        TextView equation = Screens.find(page, R.id.equation);
        // Both sides pass through the HTML parse and are compared as plain text.
        assertEquals(Html.fromHtml(activity.getString(R.string.weak_base_equation)).toString(),
                equation.getText().toString());
        // The weak base page hides the pH radio button and offers the pKa check box.
        assertEquals(View.GONE, Screens.find(page, R.id.radiobutton_ph).getVisibility());
        assertEquals(View.VISIBLE, Screens.find(page, R.id.checkBox_pka).getVisibility());
    }

    @Test
    public void emptyNeededFieldShowsError() {
        Fragment strong = section(R.id.titleStrongAcid, R.id.detail_strong_acid);
        // Calculating with nothing typed must show the pH error toast.
        click(strong, R.id.buttonCalculate);
        assertEquals(activity.getString(R.string.ph_error), ShadowToast.getTextOfLatestToast());

        // Clearing the recorded toasts means the next assertion sees only a toast raised after
        // this point.
        ShadowToast.reset();
        Fragment weak = section(R.id.titleWeakBase, R.id.detail_weak_base);
        click(weak, R.id.checkBox_pka);
        // Both pKa and pH are ticked but only pH is filled, so the empty pKa must raise the same
        // error.
        click(weak, R.id.checkBox_ph);
        type(weak, R.id.editTextPh, "11");
        click(weak, R.id.buttonCalculate);
        assertEquals(activity.getString(R.string.ph_error), ShadowToast.getTextOfLatestToast());

        // A lone sign is no number either.
        ShadowToast.reset();
        // The strong acid page opened earlier in this test is reused through its fragment
        // reference.
        click(strong, R.id.radiobutton_concentration);
        type(strong, R.id.editTextConc, "-");
        click(strong, R.id.buttonCalculate);
        assertEquals(activity.getString(R.string.ph_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weakPagesSolveForTheMissingValueInTheChosenUnit() {
        Fragment base = section(R.id.titleWeakBase, R.id.detail_weak_base);
        click(base, R.id.checkBox_pka);
        click(base, R.id.checkBox_ph);
        type(base, R.id.editTextPka, "9.25");
        type(base, R.id.editTextPh, "11.125");
        click(base, R.id.buttonCalculate);
        // pKa 9.25 gives pKb 4.75 and pH 11.125 gives pOH 2.875, so [OH−]² / Kb = 10^−5.75 /
        // 10^−4.75 = 0.1.
        assertTrue(result(base), result(base).contains("[B]<small><sub>total</sub></small> = 0.1</li>"));
        // Unticking an input clears the result it no longer matches and shrinks the card.
        click(base, R.id.checkBox_ph);
        assertEquals("", result(base));
        // With one input fewer, the card is expected at this smaller dp sum, again in pixels.
        assertEquals(AppUtil.dpToPx(activity, 178 + 50),
                Screens.find(ph, R.id.detail_weak_base).getLayoutParams().height);

        Fragment acid = section(R.id.titleWeakAcid, R.id.detail_weak_acid);
        click(acid, R.id.checkBox_ph);
        click(acid, R.id.checkBox_concentration);
        unit(acid, "mmol/L");
        type(acid, R.id.editTextPh, "3.38");
        type(acid, R.id.editTextConc, "10");
        click(acid, R.id.buttonCalculate);
        // In mmol/L, 10 is 0.01 mol/L; pH 3.38 gives [H+] ≈ 4.17 × 10⁻⁴, and (4.17 × 10⁻⁴)² / 0.01
        // ≈ 1.74 × 10⁻⁵ gives pKa 4.76.
        assertTrue(result(acid), result(acid).contains("pKa = 4.76"));
    }
}
