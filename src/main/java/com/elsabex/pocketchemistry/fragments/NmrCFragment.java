/*
 * Builds rows from the parser's C-NMR list each time the view is created. Phones get one entry per
 * row; tablets get entries packed three across. The rows go to NmrAdapter together with the
 * ARG_HNMR flag read in onCreate. newInstance sets that argument to false, and onCreate throws
 * through requireNonNull if the fragment has no arguments.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.NmrAdapter;
import com.elsabex.pocketchemistry.models.NMR;
import com.elsabex.pocketchemistry.parsers.JsonNmrParser;
import com.elsabex.pocketchemistry.utils.AppUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class NmrCFragment extends Fragment {

    private static final String ARG_HNMR = "ARG_HNMR";
    private static final String ICON = "icon";
    private static final String ICON1 = "icon1";
    private static final String VALUE1 = "value1";
    private static final String ICON2 = "icon2";
    private static final String VALUE2 = "value2";
    private static final String ICON3 = "icon3";
    private static final String VALUE3 = "value3";
    private static final String VALUE = "value";

    private final ArrayList<HashMap<String, String>> cnmrlistItem = new ArrayList<>();

    private boolean isHnmr;

    public static NmrCFragment newInstance() {
        Bundle args = new Bundle();
        args.putBoolean(ARG_HNMR, false);
        NmrCFragment fragment = new NmrCFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHnmr = Objects.requireNonNull(getArguments()).getBoolean(ARG_HNMR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Timestamps before and after building the rows show in the log how long parsing and list
        // setup take.
        Log.v("begin NmrCFragment", String.valueOf(new Date().getTime()));
        View rootView = inflater.inflate(R.layout.nmr_c, container, false);
        // The row lists outlive the view, so a recreated view fills them afresh.
        cnmrlistItem.clear();

        ArrayList<NMR> cnmrList = new JsonNmrParser(requireActivity()).getCNMRList();
        if (AppUtil.isTablet(requireActivity())) {
            // Tablets show three columns per row
            for (int i = 0; i < 9; i++){
                HashMap<String, String> map = new HashMap<>();

                // Filled column by column: row i takes entries i, i + 9 and i + 18, so the columns
                // hold entries 0–8, 9–17 and 18–25. The ninth row (i = 8) has only two columns and
                // no ICON3 or VALUE3 keys. This needs at least 26 entries, and any entries past
                // index 25 are not shown on tablets.
                NMR nmr1 = cnmrList.get(i);
                NMR nmr2 = cnmrList.get(i+9);

                map.put(ICON1, nmr1.imageLocation);
                map.put(VALUE1, nmr1.value);
                map.put(ICON2, nmr2.imageLocation);
                map.put(VALUE2, nmr2.value);

                if (i < 8) {
                    NMR nmr3 = cnmrList.get(i+18);
                    map.put(ICON3, nmr3.imageLocation);
                    map.put(VALUE3, nmr3.value);
                }
                cnmrlistItem.add(map);
            }
        } else {
            for (int i = 0; i < cnmrList.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                NMR nmr = cnmrList.get(i);
                // Phone rows use the single ICON and VALUE keys instead of the numbered ones.
                map.put(ICON, nmr.imageLocation);
                map.put(VALUE, nmr.value);
                cnmrlistItem.add(map);
            }
        }

        // The same adapter handles both layouts and also receives the isHnmr flag from the
        // arguments.
        NmrAdapter adapter = new NmrAdapter(requireActivity(), cnmrlistItem, isHnmr);
        ListView cListView = rootView.findViewById(R.id.clist);

        cListView.setAdapter(adapter);
        Log.v("end NmrCFragment", String.valueOf(new Date().getTime()));
        return rootView;
    }
}
