/*
 * Lets the user view and submit bank details. onCreate builds session from the "Play prefs" shared
 * preferences and posts the user id to the bankDetails endpoint with final argument 1, handing the
 * reply to ManageBankInfoHandler. Management_Bank_Detail_Submit validates six text fields in a
 * fixed order and, when all of them pass, posts them to the same endpoint with final argument 2
 * and toasts the result. Both requests need session, so onCreate must run first.
 */
package com.alnoro.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.ManageBankInfoHandler;

import org.json.JSONObject;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

public class ManageBankInformationActivity extends AppCompatActivity {
    public EditText holderNameInput;
    public EditText accountNumberInput;
    public EditText confirmAccountInput;
    public EditText ifscInput;
    public EditText bankNameInput;
    public EditText branchInput;
    /**
     * Null until onCreate assigns it, so submitting before onCreate would throw on getUser().
     */
    public UserDataStore session;
    public Toolbar toolbar;

    public void Management_Bank_Detail_Submit(View view) {
        String holderName = this.holderNameInput.getText().toString();
        String accountNumber = this.accountNumberInput.getText().toString();
        String confirmAccount = this.confirmAccountInput.getText().toString();
        String ifsc = this.ifscInput.getText().toString();
        String bankName = this.bankNameInput.getText().toString();
        String branch = this.branchInput.getText().toString();
        String message;
        // Checks run top to bottom, and the first failure picks the single toast shown at the end.
        // For example, holder "A", account "123" and confirm "124" pass the empty checks and stop
        // at "Please enter same account number". An empty confirm field is reported before any
        // mismatch.
        if (holderName.isEmpty()) {
            message = "Please enter holder name";
        } else if (accountNumber.isEmpty()) {
            message = "Please enter account number";
        } else if (confirmAccount.isEmpty()) {
            message = "Please enter confirm account number";
        } else if (!accountNumber.equals(confirmAccount)) {
            message = "Please enter same account number";
        } else if (ifsc.isEmpty()) {
            message = "Please enter IFSC number";
        } else if (bankName.isEmpty()) {
            message = "Please enter bank name";
        } else if (branch.isEmpty()) {
            message = "Please enter Branch name";
        } else {
            try {
                JSONObject params = new JSONObject();
                // The confirm field is only compared and never sent. The request carries the user
                // id, holder name, account number, IFSC, bank name and branch.
                params.accumulate("user_id", this.session.getUser().id);
                params.accumulate("ac_name", holderName);
                params.accumulate("ac_num", accountNumber);
                params.accumulate("ifsc_num", ifsc);
                params.accumulate("bank_name", bankName);
                params.accumulate("branch", branch);
                // A successful call with status true toasts the server message. Status false or a
                // failed call toasts the raw result, and parse errors are only printed. No input
                // field is cleared, even on success.
                RequestBridge.sendObjectRequest(new JsonCallback() {
                    @Override
                    public String respond(boolean success, String result) {
                        try {
                            if (success) {
                                JSONObject object = new JSONObject(result);
                                if (object.getBoolean("status")) {
                                    Toast.makeText(ManageBankInformationActivity.this.getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ManageBankInformationActivity.this.getApplicationContext(), result, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(ManageBankInformationActivity.this.getApplicationContext(), result, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return result;
                    }
                }, this, "https://api.gameserver.example/bankDetails", params, 2);
                // Returning here skips the validation toast below. It is also why message counts
                // as definitely assigned there: every branch that reaches that line sets it.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while building the request is only printed and shows no toast.
                return;
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_bank_account);
        this.holderNameInput = (EditText) findViewById(R.id.ID_EnterAccountHolderName);
        this.accountNumberInput = (EditText) findViewById(R.id.ID_EnterYourAccountNumber);
        this.confirmAccountInput = (EditText) findViewById(R.id.ID_confirmAccountNumber);
        this.toolbar = (Toolbar) findViewById(R.id.managemanetbankdetailtoolbar);
        this.ifscInput = (EditText) findViewById(R.id.ID_EnterYourIFSCAccountNumber);
        this.branchInput = (EditText) findViewById(R.id.ID_EnterYourBranch);
        this.bankNameInput = (EditText) findViewById(R.id.ID_EnterYourBankName);
        // session must exist before id is read for the load request.
        this.session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        try {
            JSONObject object = new JSONObject();
            object.accumulate("user_id", this.session.getUser().id);
            RequestBridge.sendObjectRequest(new ManageBankInfoHandler(this), this, "https://api.gameserver.example/bankDetails", object, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ManageBankInformationActivity.this.onBackPressed();
            }
        });
    }
}
