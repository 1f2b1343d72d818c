/*
 * Handles the reply to an OTP request for PlayRegisterActivity. On success it stores the server's
 * "otp" value in verificationcodebysystem, switches the buttons from register to OTP entry and
 * starts a 60-second countdown. Two clocks run side by side. A CountDownTimer updates timertxt
 * every second on the thread that started it, and a java.util.Timer fires once after 60 seconds to
 * hide the timer and show btnResendOTP again. A false status toasts the server's message, a failed
 * transport toasts the raw message, and every path returns the raw message.
 */
package app.handlers;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.alnoro.app.activities.PlayRegisterActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import app.bridge.JsonCallback;

public class OtpResponseHandler implements JsonCallback {
    public final PlayRegisterActivity activity;

    public OtpResponseHandler(PlayRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean status, String message) {
        try {
            if (status) {
                JSONObject response = new JSONObject(message);
                if (response.getBoolean("status")) {
                    JSONObject otpResponse = new JSONObject(message);
                    // A numeric otp is stored as its decimal text.
                    this.activity.verificationcodebysystem = otpResponse.getString("otp");
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.register.setVisibility(View.GONE);
                    this.activity.btnSendotp.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                    this.activity.timertxt.setVisibility(View.GONE);
                    this.activity.btnResendOTP.setVisibility(View.VISIBLE);
                    // The timer counts down 60000 ms in 1000 ms ticks. It needs a thread with a
                    // Looper, and its callbacks run on that thread.
                    new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            NumberFormat f = new DecimalFormat("00");
                            // Example: with 59000 ms left, hour is 0, min is 0 and sec is 59,
                            // giving 00:00:59. Within a 60-second run the hour stays 0, and the
                            // minute reaches 1 only if a full 60000 ms remain.
                            long hour = ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                            long min = ((millisUntilFinished / (1000 * 60)) % 60);
                            long sec = ((millisUntilFinished / 1000) % 60);
                            System.out.println(f.format(hour));
                            activity.timertxt.setText(f.format(hour) + ":" + f.format(min) + ":" + f.format(sec));
                            activity.timertxt.setVisibility(View.VISIBLE);
                            // Every tick re-shows the timer and hides the resend button,
                            // overriding the resend button made visible just before the countdown
                            // started.
                            activity.btnResendOTP.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinish() {
                            // onFinish only resets the text; hiding the timer is left to the Timer
                            // below.
                            activity.timertxt.setText("00:00:00");
                        }
                    }.start();
                    // Once the countdown is over, hide the timer and offer the resend option again.
                    Timer buttonTimer = new Timer();
                    // The TimerTask runs on the Timer's own background thread. The view changes
                    // are therefore posted with runOnUiThread, because views may only be touched
                    // on the main thread.
                    buttonTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.timertxt.setVisibility(View.GONE);
                                    activity.btnResendOTP.setVisibility(View.VISIBLE);
                                }
                            });
                            // cancel ends the Timer's thread after this single run.
                            buttonTimer.cancel();
                        }
                    }, 60000);
                    return message;
                }
                Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                return message;
            }
            Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return message;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}
