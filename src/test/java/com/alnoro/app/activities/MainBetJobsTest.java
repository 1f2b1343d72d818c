/*
 * Places bets through the game type and betting screens against the in-process backend and checks
 * both sides of every outcome. After a bet, the locally stored balance and the backend balance
 * must both drop by the points, and the newest backend bid must match the game type, numbers and
 * points. openTypes and openForm walk home, then PlayGameTypeActivity, then PlayBettingActivity,
 * and wait until the form has its maximum points loaded and its loading dialog closed, so form
 * checks run against loaded limits. Refusals and validation are read from the latest toast after
 * each click. Tests that change backend flags or the default locale put them back in finally
 * blocks before placing more bets.
 */
package com.alnoro.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.JobTestBase;
import com.alnoro.app.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import stubs.backend.Backend;

/** J8: betting on a main market, each game type, the queue, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class MainBetJobsTest extends JobTestBase {

    /** The first market row's play icon, once the row and its timer's click action are there. */
    private PlayGameTypeActivity openTypes(PlayDrawerActivity home) {
        RecyclerView markets = home.findViewById(R.id.ID_Context);
        // Waits for the listener as well as the row, since the play icon gets its click action
        // after the row appears.
        idleUntil(() -> markets.getChildCount() > 0
                && markets.getChildAt(0).findViewById(R.id.ID_CircleImageViewRow).hasOnClickListeners());
        markets.getChildAt(0).findViewById(R.id.ID_CircleImageViewRow).performClick();
        return next(PlayGameTypeActivity.class);
    }

    private PlayBettingActivity openForm(PlayDrawerActivity home, int card) {
        return openForm(openTypes(home), card);
    }

    private PlayBettingActivity openForm(PlayGameTypeActivity types, int card) {
        types.findViewById(card).performClick();
        PlayBettingActivity form = next(PlayBettingActivity.class);
        // A form whose limits have not arrived would judge points against an empty maximum, so
        // both conditions must hold before input.
        idleUntil(() -> !form.maxPoints.isEmpty() && !form.loadingDialog.isShowing());
        return form;
    }

    private static void fill(PlayBettingActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static Dialog successDialog() {
        // Requiring the play-again button tells the success dialog apart from the form's loading
        // dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.playAgainBtnclick) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachGameTypePlacesABet() {
        PlayDrawerActivity home = loginThroughApp();
        // card, open radio (or 0), number field, number, second field (or 0), second number, points field
        Object[][] types = {
                {R.id.singleDigitCardView, R.id.singleDigitOpenRadio, R.id.singleDigitEdtTxt, "5", 0, "", R.id.singleDigitPointEdtTxt},
                {R.id.jodiDigitCardView, 0, R.id.jodiDigitEdtTxt, "45", 0, "", R.id.jodiDigitPointEdtTxt},
                {R.id.singlePannaCardView, R.id.singlePannaOpenRadio, R.id.singlePannaEdtTxt, "127", 0, "", R.id.singlePannaPointEdtTxt},
                {R.id.doublePannaCardView, R.id.doublePannaOpenRadio, R.id.doublePannaEdtTxt, "112", 0, "", R.id.doublePannaPointEdtTxt},
                {R.id.triplePannaCardView, R.id.triplePannaOpenRadio, R.id.triplePannaEdtTxt, "555", 0, "", R.id.triplePannaPointEdtTxt},
                {R.id.halfSangamCardView, R.id.halfSangamOpenRadio, R.id.halfSangamDigitEdtTxt, "3", R.id.halfSangamPannaEdtTxt, "120", R.id.halfSangamPointEdtTxt},
                {R.id.fullSangamCardView, 0, R.id.fullSangamOpenPannaEdtTxt, "123", R.id.fullSangamClosePannaEdtTxt, "456", R.id.fullSangamPointEdtTxt}};
        // Row i is game type i + 1 in the backend, so jodi gives "2:45//20" and full sangam
        // "7:123/456/20".
        for (int i = 0; i < types.length; i++) {
            Object[] t = types[i];
            PlayBettingActivity form = openForm(home, (int) t[0]);
            ArrayAdapter<?> numbers = (ArrayAdapter<?>) ((AutoCompleteTextView) form.findViewById((int) t[2])).getAdapter();
            // The number field's dropdown must hold a list of allowed numbers, not a single entry.
            assertTrue(numbers.getCount() > 1);
            // A zero radio id marks types with no open or close choice, jodi and full sangam.
            if ((int) t[1] != 0) {
                ((RadioButton) form.findViewById((int) t[1])).setChecked(true);
            }
            fill(form, (int) t[2], (String) t[3]);
            if ((int) t[4] != 0) {
                fill(form, (int) t[4], (String) t[5]);
            }
            fill(form, (int) t[6], "20");
            // Both balances are read just before each bet, so each assertion covers only this
            // type's 20 points.
            int stored = storedBalance();
            int served = Backend.get().balance(MOBILE);
            form.placeBetButton.performClick();
            successDialog().findViewById(R.id.playAgainBtnclick).performClick();
            assertEquals(stored - 20, storedBalance());
            assertEquals(served - 20, Backend.get().balance(MOBILE));
            assertEquals((i + 1) + ":" + t[3] + "/" + t[5] + "/20", newestBid());
        }
        // the bets placed today are in the player's bid history for today
        home.Bid_Historynew(null);
        Bidhistoryformactivity history = next(Bidhistoryformactivity.class);
        history.winhistiry(null);
        idleUntil(() -> history.recyclerView.getAdapter() != null);
        // One history row per bet placed above, all on the same day.
        assertEquals(types.length, history.recyclerView.getAdapter().getItemCount());
    }

    private static String newestBid() {
        // The backend lists a player's bids newest first; a single-number bet has an empty
        // sec_digit, giving "1:5//20".
        JsonObject bid = Backend.get().bids(MOBILE).get(0);
        return bid.get("game_type").getAsString() + ":" + bid.get("digit").getAsString() + "/"
                + bid.get("sec_digit").getAsString() + "/" + bid.get("points").getAsString();
    }

    private static void queue(PlayBettingActivity form, String digit, String points) {
        fill(form, R.id.singleDigitEdtTxt, digit);
        fill(form, R.id.singleDigitPointEdtTxt, points);
        // Adds the filled number and points to the form's queue instead of placing them.
        form.proceedbuttonclick(null);
    }

    /** An open single digit bet placed, then "Play again". */
    private static void placeSingle(PlayBettingActivity form, String digit, String points) {
        form.singleDigitOpenRadio.setChecked(true);
        fill(form, R.id.singleDigitEdtTxt, digit);
        fill(form, R.id.singleDigitPointEdtTxt, points);
        form.placeBetButton.performClick();
        successDialog().findViewById(R.id.playAgainBtnclick).performClick();
    }

    @Test
    public void aQueueOfTwoWithOneRemovedSendsTheOneLeft() {
        // Each queued entry is an open single digit bet, since the radio stays checked.
        PlayBettingActivity form = openForm(loginThroughApp(), R.id.singleDigitCardView);
        form.singleDigitOpenRadio.setChecked(true);
        queue(form, "5", "20");
        queue(form, "7", "30");
        RecyclerView list = form.findViewById(R.id.proceedrecylerview);
        // the list is short on this screen: the first row shows, the second scrolls below it
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        assertTrue(shownTexts(form).contains("5"));
        // Removes the queued 5, leaving only the 7 to be sent.
        list.getChildAt(0).findViewById(R.id.bidRemoveButton).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertTrue(shownTexts(form).contains("7") && !shownTexts(form).contains("5"));
        int stored = storedBalance();
        int served = Backend.get().balance(MOBILE);
        int bids = Backend.get().bids(MOBILE).size();
        // a refusal from the server keeps the queue and shows its message
        Backend.get().setFlags(MOBILE, true, "1");
        try {
            form.placeBetButton.performClick();
            idleUntil(() -> lastToast() != null && lastToast().startsWith("You have been blocked"));
        } finally {
            // Restores the flags even if the wait fails, so later tests' bets are not refused.
            Backend.get().setFlags(MOBILE, false, "1");
        }
        // The refused send recorded no bid and kept the queue, so the next click sends it.
        assertEquals(bids, Backend.get().bids(MOBILE).size());
        form.placeBetButton.performClick();
        successDialog().findViewById(R.id.playAgainBtnclick).performClick();
        assertEquals(bids + 1, Backend.get().bids(MOBILE).size());
        // Only the remaining entry was sent: type 1, digit 7, no second number, 30 points.
        assertEquals("1:7//30", newestBid());
        assertEquals(stored - 30, storedBalance());
        assertEquals(served - 30, Backend.get().balance(MOBILE));
        assertEquals(0, form.pendingBets.size());
        // a single bet next on the same form takes only its own points
        placeSingle(form, "2", "10");
        assertEquals(stored - 40, storedBalance());
        assertEquals(served - 40, Backend.get().balance(MOBILE));
        // a placed queue is gone even when its success dialog is closed without "Play again"
        queue(form, "4", "20");
        form.placeBetButton.performClick();
        successDialog().cancel();
        form.placeBetButton.performClick();
        assertEquals("Please select from dropdown", lastToast());
        // a queued open bet is not sent once the open time has passed, though close is checked now
        queue(form, "3", "20");
        // Midnight is earlier than any time of day, so the open time counts as passed.
        form.startTime = "12:00 AM"; // the open time passes while the bet waits in the queue
        form.singleDigitCloseRadio.setChecked(true);
        form.placeBetButton.performClick();
        assertEquals("Open bet time is over", lastToast());
        // Three bids were recorded here: the queued 7, the single 2 and the queued 4; the queued 3
        // was refused.
        assertEquals(bids + 3, Backend.get().bids(MOBILE).size());
    }

    @Test
    public void afterTheOpenTimeSangamCardsStayShutAndACloseBetGoesOnAPhoneInChinese() {
        // Set before the types screen opens, so the first market's open time is already past
        // there.
        Backend.get().setMarketTime("main", "1", "12:00 AM");
        PlayGameTypeActivity types = openTypes(loginThroughApp());
        // a phone set to Chinese still reads the market's English times
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.CHINA);
        // Clears intents left in the queue so the null checks below see only what the cards start.
        shadowOf(app).clearNextStartedActivities(); // the home's permission request
        try {
            for (int card : new int[] {R.id.halfSangamCardView, R.id.fullSangamCardView}) {
                // Resets toasts so each card's message is checked on its own, not left from the
                // one before.
                ShadowToast.reset();
                types.findViewById(card).performClick();
                assertEquals("Open time passed", lastToast());
                assertNull(shadowOf(app).getNextStartedActivity());
            }
            PlayBettingActivity form = openForm(types, R.id.singleDigitCardView);
            // With the open time past, only a close bet can be chosen.
            assertFalse(form.singleDigitOpenRadio.isEnabled());
            int served = Backend.get().balance(MOBILE);
            form.singleDigitCloseRadio.setChecked(true);
            fill(form, R.id.singleDigitEdtTxt, "5");
            fill(form, R.id.singleDigitPointEdtTxt, "20");
            form.placeBetButton.performClick();
            successDialog().findViewById(R.id.playAgainBtnclick).performClick();
            assertEquals(served - 20, Backend.get().balance(MOBILE));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void singleBetsInARowTakeTheirOwnPointsAndARefusalShowsNoSuccess() {
        PlayBettingActivity form = openForm(loginThroughApp(), R.id.singleDigitCardView);
        int stored = storedBalance();
        int served = Backend.get().balance(MOBILE);
        for (String digit : new String[] {"5", "6"}) {
            placeSingle(form, digit, "20");
        }
        assertEquals(stored - 40, storedBalance());
        assertEquals(served - 40, Backend.get().balance(MOBILE));
        // Not restored: nothing after this in the test should succeed.
        Backend.get().setFlags(MOBILE, true, "1");
        form.singleDigitOpenRadio.setChecked(true);
        fill(form, R.id.singleDigitEdtTxt, "7");
        fill(form, R.id.singleDigitPointEdtTxt, "20");
        form.placeBetButton.performClick();
        idleUntil(() -> lastToast() != null && lastToast().contains("blocked"));
        // Passes whether no dialog was shown, the latest is not the success dialog, or it is
        // already closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.playAgainBtnclick) == null
                || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(stored - 40, storedBalance());
    }

    @Test
    public void theFormChecksShowTheirMessages() {
        PlayDrawerActivity home = loginThroughApp();
        PlayBettingActivity single = openForm(home, R.id.singleDigitCardView);
        int bids = Backend.get().bids(MOBILE).size();
        // Each case is number, points and expected toast; the order runs the checks from empty
        // fields to too little balance.
        String[][] cases = {{"", "", "Please fill session fields"}, {"12", "", "Please select from dropdown"},
                {"5", "", "Please enter point"}, {"5", "5", "Minimum deposit amount =10"},
                {"5", "20000", "Maximum deposit amount =10000"}, {"5", "99999999999", "Please enter valid point"},
                {"5", String.valueOf(storedBalance() + 10), "Insufficiant wallet balance"}};
        for (String[] c : cases) {
            // The radio is left unchecked only for the empty first case, which gives the session
            // message.
            single.singleDigitOpenRadio.setChecked(!c[0].isEmpty());
            fill(single, R.id.singleDigitEdtTxt, c[0]);
            fill(single, R.id.singleDigitPointEdtTxt, c[1]);
            single.placeBetButton.performClick();
            assertEquals(c[2], lastToast());
        }
        // the bet refused for the balance is not counted: the next good bet on the form is placed
        int stored = storedBalance();
        int served = Backend.get().balance(MOBILE);
        // The refusals above recorded no bid and took no points, so this bet takes exactly 10.
        placeSingle(single, "2", "10");
        assertEquals(stored - 10, storedBalance());
        assertEquals(served - 10, Backend.get().balance(MOBILE));
        PlayBettingActivity jodi = openForm(home, R.id.jodiDigitCardView);
        fill(jodi, R.id.jodiDigitEdtTxt, "4");
        fill(jodi, R.id.jodiDigitPointEdtTxt, "20");
        jodi.placeBetButton.performClick();
        // A jodi number needs two digits, so "4" is refused before the points are checked.
        assertEquals("Please fill Two digit fields", lastToast());
        PlayBettingActivity triple = openForm(home, R.id.triplePannaCardView);
        triple.triplePannaOpenRadio.setChecked(true);
        fill(triple, R.id.triplePannaEdtTxt, "123");
        fill(triple, R.id.triplePannaPointEdtTxt, "20");
        triple.placeBetButton.performClick();
        // "123" is not a triple panna, whose three digits must all be the same.
        assertEquals("Please fill  same digit fields", lastToast());
        PlayBettingActivity half = openForm(home, R.id.halfSangamCardView);
        half.halfSangamOpenRadio.setChecked(true);
        fill(half, R.id.halfSangamDigitEdtTxt, "3");
        fill(half, R.id.halfSangamPannaEdtTxt, "321");
        fill(half, R.id.halfSangamPointEdtTxt, "20");
        half.placeBetButton.performClick();
        // With open checked, "321" in the panna field is not in its dropdown.
        assertEquals("Please select from dropdown", lastToast());
        half.halfSangamCloseRadio.setChecked(true);
        // With close checked, the numbers go in swapped: the panna in the digit field and the
        // digit in the panna field.
        fill(half, R.id.halfSangamDigitEdtTxt, "120");
        fill(half, R.id.halfSangamPannaEdtTxt, "3");
        // Midnight makes the close time already past, so the close bet is refused on time alone.
        half.endTime = "12:00 AM"; // the close time passes while the form is open
        half.placeBetButton.performClick();
        assertEquals("close bet time is over", lastToast());
        // The only bid this test recorded is the single 2 for 10 points.
        assertEquals(bids + 1, Backend.get().bids(MOBILE).size());
    }
}
