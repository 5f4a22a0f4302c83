/*
 * Backs an autocomplete-style list of chemical elements, showing each one as "name(symbol)" and
 * narrowing the list by a typed prefix. It keeps two copies of the input: chemicalElementsAll
 * always holds the full set, while chemicalElements is the visible subset that getCount, getItem
 * and getView read. The Filter from getFilter scans the full copy in performFiltering.
 * publishResults then rewrites the visible copy and notifies the view.
 */
package com.elsabex.pocketchemistry.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.ChemicalElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChemicalElementAdapter extends ArrayAdapter<ChemicalElement> {

    private final Context context;
    private final int layoutResourceId;
    private final List<ChemicalElement> chemicalElements;
    private final List<ChemicalElement> chemicalElementsAll;

    public ChemicalElementAdapter(Context context, int resource, List<ChemicalElement> chemicalElements) {
        // The superclass receives the caller's list, but the overridden count and item methods
        // read the private copies. The caller's list therefore does not drive what is shown.
        super(context, resource, chemicalElements);
        this.context = context;
        this.layoutResourceId = resource;
        this.chemicalElements = new ArrayList<>(chemicalElements);
        this.chemicalElementsAll = new ArrayList<>(chemicalElements);
    }

    @Override
    public int getCount(){return chemicalElements.size();}

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        try {

            if (convertView == null) {
                // The context must be an Activity. If it isn't, the cast throws and the exception
                // is caught below. The view then stays null when there was no recycled row, and
                // requireNonNull throws.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                view = inflater.inflate(layoutResourceId, parent, false);
            } else {
                view = convertView;
            }

            ChemicalElement chemicalElement = getItem(position);
            TextView name = view.findViewById(R.id.textView);
            StringBuilder sb = new StringBuilder();
            // For example, an element named "Iron" with symbol "Fe" renders as "Iron(Fe)", with no
            // space before the parenthesis.
            if (chemicalElement != null) {
                sb.append(chemicalElement.name);
                sb.append("(");
                sb.append(chemicalElement.symbol);
                sb.append(")");
            }
            name.setText(sb);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return Objects.requireNonNull(view);
    }

    @Override
    public ChemicalElement getItem(int position) {
        return chemicalElements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                ChemicalElement chemicalElement = (ChemicalElement) resultValue;
                return chemicalElement.name;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<ChemicalElement> listToReturn = new ArrayList<>();
                // A null constraint leaves the results with null values and a count of 0.
                // publishResults treats that case as a reset to the full list.
                if (constraint != null) {
                    for (ChemicalElement chemicalElement : chemicalElementsAll) {
                        // Both sides are lowercased, and digits are removed from the symbol before
                        // comparing. Typing "c" keeps both "Carbon"/"C" and "Calcium"/"Ca". Typing
                        // "fe" keeps "Iron"/"Fe" through its symbol alone.
                        if (chemicalElement.name.toLowerCase().startsWith(constraint.toString().toLowerCase()) || chemicalElement.symbol.toLowerCase().replaceAll("\\d","").startsWith(constraint.toString().toLowerCase()) ) {
                            listToReturn.add(chemicalElement);
                        }
                    }
                    filterResults.values = listToReturn;
                    filterResults.count = listToReturn.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The visible list is emptied first. A non-null constraint that matches nothing
                // therefore leaves it empty.
                chemicalElements.clear();
                if (results != null && results.count > 0) {
                    List<?> listToGetValuesFrom = (List<?>) results.values;
                    for (Object elementObject : listToGetValuesFrom) {
                        // FilterResults.values is untyped, so entries are copied one at a time
                        // behind a type check.
                        if (elementObject instanceof ChemicalElement)
                            chemicalElements.add((ChemicalElement) elementObject);
                    }
                    notifyDataSetChanged();
                } else if (constraint == null) {
                    // no filter, add entire original list back in
                    chemicalElements.addAll(chemicalElementsAll);
                    // When the full list is restored, the adapter sends an invalidation rather
                    // than a change notice.
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
