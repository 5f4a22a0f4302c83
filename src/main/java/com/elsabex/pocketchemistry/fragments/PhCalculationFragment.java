/*
 * Runs one pH-calculator page for strong acid, weak acid, strong base or weak base, chosen by the
 * position argument (0 to 3) that newInstance stores. initLayout shows radio buttons on strong
 * pages and checkboxes on weak pages. Their listeners show the matching input rows, set the isPka,
 * isPh and isConc flags and report a new card height to PhFragment. The calculate button reads the
 * flags and the text fields and passes them, with the unit factor set by the spinner, to the
 * PhCalculator built in onCreate with this fragment. showResult and showToast put output on
 * screen.
 */
package com.elsabex.pocketchemistry.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.calculator.PhCalculator;
import com.elsabex.pocketchemistry.utils.AppUtil;

/**
 * Acts as the listener for both buttons, the unit spinner and the two radio buttons; the
 * checkboxes use lambdas instead.
 */
public class PhCalculationFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    private WebView webView;
    private LinearLayout pka_layout, ph_layout, conc_layout;
    private TextView pkaTitle, equation, phInfo;
    private EditText editTextPka, editTextPh, editTextConc;
    private Spinner concentrationSpinner;

    private CheckBox checkBoxPka, checkBoxPh, checkBoxConc;
    private RadioButton radioPh, radioConcentration;

    /**
     * 0 is strong acid, 1 weak acid, 2 strong base and 3 weak base, as the switches in onClick and
     * initLayout treat it.
     */
    private int position; //pH calculation fragment position

    private PhCalculator phCalculator;

    /**
     * Factor from the chosen concentration unit to mol/L, set in onItemSelected; the starting
     * value 1.0 equals mol/L.
     */
    private float unityRatio = 1.0F;
    /**
     * Count of checked checkboxes on this page. It grows the card by 50 dp per open row and is
     * passed to the weak calculations. Position 1 moves counterAcid and any other position moves
     * counterBase; only weak pages show checkboxes.
     */
    private int counterAcid, counterBase;

    private static final String POSITION = "POSITION";
    /**
     * Pixels per dp, read in onCreateView before any listener can use it.
     */
    private float density;
    /**
     * Card height with no input rows open. Listeners multiply it by density, so density 2.0 gives
     * 356 px.
     */
    public static final int initialeCardViewHeight = 178; //in dp

    public static PhCalculationFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        PhCalculationFragment fragment = new PhCalculationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the keyboard only when a view has focus, because the window token is taken from the
     * focused view; with no focus nothing happens.
     */
    private static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created through newInstance so that this arguments Bundle exists.
        position = getArguments().getInt(POSITION);

        phCalculator = new PhCalculator(requireActivity(), this);
    }

    public PhCalculationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ph_calculation, container, false);

        density = requireActivity().getResources().getDisplayMetrics().density;

        equation = v.findViewById(R.id.equation);
        phInfo = v.findViewById(R.id.ph_info);
        pkaTitle = v.findViewById(R.id.pka_title);
        pka_layout = v.findViewById(R.id.pka_layout);
        ph_layout = v.findViewById(R.id.ph_layout);
        conc_layout = v.findViewById(R.id.conc_layout);
        editTextPka = v.findViewById(R.id.editTextPka);
        editTextPh = v.findViewById(R.id.editTextPh);
        editTextConc = v.findViewById(R.id.editTextConc);
        concentrationSpinner = v.findViewById(R.id.conc_spinner);
        radioPh = v.findViewById(R.id.radiobutton_ph);
        radioConcentration = v.findViewById(R.id.radiobutton_concentration);
        checkBoxPka = v.findViewById(R.id.checkBox_pka);
        checkBoxPh = v.findViewById(R.id.checkBox_ph);
        checkBoxConc = v.findViewById(R.id.checkBox_concentration);
        Button calculateButton = v.findViewById(R.id.buttonCalculate);
        Button clearButton = v.findViewById(R.id.buttonClear);
        webView = v.findViewById(R.id.webView);

        // Every input row starts hidden; the checkbox or radio listeners reveal them.
        pka_layout.setVisibility(View.GONE);
        ph_layout.setVisibility(View.GONE);
        conc_layout.setVisibility(View.GONE);

        // Each checkbox listener toggles its row and flag, moves the page's counter, and clears
        // the result when a row closes. It then sends PhFragment the base height plus the counter
        // times the pixel size of 50 dp from AppUtil.dpToPx. For example, at density 2.0 with two
        // boxes checked, that is 356 px plus twice that size. The three listeners differ only in
        // their row and flag.
        checkBoxPka.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int heightCardView = (int) (density * initialeCardViewHeight);
            if (isChecked) {
                pka_layout.setVisibility(View.VISIBLE);
                isPka = true;
                if(position == 1)
                    counterAcid++;
                else
                    counterBase++;
            } else {
                pka_layout.setVisibility(View.GONE);
                isPka = false;
                // Empties the result, so an answer computed with the input just removed is not
                // left on screen.
                webView.loadData("", "text/html" , "utf-8");

                if (position == 1)
                    counterAcid--;
                else
                    counterBase--;
            }

            if (position == 1)
                heightCardView += counterAcid * AppUtil.dpToPx(requireActivity(), 50);
            else
                heightCardView += counterBase * AppUtil.dpToPx(requireActivity(), 50);
            PhFragment.getInstance().updateView(heightCardView, position);
        });

        checkBoxPh.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int heightCardView = (int) (density * initialeCardViewHeight);
            if (isChecked) {
                ph_layout.setVisibility(View.VISIBLE);
                isPh = true;
                if(position == 1)
                    counterAcid++;
                else
                    counterBase++;
            } else {
                ph_layout.setVisibility(View.GONE);
                isPh = false;
                webView.loadData("", "text/html" , "utf-8");

                if (position == 1)
                    counterAcid--;
                else
                    counterBase--;
            }

            if (position == 1)
                heightCardView += counterAcid * AppUtil.dpToPx(requireActivity(), 50);
            else
                heightCardView += counterBase * AppUtil.dpToPx(requireActivity(), 50);
            PhFragment.getInstance().updateView(heightCardView, position);
        });

        checkBoxConc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int heightCardView = (int) (density * initialeCardViewHeight);
            if (isChecked) {
                conc_layout.setVisibility(View.VISIBLE);
                isConc = true;
                if(position == 1)
                    counterAcid++;
                else
                    counterBase++;
            } else {
                conc_layout.setVisibility(View.GONE);
                isConc = false;
                webView.loadData("", "text/html" , "utf-8");

                if (position == 1)
                    counterAcid--;
                else
                    counterBase--;
            }

            if (position == 1)
                heightCardView += counterAcid * AppUtil.dpToPx(requireActivity(), 50);
            else
                heightCardView += counterBase * AppUtil.dpToPx(requireActivity(), 50);
            PhFragment.getInstance().updateView(heightCardView, position);
        });

        //Init Concentration spinner
        initSpinner();

        //Init some layout component
        initLayout();

        //Add radio button click listener
        radioPh.setOnCheckedChangeListener(this);
        radioConcentration.setOnCheckedChangeListener(this);

        //Add calculate button click listener
        calculateButton.setOnClickListener(this);

        //Add clear button click listener
        clearButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Starts from the collapsed height; only the branch that checks a button adds one 50 dp
        // row.
        int heightCardView = (int) (density * initialeCardViewHeight);

        switch (buttonView.getId()){
            case R.id.radiobutton_ph:
                if(isChecked){
                    // If the other button was checked, unchecking it re-enters this method for
                    // that button with isChecked false. That call hides its row, clears its flag
                    // and reports the collapsed height. Control then returns here, and the
                    // updateView call at the end carries the expanded height.
                    radioConcentration.setChecked(false);
                    ph_layout.setVisibility(View.VISIBLE);
                    isPh = true;
                    heightCardView += AppUtil.dpToPx(requireActivity(), 50);

                    //Reset editTextConc and webView
                    editTextConc.setText("");
                    webView.loadData("", "text/html" , "utf-8");
                }
                else{
                    ph_layout.setVisibility(View.GONE);
                    isPh = false;
                }
                break;

            case R.id.radiobutton_concentration:
                if(isChecked){
                    radioPh.setChecked(false);
                    conc_layout.setVisibility(View.VISIBLE);
                    isConc = true;
                    heightCardView += AppUtil.dpToPx(requireActivity(), 50);

                    //Reset editTextPH and webView
                    editTextPh.setText("");
                    webView.loadData("", "text/html" , "utf-8");
                }
                else{
                    conc_layout.setVisibility(View.GONE);
                    isConc = false;
                }
                break;
        }

        PhFragment.getInstance().updateView(heightCardView, position);
    }

    /**
     * Set by both the checkbox and the radio listeners; onClick reads them to pick which quantity
     * to compute.
     */
    private boolean isPka;
    private boolean isPh;
    private boolean isConc;
    @Override
    public void onClick(View v) {
        //Hide keyboard when user clique
        hideSoftKeyboard(requireActivity());

        //Check on which button the user press
        switch (v.getId()){
            //Calculate button
            case R.id.buttonCalculate:
                // A lone sign or point in a needed field cannot be read as a number.
                try {
                    // Strong pages make an either/or choice on isPh alone. With neither radio
                    // checked, isPh is false, so the pH is computed from the concentration field.
                    switch (position){
                        //Calculation for strong acid
                        case 0:
                            //Calculate the concentration
                            if(isPh){
                                phCalculator.calculateConcentrationStrongAcid(editTextPh.getText().toString());
                            }
                            //Calculate the pH
                            else{
                                phCalculator.calculatePhStrongAcid(editTextConc.getText().toString(), unityRatio);
                            }
                            break;

                        //Calculation for weak acid
                        case 1:
                            //Calculate the concentration
                            if(isPka && isPh){
                                // Weak pages test each pair with separate ifs, not else-ifs. With
                                // all three boxes checked, all four calculations run in this
                                // order, ending with calculateDataWeakAcid; with only one box
                                // checked, no branch matches and nothing is calculated. Position 3
                                // below follows the same pattern.
                                phCalculator.calculateConcentrationWeakAcid(editTextPka.getText().toString(), editTextPh.getText().toString(), counterAcid);
                            }

                            //Calculate the pH
                            if(isPka && isConc){
                                phCalculator.calculatePhWeakAcid(editTextPka.getText().toString(), editTextConc.getText().toString(), unityRatio, counterAcid);
                            }

                            //Calculate pka
                            if(isPh && isConc){
                                phCalculator.calculatePkaWeakAcid(editTextPh.getText().toString(), editTextConc.getText().toString(), unityRatio, counterAcid);
                            }

                            //Calculate All
                            if(isPka && isPh && isConc){
                                phCalculator.calculateDataWeakAcid(editTextPka.getText().toString(), editTextPh.getText().toString(), editTextConc.getText().toString(), unityRatio, counterAcid);
                            }
                            break;

                        //Calculation for strong base
                        case 2:
                            //Calculate the concentration
                            if(isPh){
                                phCalculator.calculateConcentrationStrongBase(editTextPh.getText().toString());
                            }
                            //Calculate the pH
                            else{
                                phCalculator.calculatePhStrongBase(editTextConc.getText().toString(), unityRatio);
                            }
                            break;

                        //Calculation for weak base
                        case 3:
                            //Calculate the concentration
                            if(isPka && isPh){
                                phCalculator.calculateConcentrationWeakBase(editTextPka.getText().toString(), editTextPh.getText().toString(), counterBase);
                            }

                            //Calculate pH
                            if(isPka && isConc){
                                phCalculator.calculatePhWeakBase(editTextPka.getText().toString(), editTextConc.getText().toString(), unityRatio, counterBase);
                            }

                            //Calculate pka
                            if(isPh && isConc){
                                phCalculator.calculatePkaWeakBase(editTextPh.getText().toString(), editTextConc.getText().toString(), unityRatio, counterBase);
                            }

                            //Calculate All
                            if(isPka && isPh && isConc){
                                phCalculator.calculateDataWeakBase(editTextPka.getText().toString(), editTextPh.getText().toString(), editTextConc.getText().toString(), unityRatio, counterBase);
                            }
                            break;
                    }
                } catch (NumberFormatException e) {
                    // Any NumberFormatException from the calculator calls is reported as a short
                    // toast instead of propagating.
                    showToast(getString(R.string.ph_error));
                }
                break;

            //Reset button
            case R.id.buttonClear:
                clear();
                break;
        }
    }

    /**
     * Strong pages hide the checkboxes and the pKa title, leaving the radio choice between pH and
     * concentration; weak pages hide the radio buttons. A position outside 0 to 3 changes nothing.
     */
    private void initLayout(){
        //Init Layout depending of fragment position
        switch (position) {
            //Strong acid
            case 0:
                // Html.fromHtml renders the markup in the equation string resource as styled text.
                equation.setText(Html.fromHtml(getString(R.string.strong_acid_equation)));
                phInfo.setText(getString(R.string.ph_info_strong));
                checkBoxPka.setVisibility(View.GONE);
                checkBoxPh.setVisibility(View.GONE);
                checkBoxConc.setVisibility(View.GONE);
                pkaTitle.setVisibility(View.GONE);

                break;

            //Weak acid
            case 1:
                equation.setText(Html.fromHtml(getString(R.string.weak_acid_equation)));
                phInfo.setText(getString(R.string.ph_info_weak));
                radioPh.setVisibility(View.GONE);
                radioConcentration.setVisibility(View.GONE);
                break;

            //Strong base
            case 2:
                equation.setText(Html.fromHtml(getString(R.string.strong_base_equation)));
                phInfo.setText(getString(R.string.ph_info_strong));
                checkBoxPka.setVisibility(View.GONE);
                checkBoxPh.setVisibility(View.GONE);
                checkBoxConc.setVisibility(View.GONE);
                pkaTitle.setVisibility(View.GONE);
                break;

            case 3:
                equation.setText(Html.fromHtml(getString(R.string.weak_base_equation)));
                phInfo.setText(getString(R.string.ph_info_weak));
                radioPh.setVisibility(View.GONE);
                radioConcentration.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the spinner from the concentration_array resource; onItemSelected in this fragment
     * handles the choices.
     */
    private void initSpinner(){
        //Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.concentration_array, android.R.layout.simple_spinner_item);

        //Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Apply the adapter to the spinner
        concentrationSpinner.setAdapter(adapter);
        concentrationSpinner.setOnItemSelectedListener(this);
    }

    public void showToast(String toast) {
        Toast.makeText(requireActivity(), toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the HTML into the result WebView; the empty string used elsewhere in this class clears
     * it.
     */
    public void showResult(String html){
        webView.loadData(html, "text/html" , "utf-8");
    }


    /**
     * Empties the three fields and the result but leaves checkboxes, radio buttons, flags and
     * counters as they are, so the open rows and the card height stay.
     */
    private void clear(){
        editTextPka.setText("", TextView.BufferType.EDITABLE);
        editTextPh.setText("", TextView.BufferType.EDITABLE);
        editTextConc.setText("", TextView.BufferType.EDITABLE);
        webView.loadData("", "text/html" , "utf-8");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // Matches on the displayed label, so it depends on the exact strings in
        // concentration_array; a label not listed here leaves unityRatio unchanged. Each value is
        // one unit expressed in mol/L: 1 µmol/mL = 1 mmol/L = 1e-3 mol/L, and 1 nmol/mL = 1 µmol/L
        // = 1e-6 mol/L.
        switch (parent.getItemAtPosition(pos).toString()){
            case "nmol/L":
                unityRatio = 1.0E-9F;
                break;
            case "mmol/L":
            case "\u00b5mol/mL":
                unityRatio = 1.0E-3F;
                break;
            case "mol/L":
            case "mmol/mL":
                unityRatio = 1.0F;
                break;

            case "\u00b5mol/L":
            case "nmol/mL":
                unityRatio = 1.0E-6F;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
