/*
 * Handles a two-step sign-in for PlayRegisterActivity. respond takes the first server reply and,
 * when its "status" is true, sends a second request through requestLogin with the mobile and
 * password captured at construction. An anonymous JsonCallback handles the second reply: it builds
 * a UserProfile, saves it to the activity's session, opens PlayDrawerActivity and clears the
 * task's activities. Both stages hide the activity's progressBar when a reply arrives, and any
 * failure shows a toast or reopens PlayRegisterActivity.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alnoro.app.activities.PlayDrawerActivity;
import com.alnoro.app.activities.PlayRegisterActivity;

import org.json.JSONObject;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import model.UserProfile;

public class LoginResponseHandler implements JsonCallback {
    public final PlayRegisterActivity activity;
    /**
     * These are held from construction until respond forwards them to requestLogin.
     */
    public final String mobile, password;

    public LoginResponseHandler(PlayRegisterActivity activity, String mobile, String password) {
        this.activity = activity;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public String respond(boolean status, String message) {
        try {
            // The bar is hidden before parsing, so it is off on every outcome; requestLogin shows
            // it again for the second request.
            this.activity.progressBar.setVisibility(View.GONE);
            if (status) {
                JSONObject object = new JSONObject(message);
                if (object.getBoolean("status")) {
                    requestLogin(this.mobile, this.password);
                    return message;
                }
                // On a false status the register screen starts afresh in a new task.
                // finishAffinity then closes this activity and those below it with the same
                // affinity, leaving a single new register screen.
                Intent intent = new Intent(this.activity, PlayRegisterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
                androidx.core.app.ActivityCompat.finishAffinity(this.activity);
                Toast.makeText(this.activity.getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                return message;
            }
            Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return message;
        }
    }

    /**
     * Sends the login request and returns at once. The result arrives later through the anonymous
     * callback, which reaches the handler's fields through LoginResponseHandler.this.
     */
    public final void requestLogin(String mobile, String password) {
        try {
            this.activity.progressBar.setVisibility(View.VISIBLE);
            JSONObject request = new JSONObject();
            // accumulate on a key that is not yet present stores the value as put would.
            request.accumulate("mobile", mobile);
            request.accumulate("user_password", password);
            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean status, String message) {
                    try {
                        LoginResponseHandler.this.activity.progressBar.setVisibility(View.GONE);
                        if (status) {
                            JSONObject response = new JSONObject(message);
                            System.out.println("Alex" + response);
                            if (response.getBoolean("status")) {
                                // wallet is read with getInt, so a non-numeric value throws. Every
                                // field is required; if any is missing, the catch logs it and
                                // nothing is saved or opened.
                                UserProfile user = new UserProfile(response.getString("id"), response.getString("full_name"), response.getString("email"), response.getString("mobile"), response.getInt("wallet"), response.getString("verify"), response.getString("plot"), response.getString("address_lane_1"), response.getString("address_lane_2"), response.getString("area"), response.getString("pincode"), response.getString("district"), response.getString("state"));
                                // The user is saved before the drawer screen starts and before
                                // finishAffinity closes this one.
                                LoginResponseHandler.this.activity.session.saveUser(user);
                                Intent intent = new Intent(LoginResponseHandler.this.activity.getApplicationContext(), PlayDrawerActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                LoginResponseHandler.this.activity.startActivity(intent);
                                androidx.core.app.ActivityCompat.finishAffinity(LoginResponseHandler.this.activity);
                                // finishAffinity only asks the activities to finish, so this
                                // instance is still usable for the static registerDeviceToken
                                // call.
                                PlayRegisterActivity.registerDeviceToken(LoginResponseHandler.this.activity);
                                return message;
                            }
                            // A false status here opens another register screen on top without
                            // clearing flags, and shows fixed text rather than the server's
                            // message.
                            Intent intent = new Intent(LoginResponseHandler.this.activity.getApplicationContext(), PlayRegisterActivity.class);
                            LoginResponseHandler.this.activity.startActivity(intent);
                            Toast.makeText(LoginResponseHandler.this.activity.getApplicationContext(), "Already register mobile number", Toast.LENGTH_LONG).show();
                            return message;
                        }
                        Toast.makeText(LoginResponseHandler.this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        return message;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return message;
                    }
                }
            }, this.activity, "https://backend.example/loginPlayer", request, 1);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

}
