/*
 * Fills carbohydrate rows with a name, Fischer and Haworth projection images, and a cyclic form's
 * image and name. getView reuses a recycled row when one is offered and fetches its five child
 * views through the tag-based ViewHolder cache. Each image name goes through displayImage, which
 * turns the name into a drawable or a blank.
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
import com.elsabex.pocketchemistry.models.Carbohydrate;

import java.util.ArrayList;

public class CarbohydrateAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<Carbohydrate> carbohydrates = new ArrayList<Carbohydrate>();

    public CarbohydrateAdapter(Context context, ArrayList<Carbohydrate> carbohydrates) {
        this.context = context;
        this.carbohydrates = carbohydrates;
    }

    @Override
    public int getCount() {
        return this.carbohydrates.size();
    }

    @Override
    public Carbohydrate getItem(int position) {
        return this.carbohydrates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.carbohydrate_item, parent, false);
        }
        // findViewById runs for these five ids only the first time a given row view is bound.
        // Later binds of the same recycled row read the views from its tag.
        final TextView name = ViewHolder.get(convertView, R.id.name);
        final ImageView fischer = ViewHolder.get(convertView, R.id.fischer);
        final ImageView haworth = ViewHolder.get(convertView, R.id.haworth);
        final ImageView cyclic_icon = ViewHolder.get(convertView, R.id.cyclic_icon);
        final TextView cyclic_name = ViewHolder.get(convertView, R.id.cyclic_name);
        final Carbohydrate carbohydrate = getItem(position);
        name.setText(carbohydrate.name);
        // Every image slot is set on every bind, blank or not, so a recycled row never shows the
        // previous carbohydrate's drawings.
        displayImage(carbohydrate.fischer, fischer);
        displayImage(carbohydrate.haworth, haworth);
        displayImage(carbohydrate.cyclicImage, cyclic_icon);
        cyclic_name.setText(carbohydrate.cyclicName);

        return convertView;
    }

    /**
     * A null or empty name gets a transparent color instead of a lookup. A non-empty name that
     * matches no drawable gets id 0 from getIdentifier, which leaves the view without an image.
     */
    private void displayImage(String fileName, ImageView imageView){

        if (fileName != null && fileName.length() > 0) {
            imageView.setImageResource(this.context.getApplicationContext().getResources().getIdentifier(fileName, "drawable", this.context.getApplicationContext().getPackageName()));
        } else {
            imageView.setImageResource(android.R.color.transparent);
        }
    }

    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // Keeps a SparseArray keyed by view id, created on first use and stored in the row's
            // tag; the tag must hold nothing else.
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
