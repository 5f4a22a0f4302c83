/*
 * Shows the organic function groups in a sectioned grid with a prefix search box. onCreateView
 * parses the list and builds four sections at fixed positions, titled with the types of the
 * entries there. It wraps an OrganicFunctionAdapter in SimpleSectionedGridAdapter. initEditText
 * then rebuilds that wrapper on every text change: over the full list with sections when the box
 * is empty, and over searchResults without sections otherwise. doSearch refills the shared
 * searchResults list before each rebuild.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.OrganicFunctionAdapter;
import com.elsabex.pocketchemistry.models.OrganicFunction;
import com.elsabex.pocketchemistry.parsers.JsonOrganicFunctionParser;

import dev.dworks.libs.astickyheader.SimpleSectionedGridAdapter;

import java.util.ArrayList;

public class OrganicFunctionFragment extends Fragment {

    /**
     * Refilled in place by doSearch on each text change; the filtered adapter is built over this
     * list.
     */
    private final ArrayList<OrganicFunction> searchResults = new ArrayList<>();
    private final ArrayList<String> headerList = new ArrayList<>();
    private final ArrayList<Integer> headerPosition = new ArrayList<>();
    private final ArrayList<SimpleSectionedGridAdapter.Section> sections = new ArrayList<>();
    /**
     * Replaced in onCreateView by the parsed list, which is also the list doSearch scans.
     */
    private ArrayList<OrganicFunction> organicFunctions = new ArrayList<>();
    private EditText editText;
    /**
     * Replaced by the text listener on every change, over either the full list or searchResults.
     */
    private OrganicFunctionAdapter adapter;

    public static OrganicFunctionFragment newInstance() {
        return new OrganicFunctionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.organic_function, container, false);

        organicFunctions = new JsonOrganicFunctionParser(getActivity()).getOrganicFunctionList();

        // Section headers start at fixed positions in the data
        headerList.clear();
        headerPosition.clear();
        sections.clear();
        // Positions 0, 6, 25 and 49 index the full list, which must hold at least 50 entries;
        // headerList and headerPosition pair up by index.
        headerList.add(organicFunctions.get(0).type);
        headerList.add(organicFunctions.get(6).type);
        headerList.add(organicFunctions.get(25).type);
        headerList.add(organicFunctions.get(49).type);
        headerPosition.add(0);
        headerPosition.add(6);
        headerPosition.add(25);
        headerPosition.add(49);

        adapter = new OrganicFunctionAdapter(getActivity(), organicFunctions);
        GridView gridView = view.findViewById(R.id.gridview);
        for (int i = 0; i < headerList.size(); i++) {
            sections.add(new SimpleSectionedGridAdapter.Section(headerPosition.get(i), headerList.get(i)));
        }

        SimpleSectionedGridAdapter sectionedAdapter = new SimpleSectionedGridAdapter(requireActivity(), adapter, R.layout.gridview_header, R.id.header_layout, R.id.header);
        sectionedAdapter.setGridView(gridView);
        sectionedAdapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));
        gridView.setAdapter(sectionedAdapter);
        // Attaches the search listener; until the first text change, the grid shows the full
        // sectioned list set just above.
        initEditText(view, gridView);

        return view;
    }

    private void initEditText(View view, GridView gridView) {
        editText = view.findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text from the field, then refreshes searchResults; the
                // search runs even when the box is empty, though only the full list is shown then.
                String searchString = editText.getText().toString();
                doSearch(searchString);
                if (searchString.length() < 1) {
                    adapter = new OrganicFunctionAdapter(getActivity(), organicFunctions);
                } else {
                    adapter = new OrganicFunctionAdapter(getActivity(), searchResults);
                }

                // A new wrapper is built on each change, since the full view has sections and the
                // filtered view has none.
                SimpleSectionedGridAdapter sectionedAdapter = new SimpleSectionedGridAdapter(requireActivity(), adapter, R.layout.gridview_header, R.id.header_layout, R.id.header);
                sectionedAdapter.setGridView(gridView);
                // Section headers only apply to the unfiltered list
                if (searchString.length() < 1) {
                    sectionedAdapter.setSections(sections.toArray(new SimpleSectionedGridAdapter.Section[0]));
                }
                gridView.setAdapter(sectionedAdapter);
            }
        });
    }

    // Collects the entries whose name starts with the query, ignoring case
    private void doSearch(String queryStr) {
        // Example: for query "al", the name "Alcohol" gives the prefix "Al", which matches
        // ignoring case.
        int queryLength = queryStr.length();
        searchResults.clear();
        for (int i = 0; i < organicFunctions.size(); i++) {
            String temp = organicFunctions.get(i).name;
            // Names shorter than the query are skipped before substring, which would otherwise
            // throw StringIndexOutOfBoundsException.
            if (queryLength <= temp.length()) {
                String temp2 = temp.substring(0, queryLength);
                if (queryStr.equalsIgnoreCase(temp2))
                    searchResults.add(organicFunctions.get(i));
            }
        }
    }
}
