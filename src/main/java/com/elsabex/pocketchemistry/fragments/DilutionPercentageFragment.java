/*
 * Computes the volume of a stock, given as a percentage together with its density and molecular
 * weight, needed to reach a target molar concentration in a given final volume. onCreateView wires
 * the calculate and clear buttons and two spinners; onItemSelected sets finalFactor from the
 * final-concentration spinner, and calculateVolume reads the volume spinner's unit directly.
 * calculateVolume converts the stock percentage into a concentration, refuses a target above it,
 * then rescales the required volume into a readable unit and writes an HTML message on a
 * highlighted background to mResult. clear undoes both the text and the highlight.
 */
package com.elsabex.pocketchemistry.fragments;

import android.graphics.Color;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;

import java.util.Locale;

public class DilutionPercentageFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * In calculateVolume editText1 is the stock percentage, editText2 the stock density, editText3
     * the molecular weight, editText4 the final concentration and editText5 the final volume.
     */
    private EditText editText1, editText2, editText3, editText4, editText5;
    private Spinner spinner3;
    private TextView mResult;
    /**
     * Multiplier taking the final concentration to mol/L, e.g. 0.001 for mmol/L; the stock needs
     * no factor because it is entered as a percentage.
     */
    private float finalFactor = 1f;


    public DilutionPercentageFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dilution_percentage,container,false);
        mResult = rootView.findViewById(R.id.result);
        editText1 = rootView.findViewById(R.id.editText1);
        editText2 = rootView.findViewById(R.id.editText2);
        editText3 = rootView.findViewById(R.id.editText3);
        editText4 = rootView.findViewById(R.id.editText4);
        editText5 = rootView.findViewById(R.id.editText5);
        Button calculate = rootView.findViewById(R.id.buttonDilution);
        Button clear = rootView.findViewById(R.id.buttonClear);
        calculate.setOnClickListener(this);
        clear.setOnClickListener(this);

        // Init Spinners
        Spinner spinner2 = rootView.findViewById(R.id.finalsolution_spinner);
        // Only spinner3 is kept as a field, since calculateVolume reads its unit label; spinner2's
        // choice is captured in finalFactor instead.
        spinner3 = rootView.findViewById(R.id.finalvolume_spinner);

        // Init Adapters
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.concentration_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply adapter to Spinner
        spinner2.setAdapter(adapter);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(requireActivity(),
                R.array.volume_array, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply adapter to Spinner
        spinner3.setAdapter(adapter2);

        // Both spinners report to onItemSelected, which acts only on the final-concentration
        // spinner, picked out by its id.
        spinner2.setOnItemSelectedListener(this);
        spinner3.setOnItemSelectedListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buttonDilution) {
            // Unparseable input lands in this catch and gets the same message as empty input.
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
        // All five fields are required; a single empty one leads to the diluton_error toast in the
        // final else.
        if ((editText1.getText().toString().length() != 0) &&
                (editText2.getText().toString().length() != 0) &&
                (editText3.getText().toString().length() != 0) &&
                (editText4.getText().toString().length() != 0) &&
                (editText5.getText().toString().length() != 0)) {
            float stockPercentage = Float.parseFloat(editText1.getText().toString());
            float dens_stock = Float.parseFloat(editText2.getText().toString());
            float molecular_weight = Float.parseFloat(editText3.getText().toString());
            float finalConcentration = Float.parseFloat(editText4.getText().toString()) * finalFactor;
            float finalVolume = Float.parseFloat(editText5.getText().toString());
            // The right side is the stock concentration: percentage / 100 × density × 1000 /
            // molecular weight; e.g. 50, 2 and 100 give 50 × 2 × 1000 / (100 × 100) = 10, so a
            // target above 10 is refused.
            if (finalConcentration > stockPercentage * dens_stock * 1000 / (100 * molecular_weight)) {
                Toast.makeText(requireActivity(), getString(R.string.diluton_final_conc_error),
                        Toast.LENGTH_SHORT).show();
            } else {
                // Final concentration × final volume / stock concentration, with the stock
                // expression inlined; continuing the example with 0.1 mol/L and 100 mL gives 0.1 ×
                // 100 × 100 × 100 / (50 × 2 × 1000) = 1, which stays in mL.
                float result = (finalConcentration * finalVolume * 100 * molecular_weight) / (stockPercentage * dens_stock * 1000);
                String vol = "";
                // The range checks below are independent ifs; each rescale puts the value in [1,
                // 1000), so at most one of them changes it.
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
                            break;
                    }
                }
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
                // Also takes a result of 0, which stays 0 after scaling.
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

                // Three decimals in the default locale, so the example shows 1.000 mL; the HTML
                // bolds amount and unit, and its newlines render as spaces.
                mResult.setText(Html.fromHtml(requireActivity().getResources().getString(R.string.preparation_result1) + " <b>" + String.format(Locale.getDefault(), "%.3f", result) + "\n" + vol + "</b> " + getString(R.string.preparation_result2) + editText5.getText().toString() + "\n" + spinner3.getSelectedItem()));
                // The highlight marks that a result is shown; clear sets the background back to
                // white.
                mResult.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimaryLight));
            }
        } else {
            Toast.makeText(requireActivity(), getString(R.string.diluton_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties all five fields and replaces the result with the preparation_empty text; finalFactor
     * is left as selected.
     */
    private void clear() {
        editText1.setText("", TextView.BufferType.EDITABLE);
        editText2.setText("", TextView.BufferType.EDITABLE);
        editText3.setText("", TextView.BufferType.EDITABLE);
        editText4.setText("", TextView.BufferType.EDITABLE);
        editText5.setText("", TextView.BufferType.EDITABLE);
        mResult.setText(Html.fromHtml(requireActivity().getResources().getString(R.string.preparation_empty)));
        mResult.setBackgroundColor(Color.WHITE);
    }


    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {
        // The id check is needed because spinner3 shares this listener and must not change
        // finalFactor.
        if(parent.getId() == R.id.finalsolution_spinner) {
            // Case pairs name equal concentrations, such as mmol/L and µmol/mL, so they share a
            // factor; a label with no case leaves finalFactor unchanged.
            switch (parent.getItemAtPosition(pos).toString()) {
                case "mol/L":
                case "mmol/mL":
                    finalFactor = 1f;
                    break;
                case "mmol/L":
                case "\u00b5mol/mL":
                    finalFactor = 1e-3f;
                    break;
                case "\u00b5mol/L":
                case "nmol/mL":
                    finalFactor = 1e-6f;
                    break;
                case "nmol/L":
                    finalFactor = 1e-9f;
                    break;
            }
        }
    }

    /**
     * Required by the listener interface; finalFactor keeps its last value.
     */
    public void onNothingSelected(AdapterView<?> parent) {
        // Another interface callback
    }
}
