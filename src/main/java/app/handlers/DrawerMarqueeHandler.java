/*
 * Handles the server reply holding the scrolling home message for the drawer screen. On success
 * with a true "status", each record's "marquee" string is stored in marqueeMessage and shown in
 * marqueeTextView. A false status or a transport failure toasts the raw body, and parse errors are
 * only printed.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayDrawerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the scrolling home message ("marquee") from the server response in the drawer.
 */
public class DrawerMarqueeHandler implements JsonCallback {

    public final PlayDrawerActivity activity;

    public DrawerMarqueeHandler(PlayDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean isSuccess, String response) {
        try {
            if (isSuccess) {
                JSONObject obj;
                obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    JSONObject root = new JSONObject(response);
                    JSONArray dataArray = root.getJSONArray("data");
                    // Each entry overwrites the previous one, so the last entry wins.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataobj = dataArray.getJSONObject(i);
                        // The field is set before the view, so if "marquee" is missing both keep
                        // the previous value.
                        activity.marqueeMessage = dataobj.getString("marquee");
                        activity.marqueeTextView.setText(activity.marqueeMessage);
                    }
                } else {
                    // On a false status the raw body is toasted, not a message field.
                    Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is returned unchanged on every path.
        return response;
    }
}
