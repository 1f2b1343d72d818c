/*
 * Loads the signed-in user's bid history for a date range and hands the reply to a response
 * handler. onCreate sets up a vertical list and the back arrow, and reads "date_from" and
 * "date_to" from the Intent. It posts those two dates with the user id from the "Play prefs"
 * store, and BidHistoryResponseHandler is given this activity.
 */
package com.alnoro.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

import app.handlers.BidHistoryResponseHandler;

import com.alnoro.app.R;

import base.BaseActivity;

import java.util.ArrayList;

import models.BidHistoryItem;

import org.json.JSONObject;

public class gelidesawarbidactivity extends BaseActivity {
    public RecyclerView recyclerView;
    public UserDataStore userSession;
    /**
     * Bid rows; nothing in this class adds to this list.
     */
    public ArrayList<BidHistoryItem> bidList = new ArrayList<>();
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gelidesawarbidactivity);

        recyclerView = findViewById(R.id.recyclerView);
        userSession = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        toolbar = findViewById(R.id.gelidesawarbidhistoryFundToolbar);

        TextView noDataTxt = findViewById(R.id.nodatabidhistory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gelidesawarbidactivity.super.onBackPressed();
            }
        });

        Intent intent = getIntent();
        // Either date is null if its extra is missing; both are passed on as given, with no format
        // check.
        String dateFrom = intent.getStringExtra("date_from");
        String dateTo = intent.getStringExtra("date_to");

        // A failure while building or sending the request is only printed, and no further request
        // is made.
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.accumulate("user_id", userSession.getUser().id);
            jsonBody.accumulate("date_from", dateFrom);
            jsonBody.accumulate("date_to", dateTo);
            RequestBridge.sendObjectRequest(new BidHistoryResponseHandler(gelidesawarbidactivity.this), gelidesawarbidactivity.this, "https://admin.app-backend.example/userbidGaliDisa", jsonBody, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
