package com.alnoro.app.activities;

import android.os.Bundle;

import com.alnoro.app.R;

/**
 * Home screen that reuses PlayDrawerActivity behaviour and sets its own layout after
 * super.onCreate.
 */
public class PlayA1HomeActivity extends PlayDrawerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a1_home);
    }
}
