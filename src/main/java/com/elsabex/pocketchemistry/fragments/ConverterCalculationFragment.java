/*
 * Converts a number between units of one measurement category, chosen by an index passed in the
 * fragment arguments. Two spinners share one adapter of unit names, and each selection writes
 * per-position factors into the In or Out fields. The convert button combines those factors with
 * the typed value. Most categories scale linearly as the input times the Out factor divided by the
 * In factor, while temperature goes through fixed offset formulas keyed by small codes. The result
 * is rendered as HTML markup into the second text field, and the clear button empties both fields.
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
import com.elsabex.pocketchemistry.utils.AppUtil;

/**
 * Acts as the listener for both buttons and both spinners, telling them apart by view id.
 */
public class ConverterCalculationFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Category index 0 to 6, read from the arguments in onCreate; it picks both the unit list in
	 * initAdapter and the formula in convert.
	 */
	public int indice;

	private ArrayAdapter<CharSequence> adapter;
	private EditText editTextEnter;
	private EditText editTextConvert;
	/**
	 * Linear factors start at 1, so until a spinner sets them the ratio leaves the input
	 * unchanged; for example 7 stays 7.
	 */
	private float massIn = 1, massOut = 1;
	private float volumeIn = 1, volumeOut = 1;
	/**
	 * Codes 1 to 3 select a temperature scale; they start at 0, which no branch of
	 * convertTemperature matches, so the result would be 0.
	 */
	private int temperatureIn, temperatureOut;
	private float energyIn = 1, energyOut = 1;
	private float pressureIn = 1, pressureOut = 1;
	private float radioactivityIn = 1, radioactivityOut = 1;
	private float lengthIn = 1, lengthOut = 1;

	/**
	 * Stores the index in the arguments Bundle, which the framework keeps when it recreates the
	 * fragment, unlike a constructor argument.
	 */
	public static ConverterCalculationFragment newInstance(int indice) {
		Bundle args = new Bundle();
		args.putInt("INDICE", indice);
		ConverterCalculationFragment fragment = new ConverterCalculationFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requireArguments throws if the fragment was built without arguments, so instances must
		// come from newInstance.
		indice = requireArguments().getInt("INDICE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.converter_calculation, container, false);

		editTextEnter = view.findViewById(R.id.editTextEnter);
		editTextConvert = view.findViewById(R.id.editTextConvert);

		Button buttonConvert = view.findViewById(R.id.buttonConvert);
		Button buttonClear = view.findViewById(R.id.buttonClear);
		buttonConvert.setOnClickListener(this);
		buttonClear.setOnClickListener(this);

		Spinner spinnerEnter = view.findViewById(R.id.enter_spinner);
		Spinner spinnerConvert = view.findViewById(R.id.convert_spinner);

		// The adapter must exist before it is attached; both spinners get the same one, so a
		// position refers to the same unit list in each.
		initAdapter();
		spinnerEnter.setAdapter(adapter);
		spinnerConvert.setAdapter(adapter);

		spinnerEnter.setOnItemSelectedListener(this);
		spinnerConvert.setOnItemSelectedListener(this);

		return view;
	}

	/**
	 * Picks the string array for the category; an index outside 0 to 6 leaves adapter null, and
	 * the call after the switch then throws.
	 */
	public void initAdapter() {
		switch (indice) {
			case 0:
				adapter = ArrayAdapter.createFromResource(requireActivity(),
						R.array.mass_converter_array, android.R.layout.simple_spinner_item);
				break;
			case 1:
				adapter = ArrayAdapter.createFromResource(requireActivity(),
						R.array.volume_converter_array, android.R.layout.simple_spinner_item);
				break;
			case 2:
				adapter = ArrayAdapter.createFromResource(requireActivity(),
						R.array.temperature_converter_array, android.R.layout.simple_spinner_item);
				break;
			case 3:
				adapter = ArrayAdapter.createFromResource(requireActivity(),
						R.array.pressure_converter_array, android.R.layout.simple_spinner_item);
				break;
			case 4:
				adapter = ArrayAdapter.createFromResource(requireActivity(),
						R.array.energy_converter_array, android.R.layout.simple_spinner_item);
				break;
			case 5:
				adapter = ArrayAdapter.createFromResource(requireActivity(),
						R.array.length_converter_array, android.R.layout.simple_spinner_item);
				break;
			case 6:
				adapter = ArrayAdapter.createFromResource(requireActivity(),
						R.array.radioactivity_converter_array, android.R.layout.simple_spinner_item);
				break;
		}
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.buttonClear:
				clear();
				break;
			case R.id.buttonConvert:
				// parseFloat throws NumberFormatException on text that is not a number, such as a
				// lone minus sign; it is caught here and shown with the same message as empty
				// input.
				try {
					convert();
				} catch (NumberFormatException e) {
					Toast.makeText(requireActivity(), getString(R.string.error_converter), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	public void clear() {
		editTextEnter.setText("", TextView.BufferType.EDITABLE);
		editTextConvert.setText("", TextView.BufferType.EDITABLE);
	}

	public void convert() {

		float input;
		float result = 0;

		// Empty text is rejected before parsing with a toast, and the output field is left as it
		// was.
		if (editTextEnter.getText().toString().length() == 0) {
			Toast.makeText(requireActivity(), getString(R.string.error_converter), Toast.LENGTH_SHORT).show();
			return;
		} else {
			input = Float.parseFloat(editTextEnter.getText().toString());
			switch (indice) {
				case 0: // MASS
					// Each factor gives a unit's size against a shared reference, so the ratio
					// converts directly: entering 5 with massIn 1 (position 5) and massOut 0.001
					// (position 2) gives 5 * 0.001 / 1 = 0.005.
					result = input * massOut / massIn;
					break;
				case 1: // VOLUME
					result = input * volumeOut / volumeIn;
					break;
				case 2: // TEMPERATURE
					// Temperature scales differ by offsets and not only by a factor, so a plain
					// ratio cannot convert them.
					result = convertTemperature(input);
					break;
				case 3: // PRESSURE
					result = input * pressureOut / pressureIn;
					break;
				case 4: // ENERGY
					result = input * energyOut / energyIn;
					break;
				case 5: // LENGTH
					result = input * lengthOut / lengthIn;
					break;
				case 6: // RADIOACTIVITY
					result = input * radioactivityOut / radioactivityIn;
					break;
			}
		}
		// The formatted number is parsed as HTML before display, so any markup returned by
		// mathFormater becomes styled text.
		editTextConvert.setText(Html.fromHtml(AppUtil.mathFormater(result)), TextView.BufferType.EDITABLE);
	}

	/**
	 * Branches on the In code, then on the Out code; going by the comments below, 1 is Celsius, 2
	 * is Kelvin and 3 is Fahrenheit. Matching codes return the input unchanged.
	 */
	public float convertTemperature(Float input) {
		float result = 0;

		if (temperatureIn < 1) {
		}
		if (temperatureIn == 1) {
			switch (temperatureOut) {
				case 1:
					result = input;
					break;
				case 2:
					result = input + (float)273.15;
					break;
				case 3:
					// For example 100 on code 1 becomes 100 * 1.8 + 32 = 212 on code 3.
					result = (input * (float)1.8) + 32;
					break;
			}
		}
		if (temperatureIn == 2) {
			switch (temperatureOut) {
				case 1:
					result = input - (float)273.15; // Kelvin to Celsius
					break;
				case 2:
					result = input;
					break;
				case 3:
					result = ((input - (float)273.15) * (float)1.8) + 32; // Kelvin to Fahrenheit
					break;
			}
		}
		if (temperatureIn == 3) {
			switch (temperatureOut) {
				case 1:
					result = (input - 32) / (float)1.8; // Fahrenheit to Celsius
					break;
				case 2:
					// For example 98.6 gives (98.6 - 32) / 1.8 = 37, then 37 + 273.15 = 310.15.
					result = ((input - 32) / (float)1.8) + (float)273.15; // Fahrenheit to Kelvin
					break;
				case 3:
					result = input;
					break;
			}
		}
		return result;
	}

	// The same spinner position sets the factors of every category; each fragment only reads its own.
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// The listener is shared by both spinners, so the parent id decides whether the In or the
		// Out factors are written. A position with no assignment for a category leaves that factor
		// as it was; for example the temperature code is only set at positions 0 to 2.
		if (parent.getId() == R.id.enter_spinner) {
			switch (position) {
				case 0:
					massIn = (float)0.000001;
					volumeIn = 1;
					temperatureIn = 1;
					pressureIn = (float)0.001;
					energyIn = 1;
					lengthIn = (float)0.001;
					radioactivityIn = 1;
					break;
				case 1:
					massIn = 1.0000001e-05f;
					volumeIn = 10;
					temperatureIn = 2;
					pressureIn = (float)0.01;
					energyIn = (float)0.001;
					lengthIn = (float)0.01;
					radioactivityIn = 2.702703e-11f;
					break;
				case 2:
					massIn = (float)0.001;
					volumeIn = 100;
					temperatureIn = 3;
					pressureIn = 1;
					energyIn = (float)0.2390057;
					lengthIn = (float)0.1;
					radioactivityIn = (float)0.000001;
					break;
				// From position 3 on, the temperature code and the In radioactivity factor are not
				// changed.
				case 3:
					massIn = (float)0.01;
					volumeIn = 1000;
					pressureIn = 1.0000001e-05f;
					energyIn = (float)0.0002390057;
					lengthIn = 1;
					break;
				case 4:
					massIn = (float)0.1;
					volumeIn = 1e+6f;
					pressureIn = (float)0.01;
					energyIn = 6.241509e18f;
					lengthIn = 10;
					break;
				case 5:
					massIn = 1;
					volumeIn = (float)0.001;
					pressureIn = (float)0.000009869233;
					lengthIn = 100;
					break;
				case 6:
					massIn = 10;
					volumeIn = 1;
					pressureIn = (float)0.0001450377;
					lengthIn = 1000;
					break;
				case 7:
					massIn = 100;
					volumeIn = 1000;
					pressureIn = (float)0.007500616;
					lengthIn = 1e+6f;
					break;
				case 8:
					massIn = 1000;
					volumeIn = 1e+6f;
					pressureIn = (float)0.007500617;
					lengthIn = 1e+9f;
					break;
				case 9:
					massIn = 1e+6f;
					volumeIn = (float)61.024;
					pressureIn = (float)0.0001450377;
					lengthIn = 1e+10f;
					break;
				case 10:
					massIn = (float)0.03527396;
					volumeIn = (float)0.03531467;
					lengthIn = (float)39.37008;
					break;
				case 11:
					massIn = (float)0.002204623;
					volumeIn = (float)35.19508;
					lengthIn = (float)3.28084;
					break;
				case 12:
					massIn = (float)1.660539e-24;
					volumeIn = (float)1.759754;
					lengthIn = (float)1.093613;
					break;
				case 13:
					massIn = (float)1.673724e-24;
					volumeIn = (float)2.113376;
					lengthIn = (float)0.000621371;
					break;
				case 14:
					volumeIn = (float)0.2199692;
					break;
				case 15:
					volumeIn = (float)0.2641721;
					break;
				case 16:
					volumeIn = (float)1.056688;
					break;
			}
		}
		// Writes the Out fields with the same per-position values that the enter branch uses for
		// mass, volume, temperature, pressure, energy and length, so equal positions give a ratio
		// of 1.
		if (parent.getId() == R.id.convert_spinner) {
			switch (position) {
				case 0:
					massOut = (float)0.000001;
					volumeOut = 1;
					temperatureOut = 1;
					pressureOut = (float)0.001;
					energyOut = 1;
					lengthOut = (float)0.001;
					radioactivityOut = 1;
					break;
				case 1:
					massOut = 1.0000001e-05f;
					volumeOut = 10;
					temperatureOut = 2;
					pressureOut = (float)0.01;
					energyOut = (float)0.001;
					lengthOut = (float)0.01;
					radioactivityOut = 2.702703e-11f;
					break;
				case 2:
					massOut = (float)0.001;
					volumeOut = 100;
					temperatureOut = 3;
					pressureOut = 1;
					energyOut = (float)0.2390057;
					lengthOut = (float)0.1;
					radioactivityOut = (float)0.000001;
					break;
				case 3:
					massOut = (float)0.01;
					volumeOut = 1000;
					pressureOut = 1.0000001e-05f;
					energyOut = (float)0.0002390057;
					lengthOut = 1;
					break;
				case 4:
					massOut = (float)0.1;
					volumeOut = 1e+6f;
					pressureOut = (float)0.01;
					energyOut = 6.241509e18f;
					lengthOut = 10;
					radioactivityIn = 1;
					break;
				case 5:
					massOut = 1;
					volumeOut = (float)0.001;
					pressureOut = (float)0.000009869233;
					lengthOut = 100;
					radioactivityIn = 1;
					break;
				case 6:
					massOut = 10;
					volumeOut = 1;
					pressureOut = (float)0.0001450377;
					lengthOut = 1000;
					radioactivityIn = 1;
					break;
				case 7:
					massOut = 100;
					volumeOut = 1000;
					pressureOut = (float)0.007500616;
					lengthOut = 1e+6f;
					break;
				case 8:
					massOut = 1000;
					volumeOut = 1e+6f;
					pressureOut = (float)0.007500617;
					lengthOut = 1e+9f;
					break;
				case 9:
					massOut = 1e+6f;
					volumeOut = (float)61.024;
					lengthOut = 1e+10f;
					pressureOut = (float)0.0001450377;
					break;
				case 10:
					massOut = (float)0.03527396;
					volumeOut = (float)0.03531467;
					lengthOut = (float)39.37008;
					break;
				case 11:
					massOut = (float)0.002204623;
					volumeOut = (float)35.19508;
					lengthOut = (float)3.28084;
					break;
				case 12:
					massOut = (float)1.660539e-24;
					volumeOut = (float)1.759754;
					lengthOut = (float)1.093613;
					break;
				case 13:
					massOut = (float)1.673724e-24;
					volumeOut = (float)2.113376;
					lengthOut = (float)0.000621371;
					break;
				case 14:
					volumeOut = (float)0.2199692;
					break;
				case 15:
					volumeOut = (float)0.2641721;
					break;
				case 16:
					volumeOut = (float)1.056688;
					break;
			}
		}
	}

	/**
	 * Nothing is reset here; the factors keep their last values when a spinner loses its
	 * selection.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
