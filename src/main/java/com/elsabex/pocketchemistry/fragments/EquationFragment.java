/*
 * Shows a page of equation sections whose titles react to taps. onCreateView only inflates the
 * layout. onViewCreated then looks up a title, a detail group and an icon for each of the nine
 * sections, and registers this fragment as the click listener of every title. onClick maps the
 * tapped title's id to its section and passes that section's detail group and icon to
 * ExpandAndCollapseViewUtil.clickOnTitle.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.utils.ExpandAndCollapseViewUtil;

public class EquationFragment extends Fragment implements View.OnClickListener {
  /**
   * Detail groups and icons are kept in fields because onClick needs them after onViewCreated has
   * returned; titles stay local since they are only needed to attach the listener.
   */
  private ViewGroup detailSolution;
  private ViewGroup detailGas;
  private ViewGroup detailAcidBase;
  private ViewGroup detailEquilibrium;
  private ViewGroup detailThermochemistry;
  private ViewGroup detailAtomicStructure;
  private ViewGroup detailKinetic;
  private ViewGroup detailSolubility;
  private ViewGroup detailOxydoreduction;

  private ImageView iconSolution;
  private ImageView iconGas;
  private ImageView iconAcidBase;
  private ImageView iconEquilibrium;
  private ImageView iconThermochemistry;
  private ImageView iconAtomicStructure;
  private ImageView iconKinetic;
  private ImageView iconSolubility;
  private ImageView iconOxydoreduction;

  /**
   * Inflation stays here because onViewCreated looks up every section inside the view this method
   * returns.
   */
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.equation, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Each section repeats the same three lookups. A section added to the layout needs its ids
    // looked up here, its title registered below and a case added in onClick, or taps on its title
    // do nothing.
    ViewGroup titleSolution = view.findViewById(R.id.titleSolution);
    detailSolution = view.findViewById(R.id.detail_solution);
    iconSolution = view.findViewById(R.id.iconSolution);

    ViewGroup titleGas = view.findViewById(R.id.titleGas);
    detailGas = view.findViewById(R.id.detail_gas);
    iconGas = view.findViewById(R.id.iconGas);

    ViewGroup titleAcidBase = view.findViewById(R.id.titleAcidBase);
    detailAcidBase = view.findViewById(R.id.detail_acid_base);
    iconAcidBase = view.findViewById(R.id.iconAcidBase);

    ViewGroup titleEquilibrium = view.findViewById(R.id.titleEquilibrium);
    detailEquilibrium = view.findViewById(R.id.detail_equilibrium);
    iconEquilibrium = view.findViewById(R.id.iconEquilibrium);

    ViewGroup titleThermochemistry = view.findViewById(R.id.titleThermochemistry);
    detailThermochemistry = view.findViewById(R.id.detail_thermochemistry);
    iconThermochemistry = view.findViewById(R.id.iconThermochemistry);

    ViewGroup titleAtomicStructure = view.findViewById(R.id.titleAtomicStructure);
    detailAtomicStructure = view.findViewById(R.id.detail_atomic_structure);
    iconAtomicStructure = view.findViewById(R.id.iconAtomicStructure);

    ViewGroup titleKinetic = view.findViewById(R.id.titleKinetic);
    detailKinetic = view.findViewById(R.id.detail_kinetic);
    iconKinetic = view.findViewById(R.id.iconKinetic);

    ViewGroup titleSolubility = view.findViewById(R.id.titleSolubility);
    detailSolubility = view.findViewById(R.id.detail_solubility);
    iconSolubility = view.findViewById(R.id.iconSolubility);

    ViewGroup titleOxydoreduction = view.findViewById(R.id.titleOxydoreduction);
    detailOxydoreduction = view.findViewById(R.id.detail_oxydoreduction);
    iconOxydoreduction = view.findViewById(R.id.iconOxydoreduction);

    // Every title shares this fragment as its listener, so onClick must tell them apart by view
    // id.
    titleSolution.setOnClickListener(this);
    titleGas.setOnClickListener(this);
    titleAcidBase.setOnClickListener(this);
    titleEquilibrium.setOnClickListener(this);
    titleThermochemistry.setOnClickListener(this);
    titleAtomicStructure.setOnClickListener(this);
    titleKinetic.setOnClickListener(this);
    titleSolubility.setOnClickListener(this);
    titleOxydoreduction.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Java requires each case label to be a compile-time constant, so these R.id values must be
    // constant. Each case must pair the detail group and icon of the same section.
    switch (view.getId()) {
      case R.id.titleSolution:
        ExpandAndCollapseViewUtil.clickOnTitle(detailSolution, iconSolution);
        break;
      case R.id.titleGas:
        ExpandAndCollapseViewUtil.clickOnTitle(detailGas, iconGas);
        break;
      case R.id.titleAcidBase:
        ExpandAndCollapseViewUtil.clickOnTitle(detailAcidBase, iconAcidBase);
        break;
      case R.id.titleEquilibrium:
        ExpandAndCollapseViewUtil.clickOnTitle(detailEquilibrium, iconEquilibrium);
        break;
      case R.id.titleThermochemistry:
        ExpandAndCollapseViewUtil.clickOnTitle(detailThermochemistry, iconThermochemistry);
        break;
      case R.id.titleAtomicStructure:
        ExpandAndCollapseViewUtil.clickOnTitle(detailAtomicStructure, iconAtomicStructure);
        break;
      case R.id.titleKinetic:
        ExpandAndCollapseViewUtil.clickOnTitle(detailKinetic, iconKinetic);
        break;
      case R.id.titleSolubility:
        ExpandAndCollapseViewUtil.clickOnTitle(detailSolubility, iconSolubility);
        break;
      case R.id.titleOxydoreduction:
        // As the last case it needs no break; a case added after it would need one here first.
        ExpandAndCollapseViewUtil.clickOnTitle(detailOxydoreduction, iconOxydoreduction);
    }
  }
}
