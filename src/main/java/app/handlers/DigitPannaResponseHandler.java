/*
 * Fills the half-sangam digit and panna inputs of PlayBettingActivity with suggestions. respond
 * dismisses the activity's loading dialog, then copies every "digit" entry into digitOptions and
 * every "panna" entry into pannaOptions. It wraps each list in an ArrayAdapter and attaches it to
 * its MultiAutoCompleteTextView. Failures show a toast, and the raw message is always returned.
 */
package app.handlers;

import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.alnoro.app.activities.PlayBettingActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.JsonCallback;

public class DigitPannaResponseHandler implements JsonCallback {
    public final PlayBettingActivity activity;

    public DigitPannaResponseHandler(PlayBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean status, String message) {
        // The dialog is dismissed first and outside the try, so it closes on every outcome,
        // including a body that fails to parse.
        this.activity.loadingDialog.dismiss();
        try {
            if (status) {
                JSONObject object = new JSONObject(message);
                if (object.getBoolean("status")) {
                    JSONArray digits = object.getJSONArray("digit");
                    // Both arrays are fetched before either loop runs, so if either key is missing
                    // nothing is added to either option list.
                    JSONArray pannas = object.getJSONArray("panna");
                    for (int i = 0; i < digits.length(); i++) {
                        JSONObject item = digits.getJSONObject(i);
                        // Options are appended to the existing lists, which are not cleared here;
                        // a missing "digit" field in one item stops both loops at that point.
                        this.activity.digitOptions.add(item.getString("digit"));
                    }
                    for (int i = 0; i < pannas.length(); i++) {
                        JSONObject item = pannas.getJSONObject(i);
                        this.activity.pannaOptions.add(item.getString("panna"));
                    }
                    this.activity.digitAdapter = new ArrayAdapter<String>(this.activity.getApplicationContext(), android.R.layout.simple_list_item_1, this.activity.digitOptions);
                    this.activity.pannaAdapter = new ArrayAdapter<String>(this.activity.getApplicationContext(), android.R.layout.simple_list_item_1, this.activity.pannaOptions);
                    this.activity.halfSangamDigitInput.setAdapter(this.activity.digitAdapter);
                    // A threshold of 1 shows suggestions after a single typed character.
                    this.activity.halfSangamDigitInput.setThreshold(1);
                    // CommaTokenizer lets the field hold several comma-separated values,
                    // completing only the one being typed. After a suggestion is picked it appends
                    // a comma and a space.
                    this.activity.halfSangamDigitInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                    this.activity.halfSangamPannaInput.setAdapter(this.activity.pannaAdapter);
                    // The panna input gets the same threshold and tokenizer, so both fields behave
                    // alike.
                    this.activity.halfSangamPannaInput.setThreshold(1);
                    this.activity.halfSangamPannaInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                    return message;
                }
                Toast.makeText(this.activity.getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                return message;
            }
            Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            return message;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}
