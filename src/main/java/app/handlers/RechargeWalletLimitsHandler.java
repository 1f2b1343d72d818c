/*
 * Reads the deposit limits for the wallet recharge screen. When "status" is true, the
 * "Minimum_Deposit" and "Maximum_Deposit" strings from the "data" object go into activity.minval
 * and activity.maxval. Otherwise, the server's message or the raw response is shown.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.RechargeWalletActivity;

import org.json.JSONObject;

/**
 * Stores the minimum and maximum deposit amounts from the server response.
 */
public class RechargeWalletLimitsHandler implements JsonCallback {

    public final RechargeWalletActivity activity;

    public RechargeWalletLimitsHandler(RechargeWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean isSuccess, String response) {
        try {
            if (isSuccess) {
                JSONObject obj;
                obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    // "data" must be an object here; an array or a missing key throws and both
                    // limits keep their earlier values.
                    JSONObject dataObj = obj.getJSONObject("data");
                    // Kept as the strings received; the add-money button parses them.
                    activity.minval = dataObj.getString("Minimum_Deposit");
                    // If this key is missing, minval has already been overwritten while maxval
                    // keeps its old value.
                    activity.maxval = dataObj.getString("Maximum_Deposit");
                } else {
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
