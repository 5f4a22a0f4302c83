/*
 * Computes the mass of solute needed to make a solution from a molar mass, a target concentration
 * and a final volume. Two spinners pick the concentration and volume units. onItemSelected turns
 * the chosen unit into a divisor stored in concentrationFactor or volumeFactor, and calculateMass
 * divides the entered values by these to get mol/L and L. It then multiplies by the molar mass and
 * shows both the grams and the moles, each scaled to a readable unit. Both spinners share one
 * listener, which tells them apart by the text of the chosen item rather than by which spinner
 * sent it.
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

public class PreparationFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * calculateMass reads editText1 as molar mass, editText2 as concentration and editText3 as
     * volume.
     */
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private TextView resultView;

    private Spinner finalSolutionSpinner;
    private Spinner finalVolumeSpinner;

    /**
     * Divisors that bring the entered values to mol/L and L; the starting value 1 matches mol/L
     * and L.
     */
    private float concentrationFactor = 1;
    private float volumeFactor = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.preparation, container, false);

        resultView = rootView.findViewById(R.id.result);

        editText1 = rootView.findViewById(R.id.editText1);
        editText2 = rootView.findViewById(R.id.editText2);
        editText3 = rootView.findViewById(R.id.editText3);

        Button buttonCalculate = rootView.findViewById(R.id.buttonPreparation);
        Button buttonClear = rootView.findViewById(R.id.buttonClear);
        buttonCalculate.setOnClickListener(this);
        buttonClear.setOnClickListener(this);

        finalSolutionSpinner = rootView.findViewById(R.id.finalsolution_spinner);
        finalVolumeSpinner = rootView.findViewById(R.id.finalvolume_spinner);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> volumeAdapter = ArrayAdapter.createFromResource(requireActivity(), R.array.volume_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        volumeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        finalVolumeSpinner.setAdapter(volumeAdapter);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> concentrationAdapter = ArrayAdapter.createFromResource(requireActivity(), R.array.concentration_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        concentrationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        finalSolutionSpinner.setAdapter(concentrationAdapter);

        // One listener serves both spinners, which works only because no concentration unit string
        // matches a volume unit string.
        finalSolutionSpinner.setOnItemSelectedListener(this);
        finalVolumeSpinner.setOnItemSelectedListener(this);

        return rootView;
    }

    /**
     * Empty fields show a toast. Text that Float.parseFloat rejects throws NumberFormatException,
     * which onClick catches. Example: 58.44 g/mol, 100 mmol/L (divided by 1000, 0.1) and 250 mL
     * (divided by 1000, 0.25) give moles = 0.025 and result = 1.461, shown as 1.461 g and 25.00
     * mmol.
     */
    private void calculateMass() {
        if (editText1.getText().toString().length() == 0 || editText2.getText().toString().length() == 0
                || editText3.getText().toString().length() == 0) {
            Toast.makeText(requireActivity(), getString(R.string.diluton_error),
                    Toast.LENGTH_SHORT).show();
        } else {
            float molarMass = Float.parseFloat(editText1.getText().toString());
            float concentration = Float.parseFloat(editText2.getText().toString()) / concentrationFactor;
            float volume = Float.parseFloat(editText3.getText().toString()) / volumeFactor;
            float result = molarMass * concentration * volume;
            float moles = concentration * volume;
            float gResult, molResult;

            String gUnit = "";
            String molUnit = "";

            // Mass ladder: 1 and above stays in g, [0.001, 1) is scaled by 1000 to mg, and below
            // 0.001 by 10^6 to µg. The else branch only gives gResult a value; one of the later
            // checks always overwrites it and sets the unit.
            if (1 <= result) {
                gResult = result;
                gUnit = "g";
            } else {
                gResult = result;
            }
            if (0.001F <= result && result < 1) {
                gResult = result * 1000;
                gUnit = "mg";
            }
            if (result < 0.001F) {
                gResult = result * 1000 * 1000;
                gUnit = "\u00b5g";
            }
            // Mole ladder: 1 and above in mol, [0.001, 1) in mmol, [10^-6, 0.001) in µmol, and
            // below that in nmol. As with mass, every value lands in exactly one scaled range.
            if (1 <= moles) {
                molResult = moles;
                molUnit = "mol";
            } else {
                molResult = moles;
            }
            if (0.001F <= moles && moles < 1) {
                molResult = moles * 1000;
                molUnit = "mmol";
            }
            if (0.000001F <= moles && moles < 0.001F) {
                molResult = moles * 1000 * 1000;
                molUnit = "\u00b5mol";
            }
            if (moles < 0.000001F) {
                molResult = moles * 1000 * 1000 * 1000;
                molUnit = "nmol";
            }

            // Html.fromHtml treats the "\n" characters as ordinary whitespace, so they only
            // separate words. The numbers use the default locale, so the decimal separator can be
            // a comma. The volume and concentration shown are the raw entered text with the
            // selected unit, not the converted values.
            resultView.setText(Html
                    .fromHtml(requireActivity().getResources().getString(R.string.preparation_result1)
                            + " <b>"
                            + String.format(Locale.getDefault(), "%.3f", gResult) + "\n" + gUnit + "</b> " + "\n" + "("
                            + String.format(Locale.getDefault(), "%.2f", molResult) + "\n" + molUnit + ")" + "</b> "
                            + getString(R.string.preparation_result3)
                            + editText3.getText().toString()
                            + "\n"
                            + finalVolumeSpinner.getSelectedItem()
                            + "\n"
                            + getString(R.string.preparation_result4)
                            + "\n"
                            + editText2.getText().toString()
                            + "\n" + finalSolutionSpinner.getSelectedItem()));
        }
    }

    private void clear() {
        editText1.setText("", TextView.BufferType.EDITABLE);
        editText2.setText("", TextView.BufferType.EDITABLE);
        editText3.setText("", TextView.BufferType.EDITABLE);
        resultView.setText(Html.fromHtml(requireActivity().getResources().getString(R.string.preparation_empty)));
        // Colour 0 is fully transparent, which removes any background set on the result view.
        resultView.setBackgroundColor(0);
    }

    @Override
    public void onClick(View v) {
        // Input such as "." or "1.2.3" reaches the catch below and shows the same toast as empty
        // fields.
        switch (v.getId()) {
            case R.id.buttonPreparation:
                try {
                    calculateMass();
                } catch (NumberFormatException e) {
                    Toast.makeText(requireActivity(), getString(R.string.diluton_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.buttonClear:
                clear();
                break;
            default:
        }
    }

    /**
     * Each factor is how many of the chosen unit make one mol/L, or one L. Example: "µmol/mL" maps
     * to 1000 because 1 µmol/mL equals 1 mmol/L, and "mL" maps to 1000 because 1000 mL make 1 L.
     * Any other text leaves both factors unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // On selecting a spinner item
        String item = adapterView.getItemAtPosition(i).toString();
        switch (item) {
            case "nmol/L":
                // 10^9 is below the int limit of about 2.147 × 10^9, so the int product does not
                // overflow before it widens to float.
                concentrationFactor = 1000 * 1000 * 1000;
                break;
            case "\u00b5mol/L":
            case "nmol/mL":
                concentrationFactor = 1000 * 1000;
                break;
            case "L":
                volumeFactor = 1;
                break;
            case "mmol/L":
            case "\u00b5mol/mL":
                concentrationFactor = 1000;
                break;
            case "mL":
                volumeFactor = 1000;
                break;
            case "mol/L":
            case "mmol/mL":
                concentrationFactor = 1;
                break;
            case "\u00b5L":
                volumeFactor = 1000 * 1000;
                break;
            default:
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
