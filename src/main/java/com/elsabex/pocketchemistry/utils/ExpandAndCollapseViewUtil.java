package com.elsabex.pocketchemistry.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsabex.pocketchemistry.R;

/**
 * Opens or closes the detail group under a section title and turns its arrow.
 */
public class ExpandAndCollapseViewUtil {

    public static void clickOnTitle(ViewGroup detail, ImageView icon) {
        if (detail.getVisibility() == View.VISIBLE) {
            detail.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        } else {
            detail.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
        }
    }
}
