/*
 * Drives the home screen end to end under Robolectric. Each test logs in through the app, waits
 * until the home activity has received all its opening answers, then clicks drawer entries, tiles
 * and market rows and checks the intent started next. Started intents are read from the
 * application shadow's queue, so home() empties that queue first and click() reads only the entry
 * its own click added. Backend state set before home() (market status, app version, store link)
 * shapes what the screen loads. State changed later takes effect only when the screen asks again,
 * as through the refresh tile or a return from another screen.
 */
package com.alnoro.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.JobTestBase;
import com.alnoro.app.R;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

import app.handlers.DownloadCompleteReceiver;
import stubs.backend.Backend;

/** J6, J7, J32, J33: the home screen with its drawer and tiles, share and rate, the update, log out. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobTestBase {

    /** Home after login, once its opening answers have arrived; the screens started so far are dropped. */
    private PlayDrawerActivity home() {
        // Logging in leaves the home activity created, but its adapters, links and contact numbers
        // are filled in later by its opening requests.
        PlayDrawerActivity home = loginThroughApp();
        // playStoreLink must be non-empty here, so a backend with no store link never satisfies
        // this wait; the test for that case waits on dashboardAdapter alone.
        idleUntil(() -> home.dashboardAdapter != null && home.bannerAdapter != null && !home.playStoreLink.isEmpty()
                && home.marqueeMessage != null && home.telegramLink != null && home.callNumber != null && home.whatsappNumber != null);
        // The empty body is deliberate: each call removes one queued intent, so the loop drops
        // everything started during login and leaves click() reading only fresh intents.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        return home;
    }

    /**
     * Returns the laid-out row at the position once its play icon has a click listener; the
     * listener can arrive after the row itself, so waiting only for the row would let a click do
     * nothing.
     */
    private static View row(PlayDrawerActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.ID_Context);
        idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        idleUntil(() -> row.findViewById(R.id.ID_CircleImageViewRow).hasOnClickListeners());
        return row;
    }

    /** The drawer's list of entries. */
    private static ViewGroup menu(PlayDrawerActivity home) {
        // Child 1 of the drawer holds a group whose first child is the entry list; the fixed
        // indices used below (4, 17, 18, 19, 20 and the last entry) count within this list.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.drawer)).getChildAt(1)).getChildAt(0);
    }

    /** Clicks the view and returns what the app starts (null if nothing). */
    private Intent click(View view) {
        view.performClick();
        // Returns null when the click started nothing, which assertOpens treats as the expected
        // result for entries mapped to null.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheStandInsMarketsBalanceBannersAndShortcuts() {
        PlayDrawerActivity home = home();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idleUntil(() -> home.findViewById(R.id.drawer).isShown());
        List<String> shown = shownTexts(home);
        assertTrue(shown.toString(), shown.containsAll(List.of("DAWN MARKET", "NOON MARKET", "DUSK MARKET", "Market Open",
                "Welcome! Results are declared on time every day.", "9000000001", "9000000003", "Test Player", MOBILE)));
        // The wallet text in the drawer must equal the backend balance printed as a plain integer.
        assertEquals(String.valueOf(Backend.get().balance(MOBILE)), text(home.getWindow().getDecorView(), R.id.Id_Wallet_drawer));
        assertEquals(2, home.homeImagePager.getAdapter().getItemCount());
        // No newer app version was set in the backend, so the update banner stays hidden.
        assertFalse(home.findViewById(R.id.updatelayoutlinear).isShown());

        View row = row(home, 0);
        row.findViewById(R.id.ID_CircleImageViewRow).performClick();
        PlayGameTypeActivity game = next(PlayGameTypeActivity.class);
        assertEquals("1", game.getIntent().getStringExtra("contest_id"));
        // The row's labels are built from the same extras passed on: "Open: " plus str_time, and "
        // Close: " with a leading space plus end_time.
        assertEquals(text(row, R.id.ID_Opentime), "Open: " + game.getIntent().getStringExtra("str_time"));
        assertEquals(text(row, R.id.Id_Closingtime), " Close: " + game.getIntent().getStringExtra("end_time"));
        row.findViewById(R.id.Id_Resultchart).performClick();
        assertEquals("1", next(PlayChartActivity.class).getIntent().getStringExtra("contest_id"));
    }

    @Test
    public void closedMarketRefusesReviewModeHidesTheGamesAndABlockIsTold() {
        // Set before home() so the opening market request already reports the second market as
        // closed.
        Backend.get().setMarketStatus("main", "2", "0");
        PlayDrawerActivity home = home();
        View closed = row(home, 1);
        assertEquals("Market close", text(closed, R.id.marketClosedTxtView));
        // A closed market's play icon starts nothing and only shows a toast.
        assertNull(click(closed.findViewById(R.id.ID_CircleImageViewRow)));
        assertEquals("Market is closed right now", lastToast());

        // the refresh tile asks again: a player no longer verified sees no games
        Backend.get().setFlags(MOBILE, false, "0");
        home.findViewById(R.id.refreshlayoutlinear).performClick();
        // Waits on both the hidden main layout and the adapter's visibility mode, so the row
        // checks below see the reloaded rows, not the earlier ones.
        idleUntil(() -> home.mainLayout.getVisibility() == View.GONE && home.dashboardAdapter.visibilityMode.equals("0"));
        View row = row(home, 0);
        assertFalse(row.findViewById(R.id.ID_CircleImageViewRow).isShown());
        assertFalse(home.findViewById(R.id.Play_Starline).isShown());
        assertFalse(home.findViewById(R.id.gelidesawarbutton).isShown());
        assertFalse(home.findViewById(R.id.addFundContainer).isShown());
        assertFalse(home.findViewById(R.id.Id_Wallet_image_page).isShown());

        Backend.get().setFlags(MOBILE, true, "1");
        home.findViewById(R.id.refreshlayoutlinear).performClick();
        // With these flags the refresh answer ends in the blocked message rather than in a reload.
        idleUntil(() -> "You have been blocked!! Please contact the admin!!".equals(lastToast()));
    }

    @Test
    public void everyDrawerAndTileEntryOpensItsScreen() {
        PlayDrawerActivity home = home();
        ViewGroup drawer = home.findViewById(R.id.drawer);
        ViewGroup menu = (ViewGroup) ((ViewGroup) drawer.getChildAt(1)).getChildAt(0);
        // Index i of this list is the expected screen for drawer entry i; a null means the entry
        // must start nothing (entries 6 and 16).
        List<Class<?>> screens = Arrays.asList(PlayWalletActivity.class, PlayDrawerActivity.class, RechargeWalletActivity.class,
                WithdrawMoneyActivity.class, BettingRateActivity.class, Bidhistoryformactivity.class, null, winhistoryformActivity.class,
                TransferpointActivity.class, ManageBankInformationActivity.class, PayTmActivity.class, Phone_pay_Activitiy.class,
                GooglePayActivity.class, NotificationActivity.class, HowtoplayingrulesActivity.class, ContactsActivity.class, null);
        for (int i = 0; i < screens.size(); i++) {
            assertOpens(screens.get(i), click(menu.getChildAt(i)));
        }
        // Left by the entries that start nothing.
        assertEquals("comming soon", lastToast());
        // Entries 17 and 18 (share and rate) are checked in their own test; 19 and 20 open the
        // profile and password screens.
        assertOpens(UpdateProfileActivity.class, click(menu.getChildAt(19)));
        assertOpens(changepasswordactivity.class, click(menu.getChildAt(20)));
        // Drawer child 0 is the header, which opens the home screen again.
        assertOpens(PlayDrawerActivity.class, click(drawer.getChildAt(0)));

        int[] tiles = {R.id.Id_Wallet_image_page, R.id.addFundContainer, R.id.RechargeWallet, R.id.ID_WithdrawMoney, R.id.Play_Starline, R.id.gelidesawarbutton};
        // Parallel to tiles by index; two tiles, addFundContainer and RechargeWallet, open the
        // same recharge screen.
        List<Class<?>> tileScreens = List.of(PlayWalletActivity.class, RechargeWalletActivity.class, RechargeWalletActivity.class,
                WithdrawMoneyActivity.class, PlaystarlineActivity.class, gelidasawarActivity.class);
        for (int i = 0; i < tiles.length; i++) {
            assertOpens(tileScreens.get(i), click(home.findViewById(tiles[i])));
        }
        assertEquals("https://social.example/telegram", click(home.findViewById(R.id.telegram)).getDataString());
        assertEquals("https://api.whatsapp.com/send?phone=919000000001&text=hi", click(home.findViewById(R.id.directwatsappcall)).getDataString());
        // The call tile is clicked only after CALL_PHONE is granted to the app shadow.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The view named Watsappchat starts a phone call, while directwatsappcall opens a chat
        // link built from whatsappNumber with the country prefix added.
        Intent call = click(home.findViewById(R.id.Watsappchat));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000003", call.getDataString());

        // nothing starts these two; started by Intent they open with their layouts
        for (Class<? extends Activity> screen : List.of(PlayA1HomeActivity.class, activity_a1_homedrawer.class)) {
            // setup() runs these activities through create, start and resume, so their container
            // already holds its one child.
            FrameLayout container = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.cantainer);
            assertEquals(1, container.getChildCount());
            assertEquals(app.getString(R.string.home), ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText().toString());
        }
    }

    /**
     * A null screen means the click must start nothing.
     */
    private void assertOpens(Class<?> screen, Intent started) {
        if (screen == null) {
            assertNull(started);
            return;
        }
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // resolveActivity returns null for an activity the manifest does not declare, so this
        // catches intents that would fail on a device.
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() {
        PlayDrawerActivity home = home();
        ViewGroup menu = menu(home);
        // Log out is the drawer's last entry, whatever the list's length.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        next(PlayLoginActivity.class);
        SharedPreferences prefs = app.getSharedPreferences("Play prefs", Context.MODE_PRIVATE);
        // The read defaults to true, so false proves the flag was written, not just absent;
        // likewise "" rather than the null default proves user_data was overwritten.
        assertFalse(prefs.getBoolean("is_login", true));
        assertEquals("", prefs.getString("user_data", null));
        assertTrue(home.isFinishing());
        // A fresh launch after log out reaches the register screen, not home.
        launch();
        next(PlayRegisterActivity.class);
    }

    @Test
    public void shareSendsTheAppLinkAndRateOpensTheStore() {
        PlayDrawerActivity home = home();
        ViewGroup menu = menu(home);
        // Entry 17 is share: the send intent comes wrapped in a chooser and is read back from
        // EXTRA_INTENT.
        Intent chooser = click(menu.getChildAt(17));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Play with us: https://download.example/app-latest.apk", share.getStringExtra(Intent.EXTRA_TEXT));
        Intent rate = click(menu.getChildAt(18));
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://store.example/details?id=com.alnoro.app", rate.getDataString());
    }

    @Test
    public void anOfferedUpdateIsDownloadedAndOfferedForInstall() {
        // Set before home() so the version check on opening offers an update, which registers the
        // download receiver.
        Backend.get().setAppVersion("2.3");
        PlayDrawerActivity home = home();
        idleUntil(() -> shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof DownloadCompleteReceiver));
        assertTrue(home.findViewById(R.id.updatelayoutlinear).isShown());
        DownloadCompleteReceiver receiver = (DownloadCompleteReceiver) shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof DownloadCompleteReceiver).findFirst().get().broadcastReceiver;
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The receiver keeps the id of the download it enqueued, which finds the request in the
        // download manager shadow.
        DownloadManager.Request request = downloads.getRequest(receiver.downloadId);
        assertEquals("https://download.example/app-latest.apk", shadowOf(request).getUri().toString());

        // the download manager's part: the download completes
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, receiver.downloadId));
        // peek leaves the intent queued, so the next call still returns it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent is typed as an Android package archive.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    @Config(qualifiers = "ar")
    public void marketRowsShowAndOpenTheirGamesOnAPhoneInAnotherLanguage() {
        PlayDrawerActivity home = home();
        RecyclerView list = home.findViewById(R.id.ID_Context);
        idleUntil(() -> list.getLayoutManager().findViewByPosition(0) != null);
        // Checked before row() waits for the click listener, since the name is shown before the
        // row's timer sets the action.
        assertEquals("DAWN MARKET", text(list.getLayoutManager().findViewByPosition(0), R.id.ID_NameRow));
        View row = row(home, 0);
        assertEquals("Market Open", text(row, R.id.marketClosedTxtView));
        row.findViewById(R.id.ID_CircleImageViewRow).performClick();
        assertEquals("1", next(PlayGameTypeActivity.class).getIntent().getStringExtra("contest_id"));
    }

    @Test
    public void rateWithNoStoreLinkYetIsToldNoAppCanOpenIt() {
        Backend.get().setStoreLink("");
        // home() cannot be used here: its wait needs a non-empty store link.
        PlayDrawerActivity home = loginThroughApp();
        idleUntil(() -> home.dashboardAdapter != null);
        assertEquals("", home.playStoreLink);
        // Same draining as in home(), so the rate click below is the only source of a started
        // intent.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Makes startActivity throw for intents no activity resolves, as on a device with no
        // browser, so the app's fallback toast runs.
        shadowOf(app).checkActivities(true);
        ViewGroup menu = menu(home);
        assertNull(click(menu.getChildAt(18)));
        assertEquals("No application can handle this request. Please install a webbrowser", lastToast());
    }

    @Test
    public void backFromAScreenTheBannersCanBeSwipedAndAllComeAgain() {
        PlayDrawerActivity home = home();
        // Entry 4 opens the betting rate screen; its intent is reused to simulate returning from
        // it.
        Intent rates = click(menu(home).getChildAt(4));
        Object shown = home.bannerAdapter;
        // Returning with RESULT_CANCELED makes home ask for its answers again, which will replace
        // the banner adapter.
        shadowOf(home).receiveResult(rates, Activity.RESULT_CANCELED, null);
        // before the answers come, the player swipes the banners
        RecyclerView pages = (RecyclerView) home.homeImagePager.getChildAt(0);
        pages.scrollBy(pages.getWidth(), 0);
        // Compared by reference: the wait ends only once a new adapter has replaced the one kept
        // above.
        idleUntil(() -> home.bannerAdapter != shown);
        assertEquals(2, home.homeImagePager.getAdapter().getItemCount());
    }

    @Test
    public void aHomeOpenedAgainStopsItsBannerTimerWhenItIsGone() {
        PlayDrawerActivity home = home();
        // Lays out the first three rows so their own timers are already running before the thread
        // snapshot.
        for (int i = 0; i < 3; i++) {
            row(home, i);
        }
        // Drawer child 0 yields the intent home itself uses to open another home screen.
        Intent again = click(((ViewGroup) home.findViewById(R.id.drawer)).getChildAt(0));
        Set<Thread> before = timerThreads();
        ActivityController<PlayDrawerActivity> second = Robolectric.buildActivity(PlayDrawerActivity.class, again).setup();
        Set<Thread> started = timerThreads();
        // What remains are the timer threads started by creating the second home.
        started.removeAll(before);
        assertFalse(started.isEmpty());
        // the screen's banner timer ends with it; the market rows' timers are the rows' own
        second.pause().stop().destroy();
        // Only one started thread needs to end, the second home's banner timer, since row timers
        // belong to rows that may outlive it.
        idleUntil(() -> started.stream().anyMatch(t -> !t.isAlive()));
    }

    private static Set<Thread> timerThreads() {
        // java.util.Timer names its threads "Timer-" plus a counter unless given a name.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }
}
