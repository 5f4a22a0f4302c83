/*
 * Solves a three-value relation between three input fields, with unit factors chosen by three
 * spinners. The user fills exactly two fields and presses calculate; calculateConcentration checks
 * how many fields are empty, computes the missing one from the other two and the current factors,
 * and writes it back. Spinner selections update quantityFactor, volumeFactor and
 * concentrationFactor, which keep their values across calculations. All three spinners share one
 * listener that tells them apart only by the selected label text. The clear button empties all
 * three fields.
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

public class ConcentrationFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Each solving formula keeps field1 * volumeFactor * concentrationFactor equal to
     * quantityFactor * field2 * field3.
     */
    private EditText editTextConc1, editTextConc2, editTextConc3;

    /**
     * Each factor is the number of selected units in one base unit, e.g. 1000 for mmol. Each
     * starts at 1 until its spinner reports a selection.
     */
    private float quantityFactor = 1f;
    private float volumeFactor = 1f;
    private float concentrationFactor = 1f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.concentration, container, false);

        editTextConc1 = view.findViewById(R.id.editTextConc1);
        editTextConc2 = view.findViewById(R.id.editTextConc2);
        editTextConc3 = view.findViewById(R.id.editTextConc3);

        Button buttonConcentration = view.findViewById(R.id.buttonConcentration);
        Button buttonClearConcentration = view.findViewById(R.id.buttonClearConcentration);

        buttonConcentration.setOnClickListener(this);
        buttonClearConcentration.setOnClickListener(this);

        Spinner quantitySpinner = view.findViewById(R.id.quantity_spinner);
        Spinner volumeSpinner = view.findViewById(R.id.volume_spinner);
        Spinner concentrationSpinner = view.findViewById(R.id.concentration_spinner);

        // The labels in these string arrays must match the case strings in onItemSelected exactly,
        // or a selection leaves its factor unchanged.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireActivity(), R.array.mol_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        quantitySpinner.setAdapter(adapter);

        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(requireActivity(), R.array.volume_array, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        volumeSpinner.setAdapter(adapter1);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(requireActivity(), R.array.concentration_array, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        concentrationSpinner.setAdapter(adapter2);

        // One shared listener: the label text alone decides which factor changes.
        quantitySpinner.setOnItemSelectedListener(this);
        volumeSpinner.setOnItemSelectedListener(this);
        concentrationSpinner.setOnItemSelectedListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buttonConcentration:
                // parseFloat inside calculateConcentration throws NumberFormatException for text
                // it cannot read, e.g. a lone ".".
                try {
                    calculateConcentration();
                } catch (NumberFormatException e) {
                    Toast.makeText(requireActivity(), getString(R.string.calculation_error2), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.buttonClearConcentration:
                clearConcentration();
                break;
        }
    }


    /**
     * Finds the one empty field and fills it from the other two. Each of the three checks below
     * shows a toast and returns without changing the fields.
     */
    public void calculateConcentration() {

        // All three fields filled: nothing to solve.
        if (editTextConc1.getText().toString().length() != 0 && editTextConc2.getText().toString().length() != 0 && editTextConc3.getText().toString().length() != 0) {
            Toast.makeText(requireActivity(), getString(R.string.calculation_error1), Toast.LENGTH_SHORT).show();
            return;
        }
        // No field filled.
        if (editTextConc1.getText().toString().length() == 0 && editTextConc2.getText().toString().length() == 0 && editTextConc3.getText().toString().length() == 0) {
            Toast.makeText(requireActivity(), getString(R.string.calculation_error2), Toast.LENGTH_SHORT).show();
            return;
        }
        // Exactly one field filled; combined with the checks above, execution continues only when
        // exactly one field is empty.
        if ((editTextConc1.getText().toString().length() == 0 && editTextConc2.getText().toString().length() == 0) || (editTextConc1.getText().toString().length() == 0 && editTextConc3.getText().toString().length() == 0) || (editTextConc2.getText().toString().length() == 0 && editTextConc3.getText().toString().length() == 0)) {
            Toast.makeText(requireActivity(), getString(R.string.calculation_error2), Toast.LENGTH_SHORT).show();
            return;
        }
        // Past the checks only one field is empty. Once it is filled, it reads as non-empty, so
        // only one of these three blocks runs. parseFloat throws NumberFormatException on
        // unreadable text, and onClick shows error2 for it. A zero divisor yields Infinity or NaN,
        // which is written into the field as text.
        if (editTextConc1.getText().toString().length() == 0) {
            // Example: mmol (1000), mL (1000) and mol/L (1) with field2 = 250 and field3 = 0.1
            // give 1000 * 250 * 0.1 / (1000 * 1) = 25.
            float result = (quantityFactor * Float.parseFloat(editTextConc2.getText().toString()) * Float.parseFloat(editTextConc3.getText().toString())) / (volumeFactor * concentrationFactor);
            editTextConc1.setText(String.valueOf(result), TextView.BufferType.EDITABLE);
        }
        if (editTextConc2.getText().toString().length() == 0) {
            // The same relation rearranged to solve for field2, so field3 becomes the divisor.
            float result = (volumeFactor * Float.parseFloat(editTextConc1.getText().toString()) * concentrationFactor) / (Float.parseFloat(editTextConc3.getText().toString()) * quantityFactor);
            editTextConc2.setText(String.valueOf(result), TextView.BufferType.EDITABLE);
        }

        if (editTextConc3.getText().toString().length() == 0) {
            // Rearranged to solve for field3, with field2 as the divisor.
            float result = (concentrationFactor * Float.parseFloat(editTextConc1.getText().toString()) * volumeFactor) / (Float.parseFloat(editTextConc2.getText().toString()) * quantityFactor);
            editTextConc3.setText(String.valueOf(result), TextView.BufferType.EDITABLE);
        }
    }

    /**
     * Empties all fields; the unit factors keep their current values.
     */
    public void clearConcentration() {
        editTextConc1.setText("", TextView.BufferType.EDITABLE);
        editTextConc2.setText("", TextView.BufferType.EDITABLE);
        editTextConc3.setText("", TextView.BufferType.EDITABLE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String spinnerInput = parent.getItemAtPosition(pos).toString();
        // Labels that match no case leave every factor as it was.
        switch (spinnerInput) {
            case "mol":
                quantityFactor = 1;
                break;
            case "mmol":
                quantityFactor = 1000;
                break;
            case "\u00b5mol":
                quantityFactor = 1000000;
                break;
            case "nmol":
                // 10^9 fits in an int, below its limit of about 2.1 * 10^9, and becomes 1.0E9 when
                // stored in the float.
                quantityFactor = (int) Math.pow(10, 9);
                break;
            case "L":
                volumeFactor = 1;
                break;
            case "mL":
                volumeFactor = 1000;
                break;
            case "\u00b5L":
                volumeFactor = 1000000;
                break;
            case "mol/L":
                concentrationFactor = 1;
                break;
            case "mmol/L":
                concentrationFactor = 1000;
                break;
            case "\u00b5mol/L":
                concentrationFactor = 1000000;
                break;
            case "nmol/L":
                concentrationFactor = (int) Math.pow(10, 9);
                break;
            // mmol/mL equals mol/L, so it shares factor 1; likewise µmol/mL matches mmol/L (1000)
            // and nmol/mL matches µmol/L (1000000).
            case "mmol/mL":
                concentrationFactor = 1;
                break;
            case "\u00b5mol/mL":
                concentrationFactor = 1000;
                break;
            case "nmol/mL":
                concentrationFactor = 1000000;
                break;
        }
    }

    /**
     * No reset here, so the factors keep their last selected values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
