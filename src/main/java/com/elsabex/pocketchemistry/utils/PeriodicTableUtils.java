/*
 * Turns a subcategory string from the periodic-table layout into a resolved colour int, which
 * ElementView uses as its cell background.
 */
package com.elsabex.pocketchemistry.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.elsabex.pocketchemistry.R;

public class PeriodicTableUtils {

    /**
     * The colour of an element subcategory, as named in the table layout. An unknown subcategory
     * gives 0 (transparent).
     */
    public static int getElementColor(Context context, String subcategory) {
        int colorId;
        // Switching on a null String throws NullPointerException, so a cell with no subcategory
        // attribute fails here instead of reaching the default. The default returns 0 itself,
        // because ContextCompat.getColor would throw for a resource id that does not exist.
        switch (subcategory) {
            case "alkali_metal": colorId = R.color.alkali_metal; break;
            case "alkaline_earth_metal": colorId = R.color.alkaline_earth_metal; break;
            case "transition_metal": colorId = R.color.transition_metal; break;
            case "post_transition_metal": colorId = R.color.post_transition_metal; break;
            case "metalloid": colorId = R.color.metalloid; break;
            case "nonmetal": colorId = R.color.nonmetal; break;
            case "halogen": colorId = R.color.halogen; break;
            case "noble_gas": colorId = R.color.noble_gas; break;
            case "lanthanide": colorId = R.color.lanthanide; break;
            case "actinide": colorId = R.color.actinide; break;
            default: return 0;
        }
        return ContextCompat.getColor(context, colorId);
    }
}
