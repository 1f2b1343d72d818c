/*
 * Builds a results grid for gelidesawarchartactivity from a chart response. Each entry of "data"
 * becomes a ResultItem in the activity's chartItems. The distinct contest names become the column
 * headers: they are sorted, reordered at the end and given line breaks for display. The distinct
 * dates become the row headers, sorted by calendar day, and each date gets a row of the items
 * whose date string matches it exactly. Three adapters are built from these lists and bound to the
 * activity's three recyclers, and the raw message is returned on every path.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import com.alnoro.app.activities.gelidesawarchartactivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.GelidesawarChartAdapter;
import app.adapters.ResultChartAdapter;
import app.adapters.GelidesawarContestNameAdapter;
import app.bridge.JsonCallback;
import app.models.ResultItem;

public class ChartResponseHandler implements JsonCallback {
    public final gelidesawarchartactivity activity;

    public ChartResponseHandler(gelidesawarchartactivity activity) {
        this.activity = activity;
    }

    @Override
    public String respond(boolean status, String message) {
        try {
            if (status) {
                JSONObject object = new JSONObject(message);
                if (object.getBoolean("status")) {
                    JSONObject object2 = new JSONObject(message);
                    if (object.getString("status").equals("false")) {
                        Toast.makeText(this.activity.getApplicationContext(), "No data found", Toast.LENGTH_LONG).show();
                        this.activity.noDataView.setVisibility(View.VISIBLE);
                        return message;
                    }
                    JSONArray data = object2.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        // All four fields are read as strings. A missing one throws, leaving the
                        // earlier entries in chartItems, which is appended to and not cleared
                        // here.
                        ResultItem resultItem = new ResultItem(item.getString("contest_id"), item.getString("time"), item.getString("oldresult"), item.getString("contest_name"));
                        this.activity.chartItems.add(resultItem);
                    }
                    List<String> allNames = new ArrayList<>();
                    List<String> allDates = new ArrayList<>();
                    for (int i = 0; i < this.activity.chartItems.size(); i++) {
                        allNames.add(this.activity.chartItems.get(i).contestName);
                        allDates.add(this.activity.chartItems.get(i).date);
                    }


                    // The TreeSet drops duplicate names and keeps them in String.compareTo order,
                    // which is case-sensitive, so capitals sort before lowercase letters.
                    TreeSet<String> distinctNames = new TreeSet<String>(new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return o1.compareTo(o2);
                        }
                    });

                    TreeSet<String> distinctDates = new TreeSet<String>(new Comparator<String>() {
                        // The format is a field of the comparator, so every comparison in this set
                        // shares one SimpleDateFormat. Its parse reads from the start of the
                        // string and need not consume all of it.
                        DateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                        @Override
                        public int compare(String o1, String o2) {
                            try {
                                // A string that fails to parse compares as 0 with anything, and a
                                // TreeSet treats 0 as a duplicate. Such a string is therefore kept
                                // only if the set is still empty. Strings that parse to the same
                                // day also collapse into one entry.
                                if (f.parse(o1).before(f.parse(o2)))
                                    return -1;
                                else if (f.parse(o1).after(f.parse(o2)))
                                    return 1;
                                else
                                    return 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        }
                    });

                    distinctNames.addAll(allNames);
                    List<String> contestNames = new ArrayList<>(distinctNames);
                    List<String> contestLabels = new ArrayList<>();

                    // Swapping the last element with the second last one, when there are two.
                    if (contestNames.size() > 1) {
                        // With sorted names A, B, C the list becomes A, C, B; with a single name
                        // nothing moves.
                        Collections.swap(contestNames, contestNames.size() - 1, contestNames.size() - 2);
                    }

                    for (int i = 0; i < contestNames.size(); i++) {
                        // Each "=" becomes a line break, so a name X=Y is labelled on two lines.
                        // nameList below keeps the unchanged names in this same order.
                        contestLabels.add(contestNames.get(i).replace("=", "\n"));
                    }

                    // The names are already distinct, so this LinkedHashSet only keeps the
                    // post-swap order and changes nothing else.
                    Set<String> nameSet = new LinkedHashSet<>(contestNames);

                    distinctDates.addAll(allDates);
                    ArrayList<ArrayList<ResultItem>> resItemList = new ArrayList<ArrayList<ResultItem>>();
                    Iterator<String> dateIterator = distinctDates.iterator();
                    Iterator<String> nameIterator = nameSet.iterator();
                    ArrayList<String> nameList = new ArrayList<>();
                    while (nameIterator.hasNext()) {
                        nameList.add(nameIterator.next());
                    }

                    // Example: items dated d1, d2, d1 give dates [d1, d2] and rows [[item1,
                    // item3], [item2]], each row in response order. There is one row per date, and
                    // no row is empty because every date came from some item. Items whose date
                    // string collapsed into another entry of distinctDates fall in no row.
                    while (dateIterator.hasNext()) {
                        String date = dateIterator.next();
                        ArrayList<ResultItem> row = new ArrayList<ResultItem>();

                        for (int i = 0; i < this.activity.chartItems.size(); i++) {
                            ResultItem resultItem = this.activity.chartItems.get(i);
                            if (resultItem.date.equals(date))
                                row.add(resultItem);
                        }
                        resItemList.add(row);
                    }

                    // The date adapter gets the sorted TreeSet and the name adapter gets the
                    // line-broken labels. ResultChartAdapter gets the rows, the raw names and
                    // starlineResultRecycler, so rows line up with the dates and names line up
                    // with the labels.
                    this.activity.playstarlineAdapter = new GelidesawarChartAdapter(this.activity, distinctDates);
                    this.activity.starlineResultAdapter = new GelidesawarContestNameAdapter(this.activity, new LinkedHashSet<String>(contestLabels));
                    this.activity.playstarlineRecycler.setAdapter(activity.playstarlineAdapter);
                    this.activity.starlineResultRecycler.setAdapter(activity.starlineResultAdapter);
                    ResultChartAdapter resultAdapter = new ResultChartAdapter(this.activity.getApplicationContext(), resItemList, nameList, activity.starlineResultRecycler);
                    this.activity.playstarResultRecycler.setAdapter(resultAdapter);
                    return message;
                }
                Toast.makeText(this.activity.getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                return message;
            }
            Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            return message;
        }
        return message;
    }
}
