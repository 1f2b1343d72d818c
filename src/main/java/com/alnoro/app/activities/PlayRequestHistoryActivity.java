/*
 * Shows the signed-in user's request history in a vertical list by posting the user id, read from
 * the shared "Play prefs" store, to the server. The answer goes to PlayRequestHistoryHandler,
 * which receives this activity; adapter, requestList and noDataText are public and are not filled
 * in this class.
 */
package com.alnoro.app.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.RequestHistoryAdapter;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;
import app.handlers.PlayRequestHistoryHandler;

import java.util.ArrayList;

import org.json.JSONObject;

import app.models.RequestHistoryItem;

public class PlayRequestHistoryActivity extends AppCompatActivity {

    public Toolbar toolbar;

    public RecyclerView recyclerView;

    public RequestHistoryAdapter adapter;
    public UserDataStore sessionManager;
    /**
     * Starts empty, and nothing in this class adds to it.
     */
    public ArrayList<RequestHistoryItem> requestList = new ArrayList<>();

    public TextView noDataText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each id looked up below must exist in this layout, or findViewById returns null and the
        // later setLayoutManager or listener call throws.
        setContentView(R.layout.activity_point_history_upi);
        toolbar = findViewById(R.id.requesthistorytoolbar);

        noDataText = findViewById(R.id.requesthistorynodata);


        recyclerView = findViewById(R.id.ID_request_History);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // Every screen here opens the "Play prefs" file, so the user id sent below comes from the
        // same store the other screens read.
        sessionManager = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));


        try {
            // JSON payload
            JSONObject jsonObj = new JSONObject();
            // If getUser() returns null, the NullPointerException is caught below and no request
            // is sent.
            jsonObj.accumulate("user_id", sessionManager.getUser().id);
            String url = "https://api.app-server.example/playerRequest";      // API endpoint

            // Make the request
            RequestBridge.sendObjectRequest(new PlayRequestHistoryHandler(this), this, url, jsonObj, 1);

        } catch (Exception e) {
            // A failure is only printed, so the screen stays up with an empty list.
            e.printStackTrace();
        }


        // The back arrow is wired after the request, so it works whether or not the request was
        // built.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

    }

}
