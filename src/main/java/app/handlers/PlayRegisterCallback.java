/*
 * Reports a registration reply by toast. A true "status" shows the server "message" briefly; a
 * false status or failed request shows the whole raw response. No other state changes.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayRegisterActivity;

import org.json.JSONObject;

public class PlayRegisterCallback implements JsonCallback {

    public final PlayRegisterActivity activity;

    public PlayRegisterCallback(PlayRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if(success) {
                JSONObject resObject = new JSONObject(response);
                if(resObject.getBoolean("status")) {
                    Toast.makeText(activity.getApplicationContext(), resObject.getString("message"), Toast.LENGTH_SHORT).show();
                } else {
                    // When status is false, the raw JSON text is shown rather than its "message"
                    // field.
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
