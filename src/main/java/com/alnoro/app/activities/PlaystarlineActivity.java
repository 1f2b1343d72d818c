/*
 * Starline screen with two vertical lists: game rates and the day's contests. loadRates and
 * loadDashboard each post an empty JSON body. On success with a true "status", each appends one
 * row per element of "data" to its own list and installs a fresh adapter. Pull-to-refresh and a
 * return from any screen started with request code 123456 both freeze the contest list, clear both
 * lists and call both loaders. Only loadDashboard's callback ends the refresh spinner and
 * unfreezes the contest list, whatever the answer.
 */
package com.alnoro.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.StarlineContestAdapter;
import app.adapters.StarlineRateAdapter;
import app.bridge.JsonCallback;
import app.bridge.RequestBridge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import models.StarlineContest;
import models.StarlineRate;

public class PlaystarlineActivity extends AppCompatActivity {
    /**
     * Both are public so the anonymous callbacks below can set adapters on them.
     */
    public RecyclerView rateRecyclerView, contextRecyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * This list and rateList are replaced in onCreate, and both are only ever appended to by the
     * callbacks, so callers must clear them before reloading.
     */
    public ArrayList<StarlineContest> starlineList = new ArrayList<>();
    public ArrayList<StarlineRate> rateList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_starline);

        swipeRefresh = findViewById(R.id.playstarswipe_container);
        // Freezing the contest list keeps it from laying out while its backing list is cleared and
        // refilled; loadDashboard's callback unfreezes it.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                contextRecyclerView.setLayoutFrozen(true);
                // Without these clears each reload would append to the old rows. For example, two
                // rates in "data" would give four rows after one refresh instead of two.
                starlineList.clear();
                rateList.clear();
                loadRates();
                loadDashboard();
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                android.R.color.holo_blue_dark);

        // Assigned after the refresh listener is registered; this is fine because that listener
        // only runs when the user pulls.
        contextRecyclerView = findViewById(R.id.Id_Play_Starline_Context_recycler);
        // Replaces the list built at declaration; no adapter holds the old one yet.
        starlineList = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false);
        contextRecyclerView.setLayoutManager(layoutManager);

        Toolbar toolbar = findViewById(R.id.playstartoolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        rateRecyclerView = findViewById(R.id.ID_Play_Starline_recyclerview);
        rateList = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false);
        rateRecyclerView.setLayoutManager(layoutManager2);
        // Both lists are requested at start; each callback fills only its own list and
        // RecyclerView.
        loadRates();
        loadDashboard();
    }

    /**
     * Sends an empty JSON object, since the rate request takes no parameters.
     */
    public final void loadRates() {
        try {
            JSONObject jsonObj = new JSONObject();
            String url = "https://api.app-server.example/rateStarline";

            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String response) {
                    try {
                        if (success) {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                // The response text is parsed a second time here; "data" is read
                                // from this copy, which holds the same content as jsonObject.
                                JSONObject jsonObject2 = new JSONObject(response);
                                JSONArray jsonArray = jsonObject2.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // A missing "game" or "rate" key throws and is caught below.
                                    // Rows added before it stay in rateList, but no new adapter is
                                    // set.
                                    String game = jsonObject1.getString("game");
                                    String rate = jsonObject1.getString("rate");

                                    rateList.add(new StarlineRate(game, rate));
                                }
                                // A new adapter is built on each successful load, wrapping the
                                // same rateList object.
                                StarlineRateAdapter adapter = new StarlineRateAdapter(getApplicationContext(), rateList);
                                rateRecyclerView.setAdapter(adapter);
                            } else {
                                // When status is false the raw response text is shown, not a
                                // "message" field.
                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // When the request fails, response is shown as the toast text.
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The callback hands back the response string unchanged.
                    return response;
                }
            }, this, url, jsonObj, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty body and fills starlineList. Its callback is the only place that ends the
     * refresh spinner and unfreezes the contest list.
     */
    public final void loadDashboard() {
        try {
            JSONObject jsonObj = new JSONObject();
            String url = "https://api.app-server.example/dashboardPlayerStarline";

            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String response) {
                    try {
                        if (success) {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                JSONObject jsonObject2 = new JSONObject(response);
                                JSONArray jsonArray = jsonObject2.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Each element needs "id", "title", "status", "str_time" and
                                    // "result_num". A missing one throws, skips the adapter, and
                                    // the reset after the catch still runs.
                                    String contest_id = jsonObject1.getString("id");
                                    String time = jsonObject1.getString("title");
                                    String status1 = jsonObject1.getString("status");
                                    String time1 = jsonObject1.getString("str_time");
                                    String result_num = jsonObject1.getString("result_num");

                                    starlineList.add(new StarlineContest(contest_id, time, status1, time1, result_num));
                                }

                                // The activity itself, not the application context, is given to
                                // the contest adapter.
                                StarlineContestAdapter adapter = new StarlineContestAdapter(PlaystarlineActivity.this, starlineList);
                                contextRecyclerView.setAdapter(adapter);
                            } else {
                                // A status of false shows the server's "message". If that key is
                                // missing, getString throws and the catch only prints.
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Whatever the answer, the refresh spinner stops and the list takes layout
                    // again (a new adapter has already unfrozen it on success).
                    swipeRefresh.setRefreshing(false);
                    contextRecyclerView.setLayoutFrozen(false);
                    return response;
                }
            }, this, url, jsonObj, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three buttons use request code 123456, so returning from any of them reloads both lists
     * in onActivityResult.
     */
    public void play_starline_Bid_History_ButtonSubmit(View v) {
        Intent intent = new Intent(this, playstarlinefilterbidactivity.class);
        startActivityForResult(intent, 123456);
    }

    public void play_starline_win_History_ButtonSubmit(View v) {
        Intent intent = new Intent(this, playstarlinefilterwinactivity.class);
        startActivityForResult(intent, 123456);
    }

    /**
     * Opens the chart screen, and its return also triggers the reload.
     */
    public void play_starline_chat_ButtonSubmit(View v) {
        Intent intent = new Intent(this, PlayStarLineChartActivity.class);
        startActivityForResult(intent, 123456);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; resultCode and data are ignored, so even a cancelled
        // screen triggers a reload.
        if (requestCode == 123456) {
            // This is the same reset as pull-to-refresh, with the spinner shown by code instead of
            // by a pull.
            contextRecyclerView.setLayoutFrozen(true);
            swipeRefresh.setRefreshing(true);
            starlineList.clear();
            rateList.clear();
            loadRates();
            loadDashboard();
            // This runs as soon as the two load calls return, not when their answers arrive;
            // loadDashboard's callback turns the spinner off again.
            swipeRefresh.setRefreshing(false);
        }
    }
}
