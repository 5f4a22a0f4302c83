/*
 * Lists physical constants. When the view is created, JsonConstantParser reads the constants, and
 * a RecyclerView shows them through ConstantAdapter, in two columns on tablets and one column
 * otherwise. If parsing throws IOException, the stack trace is printed and the list keeps its
 * previous contents, which on first creation is an empty list with no rows.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.ConstantAdapter;
import com.elsabex.pocketchemistry.models.Constant;
import com.elsabex.pocketchemistry.parsers.JsonConstantParser;
import com.elsabex.pocketchemistry.utils.AppUtil;

import java.io.IOException;
import java.util.ArrayList;

public class ConstantFragment extends Fragment {

    /**
     * Starts as an empty list, so the adapter still gets a non-null list when parsing fails.
     */
    private ArrayList<Constant> constantList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.constant, container, false);

        try {
            constantList = new JsonConstantParser(requireActivity()).getConstantList();
        } catch (IOException e) {
            e.printStackTrace();
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // false tells RecyclerView that changes to the items may change its own size.
        recyclerView.setHasFixedSize(false);
        // AppUtil.isTablet picks two grid columns; otherwise items stack in a single vertical
        // list.
        recyclerView.setLayoutManager(AppUtil.isTablet(requireActivity()) ? new GridLayoutManager(requireActivity(), 2) : new LinearLayoutManager(requireActivity()));
        ConstantAdapter constantAdapter = new ConstantAdapter(constantList);
        recyclerView.setAdapter(constantAdapter);

        return view;
    }
}
