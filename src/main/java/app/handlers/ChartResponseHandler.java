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
import app.adapters.ContestNameAdapter;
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
                        ResultItem resultItem = new ResultItem(item.getString("contest_id"), item.getString("time"), item.getString("oldresult"), item.getString("contest_name"));
                        this.activity.chartItems.add(resultItem);
                    }
                    List<String> resultStrings = new ArrayList<>();
                    List<String> contestTimings = new ArrayList<>();
                    for (int i = 0; i < this.activity.chartItems.size(); i++) {
                        resultStrings.add(this.activity.chartItems.get(i).contestName);
                        contestTimings.add(this.activity.chartItems.get(i).date);
                    }


                    TreeSet<String> distinctRes = new TreeSet<String>(new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return o1.compareTo(o2);
                        }
                    });

                    TreeSet<String> distinctRes_2 = new TreeSet<String>(new Comparator<String>() {
                        DateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                        @Override
                        public int compare(String o1, String o2) {
                            try {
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

                    distinctRes.addAll(resultStrings);
                    List<String> contestNames = new ArrayList<>(distinctRes);
                    List<String> contestNames_space = new ArrayList<>();

                    // Swapping the last element with the second last one, when there are two.
                    if (contestNames.size() > 1) {
                        Collections.swap(contestNames, contestNames.size() - 1, contestNames.size() - 2);
                    }

                    for (int i = 0; i < contestNames.size(); i++) {
                        contestNames_space.add(contestNames.get(i).replace("=", "\n"));
                    }

                    Set<String> distinctTimes = new LinkedHashSet<>(contestNames);

                    distinctRes_2.addAll(contestTimings);
                    ArrayList<ArrayList<ResultItem>> resItemList = new ArrayList<ArrayList<ResultItem>>();
                    Iterator<String> iterator = distinctRes_2.iterator();
                    Iterator<String> iterator_record = distinctTimes.iterator();
                    ArrayList<String> record_list = new ArrayList<>();
                    while (iterator_record.hasNext()) {
                        record_list.add(iterator_record.next());
                    }

                    while (iterator.hasNext()) {
                        String date = iterator.next();
                        ArrayList<ResultItem> item = new ArrayList<ResultItem>();

                        for (int i = 0; i < this.activity.chartItems.size(); i++) {
                            ResultItem resultItem2 = this.activity.chartItems.get(i);
                            if (resultItem2.date.equals(date))
                                item.add(resultItem2);
                        }
                        resItemList.add(item);
                    }

                    this.activity.playstarlineAdapter = new GelidesawarChartAdapter(this.activity, distinctRes_2);
                    this.activity.starlineResultAdapter = new ContestNameAdapter(this.activity, new LinkedHashSet<String>(contestNames_space));
                    this.activity.playstarlineRecycler.setAdapter(activity.playstarlineAdapter);
                    this.activity.starlineResultRecycler.setAdapter(activity.starlineResultAdapter);
                    ResultChartAdapter adapter2 = new ResultChartAdapter(this.activity.getApplicationContext(), resItemList, record_list, activity.starlineResultRecycler);
                    this.activity.playstarResultRecycler.setAdapter(adapter2);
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
