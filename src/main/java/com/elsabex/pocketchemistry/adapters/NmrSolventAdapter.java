/*
 * Shows NMR solvent rows in a RecyclerView, one row per map, each with a solvent name and its 1H
 * and 13C shift strings. Consecutive rows that share a solvent name are grouped visually, so only
 * the first row of a run shows the name.
 */
package com.elsabex.pocketchemistry.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsabex.pocketchemistry.R;

import java.util.ArrayList;
import java.util.HashMap;

public class NmrSolventAdapter extends RecyclerView.Adapter<NmrSolventAdapter.ViewHolder> {

    private static final String SOLVENT_NAME = "solvent_name";
    private static final String SOLVENT_H = "solvent_h_shift";
    private static final String SOLVENT_C = "solvent_c_shift";

    private final ArrayList<HashMap<String, String>> listItem;

    public NmrSolventAdapter(ArrayList<HashMap<String, String>> listItem) {
        this.listItem = listItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nmr_solvent_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.solventName.setText(listItem.get(position).get(SOLVENT_NAME));

        // Row 0 always shows its name, and later rows compare it with the previous item. For names
        // A, A, B the second row is blank and the third shows B. The name is set on every bind so
        // a recycled holder never keeps a stale blank or name.
        if (position > 0) {
            if (listItem.get(position).get(SOLVENT_NAME).equals(
                    listItem.get(position - 1).get(SOLVENT_NAME))) {
                holder.solventName.setText("");
            } else {
                holder.solventName.setText(listItem.get(position).get(SOLVENT_NAME));
            }
        } else {
            holder.solventName.setText(listItem.get(position).get(SOLVENT_NAME));
        }
        holder.solventHValue.setText(listItem.get(position).get(SOLVENT_H));
        holder.solventCValue.setText(listItem.get(position).get(SOLVENT_C));
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor, so binding does no view searches.
         */
        final TextView solventName;
        final TextView solventHValue;
        final TextView solventCValue;

        ViewHolder(View view) {
            super(view);
            solventName = view.findViewById(R.id.solventName);
            solventHValue = view.findViewById(R.id.solventHValue);
            solventCValue = view.findViewById(R.id.solventCValue);
        }
    }
}
