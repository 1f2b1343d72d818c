/*
 * Shows the signed-in user's transaction history. onCreate attaches a vertical layout manager to
 * the list and posts the saved user id to the history endpoint. The response goes to
 * PointHistoryCallback, which receives this activity. This class never fills historyItems or sets
 * historyAdapter itself, and the toolbar's navigation icon works as Back.
 */
package com.alnoro.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import java.util.ArrayList;

import app.handlers.PointHistoryCallback;

import app.adapters.PointHistoryAdapter;

import org.json.JSONObject;

import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

import app.models.PointHistoryItem;

public class PlayPointHistoryActivity extends AppCompatActivity {
    public PointHistoryAdapter historyAdapter;
    public RecyclerView historyList;
    /**
     * Starts as an empty list, so it is never null even before any response arrives.
     */
    public ArrayList<PointHistoryItem> historyItems = new ArrayList<>();
    public TextView noDataText;
    public UserDataStore session;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);
        toolbar = (Toolbar) findViewById(R.id.pointhistorytoolbar);
        noDataText = (TextView) findViewById(R.id.pointhistorynodata);
        historyList = (RecyclerView) findViewById(R.id.ID_Point_History);
        // Vertical linear layout; no adapter is attached here.
        historyList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));

        try {
            PointHistoryCallback responseHandler = new PointHistoryCallback(PlayPointHistoryActivity.this);
            JSONObject params = new JSONObject();
            // Needs a saved user in the shared preferences. If that read fails, the catch prints
            // it and no request is sent, leaving the list empty.
            params.accumulate("user_id", session.getUser().id);
            RequestBridge.sendObjectRequest(responseHandler, PlayPointHistoryActivity.this, "https://admin.playserver.example/getUserTransHistory", params, 1);
        } catch (Exception e3) {
            e3.printStackTrace();
        }



        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Calls the superclass back handling directly, which by default finishes this
                // screen.
                PlayPointHistoryActivity.super.onBackPressed();
            }
        });
    }

}
