/*
 * Handles the block-check reply for the betting game-type screen. If the call succeeds and "block"
 * is false, it rebuilds the session user with the integer from "data" and saves it. If the account
 * is blocked, it shows a short toast, and if the call fails it shows the response text. Parsing
 * and saving share one try, so any exception is printed and nothing else runs.
 */
package app.handlers;

import android.widget.Toast;

import com.alnoro.app.activities.newbettinggametypeactivity;

import org.json.JSONObject;

import app.bridge.JsonCallback;
import model.UserProfile;

/**
 * Updates one field of the stored profile from "data", unless the response flags the account as
 * blocked.
 */
public class NewBettingBlockCheckHandler implements JsonCallback {
    /**
     * Supplies sessionPrefs, which is read for every copied field and written once, and the
     * application context used for toasts.
     */
    public final newbettinggametypeactivity activity;

    public NewBettingBlockCheckHandler(newbettinggametypeactivity activity) {
        this.activity = activity;
    }

    /**
     * When success is false, response holds the text that is shown to the user instead of a JSON
     * body.
     */
    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject jsonObject = new JSONObject(response);
                // A missing "block" key throws, and the catch leaves the stored profile and the
                // screen unchanged.
                if (!jsonObject.getBoolean("block")) {
                    // Copy the stored profile, replacing only the value returned in "data"
                    UserProfile profile = new UserProfile(
                            activity.sessionPrefs.getUser().id,
                            activity.sessionPrefs.getUser().name,
                            activity.sessionPrefs.getUser().email,
                            activity.sessionPrefs.getUser().mobile,
                            jsonObject.getInt("data"),
                            activity.sessionPrefs.getUser().verify,
                            activity.sessionPrefs.getUser().plot,
                            activity.sessionPrefs.getUser().addressLane1,
                            activity.sessionPrefs.getUser().addressLane2,
                            activity.sessionPrefs.getUser().area,
                            activity.sessionPrefs.getUser().pincode,
                            activity.sessionPrefs.getUser().district,
                            activity.sessionPrefs.getUser().state
                    );
                    // The profile is saved only after every field has been read, so a non-integer
                    // "data" throws before anything is written.
                    activity.sessionPrefs.updateUser(profile);
                } else {
                    // On this path the stored profile is left as it was.
                    Toast.makeText(activity.getApplicationContext(), "You have been blocked!! Please contact the admin!!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Nothing is parsed on a failed call; the raw text is shown for the long duration.
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same text comes back on every path, including after an exception.
        return response;
    }
}
