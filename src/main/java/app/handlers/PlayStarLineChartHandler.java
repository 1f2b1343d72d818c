/*
 * Builds a star-line result chart from a JSON reply. Each "data" entry becomes a ChartResultItem
 * appended to the activity's chartItems, and the collected items are then grouped into a grid.
 * Distinct times, sorted by clock time, become column headers shown through a
 * StarlineContestNameAdapter on starResultRecyclerView. Distinct dates, sorted by calendar day and
 * kept in the activity's contestSet, give one row each of that date's items. The rows, the plain
 * time list and the header view go to a PlayStarChartAdapter on resultRecyclerView, while a false
 * status or failed call shows a toast instead.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import com.alnoro.app.activities.PlayStarLineChartActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.StarlineContestNameAdapter;
import app.adapters.PlayStarChartAdapter;
import app.bridge.JsonCallback;
import models.ChartResultItem;

public class PlayStarLineChartHandler implements JsonCallback {
    public final PlayStarLineChartActivity activity;

    public PlayStarLineChartHandler(PlayStarLineChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean success, String response) {
        try {
            if (success) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("status")) {
                    JSONObject jsonObject2 = new JSONObject(response);
                    if (jsonObject.getString("status").equals("false")) {
                        Toast.makeText(activity.getApplicationContext(), "No data found", Toast.LENGTH_LONG).show();
                        activity.noChartDataText.setVisibility(View.VISIBLE);
                    } else {
                        JSONArray jsonArray = jsonObject2.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // chartItems is appended to without being cleared, so every later step
                            // also sees items from earlier replies.
                            activity.chartItems.add(new ChartResultItem(
                                    obj.getString("contest_id"),
                                    obj.getString("time"),
                                    obj.getString("oldresult"),
                                    obj.getString("contest_name")
                            ));
                        }
                        // Column values come from each item's contestName field and row keys from
                        // its date field; both lists keep duplicates until the sorted sets below
                        // collapse them.
                        ArrayList<String> rawTimes = new ArrayList<>();
                        ArrayList<String> rawDates = new ArrayList<>();
                        for (int i = 0; i < activity.chartItems.size(); i++) {
                            rawTimes.add(activity.chartItems.get(i).contestName);
                            rawDates.add(activity.chartItems.get(i).date);
                        }
                        // Times are ordered by parsed clock time rather than by text, so "9:00 AM"
                        // sorts before "10:00 AM", read as the slots' English "h:mm a" text. The
                        // TreeSet keeps one of any values that
                        // compare equal, so repeated times become a single column. A time that
                        // fails to parse also compares as equal and can be dropped the same way.
                        TreeSet<String> times = new TreeSet<>(new Comparator<String>() {
                            public final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH);
                            @Override
                            public int compare(String time1, String time2) {
                                int cmp = 0;
                                try {
                                    if (LocalTime.parse(time1, timeFormatter).isBefore(LocalTime.parse(time2, timeFormatter))) {
                                        cmp = -1;
                                    } else if (LocalTime.parse(time1, timeFormatter).isAfter(LocalTime.parse(time2, timeFormatter))) {
                                        cmp = 1;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return cmp;
                            }
                        });
                        // Dates compare as "yyyy-MM-dd" calendar days, so rows come out earliest
                        // first; as with times, equal or unparseable dates collapse into one
                        // entry. The new set replaces any contestSet the activity held before.
                        activity.contestSet = new TreeSet<>(new Comparator<String>() {
                            public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            @Override
                            public int compare(String date1, String date2) {
                                int cmp = 0;
                                try {
                                    if (dateFormat.parse(date1).before(dateFormat.parse(date2))) {
                                        cmp = -1;
                                    } else if (dateFormat.parse(date1).after(dateFormat.parse(date2))) {
                                        cmp = 1;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return cmp;
                            }
                        });
                        activity.contestSet.addAll(rawDates);
                        times.addAll(rawTimes);
                        // The distinct times in clock order; this order is the column order shared
                        // by the header labels and the list given to the row adapter.
                        ArrayList<String> sortedTimes = new ArrayList<>(times);
                        ArrayList<String> formattedTimes = new ArrayList<>();
                        for (int i = 0; i < sortedTimes.size(); i++) {
                            // Each space becomes a line break, so a header such as "9:00 AM" shows
                            // as "9:00" above "AM"; only the labels change, and timeList keeps the
                            // original text.
                            formattedTimes.add(sortedTimes.get(i).replace(" ", "\n"));
                        }
                        ArrayList<ArrayList<ChartResultItem>> resultMatrix = new ArrayList<>();
                        Iterator<String> it = activity.contestSet.iterator();
                        Iterator<String> it2 = times.iterator();
                        // The unformatted times, in the same order as the headers, are what
                        // PlayStarChartAdapter receives.
                        ArrayList<String> timeList = new ArrayList<>();
                        while (it2.hasNext()) {
                            timeList.add(it2.next());
                        }
                        // One row of results per date, in date order
                        while (it.hasNext()) {
                            String date = it.next();
                            ArrayList<ChartResultItem> row = new ArrayList<>();
                            // A row holds that date's items in chartItems order, not sorted by
                            // time, and can have fewer entries than there are columns. For items
                            // [(d1, 9:00 AM), (d2, 9:00 AM), (d1, 10:00 AM)] the rows are [item0,
                            // item2] and [item1].
                            for (int i = 0; i < activity.chartItems.size(); i++) {
                                ChartResultItem item = activity.chartItems.get(i);
                                if (item.date.equals(date)) {
                                    row.add(item);
                                }
                            }
                            resultMatrix.add(row);
                        }
                        // The LinkedHashSet keeps the sorted header order it is built from.
                        activity.chartAdapter = new StarlineContestNameAdapter(activity, new LinkedHashSet<>(formattedTimes));
                        activity.starResultRecyclerView.setAdapter(activity.chartAdapter);
                        PlayStarChartAdapter chartResultAdapter = new PlayStarChartAdapter(
                                activity.getApplicationContext(),
                                resultMatrix,
                                timeList,
                                activity.starResultRecyclerView,
                                activity
                        );
                        activity.resultRecyclerView.setAdapter(chartResultAdapter);
                    }
                    // Returning here skips the message toast below, so that toast appears only
                    // when status is false.
                    return response;
                }
                Toast.makeText(activity.getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
            } else {
                // When the call itself fails, the raw response text is shown as is.
                Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
