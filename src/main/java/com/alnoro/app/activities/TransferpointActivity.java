/*
 * Transfers wallet points to another user identified by mobile number. onCreate requests the
 * minimum and maximum limits and hands the reply to TransferpointLimitHandler. tranferpointonclick
 * then checks the inputs against minval, maxval and the stored balance, posts the transfer and
 * shows the server's answer as a toast. The progress bar is shown when a transfer is attempted and
 * hidden on each failed check and on a parsed server reply.
 */
package com.alnoro.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alnoro.app.R;

import app.handlers.TransferpointLimitHandler;

import org.json.JSONObject;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

public class TransferpointActivity extends AppCompatActivity {
    public EditText mobileinput,pointinput;
    /**
     * Limits as decimal strings that stay null until set. Integer.parseInt(null) throws
     * NumberFormatException, so a submit before they are set shows the generic error.
     */
    public String maxval;
    public String minval;
    public UserDataStore session;
    public ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transferpoint);
        this.progressBar = (ProgressBar) findViewById(R.id.tranferpointpragressbar);
        ((Toolbar) findViewById(R.id.TransferpointFundToolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               navigateBack(TransferpointActivity.this);
            }
        });
        this.mobileinput = findViewById(R.id.transferpointmobilenumber);
        this.pointinput = findViewById(R.id.transferpointpoint);
        this.session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        try {
            RequestBridge.sendObjectRequest(new TransferpointLimitHandler(this), this, "https://api.gamewallet.example/minMaxVal", new JSONObject(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks run in order: mobile empty, points empty, below minval, above maxval, above balance,
     * and both limits are inclusive. Example with limits 10 and 1000 and a balance of 300: 5 fails
     * the minimum, 500 passes the limits but fails the balance check, and 200 is sent. Non-integer
     * input such as 1.5 lands in the NumberFormatException catch.
     */
    public void tranferpointonclick(View v) {
        progressBar.setVisibility(View.VISIBLE);
        final String mobile = mobileinput.getText().toString();
        final String points = pointinput.getText().toString();
        try {
            if (mobile.isEmpty()){
                Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.INVISIBLE);
            } else if (points.isEmpty()) {
                Toast.makeText(this, "Please enter points", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.INVISIBLE);
            } else if (Integer.parseInt(points) < Integer.parseInt(minval)) {
                Toast.makeText(getApplicationContext(), "Minimum deposit amount= " + minval, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.INVISIBLE);
            } else if (Integer.parseInt(points) > Integer.parseInt(maxval)) {
                Toast.makeText(getApplicationContext(), "Maximum deposit amount =" + maxval, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.INVISIBLE);
            } else {
             // The balance comes from the user data in the session store, not from a fresh server
             // value.
             if(Integer.parseInt(points)<=this.session.getUser().balance) {
                 try {
                     JSONObject requestObject = new JSONObject();
                     requestObject.accumulate("user_id", this.session.getUser().id);
                     requestObject.accumulate("receiver_mobile", mobile);
                     // The amount is sent as the typed string, not the parsed int.
                     requestObject.accumulate("amount", points);
                     RequestBridge.sendObjectRequest(new JsonCallback() {
                         @Override
                         public String respond(boolean status, String response) {
                             JSONObject responseObject;
                             try {
                                 if (status) {
                                     responseObject = new JSONObject(response);
                                     // On success only a toast is shown; the stored balance is not
                                     // changed here.
                                     if (responseObject.getBoolean("status")) {
                                         Toast.makeText(getApplicationContext(), "Successfully Update",Toast.LENGTH_SHORT).show();
                                         progressBar.setVisibility(View.INVISIBLE);
                                     } else {
                                         Toast.makeText(getApplicationContext(), responseObject.getString("message"), Toast.LENGTH_LONG).show();
                                         progressBar.setVisibility(View.INVISIBLE);
                                     }
                                 } else {
                                     Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                                 }
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                             return response;
                         }
                     }, this, "https://api.gamewallet.example/transferPoint", requestObject, 1);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
             else
             {
                 Toast.makeText(getApplicationContext(), "Insufficiant wallet balance", Toast.LENGTH_LONG).show();
                 progressBar.setVisibility(View.INVISIBLE);
             }
            }
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), "Something went wrong...", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Used by the toolbar's navigation listener; it runs the normal back behaviour of the given
     * activity.
     */
    public static void navigateBack(TransferpointActivity transferpointActivity) {
        transferpointActivity.onBackPressed();
    }
}
