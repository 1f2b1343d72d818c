package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayLoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the mobile number from the server response.
 */
public class PlayLoginMobileHandler implements JsonCallback {

    public final PlayLoginActivity activity;

    public PlayLoginMobileHandler(PlayLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response  the response body, or the error text
     * @return {@code response}
     */
    @Override
    public String respond(boolean isSuccess, String response) {
        // Malformed JSON, or a missing "status", "data" or "mobile" key, is caught below and only
        // logged, with no toast.
        try {
            if (isSuccess) {
                JSONObject obj;
                obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    JSONObject root = new JSONObject(response);
                    JSONArray dataArray = root.getJSONArray("data");
                    // Each entry overwrites callNumber, so the last entry wins. An empty array
                    // leaves it unchanged.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObj = dataArray.getJSONObject(i);
                        activity.callNumber = dataObj.getString("mobile");
                    }
                } else {
                    // A false "status" shows the whole raw body rather than a message field.
                    Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
