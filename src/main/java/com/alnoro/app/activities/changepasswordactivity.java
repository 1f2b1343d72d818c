/*
 * Screen for changing the signed-in user's password. onCreate binds three password inputs, a
 * progress bar and a user store backed by private shared preferences. change_passwordnew validates
 * the inputs before posting them to the change-password endpoint. Its callback reports the outcome
 * with a toast and hides the progress bar on every path it handles.
 */
package com.alnoro.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

public class changepasswordactivity extends AppCompatActivity {

    /**
     * Supplies the user id sent with the request; it is built in onCreate, so change_passwordnew
     * relies on onCreate having run.
     */
    public UserDataStore session;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepasswordactivity);

        confirmPasswordInput = findViewById(R.id.Id_confirmPassword);

        Toolbar toolbar = findViewById(R.id.changepasswordtoolbar);
        // The toolbar's navigation icon acts as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        oldPasswordInput = findViewById(R.id.Id_oldPassword);
        newPasswordInput = findViewById(R.id.Id_newPassword);
        // Opens the preferences file named "Play prefs" in private mode.
        session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        progressBar = findViewById(R.id.changepassswordProgressBar);

    }

    /**
     * The checks run in a fixed order and only the first problem is reported: empty old password,
     * empty new password, empty confirmation, then a mismatch between new and confirmation.
     */
    public void change_passwordnew(View v) {
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        if (oldPassword.isEmpty()) {
            Toast.makeText(changepasswordactivity.this, "plz enter the old password", Toast.LENGTH_SHORT).show();
        } else if (newPassword.isEmpty()) {
            Toast.makeText(changepasswordactivity.this, "plz enter the new password", Toast.LENGTH_SHORT).show();
        } else if (confirmPassword.isEmpty()) {
            Toast.makeText(changepasswordactivity.this, "plz enter the confirm password", Toast.LENGTH_SHORT).show();
        } else if (newPassword.equals(confirmPassword)) {
            try {
                // Shown before the request is built; the callback hides it again.
                progressBar.setVisibility(View.VISIBLE);


                JSONObject postData = new JSONObject();
                postData.accumulate("user_id", session.getUser().id);
                postData.accumulate("old_pass", oldPassword);
                // At this point confirmPassword equals newPassword, so either value sends the same
                // password.
                postData.accumulate("user_password", confirmPassword);

                RequestBridge.sendObjectRequest(new JsonCallback() {
                    @Override
                    public String respond(boolean success, String response) {
                        try {
                            if (success) {
                                JSONObject jObject = new JSONObject(response);
                                boolean status = jObject.getBoolean("status");
                                // A false status and a failed request both show the same
                                // old-password toast that the empty-field check uses.
                                if (status) {
                                    Toast.makeText(getApplicationContext(), "Successfully Update", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                } else {
                                    Toast.makeText(getApplicationContext(), "plz enter the old password", Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.INVISIBLE);

                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "plz enter the old password", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.INVISIBLE);

                            }
                        } catch (Exception e) {
                            // A reply without a boolean status field ends here, is logged, and
                            // still hides the bar.
                            e.printStackTrace();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        return response;
                    }
                }, this, "https://server.example/changePassword", postData, 1);
            } catch (Exception e) {
                // Reached if building the request body or sending it throws; the exception is only
                // logged.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(changepasswordactivity.this, "new and confirm use same password", Toast.LENGTH_SHORT).show();
        }

    }
}
