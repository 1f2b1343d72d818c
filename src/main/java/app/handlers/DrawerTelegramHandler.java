/*
 * Handles the server reply holding the Telegram link for the drawer screen. On success with a true
 * "status", each record's "telegram_link" is stored in telegramLink. Nothing is drawn here. A
 * false status or a transport failure toasts the raw body, and parse errors are only printed.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayDrawerActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the Telegram link from the server response for the Telegram tile of the drawer.
 */
public class DrawerTelegramHandler implements JsonCallback {

    public final PlayDrawerActivity activity;

    public DrawerTelegramHandler(PlayDrawerActivity activity) {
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
                        // If the key is missing, getString throws and telegramLink keeps its
                        // earlier value, which stays unset if no record was read.
                        activity.telegramLink = dataobj.getString("telegram_link");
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
