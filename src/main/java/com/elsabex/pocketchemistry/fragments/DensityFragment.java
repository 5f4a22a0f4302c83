/*
 * Solves mass = volume × density for whichever one of three input fields is left empty, in units
 * picked from three spinners. onCreateView inflates the layout, keeps the three fields and makes
 * this fragment the click listener for the calculate and clear buttons and the selection listener
 * for all three spinners. onItemSelected turns each chosen label into a scaling factor held in a
 * field, and calculateDensity later combines these factors with the typed numbers to fill the
 * empty field. The formulas treat the first field as mass, the second as volume and the third as
 * density, as the placement of massFactor, volumeFactor and densityFactor in them shows.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;

public class DensityFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Kept as fields because calculateDensity and clearDensity read and write them long after
     * onCreateView has returned.
     */
    private EditText editTextDensity1, editTextDensity2, editTextDensity3;
    /**
     * Each factor counts how many of the selected unit make one base unit (kg, L or kg/L), so g
     * gives 1000; all start at 1, the base unit, and change only through onItemSelected.
     */
    private float massFactor = 1f;
    private float volumeFactor = 1f;
    private float densityFactor = 1f;

    public DensityFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not here.
        View rootView = inflater.inflate(R.layout.density,container,false);
        editTextDensity1 = rootView.findViewById(R.id.editTextDensity1);
        editTextDensity2 = rootView.findViewById(R.id.editTextDensity2);
        editTextDensity3 = rootView.findViewById(R.id.editTextDensity3);
        Button buttonCalculateDensity = rootView.findViewById(R.id.buttonDensity);
        Button buttonClearDensity = rootView.findViewById(R.id.buttonClearDensity);
        buttonCalculateDensity.setOnClickListener(this);
        buttonClearDensity.setOnClickListener(this);

        // Init Spinners
        Spinner massSpinner = rootView.findViewById(R.id.mass_spinner);
        Spinner volumeSpinner = rootView.findViewById(R.id.volume_spinner);
        Spinner densitySpinner = rootView.findViewById(R.id.density_spinner);

        // Init Adapters
        ArrayAdapter<CharSequence> massAdapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.mass_array, android.R.layout.simple_spinner_item);
        massAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply adapter to Spinner
        massSpinner.setAdapter(massAdapter);

        ArrayAdapter<CharSequence> volumeAdapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.volume_array, android.R.layout.simple_spinner_item);
        volumeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply adapter to Spinner
        volumeSpinner.setAdapter(volumeAdapter);

        ArrayAdapter<CharSequence> densityAdapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.density_array, android.R.layout.simple_spinner_item);
        densityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply adapter to Spinner
        densitySpinner.setAdapter(densityAdapter);

        // One listener serves all three spinners; onItemSelected never checks which spinner fired,
        // because each case label sets only one of the three factors.
        massSpinner.setOnItemSelectedListener(this);
        volumeSpinner.setOnItemSelectedListener(this);
        densitySpinner.setOnItemSelectedListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, so the view id picks the action; any other id does
        // nothing.
        int id = v.getId();
        if (id == R.id.buttonDensity) {
            calculateDensity();
        } else if (id == R.id.buttonClearDensity) {
            clearDensity();
        }
    }

    /**
     * Needs exactly one empty field: all filled gives calculation_error1, and two or three empty
     * gives calculation_error2.
     */
    public void calculateDensity() {
        // With all three filled there is nothing to solve; after this toast the flow still reaches
        // the final else, but none of its branches run because no field is empty, so no value
        // changes.
        if ((editTextDensity1.getText().toString().length() != 0) &&
                (editTextDensity2.getText().toString().length() != 0) &&
                (editTextDensity3.getText().toString().length() != 0)) {
            Toast.makeText(requireActivity(), getString(R.string.calculation_error1),
                    Toast.LENGTH_SHORT).show();
        }
        if ((editTextDensity1.getText().toString().length() == 0) &&
                (editTextDensity2.getText().toString().length() == 0) &&
                (editTextDensity3.getText().toString().length() == 0)) {
            Toast.makeText(requireActivity(), getString(R.string.calculation_error2),
                    Toast.LENGTH_SHORT).show();
        } else if (((editTextDensity1.getText().toString().length() == 0) &&
                (editTextDensity2.getText().toString().length() == 0)) ||
                ((editTextDensity1.getText().toString().length() == 0) &&
                        (editTextDensity3.getText().toString().length() == 0)) ||
                ((editTextDensity2.getText().toString().length() == 0) &&
                        (editTextDensity3.getText().toString().length() == 0))) {
            // Any pair of empty fields also leaves too few known values, so the same message as
            // for all-empty is shown.
            Toast.makeText(requireActivity(), getString(R.string.calculation_error2),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Reaching here means exactly one field is empty, so exactly one block below runs;
            // once it writes its result that field is no longer empty for the checks after it.
            float result;
            if (editTextDensity1.getText().toString().length() == 0) {
                // Volume and density are each divided by their factor to reach base units and the
                // product is scaled by massFactor; e.g. 500 mL (volumeFactor 1000) at 1 kg/L
                // (densityFactor 1) with g chosen (massFactor 1000) gives 1000 × 500 × 1 / (1000 ×
                // 1) = 500.
                result = massFactor * Float.parseFloat(editTextDensity2.getText().toString()) * Float.parseFloat(editTextDensity3.getText().toString()) / (volumeFactor * densityFactor);
                editTextDensity1.setText(String.valueOf(result), TextView.BufferType.EDITABLE);
            }
            if (editTextDensity2.getText().toString().length() == 0) {
                // Volume = mass / density with the same scaling; a density of 0 makes the float
                // division yield Infinity or NaN, which String.valueOf writes into the field as
                // text.
                result = volumeFactor * Float.parseFloat(editTextDensity1.getText().toString()) * densityFactor / (massFactor * Float.parseFloat(editTextDensity3.getText().toString()));
                editTextDensity2.setText(String.valueOf(result), TextView.BufferType.EDITABLE);
            }
            if (editTextDensity3.getText().toString().length() == 0) {
                // Density = mass / volume; e.g. 2 kg (massFactor 1) in 500 mL (volumeFactor 1000)
                // with kg/L chosen gives 1 × 2 × 1000 / (1 × 500) = 4.
                result = densityFactor * Float.parseFloat(editTextDensity1.getText().toString()) * volumeFactor / (massFactor * Float.parseFloat(editTextDensity2.getText().toString()));
                editTextDensity3.setText(String.valueOf(result), TextView.BufferType.EDITABLE);
            }
        }
    }

    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {
        // Matches on the selected label text alone; a label with no case leaves every factor
        // unchanged.
        switch (parent.getItemAtPosition(pos).toString()) {
            case "kg":
                massFactor = 1f;
                break;
            case "g":
                massFactor = 1e3f;
                break;
            case "mg":
                massFactor = 1e6f;
                break;
            case "\u00b5g":
                massFactor = 1e9f;
                break;
            case "L":
                volumeFactor = 1f;
                break;
            case "mL":
                volumeFactor = 1e3f;
                break;
            case "\u00b5L":
                volumeFactor = 1e6f;
                break;
            case "kg/L":
                densityFactor = 1f;
                break;
            case "g/L":
            case "mg/mL":
            // These three labels name the same density, so they share a factor of 1000 per kg/L.
            case "\u00b5g/\u00b5L":
                densityFactor = 1e3f;
                break;
            // mg/L and µg/mL are likewise equal, one million per kg/L.
            case "mg/L":
            case "\u00b5g/mL":
                densityFactor = 1e6f;
                break;
        }
    }

    /**
     * Required by the listener interface; the factors keep their last values.
     */
    public void onNothingSelected(AdapterView<?> parent) {
        // nothing
    }

    /**
     * Empties all three fields so the next calculation starts from the all-empty state; the unit
     * factors are left as selected.
     */
    public void clearDensity() {
        editTextDensity1.setText("", TextView.BufferType.EDITABLE);
        editTextDensity2.setText("", TextView.BufferType.EDITABLE);
        editTextDensity3.setText("", TextView.BufferType.EDITABLE);
    }
}
