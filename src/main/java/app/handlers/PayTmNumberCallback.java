/*
 * Puts the payment number from a reply into the activity's numberInput field. On a true "status",
 * each element of "data" writes its "py_number". Otherwise the server message or raw failure text
 * is toasted, and parse errors are only logged.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PayTmActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayTmNumberCallback implements JsonCallback {

    public final PayTmActivity activity;

    public PayTmNumberCallback(PayTmActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if(success) {
                JSONObject resObject = new JSONObject(response);
                if(resObject.getBoolean("status")) {
                    JSONObject resObject1 = new JSONObject(response);
                    JSONArray res = resObject1.getJSONArray("data");
                    // Each element overwrites the field, so the last element's number is the one
                    // left, and an empty array leaves the field unchanged.
                    for (int i = 0; i < res.length(); i++) {
                        JSONObject resObj = res.getJSONObject(i);
                        activity.numberInput.setText(resObj.getString("py_number"));
                    }
                    return response;
                }
                Toast.makeText(activity.getApplicationContext(), resObject.getString("message"), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
