package com.elsabex.pocketchemistry.utils;

import android.content.Context;

// SKELETON: to be replaced by the periodic-table helper.
public class PeriodicTableUtils {
    public static int getElementColor(Context context, String subcategory) {
        return 0;
    }
}
