package com.elsabex.pocketchemistry.utils;

import android.view.View;

/**
 * Receives a click on a RecyclerView row: the clicked view and the row's adapter position.
 */
public interface RecyclerViewClickListener {
    void onClickItem(View v, int position);
}
