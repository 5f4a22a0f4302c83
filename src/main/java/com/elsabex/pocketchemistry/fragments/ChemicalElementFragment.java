/*
 * Shows the detail screen for one chemical element. onCreate reads the element and a background
 * color from the navigation arguments and sets a move transition for shared elements. onCreateView
 * inflates the layout, and onViewCreated paints the root layout with the color and copies each
 * element field into its TextView. The two fields carry the arguments from onCreate to
 * onViewCreated, so onCreate must have run with arguments before the view is filled.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.transition.TransitionInflater;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.ChemicalElement;

public class ChemicalElementFragment extends Fragment {

    /**
     * Color int taken from the "elementColor" argument; it stays 0 when the fragment has no
     * arguments.
     */
    private int color;
    /**
     * Element whose fields fill the TextViews in onViewCreated.
     */
    private ChemicalElement element;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromBundle parses the whole bundle on each call, so it runs twice here; it throws
        // IllegalArgumentException if either argument is missing or the element is null.
        if (getArguments() != null) {
            color = ChemicalElementFragmentArgs.fromBundle(getArguments()).getElementColor();
            element = ChemicalElementFragmentArgs.fromBundle(getArguments()).getElement();
        }

        // The platform move transition animates the position and size of views shared with the
        // previous screen as this one enters.
        setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.chemical_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each lookup below writes one element field into one TextView, so the layout must define
        // every id used. The symbol is the only value reformatted, wrapped in parentheses, so "Fe"
        // shows as "(Fe)".
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout) view.findViewById(R.id.rl)).setBackgroundColor(color);
        ((TextView) view.findViewById(R.id.element_name)).setText(element.name);
        ((TextView) view.findViewById(R.id.element_symbol)).setText("(" + element.symbol + ")");
        ((TextView) view.findViewById(R.id.atomicNumber)).setText(element.atomicNumber);
        ((TextView) view.findViewById(R.id.atomicWeight)).setText(element.atomicWeight);
        ((TextView) view.findViewById(R.id.classification)).setText(element.classification);
        ((TextView) view.findViewById(R.id.group)).setText(element.group);
        ((TextView) view.findViewById(R.id.period)).setText(element.period);
        ((TextView) view.findViewById(R.id.bloc)).setText(element.bloc);
        ((TextView) view.findViewById(R.id.atomicRadius)).setText(element.atomicRadius);
        ((TextView) view.findViewById(R.id.covalentRadius)).setText(element.covalentRadius);
        ((TextView) view.findViewById(R.id.vanderwaalsRadius)).setText(element.vanderwaalsRadius);
        ((TextView) view.findViewById(R.id.phase)).setText(element.phase);
        ((TextView) view.findViewById(R.id.melting_point)).setText(element.meltingPoint);
        ((TextView) view.findViewById(R.id.boiling_point)).setText(element.boilingPoint);
        ((TextView) view.findViewById(R.id.density)).setText(element.density);
        ((TextView) view.findViewById(R.id.specific_heat)).setText(element.specificHeat);
        ((TextView) view.findViewById(R.id.fusion_heat)).setText(element.fusionHeat);
        ((TextView) view.findViewById(R.id.evaporation_heat)).setText(element.evaporationHeat);
        ((TextView) view.findViewById(R.id.thermal_conductivity)).setText(element.thermalConductivity);
        ((TextView) view.findViewById(R.id.crystal_structure)).setText(element.latticeStructure);
        ((TextView) view.findViewById(R.id.electron_configuration)).setText(element.electronicConfiguration);
        ((TextView) view.findViewById(R.id.electronegativity)).setText(element.paulingNegativity);
        ((TextView) view.findViewById(R.id.oxidation_states)).setText(element.oxidationStates);
        ((TextView) view.findViewById(R.id.first_ionisation)).setText(element.firstIonizing);
    }
}
