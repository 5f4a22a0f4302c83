package com.elsabex.pocketchemistry.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.utils.PeriodicTableUtils;

/**
 * One cell of the periodic table: atomic number, symbol and name, on the colour of the element's
 * subcategory. The values come from the attributes of the layout that places the cell.
 */
public class ElementView extends LinearLayout {
    private final String atomicNumber;
    private final String subcategory;

    public ElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.element_view, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ElementView);
        atomicNumber = a.getString(R.styleable.ElementView_atomicNumber);
        subcategory = a.getString(R.styleable.ElementView_subcategory);
        ((TextView) findViewById(R.id.number)).setText(atomicNumber);
        ((TextView) findViewById(R.id.symbol)).setText(a.getString(R.styleable.ElementView_symbol));
        ((TextView) findViewById(R.id.name)).setText(a.getString(R.styleable.ElementView_elementName));
        a.recycle();

        setBackgroundColor(PeriodicTableUtils.getElementColor(context, subcategory));
    }

    public String getAtomicNumber() {
        return atomicNumber;
    }

    public String getSubcategory() {
        return subcategory;
    }
}
