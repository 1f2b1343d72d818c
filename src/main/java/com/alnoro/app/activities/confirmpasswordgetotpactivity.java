/*
 * Last step of the password reset. The mobile number arrives as an intent extra, the user enters a
 * new password twice, and confirm_submit posts both passwords with the number to the reset
 * endpoint. A true status opens the login screen in a new task and shows the server's message. Any
 * other reply hides the progress bar, and the server's message is shown only when the reply parses
 * with a false status.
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

public class confirmpasswordgetotpactivity extends AppCompatActivity {

    public EditText confirmPasswordInput;
    public EditText newPasswordInput;
    /**
     * Set from the "mobile" extra in onCreate and sent unchanged in the reset request.
     */
    public String mobile;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmpasswordgetotpactivity);

        Intent i = getIntent();

        mobile = i.getStringExtra("mobile");
        newPasswordInput = findViewById(R.id.newpassword);
        confirmPasswordInput = findViewById(R.id.confirmnewpassword);
        progressBar = findViewById(R.id.confirmpasswordProgressBar);
    }

    /**
     * Validation order is empty new password, empty confirmation, then equality; a request is sent
     * only when the two match, so user_pass and user_con_pass always carry the same value.
     */
    public void confirm_submit(View v) {
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        if (newPassword.isEmpty()) {
            Toast.makeText(confirmpasswordgetotpactivity.this, "plz enter the new password", Toast.LENGTH_SHORT).show();
        } else if (confirmPassword.isEmpty()) {
            Toast.makeText(confirmpasswordgetotpactivity.this, "plz enter the confirm new password", Toast.LENGTH_SHORT).show();
        } else if (newPassword.equals(confirmPassword)) {
            try {
                progressBar.setVisibility(View.VISIBLE);

                JSONObject postData = new JSONObject();
                postData.accumulate("mobile", mobile);
                postData.accumulate("user_pass", newPassword);
                postData.accumulate("user_con_pass", confirmPassword);

                RequestBridge.sendObjectRequest(new JsonCallback() {
                    @Override
                    public String respond(boolean success, String response) {
                        try {
                            if (success) {
                                JSONObject jObject = new JSONObject(response);
                                boolean status = jObject.getBoolean("status");
                                if (status) {
                                    // On this path the bar is not hidden; the login screen is
                                    // started instead.
                                    Intent intent = new Intent(getApplicationContext(), PlayLoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    Toast.makeText(getApplicationContext(), jObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), jObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // A failed request shows no message and only hides the bar.
                                progressBar.setVisibility(View.INVISIBLE);

                            }
                        } catch (Exception e) {
                            // A malformed reply is logged and the bar is hidden so the user can
                            // retry.
                            e.printStackTrace();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        return response;
                    }
                }, this, "https://server.example/resetPassword", postData, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(confirmpasswordgetotpactivity.this, "new and confirm use same password", Toast.LENGTH_SHORT).show();
        }

    }
}
