/*
 * Turns a notification reply into list rows. Each element of "data" becomes a NotificationItem of
 * title and content, appended to the activity's notices list. A fresh NotificationAdapter over
 * that list is then set on noticeList.
 */
package app.handlers;

import android.widget.Toast;

import app.adapters.NotificationAdapter;
import app.bridge.JsonCallback;
import models.NotificationItem;

import com.alnoro.app.activities.NotificationActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationListCallback implements JsonCallback {

    public final NotificationActivity activity;

    public NotificationListCallback(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                // A false "status" does nothing at all, with no toast and no list change; only a
                // failed request shows the response text.
                if (new JSONObject(response).getBoolean("status")) {
                    JSONArray res = new JSONObject(response).getJSONArray("data");
                    for (int i = 0; i < res.length(); i++) {
                        JSONObject obj = res.getJSONObject(i);
                        NotificationItem noticeObj = new NotificationItem(obj.getString("title"), obj.getString("content"));
                        // Items are appended rather than replacing earlier ones, so calling
                        // respond twice lists each notice twice.
                        activity.notices.add(noticeObj);
                    }
                    activity.noticeAdapter = new NotificationAdapter(activity, activity.notices);
                    activity.noticeList.setAdapter(activity.noticeAdapter);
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
