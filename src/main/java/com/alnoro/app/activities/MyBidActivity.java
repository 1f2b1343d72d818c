package com.alnoro.app.activities;

import android.os.Bundle;

import com.alnoro.app.R;

import e.j_2;

/**
 * Only inflates activity_bid_history. No data is requested here.
 */
public class MyBidActivity extends j_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_history);
    }
}
