/*
 * Lists a user's wins for a date range passed in by the starting intent. onCreate binds the list
 * with a LinearLayoutManager and builds the session from the shared preferences. It then posts the
 * user id with the date_from and date_to extras to the same win-filter endpoint the filter screen
 * uses. The reply goes to a GelidesawarWinHistoryHandler that is given this activity, and the
 * toolbar's navigation button goes back.
 */
package com.alnoro.app.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.handlers.GelidesawarWinHistoryHandler;

import org.json.JSONObject;

import app.bridge.UserDataStore;

import models.HistoryItem;

import app.bridge.RequestBridge;

public class gelidesawarwinhistoryactivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public ArrayList<HistoryItem> winList = new ArrayList<>();
    public UserDataStore session;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gelidesawarwinhistoryactivity);
        recyclerView = (RecyclerView) findViewById(R.id.geliID_winhistory_recyclerver);
        TextView nodatageliwin = findViewById(R.id.geliwinhistorynodata);
        TextView fromdate = findViewById(R.id.ID_From_Date);
        TextView from_to = findViewById(R.id.ID_To_Date);
        toolbar = (Toolbar) findViewById(R.id.gelidesawarwinhistoryFundToolbar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // The layout manager is set before the request is sent, so the list can lay out rows
        // whenever an adapter is attached.
        recyclerView.setLayoutManager(layoutManager);

        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE);
        this.session = new UserDataStore(sharedPreferences);

        Intent intent = getIntent();
        // The dates are taken as given; a missing extra comes back as null and is passed on to
        // accumulate unchanged.
        String fdate = intent.getStringExtra("date_from");
        String edate = intent.getStringExtra("date_to");
        try {
            JSONObject values = new JSONObject();
            values.accumulate("user_id", session.getUser().id);
            values.accumulate("date_from", fdate);
            values.accumulate("date_to", edate);

            String url = "https://admin.example/winingGaliDisaFilter";
            GelidesawarWinHistoryHandler gelidesawarWinHistoryHandler = new GelidesawarWinHistoryHandler(gelidesawarwinhistoryactivity.this);
            RequestBridge.sendObjectRequest(gelidesawarWinHistoryHandler, this, url, values, 1);
        } catch (Exception e) {
            // A failure while building or sending the request is only logged.
            e.printStackTrace();
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
