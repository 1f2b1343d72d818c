/*
 * Lets the player view and edit their profile. onCreate binds the views, fills name, email and
 * mobile from the user kept in shared preferences, and posts that mobile number to the details
 * endpoint, passing the reply to UpdateProfileHandler together with this activity.
 * Update_profilenew reads all ten input fields and stops with a toast at the first required field
 * that is empty. Otherwise it posts the fields as one JSON object to the update endpoint and
 * reports the server's status by toast. The email field is read and sent but never checked for
 * emptiness.
 */
package com.alnoro.app.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alnoro.app.R;

import app.handlers.UpdateProfileHandler;

import org.json.JSONObject;

import app.bridge.RequestBridge;
import app.bridge.JsonCallback;
import app.bridge.UserDataStore;

public class UpdateProfileActivity extends AppCompatActivity {
    /**
     * Gives access to the stored user whose name, email and mobile seed the form and the request
     * key.
     */
    public UserDataStore session;
    /**
     * Despite its name, lastname holds the stored user's email: onCreate fills it from
     * getUser().email, and Update_profilenew sends its text under the email key.
     */
    public EditText firstname,lastname,plot,addressLane1,addressLane2,area,pincode,state,district;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    /**
     * Name and mobile_number1 are display copies of the stored name and mobile, separate from the
     * editable firstname and mobile fields. buttonvisiable starts with whatever visibility the
     * layout gives it.
     */
    public TextView mobile,mobile_number1,Name,buttonvisiable;
    public ImageView editdr ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);

        toolbar=findViewById(R.id.updatetoolbar);
        buttonvisiable=findViewById(R.id.buttonvisiable);
        editdr= findViewById(R.id.editdr);
        Name=findViewById(R.id.ID_Profile_Update_firstName1);

        mobile_number1=findViewById(R.id.ID_Profile_Update_Mobile_No1);
        progressBar=findViewById(R.id.UpdateProgressBar);

        firstname=findViewById(R.id.ID_Profile_Update_firstName);
        lastname=findViewById(R.id.ID_Profile_Update_LastName);
        mobile =findViewById(R.id.ID_Profile_Update_Mobile_No);
        district =findViewById(R.id.ID_Profile_Update_DisrtricName);
        plot=findViewById(R.id.ID_Profile_Update_PlotNo_);

        addressLane1=findViewById(R.id.ID_Profile_Update_Address_Lane_1);
        addressLane2=findViewById(R.id.ID_Profile_Update_Address_Lane_2);
        area=findViewById(R.id.ID_Profile_Update_Area);
        pincode=findViewById(R.id.ID_Profile_Update_Pin_Code);
        state=findViewById(R.id.ID_Profile_Update_StateName);

        // Must run before any session.getUser() call below. Every screen opens the
        // "Play prefs" file that the login writes, so all read the same stored user.
        session=new UserDataStore(getApplication().getSharedPreferences("Play prefs",Context.MODE_PRIVATE));

        firstname.setText(session.getUser().name);
        lastname.setText(session.getUser().email);
        mobile.setText(session.getUser().mobile);

        // Load the remaining profile details from the server
        try {
            JSONObject data = new JSONObject();
            // The details lookup sends only the stored mobile number, so the reply depends on the
            // session mobile rather than on anything typed into the form.
            data.accumulate("mobile", session.getUser().mobile);

            RequestBridge.sendObjectRequest(new UpdateProfileHandler(UpdateProfileActivity.this), UpdateProfileActivity.this, "https://backend.example/detailsPlayer", data, 1);
        }catch (Exception e){
            // A failure while building or sending the request is only printed, and the form keeps
            // the values copied from the session.
            e.printStackTrace();
        }
        mobile_number1.setText(session.getUser().mobile);
        Name.setText(session.getUser().name);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(UpdateProfileActivity.this);

            }
        });

        // Tapping the edit icon reveals buttonvisiable. Nothing in this class hides it again, so
        // it stays visible for the life of the screen.
        editdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonvisiable.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Delegates to the given activity's onBackPressed; the toolbar's navigation icon goes back
     * through this helper.
     */
    public static void navigateBack(UpdateProfileActivity obj) {
        obj.onBackPressed();
    }

    /**
     * The View argument is not read. The checks run in a fixed order, and only the first empty
     * field gets a toast. For example, with both full name and mobile blank, only the full name
     * message appears. Because isEmpty counts characters, a field holding only spaces passes.
     */
    public void Update_profilenew(View view) {

        progressBar.setVisibility(View.VISIBLE);
        getIntent().getStringExtra("user_password");

        String fullNameText = firstname.getText().toString();
        String emailText = lastname.getText().toString();
        String mobileText = mobile.getText().toString();
        String districtText = district.getText().toString();
        String plotText = plot.getText().toString();
        String lane1Text = addressLane1.getText().toString();
        String lane2Text = addressLane2.getText().toString();
        String areaText = area.getText().toString();
        String pincodeText = pincode.getText().toString();
        String stateText = state.getText().toString();


        if (fullNameText.isEmpty()) {
            Toast.makeText(UpdateProfileActivity.this, "Please enter FULL NAME", Toast.LENGTH_SHORT).show();
        } else if (mobileText.isEmpty()) {
            Toast.makeText(UpdateProfileActivity.this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
        } else if (districtText.isEmpty()) {
            Toast.makeText(UpdateProfileActivity.this, "Please enter DISTRICT NAME", Toast.LENGTH_SHORT).show();
        } else if (plotText.isEmpty()) {
            Toast.makeText(UpdateProfileActivity.this, "Please enter PLOT NO ", Toast.LENGTH_SHORT).show();
        } else if (lane1Text.isEmpty()) {
            Toast.makeText(UpdateProfileActivity.this, "Please enter ADDRESS LANE 1", Toast.LENGTH_SHORT).show();
        } else if (lane2Text.isEmpty()) {
            Toast.makeText(UpdateProfileActivity.this, "Please enter ADDRESS LANE 2 ", Toast.LENGTH_SHORT).show();
        } else if (areaText.isEmpty()) {
            Toast.makeText(UpdateProfileActivity.this, "Please enter AREA", Toast.LENGTH_SHORT).show();
        } else if (pincodeText.isEmpty()) {
            Toast.makeText(UpdateProfileActivity.this, "Please enter PIN CODE ", Toast.LENGTH_SHORT).show();
        } else if (stateText.isEmpty()) {
            Toast.makeText(UpdateProfileActivity.this, "Please enter STATE NAME", Toast.LENGTH_SHORT).show();
        } else {
            try{
                // All ten values, including the unchecked email, are sent as strings under
                // snake_case keys. On a fresh object, accumulate adds each key once with its plain
                // value.
                JSONObject data = new JSONObject();
                data.accumulate("full_name", fullNameText);
                data.accumulate("email", emailText);
                data.accumulate("mobile", mobileText);
                data.accumulate("district", districtText);
                data.accumulate("plot", plotText);
                data.accumulate("address_lane_1", lane1Text);
                data.accumulate("address_lane_2", lane2Text);
                data.accumulate("area", areaText);
                data.accumulate("pincode", pincodeText);
                data.accumulate("state", stateText);

                RequestBridge.sendObjectRequest(new JsonCallback() {
                    @Override
                    public String respond(boolean success, String response) {
                                try {
                                    if(success){
                                        JSONObject object = new JSONObject(response);
                                        if(object.getBoolean("status")){
                                            Toast.makeText(UpdateProfileActivity.this.getApplicationContext(),"Successfully Update",Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }else{
                                            Toast.makeText(UpdateProfileActivity.this.getApplicationContext(),response,Toast.LENGTH_LONG).show();

                                        }
                                    } else {
                                        Toast.makeText(UpdateProfileActivity.this.getApplicationContext(), response, Toast.LENGTH_LONG).show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return response;
                            }
                        },UpdateProfileActivity.this,"https://backend.example/updatePlayer",data,1);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

    }}
