/*
 * Renders NMR rows from maps of string keys to string values, choosing the layout by device class.
 * On a tablet, a row shows up to four icon/value pairs from the keys icon1–icon4 and
 * value1–value4, in nmr_h_item or nmr_c_item depending on the isH flag. Elsewhere it shows a
 * single pair from icon and value in nmr_item. Image names pass through displayImage, which
 * resolves a drawable or falls back to an empty one and then scales the view through AppUtil.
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

public class NmrAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<HashMap<String,String>> listItem;
    /**
     * This flag chooses only between the two tablet layouts; non-tablet rows use nmr_item either
     * way.
     */
    private final boolean isHnmr;

    /**
     * These are the map keys for the tablet columns. A row map may omit any of them: the icon then
     * gets the empty drawable and setText(null) shows no text.
     */
    private final static String ICON1 = "icon1";
    private final static String VALUE1 = "value1";

    private final static String ICON2 = "icon2";
    private final static String VALUE2 = "value2";

    private final static String ICON3 = "icon3";
    private final static String VALUE3 = "value3";

    private final static String ICON4 = "icon4";
    private final static String VALUE4 = "value4";

    /**
     * These are the keys for the single-pair non-tablet row.
     */
    private final static String ICON = "icon";
    private final static String VALUE = "value";

    public NmrAdapter(Context context, ArrayList<HashMap<String,String>> listItem, boolean isH) {
        this.context = context;
        this.listItem = listItem;
        this.isHnmr = isH;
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
            // The layout is chosen only when a row is first inflated, and a recycled row keeps it.
            // isTablet must therefore give the same answer for the adapter's whole lifetime. All
            // rows share one isH mode because the field is final.
            if(AppUtil.isTablet(this.context)) {
                if(!this.isHnmr)
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.nmr_c_item, parent, false);
                else
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.nmr_h_item, parent, false);
            }
            else{
                convertView = LayoutInflater.from(this.context).inflate(R.layout.nmr_item, parent, false);
            }
        }
        final HashMap<String,String> info = getItem(position);
        // This test must agree with the inflation branch above, since the ids looked up below
        // exist only in the layout chosen for the same device class.
        if(AppUtil.isTablet(this.context)) {
            final ImageView icon1 = ViewHolder.get(convertView, R.id.icon1);
            final TextView value1 = ViewHolder.get(convertView, R.id.value1);
            final ImageView icon2 = ViewHolder.get(convertView, R.id.icon2);
            final TextView value2 = ViewHolder.get(convertView, R.id.value2);
            final ImageView icon3 = ViewHolder.get(convertView, R.id.icon3);
            final TextView value3 = ViewHolder.get(convertView, R.id.value3);
            // These start as null so the fourth column may be absent. If the inflated layout lacks
            // value4, the lookup returns null and the fourth column is skipped.
            ImageView icon4 = null;
            TextView value4 = null;
            try{
                icon4 = ViewHolder.get(convertView, R.id.icon4);
                value4 = ViewHolder.get(convertView, R.id.value4);
            }
            catch(Exception ignored){

            }

            displayImage(info.get(ICON1), icon1);
            // A missing VALUE1 key gives setText(null), which shows empty text, so a recycled row
            // loses its old value.
            value1.setText(info.get(VALUE1));
            displayImage(info.get(ICON2), icon2);
            value2.setText(info.get(VALUE2));
            displayImage(info.get(ICON3), icon3);
            value3.setText(info.get(VALUE3));
            // Only value4 is checked. A layout that contains value4 must therefore also contain
            // icon4.
            if(value4!=null) {
                displayImage(info.get(ICON4), icon4);
                // A missing VALUE4 key clears the text, so a recycled row does not keep the
                // previous row's fourth value.
                if (info.get(VALUE4) != null) {
                    value4.setText(info.get(VALUE4));
                } else {
                    value4.setText("");
                }
            }
        }
        else{
            final ImageView icon = ViewHolder.get(convertView, R.id.icon);
            final TextView value = ViewHolder.get(convertView, R.id.value);

            displayImage(info.get(ICON), icon);
            value.setText(info.get(VALUE));
        }
        return convertView;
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

    /**
     * A null name shows R.drawable.empty. An unknown name resolves to id 0, which leaves the view
     * without a drawable. Both paths then make the same scaleLinearImage call with other8 and 125,
     * so every cell is scaled the same way whether filled or empty.
     */
    private void displayImage(String fileName, ImageView imageView){

        if (fileName != null) {
            imageView.setImageResource(this.context.getApplicationContext().getResources().getIdentifier(fileName, "drawable", this.context.getApplicationContext().getPackageName()));
            AppUtil.scaleLinearImage(this.context, imageView, R.drawable.other8, 125);
        } else {
            imageView.setImageResource(R.drawable.empty);
            AppUtil.scaleLinearImage(this.context, imageView, R.drawable.other8, 125);
        }
    }

}
