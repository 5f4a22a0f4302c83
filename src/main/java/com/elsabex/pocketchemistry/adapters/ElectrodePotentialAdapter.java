/*
 * Lists electrode potentials in three columns: oxidant, reductant and potential. The oxidant and
 * reductant strings are parsed as HTML. The potential string is parsed to a float, reformatted for
 * the device locale and given a spaced sign. Child views come from a per-row cache kept in the
 * view's tag.
 */
package com.elsabex.pocketchemistry.adapters;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.ElectrodePotential;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ElectrodePotentialAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ElectrodePotential> electrodePotentials;

    public ElectrodePotentialAdapter(Context context, ArrayList<ElectrodePotential> electrodePotentials) {
        this.context = context;
        this.electrodePotentials = electrodePotentials;
    }

    @Override
    public int getCount() {
        return this.electrodePotentials.size();
    }

    @Override
    public ElectrodePotential getItem(int position) {
        return this.electrodePotentials.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.electrode_potential_item, parent, false);
        }
        final TextView oxidant = ViewHolder.get(convertView,R.id.oxidant);
        final TextView reductant = ViewHolder.get(convertView,R.id.reductant);
        final TextView potential = ViewHolder.get(convertView,R.id.potential);

        final ElectrodePotential electrodePotential = getItem(position);
        // The strings are parsed as HTML so that formula markup is rendered rather than shown as
        // tags.
        oxidant.setText(Html.fromHtml(electrodePotential.oxidant));
        reductant.setText(Html.fromHtml(electrodePotential.reductant));
        // The stored potential must be a numeric string; anything else throws
        // NumberFormatException before the row is filled.
        float potential_float = Float.parseFloat(electrodePotential.potential);
        // The default-locale NumberFormat uses the locale's decimal mark and keeps at most three
        // fraction digits. "0.7996" becomes "0.8" in an English locale and "0,8" in a German one.
        String potential_text = NumberFormat.getInstance().format(potential_float);
        // A hyphen becomes a true minus sign followed by a space, so "-0.44" displays as "− 0.44".
        // A plus sign, if the text has one, gets a space after it.
        potential_text = potential_text.replaceAll("-","\u2212 ").replaceAll("\\+","+ ");
        potential.setText(potential_text);

        return convertView;
    }

    static class ViewHolder {
        @SuppressWarnings("unchecked")
        static <T extends View> T get(View view, int id) {
            // The first access on a row creates its cache and stores it in the tag; later accesses
            // reuse it.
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
