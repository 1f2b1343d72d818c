/*
 * Reads the minimum and maximum bid amounts for PlayBettingActivity from the "data" object of a
 * limits response. It stores them, as strings, in the activity's minPoints and maxPoints. A failed
 * transport or a false "status" shows a toast instead, and every path returns the raw message
 * unchanged.
 */
package app.handlers;

import android.widget.Toast;

import com.alnoro.app.activities.PlayBettingActivity;

import org.json.JSONObject;

import app.bridge.JsonCallback;

public class BidLimitsResponseHandler implements JsonCallback {
    public final PlayBettingActivity activity;

    public BidLimitsResponseHandler(PlayBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean status, String message) {
        try {
            if (status) {
                JSONObject object = new JSONObject(message);
                if (object.getBoolean("status")) {
                    JSONObject data = object.getJSONObject("data");
                    // getString turns a numeric JSON value into its text, so a limit sent as 500
                    // is stored as "500". If the body fails before this line, both fields keep
                    // their earlier values. If only the maximum key is missing, minPoints has
                    // already been updated when the exception is caught.
                    this.activity.minPoints = data.getString("Minimum_Bid_Amount");
                    this.activity.maxPoints = data.getString("Maximum_Bid_Amount");
                    return message;
                }
                Toast.makeText(this.activity.getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                return message;
            }
            Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return message;
        }
    }
}
