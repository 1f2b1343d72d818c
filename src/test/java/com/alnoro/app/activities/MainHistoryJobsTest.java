/*
 * Drives the main-market history screens the way a player would: log in, tap through to a screen,
 * wait with idleUntil for the backend's answer, then assert on the text the RecyclerViews show.
 * The chart tests read result digits that are spread over one TextView per character, and check
 * that rows scrolled back into view do not keep another day's colour. The rates test fires the
 * pull-to-refresh listener directly. The bid and win tests each run one empty search, one seeded
 * range tapped twice, and the two empty-date checks. Backend.get() is shared state: tests seed it
 * before opening a screen and read it back to compare counts.
 */
package com.alnoro.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnoro.app.JobTestBase;
import com.alnoro.app.R;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** J9, J10, J17 and J18 for main markets: result chart, game rates, my bids and my wins by date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainHistoryJobsTest extends JobTestBase {

    @Test
    public void chartIconOfAMarketRowShowsItsPastResults() {
        PlayDrawerActivity home = loginThroughApp();
        RecyclerView markets = home.findViewById(R.id.ID_Context);
        // Market rows come from an asynchronous load, so the click waits for at least one row;
        // before then getChildAt(0) would return null.
        idleUntil(() -> markets.getChildCount() > 0);
        markets.getChildAt(0).findViewById(R.id.Id_Resultchart).performClick();
        PlayChartActivity chart = next(PlayChartActivity.class);
        // The first row's market id travels to the chart in the intent, and the three results
        // asserted below belong to that market.
        assertEquals("1", chart.contestId);
        // The h2000dp qualifier on the class gives a screen tall enough for all three rows to be
        // children at once, so index 2 is the last row rather than a recycled one.
        idleUntil(() -> chart.chartList.getChildCount() == 3);
        // DAWN MARKET: 111-33-490, 288-86-358, 159-50-370, oldest first.
        View last = chart.chartList.getChildAt(2);
        // The opening group is split over three TextViews and read back by concatenation: for
        // 159-50-370 they hold "1", "5" and "9", which join to "159".
        assertEquals("159", text(last, R.id.firstchar) + text(last, R.id.secondchar) + text(last, R.id.threechar));
        assertEquals("50", text(last, R.id.fourchar));
        assertEquals("370", text(last, R.id.sixchar) + text(last, R.id.sevenchar) + text(last, R.id.eightchar));
        // The day label is the US short name of the row's date, and the last row is yesterday's,
        // so on a Monday it must read "Sun".
        assertEquals(LocalDate.now().minusDays(1).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US), text(last, R.id.dayRangeTxtView));

        // A market without declared results: status false.
        PlayChartActivity empty = Robolectric.buildActivity(PlayChartActivity.class,
                new Intent(app, PlayChartActivity.class).putExtra("contest_id", "9")).setup().get();
        idleUntil(() -> empty.noDataText.isShown());
        assertEquals("No data found", lastToast());
    }

    @Test
    public void chartRowsScrolledIntoViewKeepTheirOwnDaysColour() {
        // Seeds 42 more days (4 through 45 days back) for market 1, making the list far longer
        // than the screen so that holders must be recycled while scrolling.
        for (int d = 4; d <= 45; d++) {
            Backend.get().declareResult("main", "1", LocalDate.now().minusDays(d).toString(), "123456");
        }
        PlayChartActivity chart = Robolectric.buildActivity(PlayChartActivity.class,
                new Intent(app, PlayChartActivity.class).putExtra("contest_id", "1")).setup().get();
        idleUntil(() -> chart.chartList.getChildCount() > 0);
        // down to the last row and back: recycled holders show other days
        for (int dy : new int[] {150, -150}) {
            for (int i = 0; i < 40; i++) {
                chart.chartList.scrollBy(0, dy);
                step();
                for (int c = 0; c < chart.chartList.getChildCount(); c++) {
                    View row = chart.chartList.getChildAt(c);
                    // Only rows labelled "Sat" may carry that colour; any other row showing it
                    // means a recycled holder kept the colour from an earlier Saturday row.
                    if (!text(row, R.id.dayRangeTxtView).equals("Sat")) {
                        assertNotEquals(Color.parseColor("#E64A19"), ((TextView) row.findViewById(R.id.firstchar)).getCurrentTextColor());
                    }
                }
            }
        }
    }

    @Test
    public void gameRatesListAndPullToRefresh() throws Exception {
        PlayDrawerActivity home = loginThroughApp();
        // The drawer handler is called directly with a null View, and the next screen is then
        // taken from the started intent.
        home.Game_Rate(null);
        BettingRateActivity rates = next(BettingRateActivity.class);
        idleUntil(() -> rates.recyclerView.getChildCount() == 7);
        // Each game name and its rate range are separate TextViews, so the check is that all of
        // them are shown, not that they are paired.
        assertTrue(shownTexts(rates).containsAll(List.of("Single Digit", "10 - 95", "Full Sangam", "10 - 100000")));
        assertFalse(rates.swipeRefresh.isRefreshing());

        // The pull gesture ends in the listener the screen registered.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // reflection reads it and onRefresh is called as a finished pull would call it.
        listener.setAccessible(true);
        // The current adapter is kept so the wait below can tell that the refresh replaced it with
        // a new one.
        RecyclerView.Adapter<?> before = rates.recyclerView.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(rates.swipeRefresh)).onRefresh();
        // Both conditions are needed: a new adapter shows the reload finished, and a cleared
        // spinner shows the screen left its refreshing state.
        idleUntil(() -> rates.recyclerView.getAdapter() != before && !rates.swipeRefresh.isRefreshing());
        assertEquals(7, rates.recyclerView.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "+ar")
    public void onAnArabicPhoneMyBidsForTwoDateRangesAndTheEmptyDateChecks() {
        // The "+ar" qualifier adds an Arabic locale on top of the class's h2000dp, so dates and
        // digits must not come out in locale form.
        PlayDrawerActivity home = loginThroughApp();
        home.Bid_Historynew(null);
        Bidhistoryformactivity form = next(Bidhistoryformactivity.class);
        String today = LocalDate.now().toString();
        // The from-date field starts at today's ISO date, the same form LocalDate.toString gives,
        // even on the Arabic locale.
        assertEquals(today, form.edtdate.getText().toString());

        // Today: the seeded bids are from yesterday.
        form.winhistiry(null);
        // The toast is the only sign that the empty answer arrived; the adapter is never set for
        // an empty result.
        idleUntil(() -> "No data found".equals(lastToast()));
        assertNull(form.recyclerView.getAdapter());

        pickDate(form.edtdate, LocalDate.now().minusDays(1));
        // The picked date must appear in the same ISO form that is sent with the search.
        assertEquals(LocalDate.now().minusDays(1).toString(), form.edtdate.getText().toString());
        // tapped twice quickly: the range is listed once
        form.winhistiry(null);
        // The second call comes before the first answer is handled; after both answers, form.bids
        // must still equal the backend's count, so a repeated tap does not list the range twice.
        form.winhistiry(null);
        idleThroughBothAnswers(form.recyclerView);
        assertEquals("sucesss", lastToast());
        // Only main-section bids for MOBILE are counted, since the list on this screen holds bids
        // of that section alone.
        long mainBids = Backend.get().bids(MOBILE).stream().filter(b -> b.get("section").getAsString().equals("main")).count();
        assertEquals(mainBids, form.bids.size());
        List<String> shown = shownTexts(form);
        assertTrue(shown.containsAll(List.of("DAWN MARKET", "NOON MARKET", "Single Digit", "Jodi Digit", "Single Panna", "51", "123")));
        emptyRangeEmptiesTheList(form.edtdate, form.todate, () -> form.winhistiry(null), form.recyclerView);

        // Earlier toasts are cleared so lastToast reads only the validation message; these checks
        // answer at once, without waiting, because they run before any request.
        ShadowToast.reset();
        form.edtdate.setText("");
        form.winhistiry(null);
        assertEquals("Please enter from date", lastToast());
        // The from date is restored so that the empty to date is the only field that fails.
        form.edtdate.setText(today);
        form.todate.setText("");
        form.winhistiry(null);
        assertEquals("Please enter to date", lastToast());
    }

    @Test
    public void myWinsForTwoDateRangesAndTheEmptyDateChecks() {
        PlayDrawerActivity home = loginThroughApp();
        home.Win_History(null);
        winhistoryformActivity form = next(winhistoryformActivity.class);

        // The first search uses the form's starting range, which holds no wins, so the list keeps
        // no adapter.
        form.winformdate(null);
        idleUntil(() -> "No data found".equals(lastToast()));
        assertNull(form.resultList.getAdapter());

        // A range starting two days back covers both seeded main wins, which gives the two adapter
        // items asserted below.
        pickDate(form.fromDateInput, LocalDate.now().minusDays(2));
        form.winformdate(null);
        // Tapped twice before any answer, yet the list must still hold two items, not four.
        form.winformdate(null);
        idleThroughBothAnswers(form.resultList);
        assertEquals(2, form.resultList.getAdapter().getItemCount());
        // Filters the backend's wins to the main section; exactly two must exist, matching the
        // adapter's count.
        List<JsonObject> wins = Backend.get().wins(MOBILE).stream().filter(w -> w.get("section").getAsString().equals("main")).toList();
        assertEquals(2, wins.size());
        List<String> shown = shownTexts(form);
        // Every field of each win (amount, market name, game type, digit) must appear somewhere on
        // the screen.
        for (JsonObject w : wins) {
            assertTrue(shown.containsAll(List.of(w.get("amount").getAsString(), w.get("contestName").getAsString(),
                    w.get("gameType").getAsString(), w.get("digit").getAsString())));
        }
        emptyRangeEmptiesTheList(form.fromDateInput, form.toDateInput, () -> form.winformdate(null), form.resultList);

        // Cleared toasts make lastToast show only the local date checks, which fire before any
        // request.
        ShadowToast.reset();
        form.fromDateInput.setText("");
        form.winformdate(null);
        assertEquals("Please enter from date", lastToast());
        // Restoring the from date leaves the empty to date as the only failing field.
        form.fromDateInput.setText(LocalDate.now().toString());
        form.toDateInput.setText("");
        form.winformdate(null);
        assertEquals("Please enter to date", lastToast());
    }

    @Test
    public void myBidAndMyWinningShowTheirLayouts() {
        // Both screens are built without intents and only need to show their title strings from
        // resources.
        MyBidActivity bids = Robolectric.buildActivity(MyBidActivity.class).setup().get();
        assertTrue(shownTexts(bids).contains(bids.getString(R.string.bid_history)));
        MyWinningActivity wins = Robolectric.buildActivity(MyWinningActivity.class).setup().get();
        assertTrue(shownTexts(wins).contains(wins.getString(R.string.win_history)));
    }
}
