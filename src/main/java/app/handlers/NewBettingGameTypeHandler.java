package app.handlers;

import android.widget.Toast;

import com.alnoro.app.activities.newbettinggametypeactivity;

import org.json.JSONObject;

import app.bridge.JsonCallback;
import app.models.UserProfile;

/**
 * Updates one field of the stored profile from "data", unless the response flags the account as
 * blocked.
 */
public class NewBettingGameTypeHandler implements JsonCallback {
    public final newbettinggametypeactivity activity;

    public NewBettingGameTypeHandler(newbettinggametypeactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        String json = response;
        try {
            if (success) {
                JSONObject jsonObject = new JSONObject(json);
                // A missing "block" key throws, and the catch leaves the stored profile and the
                // screen unchanged.
                if (!jsonObject.getBoolean("block")) {
                    // Copy the stored profile, replacing only the value returned in "data"
                    UserProfile profile = new UserProfile(
                            activity.sessionPrefs.getUserProfile().id,
                            activity.sessionPrefs.getUserProfile().name,
                            activity.sessionPrefs.getUserProfile().mobile,
                            activity.sessionPrefs.getUserProfile().email,
                            jsonObject.getInt("data"),
                            activity.sessionPrefs.getUserProfile().address,
                            activity.sessionPrefs.getUserProfile().city,
                            activity.sessionPrefs.getUserProfile().pincode,
                            activity.sessionPrefs.getUserProfile().bankName,
                            activity.sessionPrefs.getUserProfile().accountNumber,
                            activity.sessionPrefs.getUserProfile().ifscCode,
                            activity.sessionPrefs.getUserProfile().accountHolderName,
                            activity.sessionPrefs.getUserProfile().upiId
                    );
                    // The profile is saved only after every field has been read, so a non-integer
                    // "data" throws before anything is written.
                    activity.sessionPrefs.setUserProfile(profile);
                } else {
                    Toast.makeText(activity.getApplicationContext(), "You have been blocked!! Please contact the admin!!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), json, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
