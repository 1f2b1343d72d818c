/*
 * Sets the visibility of the three payment options on the recharge screen from the first entry of
 * the reply's "data" array. Each option is shown when its "payment_method_" value equals "on" and
 * removed from the layout otherwise. A failed request shows a fixed error toast, and parse errors
 * are only printed.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.RechargeWalletActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows or hides each payment method option as the server enables it.
 */
public class RechargePaymentMethodHandler implements JsonCallback {

    public final RechargeWalletActivity activity;

    public RechargePaymentMethodHandler(RechargeWalletActivity activity) {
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
                // "status" is not checked here, so a reply without a "data" array throws and
                // leaves all three views as they were.
                JSONObject root = new JSONObject(response);
                JSONArray dataArray = root.getJSONArray("data");
                // Only index 0 is read, so any further entries are ignored, and an empty array
                // throws here.
                JSONObject dataobj = dataArray.getJSONObject(0);

                // The match is exact and case-sensitive, so "ON" or "true" hides the option. A
                // missing key throws after the options before it have already been set.
                if (dataobj.getString("payment_method_qr").equals("on")) {
                    activity.qr.setVisibility(View.VISIBLE);
                } else {
                    activity.qr.setVisibility(View.GONE);
                }
                if (dataobj.getString("payment_method_account").equals("on")) {
                    activity.account.setVisibility(View.VISIBLE);
                } else {
                    activity.account.setVisibility(View.GONE);
                }
                if (dataobj.getString("payment_method_upi").equals("on")) {
                    activity.upi.setVisibility(View.VISIBLE);
                } else {
                    activity.upi.setVisibility(View.GONE);
                }

            } else {
                Toast.makeText(activity.getApplicationContext(), "Some error occoured!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
