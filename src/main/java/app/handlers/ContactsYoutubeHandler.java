/*
 * Handles the server reply holding the YouTube link for the contacts screen. When the transport
 * succeeds and "status" is true, each record's "youtube_link" is written to ID_Youtubelink's tag
 * and to youtube_id. Otherwise the raw body is toasted. Any JSON error is printed, and the
 * remaining records are skipped.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.ContactsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads "youtube_link" from the "data" records.
 */
public class ContactsYoutubeHandler implements JsonCallback {

    public final ContactsActivity activity;

    public ContactsYoutubeHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject json = new JSONObject(response);
                if (json.getBoolean("status")) {
                    JSONArray dataArray = new JSONObject(response).getJSONArray("data");
                    // Each record overwrites both the icon's tag and youtube_id, so the last link
                    // wins. An empty array keeps the old values.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject record = dataArray.getJSONObject(i);
                        // getString runs before setTag, so a record without "youtube_link" throws
                        // before the tag or youtube_id is changed.
                        activity.ID_Youtubelink.setTag("" + record.getString("youtube_link"));
                        activity.youtube_id = record.getString("youtube_link");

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
