package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.UpdateProfileActivity;

import org.json.JSONObject;

/**
 * Fills the profile form from the server response.
 */
public class UpdateProfileHandler implements JsonCallback {

    public final UpdateProfileActivity activity;

    public UpdateProfileHandler(UpdateProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response  the response body, or the error text
     * @return {@code response}
     */
    @Override
    public String respond(boolean isSuccess, String response) {
        try {
            if (isSuccess) {
                JSONObject obj;
                obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    // Fields are read from the top level of the body, not from a "data" entry as
                    // in the list handlers.
                    JSONObject responseObj = new JSONObject(response);
                    // "full_name" fills both the header text and the first-name input.
                    activity.firstNameText.setText(responseObj.getString("full_name"));
                    activity.firstNameInput.setText(responseObj.getString("full_name"));
                    // lastNameInput is filled from the "email" key.
                    activity.lastNameInput.setText(responseObj.getString("email"));
                    activity.mobileNumberText.setText(responseObj.getString("mobile"));
                    // Fields are set in order. If a key is missing, the fields above it are filled
                    // and the rest keep their previous text.
                    activity.plotNoInput.setText(responseObj.getString("plot"));
                    activity.addressLane1Input.setText(responseObj.getString("address_lane_1"));
                    activity.addressLane2Input.setText(responseObj.getString("address_lane_2"));
                    activity.areaInput.setText(responseObj.getString("area"));
                    activity.pincodeInput.setText(responseObj.getString("pincode"));
                    activity.districtInput.setText(responseObj.getString("district"));
                    activity.stateNameInput.setText(responseObj.getString("state"));

                } else {
                    // A false "status" also needs "message", or getString throws and no toast is
                    // shown.
                    Toast.makeText(activity.getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
