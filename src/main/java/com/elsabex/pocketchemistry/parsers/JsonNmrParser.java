/*
 * Reads the nmr raw resource as UTF-8 JSON and exposes each of several top-level arrays as a list
 * of NMR objects. Every public getter calls getJSONObject itself, so each call rereads and
 * reparses the whole resource, and the only state kept is the Context. The arrays methyl,
 * methylene, methyne, other and c_nmr share one layout of value and imageLocation. Multiplicity,
 * constants and solvents each fill a different set of NMR fields and leave the others unassigned.
 * A JSONException inside any getter ends that list early without reporting an error.
 */
package com.elsabex.pocketchemistry.parsers;

import android.content.Context;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.NMR;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonNmrParser {

    private final Context context;

    public JsonNmrParser(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the text is not a JSON object. If reading fails, json stays null and
     * requireNonNull throws NullPointerException instead.
     */
    private JSONObject getJSONObject() {
        String json = null;
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.nmr);
            // Sizes the buffer from available() and fills it with a single read call.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(Objects.requireNonNull(json));
        } catch (JSONException e) {
            return null;
        }
        return jsonObject;
    }

    /**
     * Each entry needs "value" and "imageLocation". The first entry missing either ends the list
     * there, so three good entries before a bad fourth give a list of three.
     */
    public ArrayList<NMR> getMethylList() {
        ArrayList<NMR> nmrArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("methyl");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject iterObj = jsonArray.getJSONObject(i);
                NMR nmr = new NMR();
                nmr.value = iterObj.getString("value");
                nmr.imageLocation = iterObj.getString("imageLocation");
                nmrArrayList.add(nmr);
            }
        } catch (JSONException ignored) {
        }
        return nmrArrayList;
    }

    /**
     * Same layout as the methyl list, read from the "methylene" array.
     */
    public ArrayList<NMR> getMethyleneList() {
        ArrayList<NMR> nmrArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("methylene");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject iterObj = jsonArray.getJSONObject(i);
                NMR nmr = new NMR();
                nmr.value = iterObj.getString("value");
                nmr.imageLocation = iterObj.getString("imageLocation");
                nmrArrayList.add(nmr);
            }
        } catch (JSONException ignored) {
        }
        return nmrArrayList;
    }

    /**
     * Same value and imageLocation layout, read from the "methyne" array.
     */
    public ArrayList<NMR> getMethyneList() {
        ArrayList<NMR> nmrArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("methyne");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject iterObj = jsonArray.getJSONObject(i);
                NMR nmr = new NMR();
                nmr.value = iterObj.getString("value");
                nmr.imageLocation = iterObj.getString("imageLocation");
                nmrArrayList.add(nmr);
            }
        } catch (JSONException ignored) {
        }
        return nmrArrayList;
    }

    /**
     * Same value and imageLocation layout, read from the "other" array.
     */
    public ArrayList<NMR> getOtherList() {
        ArrayList<NMR> nmrArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("other");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject iterObj = jsonArray.getJSONObject(i);
                NMR nmr = new NMR();
                nmr.value = iterObj.getString("value");
                nmr.imageLocation = iterObj.getString("imageLocation");
                nmrArrayList.add(nmr);
            }
        } catch (JSONException ignored) {
        }
        return nmrArrayList;
    }

    /**
     * Same value and imageLocation layout, read from the "c_nmr" array.
     */
    public ArrayList<NMR> getCNMRList() {
        ArrayList<NMR> nmrArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("c_nmr");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject iterObj = jsonArray.getJSONObject(i);
                NMR nmr = new NMR();
                nmr.value = iterObj.getString("value");
                nmr.imageLocation = iterObj.getString("imageLocation");
                nmrArrayList.add(nmr);
            }
        } catch (JSONException ignored) {
        }
        return nmrArrayList;
    }

    /**
     * Entries here fill structure, multiplet and multipletName, and the JSON key for multipletName
     * is "name". The value and imageLocation fields are not assigned here.
     */
    public ArrayList<NMR> getMultipletList() {
        ArrayList<NMR> nmrArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("multiplicity");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject iterObj = jsonArray.getJSONObject(i);
                NMR nmr = new NMR();
                nmr.structure = iterObj.getString("structure");
                nmr.multiplet = iterObj.getString("multiplet");
                nmr.multipletName = iterObj.getString("name");
                nmrArrayList.add(nmr);
            }
        } catch (JSONException ignored) {
        }
        return nmrArrayList;
    }

    /**
     * Maps each entry's "type", "constant" and "typical" keys onto the fields of the same names. A
     * missing key stops the list at that entry.
     */
    public ArrayList<NMR> getConstantList() {
        ArrayList<NMR> nmrArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("constants");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject iterObj = jsonArray.getJSONObject(i);
                NMR nmr = new NMR();
                nmr.type = iterObj.getString("type");
                nmr.constant = iterObj.getString("constant");
                nmr.typical = iterObj.getString("typical");
                nmrArrayList.add(nmr);
            }
        } catch (JSONException ignored) {
        }
        return nmrArrayList;
    }

    /**
     * The solvent keys are capitalised and contain spaces, unlike the other arrays: "Name", "H
     * shift" and "C shift" fill solventName, solventHValue and solventCValue. A lookup with
     * different spelling throws and truncates the list.
     */
    public ArrayList<NMR> getSolventList() {
        ArrayList<NMR> nmrArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("solvents");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject iterObj = jsonArray.getJSONObject(i);
                NMR nmr = new NMR();
                nmr.solventName = iterObj.getString("Name");
                nmr.solventHValue = iterObj.getString("H shift");
                nmr.solventCValue = iterObj.getString("C shift");
                nmrArrayList.add(nmr);
            }
        } catch (JSONException ignored) {
        }
        return nmrArrayList;
    }

}
