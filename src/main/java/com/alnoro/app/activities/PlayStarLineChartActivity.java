/*
 * Builds the starline chart screen: a vertical play list, a horizontal star/result row and a
 * vertical result list. It then posts a request for old starline results with no contest chosen.
 * All views are looked up and configured before the request is sent, so the handler that receives
 * this activity finds the public RecyclerViews and noChartDataText already assigned.
 */
package com.alnoro.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.StarlineContestNameAdapter;
import app.bridge.StarlineChartHost;
import app.bridge.RequestBridge;
import app.handlers.PlayStarLineChartHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import models.ChartResultItem;

/**
 * Passes itself to PlayStarLineChartHandler as well as implementing StarlineChartHost. The lists,
 * sets and chartLoaded start empty or false, and this class never fills them itself.
 */
public class PlayStarLineChartActivity extends AppCompatActivity implements StarlineChartHost {

    /**
     * All three are assigned in onCreate before the request goes out.
     */
    public RecyclerView resultRecyclerView, starResultRecyclerView, playRecyclerView;

    public TextView noChartDataText;
    /**
     * contestId and gameName are order-keeping lists, and the two sets beside them hold each value
     * at most once; all four start empty here.
     */
    ArrayList<String> contestId = new ArrayList<>();
    ArrayList<String> gameName = new ArrayList<>();
    Set<String> contest_id_set = new HashSet<String>();
    Set<String> game_name_set = new HashSet<String>();

    public StarlineContestNameAdapter chartAdapter;
    public ArrayList<ChartResultItem> chartItems = new ArrayList<>();
    /**
     * Stays false in this class.
     */
    public boolean chartLoaded = false;
    /**
     * Unlike the other collections this one has no initializer, so it is null until something
     * assigns it.
     */
    public Set<String> contestSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_star_line_chart);

        resultRecyclerView = findViewById(R.id.ResultPalystarRecyclerview);
        starResultRecyclerView = findViewById(R.id.starandresultplaystarlinerecylerview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.playstarlinechartActivityToolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        LinearLayout chartDataLinearLyt = findViewById(R.id.starlinechartDataLinearLyt);


        playRecyclerView = findViewById(R.id.playstarlinerecylerview);
        noChartDataText = findViewById(R.id.playstarnoChartDataTxtView);
        // Setup RecyclerViews
        playRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Nested scrolling is turned off on all three lists, so none of them passes scroll
        // gestures up to an enclosing scrolling parent.
        playRecyclerView.setNestedScrollingEnabled(false);
        // The star/result list scrolls sideways, which is why it gets a HORIZONTAL manager while
        // the other two are VERTICAL.
        starResultRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        starResultRecyclerView.setNestedScrollingEnabled(false);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        resultRecyclerView.setNestedScrollingEnabled(false);


        // Load chart data
        try {
            JSONObject jsonObj = new JSONObject();
            // No contest is picked here: contest_id is given null instead of an id from contestId.
            jsonObj.accumulate("contest_id", null);
            String url = "https://api.app-server.example/oldResultStarline";

            // The handler is built with this activity, which also implements StarlineChartHost.
            RequestBridge.sendObjectRequest(new PlayStarLineChartHandler(this), this, url, jsonObj, 1);
        } catch (Exception e) {
            // Errors while building the request are only printed; the screen keeps its empty
            // lists.
            e.printStackTrace();
        }
    }
}
