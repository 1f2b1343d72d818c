package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.ContactsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the contact e-mail address from the server response on the contacts screen.
 */
public class ContactsMailHandler implements JsonCallback {

    public final ContactsActivity activity;

    public ContactsMailHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response  the response body, or the error text
     * @return {@code response}
     */
    @Override
    public String respond(boolean isSuccess, String response) {
        // Malformed JSON, or a missing "status", "data" or "mail" key, ends up in the catch below,
        // which only logs it.
        try {
            if (isSuccess) {
                JSONObject obj;
                obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    JSONObject root = new JSONObject(response);

                    JSONArray dataArray = root.getJSONArray("data");

                    // The last element's "mail" is what stays in ID_Email. An empty array leaves
                    // the view as it was.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataobj = dataArray.getJSONObject(i);
                        activity.ID_Email.setText(dataobj.getString("mail") + "");
                        dataobj.getString("mail");
                    }
                } else {
                    // On a false "status", the full response text is shown.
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
