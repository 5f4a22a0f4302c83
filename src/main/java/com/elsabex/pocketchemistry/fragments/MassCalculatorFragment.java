/*
 * Computes the molecular weight of a typed chemical formula as the user edits it, and lists the
 * mass percentage of each element. A bottom sheet lists abbreviations that can be tapped into the
 * formula. Element and abbreviation data are parsed from JSON once in onCreate. The abbreviation
 * rows built there feed both the MolecularMass calculator and the sectioned bottom-sheet list.
 * Every text change reruns the calculation through the TextWatcher, so a tapped abbreviation
 * recalculates too, because it is written back with setText. A layout listener hides the bottom
 * sheet's peek strip while the soft keyboard is open and restores the height saved in initView.
 */
package com.elsabex.pocketchemistry.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.adapters.MassDrawerAdapter;
import com.elsabex.pocketchemistry.calculator.MolecularMass;
import com.elsabex.pocketchemistry.models.Abbreviation;
import com.elsabex.pocketchemistry.models.ChemicalElement;
import com.elsabex.pocketchemistry.parsers.JsonAbbreviationParser;
import com.elsabex.pocketchemistry.parsers.JsonChemicalElementParser;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class MassCalculatorFragment extends Fragment {

    private static final String FORMULA = "formula";
    private static final String ABB = "abbreviation";
    private static final String NAME = "name";
    private static final String TYPE = "type";
    /**
     * One map per abbreviation, keyed by the ABB, FORMULA, NAME and TYPE constants. It is built in
     * onCreate and handed to MolecularMass, so it must be filled before onCreateView runs.
     */
    private final ArrayList<HashMap<String, String>> listItem = new ArrayList<>();
    /**
     * Parallel lists: entry i of headerTypeList is the title of a bottom-sheet section, and entry
     * i of headerPosition is the row index where that section starts.
     */
    private final ArrayList<String> headerTypeList = new ArrayList<>();
    private final ArrayList<Integer> headerPosition = new ArrayList<>();
    private final ArrayList<SimpleSectionedListAdapter.Section> sections = new ArrayList<>();
    private ArrayList<ChemicalElement> chemicalElementList = new ArrayList<>();
    private ArrayList<Abbreviation> abbList = new ArrayList<>();
    /**
     * Peek height set by the layout, saved so the keyboard listener can restore it after forcing
     * the peek to 0.
     */
    private int peekHeight;
    private MolecularMass mm;
    private EditText editText;
    private TextView resultView;
    private TextInputLayout inputLayout;
    private LinearLayout fractionLayout;
    private TextView fractionTitle;
    private LinearLayout bottomSheet;
    private ImageView arrow;
    private BottomSheetBehavior bottomSheetBehavior;
    private CoordinatorLayout coordinatorLayout;

    public static MassCalculatorFragment newInstance() {
        return new MassCalculatorFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseData();
        fillBottomList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.mass_calculator, container, false);

        initView(rootView);
        mm = new MolecularMass(chemicalElementList, listItem);

        // Shows at most three decimals with the default locale's separators; for example, 18.01528
        // becomes 18.015.
        NumberFormat df3 = NumberFormat.getInstance();
        df3.setMaximumFractionDigits(3);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // A weight of 0 or less is treated as a formula that could not be read: the field
            // shows the error, the result is blanked and the fraction rows are removed. Empty text
            // clears the error, the result and the whole fraction section.
            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() > 0) {
                    mm.calcul(editable.toString());
                    if (mm.getFinalWeight() > 0) {
                        formulaNoError();
                        resultView.setText(Html.fromHtml("MW: " + df3.format(mm.getFinalWeight()) + " g/mol"));
                        fractionTitle.setVisibility(View.VISIBLE);
                        // The element-count map from the same calcul call supplies the rows.
                        // fillFractionList divides by getFinalWeight, which is known to be above 0
                        // in this branch.
                        fillFractionList(mm.getMap());
                    } else {
                        formulaError();
                        resultView.setText("");
                        fillFractionList(null);
                    }

                } else {
                    formulaNoError();
                    resultView.setText(null);
                    fractionTitle.setVisibility(View.GONE);
                    fractionLayout.removeAllViews();
                }
            }
        });


        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        // Hide the bottom sheet peek while the soft keyboard takes up the screen
        coordinatorLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            coordinatorLayout.getWindowVisibleDisplayFrame(r);
            // r.bottom is the lowest visible pixel, and the gap from it to the root view's height
            // is taken as keyboard space. Above 15% of the root height, for example more than 300
            // px of 2000, the peek strip is set to 0.
            int heightDiff = coordinatorLayout.getRootView().getHeight() - r.bottom;
            if (heightDiff > 0.15 * coordinatorLayout.getRootView().getHeight()) {
                bottomSheetBehavior.setPeekHeight(0);
            } else {
                bottomSheetBehavior.setPeekHeight(peekHeight);
            }
        });

        return rootView;
    }

    private void initView(View view) {
        fractionLayout = view.findViewById(R.id.fractionLayout);
        resultView = view.findViewById(R.id.result);
        fractionTitle = view.findViewById(R.id.fractionTitle);
        fractionTitle.setVisibility(View.GONE);
        editText = view.findViewById(R.id.editText);
        inputLayout = view.findViewById(R.id.input_layout);
        bottomSheet = view.findViewById(R.id.bottom_sheet);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        arrow = bottomSheet.findViewById(R.id.arrow);
        View peekView = bottomSheet.findViewById(R.id.layout_peek_view);
        // Tapping the peek strip expands the sheet from any state other than expanded, and
        // collapses it when already expanded.
        peekView.setOnClickListener(v -> {
            if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        initBottomSheetBehavior();
        initBottomSheet();
        // Read last, once setup is done, to save the layout-defined peek height before the
        // keyboard listener can change it.
        peekHeight = bottomSheetBehavior.getPeekHeight();
    }

    private void initBottomSheetBehavior() {
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    arrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    arrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // A drag is turned into a full expand, so the sheet snaps open instead of
                    // following the finger. The arrow icon then updates through the STATE_EXPANDED
                    // case.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    private void initBottomSheet() {
        ListView listView = this.bottomSheet.findViewById(R.id.bottom_sheet_recyclerview);
        MassDrawerAdapter adapter = new MassDrawerAdapter(requireActivity(), abbList);

        // sections is a field and outlives the view, while the header lists are filled once in
        // onCreate. The size check keeps a recreated view from appending the same sections a
        // second time.
        if (sections.size() < headerTypeList.size()) {
            for (int i = 0; i < headerTypeList.size(); i++) {
                sections.add(new SimpleSectionedListAdapter.Section(headerPosition.get(i), headerTypeList.get(i)));
            }
        }

        SimpleSectionedListAdapter mSectionedAdapter = new SimpleSectionedListAdapter(
                requireActivity(), adapter, R.layout.gridview_header, R.id.header);
        mSectionedAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));
        listView.setAdapter(mSectionedAdapter);
        listView.setOnItemClickListener(new DrawerItemClickListener());
    }

    private void parseData() {
        // Both lists are cleared first. If a parser throws, the stack trace is printed and any
        // list not yet reassigned keeps its current contents. A failure in the element parser
        // therefore leaves abbList empty.
        abbList.clear();
        listItem.clear();

        try {
            chemicalElementList = new JsonChemicalElementParser(requireActivity()).getChemicalElementList();

            abbList = new JsonAbbreviationParser(requireActivity()).getAbbList();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }


    private void fillBottomList() {
        // The first section always starts at row 0 under the amino-acid title. Each later change
        // of type between neighbouring entries opens a section titled with the group string. For
        // example, types A, A, B, C give headers at rows 0, 2 and 3.
        headerTypeList.add(getString(R.string.amino_acid_title));
        headerPosition.add(0);

        int limit = abbList.size();
        for (int i = 0; i < limit; i++) {
            HashMap<String, String> map = new HashMap<>();
            Abbreviation ab = abbList.get(i);
            map.put(ABB, ab.abbreviation);
            map.put(FORMULA, ab.formula);
            map.put(NAME, ab.name);
            map.put(TYPE, ab.type);
            listItem.add(map);
            if (i > 0 && !ab.type.equals(abbList.get(i - 1).type)) {
                headerTypeList.add(getString(R.string.group));
                headerPosition.add(i);
            }
        }
    }

    private void fillFractionList(Hashtable<ChemicalElement, Integer> map) {
        // Old rows are removed first, so each call replaces the list rather than appending to it.
        // A null or empty map leaves the section blank.
        fractionLayout.removeAllViews();

        if (map == null || map.isEmpty()) {
            return;
        }
        for (Map.Entry<ChemicalElement, Integer> entry : map.entrySet()) {
            View v = requireActivity().getLayoutInflater().inflate(R.layout.fraction_item, fractionLayout, false);
            TextView textView1 = v.findViewById(R.id.symbol);
            textView1.setText(entry.getKey().symbol);

            TextView textView2 = v.findViewById(R.id.result);
            // Mass share of one element: atom count times atomic weight, as a percentage of the
            // total weight. Commas become dots and square brackets are dropped so parseFloat
            // accepts the string; "[98]" becomes 98. Two atoms of weight 1.008 in a total of
            // 18.015 give 2 × 1.008 × 100 / 18.015 ≈ 11.19.
            float percent = entry.getValue() * Float.parseFloat(entry.getKey().atomicWeight.replace(",", ".")
                    .replace("[", "").replace("]", "")) * 100 / mm.getFinalWeight();
            DecimalFormat df2 = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
            // The pattern prints at most two decimals and drops trailing zeros, so 50.0 shows as
            // 50.
            df2.applyPattern("###.##");
            textView2.setText(df2.format(percent));

            fractionLayout.addView(v);
        }
    }

    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String formula = editText.getText().toString();
            // Appends the text of the clicked row's first child view to the end of the formula.
            // The setText call then fires the TextWatcher, which recalculates.
            formula += ((TextView) ((ViewGroup) view).getChildAt(0)).getText();
            editText.setText(formula);
        }
    }

    private void formulaError() {
        // The TextInputLayout shows the message under the field; formulaNoError clears it by
        // passing null.
        inputLayout.setError(getString(R.string.invalid_formula));
    }

    private void formulaNoError() {
        inputLayout.setError(null);
    }
}
