/*
 * Hosts four collapsible sections (strong acid, weak acid, strong base, weak base), each made of a
 * clickable title, a detail container and an arrow-style icon. onViewCreated looks up the views,
 * makes this fragment the click listener of every title and places a PhCalculationFragment with
 * index 0 to 3 into each detail container. A title click hands the matching container and icon to
 * ExpandAndCollapseViewUtil.clickOnTitle. newInstance records the instance in a static field, and
 * getInstance returns it so callers can reach updateView, which sets a container's height using
 * the same 0 to 3 index.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.utils.ExpandAndCollapseViewUtil;

public class PhFragment extends Fragment implements View.OnClickListener {
    /**
     * Detail containers and icons stay null until onViewCreated runs, which is why updateView
     * checks each one before use.
     */
    private ViewGroup detailStrongAcid;
    private ImageView iconStrongAcid;
    private ViewGroup detailWeakAcid;
    private ImageView iconWeakAcid;
    private ViewGroup detailStrongBase;
    private ImageView iconStrongBase;
    private ViewGroup detailWeakBase;
    private ImageView iconWeakBase;

    /**
     * Holds only the instance made by the latest newInstance call; fragments created any other way
     * are not recorded here.
     */
    private static PhFragment phFragment;

    public static PhFragment newInstance() {
        phFragment = new PhFragment();
        return phFragment;
    }

    public static PhFragment getInstance() {
        // Returns null if newInstance has never been called.
        return phFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ph, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup titleStrongAcid = view.findViewById(R.id.titleStrongAcid);
        detailStrongAcid = view.findViewById(R.id.detail_strong_acid);
        iconStrongAcid = view.findViewById(R.id.iconStrongAcid);

        ViewGroup titleWeakAcid = view.findViewById(R.id.titleWeakAcid);
        detailWeakAcid = view.findViewById(R.id.detail_weak_acid);
        iconWeakAcid = view.findViewById(R.id.iconWeakAcid);

        ViewGroup titleStrongBase = view.findViewById(R.id.titleStrongBase);
        detailStrongBase = view.findViewById(R.id.detail_strong_base);
        iconStrongBase = view.findViewById(R.id.iconStrongBase);

        ViewGroup titleWeakBase = view.findViewById(R.id.titleWeakBase);
        detailWeakBase = view.findViewById(R.id.detail_weak_base);
        iconWeakBase = view.findViewById(R.id.iconWeakBase);

        // All four titles share one listener; onClick tells them apart by view id.
        titleStrongAcid.setOnClickListener(this);
        titleWeakAcid.setOnClickListener(this);
        titleStrongBase.setOnClickListener(this);
        titleWeakBase.setOnClickListener(this);

        // The index passed to each PhCalculationFragment is the same number updateView uses as
        // position: 0 strong acid, 1 weak acid, 2 strong base, 3 weak base. The child fragment
        // manager ties these nested fragments to this fragment's lifecycle.
        getChildFragmentManager().beginTransaction().replace(R.id.detail_strong_acid, PhCalculationFragment.newInstance(0)).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.detail_weak_acid, PhCalculationFragment.newInstance(1)).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.detail_strong_base, PhCalculationFragment.newInstance(2)).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.detail_weak_base, PhCalculationFragment.newInstance(3)).commit();
    }

    @Override
    public void onClick(View v) {
        // Any other view id reaches the empty default and is ignored.
        switch (v.getId()) {
            case R.id.titleStrongAcid:
                ExpandAndCollapseViewUtil.clickOnTitle(detailStrongAcid, iconStrongAcid);
                break;
            case R.id.titleWeakAcid:
                ExpandAndCollapseViewUtil.clickOnTitle(detailWeakAcid, iconWeakAcid);
                break;
            case R.id.titleStrongBase:
                ExpandAndCollapseViewUtil.clickOnTitle(detailStrongBase, iconStrongBase);
                break;
            case R.id.titleWeakBase:
                ExpandAndCollapseViewUtil.clickOnTitle(detailWeakBase, iconWeakBase);
                break;
            default: {
            }
        }
    }

    /**
     * The height goes straight into LayoutParams, so it is in pixels or one of the LayoutParams
     * size constants. A position outside 0 to 3, or a call before the views exist, changes
     * nothing. Example: updateView(300, 2) sets the strong base container to 300 px.
     */
    public void updateView(int height, int position) {
        // resize the detail container matching the position
        if (position == 0 && detailStrongAcid != null) {
            ViewGroup.LayoutParams params = detailStrongAcid.getLayoutParams();
            params.height = height;
            // Reassigning the params is what makes the view lay itself out again; editing the
            // height field alone does not trigger a relayout.
            detailStrongAcid.setLayoutParams(params);
        }
        if (position == 1 && detailWeakAcid != null) {
            ViewGroup.LayoutParams params = detailWeakAcid.getLayoutParams();
            params.height = height;
            detailWeakAcid.setLayoutParams(params);
        }
        if (position == 2 && detailStrongBase != null) {
            ViewGroup.LayoutParams params = detailStrongBase.getLayoutParams();
            params.height = height;
            detailStrongBase.setLayoutParams(params);
        }
        if (position == 3 && detailWeakBase != null) {
            ViewGroup.LayoutParams params = detailWeakBase.getLayoutParams();
            params.height = height;
            detailWeakBase.setLayoutParams(params);
        }
    }
}
