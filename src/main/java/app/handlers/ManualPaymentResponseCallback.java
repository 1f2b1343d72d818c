/*
 * Reports the outcome of a manual payment submission. Every successful reply toasts the server
 * message, and a true "status" also leaves the screen through onBackPressed.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.ManualPaymentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ManualPaymentResponseCallback implements JsonCallback {

    public final ManualPaymentActivity activity;

    public ManualPaymentResponseCallback(ManualPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) throws JSONException {
        if (success) {
            JSONObject resObject = new JSONObject(response);
            Toast.makeText(activity.getApplicationContext(), resObject.getString("message"), Toast.LENGTH_LONG).show();
            if (resObject.getBoolean("status")) {
                activity.onBackPressed();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
        }
        return response;
    }
}
