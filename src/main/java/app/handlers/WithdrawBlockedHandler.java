package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.WithdrawMoneyActivity;

import org.json.JSONObject;

/**
 * Shows the wallet balance, or tells the user when the account is blocked.
 */
public class WithdrawBlockedHandler implements JsonCallback {

    public final WithdrawMoneyActivity activity;

    public WithdrawBlockedHandler(WithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    /**
     * @param isSuccess {@code true} if the request succeeded
     * @param response the response body, or the error text
     * @return {@code response}
     */
    @Override
    public String respond(boolean isSuccess, String response) {
        try {
            if (isSuccess) {
                JSONObject obj = new JSONObject(response);
                // This response uses "block" rather than "status". If the key is missing,
                // getBoolean throws, and neither the balance nor the message is shown.
                if (obj.getBoolean("block")) {
                    Toast.makeText(activity.getApplicationContext(), "You have been blocked!! Please contact the admin!!", Toast.LENGTH_SHORT).show();
                } else {
                    // The balance is shown as the raw "data" text, with no number formatting.
                    String balance = obj.getString("data");
                    activity.walletBalanceText.setText(balance);
                }
            } else {

                // The request itself failed, so the raw error text is shown.
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
