/*
 * Computes how much stock solution is needed to make a final solution, using stock volume = final
 * concentration × final volume / stock concentration. onCreateView wires two buttons and three
 * spinners to this fragment; the two concentration spinners set stockFactor and finalFactor in
 * onItemSelected, while the volume spinner's label is read directly in calculateVolume.
 * calculateVolume parses the three fields, scales both concentrations to mol/L, refuses a final
 * concentration above the stock, then rescales the result into a readable unit and writes an HTML
 * message to mResult. onClick turns parse failures into the same toast as empty fields.
 */
package com.elsabex.pocketchemistry.fragments;

import android.os.Bundle;
import android.text.Html;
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

import java.util.Locale;

public class DilutionFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * In calculateVolume editText1 is the stock concentration, editText2 the final concentration
     * and editText3 the final volume.
     */
    private EditText editText1, editText2, editText3;
    private TextView mResult;
    /**
     * Kept as a field, unlike the other two spinners, because calculateVolume reads its selected
     * unit when building the result.
     */
    private Spinner spinner3;
    /**
     * Multipliers to mol/L for the stock and final concentration units, e.g. 0.001 for mmol/L;
     * both start at 1.
     */
    private float stockFactor = 1f;
    private float finalFactor = 1f;

    public DilutionFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dilution,container,false);
        mResult = rootView.findViewById(R.id.result);
        editText1 = rootView.findViewById(R.id.editText1);
        editText2 = rootView.findViewById(R.id.editText2);
        editText3 = rootView.findViewById(R.id.editText3);
        Button calculate = rootView.findViewById(R.id.buttonDilution);
        Button clear = rootView.findViewById(R.id.buttonClear);
        calculate.setOnClickListener(this);
        clear.setOnClickListener(this);

        // Init Spinners
        Spinner spinner1 = rootView.findViewById(R.id.stocksolution_spinner);
        Spinner spinner2 = rootView.findViewById(R.id.finalsolution_spinner);
        spinner3 = rootView.findViewById(R.id.finalvolume_spinner);

        // Init Adapters
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.concentration_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply adapter to Spinner
        spinner1.setAdapter(adapter);
        // Both concentration spinners share one adapter and so show the same labels;
        // onItemSelected uses the spinner id to decide which factor to set.
        spinner2.setAdapter(adapter);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(requireActivity(),
                R.array.volume_array, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply adapter to Spinner
        spinner3.setAdapter(adapter2);

        spinner1.setOnItemSelectedListener(this);
        spinner2.setOnItemSelectedListener(this);
        // spinner3 is routed to onItemSelected too, which only has cases for concentration labels;
        // its unit is read in calculateVolume instead.
        spinner3.setOnItemSelectedListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buttonDilution) {
            // Float.parseFloat throws NumberFormatException on text it cannot read, such as a lone
            // decimal point; catching it here reports that with the same toast as an empty field.
            try {
                calculateVolume();
            } catch (NumberFormatException e) {
                Toast.makeText(requireActivity(), getString(R.string.diluton_error), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.buttonClear) {
            clear();
        }
    }

    public void calculateVolume() {
        // All three fields must be non-empty; otherwise the final else shows diluton_error.
        if ((editText1.getText().toString().length() != 0) &&
                (editText2.getText().toString().length() != 0) &&
                (editText3.getText().toString().length() != 0)) {
            // Multiplying by the factor puts both concentrations in mol/L, so their ratio is
            // unit-free and the result comes out in the unit chosen for the final volume.
            float stockConcentration = Float.parseFloat(editText1.getText().toString())  * stockFactor;
            float finalConcentration = Float.parseFloat(editText2.getText().toString())  * finalFactor;
            float finalVolume = Float.parseFloat(editText3.getText().toString());
            // A final solution stronger than the stock cannot be made by dilution, so it is
            // refused; equal concentrations pass and give a result equal to the final volume.
            if (finalConcentration > stockConcentration) {
                Toast.makeText(requireActivity(), getString(R.string.diluton_final_conc_error),
                        Toast.LENGTH_SHORT).show();
            } else {
                // Example: stock 1 mol/L, final 10 mmol/L (0.01 after finalFactor 0.001) and final
                // volume 50 in mL give 0.01 × 50 / 1 = 0.5.
                float result = (finalConcentration * finalVolume) / stockConcentration;
                String vol = "";
                // The four range checks run in sequence, not as else-if; each rescale lands the
                // value in [1, 1000), so no later check matches it again. At 1 or above the chosen
                // unit is kept, and a label with no case leaves vol empty.
                if (1 <= result) {
                    switch (String.valueOf(spinner3.getSelectedItem())) {
                        case "L":
                            vol = "L";
                            break;
                        case "mL":
                            vol = "mL";
                            break;
                        case "\u00b5L":
                            vol = "\u00b5L";
                    }
                }
                // The 0.5 mL of the example becomes 500 µL here.
                if (1e-3f <= result && result < 1) {
                    //scale result to the next smaller unit
                    result = result * 1000;
                    //display correct unit
                    switch (String.valueOf(spinner3.getSelectedItem())) {
                        case "L":
                            vol = "mL";
                            break;
                        case "mL":
                            vol = "\u00b5L";
                            break;
                        case "\u00b5L":
                            vol = "nL";
                            break;
                    }
                }
                if (1e-6f <= result && result < 1e-3f) {
                    //scale result two units down
                    result = result * 1000 * 1000;
                    //display correct unit
                    switch (String.valueOf(spinner3.getSelectedItem())) {
                        case "L":
                            vol = "\u00b5L";
                            break;
                        case "mL":
                            vol = "nL";
                            break;
                        case "\u00b5L":
                            vol = "pL";
                            break;
                    }
                }
                // Also catches a result of exactly 0 (a final concentration of 0), which stays 0
                // and is shown in the unit three steps down.
                if (result < 1e-6f) {
                    //scale result three units down
                    result = result * 1000 * 1000 * 1000;
                    //display correct unit
                    switch (String.valueOf(spinner3.getSelectedItem())) {
                        case "L":
                            vol = "nL";
                            break;
                        case "mL":
                            vol = "pL";
                            break;
                        case "\u00b5L":
                            vol = "fL";
                            break;
                    }
                }

                // Built as HTML so the amount and unit are bold; the newlines are whitespace under
                // HTML, so they show as spaces. %.2f follows the default locale, so the decimal
                // separator may be a comma; the example reads 500.00 µL, followed by the final
                // volume and unit as entered.
                mResult.setText(Html.fromHtml(requireActivity().getResources().getString(R.string.preparation_result1) + " <b>" + String.format(Locale.getDefault(), "%.2f", result) + "\n" + vol + "</b> " + getString(R.string.preparation_result2) + editText3.getText().toString() + "\n" + spinner3.getSelectedItem()));

            }
        } else {
            Toast.makeText(requireActivity(), getString(R.string.diluton_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the fields and restores the preparation text in mResult; stockFactor and finalFactor
     * keep their selected values.
     */
    private void clear() {
        editText1.setText("", TextView.BufferType.EDITABLE);
        editText2.setText("", TextView.BufferType.EDITABLE);
        editText3.setText("", TextView.BufferType.EDITABLE);
        mResult.setText(Html.fromHtml(requireActivity().getResources().getString(R.string.preparation)));
    }


    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {
        // Each case pair names the same concentration, e.g. mmol/mL equals mol/L, so they share a
        // factor; the parent id decides whether the stock or the final factor changes, and other
        // spinners set nothing.
        switch (parent.getItemAtPosition(pos).toString()) {
            case "mol/L":
            case "mmol/mL":
                if (parent.getId() == R.id.stocksolution_spinner) {
                    stockFactor = 1f;
                }
                if (parent.getId() == R.id.finalsolution_spinner) {
                    finalFactor = 1f;
                }
                break;
            case "mmol/L":
            case "\u00b5mol/mL":
                if (parent.getId() == R.id.stocksolution_spinner) {
                    stockFactor = 1e-3f;
                }
                if (parent.getId() == R.id.finalsolution_spinner) {
                    finalFactor = 1e-3f;
                }
                break;
            case "\u00b5mol/L":
            case "nmol/mL":
                if (parent.getId() == R.id.stocksolution_spinner) {
                    stockFactor = 1e-6f;
                }
                if (parent.getId() == R.id.finalsolution_spinner) {
                    finalFactor = 1e-6f;
                }
                break;
            case "nmol/L":
                if (parent.getId() == R.id.stocksolution_spinner) {
                    stockFactor = 1e-9f;
                }
                if (parent.getId() == R.id.finalsolution_spinner) {
                    finalFactor = 1e-9f;
                }
                break;
        }
    }

    /**
     * Required by the listener interface; the factors keep their previous values.
     */
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }
}
