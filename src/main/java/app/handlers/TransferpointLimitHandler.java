package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.TransferpointActivity;

import org.json.JSONObject;

/**
 * Stores the minimum and maximum transfer amounts from the server response.
 */
public class TransferpointLimitHandler implements JsonCallback {

    public final TransferpointActivity activity;

    public TransferpointLimitHandler(TransferpointActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response  the response body, or the error text
     * @return {@code response}
     */
    @Override
    public String respond(boolean isSuccess, String response) {
        try {
            if (isSuccess) {
                JSONObject obj;
                obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    // "data" is read as a single object. If it is an array, this throws and both
                    // limits keep their old values.
                    JSONObject dataObj = obj.getJSONObject("data");
                    // The limits are stored as the strings received; they are not parsed as
                    // numbers here.
                    activity.minval = dataObj.getString("Minimum_Transfer");
                    // If "Maximum_Transfer" is missing, minval has already been replaced while
                    // maxval keeps its old value.
                    activity.maxval = dataObj.getString("Maximum_Transfer");
                } else {
                    // A false "status" also needs a "message" key, or nothing is shown.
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
