/*
 * Loads the user's starline bids for a date range supplied by whoever starts this screen. onCreate
 * binds the list and empty-state views, gives the list a vertical LinearLayoutManager, then posts
 * the user id together with the date_from and date_to extras of the starting Intent through
 * RequestBridge. The reply goes to a StarlineBidHistoryHandler built with this activity, whose
 * bidList, bids and noDataView fields are public.
 */
package com.alnoro.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;
import app.handlers.StarlineBidHistoryHandler;

import com.alnoro.app.R;

import java.util.ArrayList;

import app.models.BidItem;

import org.json.JSONObject;

public class playstarlinemybidactivity extends BaseActivity {

    public RecyclerView bidList;
    public ArrayList<BidItem> bids = new ArrayList<>();
    public UserDataStore session;
    public TextView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playstarlinemybidactivity);
        ((Toolbar) findViewById(R.id.newbidhistorytoolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playstarlinemybidactivity.this.onBackPressed();
            }
        });
        noDataView = (TextView) findViewById(R.id.newnodatabidhistory);
        bidList = (RecyclerView) findViewById(R.id.ID_NewBidhistory_recyclerver);
        bidList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", Context.MODE_PRIVATE));

        Intent intent = getIntent();
        // Both extras are sent exactly as the caller put them, with no format or emptiness check.
        String startDate = intent.getStringExtra("date_from");
        String endDate = intent.getStringExtra("date_to");

        try {
            JSONObject json = new JSONObject();
            json.accumulate("user_id", session.getUser().id);
            json.accumulate("date_from", startDate);
            json.accumulate("date_to", endDate);

            // Reply handling lives entirely in the handler; this screen has no inline callback or
            // progress bar.
            JsonCallback jsonCallback = new StarlineBidHistoryHandler(this);

            RequestBridge.sendObjectRequest(jsonCallback, this, "https://admin.app.example/userbidStarline", json, 1);

        } catch (Exception e) {
            // Any exception while building or sending the request is only printed.
            e.printStackTrace();
        }

    }
}
