package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

// SKELETON: to be replaced.
public class SimpleSectionedGridAdapter extends BaseAdapter {
    public static class Section {
        public Section(int firstPosition, CharSequence title) {
        }
    }

    public SimpleSectionedGridAdapter(Context context, BaseAdapter baseAdapter, int sectionResourceId, int headerLayoutResId, int textViewResId) {
    }

    public void setGridView(android.widget.GridView gridView) {
    }

    public void setSections(Section[] sections) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
