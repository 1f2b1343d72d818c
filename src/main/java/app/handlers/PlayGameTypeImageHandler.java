/*
 * Reads seven image paths from each entry of the reply's "data" array into the activity's path
 * fields. Glide then loads each path, joined to a fixed server prefix, into its matching banner
 * view. A false "status" or a failed request shows the raw response in a toast, and parse or key
 * errors are caught and printed. After the call, the path fields stay set on the activity and hold
 * the last entry's values.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.bumptech.glide.Glide;
import com.alnoro.app.activities.PlayGameTypeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the banner image of each game type from the paths in the server response.
 */
public class PlayGameTypeImageHandler implements JsonCallback {

    public final PlayGameTypeActivity activity;

    public PlayGameTypeImageHandler(PlayGameTypeActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response  the response body, or the error text
     * @return {@code response}
     */
    @Override
    public String respond(boolean isSuccess, String response) {
        try {
            if (isSuccess) {
                JSONObject obj;
                obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    JSONObject root = new JSONObject(response);
                    JSONArray dataArray = root.getJSONArray("data");
                    // With several entries, each one starts seven new loads into the same banners.
                    // Glide drops a view's earlier request when a new one targets it, so the last
                    // entry's images are the ones that end up shown. An empty array loads nothing.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataobj = dataArray.getJSONObject(i);
                        // All seven paths are read before any load starts. A missing key therefore
                        // leaves every banner as it was, though the image paths read before
                        // it are already replaced.
                        activity.singleDigitImagePath = dataobj.getString("single");
                        activity.jodiImagePath = dataobj.getString("jodi");
                        activity.singlePannaImagePath = dataobj.getString("single_panna");
                        activity.doublePannaImagePath = dataobj.getString("double_panna");
                        activity.triplePannaImagePath = dataobj.getString("triple_panna");
                        activity.halfSangamImagePath = dataobj.getString("half_sangam");
                        activity.fullSangamImagePath = dataobj.getString("full_sangam");

                        Glide.with(activity)
                                .load("https://server.example" + activity.singleDigitImagePath)
                                .into(activity.singleDigitBanner);

                        Glide.with(activity)
                                .load("https://server.example" + activity.jodiImagePath)
                                .into(activity.jodiBanner);

                        Glide.with(activity)
                                .load("https://server.example" + activity.singlePannaImagePath)
                                .into(activity.singlePannaBanner);

                        Glide.with(activity)
                                .load("https://server.example" + activity.doublePannaImagePath)
                                .into(activity.doublePannaBanner);

                        Glide.with(activity)
                                .load("https://server.example" + activity.triplePannaImagePath)
                                .into(activity.triplePannaBanner);

                        Glide.with(activity)
                                .load("https://server.example" + activity.halfSangamImagePath)
                                .into(activity.halfSangamBanner);

                        Glide.with(activity)
                                .load("https://server.example" + activity.fullSangamImagePath)
                                .into(activity.fullSangamBanner);
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A missing key in a later entry ends up here, but the loads already started for
            // earlier entries go on.
            e.printStackTrace();
        }
        return response;
    }
}
