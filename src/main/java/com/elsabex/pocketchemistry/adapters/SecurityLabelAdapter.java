/*
 * Binds an array of SecurityLabel models to RecyclerView cells inflated from security_item.
 * onCreateViewHolder inflates a cell and its ViewHolder keeps the name and icon views, and
 * onBindViewHolder fills them from the label at that position. The item count is the array length,
 * so the array has to be set before the list asks for it. The stored context is only used when
 * binding, to turn each icon name into a drawable id.
 */
package com.elsabex.pocketchemistry.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.SecurityLabel;

/**
 * Grid adapter for the hazard pictograms: each cell shows the label's name and the drawable named
 * by its icon.
 */
public class SecurityLabelAdapter extends RecyclerView.Adapter<SecurityLabelAdapter.ViewHolder> {

    private final Context context;
    private final SecurityLabel[] labels;

    public SecurityLabelAdapter(Context context, SecurityLabel[] labels) {
        this.context = context;
        this.labels = labels;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;

        /**
         * Looks up the two child views once per cell, so rebinding while scrolling does not call
         * findViewById again.
         */
        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            icon = view.findViewById(R.id.icon);
        }
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.security_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // RecyclerView only binds positions below getItemCount, so position is always a valid
        // index into labels.
        SecurityLabel label = labels[position];
        viewHolder.name.setText(label.name);
        // getIdentifier returns 0 for a name that is not a drawable, and no image is shown.
        int id = this.context.getApplicationContext().getResources().getIdentifier(label.icon, "drawable", this.context.getApplicationContext().getPackageName());
        viewHolder.icon.setImageResource(id);
    }
}
