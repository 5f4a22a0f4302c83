/*
 * Shows a list of electrode potentials read by the JSON parser and filters it as the user types.
 * onCreateView loads the full list and shows it. Each text change runs doSearch, which refills the
 * shared searchResults list with entries whose oxidant contains the typed text. A new adapter over
 * that list is then swapped into the ListView.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.ElectrodePotentialAdapter;
import com.elsabex.pocketchemistry.models.ElectrodePotential;
import com.elsabex.pocketchemistry.parsers.JsonElectrodePotentialParser;

import java.util.ArrayList;

public class ElectrodePotentialFragment extends Fragment {
    /**
     * Reused across searches: doSearch clears and refills this same list, and each adapter built
     * on a keystroke is handed it directly.
     */
    private final ArrayList<ElectrodePotential> searchResults = new ArrayList<>();
    private ListView listView;
    private EditText editText;
    /**
     * Replaced by the parsed list in onCreateView and only read afterwards, by doSearch.
     */
    private ArrayList<ElectrodePotential> potentialList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.electrode_potential, container, false);

        potentialList = new JsonElectrodePotentialParser(requireActivity()).getPotential();

        ElectrodePotentialAdapter potentialAdapter = new ElectrodePotentialAdapter(requireActivity(), potentialList);

        listView = rootView.findViewById(R.id.list);
        listView.setAdapter(potentialAdapter);

        editText = rootView.findViewById(R.id.editText);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                String searchText = editText.getText().toString();
                doSearch(searchText);
                // A fresh adapter replaces the current one on every change. An empty search
                // matches every entry, so clearing the field shows the whole list again, though
                // now through searchResults rather than potentialList.
                ElectrodePotentialAdapter searchAdapter = new ElectrodePotentialAdapter(requireActivity(), searchResults);
                listView.setAdapter(searchAdapter);
            }
        });
        return rootView;
    }

    public void doSearch(String search) {
        int searchedLength = search.length();
        searchResults.clear();

        for (int i = 0; i < potentialList.size(); i++) {
            String oxidant = potentialList.get(i).oxidant;
            // Case-sensitive substring match on the oxidant alone; for example, a search of "u"
            // keeps an oxidant containing a lowercase u but not one containing only "U".
            if ((searchedLength <= oxidant.length()) && (oxidant.contains(search))) {
                searchResults.add(potentialList.get(i));
            }
        }
    }
}
