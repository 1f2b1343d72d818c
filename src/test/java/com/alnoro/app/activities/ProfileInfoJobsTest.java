/*
 * Covers the profile, notices, contact and how-to-play screens, each opened from the home drawer
 * after login. Tests wait with idleUntil for the backend's data to fill the screen, then act on it
 * and check the toast, the intent started or the stored record. The contact test holds the
 * Backend's monitor so its answers cannot arrive while the social icons are tapped. It also counts
 * Volley dispatcher threads before and after, so the screen's many requests must start no new
 * ones.
 */
package com.alnoro.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.JobTestBase;
import com.alnoro.app.R;
import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** J28-J31: profile, notifications, contact and query, how to play. */
@RunWith(RobolectricTestRunner.class)
public class ProfileInfoJobsTest extends JobTestBase {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Volley's dispatcher threads alive in this JVM. */
    private static int volleyThreads() {
        // Volley's RequestQueue runs NetworkDispatcher and CacheDispatcher threads, so a new queue
        // raises this count.
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void editedProfileIsSavedAndShownOnReopening() {
        PlayDrawerActivity home = loginThroughApp();
        home.Edit_Profile(null);
        UpdateProfileActivity profile = next(UpdateProfileActivity.class);
        // A filled pin code shows the profile loaded, so the edits below are not overwritten by a
        // late answer.
        idleUntil(() -> !text(profile, R.id.ID_Profile_Update_Pin_Code).isEmpty());

        ((EditText) profile.findViewById(R.id.ID_Profile_Update_firstName)).setText("");
        // An empty name is refused on the screen before any request is sent.
        profile.Update_profilenew(null);
        assertEquals("Please enter FULL NAME", lastToast());

        ((EditText) profile.findViewById(R.id.ID_Profile_Update_firstName)).setText("Asha Rao");
        ((EditText) profile.findViewById(R.id.ID_Profile_Update_DisrtricName)).setText("Pune");
        profile.Update_profilenew(null);
        idleUntil(() -> "Successfully Update".equals(lastToast()));
        // The district edit must reach the player's stored record once the update toast shows.
        assertEquals("Pune", Backend.get().player(MOBILE).get("district").getAsString());

        home.Edit_Profile(null);
        UpdateProfileActivity reopened = next(UpdateProfileActivity.class);
        // A fresh screen must load the saved district back.
        idleUntil(() -> text(reopened, R.id.ID_Profile_Update_DisrtricName).equals("Pune"));
    }

    @Test
    public void notificationsListTheNoticesAndATapShowsOne() {
        PlayDrawerActivity home = loginThroughApp();
        home.Notification(null);
        NotificationActivity notices = next(NotificationActivity.class);
        RecyclerView list = notices.findViewById(R.id.notificationrecyclerview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Measuring and laying out gives the list a size so rows exist; without this pass
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.Notification_title_row).performClick();
        // Tapping a row's title opens an AlertDialog titled with that notice.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Welcome", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void contactShowsTheNumbersCallsAndTakesAQuery() {
        // CALL_PHONE is granted first so the call tap below can start its intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PlayDrawerActivity home = loginThroughApp();
        // The baseline is taken after login, so only threads started by the contact screen change
        // the count.
        int threads = volleyThreads();
        ContactsActivity contact;
        synchronized (Backend.get()) {
            // the stand-in answers nothing while its lock is held, so these taps come before the links
            home.Contacts_Us(null);
            contact = next(ContactsActivity.class);
            // Drains every intent started so far, so the check after the block sees only what the
            // icon taps opened.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // only what the taps below open is looked at
            }
            for (int icon : new int[] {R.id.Id_facebooklink, R.id.Id_Istagramlink, R.id.Id_Twiitterlink, R.id.Id_googlepluslink}) {
                contact.findViewById(icon).performClick();
            }
        }
        // Before the links arrive, tapping the icons starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The call and chat numbers come from the backend once the lock is released.
        idleUntil(() -> text(contact, R.id.ID_Contact_Call).equals("9000000002"));
        assertEquals("9000000001", text(contact, R.id.ID_Contact_Watsapp_number));
        // fb_id is set when the links arrive, and only then does the icon open one.
        idleUntil(() -> contact.fb_id != null);
        contact.findViewById(R.id.Id_facebooklink).performClick();
        assertEquals("https://social.example/facebook", shadowOf(app).getNextStartedActivity().getDataString());
        // the screen's nine requests start no new Volley threads
        assertEquals(threads, volleyThreads());

        // The call intent uses the number shown in the call field.
        contact.findViewById(R.id.callid).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("tel:9000000002", call.getDataString());
        contact.findViewById(R.id.watsapid).performClick();
        // The chat link carries the number shown in the chat field, with a prefix in front.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("phone=919000000001"));

        // Drains the call and chat intents so next() picks up the screen the query opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only the screen the query opens is looked at below
        }
        // An empty query is refused with a toast before anything is sent.
        contact.querysubmitedbutton(null);
        assertEquals("Please enter User Query", lastToast());
        ((EditText) contact.findViewById(R.id.ID_EnterUserQueryAddFund)).setText("When are results declared?");
        contact.querysubmitedbutton(null);
        // Submitting returns to the home drawer, and the query must be stored as MOBILE's first.
        next(PlayDrawerActivity.class);
        assertEquals("When are results declared?",
                Backend.get().queries(MOBILE).get(0).get("user_question").getAsString());
    }

    @Test
    public void howToPlayShowsTheRulesAndOpensTheVideo() {
        PlayDrawerActivity home = loginThroughApp();
        home.How_to_play(null);
        HowtoplayingrulesActivity rules = next(HowtoplayingrulesActivity.class);
        // The rules text loads from the backend, so the test waits for its opening words.
        idleUntil(() -> text(rules, R.id.ID_How_To_Play).startsWith("Choose a market"));
        rules.youtube(null);
        // The video button starts a view intent that uses a custom scheme followed by the video
        // id.
        assertEquals("vnd.youtube:rulesVideo1", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
