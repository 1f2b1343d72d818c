/*
 * Reads "mob_opt" from each entry of the reply's "data" array into the drawer's callWhatsappText
 * view and the activity's callNumber field, so the shown text and the stored number stay in step.
 * A false "status" or a failed request shows the raw response in a toast. Parse errors are only
 * printed.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayDrawerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the call number from the server response in the drawer.
 */
public class PlayDrawerMobileOptHandler implements JsonCallback {

    public final PlayDrawerActivity activity;

    public PlayDrawerMobileOptHandler(PlayDrawerActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response the response body, or the error text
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
                    // Each entry overwrites both values, so the last entry wins, and an empty
                    // array changes neither.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataobj = dataArray.getJSONObject(i);
                        // getString runs before setText, so a missing "mob_opt" throws before the
                        // view or callNumber is touched.
                        activity.callWhatsappText.setText(dataobj.getString("mob_opt") + "");
                        activity.callNumber = dataobj.getString("mob_opt");
                    }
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
