/*
 * Fills the market chart screen from the reply. When "status" is true, each "data" entry becomes a
 * ChartItem built from its "day", "date" and "result" strings and is added to activity.chartItems.
 * chartList then gets a new ChartRowAdapter over that list. When "status" is false, a fixed toast
 * appears and the chart layout is swapped for the no-data text.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;


import app.adapters.ChartRowAdapter;
import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayChartActivity;

import models.ChartItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the result chart of one market: one row per "data" entry with its day, date
 * ("dd-MM-yyyy") and result digits.
 */
public class PlayChartResponseHandler implements JsonCallback {

    public final PlayChartActivity activity;

    public PlayChartResponseHandler(PlayChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("status")) {
                    // The body is parsed a second time to read "data"; the content is the same as
                    // jsonObject.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Rows are appended and not cleared here, so a repeated reply shows
                        // duplicate rows.
                        activity.chartItems.add(new ChartItem(
                                obj.getString("day"),
                                obj.getString("date"),
                                obj.getString("result")
                        ));
                    }
                    // The adapter receives the application context rather than the activity.
                    activity.chartList.setAdapter(new ChartRowAdapter(activity.getApplicationContext(), activity.chartItems));
                } else {
                    // The server's own message is not read on this path.
                    Toast.makeText(activity.getApplicationContext(), "No data found", Toast.LENGTH_LONG).show();
                    activity.chartDataLayout.setVisibility(View.GONE);
                    activity.noDataText.setVisibility(View.VISIBLE);
                }
            } else {
                // A failed call only shows a toast; the layouts keep their visibility.
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
