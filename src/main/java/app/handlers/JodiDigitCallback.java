/*
 * Handles the jodi options reply for PlayBettingActivity. It first closes the loading dialog, then
 * on a true status appends each "number" from data to jodiOptions and binds the list to
 * jodiDigitInput as comma-separated autocomplete. A false status toasts the server's message and a
 * failed call toasts the raw response. Parsing errors are printed and swallowed, and the response
 * is returned as given.
 */
package app.handlers;

import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.PlayBettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class JodiDigitCallback implements JsonCallback {

    public final PlayBettingActivity activity;

    public JodiDigitCallback(PlayBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        // Dismissed before any parsing, so the dialog closes on every outcome, including a
        // malformed body that lands in the catch.
        activity.loadingDialog.dismiss();
        try {
            if (success) {
                JSONObject json = new JSONObject(response);
                if (json.getBoolean("status")) {
                    JSONArray data = json.getJSONArray("data");
                    // Appends to the existing list, so repeated replies accumulate entries rather
                    // than replacing them.
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jodi = data.getJSONObject(i);
                        activity.jodiOptions.add(jodi.getString("number"));

                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>
                            (activity, android.R.layout.simple_list_item_1, activity.jodiOptions);
                    activity.jodiDigitInput.setAdapter(adapter);
                    // Suggestions appear after one character, and the comma tokenizer completes
                    // each comma-separated number separately.
                    activity.jodiDigitInput.setThreshold(1);
                    activity.jodiDigitInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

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
