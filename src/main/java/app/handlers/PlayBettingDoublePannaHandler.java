/*
 * Loads the double panna number list into the play screen's autocomplete. The loading dialog is
 * closed first. A successful reply with a true "status" then has each "number" in "data" appended
 * to activity.doublePannaOptions, and a fresh adapter over that list is bound to doublePannaInput.
 * A false status shows the server's message, a failed call shows the raw text, and parse errors
 * are only printed.
 */
package app.handlers;

import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.alnoro.app.activities.PlayBettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.JsonCallback;

/**
 * Fills the double panna autocomplete from the server's list of numbers. Every path returns the
 * raw response unchanged.
 */
public class PlayBettingDoublePannaHandler implements JsonCallback {
    /**
     * Provides the loading dialog, the options list and the input view; the handler keeps no other
     * state.
     */
    public final PlayBettingActivity activity;

    public PlayBettingDoublePannaHandler(PlayBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        // This is dismissed before parsing, so the dialog closes on every path, including a
        // failure response or a parse exception.
        activity.loadingDialog.dismiss();
        try {
            if (success) {
                JSONObject jsonObject = new JSONObject(response);
                // A missing "status" throws into the catch, and the dialog is already closed by
                // then.
                if (jsonObject.getBoolean("status")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A non-object entry throws here, and the numbers from earlier entries
                        // stay in the list without an adapter being bound.
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Numbers are appended to the activity's list, which is not cleared here,
                        // so a repeated response adds them again.
                        activity.doublePannaOptions.add(obj.getString("number"));
                    }
                    // Built once after the loop, so the input sees every number added so far.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, activity.doublePannaOptions);
                    activity.doublePannaInput.setAdapter(adapter);
                    // Suggestions appear after one typed character, and the comma tokenizer
                    // completes each comma-separated entry on its own.
                    activity.doublePannaInput.setThreshold(1);
                    activity.doublePannaInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                } else {
                    // The server's "message" is shown, and the input keeps whatever adapter it
                    // had.
                    Toast.makeText(activity.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is returned as received.
        return response;
    }
}
