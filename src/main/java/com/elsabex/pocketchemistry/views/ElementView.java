package com.elsabex.pocketchemistry.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// SKELETON: to be replaced by the periodic-table helper.
public class ElementView extends LinearLayout {
    public ElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAtomicNumber() {
        return "";
    }

    public String getSubcategory() {
        return "";
    }
}
