/*
 * Displays NMR coupling-constant rows. Each row is a map holding one set of type image, constant
 * and typical value, or two sets on tablets. getView always fills the first set and fills the
 * second only when AppUtil.isTablet is true. Type names go through displayImage, which resolves
 * them to drawables.
 */
package com.elsabex.pocketchemistry.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class NmrConstantAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<HashMap<String,String>> listItem;

    /**
     * These are keys into each row map; the keys ending in 2 are read only on tablets.
     */
    private final static String TYPE1 = "type1";
    private final static String CONSTANT1 = "constant1";
    private final static String TYPICAL1 = "typical1";
    private final static String TYPE2 = "type2";
    private final static String CONSTANT2 = "constant2";
    private final static String TYPICAL2 = "typical2";

    public NmrConstantAdapter(Context context, ArrayList<HashMap<String,String>> list) {
        this.context = context;
        this.listItem = list;
    }

    @Override
    public int getCount() {
        return this.listItem.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return this.listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // One layout name serves both device classes. On tablets the inflated
            // nmr_constant_item must contain type2, constant2 and typical2, because they are used
            // without a null check.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.nmr_constant_item, parent, false);
        }

        final ImageView type1 = ViewHolder.get(convertView, R.id.type1);
        final TextView constant1 = ViewHolder.get(convertView, R.id.constant1);
        final TextView typical1 = ViewHolder.get(convertView, R.id.typical1);


        final HashMap<String, String> mapItem = getItem(position);
        // Missing keys yield null. A null type clears the image, and setText(null) shows empty
        // text, so nothing from a recycled row's earlier item remains.
        displayImage(mapItem.get(TYPE1), type1);
        constant1.setText(mapItem.get(CONSTANT1));
        typical1.setText(mapItem.get(TYPICAL1));
        // For example, on a tablet a map holding only type1, constant1 and typical1 still binds
        // the second set. Its null values blank it, so no old second entry stays visible.
        if(AppUtil.isTablet(this.context)) {
            final ImageView type2 = ViewHolder.get(convertView, R.id.type2);
            final TextView constant2 = ViewHolder.get(convertView, R.id.constant2);
            final TextView typical2 = ViewHolder.get(convertView, R.id.typical2);

            displayImage(mapItem.get(TYPE2), type2);
            constant2.setText(mapItem.get(CONSTANT2));
            typical2.setText(mapItem.get(TYPICAL2));
        }
        return convertView;
    }

    static class ViewHolder {
        @SuppressWarnings("unchecked")
        static <T extends View> T get(View view, int id) {
            // The cache of child views is keyed by id and stored in the row's tag on first use;
            // later calls for the same row reuse it.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

    /**
     * A null name clears the view. Any other name is looked up as a drawable (id 0 if
     * unknown) and then scaled against nmr_couplingconstant2 with the value 60.
     */
    private void displayImage(String fileName, ImageView imageView){

        if (fileName != null) {
            imageView.setImageResource(this.context.getApplicationContext().getResources().getIdentifier(fileName, "drawable", this.context.getApplicationContext().getPackageName()));
            AppUtil.scaleLinearImage(this.context, imageView, R.drawable.nmr_couplingconstant2, 60);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
