/*
 * Loads the full sangam number list and binds it to both the open panna and the close panna inputs
 * of the play screen. As with the other loaders, it closes the loading dialog first, appends each
 * "number" in "data" to activity.fullSangamOptions, and returns the raw body from every branch.
 * Here each branch returns early instead of falling through. The parameter named status is the
 * call's success flag, and message is the body.
 */
package app.handlers;

import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.alnoro.app.activities.PlayBettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.JsonCallback;

public class PlayBettingFullSangamHandler implements JsonCallback {
    public final PlayBettingActivity activity;

    public PlayBettingFullSangamHandler(PlayBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean status, String message) {
        // This runs before the try, so the dialog closes even when parsing throws.
        this.activity.loadingDialog.dismiss();
        try {
            if (status) {
                JSONObject object = new JSONObject(message);
                if (object.getBoolean("status")) {
                    JSONArray data = object.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        // The list is not cleared, so a repeated reply adds the same numbers
                        // again.
                        this.activity.fullSangamOptions.add(item.getString("number"));
                    }
                    // One adapter instance is set on both inputs, so the open and close fields
                    // always offer the same list.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity, android.R.layout.simple_list_item_1, this.activity.fullSangamOptions);
                    this.activity.fullSangamOpenPanna.setAdapter(adapter);
                    // Each field gets its own threshold of one character and its own comma
                    // tokenizer, so several comma-separated numbers can be completed.
                    this.activity.fullSangamOpenPanna.setThreshold(1);
                    this.activity.fullSangamOpenPanna.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                    this.activity.fullSangamClosePanna.setAdapter(adapter);
                    this.activity.fullSangamClosePanna.setThreshold(1);
                    this.activity.fullSangamClosePanna.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                    return message;
                }
                // Reached only when "status" is false; the server's "message" is shown.
                Toast.makeText(this.activity.getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                return message;
            }
            // On a failed call, the body itself is shown, and nothing is parsed.
            Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return message;
        } catch (Exception e) {
            // Parse errors are printed and the body is still returned.
            e.printStackTrace();
            return message;
        }
    }
}
