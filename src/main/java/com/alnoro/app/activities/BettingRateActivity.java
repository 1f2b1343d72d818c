/*
 * Loads a list of game rates from the backend and shows them in a vertical list that can be pulled
 * to reload. onCreate binds the toolbar, the refresh layout and the list, then calls loadRates
 * once. Each pull clears the shared rates list and calls loadRates again. loadRates turns the
 * spinner on and posts an empty JSON object. On a reply whose status is true, it appends one
 * GameRateItem per entry of "data" and sets a new GameRateAdapter over that same list.
 */
package com.alnoro.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnoro.app.R;

import base.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.GameRateAdapter;
import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import models.GameRateItem;

public class BettingRateActivity extends BaseActivity {

    /**
     * Shared by every load: refresh empties it and each reply appends to it, so the adapter shows
     * the rows added since the last clear.
     */
    public ArrayList<GameRateItem> rates = new ArrayList<>();
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rate);

        toolbar = (Toolbar) findViewById(R.id.gameratetoolbar);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_gamerate);
        recyclerView = (RecyclerView)findViewById(R.id.ID_Game_rate_loaddata);
        rates = new ArrayList<>();
         LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The first load runs before the listeners are set, and the list is still empty here, so
        // nothing needs clearing.
        loadRates();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BettingRateActivity.super.onBackPressed();
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared first because loadRates only appends; without this each pull would
                // repeat every row already shown.
                rates.clear();
                loadRates();
            }
        });
    }

    public final void loadRates(){
        try {
            // Turned on for the first load as well as for a pull; the reply handler turns it off.
            swipeRefresh.setRefreshing(true);
            JSONObject jsonObject = new JSONObject();

            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String data) {
                    try {

                        if (success){
                            // The body is parsed only on success. Then status must be true for
                            // "data" to be read; otherwise the raw body is shown as a toast.
                            if (new JSONObject(data).getBoolean("status")){
                                JSONArray jsonArray=new JSONObject(data).getJSONArray("data");
                                // Each entry must carry string values under "game" and "rate". A
                                // missing key throws, and the catch below ends the loop; rows
                                // already added stay in the list, but no new adapter is set.
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    GameRateItem game_rate = new GameRateItem(jsonObject1.getString("game"),
                                            jsonObject1.getString("rate"));
                                    rates.add(game_rate);
                                }

                                // A new adapter is set on every successful load, so the view picks
                                // up the refilled list without any change notification.
                                GameRateAdapter gameRateAdapter = new GameRateAdapter(BettingRateActivity.this, rates);
                                recyclerView.setAdapter(gameRateAdapter);
                                swipeRefresh.setRefreshing(false);

                            }else Toast.makeText(getApplicationContext(), data, Toast.LENGTH_LONG).show();
                        }else Toast.makeText(getApplicationContext(), data, Toast.LENGTH_LONG).show();
                    }catch (Exception e){e.printStackTrace();}
                    // Whatever the reply, the spinner stops once it is handled.
                    swipeRefresh.setRefreshing(false);
                    return data;
                }
            }, this, "https://backend.example/rate", jsonObject, 1);

        }catch (Exception e){e.printStackTrace();}


    }


}
