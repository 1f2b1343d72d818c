package com.alnoro.app.activities;

import android.os.Bundle;

import com.alnoro.app.R;

import e.j_2;

/**
 * Only inflates activity_win_history. No data is requested here.
 */
public class MyWinningActivity extends j_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_history);
    }
}
