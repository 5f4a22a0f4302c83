/*
 * Builds the carbohydrate list from the bundled carbohydrate JSON object, whose "oses" array holds
 * one object per sugar. getCarbohydrateList calls getJSONObject, which streams the raw resource
 * through a UTF-8 reader in chunks of up to 8192 chars and parses the text. getCarbohydrateList
 * then copies six lower-case string keys from each element into a Carbohydrate. Read failures
 * surface as IOException, while JSON errors are caught and never reach the caller.
 */
package com.elsabex.pocketchemistry.parsers;

import android.content.Context;

import androidx.annotation.Nullable;

import com.elsabex.pocketchemistry.R;
import com.elsabex.pocketchemistry.models.Carbohydrate;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCarbohydrateParser {
    private final Context context;

    public JsonCarbohydrateParser(Context context) {
        this.context = context;
    }

    @Nullable
    JSONObject getJSONObject() throws IOException {
        JSONObject jsonObject = null;
        String json;
        Charset charset = Charset.forName("UTF-8");

        // Both resources close in reverse order when the block exits, whether or not reading
        // succeeds.
        try (InputStream is = context.getResources().openRawResource(R.raw.carbohydrate);
             Reader reader = new InputStreamReader(is, charset)) {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[8192];
            int read;
            // Appends only the count actually read; for example, a 5000-char file needs one full
            // pass and one more call, which returns -1 and ends the loop.
            while ((read = reader.read(buffer)) > 0) {
                builder.append(buffer, 0, read);
            }
            json = builder.toString();
        }
        // Malformed text returns null rather than throwing.
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }

    public ArrayList<Carbohydrate> getCarbohydrateList() throws IOException {
        ArrayList<Carbohydrate> carbohydrateArrayList = new ArrayList<>();
        try {
            // Two keys differ in form from their fields: "cyclic_name" and "cyclic_image" fill
            // cyclicName and cyclicImage.
            JSONArray array = getJSONObject().getJSONArray("oses");
            // The first element missing any of the six keys ends the loop through the caught
            // exception, so only the carbohydrates before it are returned.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                Carbohydrate carbohydrate = new Carbohydrate();
                carbohydrate.name = jsonObject.getString("name");
                carbohydrate.type = jsonObject.getString("type");
                carbohydrate.fischer = jsonObject.getString("fischer");
                carbohydrate.cyclicName = jsonObject.getString("cyclic_name");
                carbohydrate.haworth = jsonObject.getString("haworth");
                carbohydrate.cyclicImage = jsonObject.getString("cyclic_image");
                carbohydrateArrayList.add(carbohydrate);
            }
        } catch (JSONException ignored) {
        }
        return carbohydrateArrayList;
    }
}
