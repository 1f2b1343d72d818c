package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayDrawerActivity;

import org.json.JSONObject;

/**
 * Tells the user when the server reports the account as blocked.
 */
public class PlayDrawerBlockedHandler implements JsonCallback {

    public final PlayDrawerActivity activity;

    public PlayDrawerBlockedHandler(PlayDrawerActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response the response body, or the error text
     * @return {@code response}
     */
    @Override
    public String respond(boolean isSuccess, String response) {
        // A body that is not JSON, or one with no "status" key, is only logged by the catch. The
        // user then sees neither message.
        try {
            if (isSuccess) {
                JSONObject obj = new JSONObject(response);
                // Nothing happens when "status" is true. The blocked message appears only when it
                // is false.
                if (obj.getBoolean("status")) {

                } else {
                    Toast.makeText(activity.getApplicationContext(), "You have been blocked!! Please contact the admin!!", Toast.LENGTH_SHORT).show();
                }
            } else {

                // The request itself failed, so the raw error text is shown instead of the blocked
                // notice.
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
