package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;
import app.models.UserProfile;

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
                if(!resObject.getBoolean("block")) {
                    UserProfile user = new UserProfile(
                            activity.userSession.getUser().id,
                            activity.userSession.getUser().name,
                            activity.userSession.getUser().mobile,
                            activity.userSession.getUser().email,
                            resObject.getInt("data"),
                            activity.userSession.getUser().verify,
                            activity.userSession.getUser().password,
                            activity.userSession.getUser().token,
                            activity.userSession.getUser().status,
                            activity.userSession.getUser().createdAt,
                            activity.userSession.getUser().bankName,
                            activity.userSession.getUser().accountNumber,
                            activity.userSession.getUser().ifsc);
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
