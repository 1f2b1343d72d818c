/*
 * Wallet screen. It fires three independent requests (wallet data, total winnings and total
 * added), each carrying the user id from the "Play prefs" store and each answered by its own
 * callback that is given this activity. Each request sits in its own try block, so an exception
 * while building one does not stop the next. The remaining public methods each open another
 * screen. Their public void name(View) signature is the form a layout's android:onClick attribute
 * requires.
 */
package com.alnoro.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import app.bridge.RequestBridge;
import app.bridge.UserDataStore;
import app.handlers.TotalAddCallback;
import app.handlers.TotalWinCallback;
import app.handlers.WalletPlayerCallback;

import org.json.JSONObject;

public class PlayWalletActivity extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Public so the callbacks, which receive this activity, can reach the views.
     */
    public TextView balanceText;
    public TextView totalAddText;
    public UserDataStore sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet);
        toolbar = findViewById(R.id.wallettoolbar);
        balanceText = findViewById(R.id.Balncetotal);
        totalAddText = findViewById(R.id.totalamountadd);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Uses the same preferences file name as the other screens, so getUser() reads the same
        // stored user.
        sessionManager = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));

        try {
            JSONObject jsonObj = new JSONObject();
            // A null user makes this throw; the catch only prints, and the two later blocks still
            // try on their own.
            jsonObj.accumulate("user_id", sessionManager.getUser().id);
            String url = "https://api.app-server.example/getWalletPlayer";
            RequestBridge.sendObjectRequest(new WalletPlayerCallback(this), this, url, jsonObj, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh payload per request keeps each body to just the user_id key.
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.accumulate("user_id", sessionManager.getUser().id);
            String url = "https://api.app-server.example/totalWin";
            RequestBridge.sendObjectRequest(new TotalWinCallback(this), this, url, jsonObj, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.accumulate("user_id", sessionManager.getUser().id);
            String url = "https://api.app-server.example/totalAdd";
            RequestBridge.sendObjectRequest(new TotalAddCallback(this), this, url, jsonObj, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the recharge screen with no extras; the clicked view is not used.
     */
    public void Add_Funds(View v) {
        Intent intent = new Intent(this, RechargeWalletActivity.class);
        startActivity(intent);
    }

    /**
     * The withdraw screen opens with nothing passed along.
     */
    public void Withdraw_Funds(View v) {
        Intent intent = new Intent(this, WithdrawMoneyActivity.class);
        startActivity(intent);
    }

    public void Manage_Bank_Account(View v) {
        Intent intent = new Intent(this, ManageBankInformationActivity.class);
        startActivity(intent);
    }

    public void Point_History(View v) {
        Intent intent = new Intent(this, PlayPointHistoryActivity.class);
        startActivity(intent);
    }
    /**
     * Despite the name, this opens the withdraw history list.
     */
    public void Add_Funds_UPI(View v) {
        Intent intent = new Intent(this, PlayWithdrawHistoryActivity.class);
        startActivity(intent);

    }

    /**
     * Despite the name, this opens the request history list.
     */
    public void Point_History_UPI(View v) {
        Intent intent = new Intent(this, PlayRequestHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * The payment-app screens below are started the same way, with no data passed.
     */
    public void PayTm(View v) {
        Intent intent = new Intent(this, PayTmActivity.class);
        startActivity(intent);
    }

    public void GooglePay(View v) {
        Intent intent = new Intent(this, GooglePayActivity.class);
        startActivity(intent);
    }

    public void Phone_pay(View v) {
        Intent intent = new Intent(this, Phone_pay_Activitiy.class);
        startActivity(intent);
    }


}
