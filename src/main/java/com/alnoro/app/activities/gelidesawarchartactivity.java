/*
 * Sets up a results chart screen and asks for past results. onCreate gives three lists their
 * layout managers, one horizontal and two vertical, and turns nested scrolling off on each. It
 * then wires the back arrow and posts a request whose reply goes to ChartResponseHandler together
 * with this activity. The item list, adapters, name lists and sets declared below are not filled
 * anywhere in this class.
 */
package com.alnoro.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.GelidesawarContestNameAdapter;
import app.adapters.GelidesawarChartAdapter;

import app.bridge.RequestBridge;

import app.handlers.ChartResponseHandler;

import com.alnoro.app.R;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.models.ResultItem;

import org.json.JSONObject;

public class gelidesawarchartactivity extends BaseActivity {

    public ArrayList<ResultItem> chartItems = new ArrayList<>();
    public RecyclerView playstarlineRecycler, playstarResultRecycler,starlineResultRecycler;

    public GelidesawarChartAdapter playstarlineAdapter;
    public TextView noDataView;
    ArrayList<String> contestIdList = new ArrayList<>();
    ArrayList<String> contestNameList = new ArrayList<>();
    public GelidesawarContestNameAdapter starlineResultAdapter;
    /**
     * A HashSet keeps each string at most once, so adding a repeated id or name leaves the set
     * unchanged.
     */
    Set<String> uniqid =new HashSet<>();
    Set<String>   uniqContestName= new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gelidesawarchartactivity);
        playstarResultRecycler=findViewById(R.id.geliResultPalystarRecyclerview);
        starlineResultRecycler=findViewById(R.id.gelistarandresultplaystarlinerecylerview);
        Toolbar toolbar = findViewById(R.id.gelichartActivityToolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gelidesawarchartactivity.super.onBackPressed();
            }
        });

        LinearLayout chartDataLinearLyt = findViewById(R.id.gelistarlinechartDataLinearLyt);
        playstarlineRecycler = findViewById(R.id.geliplaystarlinerecylerview);
        noDataView = findViewById(R.id.geliplaystarnoChartDataTxtView);
        playstarlineRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // With nested scrolling off, this list does not take part in nested scrolling with a
        // parent view; the same is done for the other two lists.
        playstarlineRecycler.setNestedScrollingEnabled(false);
        // Result entries in this list are laid out side by side rather than stacked.
        starlineResultRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        starlineResultRecycler.setNestedScrollingEnabled(false);
        playstarResultRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        playstarResultRecycler.setNestedScrollingEnabled(false);

            // A failure to build or send the request is only printed, and the lists are left
            // without adapters.
            try {
                JSONObject jsonBody = new JSONObject();
                jsonBody.accumulate("contest_id", null);
                RequestBridge.sendObjectRequest(new ChartResponseHandler(gelidesawarchartactivity.this),
                        gelidesawarchartactivity.this, "https://admin.app-backend.example/oldResultGaliDisa", jsonBody, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }


    }
}
