/*
 * Runs the login screen. On creation it wires WhatsApp, phone and sign-up shortcuts, starts an
 * asynchronous Firebase messaging token fetch, and sends two requests to the contact endpoint,
 * each handed to a handler that receives this activity. The public fields deviceToken,
 * whatsappNumber and callNumber start empty and are read only when they are used, so any value
 * assigned through those handlers takes effect on the next tap or call. A login tap validates the
 * form and posts the credentials. On a true status the profile is saved, the drawer screen
 * replaces the task, and the device token is registered for the saved user id.
 */
package com.alnoro.app.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.alnoro.app.R;

import app.handlers.PlayLoginMessageHandler;
import app.handlers.PlayLoginMobileHandler;
import app.handlers.PlayLoginWhatsappHandler;

import org.json.JSONObject;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

import model.UserProfile;

public class PlayLoginActivity extends AppCompatActivity {
    /**
     * Sent as it stands by registerDeviceToken, so it stays empty unless it is assigned before
     * that call runs.
     */
    public String deviceToken = "";
    /**
     * Read at tap time and appended to the WhatsApp link, so while it is empty the link carries
     * only the fixed digit prefix.
     */
    public String whatsappNumber = "";
    public EditText mobileInput;
    public EditText passwordInput;
    public UserDataStore session;
    public TextView signUpText;
    public ProgressBar progressBar;
    /**
     * Read at tap time for the tel: URI; while it is empty the dial intent has no number.
     */
    public String callNumber = "";
    /**
     * Request code passed to requestPermissions when CALL_PHONE is missing; a permission result
     * for this request reports the same value.
     */
    public int permissionRequestCode = 172;
    public ImageView callIcon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        mobileInput = (EditText) findViewById(R.id.ID_Mobilenumberlogin);
        passwordInput = (EditText) findViewById(R.id.ID_Passwordlogin);
        progressBar = (ProgressBar) findViewById(R.id.otpProgressBar);
        signUpText = (TextView) findViewById(R.id.signUpTxtView);
        this.callIcon = findViewById(R.id.phonecallnew);
        // The WhatsApp icon gets an anonymous listener, while the call icon is kept in a field.
        findViewById(R.id.whatspng).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent("android.intent.action.VIEW");
                    // Builds a VIEW intent on the WhatsApp send link with the number after a fixed
                    // prefix and a preset text. If no app can open it, startActivity throws and
                    // the catch only prints the error.
                    sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=91" + PlayLoginActivity.this.whatsappNumber + "&text=hi"));
                    PlayLoginActivity.this.startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.callIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The call starts only when CALL_PHONE is already granted. Otherwise the
                    // permission is requested and nothing is dialed, so the user must tap again
                    // after granting it.
                    if (ContextCompat.checkSelfPermission(PlayLoginActivity.this.getApplicationContext(), "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
                        Intent sendIntent = new Intent("android.intent.action.CALL");
                        sendIntent.setData(Uri.parse("tel:" + PlayLoginActivity.this.callNumber));
                        PlayLoginActivity.this.startActivity(sendIntent);
                        return;
                    }
                    ActivityCompat.requestPermissions(PlayLoginActivity.this, new String[]{"android.permission.CALL_PHONE"}, PlayLoginActivity.this.permissionRequestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same preferences file name as the other screens, so all of them share one saved user.
        // The session must exist before registerDeviceToken reads it.
        this.session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        // The token arrives later on the Task's completion listener, not in onCreate.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PlayLoginWhatsappHandler(this));
        this.signUpText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlayLoginActivity.this.startActivity(new Intent(PlayLoginActivity.this.getApplicationContext(), PlayRegisterActivity.class));
            }
        });



        // Both contact requests send an empty body to the same endpoint, and each has its own try
        // block, so a failure in the first does not stop the second.
        try {
            PlayLoginWhatsappHandler responseHandler2 = new PlayLoginWhatsappHandler(this);
            JSONObject params2 = new JSONObject();
            RequestBridge.sendObjectRequest(responseHandler2, this, "https://admin.playserver.example/contact", params2, 1);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            PlayLoginMobileHandler responseHandler3 = new PlayLoginMobileHandler(this);
            JSONObject params3 = new JSONObject();
            RequestBridge.sendObjectRequest(responseHandler3, this, "https://admin.playserver.example/contact", params3, 1);
        } catch (Exception e3) {
            e3.printStackTrace();
        }

    }

    /**
     * Static helper that reads the user id from the session, so it needs a saved user. Called only
     * after saveUser in login_submit. Any failure, including a missing user, is printed and the
     * request is skipped.
     */
    public static void registerDeviceToken(PlayLoginActivity activity) {
        try {
            JSONObject params = new JSONObject();
            params.accumulate("user_id", activity.session.getUser().id);
            params.accumulate("device_token", activity.deviceToken);
            RequestBridge.sendObjectRequest(new PlayLoginMessageHandler(activity), activity, "https://admin.playserver.example/getDeviceToken", params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Has the View-parameter signature Android uses for XML onClick handlers, and opens the
     * forgot-password screen on top of this one.
     */
    public void forget(View v) {
        startActivity(new Intent(getApplicationContext(), forgetpasswordactivity.class));
    }

    public void login_submit(View v) {
        String mobile = mobileInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The mobile number must be exactly 10 characters: "98765" (5) shows the toast and
        // "9876543210" passes. Only length is checked, not whether the characters are digits.
        if (mobile.isEmpty() || mobile.length() != 10)
            Toast.makeText(this, "Please enter 10 Digit Mobile Number", Toast.LENGTH_SHORT).show();
        else if (password.isEmpty() || password.length() < 4)
            Toast.makeText(this, "Please enter 4 Digit and Character password", Toast.LENGTH_SHORT).show();
        else {
            try {
                // The spinner is shown before the request and hidden as the first step of the
                // callback, so it clears on success and failure alike.
                progressBar.setVisibility(View.VISIBLE);
                JSONObject params = new JSONObject();
                params.accumulate("mobile", mobile);
                params.accumulate("user_password", password);
                RequestBridge.sendObjectRequest(new JsonCallback() {
                    @Override
                    public String respond(boolean isSuccess, String response) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            if (isSuccess) {
                                JSONObject jsonObject = new JSONObject(response);
                                // A true status builds the profile from thirteen response keys. A
                                // missing key, or a wallet that is not an int, throws; the catch
                                // below prints it and no navigation happens.
                                if (jsonObject.getBoolean("status")) {
                                    UserProfile user = new UserProfile(jsonObject.getString("id"), jsonObject.getString("full_name"), jsonObject.getString("email"), jsonObject.getString("mobile"), jsonObject.getInt("wallet"), jsonObject.getString("verify"), jsonObject.getString("plot"), jsonObject.getString("address_lane_1"), jsonObject.getString("address_lane_2"), jsonObject.getString("area"), jsonObject.getString("pincode"), jsonObject.getString("district"), jsonObject.getString("state"));
                                    // Saved before navigating, so the drawer screen and
                                    // registerDeviceToken both find this user in the shared
                                    // preferences.
                                    session.saveUser(user);
                                    Intent i = new Intent(getApplicationContext(), PlayDrawerActivity.class);
                                    // NEW_TASK together with finishAffinity removes this screen
                                    // and any activities under it, so Back from the drawer does
                                    // not return to login.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                    ActivityCompat.finishAffinity(PlayLoginActivity.this);
                                    // Still runs after finishAffinity, because finishing only
                                    // schedules the teardown and this activity's session field
                                    // stays readable.
                                    registerDeviceToken(PlayLoginActivity.this);
                                } else {
                                    // A false status shows the server's message field; if that key
                                    // is missing, the getString throws and the catch prints it.
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // On a failed request the raw response string is shown as the
                                // toast text.
                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The response is returned unchanged whatever branch ran above.
                        return response;
                    }
                }, this, "https://admin.playserver.example/loginPlayer", params, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
