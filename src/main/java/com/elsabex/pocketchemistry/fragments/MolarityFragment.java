/*
 * Solves n = m / M across three fields: the amount of substance in editText1, the mass in
 * editText2 and the molar mass in editText3. Pressing the Molarity button fills whichever field is
 * empty from the other two. Each field has a unit spinner, and onItemSelected keeps one conversion
 * factor per quantity that calculateMolarity applies to the inputs. The Clear button empties all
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

public class MolarityFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    /**
     * Each factor is how many of the chosen unit make one base unit (mol, kg, kg/mol). A factor of
     * 1.0 means the base unit is selected, and all three factors start there.
     */
    private float quantityFactor = 1.0F;
    private float massFactor = 1.0F;
    private float molarMassFactor = 1.0F;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.molarity, container, false);

        editText1 = rootView.findViewById(R.id.editText1);
        editText2 = rootView.findViewById(R.id.editText2);
        editText3 = rootView.findViewById(R.id.editText3);
        Button molarityButton = rootView.findViewById(R.id.buttonMolarity);
        Button clearButton = rootView.findViewById(R.id.buttonClearMolarity);

        molarityButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        Spinner sp = rootView.findViewById(R.id.quantity_spinner);
        Spinner sp1 = rootView.findViewById(R.id.mass_spinner);
        Spinner sp2 = rootView.findViewById(R.id.molarMass_spinner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.mol_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(requireActivity(),
                R.array.mass_array, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp1.setAdapter(adapter1);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(requireActivity(),
                R.array.molarMass_array, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp2.setAdapter(adapter2);

        sp.setOnItemSelectedListener(this);
        sp1.setOnItemSelectedListener(this);
        sp2.setOnItemSelectedListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // parseFloat throws NumberFormatException on text that is not a number. This handler shows
        // the same error2 toast for it as for too few inputs.
        if (id == R.id.buttonMolarity) {
            try {
                calculateMolarity();
            } catch (NumberFormatException e) {
                Toast.makeText(requireActivity(), getString(R.string.calculation_error2),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.buttonClearMolarity) {

            clearMolarity();
        }
    }


    private void calculateMolarity() {
        // When all three fields are filled, error1 is shown. The else branch below then finds no
        // empty field and changes nothing.
        if (editText1.getText().toString().length() != 0 &&
                editText2.getText().toString().length() != 0 &&
                editText3.getText().toString().length() != 0) {

            Toast.makeText(requireActivity(), getString(R.string.calculation_error1),
                    Toast.LENGTH_SHORT).show();
        }

        if (editText1.getText().toString().length() == 0 &&
                editText2.getText().toString().length() == 0 &&
                editText3.getText().toString().length() == 0) {

            Toast.makeText(requireActivity(), getString(R.string.calculation_error2),
                    Toast.LENGTH_SHORT).show();
        } else if ((editText1.getText().toString().length() == 0 && editText2.getText().toString().length() == 0) ||
                (editText1.getText().toString().length() == 0 && editText3.getText().toString().length() == 0) ||
                (editText2.getText().toString().length() == 0 && editText3.getText().toString().length() == 0)) {
            // With two fields empty, only one value is known, so nothing can be solved.
            Toast.makeText(requireActivity(), getString(R.string.calculation_error2),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Exactly one field is empty here, so one branch below runs, and a field it fills
            // counts as non-empty for later checks. Non-numeric text makes parseFloat throw, and
            // onClick shows error2 for it. A zero divisor gives Infinity or NaN, which is written
            // into the field as text.
            if (editText1.getText().toString().length() == 0) {
                // Amount from mass and molar mass. With 18 g (massFactor 1e3), 18 g/mol
                // (molarMassFactor 1e3) and mmol selected (quantityFactor 1e3), the result is 1e3
                // × 18 × 1e3 / (18 × 1e3) = 1000, that is, 1 mol shown as 1000 mmol.
                float molarity = quantityFactor * Float.parseFloat(editText2.getText().toString()) * molarMassFactor /
                        (Float.parseFloat(editText3.getText().toString()) * massFactor);
                editText1.setText(String.valueOf(molarity), TextView.BufferType.EDITABLE);
            }
            if (editText2.getText().toString().length() == 0) {
                // Mass as amount times molar mass, converted to the chosen unit. With 2 mol, 18
                // g/mol and grams selected, the result is 1e3 × 2 × 18 / (1 × 1e3) = 36.
                float mass = massFactor * Float.parseFloat(editText1.getText().toString()) * Float.parseFloat(editText3.getText().toString()) /
                        (quantityFactor * molarMassFactor);
                editText2.setText(String.valueOf(mass), TextView.BufferType.EDITABLE);
            }
            if (editText3.getText().toString().length() == 0) {
                // Molar mass as mass over amount. With 36 g, 2 mol and g/mol selected, the result
                // is 1e3 × 36 × 1 / (2 × 1e3) = 18.
                float molarWeight = molarMassFactor * Float.parseFloat(editText2.getText().toString()) * quantityFactor /
                        (Float.parseFloat(editText1.getText().toString()) * massFactor);
                editText3.setText(String.valueOf(molarWeight), TextView.BufferType.EDITABLE);
            }
        }
    }


    private void clearMolarity() {

        editText1.setText("", TextView.BufferType.EDITABLE);
        editText2.setText("", TextView.BufferType.EDITABLE);
        editText3.setText("", TextView.BufferType.EDITABLE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // One listener serves all three spinners and switches on the label text. Each label
        // therefore belongs to exactly one quantity and updates only that factor, and a label not
        // listed leaves every factor unchanged. Changing a unit does not recalculate; it takes
        // effect on the next button press.
        String str = parent.getItemAtPosition(pos).toString();
        switch (str) {
            case "mol":
                quantityFactor = 1.0F;
                break;

            case "mmol":
                quantityFactor = 1e3F;
                break;
            case "\u00b5mol":
                quantityFactor = 1e6F;
                break;
            case "nmol":
                quantityFactor = 1e9F;
                break;

            case "kg":
                massFactor = 1.0F;
                break;

            case "g":
                massFactor = 1e3F;
                break;

            case "mg":
                massFactor = 1e6F;
                break;

            case "\u00b5g":
                massFactor = 1e9F;
                break;

            case "kg/mol":
                molarMassFactor = 1.0F;
                break;

            case "g/mol":
            // mg/mmol is the same ratio as g/mol, so both map to 1e3.
            case "mg/mmol":
                molarMassFactor = 1e3F;
                break;

            case "mg/mol":
            // µg/mmol is the same ratio as mg/mol.
            case "\u00b5g/mmol":
                molarMassFactor = 1e6F;
                break;

            case "g/mmol":
                // 1 g/mmol equals 1 kg/mol, so this label uses the base factor.
                molarMassFactor = 1.0F;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
