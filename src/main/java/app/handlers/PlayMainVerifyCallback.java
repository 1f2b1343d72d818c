/*
 * Refreshes the stored verification state. On a true "status", the session user is saved again
 * with "verify" taken from the reply as a string, keeping every other field including balance.
 * Otherwise the server message or raw failure text is toasted.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;
import model.UserProfile;

import com.alnoro.app.activities.PlayMainActivity;

import org.json.JSONObject;

public class PlayMainVerifyCallback implements JsonCallback {

    public final PlayMainActivity activity;

    public PlayMainVerifyCallback(PlayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject resObject = new JSONObject(response);
                // Parse errors, such as a missing "verify" key, are caught and logged, and nothing
                // is saved.
                if (resObject.getBoolean("status")) {
                    new JSONObject(response);
                    // Arguments follow the same order as the balance update in
                    // PlayMainBlockCheckCallback, except that here the sixth slot, verify, is the
                    // one replaced instead of the fifth.
                    UserProfile user = new UserProfile(
                            activity.session.getUser().id,
                            activity.session.getUser().name,
                            activity.session.getUser().email,
                            activity.session.getUser().mobile,
                            activity.session.getUser().balance,
                            resObject.getString("verify"),
                            activity.session.getUser().plot,
                            activity.session.getUser().addressLane1,
                            activity.session.getUser().addressLane2,
                            activity.session.getUser().area,
                            activity.session.getUser().pincode,
                            activity.session.getUser().district,
                            activity.session.getUser().state);
                    activity.session.saveUser(user);
                    return response;
                }
                // With a successful request but a false status, this toast is the only effect and
                // the saved user stays unchanged.
                Toast.makeText(activity.getApplicationContext(), resObject.getString("message"), Toast.LENGTH_LONG).show();
                return response;
            }
            Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return response;
    }
}
