/*
 * Loads the bundled abbreviation JSON, which is a top-level array, and turns each element into an
 * Abbreviation. getAbbList calls getJSONArray, which reads the whole raw resource as UTF-8 text
 * and parses it. getAbbList then copies four string keys from each object. I/O errors reach the
 * caller as IOException, while JSON errors are caught inside both methods.
 */
package com.elsabex.pocketchemistry.parsers;

import android.content.Context;

import androidx.annotation.Nullable;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.Abbreviation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAbbreviationParser {
    private final Context context;

    public JsonAbbreviationParser(Context context) {
        this.context = context;
    }

    @Nullable
    JSONArray getJSONArray() throws IOException {
        JSONArray jsonObject = null;
        String json;
        Charset charset = Charset.forName("UTF-8");

        // try-with-resources closes the reader and the stream even when a read fails; the
        // IOException then passes to the caller.
        try (InputStream is = context.getResources().openRawResource(R.raw.abbreviation);
             Reader reader = new InputStreamReader(is, charset)) {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[8192];
            int read;
            // read returns -1 at the end of the stream, so the loop ends there. Only the
            // characters actually read are appended; for example, a 10000-char file arrives as
            // chunks of 8192 and 1808.
            while ((read = reader.read(buffer)) > 0) {
                builder.append(buffer, 0, read);
            }
            json = builder.toString();
        }
        // Malformed text makes this method return null instead of throwing.
        try {
            jsonObject = new JSONArray(json);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    public ArrayList<Abbreviation> getAbbList() throws IOException {
        ArrayList<Abbreviation> abbreviationArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = getJSONArray();
            // Keys are case-sensitive ("Abbreviation", "Formula", "Name", "Type"). A JSONException
            // on any element ends the loop, and the objects added before it stay in the returned
            // list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Abbreviation abbreviation = new Abbreviation();
                abbreviation.abbreviation = object.getString("Abbreviation");
                abbreviation.formula = object.getString("Formula");
                abbreviation.name = object.getString("Name");
                abbreviation.type = object.getString("Type");
                abbreviationArrayList.add(abbreviation);
            }
        } catch (JSONException ignored) {
        }
        return abbreviationArrayList;
    }
}
