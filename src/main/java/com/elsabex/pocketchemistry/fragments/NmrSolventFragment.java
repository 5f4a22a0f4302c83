/*
 * Shows the NMR solvent table. Each solvent parsed by JsonNmrParser becomes a map of its name and
 * its proton and carbon shift strings, and the maps feed an NmrSolventAdapter in a vertical
 * RecyclerView.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.NmrSolventAdapter;
import com.elsabex.pocketchemistry.models.NMR;
import com.elsabex.pocketchemistry.parsers.JsonNmrParser;

import java.util.ArrayList;
import java.util.HashMap;

public class NmrSolventFragment extends Fragment {

    /**
     * Keys under which each row map stores the solvent name and its H and C shift values for the
     * adapter.
     */
    private final static String SOLVENT_NAME = "solvent_name";
    private final static String SOLVENT_H = "solvent_h_shift";
    private final static String SOLVENT_C = "solvent_c_shift";

    private final ArrayList<HashMap<String, String>> listItem = new ArrayList<>();

    public static NmrSolventFragment newInstance() {
        return new NmrSolventFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nmr_solvent, container, false);
        // The row lists outlive the view, so a recreated view fills them afresh.
        listItem.clear();

        ArrayList<NMR> solventArrayList = new JsonNmrParser(requireActivity()).getSolventList();
        for (int i = 0; i < solventArrayList.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            NMR nmr = solventArrayList.get(i);
            map.put(SOLVENT_NAME, nmr.solventName);
            map.put(SOLVENT_H, nmr.solventHValue);
            map.put(SOLVENT_C, nmr.solventCValue);
            listItem.add(map);
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // Declares that the RecyclerView's own size does not change with adapter contents, so item
        // changes need no re-layout of the view itself.
        recyclerView.setHasFixedSize(true);
        // A LinearLayoutManager with its default vertical orientation stacks one row per solvent.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new NmrSolventAdapter(listItem));

        return view;
    }
}
