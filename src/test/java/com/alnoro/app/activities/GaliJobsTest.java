/*
 * Tests the Gali Desawar flow: the market list and rates, the game-type screen, the three bet
 * forms, the result chart, and the bid and win histories filtered by date range. The class runs on
 * a 2000dp-tall screen so that RecyclerView rows are laid out and can be found by position. The
 * helpers chain gali, row, types and form, and each waits until its asynchronously loaded data has
 * arrived. Tests then place bets and check toasts, the stored balance, and the Backend's balances
 * and bids. Date picking, balance reading and range checks come from JobTestBase.
 */
package com.alnoro.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.JobTestBase;
import com.alnoro.app.R;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** J14-J18 for Gali Desawar: markets and rates, a bet, the result chart, my Gali bids and wins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GaliJobsTest extends JobTestBase {

    /**
     * ICON is the play icon in each market row. TODAY is taken once when the class loads and
     * compared against the dates the app shows and sends.
     */
    private static final int ICON = R.id.geliID_playstarCircleImageViewRow;
    private static final LocalDate TODAY = LocalDate.now();

    /** The Gali screen from the home button, once its rates and markets have arrived. */
    private gelidasawarActivity gali() {
        PlayDrawerActivity home = loginThroughApp();
        // The empty loop drains every queued Intent, including the home's system screens, so that
        // next() finds the Gali screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        home.findViewById(R.id.gelidesawarbutton).performClick();
        gelidasawarActivity gali = next(gelidasawarActivity.class);
        // Both adapters being set means the rates and the markets have both arrived.
        idleUntil(() -> gali.ratesView.getAdapter() != null && gali.bidsView.getAdapter() != null);
        return gali;
    }

    /** A market row once its timer has given the play icon its click action. */
    private static View row(gelidasawarActivity gali, int position) {
        // Waits first for the row to be laid out and then for a timer to give its icon a click
        // listener; clicking earlier would do nothing.
        idleUntil(() -> gali.bidsView.getLayoutManager().findViewByPosition(position) != null);
        View row = gali.bidsView.getLayoutManager().findViewByPosition(position);
        idleUntil(() -> row.findViewById(ICON).hasOnClickListeners());
        return row;
    }

    private gelidesawargametypeactivity types(gelidasawarActivity gali) {
        row(gali, 0).findViewById(ICON).performClick();
        return next(gelidesawargametypeactivity.class);
    }

    /** The bet form a game-type card opens, once its number lists and limits have arrived. */
    private gelidesawarbettinggametypeactivity form(gelidesawargametypeactivity types, int card) {
        types.findViewById(card).performClick();
        gelidesawarbettinggametypeactivity form = next(gelidesawarbettinggametypeactivity.class);
        // A non-empty maxPoints means the limits arrived. The lists must hold 10, 100 and 10
        // options for the left, jodi and right digits.
        idleUntil(() -> !form.maxPoints.isEmpty() && form.singleDigitOptions.size() == 10
                && form.jodiDigitOptions.size() == 100 && form.rightDigitOptions.size() == 10);
        return form;
    }

    /** The texts of a list's rows, row by row. */
    private static List<String> listed(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's direct children are cast to TextView, so a row holding any other view
            // would throw.
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                texts.add(((TextView) row.getChildAt(j)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void galiShowsRatesAndMarketsAndOpensOnlyAnOpenMarket() {
        // Sets market "2"'s time; the test then expects row 1 to act as closed and row 0 as open.
        Backend.get().setMarketTime("gali", "2", "12:00 AM");
        gelidasawarActivity gali = gali();
        View open = row(gali, 0);
        View closed = row(gali, 1);
        List<String> shown = shownTexts(gali);
        // The shown list is the assertion message, so a failure prints what was on screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("Left Digit", "10 - 95", "Jodi Digit", "10 - 950",
                "Right Digit", "GALI", "DESAWAR", "**", "Open: 12:00 AM")));

        closed.findViewById(ICON).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Market is closed right now", lastToast());

        open.findViewById(ICON).performClick();
        // opened for a result, so not in a new task (which would answer at once with a cancel)
        assertEquals(0, shadowOf(app).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        gelidesawargametypeactivity types = next(gelidesawargametypeactivity.class);
        assertEquals("1", types.contestId);
        // The game-type screen gets the row's time without its "Open: " prefix.
        assertEquals(text(open, R.id.galiContestTimeTxtView), "Open: " + types.strTime);
        idleUntil(() -> types.gameImageThree != null);
        assertEquals("/uploads/games/right.png", types.gameImageThree);
    }

    @Test
    public void eachGameTypePlacesABetOnItsDate() {
        gelidesawargametypeactivity types = types(gali());
        // cards, digits and the two input arrays are parallel by index i, and the bid's game_type
        // is expected to be i + 1.
        int[] cards = {R.id.newsingleDigitCardView, R.id.newjodiDigitCardView, R.id.rightDigitCardView};
        String[] digits = {"4", "45", "5"};
        for (int i = 0; i < cards.length; i++) {
            gelidesawarbettinggametypeactivity form = form(types, cards[i]);
            assertEquals(TODAY.toString(), form.dateView.getText().toString());
            int stored = storedBalance();
            int served = Backend.get().balance(MOBILE);
            // The form shows the balance stored on the phone, read before the bet.
            assertEquals(String.valueOf(stored), text(form.getWindow().getDecorView(), R.id.gelibetId_Wallet_drawer));
            new EditText[] {form.singleDigitInput, form.jodiDigitInput, form.rightDigitInput}[i].setText(digits[i]);
            new EditText[] {form.singleDigitPointsInput, form.jodiDigitPointsInput, form.rightDigitPointsInput}[i].setText("20");
            // Only the jodi bet is moved to tomorrow through the date picker; the others stay on
            // today.
            LocalDate date = i == 1 ? TODAY.plusDays(1) : TODAY;
            if (i == 1) {
                pickDate(form.dateView, date);
            }
            form.placeBetButton.performClick();
            // The stored balance drops by the 20 staked, and the Backend's balance drops by the
            // same amount.
            idleUntil(() -> storedBalance() == stored - 20);
            assertEquals("Bid placed successfully", lastToast());
            assertTrue(form.isFinishing());
            assertEquals(served - 20, Backend.get().balance(MOBILE));
            // Index 0 is the newest bid. For example, the second pass expects "1/2/45/20/"
            // followed by tomorrow's date.
            JsonObject bid = Backend.get().bids(MOBILE).get(0);
            assertEquals("1/" + (i + 1) + "/" + digits[i] + "/20/" + date, bid.get("contest_id").getAsString() + "/"
                    + bid.get("game_type").getAsString() + "/" + bid.get("digit").getAsString() + "/"
                    + bid.get("points").getAsString() + "/" + bid.get("date").getAsString());
        }
        gelidesawarbettinggametypeactivity again = form(types, cards[0]);
        // After the three bets, a new form shows the same balance the Backend holds.
        assertEquals(String.valueOf(Backend.get().balance(MOBILE)), text(again.getWindow().getDecorView(), R.id.gelibetId_Wallet_drawer));
    }

    private static void check(gelidesawarbettinggametypeactivity form, EditText number, String digit, EditText points,
                              String pointsText, String message) {
        // Each check expects exactly one new toast, so a message left by an earlier step cannot
        // pass it.
        int toasts = ShadowToast.shownToastCount();
        number.setText(digit);
        points.setText(pointsText);
        form.placeBetButton.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(message, lastToast());
    }

    @Test
    public void theBetFormsChecksShowTheirMessagesAndARefusalIsShown() {
        gelidesawargametypeactivity types = types(gali());
        int bids = Backend.get().bids(MOBILE).size();
        gelidesawarbettinggametypeactivity left = form(types, R.id.newsingleDigitCardView);
        EditText digit = left.singleDigitInput;
        EditText points = left.singleDigitPointsInput;
        check(left, digit, "", points, "20", "Please select from dropdown");
        // Empty points and 5 both get the minimum message, which keeps its trailing space.
        check(left, digit, "4", points, "", "Minimum deposit amount ");
        check(left, digit, "4", points, "5", "Minimum deposit amount ");
        check(left, digit, "4", points, "10001", "Maximum deposit amount ");
        // Eleven nines exceed the int range yet get the same maximum message as 10001.
        check(left, digit, "4", points, "99999999999", "Maximum deposit amount ");
        // One point more than the stored balance is refused locally.
        check(left, digit, "4", points, String.valueOf(storedBalance() + 1), "Insufficiant wallet balance");
        gelidesawarbettinggametypeactivity jodi = form(types, R.id.newjodiDigitCardView);
        // The jodi form needs two digits, so "4" is refused; the right form refuses both empty and
        // "x".
        check(jodi, jodi.jodiDigitInput, "4", jodi.jodiDigitPointsInput, "20", "Please fill Two digit fields");
        gelidesawarbettinggametypeactivity right = form(types, R.id.rightDigitCardView);
        check(right, right.rightDigitInput, "", right.rightDigitPointsInput, "20", "Please fill one digit fields");
        check(right, right.rightDigitInput, "x", right.rightDigitPointsInput, "20", "Please select from dropdown");
        // None of the local refusals recorded a bid.
        assertEquals(bids, Backend.get().bids(MOBILE).size());

        // the stand-in refuses: its message is shown and nothing is staked
        int balance = Backend.get().balance(MOBILE);
        // Closing market "1" only on the Backend lets the form pass its local checks; the refusal
        // then comes back from the server.
        Backend.get().setMarketStatus("gali", "1", "0");
        digit.setText("4");
        points.setText("20");
        left.placeBetButton.performClick();
        idleUntil(() -> "Market is closed".equals(lastToast()));
        assertEquals(balance, Backend.get().balance(MOBILE));
        assertEquals(bids, Backend.get().bids(MOBILE).size());
    }

    @Test
    public void afterTodaysTimeABetIsTakenOnlyForALaterDay() {
        loginThroughApp();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // a market row opened before its time, whose time has passed while the screen stayed open
        gelidesawargametypeactivity types = (gelidesawargametypeactivity) open(new Intent(app, gelidesawargametypeactivity.class)
                .putExtra("id", "1").putExtra("str_time", "12:00 AM"));
        gelidesawarbettinggametypeactivity form = form(types, R.id.newjodiDigitCardView);
        form.jodiDigitInput.setText("45");
        form.jodiDigitPointsInput.setText("20");
        form.placeBetButton.performClick();
        assertEquals("Open bet time is over", lastToast());

        // A later date is accepted even though today's time has passed.
        pickDate(form.dateView, TODAY.plusDays(1));
        form.placeBetButton.performClick();
        idleUntil(() -> "Bid placed successfully".equals(lastToast()));
        assertEquals(TODAY.plusDays(1).toString(), Backend.get().bids(MOBILE).get(0).get("date").getAsString());
    }

    @Test
    public void chartShowsEachDaysResultPerMarket() {
        // Declares "27" for market "1" today; the other cells come from the Backend's earlier
        // results.
        Backend.get().declareResult("gali", "1", null, "27");
        gelidasawarActivity gali = gali();
        gali.gelidesawar_chat_ButtonSubmit(null);
        gelidesawarchartactivity chart = next(gelidesawarchartactivity.class);
        // Three rows: two earlier days and today.
        idleUntil(() -> chart.playstarResultRecycler.getAdapter() != null && chart.playstarResultRecycler.getChildCount() == 3);
        List<String> shown = shownTexts(chart);
        // The last 11 texts are the three dates, the two market headers, then the cells row by
        // row. Today's DESAWAR still shows "**".
        assertEquals(List.of(TODAY.minusDays(2).toString(), TODAY.minusDays(1).toString(), TODAY.toString(),
                "GALI", "DESAWAR", "09", "63", "45", "72", "27", "**"), shown.subList(shown.size() - 11, shown.size()));
        // rows bound again keep one cell per market
        chart.playstarResultRecycler.getAdapter().notifyDataSetChanged();
        step();
        assertEquals(shown, shownTexts(chart));

        // results of one market only: its one column
        Backend.get().clearResults("gali");
        Backend.get().declareResult("gali", "1", null, "27");
        gali.gelidesawar_chat_ButtonSubmit(null);
        gelidesawarchartactivity one = next(gelidesawarchartactivity.class);
        idleUntil(() -> one.playstarResultRecycler.getAdapter() != null && one.playstarResultRecycler.getChildCount() == 1);
        shown = shownTexts(one);
        assertEquals(List.of(TODAY.toString(), "GALI", "27"), shown.subList(shown.size() - 3, shown.size()));
    }

    @Test
    @Config(qualifiers = "+ar")
    public void onAnArabicPhoneAPlacedBetIsListedInMyGaliBidsForItsRange() {
        gelidasawarActivity gali = gali();
        gelidesawarbettinggametypeactivity form = form(types(gali), R.id.newsingleDigitCardView);
        form.singleDigitInput.setText("7");
        form.singleDigitPointsInput.setText("30");
        form.placeBetButton.performClick();
        idleUntil(() -> "Bid placed successfully".equals(lastToast()));

        gali.gelidesawar_Bid_History_ButtonSubmit(null);
        gelifilterbidactivity bids = next(gelifilterbidactivity.class);
        bids.winhistiry(null);
        idleUntil(() -> bids.recyclerView.getChildCount() == 1);
        List<String> today = listed(bids.recyclerView);
        // Each bid row holds six texts, and the third is empty. The first five are checked here;
        // the whole row is compared below.
        assertEquals(List.of("GALI", "Left Digit", "", "7", "30"), today.subList(0, 5));

        pickDate(bids.fromDate, TODAY.minusDays(1));
        // tapped twice quickly: the range is listed once
        bids.winhistiry(null);
        bids.winhistiry(null);
        idleThroughBothAnswers(bids.recyclerView);
        assertEquals(2, bids.recyclerView.getAdapter().getItemCount());
        idleUntil(() -> bids.recyclerView.getChildCount() == 2);
        List<String> both = listed(bids.recyclerView);
        assertEquals(today, both.subList(0, 6));
        // Yesterday's row is the Backend's jodi bid on 45 for 20.
        assertEquals(List.of("GALI", "Jodi Digit", "", "45", "20"), both.subList(6, 11));

        emptyRangeEmptiesTheList(bids.fromDate, bids.toDate, () -> bids.winhistiry(null), bids.recyclerView);
        // An empty from-date is refused locally with a toast.
        bids.fromDate.setText("");
        bids.winhistiry(null);
        assertEquals("Please enter from date", lastToast());

        // nothing starts it: by Intent with the same range it lists the same records
        Intent intent = new Intent(app, gelidesawarbidactivity.class)
                .putExtra("date_from", TODAY.minusDays(1).toString()).putExtra("date_to", TODAY.toString());
        // Built directly with date_from and date_to extras, the bid list must match what the
        // filter screen showed.
        gelidesawarbidactivity same = Robolectric.buildActivity(gelidesawarbidactivity.class, intent).setup().get();
        idleUntil(() -> same.recyclerView.getChildCount() == 2);
        assertEquals(both, listed(same.recyclerView));
    }

    @Test
    public void myGaliWinsAreListedForTheirRange() {
        gelidasawarActivity gali = gali();
        gali.gelidesawar_win_History_ButtonSubmit(null);
        gelidesawarfilterwinactivity wins = next(gelidesawarfilterwinactivity.class);
        // The from-date defaults to today, and with no wins today the range answers "No data
        // found".
        assertEquals(TODAY.toString(), wins.fromDate.getText().toString());
        wins.winformdate(null);
        idleUntil(() -> "No data found".equals(lastToast()));

        pickDate(wins.fromDate, TODAY.minusDays(1));
        // tapped twice quickly: the range is listed once
        wins.winformdate(null);
        wins.winformdate(null);
        idleThroughBothAnswers(wins.recyclerView);
        assertEquals(1, wins.recyclerView.getChildCount());
        List<String> listed = listed(wins.recyclerView);
        // The one win in range is a jodi on 45 paying 1900.
        assertEquals(List.of("GALI", "Jodi Digit", "45", "1900"), listed.subList(0, 4));
        emptyRangeEmptiesTheList(wins.fromDate, wins.toDate, () -> wins.winformdate(null), wins.recyclerView);

        Intent intent = new Intent(app, gelidesawarwinhistoryactivity.class)
                .putExtra("date_from", TODAY.minusDays(1).toString()).putExtra("date_to", TODAY.toString());
        // Built directly with the same range, the win list must match the filter screen's rows.
        gelidesawarwinhistoryactivity same = Robolectric.buildActivity(gelidesawarwinhistoryactivity.class, intent).setup().get();
        idleUntil(() -> same.recyclerView.getChildCount() == 1);
        assertEquals(listed, listed(same.recyclerView));
    }
}
