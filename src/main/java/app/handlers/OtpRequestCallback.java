/*
 * Handles an OTP request reply. On a true "status" it stores the "otp" string on the activity,
 * toasts the message, and starts a 60-second countdown in timerView during which the resend button
 * is hidden. A separate Timer brings the resend button back after the same 60 seconds. Other
 * replies toast the server message or the raw response.
 */
package app.handlers;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.forgetotpactivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class OtpRequestCallback implements JsonCallback {

    public final forgetotpactivity activity;

    public OtpRequestCallback(forgetotpactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            JSONObject resObject;
            if (success) {
                resObject = new JSONObject(response);
                if (resObject.getBoolean("status")) {
                    JSONObject otp = new JSONObject(response);
                    activity.otp = otp.getString("otp");
                    Toast.makeText(activity, resObject.getString("message"), Toast.LENGTH_SHORT).show();
                    // These two lines set the resting state. The first onTick, which
                    // CountDownTimer delivers right after start(), at once shows the timer and
                    // hides resend.
                    activity.timerView.setVisibility(View.GONE);
                    activity.resendButton.setVisibility(View.VISIBLE);
                    new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            NumberFormat f = new DecimalFormat("00");
                            // With a 60000 ms total, hour and minute always come out 0 and only
                            // sec counts down. For example, 45300 ms left gives sec 45 and the
                            // text "00:00:45".
                            long hour = (millisUntilFinished / 3600000) % 24;
                            long min = (millisUntilFinished / 60000) % 60;
                            long sec = (millisUntilFinished / 1000) % 60;
                            System.out.println(f.format(hour));
                            activity.timerView.setText(f.format(hour) + ":" + f.format(min) + ":" + f.format(sec));
                            activity.timerView.setVisibility(View.VISIBLE);
                            activity.resendButton.setVisibility(View.GONE);
                        }
                        @Override
                        public void onFinish() {
                            // onFinish only resets the text. Showing the resend button again is
                            // left to the Timer below.
                            activity.timerView.setText("00:00:00");
                        }
                    }.start();
                    Timer buttonTimer = new Timer();
                    buttonTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask.run executes on the Timer's own thread, so the view
                            // changes are posted to the UI thread. cancel then ends that thread
                            // after its single run.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.timerView.setVisibility(View.GONE);
                                    activity.resendButton.setVisibility(View.VISIBLE);
                                }
                            });
                            buttonTimer.cancel();
                        }
                    }, 60000);
                    return response;
                }
                Toast.makeText(activity, resObject.getString("message"), Toast.LENGTH_SHORT).show();
                return response;
            }

            Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return response;
    }
}
