/*
 * Drives a RecyclerView from two parallel arrays, one of titles and one of drawable names, and
 * reports taps to a RecyclerViewClickListener. Each holder wires its click handler once, when it
 * is created. onBindViewHolder sets the title and resolves the icon by name on every bind.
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
import com.elsabex.pocketchemistry.utils.RecyclerViewClickListener;

public class MainListAdapter extends RecyclerView.Adapter<MainListAdapter.ViewHolder> {

    private final Context context;
    private final String[] titles;
    /**
     * Icons are indexed by the same position as titles, so this array must be at least as long.
     * getItemCount counts only the titles.
     */
    private final String[] icons;
    private final RecyclerViewClickListener listener;

    public MainListAdapter(Context context, String[] titles, String[] icons, RecyclerViewClickListener listener)
    {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        final TextView title;
        final ImageView icon;

        ViewHolder(View view, final RecyclerViewClickListener listener) {
            super(view);
            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);

            // The position is read when the click happens, not captured at bind time, so it
            // follows moved rows. During removal or before layout it can be
            // RecyclerView.NO_POSITION (-1), and the listener receives that value unchanged.
            itemView.setOnClickListener(v -> listener.onClickItem(v, getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType){
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.main_item, viewGroup, false);
        return new ViewHolder(view, this.listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.title.setText(titles[position]);
        // An icon name with no matching drawable yields id 0, and setImageResource(0) leaves the
        // icon empty.
        int id = this.context.getApplicationContext().getResources().getIdentifier(icons[position], "drawable", this.context.getApplicationContext().getPackageName());
        viewHolder.icon.setImageResource(id);
    }
}
