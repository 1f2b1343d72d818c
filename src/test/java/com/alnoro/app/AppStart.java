/*
 * Each round lets the current screen run for 40 steps, prints its simple class name and visible
 * texts, then polls up to 100 more steps for a started activity. A screen that starts nothing ends
 * the run, and the test makes no assertions.
 */
package com.alnoro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the manifest's launcher activity on Robolectric, against the backend
 * stand-in, and lets the app go on by itself, printing each screen it reaches with the texts it
 * shows. Run it with `mvn -B -q test-compile exec:exec` (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends JobTestBase {

    @Test
    public void start() {
        Activity screen = launch();
        while (screen != null) {
            settle();
            System.out.println("== " + screen.getClass().getSimpleName());
            for (String text : shownTexts(screen)) {
                System.out.println("   " + text);
            }
            screen = following();
        }
    }

    private static void settle() {
        // 40 steps move the looper clock 40 × 50 ms = 2 s and sleep 40 × 10 ms = 0.4 s, so answers
        // and delayed posts land before the texts are read.
        for (int i = 0; i < 40; i++) {
            step();
        }
    }

    /** The next screen the app opens by itself, or null when it stays where it is. */
    private Activity following() {
        // Up to 100 steps, which is 5 s of looper time. getNextStartedActivity removes the intent
        // it returns, so each start is handled once.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            // An intent without a component is consumed and skipped, and polling goes on.
            if (intent != null && intent.getComponent() != null) {
                return open(intent);
            }
            step();
        }
        return null;
    }
}
