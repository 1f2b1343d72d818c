/*
 * Handles the single digit options reply for PlayBettingActivity. It closes the loading dialog,
 * then on a true status appends each "number" from data to singleDigitOptions and binds them to
 * singleDigitInput as comma-separated autocomplete. A false status toasts the server's message, a
 * failed call toasts the raw response, and JSON errors are printed and swallowed. The response is
 * returned unchanged.
 */
package app.handlers;

import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayBettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingleDigitCallback implements JsonCallback {

    public final PlayBettingActivity activity;

    public SingleDigitCallback(PlayBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        // Runs before the try, so the dialog closes even when parsing fails.
        activity.loadingDialog.dismiss();
        try {
            if (success) {
                JSONObject json = new JSONObject(response);
                if (json.getBoolean("status")) {
                    JSONArray data = json.getJSONArray("data");
                    // New numbers are added after any already in the list, so a repeated reply
                    // yields duplicates.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject single = data.getJSONObject(i);
                        activity.singleDigitOptions.add(single.getString("number"));

                    }
                    // This adapter is built with the application context, whereas the other option
                    // handlers pass the activity itself.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>
                            (activity.getApplicationContext(),
                                    android.R.layout.simple_list_item_1, activity.singleDigitOptions);
                    activity.singleDigitInput.setAdapter(adapter);
                    // Threshold 1 starts suggesting after one character, and the comma tokenizer
                    // completes each entry separately.
                    activity.singleDigitInput.setThreshold(1);
                    activity.singleDigitInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

                } else {
                    Toast toast = Toast.makeText(activity.getApplicationContext(), json.getString("message"), Toast.LENGTH_LONG);
                    toast.show();
                }

            } else {
                Toast toast = Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
