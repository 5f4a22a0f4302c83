/*
 * Shows a grid of nine hazard labels, each built from a localized string resource and a pictogram
 * name given as a string. Every time the view is created, the array is filled and then passed to
 * SecurityLabelAdapter. The grid uses two columns, or four when AppUtil.isTablet reports a tablet.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.SecurityLabelAdapter;
import com.elsabex.pocketchemistry.models.SecurityLabel;
import com.elsabex.pocketchemistry.utils.AppUtil;

public class SecurityFragment extends Fragment {
    /**
     * Nine fixed slots, all filled by initSecurityLabels before the adapter receives the array.
     */
    private final SecurityLabel[] securityLabels = new SecurityLabel[9];
    /**
     * Only ever changed from 2 to 4, never back.
     */
    private int columnNumber = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.security, container, false);

        // This must run before the adapter is built; otherwise the adapter would get an array of
        // nulls.
        initSecurityLabels();

        if (AppUtil.isTablet(requireActivity())) {
            columnNumber = 4;
        }

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        // Tells RecyclerView that changes to the adapter's content do not change its own size, so
        // it can skip relayout.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(requireActivity(), columnNumber);
        recyclerView.setLayoutManager(layoutManager);
        SecurityLabelAdapter adapter = new SecurityLabelAdapter(requireActivity(), securityLabels);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    private void initSecurityLabels() {
        // getString needs the fragment to be attached to a context, which holds here because this
        // is called from onCreateView.
        securityLabels[0] = new SecurityLabel(getString(R.string.corrosive), "pictogram_corrosive");
        securityLabels[1] = new SecurityLabel(getString(R.string.toxic), "pictogram_toxic");
        securityLabels[2] = new SecurityLabel(getString(R.string.health_hazard), "pictogram_health_hazard");
        securityLabels[3] = new SecurityLabel(getString(R.string.irritant), "pictogram_irritant");
        securityLabels[4] = new SecurityLabel(getString(R.string.environmentally_damaging), "pictogram_environmentally_damaging");
        securityLabels[5] = new SecurityLabel(getString(R.string.explosive), "pictogram_explosive");
        securityLabels[6] = new SecurityLabel(getString(R.string.flammable), "pictogram_flammable");
        securityLabels[7] = new SecurityLabel(getString(R.string.oxidizing), "pictogram_oxidizing");
        securityLabels[8] = new SecurityLabel(getString(R.string.compressed_gas), "pictogram_compressed_gas");
    }
}
