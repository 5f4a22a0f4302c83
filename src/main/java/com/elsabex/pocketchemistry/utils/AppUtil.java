package com.elsabex.pocketchemistry.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elsabex.pocketchemistry.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AppUtil {

    /**
     * Answers from the same resource qualifier (sw600dp) as the tablet layouts.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * HTML text of a number: plain with up to four decimals between 0.001 and 100000, otherwise
     * a mantissa times a power of ten. Rounds to six significant figures first, so values that
     * come from float arithmetic (999.9999 for 1000) read as meant.
     */
    public static String mathFormater(double value) {
        if (!Double.isNaN(value) && !Double.isInfinite(value)) {
            value = new BigDecimal(value).round(new MathContext(6)).doubleValue();
        }
        double abs = Math.abs(value);
        if (abs == 0 || (abs >= 0.001 && abs < 100000) || Double.isNaN(value) || Double.isInfinite(value)) {
            return new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
        }
        int exponent = (int) Math.floor(Math.log10(abs));
        double mantissa = value / Math.pow(10, exponent);
        if (Math.abs(mantissa) >= 9.9995) {
            mantissa /= 10;
            exponent++;
        }
        return new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US)).format(mantissa)
                + "&#215;10<sup><small>" + exponent + "</small></sup>";
    }

    /**
     * Shows a formula with its digits as subscripts, e.g. H2SO4.
     */
    public static void displayFormula(String formula, TextView textView) {
        if (formula == null) {
            textView.setText(null);
            return;
        }
        textView.setText(Html.fromHtml(formula.replaceAll("(\\d+)", "<sub><small>$1</small></sub>")));
    }

    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sizes the image so that the reference drawable would be widthDp wide, keeping each image's
     * size relative to the reference. Keeps the view's own layout params.
     */
    public static void scaleImage(Context context, ImageView imageView, int referenceId, int widthDp) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(0, 0);
        }
        int[] size = scaledSize(context, imageView, referenceId, widthDp);
        params.width = size[0];
        params.height = size[1];
        imageView.setLayoutParams(params);
    }

    /**
     * As scaleImage, for an image inside a LinearLayout.
     */
    public static void scaleLinearImage(Context context, ImageView imageView, int referenceId, int widthDp) {
        int[] size = scaledSize(context, imageView, referenceId, widthDp);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size[0], size[1]));
    }

    private static int[] scaledSize(Context context, ImageView imageView, int referenceId, int widthDp) {
        Drawable reference = ContextCompat.getDrawable(context, referenceId);
        Drawable image = imageView.getDrawable();
        if (image == null || image.getIntrinsicWidth() <= 0) {
            image = reference;
        }
        int referenceWidth = reference != null && reference.getIntrinsicWidth() > 0 ? reference.getIntrinsicWidth() : 1;
        double ratio = (double) dpToPx(context, widthDp) / referenceWidth;
        int width = image != null && image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : referenceWidth;
        int height = image != null && image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : referenceWidth;
        return new int[]{(int) Math.round(width * ratio), (int) Math.round(height * ratio)};
    }
}
