/*
 * Feeds a list of abbreviations to list rows, each pairing the short form with its full name.
 * getView inflates mass_drawer_list_item only when no recycled row is offered. It then reads the
 * row's two text views through the private tag-based ViewHolder cache.
 */
package com.elsabex.pocketchemistry.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.Abbreviation;

import java.util.ArrayList;

public class MassDrawerAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is used by reference. A position indexes straight into it and also serves
     * as the item id.
     */
    private final ArrayList<Abbreviation> abbList;

    public MassDrawerAdapter(Context context, ArrayList<Abbreviation> abbList) {
        this.context = context;
        this.abbList = abbList;
    }

    @Override
    public int getCount() {
        return this.abbList.size();
    }

    @Override
    public Abbreviation getItem(int position) {
        return this.abbList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mass_drawer_list_item, parent, false);
        }
        final TextView abbTextView = ViewHolder.get(convertView, R.id.abb);
        final TextView name = ViewHolder.get(convertView, R.id.name);
        // Both texts are set on every bind, so a recycled row shows only the current abbreviation.
        Abbreviation abb = getItem(position);
        abbTextView.setText(abb.abbreviation);
        name.setText(abb.name);

        return convertView;
    }

    /**
     * Looks up each child id once per row view and caches it in a SparseArray stored in the row's
     * tag. The tag must hold nothing else, or the cast fails.
     */
    private static class ViewHolder{
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                // A missing id yields null, which is stored, and the next lookup for that id
                // searches again.
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
