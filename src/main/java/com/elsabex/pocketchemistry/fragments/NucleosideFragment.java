/*
 * Shows the nucleoside entries in a grid split into four titled sections. The parsed list feeds a
 * NucleosideAdapter, which SimpleSectionedGridAdapter wraps to insert a header before positions 0,
 * 11, 26 and 31. Each header is titled with the type of the entry at that position. The wrapper
 * receives the grid and the sections before it is set on the grid.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.NucleosideAdapter;
import com.elsabex.pocketchemistry.models.Nucleoside;
import com.elsabex.pocketchemistry.parsers.JsonNucleosideParser;

import dev.dworks.libs.astickyheader.SimpleSectionedGridAdapter;
import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.util.ArrayList;

import org.json.JSONException;

public class NucleosideFragment extends Fragment {

    /**
     * Parallel lists: the title at index i belongs to the start position at index i.
     */
    private final ArrayList<String> headerTypeList = new ArrayList<>();
    private final ArrayList<Integer> headerPosition = new ArrayList<>();
    private final ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
    private final ArrayList<SimpleSectionedGridAdapter.Section> gridSections = new ArrayList<>();
    /**
     * Replaced in onCreateView by the parsed list. If parsing throws JSONException, the stack
     * trace is printed and the earlier list stays in place.
     */
    private ArrayList<Nucleoside> nucleosides = new ArrayList<>();

    public static NucleosideFragment newInstance() {
        return new NucleosideFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nucleoside, container, false);

        try {
            nucleosides = new JsonNucleosideParser(requireActivity()).getList();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Section headers start at fixed positions in the data
        headerTypeList.clear();
        headerPosition.clear();
        sections.clear();
        gridSections.clear();
        // The fixed positions require at least 32 entries; otherwise get throws
        // IndexOutOfBoundsException, as when a failed parse leaves the list empty.
        headerTypeList.add(nucleosides.get(0).type);
        headerTypeList.add(nucleosides.get(11).type);
        headerTypeList.add(nucleosides.get(26).type);
        headerTypeList.add(nucleosides.get(31).type);
        headerPosition.add(0);
        headerPosition.add(11);
        headerPosition.add(26);
        headerPosition.add(31);
        NucleosideAdapter nucleosideAdapter = new NucleosideAdapter(requireActivity(), nucleosides);
        GridView gridView = view.findViewById(R.id.gridview);
        // Joins start position i and title i into one Section for the wrapper.
        for (int i = 0; i < headerTypeList.size(); i++) {
            gridSections.add(new SimpleSectionedGridAdapter.Section(headerPosition.get(i), headerTypeList.get(i)));
        }

        SimpleSectionedGridAdapter sectionAdapter = new SimpleSectionedGridAdapter(requireActivity(), nucleosideAdapter, R.layout.gridview_header, R.id.header_layout, R.id.header);
        sectionAdapter.setGridView(gridView);
        sectionAdapter.setSections(gridSections.toArray(new SimpleSectionedGridAdapter.Section[0]));
        gridView.setAdapter(sectionAdapter);

        return view;
    }
}
