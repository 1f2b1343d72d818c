/*
 * Sends the signed-in user's 10-character number to the googlepay endpoint and shows the server's
 * reply. onCreate builds session from the "Play prefs" shared preferences, then posts the user id
 * with final argument 1 and hands the reply to GooglePayNumberHandler. Google_paynew checks the
 * typed number and posts the user id plus the number with final argument 2, then toasts the
 * outcome. Both requests read session, so onCreate must have run before Google_paynew is called.
 */
package com.alnoro.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import app.handlers.GooglePayNumberHandler;
import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

public class GooglePayActivity extends AppCompatActivity {
    public EditText numberInput;
    /**
     * Created in onCreate from the "Play prefs" preferences; until then it is null, and getUser()
     * on it would throw a NullPointerException.
     */
    public UserDataStore session;

    public void Google_paynew(View view) {
        String number = numberInput.getText().toString();
        // The length test alone decides, since empty input has length 0 and fails it too. Only the
        // character count is checked, so "12345abcde" passes.
        if (number.isEmpty() || number.length() != 10) {
            Toast.makeText(this, "Please enter 10 Digit number", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.accumulate("user_id", session.getUser().id);
            object.accumulate("number", number);
            // A successful call with status true toasts the server message and clears the field.
            // Status false or a failed call toasts the raw result string. A JSON parse error is
            // only printed, and result is returned unchanged in every case.
            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String result) {
                    try {
                        if (success) {
                            JSONObject object2 = new JSONObject(result);
                            if (object2.getBoolean("status")) {
                                Toast.makeText(GooglePayActivity.this.getApplicationContext(), object2.getString("message"), Toast.LENGTH_SHORT).show();
                                // The field is cleared only on status true, so a rejected number
                                // stays in place for editing.
                                GooglePayActivity.this.numberInput.setText("");
                            } else {
                                Toast.makeText(GooglePayActivity.this.getApplicationContext(), result, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(GooglePayActivity.this.getApplicationContext(), result, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }
            }, this, "https://api.gameserver.example/googlepay", object, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_pay);
        this.numberInput = (EditText) findViewById(R.id.ID_Googlepay);
        ((Toolbar) findViewById(R.id.googlepayToolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GooglePayActivity.this.onBackPressed();
            }
        });
        // session must be set before the request below reads getUser().id.
        this.session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        try {
            JSONObject object = new JSONObject();
            object.accumulate("user_id", this.session.getUser().id);
            RequestBridge.sendObjectRequest(new GooglePayNumberHandler(this), this, "https://api.gameserver.example/googlepay", object, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
