/*
 * Fills the jodi digit input's suggestions from a server list of numbers. On a successful reply
 * with a true "status", each record's "number" is added to the activity's jodiDigitOptions list.
 * The input then gets a new ArrayAdapter over that list, a one-character threshold and a comma
 * tokenizer, so each comma-separated number can be completed. A false status toasts "message", a
 * transport failure toasts the raw body, and parse errors are printed.
 */
package app.handlers;

import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.gelidesawarbettinggametypeactivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class GametypeJodiDigitCallback implements JsonCallback {

    public final gelidesawarbettinggametypeactivity activity;

    public GametypeJodiDigitCallback(gelidesawarbettinggametypeactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if(success) {
                JSONObject resObject = new JSONObject(response);
                if(resObject.getBoolean("status")) {
                    JSONArray resArray = resObject.getJSONArray("data");
                    for (int i = 0; i < resArray.length(); i++) {
                        JSONObject obj = resArray.getJSONObject(i);
                        // Options are added, not replaced, so a second reply adds its numbers
                        // after the first and duplicates stay. A record without "number" throws,
                        // and the adapter is never set.
                        activity.jodiDigitOptions.add(obj.getString("number"));
                    }
                    // Uses the activity itself as the context for the suggestion rows.
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.jodiDigitOptions);
                    activity.jodiDigitInput.setAdapter(arrayAdapter);
                    // With a threshold of 1, suggestions appear after the first character of each
                    // comma-separated token.
                    activity.jodiDigitInput.setThreshold(1);
                    activity.jodiDigitInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                    return response;
                }
                // Reached only when status is false. A missing "message" key throws and is printed
                // instead.
                Toast.makeText(activity.getApplicationContext(), resObject.getString("message"), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is returned unchanged on every path, including after an exception.
        return response;
    }
}
