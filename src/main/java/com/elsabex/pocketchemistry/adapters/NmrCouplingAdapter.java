/*
 * Binds NMR coupling rows from a list of string maps into a ListView row, resolving image names to
 * drawable resources by name at bind time. Each map fills one row. On tablets the same map also
 * fills a second column from its "2"-suffixed keys, while phones read only the first set.
 * ViewHolder caches child views in the row's tag, so that tag is reserved for the cache.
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

public class NmrCouplingAdapter extends BaseAdapter {

    /**
     * Map keys read from each row's HashMap. The "1" set fills the first column and the "2" set
     * fills only the tablet column.
     */
    private static final String STRUCTURE1 = "structure1";
    private static final String NAME1 = "name1";
    private static final String MULTIPLET1 = "multiplet1";
    private static final String STRUCTURE2 = "structure2";
    private static final String NAME2 = "name2";
    private static final String MULTIPLET2 = "multiplet2";

    private final Context context;

    private final ArrayList<HashMap<String, String>> listItem;

    public NmrCouplingAdapter(Context context, ArrayList<HashMap<String, String>> listItem) {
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
        // Reuses the recycled row when the list provides one, so inflation happens only for the
        // first rows created.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.nmr_coupling_item, parent, false);
        }
        ImageView structure1View = ViewHolder.get(view, R.id.structure1);
        TextView name1View = ViewHolder.get(view, R.id.name1);
        ImageView multiplet1View = ViewHolder.get(view, R.id.multiplet1);

        HashMap<String, String> coupling = getItem(position);
        displayImage(coupling.get(STRUCTURE1), structure1View);
        name1View.setText(coupling.get(NAME1));
        displayImage(coupling.get(MULTIPLET1), multiplet1View);

        // The second column is filled only on tablets. On phones those map entries are ignored
        // even when present.
        if (AppUtil.isTablet(context)) {
            ImageView structure2View = ViewHolder.get(view, R.id.structure2);
            TextView name2View = ViewHolder.get(view, R.id.name2);
            ImageView multiplet2View = ViewHolder.get(view, R.id.multiplet2);
            displayImage(coupling.get(STRUCTURE2), structure2View);
            name2View.setText(coupling.get(NAME2));
            displayImage(coupling.get(MULTIPLET2), multiplet2View);
        }
        return view;
    }

    @SuppressWarnings("ConstantConditions")
    private void displayImage(String imageName, ImageView imageView) {
        // A null name clears the drawable so a recycled row does not keep the previous item's
        // image.
        if (imageName != null) {
            imageView.setImageResource(context.getApplicationContext().getResources().getIdentifier(
                    imageName, "drawable", context.getApplicationContext().getPackageName()));
        } else {
            imageView.setImageDrawable(null);
        }
        // Only names containing "structure" are resized, using structure_ddd as the reference
        // drawable and the configured structure width. Multiplet images are left as loaded.
        if (imageName != null && imageName.contains("structure")) {
            AppUtil.scaleLinearImage(context, imageView, R.drawable.structure_ddd,
                    context.getResources().getInteger(R.integer.nmr_coupling_structure_width));
        }
    }

    static class ViewHolder {

        /**
         * Calls findViewById only the first time an id is requested on a row view and stores the
         * result in a SparseArray set as the row's tag. Later binds of the same recycled row read
         * from that cache. The tag must be empty or already this cache, or the cast fails.
         */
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
