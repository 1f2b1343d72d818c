package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.ContactsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the contact mobile number from the server response on the contacts screen.
 */
public class ContactsMobileHandler implements JsonCallback {

    /**
     * The screen whose ID_Contact_Call and phone_number this handler writes to.
     */
    public final ContactsActivity activity;

    public ContactsMobileHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response  the response body, or the error text
     * @return {@code response}
     */
    @Override
    public String respond(boolean isSuccess, String response) {
        // A body that is not JSON, or one missing "status", "data" or "mobile", throws and is only
        // logged by the catch below. No toast is shown in that case.
        try {
            if (isSuccess) {
                JSONObject obj;
                obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    JSONObject root = new JSONObject(response);
                    JSONArray dataArray = root.getJSONArray("data");

                    // Each entry overwrites the previous one, so the last entry wins. An empty
                    // "data" array leaves both the view and phone_number unchanged.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataobj = dataArray.getJSONObject(i);
                        activity.ID_Contact_Call.setText(dataobj.getString("mobile") + "");
                        activity.phone_number = dataobj.getString("mobile");
                    }
                } else {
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
