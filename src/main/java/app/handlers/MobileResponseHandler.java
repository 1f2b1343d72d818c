/*
 * Reads the call number for PlayRegisterActivity from a contact response. Each entry of "data"
 * writes its "mobile" value into callNumber, so the last entry wins and an empty array leaves the
 * field unchanged. On a false "status" the whole raw body is toasted, not just its "message". A
 * failed transport toasts the message too, and the raw message is always returned.
 */
package app.handlers;

import android.widget.Toast;

import com.alnoro.app.activities.PlayRegisterActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.JsonCallback;

public class MobileResponseHandler implements JsonCallback {
    public final PlayRegisterActivity activity;

    public MobileResponseHandler(PlayRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean status, String message) {
        try {
            if (status) {
                JSONObject object = new JSONObject(message);
                if (object.getBoolean("status")) {
                    object = new JSONObject(message);
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        // getString stores a numeric mobile as its decimal text.
                        this.activity.callNumber = item.getString("mobile");
                    }
                    return message;
                }
                Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                return message;
            }
            Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return message;
        }
    }
}
