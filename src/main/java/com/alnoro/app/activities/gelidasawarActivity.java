/*
 * Screen that lists rates and contests. Two requests fill the rates and bids lists, and each
 * callback wraps its list in a new adapter. A swipe refresh, or a return from any of the three
 * screens started with request code 12345, clears both lists and sends both requests again. The
 * lists are shared with the callbacks, which only append, so a reload must clear them first; both
 * reload paths do so before calling loadRates and loadBids.
 */
package com.alnoro.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.adapters.ContestRateAdapter;
import app.adapters.GelidesawarContestAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;

import models.ContestRateItem;
import models.GaliContest;

public class gelidasawarActivity extends AppCompatActivity {

    public RecyclerView ratesView;
    public RecyclerView bidsView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Filled by loadBids; created in the initializer so it exists before any refresh or callback
     * touches it.
     */
    public ArrayList<GaliContest> bids;
    /**
     * Filled by loadRates from the game and rate fields of each reply entry.
     */
    public ArrayList<ContestRateItem> rates;

    {
        bids = new ArrayList<>();
        rates = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gelidasawar);


        refreshLayout = findViewById(R.id.playstarswipe_container);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Freezing stops layout passes while the list is emptied under the current
                // adapter; RecyclerView.setAdapter in loadBids unfreezes it.
                bidsView.setLayoutFrozen(true);

                bids.clear();
                rates.clear();

                // Both requests go out together, and each callback appends only to its own list,
                // so the order of the replies does not matter.
                loadRates();
                loadBids();
            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, android.R.color.holo_blue_dark);
        Toolbar toolbar = findViewById(R.id.GaliDesawartoolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ratesView = findViewById(R.id.ID_galidasawar_recyclerview);
        // The adapter is set only in the reply callback, so the layout manager can be attached
        // after the request is sent.
        loadRates();

        LinearLayoutManager ratesLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ratesView.setLayoutManager(ratesLayout);

        bidsView = findViewById(R.id.Id_gelidesawar_Context_recycler);
        loadBids();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bidsView.setLayoutManager(layoutManager);
    }

    /**
     * Posts an empty JSON object to the contest endpoint. On a true status, every entry of data
     * becomes a GaliContest built from id, title, status, str_time and result_num, and a fresh
     * adapter over the whole bids list replaces the old one. Only this success path stops the
     * refresh spinner; a false status shows the server's message and a failed request shows the
     * raw response.
     */
    public final void loadBids() {
        try {
            JSONObject postData = new JSONObject();
            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String response) {
                    try {
                        if (success) {
                            JSONObject jObject = new JSONObject(response);
                            boolean status = jObject.getBoolean("status");
                            if (status) {
                                JSONArray data_Array = jObject.getJSONArray("data");
                                for (int j = 0; j < data_Array.length(); j++) {
                                    JSONObject dataObject = data_Array.getJSONObject(j);
                                    // An entry missing one of these strings throws; earlier
                                    // entries stay in the list and no new adapter is set.
                                    bids.add(new GaliContest(dataObject.getString("id"), dataObject.getString("title"), dataObject.getString("status"), dataObject.getString("str_time"), dataObject.getString("result_num")));
                                }

                                GelidesawarContestAdapter homeAdapter = new GelidesawarContestAdapter(gelidasawarActivity.this, bids);
                                bidsView.setAdapter(homeAdapter);

                                refreshLayout.setRefreshing(false);

                            } else {
                                Toast.makeText(getApplicationContext(), jObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return response;
                }
            }, this, "https://server.example/dashboardPlayerGaliDisa", postData, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as loadBids for the rates list, but a false status shows the whole
     * raw reply instead of its message, and the refresh spinner is never touched.
     */
    public final void loadRates() {
        try {
            JSONObject postData = new JSONObject();
            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String response) {
                    try {
                        if (success) {
                            JSONObject jObject = new JSONObject(response);
                            boolean status = jObject.getBoolean("status");
                            if (status) {
                                JSONObject jObject2 = new JSONObject(response);
                                JSONArray data_Array = jObject2.getJSONArray("data");
                                for (int j = 0; j < data_Array.length(); j++) {
                                    JSONObject dataObject = data_Array.getJSONObject(j);
                                    rates.add(new ContestRateItem(dataObject.getString("game"), dataObject.getString("rate")));
                                }

                                // Built with the application context, not the activity.
                                ContestRateAdapter homeAdapter = new ContestRateAdapter(getApplicationContext(), rates);
                                ratesView.setAdapter(homeAdapter);

                            } else {
                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return response;
                }
            }, this, "https://server.example/rateGaliDisa", postData, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three launchers share request code 12345, so returning from any of them triggers the
     * reload in onActivityResult.
     */
    public void gelidesawar_chat_ButtonSubmit(View v) {
        Intent intent = new Intent(gelidasawarActivity.this, gelidesawarchartactivity.class);
        startActivityForResult(intent, 12345);
    }


    public void gelidesawar_Bid_History_ButtonSubmit(View v) {
        Intent intent = new Intent(gelidasawarActivity.this, gelifilterbidactivity.class);
        startActivityForResult(intent, 12345);
    }


    public void gelidesawar_win_History_ButtonSubmit(View v) {
        Intent intent = new Intent(gelidasawarActivity.this, gelidesawarfilterwinactivity.class);
        startActivityForResult(intent, 12345);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancelled return, reloads both lists.
        if (requestCode == 12345) {

            bidsView.setLayoutFrozen(true);
            refreshLayout.setRefreshing(true);

            bids.clear();
            rates.clear();

            loadRates();
            loadBids();

            // The spinner is switched off as soon as both loads have been started; loadBids also
            // switches it off when its reply succeeds.
            refreshLayout.setRefreshing(false);
        }
    }
}
