/*
 * Turns the single digit list reply into autocomplete suggestions on the game-type screen. Each
 * "number" in "data" is appended to activity.singleDigitOptions, and then a new adapter over that
 * list is bound to singleDigitInput. A false "status" shows the server's "message", and a failed
 * call shows the raw response. If an entry fails to parse, the numbers added before it stay in the
 * list, but no adapter is bound.
 */
package app.handlers;

import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.newbettinggametypeactivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the single digit suggestions from the "number" field of each "data" entry.
 */
public class NewBettingSingleDigitHandler implements JsonCallback {

    /**
     * Owns both the options list that this handler grows and the input view it configures.
     */
    public final newbettinggametypeactivity activity;

    public NewBettingSingleDigitHandler(newbettinggametypeactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        // No loading dialog is touched here; any parse or view error is only printed.
        try {
            if (success) {
                JSONObject json = new JSONObject(response);
                // A missing "status" key throws before anything is added.
                if (json.getBoolean("status")) {
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject singleDigit = data.getJSONObject(i);
                        // Options are appended and never cleared, so a repeated response adds the
                        // same numbers again.
                        activity.singleDigitOptions.add(singleDigit.getString("number"));

                    }
                    // The adapter is built after the loop, so it covers every number appended in
                    // this pass as well as any left from earlier ones.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>
                            (activity, android.R.layout.simple_list_item_1, activity.singleDigitOptions);
                    activity.singleDigitInput.setAdapter(adapter);
                    // Suggestions appear after one typed character; CommaTokenizer allows several
                    // comma-separated numbers.
                    activity.singleDigitInput.setThreshold(1);
                    activity.singleDigitInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

                } else {
                    // Here the list and the input are left untouched.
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
        // Returned unchanged whatever branch ran.
        return response;
    }
}
