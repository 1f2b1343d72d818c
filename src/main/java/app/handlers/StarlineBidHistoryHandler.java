/*
 * Fills the Starline bid history screen. For each "data" entry, the strings "contest_name",
 * "bet_type", "game_name", "digit", "points" and "timestamp" are passed in BidItem's constructor
 * order and appended to activity.bids. bidList then gets a new adapter over that list. A false
 * "status" shows the server's message and reveals noDataView, and a failed call only shows a
 * toast.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import com.alnoro.app.activities.playstarlinemybidactivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.StarlineBidHistoryAdapter;
import app.bridge.JsonCallback;
import app.models.BidItem;

/**
 * Fills the Starline bid history list from "data".
 */
public class StarlineBidHistoryHandler implements JsonCallback {
    public final playstarlinemybidactivity activity;

    public StarlineBidHistoryHandler(playstarlinemybidactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("status")) {
                    // The body is parsed again to read "data"; the content is the same as
                    // jsonObject.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // A missing key throws; entries added before it stay in bids, but no
                        // adapter is set.
                        activity.bids.add(new BidItem(obj.getString("contest_name"), obj.getString("bet_type"), obj.getString("game_name"), obj.getString("digit"), obj.getString("points"), obj.getString("timestamp")));
                    }
                    StarlineBidHistoryAdapter bidAdapter = new StarlineBidHistoryAdapter(activity.getApplicationContext(), activity.bids);
                    activity.bidList.setAdapter(bidAdapter);
                } else {
                    Toast.makeText(activity.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    // The empty view is shown only on this branch and not when the call itself
                    // fails.
                    activity.noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is returned unchanged.
        return response;
    }
}
