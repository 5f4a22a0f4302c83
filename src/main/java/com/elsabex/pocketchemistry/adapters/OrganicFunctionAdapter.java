/*
 * Lists OrganicFunction models in a ListView as a name plus an icon resolved from imageLocation by
 * drawable name. AppUtil then scales every icon against the carbamate drawable and a configured
 * width, so all rows share one reference size. ViewHolder caches child views per recycled row in a
 * SparseArray held in the row's tag.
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
import com.elsabex.pocketchemistry.models.OrganicFunction;
import com.elsabex.pocketchemistry.utils.AppUtil;

import java.util.ArrayList;

public class OrganicFunctionAdapter extends BaseAdapter {

    private final Context context;

    private final ArrayList<OrganicFunction> organicFunctions;

    public OrganicFunctionAdapter(Context context, ArrayList<OrganicFunction> organicFunctions) {
        this.context = context;
        this.organicFunctions = organicFunctions;
    }

    @Override
    public int getCount() {
        return organicFunctions.size();
    }

    @Override
    public OrganicFunction getItem(int position) {
        return organicFunctions.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.organic_function_item, parent, false);
        }
        TextView nameView = ViewHolder.get(view, R.id.name);
        ImageView iconView = ViewHolder.get(view, R.id.icon);
        OrganicFunction organicFunction = getItem(position);

        nameView.setText(organicFunction.name);
        // A null imageLocation passes resource id 0 instead of looking up a name.
        iconView.setImageResource(organicFunction.imageLocation != null ?
                view.getContext().getApplicationContext().getResources().getIdentifier(
                        organicFunction.imageLocation, "drawable",
                        view.getContext().getApplicationContext().getPackageName()) : 0);

        // Scaling runs on every bind, including rows with no image, with carbamate as the
        // reference drawable and organic_function_image_width as the target.
        AppUtil.scaleImage(context, iconView, R.drawable.carbamate,
                context.getResources().getInteger(R.integer.organic_function_image_width));

        return view;
    }

    static class ViewHolder {

        @SuppressWarnings("unchecked")
        static <T extends View> T get(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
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
