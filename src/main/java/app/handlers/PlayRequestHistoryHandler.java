/*
 * Handles the reply to a request-history call. When the call succeeds and the JSON "status" is
 * true, each "data" entry becomes a RequestHistoryItem appended to the activity's requestList. A
 * new adapter over that list is stored on the activity and set on its recyclerView, and the
 * server's "message" is toasted. A false status reveals noDataText and toasts the raw response,
 * and a failed call toasts it too. Parse errors are printed and swallowed, and the response is
 * returned unchanged.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import com.alnoro.app.activities.PlayRequestHistoryActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.RequestHistoryAdapter;
import app.bridge.JsonCallback;
import app.models.RequestHistoryItem;

public class PlayRequestHistoryHandler implements JsonCallback {
    public final PlayRequestHistoryActivity activity;

    public PlayRequestHistoryHandler(PlayRequestHistoryActivity activity) {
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
                        // A missing key in any entry throws here, leaving earlier entries in
                        // requestList and skipping the adapter and toast below.
                        JSONObject obj = jsonArray.getJSONObject(i);
                        RequestHistoryItem item = new RequestHistoryItem(
                                obj.getString("fund"),
                                obj.getString("type"),
                                obj.getString("status"),
                                obj.getString("timestamp")
                        );
                        // requestList is never cleared in this handler, so repeated replies
                        // accumulate in it.
                        activity.requestList.add(item);
                    }
                    activity.adapter = new RequestHistoryAdapter(activity.getApplicationContext(), activity.requestList);
                    activity.recyclerView.setAdapter(activity.adapter);
                    // The message is read only after the adapter is set, so a missing "message"
                    // key throws after the list is already shown and just loses the toast.
                    Toast.makeText(activity.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } else {
                    activity.noDataText.setVisibility(View.VISIBLE);
                    Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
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
