package com.alnoro.app.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.NotificationAdapter;
import app.bridge.RequestBridge;
import app.handlers.NotificationListCallback;

import com.alnoro.app.R;

import base.BaseActivity;

import java.util.ArrayList;

import models.NotificationItem;

import org.json.JSONObject;

public class NotificationActivity extends BaseActivity {

    public RecyclerView noticeList;
    public NotificationAdapter noticeAdapter;

    public ArrayList<NotificationItem> notices = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        noticeList = findViewById(R.id.notificationrecyclerview);
        // A RecyclerView lays out no items without a layout manager, so this must be in place
        // before any adapter is shown.
        noticeList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        Toolbar toolbar = findViewById(R.id.notificationToolbar);

        //back arrow in ActionBar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });

        try {
            JSONObject obj = new JSONObject();
            // If building or sending the request throws, the exception is only printed and the
            // list stays empty.
            RequestBridge.sendObjectRequest(new NotificationListCallback(this), this,
                    "https://backend.example/noticeUser", obj, 1);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
