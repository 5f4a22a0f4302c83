/*
 * Reads the organic_function raw resource as UTF-8 JSON and maps its "Functions" array to
 * OrganicFunction models carrying name, image location and type. getOrganicFunctionList calls the
 * private getJSONObject on each call, so the whole resource is reread and reparsed every time, and
 * no parsed data is kept between calls.
 */
package com.elsabex.pocketchemistry.parsers;

import android.content.Context;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.OrganicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonOrganicFunctionParser {

    private final Context context;

    public JsonOrganicFunctionParser(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the text is not valid JSON. If reading fails, json stays null and
     * requireNonNull throws NullPointerException.
     */
    private JSONObject getJSONObject() {
        String json = null;
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.organic_function);
            // The buffer size comes from available(), and one read call fills it.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(Objects.requireNonNull(json));
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }


    /**
     * Each entry needs "Name", "imageLocation" and "Type". A JSONException stops the loop and
     * returns what was built, so the list holds two functions if the third entry lacks "Type".
     */
    public ArrayList<OrganicFunction> getOrganicFunctionList() {
        ArrayList<OrganicFunction> organicFunctionList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("Functions");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                OrganicFunction organicFunction = new OrganicFunction();
                organicFunction.name = object.getString("Name");
                organicFunction.imageLocation = object.getString("imageLocation");
                organicFunction.type = object.getString("Type");
                organicFunctionList.add(organicFunction);
            }
        } catch (JSONException ignored) {
        }
        return organicFunctionList;
    }

}
