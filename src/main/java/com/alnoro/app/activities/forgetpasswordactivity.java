/*
 * First step of the password reset. login_submit sends the typed mobile number to the lookup
 * endpoint. When the server reports a true status, it opens the OTP screen with that number and
 * closes this one. A false status shows the server's message, while a failed request or an
 * unreadable reply only hides the progress bar.
 */
package com.alnoro.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;

public class forgetpasswordactivity extends AppCompatActivity {

    public EditText mobileInput;
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpasswordactivity);

        progressBar = findViewById(R.id.forgototpProgressBar);
        mobileInput = findViewById(R.id.mobile_edt);
    }

    public void login_submit(View v) {
        // Declared final so the anonymous callback can pass it on to the OTP screen.
        final String mobile;
        mobile = mobileInput.getText().toString();

        // Only emptiness is checked; any non-empty text is sent as typed.
        if (mobile.isEmpty()) {
            Toast.makeText(forgetpasswordactivity.this, "plz enter the mobile number", Toast.LENGTH_SHORT).show();
        } else {
            try {
                progressBar.setVisibility(View.VISIBLE);

                JSONObject postData = new JSONObject();
                postData.accumulate("mobile", mobile);

                RequestBridge.sendObjectRequest(new JsonCallback() {
                    @Override
                    public String respond(boolean success, String response) {
                        try {
                            if (success) {
                                JSONObject jObject = new JSONObject(response);
                                boolean status = jObject.getBoolean("status");
                                if (status) {
                                    progressBar.setVisibility(View.INVISIBLE);

                                    Intent intent = new Intent(getApplicationContext(), forgetotpactivity.class);
                                    // The OTP screen reads this extra in onCreate and sends it in
                                    // its own OTP request.
                                    intent.putExtra("mobile", mobile);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    // finishAffinity closes this activity and those below it in
                                    // the task that share its affinity, so pressing back on the
                                    // OTP screen does not return here.
                                    androidx.core.app.ActivityCompat.finishAffinity(forgetpasswordactivity.this);
                                } else {
                                    Toast.makeText(getApplicationContext(), jObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.INVISIBLE);

                                }
                            } else {
                                // A failed request shows nothing; the user can tap submit again.
                                progressBar.setVisibility(View.INVISIBLE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        return response;
                    }
                }, this, "https://server.example/getDetailsByNumber", postData, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
