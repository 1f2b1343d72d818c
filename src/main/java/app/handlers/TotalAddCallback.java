/*
 * Shows the total amount from a successful reply with a true status in totalAddText. A false
 * status changes nothing and shows no message, and a failed call toasts the raw response. JSON
 * errors are printed and swallowed.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayWalletActivity;

import org.json.JSONObject;

public class TotalAddCallback implements JsonCallback {

    public final PlayWalletActivity activity;

    public TotalAddCallback(PlayWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject json = new JSONObject(response);
                if (json.getBoolean("status")) {
                    // getString returns a numeric data value as text, e.g. 250 gives "250", and
                    // throws into the catch if data is absent.
                    String totalAmount = new JSONObject(response).getString("data");
                    activity.totalAddText.setText("" + totalAmount);
                }
            } else {
                Toast toast1 = Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG);
                toast1.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
