/*
 * A click listener that posts the mobile value held by a forgetotpactivity to the resend-OTP
 * endpoint, with a ForgetOtpCallback built from this listener handling the reply.
 */
package com.alnoro.app.activities;

import android.view.View;

import org.json.JSONObject;

import app.bridge.RequestBridge;

public class ResendOtpListener implements View.OnClickListener {

    public final forgetotpactivity activity;

    public ResendOtpListener(forgetotpactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {

            JSONObject postData = new JSONObject();
            postData.accumulate("mobile", activity.mobile);

            // If reading the mobile value or sending throws, the error is printed and nothing is
            // retried.
            RequestBridge.sendObjectRequest(new ForgetOtpCallback(this), activity, "https://server.example/resendOTP", postData, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
