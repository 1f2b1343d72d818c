/*
 * Applies a wallet reply to the session. Unless the block flag is true, it copies each field of
 * the stored user into a new UserProfile with the balance replaced by the integer data value,
 * saves it through sessionManager and shows the new balance. A blocked user gets a short toast
 * instead, and a failed call a long toast with the raw response. JSON errors are printed and
 * swallowed.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayWalletActivity;

import model.UserProfile;

import org.json.JSONObject;

public class WalletPlayerCallback implements JsonCallback {

    public final PlayWalletActivity activity;

    public WalletPlayerCallback(PlayWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject json = new JSONObject(response);
                // block must be present and boolean; a missing key throws into the catch, skipping
                // both the save and the blocked toast.
                if (!json.getBoolean("block")) {

                    // Rebuild the stored profile with the new balance from the response
                    UserProfile user = new UserProfile(activity.sessionManager.getUser().id,
                            activity.sessionManager.getUser().name, activity.sessionManager.getUser().email,
                            activity.sessionManager.getUser().mobile, json.getInt("data"), activity.sessionManager.getUser().verify,
                            activity.sessionManager.getUser().plot, activity.sessionManager.getUser().addressLane1,
                            activity.sessionManager.getUser().addressLane2, activity.sessionManager.getUser().area,
                            activity.sessionManager.getUser().pincode, activity.sessionManager.getUser().district,
                            activity.sessionManager.getUser().state);
                    // The save has to come first, because the label reads the balance back from
                    // sessionManager rather than from the response. For example, data 500 saves a
                    // balance of 500 and shows "500". getInt also throws here if data is not an
                    // integer, leaving the stored user unchanged.
                    activity.sessionManager.saveUser(user);
                    activity.balanceText.setText("" + activity.sessionManager.getUser().balance);
                } else {
                    Toast toast = Toast.makeText(activity.getApplicationContext(), "You have been blocked!! Please contact the admin!!", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
