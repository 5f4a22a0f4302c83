/*
 * Shows the carbohydrates loaded by JsonCarbohydrateParser in a list split into two headed
 * sections. The sections start at indices 0 and 15, and each header is labelled with the type of
 * the item at its start. SimpleSectionedListAdapter wraps CarbohydrateAdapter and inserts the
 * headers, which reuse the grid header layout.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.CarbohydrateAdapter;
import com.elsabex.pocketchemistry.models.Carbohydrate;
import com.elsabex.pocketchemistry.parsers.JsonCarbohydrateParser;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class CarbohydrateFragment extends Fragment {
    private final ArrayList<String> headerTypeList = new ArrayList<>();
    private final ArrayList<Integer> headerPosition = new ArrayList<>();
    private final ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
    private ArrayList<Carbohydrate> carbohydrates = new ArrayList<>();

    public static CarbohydrateFragment newInstance() {
        return new CarbohydrateFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.carbohydrate, container, false);
        // On IOException the stack trace is printed and the list keeps its earlier contents. The
        // header lookups below need at least 16 items.
        try {
            carbohydrates = new JsonCarbohydrateParser(requireActivity()).getCarbohydrateList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Cleared because these fields survive a view recreation; without this the two sections
        // would be appended again.
        headerTypeList.clear();
        headerPosition.clear();
        sections.clear();

        headerTypeList.add(carbohydrates.get(0).type);
        headerTypeList.add(carbohydrates.get(15).type);

        headerPosition.add(0);
        headerPosition.add(15);

        CarbohydrateAdapter carbohydrateAdapter = new CarbohydrateAdapter(requireActivity(), carbohydrates);
        ListView carbohydrateListView = view.findViewById(R.id.listview);

        for (int i = 0; i < headerTypeList.size(); i++) {
            sections.add(new SimpleSectionedListAdapter.Section(headerPosition.get(i), headerTypeList.get(i)));
        }

        SimpleSectionedListAdapter listAdapter = new SimpleSectionedListAdapter(requireActivity(), carbohydrateAdapter, R.layout.gridview_header, R.id.header);
        // A zero-length array lets toArray allocate an array of the right size.
        listAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));

        carbohydrateListView.setAdapter(listAdapter);

        return view;
    }
}
