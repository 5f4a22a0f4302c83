package com.elsabex.pocketchemistry.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsabex.pocketchemistry.models.SecurityLabel;

// SKELETON: to be replaced by the safety-pictogram helper.
public class SecurityLabelAdapter extends RecyclerView.Adapter<SecurityLabelAdapter.ViewHolder> {
    public SecurityLabelAdapter(Context context, SecurityLabel[] labels) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View v) {
            super(v);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
