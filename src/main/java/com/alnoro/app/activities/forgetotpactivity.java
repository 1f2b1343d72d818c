/*
 * OTP entry screen of the password-reset flow. onCreate reads the mobile number, immediately asks
 * the server to send an OTP, and wires up the resend and submit buttons. The expected code lives
 * in the otp field, which starts empty and is set from outside this class. Submit compares the
 * typed code with that field and, on a four-digit match, opens the new-password screen with the
 * same number.
 */
package com.alnoro.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoro.app.R;

import app.handlers.OtpRequestCallback;
import app.bridge.RequestBridge;

import org.json.JSONObject;

public class forgetotpactivity extends Activity implements View.OnClickListener{

    public TextView resendButton;
    public TextView timerView;
    public EditText otpInput;
    public String mobile;
    public Button submitButton;
    /**
     * Starts empty so the comparison in the submit listener never meets null.
     */
    public String otp="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetotpactivity);


        Intent i = getIntent();

        mobile = i.getStringExtra("mobile");

        resendButton = findViewById(R.id.getId_resondotp);
        timerView = findViewById(R.id.gettimer);
        LinearLayout linearLayout=findViewById(R.id.getresondotplayout);
        ProgressBar progressBar = findViewById(R.id.getotpProgressBar);

        otpInput = findViewById(R.id.otpgetedt);
        submitButton = findViewById(R.id.getotpsubmit);
        // This listener is replaced further down by the anonymous listener, because a view keeps
        // only one click listener.
        submitButton.setOnClickListener(this);



        JSONObject postData = new JSONObject();
        try {
            postData.accumulate("mobile", mobile);
            // The OTP is requested as soon as the screen is created, using the number from the
            // intent.
            RequestBridge.sendObjectRequest(new OtpRequestCallback(this), this, "https://server.example/sendOTP", postData, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        resendButton.setOnClickListener(new ResendOtpListener(this));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mismatch is checked before length: while otp is still empty, an empty input
                // passes the first test and gets the four-digit message, and any typed code gets
                // "incorrect OTP".
                if (!otp.equals(otpInput.getText().toString())) {
                    Toast.makeText(forgetotpactivity.this, "incorrect OTP", Toast.LENGTH_SHORT).show();
                } else if (otpInput.getText().toString().length() == 4) {
                    Intent intent = new Intent(getApplicationContext(), confirmpasswordgetotpactivity.class);
                    // The new-password screen needs the number for its reset request.
                    intent.putExtra("mobile", mobile);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(forgetotpactivity.this, "please enter 4 digit OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
