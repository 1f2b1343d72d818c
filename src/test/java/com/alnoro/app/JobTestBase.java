/*
 * The base for tests that drive the real screens. Before each test, requests are routed to the
 * Backend in stubs.backend and that backend is reset. Helpers then open activities from the
 * intents the app starts and advance the main looper in 50 ms steps until a condition holds. Other
 * helpers read toasts, visible texts and the saved balance.
 */
package com.alnoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.activities.PlayDrawerActivity;
import com.alnoro.app.activities.PlayLoginActivity;
import com.alnoro.app.activities.PlayRegisterActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bridge.UserDataStore;

import stubs.backend.Backend;
import stubs.backend.Routing;

/** What the job tests share: the stand-in backend, the launcher, and waiting for answers. */
public abstract class JobTestBase {

    /**
     * Set before each test; only the instance helpers use it.
     */
    protected Application app;

    @Before
    public void routeToStandIn() {
        Routing.install();
        Backend.get().reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and its clock) until the condition holds; Volley answers on its own threads. */
    public static void idleUntil(BooleanSupplier condition) {
        // The 20 s limit is wall-clock time. Each step sleeps 10 ms, so at most about 2000 steps
        // fit, which is roughly 100 s of looper time.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before any step, so one that already holds returns without
        // moving the clock.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            step();
        }
    }

    /** Moves the main looper and its clock on by 50 ms, and gives other threads a moment. */
    public static void step() {
        // Runs every task that falls due within the next 50 ms of the looper clock, delayed posts
        // included; the sleep then yields to the network threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than dropping it.
            Thread.currentThread().interrupt();
        }
    }

    /** After two taps of a search: waits for a list, then a second more so that the other answer lands too. */
    public static void idleThroughBothAnswers(RecyclerView list) {
        // Returns once the first answer has filled the list. The 20 extra steps add 1 s of looper
        // time and 200 ms of sleep for the second answer.
        idleUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < 20; i++) {
            step();
        }
    }

    /**
     * After a listed range: picks one with no entries (10 to 5 days ago), submits it, and checks
     * that the refusal leaves the list empty.
     */
    public static void emptyRangeEmptiesTheList(EditText from, EditText to, Runnable submit, RecyclerView list) {
        // Clears earlier toasts, so the wait below cannot match an old "No data found".
        ShadowToast.reset();
        pickDate(from, LocalDate.now().minusDays(10));
        pickDate(to, LocalDate.now().minusDays(5));
        submit.run();
        // Any other toast text keeps the wait going until the 20 s limit fails the test.
        idleUntil(() -> "No data found".equals(lastToast()));
        step();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
    }

    /** Waits for the next screen the app starts and opens it as the phone would. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Class<T> expected) {
        // peek leaves the intent queued, so the get below returns the same one.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getName() + " but the app opened " + intent.getComponent().getClassName());
        }
        // setup runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before it is returned.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Opens the launcher activity that the manifest names. */
    public Activity launch() {
        // The intent is null when the manifest names no launcher activity, and the assertion turns
        // that into a clear failure.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        return open(intent);
    }

    /** Opens the activity an Intent names, as the phone would. */
    public static Activity open(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a date field and sets the date in the picker it opens, then presses OK. */
    public static void pickDate(View field, LocalDate day) {
        // Assumes the click opened a DatePickerDialog; any other latest dialog makes the cast
        // throw.
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so a LocalDate in March (month 3) is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the OK button posted, so the field shows the date before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A missing id gives a NullPointerException, and a non-TextView gives a ClassCastException.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The balance in the session the app saved. */
    public int storedBalance() {
        // Reads the "Play prefs" file in private mode (0) through UserDataStore.
        return new UserDataStore(app.getSharedPreferences("Play prefs", 0)).getUser().balance;
    }

    /** The seeded player of the stand-in. */
    public static final String MOBILE = "9876543210";
    public static final String PASSWORD = "1234";

    /**
     * From the app's start: the splash, the register screen, its login link, the login form; ends on
     * the home screen that the login opens.
     */
    public PlayDrawerActivity loginThroughApp(String mobile, String password) {
        launch();
        // Expects the splash to start the register screen; next fails if it opens anything else.
        PlayRegisterActivity register = next(PlayRegisterActivity.class);
        register.findViewById(R.id.Id_loginpage).performClick();
        PlayLoginActivity login = next(PlayLoginActivity.class);
        ((EditText) login.findViewById(R.id.ID_Mobilenumberlogin)).setText(mobile);
        ((EditText) login.findViewById(R.id.ID_Passwordlogin)).setText(password);
        // Calls the submit handler directly with a null view instead of tapping a button.
        login.login_submit(null);
        return next(PlayDrawerActivity.class);
    }

    public PlayDrawerActivity loginThroughApp() {
        return loginThroughApp(MOBILE, PASSWORD);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a screen shows, in the order of its views. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Starting from the decor view includes the window decoration's texts as well as the
        // content's.
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped. EditText and Button are TextViews, so their texts are collected
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, which sets the order of the
            // returned list.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
