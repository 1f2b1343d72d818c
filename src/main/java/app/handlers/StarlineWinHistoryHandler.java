/*
 * Fills the Starline win history screen. Each "data" entry's "amount", "timestamp", "contestName",
 * "gameType", "bet", "bet_amount" and "digit" strings become a WinRecord in that argument order,
 * and each record is appended to activity.wins. winList then gets a new adapter over that list. A
 * false "status" shows the server's message and reveals noDataView, and a failed call only shows a
 * toast.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import com.alnoro.app.activities.playstarlinemywinactivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.StarlineWinHistoryAdapter;
import app.bridge.JsonCallback;
import models.WinRecord;

/**
 * Fills the Starline win history list from "data".
 */
public class StarlineWinHistoryHandler implements JsonCallback {
    public final playstarlinemywinactivity activity;

    public StarlineWinHistoryHandler(playstarlinemywinactivity activity) {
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
                        // Keys mix camelCase and snake_case; each must match exactly, or getString
                        // throws and the adapter is never set.
                        WinRecord winRecord = new WinRecord(obj.getString("amount"),
                                obj.getString("timestamp"),
                                obj.getString("contestName"),
                                obj.getString("gameType"),
                                obj.getString("bet"),
                                obj.getString("bet_amount"),
                                obj.getString("digit"));
                        // The list is not cleared here, so a repeated reply duplicates records.
                        activity.wins.add(winRecord);
                    }
                    StarlineWinHistoryAdapter adapter = new StarlineWinHistoryAdapter(activity.getApplicationContext(), activity.wins);
                    activity.winList.setAdapter(adapter);
                } else {
                    Toast.makeText(activity.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    // The empty view appears only on this branch.
                    activity.noDataView.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
