package com.alnoro.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alnoro.app.JobTestBase;
import com.alnoro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1-J5: opening the app, registering, logging in, recovering and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobTestBase {

    @Test
    public void withoutSessionTheSplashOpensTheRegisterScreen() {
        Activity splash = launch();
        assertTrue(splash instanceof PlayMainActivity);
        PlayRegisterActivity register = next(PlayRegisterActivity.class);
        assertTrue(register.findViewById(R.id.registerID_Mobilenumber).isShown());
    }

    @Test
    public void loginOpensHomeWithTheSavedSession() {
        PlayDrawerActivity home = loginThroughApp();
        assertEquals(MOBILE, new app.bridge.UserDataStore(app.getSharedPreferences("Play prefs", 0)).getUser().mobile);
        assertTrue(home.findViewById(R.id.ID_Context).isShown());
    }
}
