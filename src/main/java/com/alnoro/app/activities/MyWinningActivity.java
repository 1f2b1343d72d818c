/*
 * Inflates the activity_win_history layout as the whole screen; this class itself fetches and
 * binds no data.
 */
package com.alnoro.app.activities;

import android.os.Bundle;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

public class MyWinningActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_history);
    }
}
