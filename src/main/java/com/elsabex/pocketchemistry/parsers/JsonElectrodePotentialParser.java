/*
 * Reads the electrode_potential raw resource into memory, parses it as JSON and maps each entry of
 * its "Electrodes" array to an ElectrodePotential with oxidant, reductant and potential strings.
 * All the work happens in getPotential. It rereads the resource on every call and reports failures
 * with an empty or shortened list rather than an exception.
 */
package com.elsabex.pocketchemistry.parsers;

import android.content.Context;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.ElectrodePotential;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonElectrodePotentialParser {

    private final Context context;

    public JsonElectrodePotentialParser(Context context) {
        this.context = context;
    }

    public ArrayList<ElectrodePotential> getPotential() {
        ArrayList<ElectrodePotential> electrodePotentialList = new ArrayList<>();
        String json = null;
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.electrode_potential);
            // The buffer size comes from available(), and a single read fills it before the bytes
            // are decoded as UTF-8.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            // A read failure is only printed, so json stays null when parsing starts.
            e.printStackTrace();
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            // Text that does not parse as a JSON object gives an empty list.
            return electrodePotentialList;
        }
        // A JSONException partway through keeps the earlier entries, so a fourth entry missing
        // "Potential" gives a list of three.
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("Electrodes");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                ElectrodePotential electrodePotential = new ElectrodePotential();
                electrodePotential.oxidant = object.getString("Oxidant");
                electrodePotential.reductant = object.getString("Reductant");
                electrodePotential.potential = object.getString("Potential");
                electrodePotentialList.add(electrodePotential);
            }
        } catch (JSONException ignored) {
        }
        return electrodePotentialList;
    }
}
