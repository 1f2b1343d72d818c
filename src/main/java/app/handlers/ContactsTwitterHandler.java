/*
 * Handles the server reply holding the Twitter link for the contacts screen. When the transport
 * succeeds and "status" is true, each record's "twitter_link" goes to ID_Twiitterlink's tag and to
 * twitter_id. Otherwise the raw body is toasted. JSON errors are printed, and any records after a
 * failing one are not read.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.ContactsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads "twitter_link" from the "data" records.
 */
public class ContactsTwitterHandler implements JsonCallback {

    public final ContactsActivity activity;

    public ContactsTwitterHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject json = new JSONObject(response);
                if (json.getBoolean("status")) {
                    JSONArray dataArray = new JSONObject(response).getJSONArray("data");
                    // Each record overwrites both the icon's tag and twitter_id, so the last link
                    // wins. An empty array keeps the old values.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject record = dataArray.getJSONObject(i);
                        // The key is read before setTag, so a record without "twitter_link" throws
                        // before the tag or twitter_id changes.
                        activity.ID_Twiitterlink.setTag("" + record.getString("twitter_link"));
                        activity.twitter_id = record.getString("twitter_link");

                    }
                } else {
                    // On a false status the whole raw response is shown, not a message field.
                    Toast toast = Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {
                // A transport failure toasts the response text exactly as it was passed in.
                Toast toast = Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is returned unchanged on every path, including after an exception.
        return response;
    }
}
