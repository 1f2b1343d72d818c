/*
 * Fills the single digit input's suggestions from a server list of numbers. In respond, the first
 * parameter, status, is the transport flag, and message is the raw body. A true "status" in the
 * body adds each record's "number" to singleDigitOptions, then attaches a new ArrayAdapter with a
 * one-character threshold and a comma tokenizer. A false status toasts "message", and a transport
 * failure toasts the body. Every branch, including the catch, returns the body itself.
 */
package app.handlers;

import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.alnoro.app.activities.gelidesawarbettinggametypeactivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.JsonCallback;

public class GametypeSingleDigitCallback implements JsonCallback {
    public final gelidesawarbettinggametypeactivity activity;

    public GametypeSingleDigitCallback(gelidesawarbettinggametypeactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean status, String message) {
        try {
            if (status) {
                JSONObject object = new JSONObject(message);
                if (object.getBoolean("status")) {
                    JSONArray data = object.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        // Numbers are added to whatever the list already holds, so repeated
                        // replies build up duplicates. A record without "number" throws, and no
                        // adapter is attached.
                        this.activity.singleDigitOptions.add(item.getString("number"));
                    }
                    // Unlike the jodi and right digit callbacks, this one builds the adapter with
                    // the application context, not the activity.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(
                            this.activity.getApplicationContext(),
                            android.R.layout.simple_list_item_1,
                            this.activity.singleDigitOptions);
                    this.activity.singleDigitInput.setAdapter(adapter);
                    // With a threshold of 1, suggestions start after the first typed character of
                    // each comma-separated token.
                    this.activity.singleDigitInput.setThreshold(1);
                    this.activity.singleDigitInput.setTokenizer(
                            new MultiAutoCompleteTextView.CommaTokenizer());
                    return message;
                }
                // Reached only when the body's status is false. A missing "message" key throws,
                // and the catch returns the body instead.
                Toast.makeText(this.activity.getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                return message;
            }
            Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are printed and the caller still gets the body, as on every other path.
            return message;
        }
    }
}
