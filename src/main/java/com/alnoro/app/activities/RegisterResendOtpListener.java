/*
 * Resends the registration OTP when the view is clicked. It puts the current mobile input text
 * under "mobile" in a JSON body and sends it through RequestBridge, and a PlayRegisterOtpCallback
 * built around this listener handles the reply.
 */
package com.alnoro.app.activities;

import android.view.View;

import app.bridge.RequestBridge;

import org.json.JSONObject;

public class RegisterResendOtpListener implements View.OnClickListener {
    public final PlayRegisterActivity activity;

    public RegisterResendOtpListener(PlayRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONObject params = new JSONObject();
            // The text is read at click time with no trimming or checks, so an empty field is sent
            // as an empty string.
            params.accumulate("mobile", activity.mobileInput.getText().toString());
            RequestBridge.sendObjectRequest(new PlayRegisterOtpCallback(this), activity, "https://admin.playserver.example/resendOTP", params, 1);
        } catch (Exception e) {
            // Failures while building or sending the request are printed only; the user sees
            // nothing.
            e.printStackTrace();
        }
    }
}
