/*
 * Reads the pka raw resource as UTF-8 JSON and exposes five top-level arrays, Inorganics,
 * Organics, Compounds, Alcohols and Nitrogens, as lists of Acid models. Each getter calls the
 * private getJSONObject, so every call rereads and reparses the resource and no parsed data is
 * kept between calls. Inorganics fills only name and pKa, while the other four also require an
 * image location. Values are read with getString, which converts numbers to text, so a numeric pKa
 * of 4.76 arrives as "4.76".
 */
package com.elsabex.pocketchemistry.parsers;

import android.content.Context;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.Acid;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPkaParser {
    private final Context context;

    public JsonPkaParser(Context context) {
        this.context = context;
    }

    /**
     * Returns null for text that is not a JSON object. A failed read leaves json null, and
     * requireNonNull then throws NullPointerException.
     */
    private JSONObject getJSONObject() {
        String json = null;
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.pka);
            // Sizes the buffer by available() and fills it in one read.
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
     * Only "Name" and "pKa" are read here, and imageLocation is not assigned for inorganic
     * entries. A missing key stops the list at that entry.
     */
    public ArrayList<Acid> getInorganicList() {
        ArrayList<Acid> acidArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("Inorganics");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Acid acid = new Acid();
                acid.name = object.getString("Name");
                acid.pka = object.getString("pKa");
                acidArrayList.add(acid);
            }
        } catch (JSONException ignored) {
        }
        return acidArrayList;
    }

    /**
     * Every entry must also carry "imageLocation". If the fifth entry lacks it, getString throws
     * and the list returns with the first four.
     */
    public ArrayList<Acid> getOrganicList() {
        ArrayList<Acid> acidArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("Organics");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Acid acid = new Acid();
                acid.name = object.getString("Name");
                acid.pka = object.getString("pKa");
                acid.imageLocation = object.getString("imageLocation");
                acidArrayList.add(acid);
            }
        } catch (JSONException ignored) {
        }
        return acidArrayList;
    }


    /**
     * Same three keys as the organic list, read from the "Compounds" array.
     */
    public ArrayList<Acid> getCompoundList() {
        ArrayList<Acid> acidArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("Compounds");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Acid acid = new Acid();
                acid.name = object.getString("Name");
                acid.pka = object.getString("pKa");
                acid.imageLocation = object.getString("imageLocation");
                acidArrayList.add(acid);
            }
        } catch (JSONException ignored) {
        }
        return acidArrayList;
    }

    /**
     * Same name, pKa and imageLocation layout, read from the "Alcohols" array.
     */
    public ArrayList<Acid> getAlcoholList() {
        ArrayList<Acid> acidArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("Alcohols");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Acid acid = new Acid();
                acid.name = object.getString("Name");
                acid.pka = object.getString("pKa");
                acid.imageLocation = object.getString("imageLocation");
                acidArrayList.add(acid);
            }
        } catch (JSONException ignored) {
        }
        return acidArrayList;
    }

    /**
     * Same layout, read from the "Nitrogens" array. A missing key likewise truncates the list at
     * that entry.
     */
    public ArrayList<Acid> getNitrogenList() {
        ArrayList<Acid> acidArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("Nitrogens");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Acid acid = new Acid();
                acid.name = object.getString("Name");
                acid.pka = object.getString("pKa");
                acid.imageLocation = object.getString("imageLocation");
                acidArrayList.add(acid);
            }
        } catch (JSONException ignored) {
        }
        return acidArrayList;
    }

}
