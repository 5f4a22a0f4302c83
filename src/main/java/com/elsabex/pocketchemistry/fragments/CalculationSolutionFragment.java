/*
 * Lays out six collapsible calculator panels, each made of a title row, a detail container and an
 * icon. onViewCreated looks up the three views of each panel, registers this fragment as the click
 * listener of every title, and fills each detail container with its own child fragment;
 * detail_molarmass receives MolarityFragment. onClick maps the clicked title's id to its panel and
 * lets ExpandAndCollapseViewUtil.clickOnTitle toggle that detail view and its icon.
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

public class CalculationSolutionFragment extends Fragment implements View.OnClickListener {

    /**
     * Detail containers and their icons are kept in fields because onClick needs them after
     * onViewCreated returns. Each pair is passed together to clickOnTitle.
     */
    private ViewGroup detailPreparation;
    private ViewGroup detailDilution;
    private ViewGroup detailDilutionPercentage;
    private ViewGroup detailConcentration;
    private ViewGroup detailDensity;
    private ViewGroup detailMolarMass;
    private ImageView iconPreparation;
    private ImageView iconDilution;
    private ImageView iconDilutionPercentage;
    private ImageView iconConcentration;
    private ImageView iconDensity;
    private ImageView iconMolarMass;

    public static CalculationSolutionFragment newInstance() {
        return new CalculationSolutionFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.calculation_solution, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Title rows stay local because only their click listener is needed; clicks on them arrive
        // in onClick.
        ViewGroup title1 = view.findViewById(R.id.titlePreparation);
        detailPreparation = view.findViewById(R.id.detail_preparation);
        iconPreparation = view.findViewById(R.id.iconPreparation);

        ViewGroup title2 = view.findViewById(R.id.titleDilution);
        detailDilution = view.findViewById(R.id.detail_dilution);
        iconDilution = view.findViewById(R.id.iconDilution);

        ViewGroup title3 = view.findViewById(R.id.titleDilutionPercentage);
        detailDilutionPercentage = view.findViewById(R.id.detail_dilution_percentage);
        iconDilutionPercentage = view.findViewById(R.id.iconDilutionPercentage);

        ViewGroup title4 = view.findViewById(R.id.titleConcentration);
        detailConcentration = view.findViewById(R.id.detail_concentration);
        iconConcentration = view.findViewById(R.id.iconConcentration);

        ViewGroup title5 = view.findViewById(R.id.titleDensity);
        detailDensity = view.findViewById(R.id.detail_density);
        iconDensity = view.findViewById(R.id.iconDensity);

        ViewGroup title6 = view.findViewById(R.id.titleMolarMass);
        detailMolarMass = view.findViewById(R.id.detail_molarmass);
        iconMolarMass = view.findViewById(R.id.iconMolarMass);

        title1.setOnClickListener(this);
        title2.setOnClickListener(this);
        title3.setOnClickListener(this);
        title4.setOnClickListener(this);
        title5.setOnClickListener(this);
        title6.setOnClickListener(this);



        // Each container gets its child fragment through the child fragment manager, which ties
        // those fragments to this fragment's lifecycle. replace swaps out whatever already sits in
        // the container instead of adding another on top. commit schedules each transaction rather
        // than running it at once.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.detail_preparation, new PreparationFragment())
                .commit();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.detail_dilution, new DilutionFragment())
                .commit();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.detail_dilution_percentage, new DilutionPercentageFragment())
                .commit();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.detail_concentration, new ConcentrationFragment())
                .commit();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.detail_density, new DensityFragment())
                .commit();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.detail_molarmass, new MolarityFragment())
                .commit();
    }

    @Override
    public void onClick(View v) {
        // Titles are told apart by view id; an id not listed here falls through with no effect.
        switch (v.getId()) {
            case R.id.titlePreparation:
                ExpandAndCollapseViewUtil.clickOnTitle(detailPreparation,iconPreparation);
                break;
            case R.id.titleDilution:
                ExpandAndCollapseViewUtil.clickOnTitle(detailDilution,iconDilution);
                break;
            case R.id.titleDilutionPercentage:
                ExpandAndCollapseViewUtil.clickOnTitle(detailDilutionPercentage,iconDilutionPercentage);
                break;
            case R.id.titleConcentration:
                ExpandAndCollapseViewUtil.clickOnTitle(detailConcentration,iconConcentration);
                break;
            case R.id.titleDensity:
                ExpandAndCollapseViewUtil.clickOnTitle(detailDensity,iconDensity);
                break;
            case R.id.titleMolarMass:
                ExpandAndCollapseViewUtil.clickOnTitle(detailMolarMass,iconMolarMass);
                break;
        }
    }
}
