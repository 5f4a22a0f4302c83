/*
 * Shows constants in a RecyclerView, rendering each row's name and value strings as HTML so that
 * markup such as sub- and superscripts is formatted. onCreateViewHolder inflates constant_item and
 * keeps its two text views in the holder. onBindViewHolder parses the HTML for the bound position
 * every time.
 */
package com.elsabex.pocketchemistry.adapters;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.Constant;

import java.util.ArrayList;

public class ConstantAdapter extends RecyclerView.Adapter<ConstantAdapter.ViewHolder> {

    /**
     * The list is held by reference, and getItemCount reads its current size on every call.
     */
    private final ArrayList<Constant> constants;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            value = view.findViewById(R.id.value);
        }
    }

    public ConstantAdapter(ArrayList<Constant> constants) {
        this.constants = constants;
    }

    @NonNull
    @Override
    public ConstantAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.constant_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(@NonNull ConstantAdapter.ViewHolder holder, int position) {
        // FROM_HTML_MODE_LEGACY exists from API 24 on. Older devices use the one-argument
        // fromHtml, which applies the same legacy parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.name.setText(Html.fromHtml(constants.get(position).name, Html.FROM_HTML_MODE_LEGACY));
            // The value is stored as a Spannable buffer, so its spans can be changed after it is
            // set.
            holder.value.setText(Html.fromHtml(constants.get(position).value, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            holder.name.setText(Html.fromHtml(constants.get(position).name));
            holder.value.setText(Html.fromHtml(constants.get(position).value), TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemCount() {
        return constants.size();
    }
}
