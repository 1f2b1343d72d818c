package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayLoginActivity;

import org.json.JSONObject;

/**
 * Shows the server's message, or the raw response when the request failed.
 */
public class PlayLoginMessageHandler implements JsonCallback {

    public final PlayLoginActivity activity;

    public PlayLoginMessageHandler(PlayLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response  the response body, or the error text
     * @return {@code response}
     */
    @Override
    public String respond(boolean isSuccess, String response) {
        // A body that is not JSON, or one with no "status" key, is only logged by the catch below.
        try {
            if (isSuccess) {
                JSONObject obj;
                obj = new JSONObject(response);
                // A true "status" shows only the "message" field, briefly. A false one shows the
                // whole body for longer.
                if (obj.getBoolean("status")) {
                    // If "message" is missing, getString throws and nothing is shown.
                    Toast.makeText(activity.getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                } else {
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
