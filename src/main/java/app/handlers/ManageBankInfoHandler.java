/*
 * Copies the bank details from each entry of the reply's "data" array into the bank information
 * form. A false "status" shows the reply's "message" in a toast, and a failed request shows the
 * raw response. Parse errors and missing keys are caught and only printed, and the response is
 * handed back unchanged.
 */
package app.handlers;

import android.widget.Toast;

import app.bridge.JsonCallback;

import com.alnoro.app.activities.ManageBankInformationActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the bank information form from the server response.
 */
public class ManageBankInfoHandler implements JsonCallback {

    public final ManageBankInformationActivity activity;

    public ManageBankInfoHandler(ManageBankInformationActivity activity) {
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
               // Parsing happens inside the try, so a body that is not JSON ends in the catch and
               // the user sees nothing.
               obj = new JSONObject(response);
               if (obj.getBoolean("status")) {
                   JSONObject root = new JSONObject(response);
                   JSONArray dataArray = root.getJSONArray("data");
                   // Each entry overwrites all six inputs, so with several entries the form shows
                   // the last one, and an empty array leaves the form untouched.
                   for (int i = 0; i < dataArray.length(); i++) {
                       JSONObject dataobj = dataArray.getJSONObject(i);

                       // A missing key stops at that line: the inputs set before it keep their new
                       // values, and the rest keep their old ones.
                       activity.holderNameInput.setText(dataobj.getString("ac_name") + "");
                       activity.accountNumberInput.setText(dataobj.getString("ac_num") + "");
                       // The confirmation input gets the same "ac_num" value, so the two match
                       // when the form loads.
                       activity.confirmAccountInput.setText(dataobj.getString("ac_num") + "");
                       activity.ifscInput.setText(dataobj.getString("ifsc_num") + "");
                       activity.bankNameInput.setText(dataobj.getString("bank_name") + "");
                       activity.branchInput.setText(dataobj.getString("branch") + "");
                   }
               } else {
                   // If this reply has no "message", getString throws and no toast appears.
                   Toast.makeText(activity.getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
               }
           } else {
               Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();

           }
       }catch (Exception e) {
           e.printStackTrace();
       }
        return response;
    }
}
