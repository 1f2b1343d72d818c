/*
 * Fills the point history screen. Each element of "data" becomes a PointHistoryItem of "amount"
 * and "timestamp" strings, appended to historyItems, and a new PointHistoryAdapter over that list
 * is set on historyList. A false status toasts "No data found" and shows noDataText, while a
 * failed request toasts the raw response.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import app.adapters.PointHistoryAdapter;
import app.bridge.JsonCallback;
import app.models.PointHistoryItem;

import com.alnoro.app.activities.PlayPointHistoryActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class PointHistoryCallback implements JsonCallback {

    public final PlayPointHistoryActivity activity;

    public PointHistoryCallback(PlayPointHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                if (new JSONObject(response).getBoolean("status")) {
                    JSONArray res = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < res.length(); i++) {
                        JSONObject resObj = res.getJSONObject(i);
                        PointHistoryItem item = new PointHistoryItem(resObj.getString("amount"),
                                resObj.getString("timestamp"));
                        // Items are appended to the existing list, so a second reply adds rows
                        // rather than replacing them.
                        activity.historyItems.add(item);
                    }
                    // A new adapter is built for every reply instead of notifying the old one.
                    activity.historyAdapter = new PointHistoryAdapter(activity.getApplicationContext(),
                            activity.historyItems);
                    activity.historyList.setAdapter(activity.historyAdapter);
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            "No data found", Toast.LENGTH_LONG).show();
                    activity.noDataText.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
