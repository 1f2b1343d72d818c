package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.RechargeWalletActivity;

import org.json.JSONObject;

/**
 * Stores the UPI payee details from the server response.
 */
public class RechargeWalletUpiHandler implements JsonCallback {

    public final RechargeWalletActivity activity;

    public RechargeWalletUpiHandler(RechargeWalletActivity activity) {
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
                    // Unlike the list handlers, "data" must be a single object. An array here
                    // throws, and vpa and name stay untouched.
                    JSONObject dataObj = obj.getJSONObject("data");
                    // Upi Payment Info
                    activity.vpa = dataObj.getString("upi_id");
                    // If "merchant_id" is missing, vpa has already been replaced, so the two
                    // fields can end up coming from different responses.
                    activity.name = dataObj.getString("merchant_id");

                } else {
                    // A false "status" shows this fixed text, not the server's body.
                    Toast.makeText(activity.getApplicationContext(), "Something went wrong...", Toast.LENGTH_LONG).show();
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
