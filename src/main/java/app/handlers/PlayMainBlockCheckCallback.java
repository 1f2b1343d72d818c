/*
 * First step of the start-up check on PlayMainActivity: it hides the splash spinner before
 * anything else. When the account is not blocked, it saves the session user with the new balance
 * from "data" and sends a version request whose reply VersionCheckCallback handles to move on. A
 * blocked account or a failed request only toasts, so the user stays on the splash screen.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import app.bridge.RequestBridge;
import app.bridge.JsonCallback;
import model.UserProfile;

import com.alnoro.app.activities.PlayMainActivity;

import org.json.JSONObject;

public class PlayMainBlockCheckCallback implements JsonCallback {

    public final PlayMainActivity activity;

    public PlayMainBlockCheckCallback(PlayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            activity.splashProgressBar.setVisibility(View.GONE);
            if(success) {
                JSONObject resObject = new JSONObject(response);
                if(!resObject.getBoolean("block")) {
                    // Every field except balance is copied from the current session user, and the
                    // integer "data" goes in the balance slot.
                    UserProfile user = new UserProfile(
                            activity.session.getUser().id,
                            activity.session.getUser().name,
                            activity.session.getUser().email,
                            activity.session.getUser().mobile,
                            resObject.getInt("data"),
                            activity.session.getUser().verify,
                            activity.session.getUser().plot,
                            activity.session.getUser().addressLane1,
                            activity.session.getUser().addressLane2,
                            activity.session.getUser().area,
                            activity.session.getUser().pincode,
                            activity.session.getUser().district,
                            activity.session.getUser().state);
                    activity.session.saveUser(user);
                    activity.splashProgressBar.setVisibility(View.VISIBLE);
                    try {
                        JSONObject parameter = new JSONObject();
                        // The app version is sent as the fixed string "2.2". The reply is read by
                        // VersionCheckCallback, which branches on its "status" and "message".
                        parameter.accumulate("version", "2.2");
                        RequestBridge.sendObjectRequest(new VersionCheckCallback(activity), activity,"https://admin.example/appMaintainence", parameter, 1);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // The spinner is hidden again straight after sendObjectRequest returns, and
                    // VersionCheckCallback hides it again on its own paths.
                    activity.splashProgressBar.setVisibility(View.GONE);
                    return response;
                }
                Toast.makeText(activity.getApplicationContext(),"You have been blocked!! Please contact the admin!!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }
}
