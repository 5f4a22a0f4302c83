/*
 * Turns pH-screen inputs, given as text, into HTML summaries of acid-base quantities and hands
 * them to a PhCalculationFragment for display. Each public method follows the same path: it
 * returns if no fragment is set, shows the ph_error toast if a required field is empty, resizes
 * the screen through PhFragment.getInstance().updateView, parses the text with Float.parseFloat,
 * derives the quantities with base-10 logs and powers using 10^-14 as Kw, and passes an HTML list
 * to showResult. The strong-acid and strong-base methods use direct logarithms. The weak ones also
 * solve a quadratic for the fraction dissociated or hydrolysed. Calls share no state beyond the
 * context, fragment and screen density set in the constructor.
 */
package com.elsabex.pocketchemistry.calculator;

import android.content.Context;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.fragments.PhCalculationFragment;
import com.elsabex.pocketchemistry.fragments.PhFragment;
import com.elsabex.pocketchemistry.utils.AppUtil;

import java.text.NumberFormat;
import java.util.Locale;

public class PhCalculator {

    /**
     * Used to resolve string resources and, through AppUtil.dpToPx, to turn dp offsets into
     * pixels.
     */
    private final Context context;

    /**
     * Display density read once at construction. It multiplies
     * PhCalculationFragment.initialeCardViewHeight, the usual dp-to-pixel factor, to give the base
     * card height in pixels.
     */
    private final float density;

    /**
     * Target for toasts and results. Every method checks it for null first and does nothing when
     * it is missing.
     */
    private final PhCalculationFragment fragment;

    public PhCalculator(Context context,
                        PhCalculationFragment phCalculationFragment) {
        this.context = context;
        this.fragment = phCalculationFragment;
        // Reading the density here needs a non-null context; a null context throws
        // NullPointerException when the object is built.
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Derives pOH, [H3O+] and [OH-] from an entered pH for a strong acid. For pH 3: pOH = 14 - 3 =
     * 11.00, [H3O+] = 10^-3 mol/L and [OH-] = 10^-14 / 10^-3 = 10^-11 mol/L.
     */
    public void calculateConcentrationStrongAcid(final String phResult) {
        // Without a fragment there is nothing to show
        if (fragment == null) {
            return;
        }

        // Only the empty string is rejected here. A null argument throws NullPointerException, and
        // text that is not a number passes this check and reaches Float.parseFloat.
        if (phResult.equals("")) {
            // On this path updateView is never reached, so the screen keeps its current height and
            // only the toast is shown.
            fragment.showToast(context.getString(R.string.ph_error));
            return;
        }

        // Calculate the height of the view where the result is populated
        int heightOfResult = (int) (PhCalculationFragment.initialeCardViewHeight * density) + AppUtil.dpToPx(context, 40)
                + AppUtil.dpToPx(context, 80);

        // The view is resized before the input is parsed, so updateView has already run if parsing
        // throws below. Both strong-acid methods pass 0 as the second argument.
        PhFragment.getInstance().updateView(heightOfResult, 0);

        // Float.parseFloat accepts a dot as the decimal separator and throws NumberFormatException
        // for other text, including a number written with a comma.
        final float ph = Float.parseFloat(phResult);
        final double hydroniumConcentration = Math.pow(10, -ph);
        // Dividing 10^-14 by [H3O+] applies Kw = [H3O+][OH-] = 10^-14. It equals 10^(pH - 14), the
        // form the base methods use.
        final double hydroxideConcentration = Math.pow(10, -14) / Math.pow(10, -ph);

        // The %.2f values follow the default locale, so the output may use a comma as the decimal
        // separator even though input must use a dot. Concentrations go through
        // AppUtil.mathFormater instead of a fixed format.
        final String result = "<html>" + "<body>" + "<ul>" + "<li>pOH = "
                + String.format(Locale.getDefault(), "%.2f", 14 - ph) + "</li>"
                + "<li>[H<small><sub>3</sub></small>O<small><sup>+</sup></small>]" + " = "
                + AppUtil.mathFormater(hydroniumConcentration) + " mol/L</li>"
                + "<li>[OH<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(hydroxideConcentration) + " mol/L</li>"
                + "</ul>" + "</body>" + "</html>";

        fragment.showResult(result);
    }

    /**
     * Computes pH as -log10 of the entered concentration times unit, then pOH and both ion
     * concentrations. With "0.01" and unit 1: pH = 2.00, pOH = 12.00, [H3O+] = 0.01 mol/L and
     * [OH-] = 10^-12 mol/L.
     */
    public void calculatePhStrongAcid(final String concentrationResult, final float unit) {
        // Without a fragment there is nothing to show
        if (fragment == null) {
            return;
        }

        if (concentrationResult.equals("")) {
            fragment.showToast(context.getString(R.string.ph_error));
            return;
        }

        // Calculate the height of the view where the result is populated
        int heightOfResult = (int) (PhCalculationFragment.initialeCardViewHeight * density) + AppUtil.dpToPx(context, 40)
                + AppUtil.dpToPx(context, 100);

        PhFragment.getInstance().updateView(heightOfResult, 0);

        // The parsed float is multiplied by a float unit before widening to double, so the input
        // carries float precision. A zero concentration gives log10(0) = -Infinity and so a pH of
        // Infinity; a negative one gives NaN.
        final double ph = -Math.log10(Float.parseFloat(concentrationResult) * unit);
        // [H3O+] is rebuilt from the pH rather than taken from the input, so it reflects the
        // float-rounded value.
        final double hydroniumConcentration = Math.pow(10, -ph);
        final double hydroxideConcentration = Math.pow(10, -14) / Math.pow(10, -ph);

        final String result = "<html>" + "<body>" + "<ul>" + "<li>pH = "
                + String.format(Locale.getDefault(), "%.2f", ph) + "</li>" + "<li>pOH = "
                + String.format(Locale.getDefault(), "%.2f", 14 - ph) + "</li>"
                + "<li>[H<small><sub>3</sub></small>O<small><sup>+</sup></small>]" + " = "
                + AppUtil.mathFormater(hydroniumConcentration) + " mol/L</li>"
                + "<li>[OH<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(hydroxideConcentration) + " mol/L</li>"
                + "</ul>" + "</body>" + "</html>";

        fragment.showResult(result);
    }

    /**
     * Takes the same input and builds the same list as calculateConcentrationStrongAcid, but takes
     * [OH-] directly as 10^(pH - 14). For pH 12: pOH = 2.00, [OH-] = 10^-2 mol/L and [H3O+] =
     * 10^-12 mol/L.
     */
    public void calculateConcentrationStrongBase(final String phResult) {
        // Without a fragment there is nothing to show
        if (fragment == null) {
            return;
        }

        if (phResult.equals("")) {
            fragment.showToast(context.getString(R.string.ph_error));
            return;
        }

        // Calculate the height of the view where the result is populated
        int heightOfResult = (int) (PhCalculationFragment.initialeCardViewHeight * density) + AppUtil.dpToPx(context, 40)
                + AppUtil.dpToPx(context, 80);

        // Strong-base methods pass 2 as the second updateView argument, where the strong-acid ones
        // pass 0.
        PhFragment.getInstance().updateView(heightOfResult, 2);

        final float ph = Float.parseFloat(phResult);
        final double hydroniumConcentration = Math.pow(10, -ph);
        final double hydroxideConcentration = Math.pow(10, ph - 14);

        final String result = "<html>" + "<body>" + "<ul>" + "<li>pOH = "
                + String.format(Locale.getDefault(), "%.2f", 14 - ph) + "</li>"
                + "<li>[H<small><sub>3</sub></small>O<small><sup>+</sup></small>]" + " = "
                + AppUtil.mathFormater(hydroniumConcentration) + " mol/L</li>"
                + "<li>[OH<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(hydroxideConcentration) + " mol/L</li>"
                + "</ul>" + "</body>" + "</html>";

        fragment.showResult(result);
    }

    /**
     * Treats the entered concentration times unit as [OH-] and sets pH = 14 + log10 of it. With
     * "0.01" and unit 1: pH = 14 - 2 = 12.00, pOH = 2.00 and [OH-] = 0.01 mol/L.
     */
    public void calculatePhStrongBase(final String concentrationResult, final float unit) {
        // Without a fragment there is nothing to show
        if (fragment == null) {
            return;
        }

        if (concentrationResult.equals("")) {
            fragment.showToast(context.getString(R.string.ph_error));
            return;
        }

        // Calculate the height of the view where the result is populated
        int heightOfResult = (int) (PhCalculationFragment.initialeCardViewHeight * density) + AppUtil.dpToPx(context, 40)
                + AppUtil.dpToPx(context, 80);

        PhFragment.getInstance().updateView(heightOfResult, 2);

        // A zero concentration gives pH = -Infinity, so [H3O+] below becomes Infinity and [OH-]
        // becomes 0.
        final double ph = 14 + Math.log10(Float.parseFloat(concentrationResult) * unit);
        final double hydroniumConcentration = Math.pow(10, -ph);
        final double hydroxideConcentration = Math.pow(10, ph - 14);

        final String result = "<html>" + "<body>" + "<ul>" + "<li>pH = "
                + String.format(Locale.getDefault(), "%.2f", ph) + "</li>" + "<li>pOH = "
                + String.format(Locale.getDefault(), "%.2f", 14 - ph) + "</li>"
                + "<li>[H<small><sub>3</sub></small>O<small><sup>+</sup></small>]" + " = "
                + AppUtil.mathFormater(hydroniumConcentration) + " mol/L</li>"
                + "<li>[OH<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(hydroxideConcentration) + " mol/L"
                + "</li>" + "</ul>" + "</body>" + "</html>";

        fragment.showResult(result);
    }

    /**
     * Takes pKa, pH and total concentration as given. It reports them with Ka, both ion
     * concentrations and the split between dissociated and undissociated acid. The pH only feeds
     * pOH and the ion lines; the dissociated fraction comes from pKa and concentration alone.
     */
    public void calculateDataWeakAcid(String pKaResult, String phResult, String concentrationResult,
                                      float unit, int numberOfResults) {
        // Without a fragment there is nothing to show
        if (fragment == null) {
            return;
        }

        if (pKaResult.equals("") || phResult.equals("") || concentrationResult.equals("")) {
            fragment.showToast(context.getString(R.string.ph_error));
            return;
        }

        // Calculate the height of the view where the result is populated
        int heightOfResult = (int) (PhCalculationFragment.initialeCardViewHeight * density) + AppUtil.dpToPx(context, 50)
                * numberOfResults + AppUtil.dpToPx(context, 145);

        // The height adds 50 dp for each of numberOfResults on top of a fixed base. Weak-acid
        // methods pass 1 as the second updateView argument.
        PhFragment.getInstance().updateView(heightOfResult, 1);

        final float pKa = Float.parseFloat(pKaResult);
        final float ph = Float.parseFloat(phResult);
        // The entered value is scaled by unit. For "100" with unit 0.001 the total is 0.1 mol/L.
        final float concentrationTotal = Float.parseFloat(concentrationResult) * unit;
        final double poh = 14 - ph;
        final double hydroniumConcentration = Math.pow(10, -ph);
        final double hydroxideConcentration = Math.pow(10, ph - 14);
        final double Ka = Math.pow(10, -pKa);
        // Positive root of C x^2 + Ka x - Ka = 0, which is Ka = C x^2 / (1 - x) solved for the
        // dissociated fraction x. With Ka = 10^-5 and C = 0.1: sqrt(10^-10 + 4×10^-6) ≈
        // 2.000025×10^-3; subtracting 10^-5 and dividing by 0.2 gives x ≈ 0.00995, about 1 %. A
        // zero total gives 0/0, which is NaN.
        final double repartition = (-Ka + Math.sqrt(Math.pow(Ka, 2) + 4 * Ka * concentrationTotal))
                / (2 * concentrationTotal);
        // [A-] is x·C and [AH] is (1 - x)·C, so the two add up to the total.
        final double concentration = repartition * concentrationTotal;
        final double concentrationUndissociated = concentrationTotal * (1 - repartition);

        // getPercentInstance multiplies by 100 and adds the percent sign for the default locale.
        // At most two decimals are kept.
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(2);

        // The dissociation label comes from resources and is followed directly by the percentage,
        // so the resource text must supply any separator.
        final String result = "<html>" + "<body>" + "<ul>" + "<li>pOH = "
                + String.format(Locale.getDefault(), "%.2f", poh) + "</li>" + "<li>Ka = "
                + AppUtil.mathFormater(Ka) + "</li>"
                + "<li>[H<small><sub>3</sub></small>O<small><sup>+</sup></small>]" + " = "
                + AppUtil.mathFormater(hydroniumConcentration) + " mol/L</li>"
                + "<li>[OH<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(hydroxideConcentration) + " mol/L</li>"
                + "<li>" + context.getString(R.string.dissociation)
                + percentFormat.format(repartition) + "</li>" + "<li>[AH]" + " = "
                + AppUtil.mathFormater(concentrationUndissociated) + " mol/L</li>"
                + "<li>[A<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(concentration) + " mol/L</li>"
                + "</ul>" + "</body>" + "</html>";

        fragment.showResult(result);
    }

    /**
     * Finds the total acid concentration that gives the entered pH by solving pH = (pKa - log10 C)
     * / 2 for C: C = 10^(pKa - 2 pH). For pKa 5 and pH 3, C = 10^(5 - 6) = 0.1 mol/L. There is no
     * unit argument, because the result is produced in mol/L.
     */
    public void calculateConcentrationWeakAcid(final String pKaResult, final String phResult,
                                               int numberOfResults) {
        // Without a fragment there is nothing to show
        if (fragment == null) {
            return;
        }

        if (pKaResult.equals("") || phResult.equals("")) {
            fragment.showToast(context.getString(R.string.ph_error));
            return;
        }

        // Calculate the height of the view where the result is populated
        int heightOfResult = (int) (PhCalculationFragment.initialeCardViewHeight * density) + AppUtil.dpToPx(context, 50)
                * numberOfResults + AppUtil.dpToPx(context, 160);

        PhFragment.getInstance().updateView(heightOfResult, 1);

        final float pKa = Float.parseFloat(pKaResult);
        final float ph = Float.parseFloat(phResult);
        // As a power of ten the total is positive, so the quadratic below divides by a non-zero
        // value unless the power underflows to 0.
        final double concentrationTotal = Math.pow(10, pKa - 2 * ph);
        final double hydroniumConcentration = Math.pow(10, -ph);
        final double hydroxideConcentration = Math.pow(10, ph - 14);
        final double Ka = Math.pow(10, -pKa);
        final double repartition = (-Ka + Math.sqrt(Math.pow(Ka, 2) + 4 * Ka * concentrationTotal))
                / (2 * concentrationTotal);
        final double concentration = concentrationTotal * repartition;
        final double concentrationUndissociated = (1 - repartition) * concentrationTotal;

        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(2);

        final String result = "<html>" + "<body>" + "<ul>" + "<li>[AH]<small><sub>total</sub></small>" + " = "
                + AppUtil.mathFormater(concentrationTotal) + " mol/L</li>" + "<li>pOH = "
                + String.format(Locale.getDefault(), "%.2f", 14 - ph) + "</li>" + "<li>Ka = "
                + AppUtil.mathFormater(Ka) + "</li>"
                + "<li>[H<small><sub>3</sub></small>O<small><sup>+</sup></small>]" + " = "
                + AppUtil.mathFormater(hydroniumConcentration) + " mol/L</li>"
                + "<li>[OH<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(hydroxideConcentration) + " mol/L</li>"
                + "<li>" + context.getString(R.string.dissociation)
                + percentFormat.format(repartition) + "</li>" + "<li>[AH]" + " = "
                + AppUtil.mathFormater(concentrationUndissociated) + " mol/L</li>"
                + "<li>[A<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(concentration) + " mol/L</li>"
                + "</ul>" + "</body>" + "</html>";

        fragment.showResult(result);
    }

    /**
     * Inverts the same weak-acid relation for pKa: pKa = 2 pH + log10 C. For pH 3 and C = 0.1
     * mol/L, pKa = 6 - 1 = 5.00 and Ka = 10^-5.
     */
    public void calculatePkaWeakAcid(String phResult, String concentrationResult, float unit,
                                     int numberOfResults) {
        // Without a fragment there is nothing to show
        if (fragment == null) {
            return;
        }

        if (phResult.equals("") || concentrationResult.equals("")) {
            fragment.showToast(context.getString(R.string.ph_error));
            return;
        }

        // Calculate the height of the view where the result is populated
        int heightOfResult = (int) (PhCalculationFragment.initialeCardViewHeight * density) + AppUtil.dpToPx(context, 50)
                * numberOfResults + AppUtil.dpToPx(context, 160);

        PhFragment.getInstance().updateView(heightOfResult, 1);

        final float ph = Float.parseFloat(phResult);
        final float concentrationTotal = Float.parseFloat(concentrationResult) * unit;
        final double pKa = 2 * ph + Math.log10(concentrationTotal);
        final double poh = 14 - ph;
        final double hydroniumConcentration = Math.pow(10, -ph);
        final double hydroxideConcentration = Math.pow(10, ph - 14);
        // Ka is rebuilt from the derived pKa, so the dissociated fraction below depends only on
        // the entered pH and concentration.
        final double Ka = Math.pow(10, -pKa);
        final double repartition = (-Ka + Math.sqrt(Math.pow(Ka, 2) + 4 * Ka * concentrationTotal))
                / (2 * concentrationTotal);
        final double concentration = repartition * concentrationTotal;
        final double concentrationUndissociated = concentrationTotal * (1 - repartition);

        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(2);

        final String result = "<html>" + "<body>" + "<ul>" + "<li>pKa = "
                + String.format(Locale.getDefault(), "%.2f", pKa) + "<li>pOH = "
                + String.format(Locale.getDefault(), "%.2f", poh) + "</li>" + "<li>Ka = "
                + AppUtil.mathFormater(Ka) + "</li>"
                + "<li>[H<small><sub>3</sub></small>O<small><sup>+</sup></small>]" + " = "
                + AppUtil.mathFormater(hydroniumConcentration) + " mol/L</li>"
                + "<li>[OH<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(hydroxideConcentration) + " mol/L</li>"
                + "<li>" + context.getString(R.string.dissociation)
                + percentFormat.format(repartition) + "</li>" + "<li>[AH]" + " = "
                + AppUtil.mathFormater(concentrationUndissociated) + " mol/L</li>"
                + "<li>[A<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(concentration) + " mol/L</li>"
                + "</ul>" + "</body>" + "</html>";

        fragment.showResult(result);
    }

    /**
     * Gives the weak-acid pH as (pKa - log10 C) / 2. For pKa 5 and C = 0.01 mol/L, pH = (5 + 2) /
     * 2 = 3.50 and pOH = 10.50.
     */
    public void calculatePhWeakAcid(String pKaResult, String concentrationResult, float unit,
                                    int numberOfResults) {
        // Without a fragment there is nothing to show
        if (fragment == null) {
            return;
        }

        if (pKaResult.equals("") || concentrationResult.equals("")) {
            fragment.showToast(context.getString(R.string.ph_error));
            return;
        }

        // Calculate the height of the view where the result is populated
        int heightOfResult = (int) (PhCalculationFragment.initialeCardViewHeight * density) + AppUtil.dpToPx(context, 50)
                * numberOfResults + AppUtil.dpToPx(context, 160);

        PhFragment.getInstance().updateView(heightOfResult, 1);

        final float pKa = Float.parseFloat(pKaResult);
        final float concentrationTotal = Float.parseFloat(concentrationResult) * unit;
        // The numerator is a double, so dividing by the integer 2 keeps the fraction and does not
        // truncate.
        final double ph = (pKa - Math.log10(concentrationTotal)) / 2;
        final double poh = 14 - ph;
        final double hydroxideConcentration = Math.pow(10, ph - 14);
        final double hydroniumConcentration = Math.pow(10, -ph);
        final double Ka = Math.pow(10, -pKa);
        final double repartition = (-Ka + Math.sqrt(Math.pow(Ka, 2) + 4 * Ka * concentrationTotal))
                / (2 * concentrationTotal);
        final double concentration = concentrationTotal * repartition;
        final double concentrationUndissociated = (1 - repartition) * concentrationTotal;

        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(2);

        final String result = "<html>" + "<body>" + "<ul>" + "<li>pH = "
                + String.format(Locale.getDefault(), "%.2f", ph) + "<li>pOH = "
                + String.format(Locale.getDefault(), "%.2f", poh) + "</li>" + "<li>Ka"
                + " = " + AppUtil.mathFormater(Ka) + "</li>"
                + "<li>[H<small><sub>3</sub></small>O<small><sup>+</sup></small>]" + " = "
                + AppUtil.mathFormater(hydroniumConcentration) + " mol/L</li>"
                + "<li>[OH<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(hydroxideConcentration) + " mol/L</li>"
                + "<li>" + context.getString(R.string.dissociation)
                + percentFormat.format(repartition) + "</li>" + "<li>[AH]" + " = "
                + AppUtil.mathFormater(concentrationUndissociated) + " mol/L</li>"
                + "<li>[A<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(concentration) + " mol/L</li>"
                + "</ul>" + "</body>" + "</html>";

        fragment.showResult(result);
    }

    /**
     * Weak-base counterpart of calculateDataWeakAcid. The entered pKa becomes Kb = 10^-14 / Ka,
     * and Kb with the total concentration fixes the hydrolysed fraction. The pH only feeds pOH and
     * the ion lines.
     */
    public void calculateDataWeakBase(String pKaResult, String phResult, String concentrationResult,
                                      float unit, int numberOfResults) {
        // Without a fragment there is nothing to show
        if (fragment == null) {
            return;
        }

        if (pKaResult.equals("") || phResult.equals("") || concentrationResult.equals("")) {
            fragment.showToast(context.getString(R.string.ph_error));
            return;
        }

        // Calculate the height of the view where the result is populated
        int heightOfResult = (int) (PhCalculationFragment.initialeCardViewHeight * density) + AppUtil.dpToPx(context, 50)
                * numberOfResults + AppUtil.dpToPx(context, 180);

        // Weak-base methods pass 3 as the second updateView argument. Their fixed base heights are
        // larger than those of the weak-acid methods.
        PhFragment.getInstance().updateView(heightOfResult, 3);

        final float pKa = Float.parseFloat(pKaResult);
        final float ph = Float.parseFloat(phResult);
        final float concentrationTotal = Float.parseFloat(concentrationResult) * unit;
        final double hydroniumConcentration = Math.pow(10, -ph);
        final double hydroxideConcentration = Math.pow(10, ph - 14);
        final double Ka = Math.pow(10, -pKa);
        final double poh = 14 - ph;
        // For pKa 9: Ka = 10^-9 and Kb = 10^-14 / 10^-9 = 10^-5. The pKb line below shows 14 - pKa
        // = 5.00, which matches.
        final double Kb = Math.pow(10, -14) / Ka;
        // Same quadratic as the acid methods with Kb in place of Ka, so the hydrolysed fraction x
        // solves Kb = C x^2 / (1 - x).
        final double repartition = (-Kb + Math.sqrt(Math.pow(Kb, 2) + 4 * Kb * concentrationTotal))
                / (2 * concentrationTotal);
        final double concentration = concentrationTotal * repartition;
        final double concentrationUnhydrolysed = concentrationTotal * (1 - repartition);

        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(2);

        // In this list the value labelled [AH] is the hydrolysed amount x·C, and the value
        // labelled [A-] is the remaining (1 - x)·C.
        final String result = "<html>" + "<body>" + "<ul>" + "<li>pOH" + " = "
                + String.format(Locale.getDefault(), "%.2f", poh) + "</li>" + "<li>Ka = "
                + AppUtil.mathFormater(Ka) + "</li>" + "<li>Kb = " + AppUtil.mathFormater(Kb) + "</li>"
                + "<li>pKb" + " = "
                + String.format(Locale.getDefault(), "%.2f", 14 - pKa) + "</li>"
                + "<li>[H<small><sub>3</sub></small>O<small><sup>+</sup></small>]" + " = "
                + AppUtil.mathFormater(hydroniumConcentration) + " mol/L</li>"
                + "<li>[OH<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(hydroxideConcentration) + " mol/L</li>"
                + "<li>" + context.getString(R.string.hydrolyse)
                + percentFormat.format(repartition) + "</li>" + "<li>[AH]" + " = "
                + AppUtil.mathFormater(concentration) + " mol/L</li>" + "<li>" + "[A"
                + "<small><sup>-</sup></small>] = "
                + AppUtil.mathFormater(concentrationUnhydrolysed) + " mol/L</li>" + "</ul>"
                + "</body>" + "</html>";

        fragment.showResult(result);
    }

    /**
     * Solves pH = 7 + pKa/2 + log10(C)/2 for the total base concentration: C = 10^(2 pH - pKa -
     * 14). For pH 11 and pKa 9, C = 10^(22 - 9 - 14) = 0.1. As in the weak-acid version, no unit
     * is applied.
     */
    public void calculateConcentrationWeakBase(final String pKaResult, final String phResult,
                                               int numberOfResults) {
        // Without a fragment there is nothing to show
        if (fragment == null) {
            return;
        }

        if (pKaResult.equals("") || phResult.equals("")) {
            fragment.showToast(context.getString(R.string.ph_error));
            return;
        }

        // Calculate the height of the view where the result is populated
        int heightOfResult = (int) (PhCalculationFragment.initialeCardViewHeight * density) + AppUtil.dpToPx(context, 50)
                * numberOfResults + AppUtil.dpToPx(context, 200);

        PhFragment.getInstance().updateView(heightOfResult, 3);

        final float pKa = Float.parseFloat(pKaResult);
        final float ph = Float.parseFloat(phResult);
        final double concentrationTotal = Math.pow(10, 2 * ph - pKa - 14);
        final double hydroniumConcentration = Math.pow(10, -ph);
        final double hydroxideConcentration = Math.pow(10, ph - 14);
        final double Ka = Math.pow(10, -pKa);
        final double Kb = Math.pow(10, -14) / Ka;
        final double repartition = (-Kb + Math.sqrt(Math.pow(Kb, 2) + 4 * Kb * concentrationTotal))
                / (2 * concentrationTotal);
        final double concentration = concentrationTotal * repartition;
        final double concentrationUnhydrolysed = (1 - repartition) * concentrationTotal;

        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(2);

        final String result = "<html>" + "<body>" + "<ul>" + "<li>[B]<small><sub>total</sub></small> = "
                + AppUtil.mathFormater(concentrationTotal) + "</li>" + "<li>pOH" + " = "
                + String.format(Locale.getDefault(), "%.2f", 14 - ph) + "</li>"
                + "<li>Ka = " + AppUtil.mathFormater(Ka) + "</li>"
                + "<li>Kb = " + AppUtil.mathFormater(Kb) + "</li>"
                + "<li>pKb = " + String.format(Locale.getDefault(), "%.2f", 14 - pKa) + "</li>"
                + "<li>[H<small><sub>3</sub></small>O<small><sup>+</sup></small>]" + " = "
                + AppUtil.mathFormater(hydroniumConcentration) + " mol/L</li>"
                + "<li>[OH<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(hydroxideConcentration) + " mol/L</li>"
                + "<li>" + context.getString(R.string.hydrolyse)
                + percentFormat.format(repartition) + "</li>" + "<li>[AH]" + " = "
                + AppUtil.mathFormater(concentration) + " mol/L</li>" + "<li>" + "[A"
                + "<small><sup>-</sup></small>] = "
                + AppUtil.mathFormater(concentrationUnhydrolysed) + " mol/L</li>" + "</ul>"
                + "</body>" + "</html>";

        fragment.showResult(result);
    }

    /**
     * Gives the weak-base pH as 7 + pKa/2 + log10(C)/2. For pKa 9 and C = 0.1 mol/L: pH = 7 + 4.5
     * - 0.5 = 11.00, pOH = 3.00 and Kb = 10^-5.
     */
    public void calculatePhWeakBase(String pKaResult, String concentrationResult, float unit,
                                    int numberOfResults) {
        // Without a fragment there is nothing to show
        if (fragment == null) {
            return;
        }

        if (pKaResult.equals("") || concentrationResult.equals("")) {
            fragment.showToast(context.getString(R.string.ph_error));
            return;
        }

        // Calculate the height of the view where the result is populated
        int heightOfResult = (int) (PhCalculationFragment.initialeCardViewHeight * density) + AppUtil.dpToPx(context, 50)
                * numberOfResults + AppUtil.dpToPx(context, 220);

        PhFragment.getInstance().updateView(heightOfResult, 3);

        final float pKa = Float.parseFloat(pKaResult);
        final float concentrationTotal = Float.parseFloat(concentrationResult) * unit;
        // pKa / 2 is float division, so half values such as 4.5 are kept before the sum widens to
        // double.
        final double ph = 7 + pKa / 2 + Math.log10(concentrationTotal) / 2;
        final double poh = 14 - ph;
        final double hydroniumConcentration = Math.pow(10, -ph);
        final double hydroxideConcentration = Math.pow(10, ph - 14);
        final double Ka = Math.pow(10, -pKa);
        final double Kb = Math.pow(10, -14) / Ka;
        final double repartition = (-Kb + Math.sqrt(Math.pow(Kb, 2) + 4 * Kb * concentrationTotal))
                / (2 * concentrationTotal);
        final double concentration = concentrationTotal * repartition;
        final double concentrationUnhydrolysed = concentrationTotal * (1 - repartition);

        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(2);

        final String result = "<html>" + "<body>" + "<ul>" + "<li>pH = "
                + String.format(Locale.getDefault(), "%.2f", ph) + "</li>"
                + "<li>pOH = " + String.format(Locale.getDefault(), "%.2f", poh) + "</li>"
                + "<li>Ka = " + AppUtil.mathFormater(Ka) + "</li>"
                + "<li>Kb = " + AppUtil.mathFormater(Kb) + "</li>"
                + "<li>pKb = " + String.format(Locale.getDefault(), "%.2f", 14 - pKa) + "</li>"
                + "<li>pOH" + " = " + String.format(Locale.getDefault(), "%.2f", poh)
                + "</li>"
                + "<li>[H<small><sub>3</sub></small>O<small><sup>+</sup></small>]" + " = "
                + AppUtil.mathFormater(hydroniumConcentration) + " mol/L</li>"
                + "<li>[OH<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(hydroxideConcentration) + " mol/L</li>"
                + "<li>" + context.getString(R.string.hydrolyse)
                + percentFormat.format(repartition) + "</li>" + "<li>[AH]" + " = "
                + AppUtil.mathFormater(concentration) + " mol/L</li>" + "<li>" + "[A"
                + "<small><sup>-</sup></small>] = "
                + AppUtil.mathFormater(concentrationUnhydrolysed) + " mol/L</li>" + "</ul>"
                + "</body>" + "</html>";

        fragment.showResult(result);
    }

    /**
     * Solves the weak-base pH relation for pKa: pKa = 2 pH - log10 C - 14, which inverts the
     * formula in calculatePhWeakBase. For pH 11 and C = 0.1 mol/L: pKa = 22 + 1 - 14 = 9.00, so Ka
     * = 10^-9 and Kb = 10^-5.
     */
    public void calculatePkaWeakBase(String phResult, String concentrationResult, float unit,
                                     int numberOfResults) {
        // Without a fragment there is nothing to show
        if (fragment == null) {
            return;
        }

        if (phResult.equals("") || concentrationResult.equals("")) {
            fragment.showToast(context.getString(R.string.ph_error));
            return;
        }

        // Calculate the height of the view where the result is populated
        int heightOfResult = (int) (PhCalculationFragment.initialeCardViewHeight * density) + AppUtil.dpToPx(context, 50)
                * numberOfResults + AppUtil.dpToPx(context, 200);

        PhFragment.getInstance().updateView(heightOfResult, 3);

        final float ph = Float.parseFloat(phResult);
        final float concentrationTotal = Float.parseFloat(concentrationResult) * unit;
        final double poh = 14 - ph;
        final double hydroniumConcentration = Math.pow(10, -ph);
        final double hydroxideConcentration = Math.pow(10, ph - 14);
        // Ka, Kb, the hydrolysed fraction and the pKb line all follow from this derived value, so
        // they depend only on the entered pH and concentration.
        final double pKa = 2 * ph - Math.log10(concentrationTotal) - 14;
        final double Ka = Math.pow(10, -pKa);
        final double Kb = Math.pow(10, -14) / Ka;
        final double repartition = (-Kb + Math.sqrt(Math.pow(Kb, 2) + 4 * Kb * concentrationTotal))
                / (2 * concentrationTotal);
        final double concentration = concentrationTotal * repartition;
        final double concentrationUnhydrolysed = concentrationTotal * (1 - repartition);

        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(2);

        final String result = "<html>" + "<body>" + "<ul>" + "<li>pKa"
                + " = " + String.format(Locale.getDefault(), "%.2f", pKa) + "</li>"
                + "<li>pOH = " + String.format(Locale.getDefault(), "%.2f", poh) + "</li>"
                + "<li>Ka = " + AppUtil.mathFormater(Ka) + "</li>"
                + "<li>Kb = " + AppUtil.mathFormater(Kb) + "</li>"
                + "<li>pKb = " + String.format(Locale.getDefault(), "%.2f", 14 - pKa) + "</li>"
                + "<li>[H<small><sub>3</sub></small>O<small><sup>+</sup></small>]" + " = "
                + AppUtil.mathFormater(hydroniumConcentration) + " mol/L</li>"
                + "<li>[OH<small><sup>-</sup></small>]" + " = " + AppUtil.mathFormater(hydroxideConcentration) + " mol/L</li>"
                + "<li>" + context.getString(R.string.hydrolyse)
                + percentFormat.format(repartition) + "</li>" + "<li>[AH]" + " = "
                + AppUtil.mathFormater(concentration) + " mol/L</li>" + "<li>" + "[A"
                + "<small><sup>-</sup></small>] = "
                + AppUtil.mathFormater(concentrationUnhydrolysed) + " mol/L</li>" + "</ul>"
                + "</body>" + "</html>";

        fragment.showResult(result);
    }
}
