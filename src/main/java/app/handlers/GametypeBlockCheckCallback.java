/*
 * Processes a block-check reply. When the account is not blocked, it rebuilds the saved user
 * profile with the balance taken from the integer "data" field, keeps every other field from the
 * current session user, and saves it. A blocked account gets a fixed toast instead. The response
 * string is returned unchanged on every path.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;
import model.UserProfile;

import com.alnoro.app.activities.gelidesawarbettinggametypeactivity;

import org.json.JSONObject;

public class GametypeBlockCheckCallback implements JsonCallback {

    public final gelidesawarbettinggametypeactivity activity;

    public GametypeBlockCheckCallback(gelidesawarbettinggametypeactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if(success) {
                JSONObject resObject = new JSONObject(response);
                // The flag is inverted: "block" being false is the success path. A missing "block"
                // key throws, and the exception is only logged.
                if(!resObject.getBoolean("block")) {
                    // The profile is rebuilt field by field because only the balance changes.
                    // Every argument reads the session's stored user except the fifth slot, which
                    // carries the new balance from "data".
                    UserProfile user = new UserProfile(
                            activity.userSession.getUser().id,
                            activity.userSession.getUser().name,
                            activity.userSession.getUser().email,
                            activity.userSession.getUser().mobile,
                            resObject.getInt("data"),
                            activity.userSession.getUser().verify,
                            activity.userSession.getUser().plot,
                            activity.userSession.getUser().addressLane1,
                            activity.userSession.getUser().addressLane2,
                            activity.userSession.getUser().area,
                            activity.userSession.getUser().pincode,
                            activity.userSession.getUser().district,
                            activity.userSession.getUser().state);
                    activity.userSession.saveUser(user);
                    return response;
                }
                Toast.makeText(activity.getApplicationContext(), "You have been blocked!! Please contact the admin!!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }
}
