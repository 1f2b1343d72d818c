/*
 * Reads the minimum and maximum bid amounts from a successful reply with a true status, stores
 * them as strings on the activity and shows them in the two point labels. Otherwise it toasts the
 * server message or, for a failed call, the raw response; JSON errors are printed and swallowed.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.newbettinggametypeactivity;

import org.json.JSONObject;

public class MinMaxCallback implements JsonCallback {

    public final newbettinggametypeactivity activity;

    public MinMaxCallback(newbettinggametypeactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject json = new JSONObject(response);
                if (json.getBoolean("status")) {
                    JSONObject data = json.getJSONObject("data");
                    // getString also turns a numeric value into text, e.g. 10 becomes "10". If
                    // only the maximum key is missing, minBet is already updated when the throw
                    // reaches the catch, but neither label changes.
                    activity.minBet = data.getString("Minimum_Bid_Amount");
                    activity.maxBet = data.getString("Maximum_Bid_Amount");
                    // Labels are set from the stored fields, so they match what the activity
                    // keeps, e.g. "Minimum points: 10".
                    activity.minBetPointText.setText("Minimum points: " + activity.minBet);
                    activity.maxBetPointText.setText("Maximum points: " + activity.maxBet);
                } else {
                    Toast toast1 = Toast.makeText(activity.getApplicationContext(), json.getString("message"), Toast.LENGTH_LONG);
                    toast1.show();
                }
            } else {
                Toast toast1 = Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG);
                toast1.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
