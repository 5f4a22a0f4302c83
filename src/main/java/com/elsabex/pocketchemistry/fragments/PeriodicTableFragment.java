/*
 * Shows the periodic table screen and opens an element's detail screen from either a tapped table
 * cell or a search pick. onCreateView inflates the table, adds a search box to the activity's
 * toolbar, loads the element list from JSON and puts a click listener on each element cell.
 * onResume binds that same list to the search box. Both paths end in showDetailFragment, which
 * navigates with shared-element transitions when a cell is given and without them otherwise. The
 * toolbar view added in onCreateView is removed again in onDestroyView.
 */
package com.elsabex.pocketchemistry.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.ChemicalElementAdapter;
import com.elsabex.pocketchemistry.models.ChemicalElement;
import com.elsabex.pocketchemistry.parsers.JsonChemicalElementParser;
import com.elsabex.pocketchemistry.utils.AppUtil;
import com.elsabex.pocketchemistry.utils.PeriodicTableUtils;
import com.elsabex.pocketchemistry.views.ElementView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

/**
 * Registered as the search box's item-click listener in initAutoCompleteTextView.
 */
public class PeriodicTableFragment extends Fragment implements AdapterView.OnItemClickListener {
    private Toolbar toolbar;
    private View autoCompleteTextViewContainer;

    private ViewStub viewStub;

    /**
     * Shared by the cell click listeners, the search adapter and onItemClick. onCreateView
     * replaces it with the parsed list; if parsing fails on first creation it stays empty, so no
     * cell tap or search pick finds a match.
     */
    private ArrayList<ChemicalElement> chemicalElements = new ArrayList<>();

    public PeriodicTableFragment() {

    }

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Verbose timestamps in milliseconds bracket the inflate and the parse, so their duration
        // can be read from the log.
        Log.v("Periodic begin inflate", String.valueOf(new Date().getTime()));
        View v = inflater.inflate(R.layout.periodic_table, container, false);
        Log.v("Periodic end inflate", String.valueOf(new Date().getTime()));

        // The toolbar belongs to the activity, so the search container added here must be removed
        // in onDestroyView. Otherwise it stays on the toolbar after leaving this screen.
        toolbar = requireActivity().findViewById(R.id.toolbar);
        autoCompleteTextViewContainer = inflater.inflate(R.layout.toolbar_searchview, container, false);
        toolbar.addView(autoCompleteTextViewContainer);

        Log.v("Periodic begin", String.valueOf(new Date().getTime()));
        try {
            // Parsing runs on the main thread during view creation. On JSONException or
            // IOException the stack trace is printed and the list keeps its earlier contents.
            JsonChemicalElementParser jsonChemicalElementParser = new JsonChemicalElementParser(requireActivity());
            chemicalElements = jsonChemicalElementParser.getChemicalElementList();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        Log.v("Periodic end parsing", String.valueOf(new Date().getTime()));

        // The listeners read chemicalElements when a cell is tapped, not when they are attached,
        // so they see whatever list is current at that moment.
        setChemicalElementsClickable(v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on each resume hands the adapter the list loaded in onCreateView. It relies on
        // onCreateView having already created the search container.
        initAutoCompleteTextView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Walks only two levels below tableLayout: each LinearLayout row, then each ElementView cell
     * inside it. Children of any other type, and anything nested deeper, get no listener.
     */
    private void setChemicalElementsClickable(View v) {
        LinearLayout table = v.findViewById(R.id.tableLayout);

        for (int rowIndex = 0; rowIndex < table.getChildCount(); rowIndex++) {
            View row = table.getChildAt(rowIndex);
            if (row instanceof LinearLayout) {
                LinearLayout tableRow = (LinearLayout) row;
                for (int cellIndex = 0; cellIndex < tableRow.getChildCount(); cellIndex++) {
                    View cell = tableRow.getChildAt(cellIndex);
                    if (cell instanceof ElementView) {
                        cell.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Linear search by atomic number using equals. The tapped cell is
                                // passed on as the shared-element source, and the loop runs
                                // through the whole list without stopping at a match.
                                for (int i = 0; i < chemicalElements.size(); i++) {
                                    if (((ElementView) v).getAtomicNumber().equals(chemicalElements.get(i).atomicNumber)) {
                                        showDetailFragment(cell, chemicalElements.get(i));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }

    }

    private void initAutoCompleteTextView() {
        AutoCompleteTextView autoCompleteTextView = autoCompleteTextViewContainer.findViewById(R.id.toolbar_autocompletetextView);

        ChemicalElementAdapter chemicalElementAdapter =  new ChemicalElementAdapter(requireActivity(), R.layout.autocompletextview_layout, chemicalElements);
        autoCompleteTextView.setAdapter(chemicalElementAdapter);
        autoCompleteTextView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        toolbar.removeView(autoCompleteTextViewContainer);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are ChemicalElement objects, so the picked item is cast back to one.
        ChemicalElement chemicalElement = (ChemicalElement) parent.getItemAtPosition(position);

        for (int i = 0; i < chemicalElements.size(); i++) {
            // Matches on an exact name, or on the picked symbol lowercased with its digits
            // stripped. For example, "Fe2" becomes "fe" and matches only a stored symbol equal to
            // "fe".
            if(chemicalElement.name.equals(chemicalElements.get(i).name) || chemicalElement.symbol.toLowerCase().replaceAll("\\d", "").equals(chemicalElements.get(i).symbol)){
                showDetailFragment(null, chemicalElements.get(i));

                // getView is this fragment's root view, which supplies the window for hiding the
                // keyboard.
                AppUtil.hideKeyboard(getView(), requireActivity());
            }
        }
    }

    /**
     * With a cell, navigates to the detail destination by id, with three shared elements and a
     * bundle holding the element and its category colour. With null, as from search, it uses
     * PeriodicTableFragmentDirections with colour 0 and empty extras, so no shared transition
     * plays.
     */
    private void showDetailFragment(View v, ChemicalElement chemicalElement) {
        if (v != null) {
            // Each string is used both as the view's transition name and as its shared-element key
            // in the extras below, so the two must stay identical.
            ViewCompat.setTransitionName(v, "element_background");

            TextView name = v.findViewById(R.id.name);
            ViewCompat.setTransitionName(name, "element_name");

            TextView symbol = v.findViewById(R.id.symbol);
            ViewCompat.setTransitionName(symbol, "element_symbol");

            FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                    .addSharedElement(v, "element_background")
                    .addSharedElement(name, "element_name")
                    .addSharedElement(symbol, "element_symbol")
                    .build();

            Bundle bundle = new Bundle();
            bundle.putSerializable("element", chemicalElement);

            // The cast holds because only ElementView cells reach this branch. The colour is
            // looked up from the cell's subcategory.
            int color = PeriodicTableUtils.getElementColor(requireActivity(), ((ElementView)v).getSubcategory());
            bundle.putSerializable("elementColor", color);

            Navigation.findNavController(getView()).navigate(R.id.chemicalElementFragment, bundle, null, extras);
        }
        else {
            PeriodicTableFragmentDirections.ActionPeriodicTableFragmentToChemicalElementFragment action = PeriodicTableFragmentDirections.actionPeriodicTableFragmentToChemicalElementFragment(chemicalElement, 0);
            FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                    .build();

            Navigation.findNavController(getView()).navigate(action, extras);
        }

    }
}
