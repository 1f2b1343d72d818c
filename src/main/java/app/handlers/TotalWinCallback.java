/*
 * Handles the total-win reply for PlayWalletActivity. A failed call shows the raw response in a
 * long toast, and JSON errors from a successful call are printed and swallowed. The response
 * string is returned as given.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayWalletActivity;

import org.json.JSONObject;

public class TotalWinCallback implements JsonCallback {

    public final PlayWalletActivity activity;

    public TotalWinCallback(PlayWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject json = new JSONObject(response);
                // A missing or non-boolean status throws into the catch.
                if (json.getBoolean("status")) {
                    new JSONObject(response).getString("data");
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
