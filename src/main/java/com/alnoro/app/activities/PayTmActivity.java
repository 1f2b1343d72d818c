package com.alnoro.app.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;
import app.handlers.PayTmNumberCallback;

import com.alnoro.app.R;

import base.BaseActivity;

import org.json.JSONObject;

public class PayTmActivity extends BaseActivity {

    public EditText numberInput;
    /**
     * Set in onCreate and read for the user id by both requests.
     */
    public UserDataStore session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_tm);

        numberInput = findViewById(R.id.ID_payTm);

        Toolbar toolbar = findViewById(R.id.PayTmToolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Preferences are keyed by app and name, so this sees the same "Play prefs" data that
        // Phone_pay_Activitiy opens.
        SharedPreferences sp = getApplication().getSharedPreferences("Play prefs", Context.MODE_PRIVATE);
        session = new UserDataStore(sp);

        try {
            JSONObject obj = new JSONObject();
            // If reading the user id throws, the catch below skips the request entirely.
            obj.accumulate("user_id", session.getUser().id);

            RequestBridge.sendObjectRequest(new PayTmNumberCallback(this), this,
                    "https://backend.example/paytm", obj, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View, the signature Android requires for a handler named in a layout's onClick
     * attribute.
     */
    public void payTmn(View v) {

        String number = numberInput.getText().toString();

        // The only rule is a length of exactly 10, and the characters are not inspected. An input
        // of 9 or 11 characters gets the toast at the bottom.
        if (!number.isEmpty() && number.length() == 10) {
            try {
                JSONObject obj = new JSONObject();
                obj.accumulate("user_id", session.getUser().id);
                obj.accumulate("number", number);

                RequestBridge.sendObjectRequest( new JsonCallback() {
                    @Override
                    public String respond(boolean success, String output) {
                        // On reported success the body must be JSON with a boolean "status". If it
                        // is not, the exception is printed and no toast appears.
                        try {
                            if (success) {
                                JSONObject obj = new JSONObject(output);

                                if (obj.getBoolean("status")) {
                                    Toast.makeText(getApplicationContext(),
                                            obj.getString("message"), Toast.LENGTH_SHORT).show();

                                    // The field is cleared only on a true status, so a refused
                                    // number stays on screen for editing.
                                    numberInput.setText("");
                                } else {
                                    // A false status shows the whole raw response rather than its
                                    // "message" field.
                                    Toast.makeText(getApplicationContext(),
                                            output, Toast.LENGTH_LONG).show();
                                }
                            } else
                                Toast.makeText(getApplicationContext(), output, Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The response is returned unchanged whichever branch ran.
                        return output;
                    }
                },
                        this,
                        "https://backend.example/paytm",
                        obj,
                        2);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(PayTmActivity.this, "Please enter 10 Digit number", Toast.LENGTH_SHORT).show();
    }
}
