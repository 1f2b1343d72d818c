/*
 * Builds the withdraw history list. When "status" is true, each "data" entry's "fund", "timestamp"
 * and "type" become a WithdrawRecord appended to activity.withdrawList. A new adapter over that
 * list is stored on the activity and set on withdrawRecyclerView. Otherwise, a fixed toast and the
 * no-data text appear, or on a failed call the raw response is shown.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import app.adapters.WithdrawHistoryAdapter;
import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayWithdrawHistoryActivity;

import models.WithdrawRecord;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the withdraw history list from "data": fund, timestamp and type of each withdrawal.
 */
public class WithdrawHistoryResponseHandler implements JsonCallback {

    public final PlayWithdrawHistoryActivity activity;

    public WithdrawHistoryResponseHandler(PlayWithdrawHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                // "status" and "data" are each read from a separate parse of the same body.
                if (new JSONObject(response).getBoolean("status")) {
                    JSONArray res = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < res.length(); i++) {
                        JSONObject resObj = res.getJSONObject(i);
                        WithdrawRecord record = new WithdrawRecord(resObj.getString("fund"),
                                resObj.getString("timestamp"), resObj.getString("type"));
                        // Appended without clearing, so a second reply adds its rows after the
                        // first.
                        activity.withdrawList.add(record);
                    }
                    // Stored on the activity as well as set on the view, so the activity can refer
                    // to the adapter it shows.
                    activity.adapter = new WithdrawHistoryAdapter(activity.getApplicationContext(),
                            activity.withdrawList);
                    activity.withdrawRecyclerView.setAdapter(activity.adapter);
                } else {
                    // The server's "message" is ignored here.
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
