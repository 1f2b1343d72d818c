/*
 * Lists the user's point withdrawals. It posts the user id from the "Play prefs" store to the
 * server and hands the answer to WithdrawHistoryResponseHandler together with this activity.
 * withdrawList starts empty and is not filled in this class.
 */
package com.alnoro.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.WithdrawHistoryAdapter;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;
import app.handlers.WithdrawHistoryResponseHandler;

import java.util.ArrayList;

import org.json.JSONObject;

import models.WithdrawRecord;

public class PlayWithdrawHistoryActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public RecyclerView withdrawRecyclerView;
    public WithdrawHistoryAdapter adapter;
    public UserDataStore sessionManager;
    public TextView noDataText;
    /**
     * Public and empty at creation; nothing in this class adds to it.
     */
    public ArrayList<WithdrawRecord> withdrawList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);

        // winnerwithdrawNoData and the other ids used below must be in this layout, or the later
        // calls on them throw.
        setContentView(R.layout.activity_add_funds_upi);
        toolbar = findViewById(R.id.withdrawtoolbar);

        withdrawRecyclerView = findViewById(R.id.ID_withdrawhistory);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        withdrawRecyclerView.setLayoutManager(layoutManager);
        // This view is looked up after the layout manager is set, but it is still assigned before
        // the request is made.
        noDataText = findViewById(R.id.winnerwithdrawNoData);

        sessionManager = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));

        try {
            JSONObject jsonObj = new JSONObject();
            // If getUser() returns null, the exception is caught below and no request goes out.
            jsonObj.accumulate("user_id", sessionManager.getUser().id);
            String url = "https://api.app-server.example/pointWithdrawHistory";
            RequestBridge.sendObjectRequest(new WithdrawHistoryResponseHandler(this), this, url, jsonObj, 1);
        } catch (Exception e) {
            // A failure leaves an empty list; the back arrow below is still set up.
            e.printStackTrace();
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });


    }
}
