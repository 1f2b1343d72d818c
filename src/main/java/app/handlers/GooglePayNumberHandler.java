package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.GooglePayActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the Google Pay number from the server response.
 */
public class GooglePayNumberHandler implements JsonCallback {

    public final GooglePayActivity activity;

    public GooglePayNumberHandler(GooglePayActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response  the response body, or the error text
     * @return {@code response}
     */
    @Override
    public String respond(boolean isSuccess, String response) {
        // Unparseable JSON or a missing key is caught below and only logged.
        try {
            if (isSuccess) {
                JSONObject obj;
                obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    JSONObject root = new JSONObject(response);
                    JSONArray dataArray = root.getJSONArray("data");
                    // The last element's "g_number" is what stays shown. An empty array leaves
                    // numberInput unchanged.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataobj = dataArray.getJSONObject(i);
                        activity.numberInput.setText(dataobj.getString("g_number"));
                    }
                } else {
                    // With a false "status", the body must also carry "message". If it does not,
                    // getString throws and no toast appears.
                    Toast.makeText(activity.getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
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
