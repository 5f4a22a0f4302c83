/*
 * Binds a list of amino acids to list rows. Each row shows the amino acid's name in bold above its
 * pKa value, with an icon found by drawable name. getView inflates amino_item only when no
 * recycled row is offered. It reaches the row's child views through the nested ViewHolder cache,
 * which keeps them in the row's tag.
 */
package com.elsabex.pocketchemistry.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.AminoAcid;

import java.util.ArrayList;

public class AminoAcidAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is stored by reference, not copied. The count and items always reflect its
     * current contents.
     */
    private final ArrayList<AminoAcid> aminoAcids;

    public AminoAcidAdapter(Context context, ArrayList<AminoAcid> aminoAcids) {
        this.context = context;
        this.aminoAcids = aminoAcids;
    }

    @Override
    public int getCount() {
        return this.aminoAcids.size();
    }

    @Override
    public AminoAcid getItem(int position) {
        return this.aminoAcids.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered or edited.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.amino_item, parent, false);
        }
        final TextView name = ViewHolder.get(convertView,R.id.name);
        ImageView icon = ViewHolder.get(convertView,R.id.icon);
        final AminoAcid aminoAcid = getItem(position);
        String nameAndPka = aminoAcid.name + "\n" + aminoAcid.pka;
        SpannableStringBuilder sb = new SpannableStringBuilder(nameAndPka);
        // Bold covers only the name's characters. For the name "Glycine" the span runs over
        // indices 0 to 7, so the newline and the pKa stay in normal weight.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, aminoAcid.name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        name.setText(sb);
        // The id stays 0 when there is no image name, and getIdentifier also returns 0 for an
        // unknown name. setImageResource(0) leaves the icon empty, so a recycled row never keeps
        // the previous item's picture.
        int id = 0;
        if(aminoAcid.imageLocation!=null) {
        id = convertView.getContext().getApplicationContext().getResources().getIdentifier(aminoAcid.imageLocation, "drawable", convertView.getContext().getApplicationContext().getPackageName());
        }
        icon.setImageResource(id);
        return convertView;

    }

    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // The child-view cache lives in the row's tag, so nothing else may store a different
            // object there or this cast fails.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            // If findViewById finds nothing, the null is stored, and the next call for that id
            // searches again.
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
