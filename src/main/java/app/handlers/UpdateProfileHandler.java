/*
 * Copies the profile fields of a successful reply into the profile form's text views. A false
 * "status" shows the reply's "message" in a toast, and a failed request shows the raw response.
 * Errors are caught and printed before the response is returned.
 */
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
                    // The fields are read from the top level of the reply, not from a "data" array
                    // as in the list handlers. This second parse gives the same content as obj.
                    JSONObject responseObj = new JSONObject(response);
                    // "full_name" fills both Name and firstname. The assignments run in order, so
                    // a missing key leaves the views before it updated and those after it
                    // unchanged. For example, a reply without "area" updates Name through
                    // addressLane2 and leaves area, pincode, district and state as they were.
                    activity.Name.setText(responseObj.getString("full_name"));
                    activity.firstname.setText(responseObj.getString("full_name"));
                    // lastname is filled from the "email" key.
                    activity.lastname.setText(responseObj.getString("email"));
                    activity.mobile_number1.setText(responseObj.getString("mobile"));
                    activity.plot.setText(responseObj.getString("plot"));
                    activity.addressLane1.setText(responseObj.getString("address_lane_1"));
                    activity.addressLane2.setText(responseObj.getString("address_lane_2"));
                    activity.area.setText(responseObj.getString("area"));
                    activity.pincode.setText(responseObj.getString("pincode"));
                    activity.district.setText(responseObj.getString("district"));
                    activity.state.setText(responseObj.getString("state"));

                } else {
                    // If this reply has no "message", getString throws and no toast appears.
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
