/*
 * Builds the NMR coupling reference screen from two parsed data sets, multiplet patterns and
 * coupling constants, by turning each NMR entry into a map of display strings under the keys
 * below. On a tablet each map row carries two entries side by side under the keys ending in 1 and
 * 2; otherwise a row carries one entry under the keys ending in 1. The inflated layout then picks
 * the display. If it holds the segmented control, one shared list view shows either set and the
 * control swaps its adapter; if not, each set gets its own list view.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.NmrConstantAdapter;
import com.elsabex.pocketchemistry.adapters.NmrCouplingAdapter;
import com.elsabex.pocketchemistry.models.NMR;
import com.elsabex.pocketchemistry.parsers.JsonNmrParser;
import com.elsabex.pocketchemistry.utils.AppUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class NmrCouplingFragment extends Fragment {

    /**
     * Keys ending in 1 hold the left or only entry of a row, and keys ending in 2 hold the right
     * entry of a tablet row; the adapters read each row map by these keys.
     */
    private final static String STRUCTURE1 = "structure1";
    private final static String MULTIPLET1 = "multiplet1";
    private final static String NAME1 = "name1";

    private final static String STRUCTURE2 = "structure2";
    private final static String MULTIPLET2 = "multiplet2";
    private final static String NAME2 = "name2";

    private final static String TYPE1 = "type1";
    private final static String CONSTANT1 = "constant1";
    private final static String TYPICAL1 = "typical1";

    private final static String TYPE2 = "type2";
    private final static String CONSTANT2 = "constant2";
    private final static String TYPICAL2 = "typical2";

    /**
     * Row maps handed to the adapters, including the fresh adapters the segmented control builds
     * on each switch.
     */
    private final ArrayList<HashMap<String, String>> constantlistItem = new ArrayList<>();
    private final ArrayList<HashMap<String, String>> multipletlistItem = new ArrayList<>();

    /**
     * The segmented listener reads these on each switch; header and its two child headers are
     * assigned only when the layout has the segmented control.
     */
    private ListView couplingListView;
    private LinearLayout constantHeader;
    private LinearLayout patternHeader;
    private FrameLayout header;

    public static NmrCouplingFragment newInstance() {
        return new NmrCouplingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs the start time in milliseconds since the epoch; paired with the end log, it shows
        // how long building the view took.
        Log.v("begin NmrCoupling", String.valueOf(new Date().getTime()));
        View view = inflater.inflate(R.layout.nmr_coupling, container, false);
        // The row lists outlive the view, so a recreated view fills them afresh.
        multipletlistItem.clear();
        constantlistItem.clear();

        // Each list comes from its own JsonNmrParser on the host activity; requireActivity throws
        // IllegalStateException if the fragment is not attached.
        ArrayList<NMR> multipletArrayList = new JsonNmrParser(requireActivity()).getMultipletList();
        ArrayList<NMR> constantArrayList = new JsonNmrParser(requireActivity()).getConstantList();

        if (AppUtil.isTablet(requireActivity())) {
            // Tablet rows show two entries side by side
            for (int i = 0; i < multipletArrayList.size() / 2; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                NMR nmr = multipletArrayList.get(i);
                // Entry i + 5 fills the right column while the loop runs size / 2 times. With ten
                // multiplets that makes five rows, pairing 0 with 5 through 4 with 9. The list
                // must hold at least size / 2 + 5 entries, or get throws
                // IndexOutOfBoundsException.
                NMR nmr1 = multipletArrayList.get(i + 5);
                map.put(STRUCTURE1, nmr.structure);
                map.put(MULTIPLET1, nmr.multiplet);
                map.put(NAME1, nmr.multipletName);
                map.put(STRUCTURE2, nmr1.structure);
                map.put(MULTIPLET2, nmr1.multiplet);
                map.put(NAME2, nmr1.multipletName);
                multipletlistItem.add(map);
            }

            for (int i = 0; i < constantArrayList.size() / 2; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                NMR nmr = constantArrayList.get(i);
                // Same pairing with an offset of eight: sixteen constants give eight rows, entry 0
                // beside entry 8 through entry 7 beside entry 15.
                NMR nmr1 = constantArrayList.get(i + 8);
                map.put(TYPE1, nmr.type);
                map.put(CONSTANT1, nmr.constant);
                map.put(TYPICAL1, nmr.typical);
                map.put(TYPE2, nmr1.type);
                map.put(CONSTANT2, nmr1.constant);
                map.put(TYPICAL2, nmr1.typical);
                constantlistItem.add(map);
            }
        } else {
            // One entry per row; only the keys ending in 1 are set, so a phone row has no values
            // under the keys ending in 2.
            for (int i = 0; i < multipletArrayList.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                NMR nmr = multipletArrayList.get(i);
                map.put(STRUCTURE1, nmr.structure);
                map.put(MULTIPLET1, nmr.multiplet);
                map.put(NAME1, nmr.multipletName);
                multipletlistItem.add(map);
            }
            for (int i = 0; i < constantArrayList.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                NMR nmr = constantArrayList.get(i);
                map.put(TYPE1, nmr.type);
                map.put(CONSTANT1, nmr.constant);
                map.put(TYPICAL1, nmr.typical);
                constantlistItem.add(map);
            }
        }

        // These two adapters are used only by the layout without the segmented control; the
        // segmented branch builds its own.
        NmrCouplingAdapter adapter = new NmrCouplingAdapter(requireActivity(), multipletlistItem);
        NmrConstantAdapter adapter1 = new NmrConstantAdapter(requireActivity(), constantlistItem);
        ListView multipletListView = view.findViewById(R.id.multipletlist);
        ListView constantListView = view.findViewById(R.id.constantelist);
        couplingListView = view.findViewById(R.id.list);

        // The presence of the segmented control in the inflated layout, not isTablet, chooses
        // between one switched list and two fixed lists.
        if (view.findViewById(R.id.radioGroupCoupling) != null) {
            header = view.findViewById(R.id.header);
            constantHeader = header.findViewById(R.id.constantHeader);
            patternHeader = header.findViewById(R.id.patternHeader);
            SegmentedGroup segmented = view.findViewById(R.id.radioGroupCoupling);
            segmented.setTintColor(ContextCompat.getColor(requireActivity(), R.color.orange));
            // check runs before the listener is attached, so the constants header and adapter are
            // set here by hand to match the checked button.
            segmented.check(R.id.radio_constant);
            constantHeader.setVisibility(View.VISIBLE);
            patternHeader.setVisibility(View.GONE);
            couplingListView.setAdapter(new NmrConstantAdapter(requireActivity(), constantlistItem));

            // Each switch shows the header block, shows the header for the chosen set and hides
            // the other, then gives the shared list a new adapter over the matching rows; ids
            // other than the two buttons change nothing.
            segmented.setOnCheckedChangeListener((radioGroup, id) -> {
                switch (id) {
                    case R.id.radio_constant:
                        header.setVisibility(View.VISIBLE);
                        constantHeader.setVisibility(View.VISIBLE);
                        patternHeader.setVisibility(View.GONE);
                        couplingListView.setAdapter(new NmrConstantAdapter(requireActivity(), constantlistItem));
                        break;
                    case R.id.radio_pattern:
                        header.setVisibility(View.VISIBLE);
                        patternHeader.setVisibility(View.VISIBLE);
                        constantHeader.setVisibility(View.GONE);
                        couplingListView.setAdapter(new NmrCouplingAdapter(requireActivity(), multipletlistItem));
                        break;
                }
            });
        } else {
            constantListView.setAdapter(adapter1);
            multipletListView.setAdapter(adapter);
        }
        // End timestamp; subtracting the begin log value gives the view build time in
        // milliseconds.
        Log.v("end NmrCouplingFragment", String.valueOf(new Date().getTime()));
        return view;
    }
}
