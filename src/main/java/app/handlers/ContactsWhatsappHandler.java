/*
 * Handles the server reply holding the WhatsApp number for the contacts screen. On success with a
 * true "status", each record's "whatsapp" value is shown in the number view and kept in
 * whatsapp_number. A false status or a transport failure toasts the raw body, and parse errors are
 * only printed.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.ContactsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the WhatsApp number from "data" on the contacts screen and keeps it for the chat link.
 */
public class ContactsWhatsappHandler implements JsonCallback {

    public final ContactsActivity activity;

    public ContactsWhatsappHandler(ContactsActivity activity) {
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
                        // The number is shown as text here rather than stored as a tag like the
                        // link handlers. A missing key throws before either the text or
                        // whatsapp_number changes.
                        activity.ID_Contact_Watsapp_number.setText("" + record.getString("whatsapp"));
                        activity.whatsapp_number = record.getString("whatsapp");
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
