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
import app.handlers.PhonePayResponseHandler;

import com.alnoro.app.R;

import base.BaseActivity;

import org.json.JSONObject;

public class Phone_pay_Activitiy extends BaseActivity {

    public EditText numberInput;
    /**
     * Built in onCreate and used for the user id in both requests.
     */
    public UserDataStore session;

    /**
     * Has the View-taking signature Android needs for a layout onClick handler, and is declared
     * before onCreate but depends on it.
     */
    public void Phone_paynew(View v) {

        String number = numberInput.getText().toString();

        // Any exactly 10 characters are sent. For example, "98765" fails and gets the toast below.
        if (!number.isEmpty() && number.length() == 10) {
            try {
                JSONObject obj = new JSONObject();
                obj.accumulate("user_id", session.getUser().id);
                obj.accumulate("number", number);

                RequestBridge.sendObjectRequest(new JsonCallback() {
                    @Override
                    public String respond(boolean success, String output) {
                        // A reply that is not JSON, or lacks a boolean "status", throws here and
                        // is only printed.
                        try {
                            if (success) {
                                JSONObject obj = new JSONObject(output);

                                if (obj.getBoolean("status")) {
                                    Toast.makeText(getApplicationContext(),
                                            obj.getString("message"), Toast.LENGTH_SHORT).show();

                                    // The input is emptied only after the server confirms, so a
                                    // rejected number remains in the field.
                                    numberInput.setText("");
                                } else {
                                    // On a false status the raw response text is shown in full.
                                    Toast.makeText(getApplicationContext(),
                                            output, Toast.LENGTH_LONG).show();
                                }
                            } else
                                Toast.makeText(getApplicationContext(), output, Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The output is passed back unchanged regardless of the branch taken.
                        return output;
                    }
                },
                        this, "https://backend.example/phonepe",
                        obj,
                        2);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(Phone_pay_Activitiy.this, "Please enter 10 Digit number", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_pay_activitiy);

        numberInput = findViewById(R.id.ID_phonepay);

        Toolbar toolbar = findViewById(R.id.phonepayToolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });

        // Uses the same preference name as PayTmActivity, so both screens read one shared store.
        SharedPreferences sp = getApplication().getSharedPreferences("Play prefs", Context.MODE_PRIVATE);
        session = new UserDataStore(sp);

        //phone number
        try {
            JSONObject obj = new JSONObject();
            obj.accumulate("user_id", session.getUser().id);

            // A failure to read the user id lands in the catch, and this lookup is never sent.
            RequestBridge.sendObjectRequest(new PhonePayResponseHandler(this), this,
                    "https://backend.example/phonepe", obj, 1);

        } catch (Exception e) {  e.printStackTrace(); }
    }
}
