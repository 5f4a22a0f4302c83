/*
 * Loads every element record from the bundled chemical element JSON and converts each one into a
 * ChemicalElement with 27 string fields. getChemicalElementList calls getJSONObject, which reads
 * the raw resource through a UTF-8 reader in chunks of up to 8192 chars and parses it as an
 * object. getChemicalElementList then walks that object's "Elements" array. Every value is read
 * with getString, so numbers in the file come back in their text form. The JSON keys carry units,
 * such as "melting_point K" or "density g/cm3", that the field names leave out. Read failures
 * propagate as IOException, while JSON errors are caught inside both methods.
 */
package com.elsabex.pocketchemistry.parsers;

import android.content.Context;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.ChemicalElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonChemicalElementParser {
    Context context;

    public JsonChemicalElementParser(Context context) {
        this.context = context;
    }

    public JSONObject getJSONObject() throws JSONException, IOException {
        JSONObject jsonObject = null;
        String json;
        Charset charset = Charset.forName("UTF-8");
        CharsetDecoder decoder = charset.newDecoder();
        decoder.onMalformedInput(CodingErrorAction.REPORT);
        decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
        // try-with-resources closes the reader and then the stream, even when a read throws.
        try (InputStream is = context.getResources().openRawResource(R.raw.chemical_element);
             Reader reader = new InputStreamReader(is, charset)) {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[8192];
            int read;
            // Loops until read returns -1, appending only the characters read in each pass.
            while ((read = reader.read(buffer)) > 0) {
                builder.append(buffer, 0, read);
            }
            json = builder.toString();
        }
        // Malformed text leaves the result null instead of throwing.
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    public ArrayList<ChemicalElement> getChemicalElementList() throws JSONException, IOException {
        ArrayList<ChemicalElement> chemicalElementList = new ArrayList<>();
        try {
            // The array key is capitalised "Elements", while each element's own keys are
            // lower-case and often end in a unit, as in "atomic_radius pm".
            JSONArray jsonArray = getJSONObject().getJSONArray("Elements");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // getString also accepts JSON numbers and converts them to text; for example,
                // 1.008 in the file becomes "1.008".
                ChemicalElement element = new ChemicalElement();
                // If any of the 27 keys is missing from an element, the loop ends there, and only
                // the elements already added are returned.
                element.name = object.getString("name");
                element.symbol = object.getString("symbol");
                element.atomicNumber = object.getString("atomic_number");
                element.atomicWeight = object.getString("atomic_weight");
                element.classification = object.getString("classification");
                element.group = object.getString("group");
                element.period = object.getString("period");
                element.bloc = object.getString("bloc");
                element.atomicRadius = object.getString("atomic_radius pm");
                element.covalentRadius = object.getString("covalent_radius pm");
                element.ionicRadius = object.getString("ionic_radius pm");
                element.atomicVolume = object.getString("atomic_volume cm3/mol");
                // This key uses hyphens and a space, "van-der-waals radius", unlike the underscore
                // style of most other keys.
                element.vanderwaalsRadius = object.getString("van-der-waals radius");
                element.phase = object.getString("phase");
                element.density = object.getString("density g/cm3");
                element.meltingPoint = object.getString("melting_point K");
                element.boilingPoint = object.getString("boiling_point K");
                // Two fields are named differently from their keys: specificHeat reads the heat
                // capacity key, and firstIonizing reads "first_ionizing kJ/mol".
                element.specificHeat = object.getString("heat_capacity J/mol K (J/g K)");
                element.fusionHeat = object.getString("fusion_heat (kJ/mol)");
                element.evaporationHeat = object.getString("evaporation_heat (kJ/mol)");
                element.paulingNegativity = object.getString("pauling_negativity");
                element.firstIonizing = object.getString("first_ionizing kJ/mol");
                element.oxidationStates = object.getString("oxidation_states");
                element.electronicConfiguration = object.getString("electronic_configuration");
                element.latticeStructure = object.getString("lattice_structure");
                element.latticeConstant = object.getString("lattice_constant ang");
                element.thermalConductivity = object.getString("thermal_conductivity (W/m K)");
                chemicalElementList.add(element);
            }
        } catch (JSONException ignored) {
        }
        return chemicalElementList;
    }
}
