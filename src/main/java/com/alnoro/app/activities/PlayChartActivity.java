package com.alnoro.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.RequestBridge;
import app.handlers.PlayChartResponseHandler;

import com.alnoro.app.R;

import base.BaseActivity;

import java.util.ArrayList;

import models.ChartItem;

import org.json.JSONObject;

public class PlayChartActivity extends BaseActivity {

    public RecyclerView chartList;
    public LinearLayout chartDataLayout;
    public TextView noDataText;

    public String contestId;

    public ArrayList<ChartItem> chartItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must belong to this layout. Otherwise findViewById returns null
        // and the next call on that view throws.
        setContentView(R.layout.activity_chat);

        contestId = getIntent().getStringExtra("contest_id");

        chartList = (RecyclerView) findViewById(R.id.ID_chart_recyclerview);
        chartDataLayout = (LinearLayout) findViewById(R.id.chartDataLinearLyt);
        noDataText = findViewById(R.id.noChartDataTxtView);

        Toolbar toolbar = findViewById(R.id.chartActivityToolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });

        // With nested scrolling off, the list does not scroll on its own, and an enclosing scroll
        // view moves it as part of the page.
        chartList.setNestedScrollingEnabled(false);

        //previous results
        try {
            JSONObject obj = new JSONObject();
            // The request body carries only the contest id.
            obj.accumulate("contest_id", contestId);

            RequestBridge.sendObjectRequest(new PlayChartResponseHandler(this), this,
                    "https://backend.example/oldResult", obj, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
