/*
 * Handles the server's reply to an OTP resend for the owner's activity. On a successful request
 * whose status is true, it stores the returned OTP, puts it into the OTP input and shows the
 * server's message. It then starts a 60-second countdown that shows the timer and hides the resend
 * button on every tick, while a separate one-shot java.util.Timer restores the resend button after
 * the same 60 seconds. A failed request or a false status only shows a toast.
 */
package com.alnoro.app.activities;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import app.bridge.JsonCallback;

public class ForgetOtpCallback implements JsonCallback {

    /**
     * Listener whose activity field supplies the otp string, input, timer view and resend button
     * that this callback reads and writes.
     */
    public final ResendOtpListener owner;

    public ForgetOtpCallback(ResendOtpListener owner) {
        this.owner = owner;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject jObject = new JSONObject(response);
                boolean status = jObject.getBoolean("status");
                if (status) {
                    JSONObject jObject2 = new JSONObject(response);
                    // The code is also written into the input, so the user can submit it without
                    // typing.
                    owner.activity.otp = jObject2.getString("otp");
                    owner.activity.otpInput.setText(owner.activity.otp);
                    Toast.makeText(owner.activity, jObject.getString("message"), Toast.LENGTH_SHORT).show();
                    owner.activity.timerView.setVisibility(View.GONE);
                    owner.activity.resendButton.setVisibility(View.VISIBLE);

                    new CountDownTimer(60000, 1000) { // adjust the milli seconds here
                        public void onTick(long millisUntilFinished) {
                            // Each tick formats the remaining time as hh:mm:ss with two-digit
                            // fields; for example 59000 ms gives hour 0, min 0, sec 59 and the
                            // text 00:00:59.
                            NumberFormat f = new DecimalFormat("00");
                            long hour = (millisUntilFinished / 3600000) % 24;
                            long min = (millisUntilFinished / 60000) % 60;
                            long sec = (millisUntilFinished / 1000) % 60;
                            System.out.println(f.format(hour));

                            owner.activity.timerView.setText(f.format(hour) + ":" + f.format(min) + ":" + f.format(sec));
                            owner.activity.timerView.setVisibility(View.VISIBLE);
                            owner.activity.resendButton.setVisibility(View.GONE);
                        }

                        public void onFinish() {
                            owner.activity.timerView.setText("00:00:00");
                        }
                    }.start();


                    // java.util.Timer runs its task on a background thread, so the view changes
                    // are posted through runOnUiThread, and cancel ends that thread after its
                    // single run.
                    Timer buttonTimer = new Timer();
                    buttonTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            owner.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    owner.activity.timerView.setVisibility(View.GONE);
                                    owner.activity.resendButton.setVisibility(View.VISIBLE);
                                }
                            });
                            buttonTimer.cancel();
                        }
                    }, 60000);


                } else {
                    Toast.makeText(owner.activity, jObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(owner.activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A missing key or unparsable JSON lands here and is only logged; the raw response is
            // returned on every path.
            e.printStackTrace();
        }
        return response;
    }

}
