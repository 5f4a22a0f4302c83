/*
 * Shows acids with their pKa values, read through JsonPkaParser in five groups: inorganic,
 * organic, compound, alcohol and nitrogen. Each time the view is created, the acids are turned
 * into HashMap rows keyed by the string constants, and one row list is handed to PkaAdapter. On
 * phones the position argument, 0 to 4, selects a single group and its title. On tablets a
 * combined list is used instead, where row i holds the i-th acid of every group side by side under
 * numbered keys. position is read from the fragment arguments in onCreate, so instances must be
 * made through newInstance.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.PkaAdapter;
import com.elsabex.pocketchemistry.models.Acid;
import com.elsabex.pocketchemistry.parsers.JsonPkaParser;
import com.elsabex.pocketchemistry.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PkaFragment extends Fragment {
    private static final String POSITION = "POSITION";

    /**
     * Stays 0 (the inorganic group) when the fragment has no arguments.
     */
    private int position;

    /**
     * Combined tablet rows; the five lists below hold one group each for the phone layout.
     */
    private final ArrayList<HashMap<String, String>> listItem = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> inorganicListItem = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> organicListItem = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> compoundListItem = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> alcoholListItem = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> nitrogenListItem = new ArrayList<>();

    /**
     * Keys for single-group rows. Inorganic rows never get an ICON entry.
     */
    private static final String NAME = "name";
    private static final String PKA = "pka";
    private static final String ICON = "icon";

    /**
     * Numbered keys for the combined row: 1 inorganic, 2 organic, 3 compound, 4 alcohol, 5
     * nitrogen. There is no ICON1 because the inorganic column carries no image.
     */
    private static final String NAME1 = "name1";
    private static final String NAME2 = "name2";
    private static final String NAME3 = "name3";
    private static final String NAME4 = "name4";
    private static final String NAME5 = "name5";

    private static final String PKA1 = "pka1";
    private static final String PKA2 = "pka2";
    private static final String PKA3 = "pka3";
    private static final String PKA4 = "pka4";
    private static final String PKA5 = "pka5";

    private static final String ICON2 = "icon2";
    private static final String ICON3 = "icon3";
    private static final String ICON4 = "icon4";
    private static final String ICON5 = "icon5";

    /**
     * position travels in the arguments Bundle, which the framework restores when it recreates the
     * fragment; a plain constructor call would leave position at 0.
     */
    public static PkaFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);

        PkaFragment fragment = new PkaFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt(POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pka_fragment, container, false);
        // The row lists outlive the view, so a recreated view fills them afresh.
        listItem.clear();
        inorganicListItem.clear();
        organicListItem.clear();
        compoundListItem.clear();
        alcoholListItem.clear();
        nitrogenListItem.clear();

        // A new parser is created for each group, so the source data is read five times per view
        // creation.
        ArrayList<Acid> inorganicList = new JsonPkaParser(requireActivity()).getInorganicList();
        ArrayList<Acid> organicList = new JsonPkaParser(requireActivity()).getOrganicList();
        ArrayList<Acid> compoundList = new JsonPkaParser(requireActivity()).getCompoundList();
        ArrayList<Acid> alcoholList = new JsonPkaParser(requireActivity()).getAlcoholList();
        ArrayList<Acid> nitrogenList = new JsonPkaParser(requireActivity()).getNitrogenList();

        // The number of combined rows equals the inorganic list's size. Entries in other groups
        // beyond that count never reach the tablet list, and shorter groups leave keys missing.
        // Example: with 10 inorganic and 7 organic acids, rows 7 to 9 have no NAME2, ICON2 or
        // PKA2.
        for (int i = 0; i < inorganicList.size(); i++) {
            HashMap<String, String> map = new HashMap<>();

            Acid item = inorganicList.get(i);
            map.put(NAME1, item.name);
            map.put(PKA1, item.pka);

            // When the group is shorter than i, get throws IndexOutOfBoundsException; the empty
            // catch skips that column and the row keeps only its other entries.
            try {
                item = organicList.get(i);
                map.put(NAME2, item.name);
                map.put(ICON2, item.imageLocation);
                map.put(PKA2, item.pka);
            } catch (Exception ignore) {
            }

            try {
                item = compoundList.get(i);
                map.put(NAME3, item.name);
                map.put(ICON3, item.imageLocation);
                map.put(PKA3, item.pka);
            } catch (Exception ignore) {
            }

            try {
                item = alcoholList.get(i);
                map.put(NAME4, item.name);
                map.put(ICON4, item.imageLocation);
                map.put(PKA4, item.pka);
            } catch (Exception ignore) {
            }

            try {
                item = nitrogenList.get(i);
                map.put(NAME5, item.name);
                map.put(ICON5, item.imageLocation);
                map.put(PKA5, item.pka);
            } catch (Exception ignore) {
            }

            listItem.add(map);
        }

        // Phone rows: each group is copied in full from its own list, so its length is independent
        // of the other groups.
        for (int i = 0; i < inorganicList.size(); i++) {
            HashMap<String, String> map = new HashMap<>();

            Acid item = inorganicList.get(i);
            map.put(NAME, item.name);
            map.put(PKA, item.pka);

            inorganicListItem.add(map);
        }

        for (int i = 0; i < organicList.size(); i++) {
            HashMap<String, String> map = new HashMap<>();

            Acid item = organicList.get(i);
            map.put(NAME, item.name);
            map.put(PKA, item.pka);
            map.put(ICON, item.imageLocation);

            organicListItem.add(map);
        }

        for (int i = 0; i < compoundList.size(); i++) {
            HashMap<String, String> map = new HashMap<>();

            Acid item = compoundList.get(i);
            map.put(NAME, item.name);
            map.put(PKA, item.pka);
            map.put(ICON, item.imageLocation);

            compoundListItem.add(map);
        }

        for (int i = 0; i < alcoholList.size(); i++) {
            HashMap<String, String> map = new HashMap<>();

            Acid item = alcoholList.get(i);
            map.put(NAME, item.name);
            map.put(PKA, item.pka);
            map.put(ICON, item.imageLocation);

            alcoholListItem.add(map);
        }

        for (int i = 0; i < nitrogenList.size(); i++) {
            HashMap<String, String> map = new HashMap<>();

            Acid item = nitrogenList.get(i);
            map.put(NAME, item.name);
            map.put(PKA, item.pka);
            map.put(ICON, item.imageLocation);

            nitrogenListItem.add(map);
        }

        ListView listView = rootView.findViewById(R.id.list);

        // Tablets ignore position and the title view and always show the combined list.
        if (!AppUtil.isTablet(requireActivity())) {
            TextView txt = rootView.findViewById(R.id.title);

            // A position outside 0 to 4 matches no case: no adapter is set, so the list stays
            // empty and the title keeps its layout text.
            switch (position) {
                case 0:
                    txt.setText(requireActivity().getResources().getString(R.string.inorganic));
                    listView.setAdapter(new PkaAdapter(requireActivity(), inorganicListItem));
                    break;
                case 1:
                    txt.setText(requireActivity().getResources().getString(R.string.organic));
                    listView.setAdapter(new PkaAdapter(requireActivity(), organicListItem));
                    break;
                case 2:
                    txt.setText(requireActivity().getResources().getString(R.string.compound));
                    listView.setAdapter(new PkaAdapter(requireActivity(), compoundListItem));
                    break;
                case 3:
                    txt.setText(requireActivity().getResources().getString(R.string.alcohol));
                    listView.setAdapter(new PkaAdapter(requireActivity(), alcoholListItem));
                    break;
                case 4:
                    txt.setText(requireActivity().getResources().getString(R.string.nitrogen));
                    listView.setAdapter(new PkaAdapter(requireActivity(), nitrogenListItem));
                    break;
            }
        } else {
            listView.setAdapter(new PkaAdapter(requireActivity(), listItem));
        }

        return rootView;
    }
}
