/*
 * Shows a maintenance message that is passed in the launching intent's "Data" extra, in a single
 * text view.
 */
package com.alnoro.app.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

public class appMaintainenceActivity extends AppCompatActivity {

    public TextView maintenanceText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_maintainence);

        maintenanceText = findViewById(R.id.AppMaintanceid);
        String value = getIntent().getStringExtra("Data");
        // A missing extra gives null, which TextView shows as empty text.
        maintenanceText.setText(value);

    }
}
