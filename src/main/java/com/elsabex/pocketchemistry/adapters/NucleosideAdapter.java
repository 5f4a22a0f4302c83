/*
 * Feeds a ListView with Nucleoside models, showing each one's name beside an image. The image's
 * drawable is found at bind time by matching imageLocation against the app's drawable resource
 * names. Rows are recycled, and ViewHolder caches child views per row in the row's tag.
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
import com.elsabex.pocketchemistry.models.Nucleoside;

import java.util.ArrayList;

public class NucleosideAdapter extends BaseAdapter {

    private final Context context;

    private final ArrayList<Nucleoside> nucleosides;

    public NucleosideAdapter(Context context, ArrayList<Nucleoside> nucleosides) {
        this.context = context;
        this.nucleosides = nucleosides;
    }

    @Override
    public int getCount() {
        return nucleosides.size();
    }

    @Override
    public Nucleoside getItem(int position) {
        return nucleosides.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change if items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.nucleoside_item, parent, false);
        }
        Nucleoside nucleoside = getItem(position);
        TextView nameView = ViewHolder.get(view, R.id.name);
        ImageView iconView = ViewHolder.get(view, R.id.icon);
        nameView.setText(nucleoside.name);
        displayImage(nucleoside.imageLocation, iconView);
        return view;
    }

    @SuppressWarnings("ConstantConditions")
    private void displayImage(String imageName, ImageView imageView) {
        // Null or empty names show a transparent color instead of leaving the recycled row's
        // earlier image in place.
        if (imageName != null && imageName.length() > 0) {
            // The lookup uses the application context's resources and package name, so names
            // resolve against this app's drawables.
            imageView.setImageResource(context.getApplicationContext().getResources().getIdentifier(
                    imageName, "drawable", context.getApplicationContext().getPackageName()));
        } else {
            imageView.setImageResource(android.R.color.transparent);
        }
    }

    static class ViewHolder {

        /**
         * Returns the child with the given id, calling findViewById only the first time for each
         * row view and id. The results live in a SparseArray set as the row's tag.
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
