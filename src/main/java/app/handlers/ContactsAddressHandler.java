/*
 * Handles the server reply for the contact address and writes it into the contacts screen. respond
 * gets the transport success flag and the raw body. On success it parses the body, checks the
 * "status" boolean and copies each record's "address" into the address view. Otherwise it toasts
 * the raw body. Parse errors are only printed.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.ContactsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the address view from the "data" array.
 */
public class ContactsAddressHandler implements JsonCallback {

    public final ContactsActivity activity;

    public ContactsAddressHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject json = new JSONObject(response);
                if (json.getBoolean("status")) {
                    JSONArray dataArray = new JSONObject(response).getJSONArray("data");
                    // Each record overwrites the text, so the last address wins; an empty array
                    // leaves the view untouched.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject record = dataArray.getJSONObject(i);
                        // The "" prefix makes a String. getString throws when "address" is
                        // missing, which ends the loop and keeps the text from earlier records.
                        activity.Id_addresscontectactivity.setText("" + record.getString("address"));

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
        // Every path returns the input body unchanged, including after an exception.
        return response;
    }
}
