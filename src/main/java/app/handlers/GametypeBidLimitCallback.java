/*
 * Handles the reply to a bid-limit request for the game-type screen. On a true "status" it stores
 * the minimum and maximum bid amounts on the activity as strings and shows them in two labels.
 * Otherwise it toasts the server message, or the raw failure text when the request failed.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.gelidesawarbettinggametypeactivity;

import org.json.JSONObject;

public class GametypeBidLimitCallback implements JsonCallback {

    public final gelidesawarbettinggametypeactivity activity;

    public GametypeBidLimitCallback(gelidesawarbettinggametypeactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            // Any parse error, including a missing "data" key, is caught below and only logged, so
            // the previous limits and labels stay as they were.
            if(success) {
                JSONObject resObject = new JSONObject(response);
                if(resObject.getBoolean("status")) {
                    JSONObject data = resObject.getJSONObject("data");
                    activity.minPoints = data.getString("Minimum_Bid_Amount");
                    activity.maxPoints = data.getString("Maximum_Bid_Amount");
                    activity.minBetPointView.setText("Minimum points: "+activity.minPoints);
                    activity.maxBetPointView.setText("Maximum points: "+activity.maxPoints);
                    return response;
                }
                Toast.makeText(activity.getApplicationContext(), resObject.getString("message"), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }
}
