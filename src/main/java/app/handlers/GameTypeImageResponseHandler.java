/*
 * Loads the three game-type images of gelidesawargametypeactivity. Each entry of the response's
 * "data" array supplies "left", "jodi" and "right" paths, which are stored in gameImageOne to
 * gameImageThree. Each path is prefixed with a fixed base address and loaded with Glide into
 * singleDigitImage, jodiBannerImage and rightDigitImage. Failures show a toast, and the raw
 * message is always returned.
 */
package app.handlers;

import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.alnoro.app.activities.gelidesawargametypeactivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.JsonCallback;

public class GameTypeImageResponseHandler implements JsonCallback {
    public final gelidesawargametypeactivity activity;

    public GameTypeImageResponseHandler(gelidesawargametypeactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean status, String message) {
        try {
            if (status) {
                JSONObject object = new JSONObject(message);
                if (object.getBoolean("status")) {
                    JSONArray array = new JSONObject(message).getJSONArray("data");
                    // Every entry overwrites the three fields and starts three new loads into the
                    // same views. Glide replaces an earlier request on a view, so with several
                    // entries the last entry's images are the ones shown. An empty array loads
                    // nothing and leaves the fields unchanged.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        this.activity.gameImageOne = item.getString("left");
                        this.activity.gameImageTwo = item.getString("jodi");
                        this.activity.gameImageThree = item.getString("right");
                        // Glide.with(activity) ties each load to the activity's lifecycle. The
                        // stored path is joined straight after the base address with no separator
                        // added, so it must begin with its own slash.
                        Glide.with(this.activity)
                                .load("https://backend.example" + this.activity.gameImageOne)
                                .into(this.activity.singleDigitImage);
                        Glide.with(this.activity)
                                .load("https://backend.example" + this.activity.gameImageTwo)
                                .into(this.activity.jodiBannerImage);
                        Glide.with(this.activity)
                                .load("https://backend.example" + this.activity.gameImageThree)
                                .into(this.activity.rightDigitImage);
                    }
                    return message;
                }
                Toast.makeText(this.activity.getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                return message;
            }
            Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return message;
        }
    }
}
