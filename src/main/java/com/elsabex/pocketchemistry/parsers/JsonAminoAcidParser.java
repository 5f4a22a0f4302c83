/*
 * Reads the amino acid raw resource into a string, parses it as a JSON object and maps its
 * "Amino_acids" array into AminoAcid records. getAminoAcidList drives the work: it calls
 * getJSONObject and then copies four keys from each element. Unlike the streaming parsers, this
 * one catches IOException itself, printing the stack trace and continuing with a null string.
 */
package com.elsabex.pocketchemistry.parsers;

import android.content.Context;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.AminoAcid;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAminoAcidParser {
    Context context;

    public JsonAminoAcidParser(Context context) {
        this.context = context;
    }

    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = null;
        String json;
        try {
            InputStream is = context.getResources().openRawResource(R.raw.amino_acid);
            // The whole resource is taken in a single read into a buffer sized by available(), and
            // the bytes are then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            json = null;
        }
        // Parse errors are dropped here, and null is returned in their place.
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    public ArrayList<AminoAcid> getAminoAcidList() throws JSONException {
        ArrayList<AminoAcid> aminoAcidArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("Amino_acids");
            // Keys are case-sensitive and mixed in style: "Name", "imageLocation", "Type", "pKa".
            // If any element is missing one of them, the loop ends, keeping the entries read
            // before it.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                AminoAcid aminoAcid = new AminoAcid();
                aminoAcid.name = object.getString("Name");
                aminoAcid.imageLocation = object.getString("imageLocation");
                aminoAcid.type = object.getString("Type");
                aminoAcid.pka = object.getString("pKa");
                aminoAcidArrayList.add(aminoAcid);
            }
        } catch (JSONException ignored) {
        }
        return aminoAcidArrayList;
    }
}
