/*
 * Checks the periodic table screen, the element search on the toolbar and the JSON element parser.
 * The screen tests open the screen at index 0 and then either tap an element cell or pick a search
 * suggestion. They settle the main looper and read the element detail page that replaces the
 * table. The search test builds its own activity controller so it can send the activity to the
 * background and back before searching. The parser test reads every element straight from the
 * app's data, with no screen.
 */
package com.elsabex.pocketchemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.elsabex.pocketchemistry.fragments.ChemicalElementFragment;
import com.elsabex.pocketchemistry.fragments.PeriodicTableFragment;
import com.elsabex.pocketchemistry.models.ChemicalElement;
import com.elsabex.pocketchemistry.parsers.JsonChemicalElementParser;
import com.elsabex.pocketchemistry.views.ElementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PeriodicTableTest {

    @Test
    public void tappingIronOpensItsDetailsOnItsColour() {
        MainActivity activity = Screens.start();
        Fragment table = Screens.open(activity, 0);
        assertTrue(table instanceof PeriodicTableFragment);
        List<ElementView> cells = Screens.cells(table);
        // One cell per element.
        assertEquals(118, cells.size());

        ElementView iron = null;
        // Atomic numbers are compared as strings; without a "26" cell, iron stays null and the
        // next line throws.
        for (ElementView cell : cells) {
            if (cell.getAtomicNumber().equals("26")) iron = cell;
        }
        assertEquals("Fe", ((TextView) iron.findViewById(R.id.symbol)).getText().toString());
        // The click only queues the navigation; idling runs it before the current fragment is
        // read.
        iron.performClick();
        Screens.idle();

        Fragment detail = Screens.current(activity);
        assertTrue(detail instanceof ChemicalElementFragment);
        assertEquals("Iron", Screens.text(detail.requireView(), R.id.element_name));
        assertEquals("(Fe)", Screens.text(detail.requireView(), R.id.element_symbol));
        assertEquals("26", Screens.text(detail.requireView(), R.id.atomicNumber));
        assertEquals("55.845", Screens.text(detail.requireView(), R.id.atomicWeight));
        assertEquals("Transition metal", Screens.text(detail.requireView(), R.id.classification));
        assertEquals("1811", Screens.text(detail.requireView(), R.id.melting_point));
        assertEquals("[Ar] 3d6 4s2", Screens.text(detail.requireView(), R.id.electron_configuration));
        int transition = ContextCompat.getColor(activity, R.color.transition_metal);
        // The background must be a ColorDrawable for the cast, and its colour must equal the
        // transition metal colour resource, matching the classification shown above.
        assertEquals(transition, ((ColorDrawable) Screens.find(detail, R.id.rl).getBackground()).getColor());
        // Leaving the table takes its search box off the toolbar.
        assertNull(activity.findViewById(R.id.toolbar_autocompletetextView));
    }

    @Test
    public void searchSuggestsByNameOrSymbolAndOpensThePick() throws InterruptedException {
        // Built directly rather than through Screens.start, so the controller can drive the
        // lifecycle.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        Screens.open(activity, 0);
        // The search box is still on the toolbar after the app comes back from the background.
        controller.pause().stop().restart().start().resume();
        Screens.idle();
        AutoCompleteTextView search = activity.findViewById(R.id.toolbar_autocompletetextView);
        // Focus lets the box show its drop-down once suggestions arrive.
        search.requestFocus();

        // "fe" matches Iron by its symbol and Fermium by its name.
        assertEquals("[Iron, Fermium]", type(search, "fe"));
        assertEquals("[Sodium]", type(search, "so"));
        // The drop-down is shown and laid out as on screen, then its first row is tapped.
        search.showDropDown();
        ListPopupWindow popup = Shadows.shadowOf(activity.getApplication()).getLatestListPopupWindow();
        // The popup's list is measured and laid out by hand, since performItemClick needs the row
        // at position 0 to exist as a child view.
        popup.getListView().measure(0, 0);
        popup.getListView().layout(0, 0, 1080, 400);
        // performItemClick returns true when a click listener handled the row.
        assertTrue(popup.performItemClick(0));
        Screens.idle();

        Fragment detail = Screens.current(activity);
        assertTrue(detail instanceof ChemicalElementFragment);
        assertEquals("Sodium", Screens.text(detail.requireView(), R.id.element_name));
        assertEquals("(Na)", Screens.text(detail.requireView(), R.id.element_symbol));
    }

    /** Types text and returns the suggested names once the filter, which runs on its own thread, has published them. */
    private static String type(AutoCompleteTextView search, String text) throws InterruptedException {
        search.setText(text);
        List<String> names = new ArrayList<>();
        // Up to 300 rounds with a sleep of about 10 ms each bound the wait near three seconds.
        for (int i = 0; i < 300; i++) {
            Screens.idle();
            ListAdapter adapter = search.getAdapter();
            // Names are rebuilt each round, so a list left from an earlier query does not carry
            // over.
            names.clear();
            for (int j = 0; j < adapter.getCount(); j++) names.add(((ChemicalElement) adapter.getItem(j)).name);
            boolean published = !names.isEmpty();
            // A round counts as published only when every suggested name starts with the first
            // letter of the typed text, so the text must not be empty or substring throws.
            for (String name : names) published &= name.toLowerCase().startsWith(text.substring(0, 1));
            // Fewer than 118 names rules out the full, unfiltered list; if no round qualifies, the
            // names from the last round are returned.
            if (published && names.size() < 118) break;
            Thread.sleep(10);
        }
        return names.toString();
    }

    @Test
    public void parserReadsAll118ElementsWithEveryFieldAndAWeightTheCalculatorsParse() throws Exception {
        ArrayList<ChemicalElement> elements = new JsonChemicalElementParser(RuntimeEnvironment.getApplication()).getChemicalElementList();
        assertEquals(118, elements.size());
        for (int i = 0; i < elements.size(); i++) {
            ChemicalElement element = elements.get(i);
            // Position i holds atomic number i + 1, so the list is in atomic number order with no
            // gap or duplicate.
            assertEquals(String.valueOf(i + 1), element.atomicNumber);
            // getFields lists public fields only; each is cast to String, so a public field of
            // another type would throw ClassCastException.
            for (Field field : ChemicalElement.class.getFields()) {
                String value = (String) field.get(element);
                assertFalse(element.symbol + " " + field.getName(), value == null || value.trim().isEmpty());
            }
            // MassCalculatorFragment's parse of the weight.
            Float.parseFloat(element.atomicWeight.replace(",", ".").replace("[", "").replace("]", ""));
        }
    }
}
