/*
 * Handles the server reply holding the Facebook link for the contacts screen. On success with a
 * true "status" it stores each record's "facebook_link" both as the Facebook icon's tag and in the
 * activity's fb_id. A false status or a transport failure toasts the raw body, and parse errors
 * are only printed.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.ContactsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads "facebook_link" from the "data" records for the Facebook icon.
 */
public class ContactsFacebookHandler implements JsonCallback {

    public final ContactsActivity activity;

    public ContactsFacebookHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject json = new JSONObject(response);
                if (json.getBoolean("status")) {
                    JSONArray dataArray = new JSONObject(response).getJSONArray("data");
                    // Each record overwrites the previous one, so the last record wins.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject record = dataArray.getJSONObject(i);
                        // getString throws on a missing key before either value is written, so
                        // both the tag and fb_id keep the previous record's link.
                        activity.Id_facebooklink.setTag("" + record.getString("facebook_link"));
                        activity.fb_id = record.getString("facebook_link");
                    }
                } else {
                    // On a false status the raw body is toasted, not a message field.
                    Toast toast = Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is returned unchanged on every path.
        return response;
    }
}
