/*
 * Loads the four game-type images. On a true "status" it reads the relative paths "single",
 * "triple_panna", "single_panna" and "double_panna" from each element of "data" and stores them on
 * the NewGametype activity. Glide then loads each path, prefixed with the admin host, into its
 * ImageView. Any other outcome toasts the raw response.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.bumptech.glide.Glide;
import com.alnoro.app.activities.NewGametype;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewGametypeImagesCallback implements JsonCallback {

    public final NewGametype gametype;

    public NewGametypeImagesCallback(NewGametype gametype) {
        this.gametype = gametype;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject obj1 = new JSONObject(response);
                if (obj1.getBoolean("status")) {
                    JSONObject obj2 = new JSONObject(response);
                    JSONArray array = obj2.getJSONArray("data");

                    // Each element overwrites the same four paths and reloads the same four views,
                    // so with several elements the last one wins, and an empty array loads
                    // nothing.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        gametype.singleDigitImagePath = obj.getString("single");
                        gametype.triplePannaImagePath = obj.getString("triple_panna");
                        gametype.singlePannaImagePath = obj.getString("single_panna");
                        gametype.doublePannaImagePath = obj.getString("double_panna");

                        // Glide.with on the activity ties each load to that activity's lifecycle,
                        // so pending loads stop when it is destroyed.
                        Glide.with(gametype).load("https://admin.example"+gametype.singleDigitImagePath).into(gametype.newsingleDigitImage);
                        Glide.with(gametype).load("https://admin.example"+gametype.triplePannaImagePath).into(gametype.jodiImage);
                        Glide.with(gametype).load("https://admin.example"+gametype.singlePannaImagePath).into(gametype.singlePannaImage);
                        Glide.with(gametype).load("https://admin.example"+gametype.doublePannaImagePath).into(gametype.doublePannaImage);
                    }

                    return response;
                }
                Toast.makeText(gametype.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(gametype.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
