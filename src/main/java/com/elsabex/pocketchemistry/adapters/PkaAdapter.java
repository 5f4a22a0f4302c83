/*
 * Renders pKa tables in a ListView from string maps, choosing which keys to read by device type.
 * On phones each map is one entry read from the unsuffixed name, pka and icon keys. On tablets the
 * same row holds five columns read from keys suffixed 1 to 5, and column 1 has a name and value
 * but no icon. Names go through AppUtil.displayFormula, values are set as plain text, and icons
 * are looked up by drawable name and hidden when absent.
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

public class PkaAdapter extends BaseAdapter {

    /**
     * Unsuffixed keys are read only on phones and suffixed ones only on tablets. A key absent from
     * the map yields null.
     */
    private static final String NAME = "name";
    private static final String PKA = "pka";
    private static final String ICON = "icon";
    private static final String NAME1 = "name1";
    private static final String PKA1 = "pka1";
    private static final String ICON2 = "icon2";
    private static final String NAME2 = "name2";
    private static final String PKA2 = "pka2";
    private static final String ICON3 = "icon3";
    private static final String NAME3 = "name3";
    private static final String PKA3 = "pka3";
    private static final String ICON4 = "icon4";
    private static final String NAME4 = "name4";
    private static final String PKA4 = "pka4";
    private static final String ICON5 = "icon5";
    private static final String NAME5 = "name5";
    private static final String PKA5 = "pka5";

    private final Context context;

    private final ArrayList<HashMap<String, String>> listItem;

    public PkaAdapter(Context context, ArrayList<HashMap<String, String>> listItem) {
        this.context = context;
        this.listItem = listItem;
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.pka_item, parent, false);
        }
        HashMap<String, String> pKa = getItem(position);

        // The tablet branch relies on the tablet row layout containing ids name1 to name5, value1
        // to value5 and icon2 to icon5.
        if (AppUtil.isTablet(context)) {
            TextView nameView1 = ViewHolder.get(view, R.id.name1);
            TextView pkaView1 = ViewHolder.get(view, R.id.value1);
            TextView nameView2 = ViewHolder.get(view, R.id.name2);
            ImageView iconView2 = ViewHolder.get(view, R.id.icon2);
            TextView pkaView2 = ViewHolder.get(view, R.id.value2);
            TextView nameView3 = ViewHolder.get(view, R.id.name3);
            ImageView iconView3 = ViewHolder.get(view, R.id.icon3);
            TextView pkaView3 = ViewHolder.get(view, R.id.value3);
            TextView nameView4 = ViewHolder.get(view, R.id.name4);
            ImageView iconView4 = ViewHolder.get(view, R.id.icon4);
            TextView pkaView4 = ViewHolder.get(view, R.id.value4);
            TextView nameView5 = ViewHolder.get(view, R.id.name5);
            ImageView iconView5 = ViewHolder.get(view, R.id.icon5);
            TextView pkaView5 = ViewHolder.get(view, R.id.value5);
            // Each column is filled as name, then value, then icon. For example, a map with name3
            // and pka3 but an empty icon3 shows column 3's text with its icon set to GONE.
            AppUtil.displayFormula(pKa.get(NAME1), nameView1);
            pkaView1.setText(pKa.get(PKA1));
            AppUtil.displayFormula(pKa.get(NAME2), nameView2);
            pkaView2.setText(pKa.get(PKA2));
            displayImage(pKa.get(ICON2), iconView2);
            AppUtil.displayFormula(pKa.get(NAME3), nameView3);
            pkaView3.setText(pKa.get(PKA3));
            displayImage(pKa.get(ICON3), iconView3);
            AppUtil.displayFormula(pKa.get(NAME4), nameView4);
            pkaView4.setText(pKa.get(PKA4));
            displayImage(pKa.get(ICON4), iconView4);
            AppUtil.displayFormula(pKa.get(NAME5), nameView5);
            pkaView5.setText(pKa.get(PKA5));
            displayImage(pKa.get(ICON5), iconView5);
        } else {
            // The phone layout holds a single entry with one icon, which may be hidden.
            TextView nameView = ViewHolder.get(view, R.id.name);
            ImageView iconView = ViewHolder.get(view, R.id.icon);
            TextView pkaView = ViewHolder.get(view, R.id.value);
            AppUtil.displayFormula(pKa.get(NAME), nameView);
            pkaView.setText(pKa.get(PKA));
            displayImage(pKa.get(ICON), iconView);
        }
        return view;
    }

    private void displayImage(String imageName, ImageView imageView) {
        // Null and empty strings are treated alike: both hide the view rather than leave space for
        // a blank image.
        if (imageName != null && imageName.length() > 0) {
            imageView.setImageResource(context.getApplicationContext().getResources().getIdentifier(
                    imageName, "drawable", context.getApplicationContext().getPackageName()));
            // A recycled row may have hidden this view for an earlier item
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {

        @SuppressWarnings("unchecked")
        static <T extends View> T get(View view, int id) {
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
}
