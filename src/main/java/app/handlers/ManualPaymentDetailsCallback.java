/*
 * Fills the manual payment screen with the receiving account's details from the first element of
 * the "data" array. These are the holder name, account number, bank, IFSC code and UPI id, plus a
 * QR image whose relative path is prefixed with the admin host. The spinner is hidden first on
 * every outcome.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.ManualPaymentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManualPaymentDetailsCallback implements JsonCallback {

    public final ManualPaymentActivity activity;

    public ManualPaymentDetailsCallback(ManualPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        // Hidden before parsing so it clears even when the request failed or the reply cannot be
        // parsed.
        activity.progressBar.setVisibility(View.GONE);
        try {
            if(success) {
                JSONObject resobj = new JSONObject(response);
                JSONArray resArr = resobj.getJSONArray("data");
                // Only index 0 is read. An empty array throws, which is logged and leaves every
                // field as it was.
                JSONObject dataobj = resArr.getJSONObject(0);
                activity.accountNameText.setText(dataobj.getString("Holder_Name"));
                activity.accountNumberText.setText(dataobj.getString("Account_Number"));
                activity.bankNameText.setText(dataobj.getString("Bank_Name"));
                activity.ifscText.setText(dataobj.getString("IFSC_Code"));
                activity.upiIdText.setText(dataobj.getString("upi_number"));
                activity.qrImage.setImageUrl("https://admin.example" + dataobj.getString("QR_Image"));
            } else {
                Toast.makeText(activity.getApplicationContext(),"Some error occoured!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }
}
