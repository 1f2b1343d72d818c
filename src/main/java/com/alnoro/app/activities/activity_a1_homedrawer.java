/*
 * Drawer screen that runs its parent drawer activity's setup and then sets its own layout.
 */
package com.alnoro.app.activities;

import android.os.Bundle;

import com.alnoro.app.R;

public class activity_a1_homedrawer extends PlayDrawerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_a1_homedrawer );

    }
}
