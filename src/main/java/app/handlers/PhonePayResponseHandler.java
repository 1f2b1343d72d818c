/*
 * Fills the phone number field of Phone_pay_Activitiy from a server response. Each entry of "data"
 * sets numberInput's text to its "ph_number", so with several entries the last one stays visible,
 * and an empty array leaves the field untouched. A false "status" toasts the server's "message"
 * and a failed transport toasts the raw message. Every path returns the raw message.
 */
package app.handlers;

import android.widget.Toast;

import com.alnoro.app.activities.Phone_pay_Activitiy;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.JsonCallback;

public class PhonePayResponseHandler implements JsonCallback {
    public final Phone_pay_Activitiy activity;

    public PhonePayResponseHandler(Phone_pay_Activitiy activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean status, String message) {
        try {
            if (status) {

                JSONObject object = new JSONObject(message);
                if (object.getBoolean("status")) {
                    object = new JSONObject(message);
                    // A missing "data" array or "ph_number" key throws, and the catch only logs.
                    // The field keeps the text set so far.
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        activity.numberInput.setText(item.getString("ph_number"));
                    }
                    return message;
                }
                else {
                    Toast.makeText(activity.getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG)
                            .show();
                    return message;
                }
            }
            else {
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                return message;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return message;
        }
    }
}
