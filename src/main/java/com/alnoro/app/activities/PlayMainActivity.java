/*
 * Splash screen that waits one second and then routes by the saved is_login flag. A logged-in user
 * stays here with the spinner while a wallet request and a verify-status request go out, and their
 * callbacks, each given this activity, handle what follows. Otherwise the register screen starts
 * and this task is cleared.
 */
package com.alnoro.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alnoro.app.R;

import app.handlers.PlayMainVerifyCallback;
import app.handlers.PlayMainBlockCheckCallback;

import org.json.JSONObject;

import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

public class PlayMainActivity extends Activity {

    public ProgressBar splashProgressBar;
    /**
     * Opened on the shared preferences file, and read directly through its preferences field for
     * the login flag.
     */
    public UserDataStore session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        splashProgressBar = (ProgressBar) findViewById(R.id.splashProgressBar);
        splashProgressBar.setVisibility(View.VISIBLE);
        session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        TextView updateLinkText = (TextView) findViewById(R.id.updatelinktxtview);
        // Runs for 1000 ms with 200 ms ticks; onTick is empty, so only onFinish matters.
        new CountDownTimer(1000, 200) {
            @Override
            public void onTick(long lastTick) {
            }

            @Override
            public void onFinish() {
                // Defaults to false, so a first launch with no saved flag goes to registration.
                if (PlayMainActivity.this.session.preferences.getBoolean("is_login", false)) {
                    PlayMainActivity.this.splashProgressBar.setVisibility(View.VISIBLE);
                    try {
                        // If reading the user id or sending fails, the error is printed and the
                        // verify request below still goes out.
                        RequestBridge.sendObjectRequest(new PlayMainBlockCheckCallback(PlayMainActivity.this), PlayMainActivity.this, "https://admin.playserver.example/getWalletPlayer", new JSONObject().accumulate("user_id", PlayMainActivity.this.session.getUser().id), 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sent right after the wallet request without waiting for it, so the two
                    // responses may arrive in either order.
                    PlayMainActivity.this.isUserVerified();
                    return;
                }
                Intent i = new Intent(PlayMainActivity.this, PlayRegisterActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PlayMainActivity.this.startActivity(i);
                // Clears this splash and anything beneath it, so Back from registration exits
                // instead of returning here.
                ActivityCompat.finishAffinity(PlayMainActivity.this);
                PlayMainActivity.this.splashProgressBar.setVisibility(View.GONE);
            }
        }.start();
    }


    /**
     * Public so it can be called again from outside. Its failure is printed rather than thrown.
     */
    public void isUserVerified() {
        try {
            RequestBridge.sendObjectRequest(new PlayMainVerifyCallback(PlayMainActivity.this),PlayMainActivity.this, "https://admin.playserver.example/verifyStatus", new JSONObject().accumulate("user_id", PlayMainActivity.this.session.getUser().id), 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
