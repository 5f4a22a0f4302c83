/*
 * Stand-in for dev.dworks.libs.astickyheader.SimpleSectionedListAdapter, a library that no registry
 * here serves. It wraps a BaseAdapter and shows a header row, inflated from the given layout with
 * its title in the given TextView, before the first position of each section.
 */
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class SimpleSectionedListAdapter extends BaseAdapter {

    private final Context context;
    private final BaseAdapter baseAdapter;
    private final int sectionResourceId;
    private final int textViewResId;
    /** Sections keyed by the list position of their header row. */
    private final SparseArray<Section> sections = new SparseArray<>();

    public static class Section {
        final int firstPosition;
        final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public SimpleSectionedListAdapter(Context context, BaseAdapter baseAdapter, int sectionResourceId, int textViewResId) {
        this.context = context;
        this.baseAdapter = baseAdapter;
        this.sectionResourceId = sectionResourceId;
        this.textViewResId = textViewResId;
    }

    /** Sections must come in order of firstPosition; each header shifts the rows after it by one. */
    public void setSections(Section[] sections) {
        this.sections.clear();
        for (int i = 0; i < sections.length; i++) {
            this.sections.append(sections[i].firstPosition + i, sections[i]);
        }
        notifyDataSetChanged();
    }

    private boolean isHeader(int position) {
        return sections.get(position) != null;
    }

    /** The wrapped adapter's position of a row: the list position less the headers above it. */
    private int toBasePosition(int position) {
        int headers = 0;
        while (headers < sections.size() && sections.keyAt(headers) < position) {
            headers++;
        }
        return position - headers;
    }

    @Override
    public int getCount() {
        return baseAdapter.getCount() + sections.size();
    }

    @Override
    public Object getItem(int position) {
        return isHeader(position) ? sections.get(position) : baseAdapter.getItem(toBasePosition(position));
    }

    @Override
    public long getItemId(int position) {
        return isHeader(position) ? -1 - sections.indexOfKey(position) : baseAdapter.getItemId(toBasePosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return baseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? getViewTypeCount() - 1 : baseAdapter.getItemViewType(toBasePosition(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isHeader(position) && baseAdapter.isEnabled(toBasePosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isHeader(position)) {
            return baseAdapter.getView(toBasePosition(position), convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(sectionResourceId, parent, false);
        }
        ((TextView) convertView.findViewById(textViewResId)).setText(sections.get(position).title);
        return convertView;
    }
}
