package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.WithdrawMoneyActivity;

import org.json.JSONObject;

/**
 * Stores and shows the withdrawal open and close times from the server response.
 */
public class WithdrawTimeWindowHandler implements JsonCallback {

    public final WithdrawMoneyActivity activity;

    public WithdrawTimeWindowHandler(WithdrawMoneyActivity activity) {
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
                JSONObject obj;
                obj = new JSONObject(response);
                if (obj.getBoolean("status")) {
                    // "data" must be a single object. An array throws, and both times keep their
                    // old values.
                    JSONObject dataObj = obj.getJSONObject("data");
                    activity.openTime = dataObj.getString("open");
                    // If "close" is missing, openTime has already been replaced, but neither text
                    // view is updated.
                    activity.closeTime = dataObj.getString("close");
                    // The views are set from the stored fields, so they show exactly what was
                    // saved.
                    activity.openTimeText.setText(activity.openTime);
                    activity.closeTimeText.setText(activity.closeTime);
                } else {
                    // A false "status" also needs a "message" key, or nothing is shown.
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
