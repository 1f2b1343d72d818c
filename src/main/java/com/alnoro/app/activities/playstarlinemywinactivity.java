/*
 * Loads the user's starline wins for a date range supplied by whoever starts this screen. onCreate
 * binds the list and empty-state views, gives the list a vertical LinearLayoutManager, then posts
 * the user id and the Intent's date_from and date_to extras through RequestBridge. The request
 * goes to the same endpoint the starline filter screen calls. The reply goes to a
 * StarlineWinHistoryHandler built with this activity, whose winList, wins and noDataView fields
 * are public.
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
import app.handlers.StarlineWinHistoryHandler;

import com.alnoro.app.R;

import java.util.ArrayList;

import models.WinRecord;

import org.json.JSONObject;

public class playstarlinemywinactivity extends BaseActivity {

    public RecyclerView winList;
    public ArrayList<WinRecord> wins = new ArrayList<>();
    public UserDataStore session;
    public TextView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playstarlinemywinactivity);
        ((Toolbar) findViewById(R.id.newwinhistoryFundToolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playstarlinemywinactivity.this.onBackPressed();
            }
        });
        winList = (RecyclerView) findViewById(R.id.ID_newwinhistory_recyclerver);
        noDataView = (TextView) findViewById(R.id.newwinhistorynodata);
        winList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", Context.MODE_PRIVATE));
        Intent intent = getIntent();

        // Both extras come from the starting Intent and are sent unchecked, so the caller alone
        // decides the range.
        String startDate = intent.getStringExtra("date_from");
        String endDate = intent.getStringExtra("date_to");
        try {
            JSONObject json = new JSONObject();
            json.accumulate("user_id", session.getUser().id);
            json.accumulate("date_from", startDate);
            json.accumulate("date_to", endDate);

            // Unlike the filter screen, every step of reply handling is left to this handler.
            JsonCallback jsonCallback = new StarlineWinHistoryHandler(this);

            RequestBridge.sendObjectRequest(jsonCallback, this, "https://admin.app.example/winingStarlineFilter", json, 1);

        } catch (Exception e) {
            // Any exception while building or sending the request is only printed.
            e.printStackTrace();
        }

    }
}
