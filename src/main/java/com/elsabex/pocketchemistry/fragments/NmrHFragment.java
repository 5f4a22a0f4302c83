/*
 * Builds the proton NMR shift screen from four parsed groups (methyl, methylene, methyne and
 * other), reducing each entry to an image location and a value string. On a tablet, one row per
 * index combines all four groups under numbered keys in listItem. Otherwise each group fills its
 * own list under the plain keys. A layout with the segmented control shows one group at a time and
 * swaps adapters on each choice, while any other layout shows listItem. The flag read from the
 * arguments goes to every adapter.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.NmrAdapter;
import com.elsabex.pocketchemistry.models.NMR;
import com.elsabex.pocketchemistry.parsers.JsonNmrParser;
import com.elsabex.pocketchemistry.utils.AppUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class NmrHFragment extends Fragment {

    /**
     * Plain keys serve rows with one entry; the numbered keys 1 to 4 hold the methyl, methylene,
     * methyne and other columns of a combined tablet row.
     */
    private final static String ICON = "icon";
    private final static String VALUE = "value";

    private final static String ICON1 = "icon1";
    private final static String VALUE1 = "value1";

    private final static String ICON2 = "icon2";
    private final static String VALUE2 = "value2";

    private final static String ICON3 = "icon3";
    private final static String VALUE3 = "value3";

    private final static String ICON4 = "icon4";
    private final static String VALUE4 = "value4";
    /**
     * Argument key for the flag; newInstance always stores true under it.
     */
    private static final String ARG_HNMR = "ARG_HNMR";

    /**
     * listItem holds combined tablet rows; the other four lists hold one group each and are filled
     * only on the non-tablet path.
     */
    private final ArrayList<HashMap<String, String>> listItem = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> methyllistItem = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> methylenelistItem = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> methynelistItem = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> otherlistItem = new ArrayList<>();

    private ListView hlistView;
    /**
     * Set in onCreate, which runs before onCreateView, so every adapter built there or in the
     * listener sees the argument value.
     */
    private boolean isHnmr;

    /**
     * requireArguments in onCreate throws IllegalStateException if the fragment is created without
     * arguments, so instances are meant to come from here.
     */
    public static NmrHFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_HNMR, true);
        NmrHFragment fragment = new NmrHFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHnmr = requireArguments().getBoolean(ARG_HNMR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs the start time in milliseconds since the epoch, paired with the end log below.
        Log.v("begin NmrHFragment", String.valueOf(new Date().getTime()));
        View view = inflater.inflate(R.layout.nmr_h, container, false);
        // The row lists outlive the view, so a recreated view fills them afresh.
        listItem.clear();
        methyllistItem.clear();
        methylenelistItem.clear();
        methynelistItem.clear();
        otherlistItem.clear();

        ArrayList<NMR> methylArrayList = new JsonNmrParser(requireActivity()).getMethylList();
        ArrayList<NMR> methyleneArrayList = new JsonNmrParser(requireActivity()).getMethyleneList();
        ArrayList<NMR> methyneArrayList = new JsonNmrParser(requireActivity()).getMethyneList();
        ArrayList<NMR> otherArrayList = new JsonNmrParser(requireActivity()).getOtherList();

        if (AppUtil.isTablet(requireActivity())) {
            // Tablet rows combine one entry of each group
            for (int i = 0; i < methylArrayList.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                NMR nmr = methylArrayList.get(i);
                // The methyl list sets the row count, and methylene and methyne are read at the
                // same index with no check, so both must hold at least as many entries. The other
                // group may be shorter: with eight methyl and five other entries, rows 5 to 7 lack
                // the icon4 and value4 keys.
                NMR nmr1 = methyleneArrayList.get(i);
                NMR nmr2 = methyneArrayList.get(i);
                map.put(ICON1, nmr.imageLocation);
                map.put(VALUE1, nmr.value);
                map.put(ICON2, nmr1.imageLocation);
                map.put(VALUE2, nmr1.value);
                map.put(ICON3, nmr2.imageLocation);
                map.put(VALUE3, nmr2.value);
                if (i < otherArrayList.size()) {
                    NMR nmr3 = otherArrayList.get(i);
                    map.put(ICON4, nmr3.imageLocation);
                    map.put(VALUE4, nmr3.value);
                }
                listItem.add(map);
            }
        } else {
            // Four matching loops, one per group, each storing an entry under ICON and VALUE in
            // that group's own list.
            for (int i = 0; i < methylArrayList.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                NMR nmr = methylArrayList.get(i);
                map.put(ICON, nmr.imageLocation);
                map.put(VALUE, nmr.value);
                methyllistItem.add(map);
            }

            for (int i = 0; i < methyleneArrayList.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                NMR nmr = methyleneArrayList.get(i);
                map.put(ICON, nmr.imageLocation);
                map.put(VALUE, nmr.value);
                methylenelistItem.add(map);
            }

            for (int i = 0; i < methyneArrayList.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                NMR nmr = methyneArrayList.get(i);
                map.put(ICON, nmr.imageLocation);
                map.put(VALUE, nmr.value);
                methynelistItem.add(map);
            }

            for (int i = 0; i < otherArrayList.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                NMR nmr = otherArrayList.get(i);
                map.put(ICON, nmr.imageLocation);
                map.put(VALUE, nmr.value);
                otherlistItem.add(map);
            }
        }

        hlistView = view.findViewById(R.id.hlist);

        // The segmented branch reads the per-group lists, filled only when isTablet is false,
        // while the else branch reads listItem, filled only when it is true. So the layout with
        // the control has rows only on non-tablet devices, and the one without it only on tablets.
        if (view.findViewById(R.id.radioGroup) != null) {
            SegmentedGroup segmented = view.findViewById(R.id.radioGroup);
            segmented.setTintColor(ContextCompat.getColor(requireActivity(), R.color.orange));
            // check runs before the listener is attached, so the methyl adapter is set here by
            // hand to match the checked button.
            segmented.check(R.id.radio_methyl);
            hlistView.setAdapter(new NmrAdapter(requireActivity(), methyllistItem, isHnmr));

            // Each choice builds a fresh NmrAdapter over the matching group list; ids other than
            // the four buttons keep the current adapter.
            segmented.setOnCheckedChangeListener((radioGroup, id) -> {
                switch (id) {
                    case R.id.radio_methyl:
                        hlistView.setAdapter(new NmrAdapter(requireActivity(), methyllistItem, isHnmr));
                        break;
                    case R.id.radio_methylene:
                        hlistView.setAdapter(new NmrAdapter(requireActivity(), methylenelistItem, isHnmr));
                        break;
                    case R.id.radio_methyne:
                        hlistView.setAdapter(new NmrAdapter(requireActivity(), methynelistItem, isHnmr));
                        break;
                    case R.id.radio_other:
                        hlistView.setAdapter(new NmrAdapter(requireActivity(), otherlistItem, isHnmr));
                        break;
                }
            });
        } else {
            hlistView.setAdapter(new NmrAdapter(requireActivity(), listItem, isHnmr));
        }
        // End timestamp; subtracting the begin log value gives the view build time in
        // milliseconds.
        Log.v("end NmrHFragment", String.valueOf(new Date().getTime()));
        return view;
    }
}
