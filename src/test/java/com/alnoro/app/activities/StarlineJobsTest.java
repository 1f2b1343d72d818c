/*
 * Robolectric tests that drive the Starline screens from the logged-in home screen: the rate and
 * slot lists, opening a slot's bet types, placing bets from the bet form, the result chart, and
 * the bid and win history screens. Each test logs in through the app and reaches
 * PlaystarlineActivity, either through openStarline or by hand. It then takes each following
 * screen from next(...) and waits with idleUntil, because lists, limits and toasts are not yet
 * filled when a screen opens. Assertions compare the shown texts and the last toast with the
 * backend's state, read through Backend.get(), so balances and bid counts are checked on both the
 * app's side and the backend's side.
 */
package com.alnoro.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.JobTestBase;
import com.alnoro.app.R;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** J11-J13, J17/J18 for Starline: slots and rates, a bet on a slot, the result chart, my bids and wins. */
@RunWith(RobolectricTestRunner.class)
public class StarlineJobsTest extends JobTestBase {

    /** Home Starline tile, then both lists drawn. */
    private PlaystarlineActivity openStarline() {
        PlayDrawerActivity home = loginThroughApp();
        home.findViewById(R.id.Play_Starline).performClick();
        PlaystarlineActivity starline = next(PlaystarlineActivity.class);
        // The test expects four rate rows and three slot rows; tapSlot reads slot rows with
        // getChildAt, so going on before they are laid out would find no row to click.
        idleUntil(() -> starline.rateRecyclerView.getChildCount() == 4 && starline.contextRecyclerView.getChildCount() == 3);
        return starline;
    }

    private static void tapSlot(PlaystarlineActivity starline, int row) {
        // The click goes to the row's circle image rather than the row itself, and row indexes the
        // children already laid out, so it must be below the drawn row count.
        starline.contextRecyclerView.getChildAt(row).findViewById(R.id.ID_playstarCircleImageViewRow).performClick();
    }

    /** The bet form of one NewGametype card, with its number lists and limits loaded. */
    private newbettinggametypeactivity openForm(NewGametype types, int card) {
        types.findViewById(card).performClick();
        newbettinggametypeactivity form = next(newbettinggametypeactivity.class);
        // The form is used only once the max bet and all four number lists are non-empty, so the
        // checks the later tests expect (the dropdown check and the limit messages) have their
        // data.
        idleUntil(() -> !form.maxBet.isEmpty() && !form.singleDigitOptions.isEmpty() && !form.singlePannaOptions.isEmpty()
                && !form.doublePannaOptions.isEmpty() && !form.triplePannaOptions.isEmpty());
        return form;
    }

    private static void place(newbettinggametypeactivity form, int digitId, String digit, int pointsId, String points) {
        ((TextView) form.findViewById(digitId)).setText(digit);
        ((TextView) form.findViewById(pointsId)).setText(points);
        // Clearing earlier toasts means lastToast can only report a message raised by this click;
        // without it, a stale toast from an earlier case could satisfy the next assertion.
        ShadowToast.reset();
        form.placeBetButton.performClick();
    }

    private static void idleUntilRows(RecyclerView list, int rows) {
        idleUntil(() -> list.getChildCount() == rows);
    }

    @Test
    public void starlineShowsRatesAndSlotsAndOnlyAnOpenSlotOpensTheBetTypes() {
        // Sets status "0" on the Starline slot with id "3" before the screen opens; the test
        // expects that slot as the third row, shown as closed, while the first slot (id "1") stays
        // open.
        Backend.get().setMarketStatus("starline", "3", "0");
        PlaystarlineActivity starline = openStarline();
        // the slots' status labels come from their timer task
        idleUntil(() -> shownTexts(starline).contains("Market close"));
        // All texts are read only after "Market close" appears, so the closed slot's label is
        // already drawn when the open slot's label is looked for.
        List<String> texts = shownTexts(starline);
        // The backend builds each rate text as its per and win values joined by " - ", so "10 -
        // 7000" is one row with per 10 and win 7000.
        assertTrue(texts.toString(), texts.contains("Triple Panna") && texts.contains("10 - 7000"));
        String slot1 = starline.starlineList.get(0).title;
        assertTrue(texts.toString(), texts.contains(slot1) && texts.contains("Market open") && texts.contains("Market close"));
        assertTrue(texts.contains("***-*"));

        tapSlot(starline, 2);
        // A closed slot only raises a toast; nothing may have been started, which
        // peekNextStartedActivity shows as null or as an intent without a component.
        assertEquals("Market is closed right now", lastToast());
        Intent last = shadowOf(app).peekNextStartedActivity();
        assertTrue(last == null || last.getComponent() == null);

        tapSlot(starline, 0);
        // opened for a result in this task, so the result reaches the slots when the bet types close
        assertEquals(0, shadowOf(starline).peekNextStartedActivityForResult().intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        NewGametype types = next(NewGametype.class);
        // The bet types screen is expected to receive the first slot's id "1" as gameId and that
        // slot's title as strTime.
        assertEquals("1", types.gameId);
        assertEquals(slot1, types.strTime);
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void eachStarlineBetTypeIsPlacedAndTheBalanceDropsThenTheBidsAreListedForToday() {
        PlaystarlineActivity starline = openStarline();
        tapSlot(starline, 0);
        NewGametype types = next(NewGametype.class);
        // Each row holds a card id, its digit field id and its points field id. The second row
        // clicks the card whose id names jodi, yet fills the triple-panna fields with 777.
        int[][] forms = {
                {R.id.newsingleDigitCardView, R.id.newsingleDigitEdtTxt, R.id.newsingleDigitPointEdtTxt},
                {R.id.newjodiDigitCardView, R.id.newTriplepannaEdtTxt, R.id.newtriplepannaPointEdtTxt},
                {R.id.newsinglePannaCardView, R.id.newsinglePannaEdtTxt, R.id.newsinglePannaPointEdtTxt},
                {R.id.newdoublePannaCardView, R.id.newdoublePannaEdtTxt, R.id.newdoublePannaPointEdtTxt}};
        String[] digits = {"5", "777", "123", "112"};
        // codes[i] is the gameType the form opened from forms[i] must carry, in the same order as
        // forms and digits.
        String[] codes = {"1", "5", "3", "4"};
        for (int i = 0; i < forms.length; i++) {
            // The balance is read again before each form opens, so each bet is checked against the
            // wallet left by the one before it.
            int balance = Backend.get().balance(MOBILE);
            newbettinggametypeactivity form = openForm(types, forms[i][0]);
            assertEquals(codes[i], form.gameType);
            assertEquals(String.valueOf(balance), form.walletText.getText().toString());
            // Points grow 10, 20, 30, 40 (100 in all), so each drop is distinct and a drop by
            // another bet's points would fail the check.
            int points = 10 * (i + 1);
            place(form, forms[i][1], digits[i], forms[i][2], String.valueOf(points));
            idleUntil(() -> "Bid placed successfully".equals(lastToast()));
            assertEquals(balance - points, Backend.get().balance(MOBILE));
            // The form's session user must also reach the new balance, so the app's stored wallet
            // and the backend agree after each bet.
            idleUntil(() -> form.sessionPrefs.getUser().balance == balance - points);
            // The test expects the first entry of the backend's bid list to be the bid just
            // placed.
            assertEquals(digits[i], Backend.get().bids(MOBILE).get(0).get("digit").getAsString());
        }

        // The button handlers are called directly with a null view, so this relies on them not
        // reading their argument.
        starline.play_starline_Bid_History_ButtonSubmit(null);
        playstarlinefilterbidactivity bids = next(playstarlinefilterbidactivity.class);
        bids.filterwinformdate(null);
        // Four rows, one per bet above; any seeded Starline bids from earlier days must fall
        // outside the default range.
        idleUntilRows(bids.recyclerView, 4);
        List<String> texts = shownTexts(bids);
        for (String d : digits) {
            assertTrue(texts.toString(), texts.contains(d));
        }
    }

    @Test
    public void theStarlineBetFormShowsItsChecksAndTheServersRefusal() {
        PlaystarlineActivity starline = openStarline();
        tapSlot(starline, 0);
        NewGametype types = next(NewGametype.class);
        newbettinggametypeactivity single = openForm(types, R.id.newsingleDigitCardView);
        int digit = R.id.newsingleDigitEdtTxt;
        int points = R.id.newsingleDigitPointEdtTxt;
        // Each case is digit text, points text and the expected toast. "12" is not a single digit,
        // 5 is under the minimum and 20000 is over the maximum. 10000 is expected to pass the
        // limits and be refused only by the wallet check.
        String[][] cases = {{"", "10", "Please fill digit fields"}, {"12", "10", "Please select from dropdown"},
                {"5", "", "Please fill point fields"}, {"5", "5", "Minimum deposit amount "},
                {"5", "20000", "Maximum deposit amount "}, {"5", "10000", "Insufficiant wallet balance"}};
        // This guards the last case: with a balance under 10000, the wallet check must be the one
        // that refuses it.
        assertTrue(Backend.get().balance(MOBILE) < 10000);
        for (String[] c : cases) {
            place(single, digit, c[0], points, c[1]);
            // The toast is read at once, without waiting, so these checks are expected in the form
            // itself before any request is sent.
            assertEquals(c[2], lastToast());
        }
        single.finish();
        newbettinggametypeactivity triple = openForm(types, R.id.newjodiDigitCardView);
        place(triple, R.id.newTriplepannaEdtTxt, "12", R.id.newtriplepannaPointEdtTxt, "10");
        assertEquals("Please fill  three digit fields", lastToast());
        triple.finish();
        newbettinggametypeactivity dbl = openForm(types, R.id.newdoublePannaCardView);
        place(dbl, R.id.newdoublePannaEdtTxt, "112", R.id.newdoublePannaPointEdtTxt, "0");
        assertEquals("Please fill  point fields", lastToast());

        int balance = Backend.get().balance(MOBILE);
        int bids = Backend.get().bids(MOBILE).size();
        // The slot is closed in the backend only after the form has loaded, so the form's own
        // checks pass and "Slot is closed" can only come from the backend's answer.
        Backend.get().setMarketStatus("starline", "1", "0");
        place(dbl, R.id.newdoublePannaEdtTxt, "112", R.id.newdoublePannaPointEdtTxt, "10");
        idleUntil(() -> "Slot is closed".equals(lastToast()));
        // A refused bet must leave the balance and the number of bids as they were before the
        // attempt.
        assertEquals(balance, Backend.get().balance(MOBILE));
        assertEquals(bids, Backend.get().bids(MOBILE).size());
    }

    @Test
    public void onAnArabicPhoneTheSlotsOpenABetIsPlacedAndTodaysBidsAreListed() {
        // Sets status "0" on the slot with id "3", as in the first test, so the first slot stays
        // open while another row shows as closed.
        Backend.get().setMarketStatus("starline", "3", "0");
        PlayDrawerActivity home = loginThroughApp();
        Locale before = Locale.getDefault();
        // The locale changes only after login, so just the Starline screens and their requests run
        // under Arabic; finally restores it so later tests keep their locale.
        Locale.setDefault(new Locale("ar"));
        try {
            home.findViewById(R.id.Play_Starline).performClick();
            PlaystarlineActivity starline = next(PlaystarlineActivity.class);
            idleUntilRows(starline.contextRecyclerView, 3);
            idleUntil(() -> shownTexts(starline).containsAll(List.of(starline.starlineList.get(0).title, "Market open", "Market close")));
            tapSlot(starline, 0);
            NewGametype types = next(NewGametype.class);
            types.findViewById(R.id.newsingleDigitCardView).performClick();
            newbettinggametypeactivity form = next(newbettinggametypeactivity.class);
            // Only the max bet and the single-digit list are waited for, because only the
            // single-digit card is used here.
            idleUntil(() -> !form.maxBet.isEmpty() && !form.singleDigitOptions.isEmpty());
            place(form, R.id.newsingleDigitEdtTxt, "5", R.id.newsingleDigitPointEdtTxt, "10");
            idleUntil(() -> "Bid placed successfully".equals(lastToast()));

            starline.play_starline_Bid_History_ButtonSubmit(null);
            playstarlinefilterbidactivity bids = next(playstarlinefilterbidactivity.class);
            // LocalDate.toString always gives ASCII digits in ISO form, so the from-date field
            // must not be formatted with the Arabic locale.
            assertEquals(LocalDate.now().toString(), bids.fromDateField.getText().toString());
            bids.filterwinformdate(null);
            // One row: only today's single bet falls in the default range.
            idleUntilRows(bids.recyclerView, 1);
            assertTrue(shownTexts(bids).contains("5"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void starlineChartShowsResultsByDateAndSlotTime() {
        PlaystarlineActivity starline = openStarline();
        starline.play_starline_chat_ButtonSubmit(null);
        PlayStarLineChartActivity chart = next(PlayStarLineChartActivity.class);
        // chartLoaded and the three child counts are all waited for, because the chart's lists are
        // filled separately.
        idleUntil(() -> chart.chartLoaded && chart.playRecyclerView.getChildCount() == 2
                && chart.resultRecyclerView.getChildCount() == 2 && chart.starResultRecyclerView.getChildCount() == 3);
        List<String> texts = shownTexts(chart);
        LocalDate today = LocalDate.now();
        // The chart shows the slot title with its spaces turned into line breaks, so the title is
        // compared after the same replacement.
        String slot1 = starline.starlineList.get(0).title.replace(" ", "\n");
        assertTrue(texts.toString(), texts.contains(slot1));
        // The results the test expects are dated two days and one day before today, shown as ISO
        // dates.
        assertTrue(texts.toString(), texts.contains(today.minusDays(2).toString()) && texts.contains(today.minusDays(1).toString()));
        // day -2: 789 (digit 4), 000 (0), 356 (4); day -1: 234 (9), 556 (6), 140 (5)
        assertTrue(texts.toString(), texts.containsAll(List.of("789", "000", "356", "234", "556", "140", "9", "6", "5")));
    }

    @Test
    public void starlineBidsForARangeShowTheSeededBidAndTheChecks() {
        PlaystarlineActivity starline = openStarline();
        starline.play_starline_Bid_History_ButtonSubmit(null);
        playstarlinefilterbidactivity bids = next(playstarlinefilterbidactivity.class);
        bids.filterwinformdate(null);
        // The default range is expected to give "No data found" before the range is widened to
        // yesterday, where the seeded bid is dated.
        idleUntil(() -> "No data found".equals(lastToast()));
        pickDate(bids.fromDateField, LocalDate.now().minusDays(1));
        assertEquals(LocalDate.now().minusDays(1).toString(), bids.fromDateField.getText().toString());
        // tapped twice before the first answer: still the one bid
        bids.filterwinformdate(null);
        bids.filterwinformdate(null);
        // Both answers are waited through before counting, so a second answer that added its rows
        // would already show.
        idleThroughBothAnswers(bids.recyclerView);
        // Exactly one item shows that the second tap's answer did not add the bid again.
        assertEquals(1, bids.recyclerView.getAdapter().getItemCount());
        // "9" and "50" are the texts the test expects for the seeded bid.
        assertTrue(shownTexts(bids).containsAll(List.of("9", "50")));
        emptyRangeEmptiesTheList(bids.fromDateField, bids.toDateField, () -> bids.filterwinformdate(null), bids.recyclerView);
        bids.toDateField.setText("");
        bids.filterwinformdate(null);
        // This toast is also read without waiting, so the empty to-date check happens before any
        // request.
        assertEquals("Please enter to date", lastToast());
    }

    @Test
    public void starlineWinsForARangeShowTheSeededWinAndTheChecks() {
        PlaystarlineActivity starline = openStarline();
        starline.play_starline_win_History_ButtonSubmit(null);
        playstarlinefilterwinactivity wins = next(playstarlinefilterwinactivity.class);
        wins.starwinformdate(null);
        idleUntil(() -> "No data found".equals(lastToast()));
        pickDate(wins.fromDateInput, LocalDate.now().minusDays(1));
        // Tapped twice before the first answer, as in the bids test; a single win must still be
        // listed.
        wins.starwinformdate(null);
        wins.starwinformdate(null);
        idleThroughBothAnswers(wins.recyclerView);
        assertEquals(1, wins.recyclerView.getAdapter().getItemCount());
        // "9" and "475" are the texts the test expects for the seeded win.
        assertTrue(shownTexts(wins).toString(), shownTexts(wins).containsAll(List.of("9", "475")));
        emptyRangeEmptiesTheList(wins.fromDateInput, wins.toDateInput, () -> wins.starwinformdate(null), wins.recyclerView);
        wins.fromDateInput.setText("");
        wins.starwinformdate(null);
        // Clearing the from-date is checked in the form, with the toast read at once.
        assertEquals("Please enter from date", lastToast());
    }

    @Test
    public void myStarlineBidsAndWinsListTheRangeTheIntentGives() {
        // Opens the my-bids and my-wins screens directly with date_from and date_to extras,
        // yesterday to today, bypassing the filter screens; each must list the one seeded record.
        loginThroughApp();
        Intent intent = new Intent(app, playstarlinemybidactivity.class)
                .putExtra("date_from", LocalDate.now().minusDays(1).toString()).putExtra("date_to", LocalDate.now().toString());
        playstarlinemybidactivity bids = Robolectric.buildActivity(playstarlinemybidactivity.class, intent).setup().get();
        idleUntilRows(bids.bidList, 1);
        assertTrue(shownTexts(bids).containsAll(List.of("9", "50")));
        playstarlinemywinactivity wins = Robolectric.buildActivity(playstarlinemywinactivity.class,
                new Intent(intent).setClass(app, playstarlinemywinactivity.class)).setup().get();
        idleUntilRows(wins.winList, 1);
        assertTrue(shownTexts(wins).containsAll(List.of("9", "475")));
    }
}
