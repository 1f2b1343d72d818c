package com.alnoro.app.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

public class appMaintainenceActivity extends AppCompatActivity {

    public TextView password_getotp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_maintainence);

        password_getotp = findViewById(R.id.AppMaintanceid);
        String value = getIntent().getStringExtra("Data");
        password_getotp.setText(value);

    }
}
