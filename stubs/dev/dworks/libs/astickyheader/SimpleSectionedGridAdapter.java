/*
 * Stand-in for SimpleSectionedGridAdapter of the "astickyheader" library (dev.dworks.libs), which
 * no package registry serves. Written from this project's callers, with only the members that
 * they use: it wraps a BaseAdapter and puts a header row before the first item of each section.
 */
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Each header takes a whole row of the grid: the last row of the previous section is padded with
 * invisible cells, the header sits in the first column and spans the grid's width, and invisible
 * header cells fill the rest of its row so that the row keeps the header's height.
 */
public class SimpleSectionedGridAdapter extends BaseAdapter {
    private static final int ITEM = 0;
    private static final int ITEM_FILLER = 1;
    private static final int HEADER = 2;
    private static final int HEADER_FILLER = 3;

    private final Context context;
    private final BaseAdapter baseAdapter;
    private final int sectionResourceId;
    private final int headerLayoutResId;
    private final int textViewResId;
    private GridView gridView;
    private Section[] sections = new Section[0];
    private int[] kinds = new int[0];
    private int[] refs = new int[0];
    private int builtColumns = -1;

    public static class Section {
        final int firstPosition;
        final CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public SimpleSectionedGridAdapter(Context context, BaseAdapter baseAdapter, int sectionResourceId, int headerLayoutResId, int textViewResId) {
        this.context = context;
        this.baseAdapter = baseAdapter;
        this.sectionResourceId = sectionResourceId;
        this.headerLayoutResId = headerLayoutResId;
        this.textViewResId = textViewResId;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    /**
     * The sections are taken in the given order, which must be that of their first positions.
     */
    public void setSections(Section[] sections) {
        this.sections = sections;
        builtColumns = -1;
        notifyDataSetChanged();
    }

    private int columns() {
        int columns = gridView == null ? 1 : gridView.getNumColumns();
        return Math.max(columns, 1);
    }

    /**
     * Lays the cells out for the grid's current column count. The count is only known once the
     * grid has been measured, so a change is reported to the grid as a change of data.
     */
    private void build() {
        int columns = columns();
        if (columns == builtColumns) {
            return;
        }
        boolean rebuilt = builtColumns != -1;
        builtColumns = columns;
        ArrayList<int[]> cells = new ArrayList<>();
        int section = 0;
        for (int item = 0; item < baseAdapter.getCount(); item++) {
            for (; section < sections.length && sections[section].firstPosition <= item; section++) {
                while (cells.size() % columns != 0) {
                    cells.add(new int[]{ITEM_FILLER, item - 1});
                }
                cells.add(new int[]{HEADER, section});
                for (int i = 1; i < columns; i++) {
                    cells.add(new int[]{HEADER_FILLER, section});
                }
            }
            cells.add(new int[]{ITEM, item});
        }
        kinds = new int[cells.size()];
        refs = new int[cells.size()];
        for (int i = 0; i < cells.size(); i++) {
            kinds[i] = cells.get(i)[0];
            refs[i] = cells.get(i)[1];
        }
        if (rebuilt) {
            notifyDataSetChanged();
        }
    }

    private boolean isHeader(int position) {
        return kinds[position] == HEADER || kinds[position] == HEADER_FILLER;
    }

    @Override
    public int getCount() {
        build();
        return kinds.length;
    }

    @Override
    public Object getItem(int position) {
        return kinds[position] == ITEM ? baseAdapter.getItem(refs[position]) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return kinds[position] == ITEM && baseAdapter.isEnabled(refs[position]);
    }

    @Override
    public int getViewTypeCount() {
        return baseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? baseAdapter.getViewTypeCount() : baseAdapter.getItemViewType(refs[position]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isHeader(position)) {
            View view = baseAdapter.getView(refs[position], convertView, parent);
            view.setVisibility(kinds[position] == ITEM ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
        View view = convertView;
        if (view == null) {
            view = new FullWidthLayout(context);
            LayoutInflater.from(context).inflate(sectionResourceId, (ViewGroup) view, true);
        }
        ((TextView) view.findViewById(textViewResId)).setText(sections[refs[position]].title);
        view.findViewById(headerLayoutResId).setVisibility(kinds[position] == HEADER ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    /**
     * Measures itself as wide as the grid's content, while the grid gives it one column.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = gridView == null ? 0 : gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
