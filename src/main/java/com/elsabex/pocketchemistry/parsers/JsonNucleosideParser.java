/*
 * Reads the nucleoside raw resource as UTF-8 JSON and turns its "Nucleosides" array into
 * Nucleoside models with name, image location and type. getList calls the public getJSONObject
 * each time, so the resource is reread and reparsed on every call, and callers may also fetch the
 * raw JSON object directly.
 */
package com.elsabex.pocketchemistry.parsers;

import android.content.Context;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.Nucleoside;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonNucleosideParser {

    private final Context context;

    public JsonNucleosideParser(Context context) {
        this.context = context;
    }

    /**
     * Parse errors are caught inside and become a null result, and read errors are printed and
     * leave json null, so parsing never throws the declared JSONException out of this method.
     */
    public JSONObject getJSONObject() throws JSONException {
        String json = null;
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.nucleoside);
            // One read fills a buffer sized by available().
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    /**
     * Keys are case-sensitive: "Name" and "Type" are capitalised while "imageLocation" is not. A
     * JSONException on any entry returns only the entries built before it.
     */
    public ArrayList<Nucleoside> getList() throws JSONException {
        ArrayList<Nucleoside> nucleosideArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("Nucleosides");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Nucleoside nucleoside = new Nucleoside();
                nucleoside.name = object.getString("Name");
                nucleoside.imageLocation = object.getString("imageLocation");
                nucleoside.type = object.getString("Type");
                nucleosideArrayList.add(nucleoside);
            }
        } catch (JSONException ignored) {
        }
        return nucleosideArrayList;
    }
}
