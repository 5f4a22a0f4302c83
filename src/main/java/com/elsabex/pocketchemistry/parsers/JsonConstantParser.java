/*
 * Loads the constant raw resource as UTF-8 text, parses it into a JSON object and turns its
 * "Constants" array into Constant models holding name and value strings. getConstantList drives
 * the flow by calling getJSONObject on every call, so each call rereads and reparses the resource.
 */
package com.elsabex.pocketchemistry.parsers;

import android.content.Context;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConstantParser {
    private final Context context;

    public JsonConstantParser(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the text is not a valid JSON object, but read errors still propagate to
     * the caller as IOException.
     */
    JSONObject getJSONObject() throws IOException {
        String json;
        Charset utf8 = Charset.forName("UTF-8");

        // Try-with-resources closes both the reader and the underlying resource stream, even when
        // a read throws.
        try (InputStream resourceIn = context.getResources().openRawResource(R.raw.constant); InputStreamReader inputReader = new InputStreamReader(resourceIn, utf8)) {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[8192];
            int len;
            // read returns -1 at end of stream, which ends the loop; until then, chunks of up to
            // 8192 chars are appended in order.
            while ((len = inputReader.read(buffer)) > 0) {
                builder.append(buffer, 0, len);
            }
            json = builder.toString();
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    public ArrayList<Constant> getConstantList() throws IOException {
        ArrayList<Constant> constantList = new ArrayList<>();
        // Any JSONException ends the loop and returns the entries built so far, so if the third
        // entry lacks "Value", the list holds two constants.
        try {
            JSONArray jsonArray = getJSONObject().getJSONArray("Constants");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Constant constant = new Constant();
                constant.name = object.getString("Name");
                constant.value = object.getString("Value");
                constantList.add(constant);
            }
        } catch (JSONException ignored) {
        }
        return constantList;
    }

}
