/*
 * Handles the reply to a win-history request for the activity. When the call succeeds and the JSON
 * "status" is true, each entry of the "data" array becomes a HistoryItem appended to the
 * activity's winList, and a new adapter over that list is set on the activity's recyclerView.
 * Otherwise a long toast is shown, and any parse error is printed and swallowed. The response
 * string is returned unchanged in every path.
 */
package app.handlers;

import android.widget.Toast;

import com.alnoro.app.activities.gelidesawarwinhistoryactivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.GelidesawarWinHistoryAdapter;
import app.bridge.JsonCallback;
import models.HistoryItem;

public class GelidesawarWinHistoryHandler implements JsonCallback {
    public final gelidesawarwinhistoryactivity activity;

    public GelidesawarWinHistoryHandler(gelidesawarwinhistoryactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("status")) {
                    JSONObject jsonObject2 = new JSONObject(response);
                    JSONArray jsonArray = jsonObject2.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Every field is read with getString, so a missing key throws and ends the
                        // loop; items already added stay in winList, but no adapter is set.
                        JSONObject obj = jsonArray.getJSONObject(i);
                        HistoryItem item = new HistoryItem(
                                obj.getString("amount"),
                                obj.getString("timestamp"),
                                obj.getString("contestName"),
                                obj.getString("gameType"),
                                obj.getString("bet"),
                                obj.getString("bet_amount"),
                                obj.getString("digit")
                        );
                        // winList is only appended to here, so a second reply adds its items after
                        // those of the first.
                        activity.winList.add(item);
                    }
                    GelidesawarWinHistoryAdapter adapter = new GelidesawarWinHistoryAdapter(activity.getApplicationContext(), activity.winList);
                    activity.recyclerView.setAdapter(adapter);
                } else {
                    // Reached when status is false, showing the server's "message" text; if that
                    // key is absent, getString throws and the catch leaves the screen as it was.
                    Toast.makeText(activity.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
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
