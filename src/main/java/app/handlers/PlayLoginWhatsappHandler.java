package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayLoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the WhatsApp number from the server response, and the device token
 * once its task completes successfully.
 */
public class PlayLoginWhatsappHandler implements JsonCallback, com.google.android.gms.tasks.OnCompleteListener<String> {

    public final PlayLoginActivity activity;

    public PlayLoginWhatsappHandler(PlayLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response  the response body, or the error text
     * @return {@code response}
     */
    @Override
    public String respond(boolean isSuccess, String response) {
        // Malformed JSON, or a missing "status", "data" or "whatsapp" key, is only logged by the
        // catch below.
        try {
            if (isSuccess) {
                JSONObject obj;
                obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    JSONObject root = new JSONObject(response);
                    JSONArray dataArray = root.getJSONArray("data");
                    // The last entry's "whatsapp" is what remains stored. An empty array leaves
                    // whatsappNumber unchanged.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObj = dataArray.getJSONObject(i);
                        activity.whatsappNumber = dataObj.getString("whatsapp");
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

    /**
     * deviceToken changes only when task.isSuccessful() returns true; otherwise it keeps its previous value.
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<String> task) {
        if (task.isSuccessful()) {
            activity.deviceToken = task.getResult();
        }
    }
}
