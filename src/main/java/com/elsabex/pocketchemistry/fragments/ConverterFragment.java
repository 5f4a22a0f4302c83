/*
 * Shows seven collapsible converter sections, one per measurement category. Once the view exists,
 * each detail container is filled with a ConverterCalculationFragment whose index 0 to 6 matches
 * that category's case in the calculator's switches. Tapping a section title hands that section's
 * detail container and icon to ExpandAndCollapseViewUtil.clickOnTitle. The fragment keeps those
 * views in fields so the click handler can reach them later.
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

/**
 * One click listener serves all seven titles; onClick tells them apart by view id.
 */
public class ConverterFragment extends Fragment implements View.OnClickListener {

	/**
	 * Detail containers and icons are looked up in onViewCreated and refer to the current view
	 * hierarchy only.
	 */
	private ViewGroup detailMass;
	private ViewGroup detailVolume;
	private ViewGroup detailTemperature;
	private ViewGroup detailPressure;
	private ViewGroup detailEnergy;
	private ViewGroup detailLength;
	private ViewGroup detailRadioactivity;

	private ImageView iconMass;
	private ImageView iconVolume;
	private ImageView iconTemperature;
	private ImageView iconPressure;
	private ImageView iconEnergy;
	private ImageView iconLength;
	private ImageView iconRadioactivity;
	
	/**
	 * Takes no arguments, so a plain constructor is enough.
	 */
	public static ConverterFragment newInstance() {
		return new ConverterFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflates here; the lookups and child fragments wait for onViewCreated, which
		// receives the finished view.
		return inflater.inflate(R.layout.converter, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Title views are needed only to attach the listener, so they stay local; the details and
		// icons go into fields for onClick.
		ViewGroup titleMass = view.findViewById(R.id.titleMass);
		detailMass = view.findViewById(R.id.detail_mass);
		iconMass = view.findViewById(R.id.iconMass);
		ViewGroup titleVolume = view.findViewById(R.id.titleVolume);
		detailVolume = view.findViewById(R.id.detail_volume);
		iconVolume = view.findViewById(R.id.iconVolume);
		ViewGroup titleTemperature = view.findViewById(R.id.titleTemperature);
		detailTemperature = view.findViewById(R.id.detail_temperature);
		iconTemperature = view.findViewById(R.id.iconTemperature);
		ViewGroup titlePressure = view.findViewById(R.id.titlePressure);
		detailPressure = view.findViewById(R.id.detail_pressure);
		iconPressure = view.findViewById(R.id.iconPressure);
		ViewGroup titleEnergy = view.findViewById(R.id.titleEnergy);
		detailEnergy = view.findViewById(R.id.detail_energy);
		iconEnergy = view.findViewById(R.id.iconEnergy);
		ViewGroup titleLength = view.findViewById(R.id.titleLength);
		detailLength = view.findViewById(R.id.detail_length);
		iconLength = view.findViewById(R.id.iconLength);
		ViewGroup titleRadioactivity = view.findViewById(R.id.titleRadioactivity);
		detailRadioactivity = view.findViewById(R.id.detail_radioactivity);
		iconRadioactivity = view.findViewById(R.id.iconRadioactivity);

		titleMass.setOnClickListener(this);
		titleVolume.setOnClickListener(this);
		titleTemperature.setOnClickListener(this);
		titlePressure.setOnClickListener(this);
		titleEnergy.setOnClickListener(this);
		titleLength.setOnClickListener(this);
		titleRadioactivity.setOnClickListener(this);

		// The child fragment manager ties each calculator to this fragment's lifecycle, and
		// replace leaves one calculator in each container. Each index must match its container's
		// category; for example the temperature container gets 2 because initAdapter and convert
		// treat 2 as temperature.
		getChildFragmentManager().beginTransaction().replace(R.id.detail_mass,
				ConverterCalculationFragment.newInstance(0)).commit();
		getChildFragmentManager().beginTransaction().replace(R.id.detail_volume,
				ConverterCalculationFragment.newInstance(1)).commit();
		getChildFragmentManager().beginTransaction().replace(R.id.detail_temperature,
				ConverterCalculationFragment.newInstance(2)).commit();
		getChildFragmentManager().beginTransaction().replace(R.id.detail_pressure,
				ConverterCalculationFragment.newInstance(3)).commit();
		getChildFragmentManager().beginTransaction().replace(R.id.detail_energy,
				ConverterCalculationFragment.newInstance(4)).commit();
		getChildFragmentManager().beginTransaction().replace(R.id.detail_length,
				ConverterCalculationFragment.newInstance(5)).commit();
		getChildFragmentManager().beginTransaction().replace(R.id.detail_radioactivity,
				ConverterCalculationFragment.newInstance(6)).commit();
	}

	@Override
	public void onClick(View view) {
		// Each case passes its own detail and icon pair, so adding a section needs a title id here
		// plus matching detail and icon fields set in onViewCreated.
		switch (view.getId()) {
			case R.id.titleMass:
				ExpandAndCollapseViewUtil.clickOnTitle(detailMass, iconMass);
				break;
			case R.id.titleVolume:
				ExpandAndCollapseViewUtil.clickOnTitle(detailVolume, iconVolume);
				break;
			case R.id.titleTemperature:
				ExpandAndCollapseViewUtil.clickOnTitle(detailTemperature, iconTemperature);
				break;
			case R.id.titlePressure:
				ExpandAndCollapseViewUtil.clickOnTitle(detailPressure, iconPressure);
				break;
			case R.id.titleEnergy:
				ExpandAndCollapseViewUtil.clickOnTitle(detailEnergy, iconEnergy);
				break;
			case R.id.titleLength:
				ExpandAndCollapseViewUtil.clickOnTitle(detailLength, iconLength);
				break;
			case R.id.titleRadioactivity:
				ExpandAndCollapseViewUtil.clickOnTitle(detailRadioactivity, iconRadioactivity);
				break;
		}
	}
}
