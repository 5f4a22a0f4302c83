/*
 * Shows the amino acids loaded by JsonAminoAcidParser in a grid split into four headed sections.
 * The section starts are fixed indices 0, 9, 13 and 16 of the loaded list, and each header text is
 * the type of the amino acid at its start. The list must therefore be ordered by type and hold at
 * least 17 entries. SimpleSectionedGridAdapter wraps AminoAcidAdapter and inserts the header
 * cells.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.AminoAcidAdapter;
import com.elsabex.pocketchemistry.models.AminoAcid;
import com.elsabex.pocketchemistry.parsers.JsonAminoAcidParser;

import dev.dworks.libs.astickyheader.SimpleSectionedGridAdapter;

import java.util.ArrayList;

import org.json.JSONException;

public class AminoAcidFragment extends Fragment {
    private ArrayList<AminoAcid> aminoAcids = new ArrayList<>();
    private final ArrayList<String> headerNameList = new ArrayList<>();
    private final ArrayList<Integer> headerPosition = new ArrayList<>();
    private final ArrayList<SimpleSectionedGridAdapter.Section> sections = new ArrayList<>();

    public static AminoAcidFragment newInstance() {
        return new AminoAcidFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.amino_acid, container, false);

        // On JSONException the stack trace is printed and the list keeps its earlier contents,
        // which are empty on first creation.
        try {
            aminoAcids = new JsonAminoAcidParser(requireActivity()).getAminoAcidList();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These lists are fields that outlive the view, so they are emptied each time the view is
        // created again; otherwise the sections would be appended a second time.
        headerNameList.clear();
        headerPosition.clear();
        sections.clear();
        headerNameList.add(aminoAcids.get(0).type);
        headerNameList.add(aminoAcids.get(9).type);
        headerNameList.add(aminoAcids.get(13).type);
        headerNameList.add(aminoAcids.get(16).type);


        headerPosition.add(0);
        headerPosition.add(9);
        headerPosition.add(13);
        headerPosition.add(16);



        AminoAcidAdapter aminoAcidAdapter = new AminoAcidAdapter(requireActivity(), aminoAcids);
        GridView aminoGridView = view.findViewById(R.id.gridview);

        for (int i = 0; i < headerNameList.size(); i++) {
            sections.add(new SimpleSectionedGridAdapter.Section(headerPosition.get(i), headerNameList.get(i)));
        }

        SimpleSectionedGridAdapter gridAdapter = new SimpleSectionedGridAdapter(requireActivity(), aminoAcidAdapter, R.layout.gridview_header, R.id.header_layout, R.id.header);
        gridAdapter.setGridView(aminoGridView);
        gridAdapter.setSections(this.sections.toArray(new SimpleSectionedGridAdapter.Section[this.sections.size()]));

        aminoGridView.setAdapter(gridAdapter);


        return view;
    }
}
