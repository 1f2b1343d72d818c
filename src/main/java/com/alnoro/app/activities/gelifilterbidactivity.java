/*
 * Lets the user pick a date range and lists the bids placed in it. onCreate binds the views,
 * builds the session from the shared preferences and fills both date fields with today's date in
 * yyyy-MM-dd form. Tapping either field opens a date picker that rewrites it in that form.
 * winhistiry reads both fields, checks that neither is empty, and posts the user id and dates to a
 * bid-filter endpoint through RequestBridge. Its callback clears bidList, turns each returned row
 * into a BidHistoryItem and sets a fresh GelidesawarBidHistoryAdapter on the list, or shows a
 * toast, and it hides the progress bar on each path it handles.
 */
package com.alnoro.app.activities;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.GelidesawarBidHistoryAdapter;

import app.bridge.UserDataStore;
import app.bridge.JsonCallback;
import app.bridge.RequestBridge;

import models.BidHistoryItem;

public class gelifilterbidactivity extends AppCompatActivity implements View.OnClickListener
{
    public EditText fromDate, toDate;
    public Calendar calendar;
    public String currentDate;
    /**
     * These are rewritten with today's parts on each tap of a date field and are used only as the
     * picker's starting date, so the picker never opens on the date already in the field.
     */
    public int day, month, year;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Reused across searches: each answer clears it before any row is added, and a listed answer
     * refills it just before the new adapter is set.
     */
    public ArrayList<BidHistoryItem> bidList = new ArrayList<>();
    public UserDataStore session;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gelifilterbidactivity);

        recyclerView = findViewById(R.id.recyclerViewbidload);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gelidesabidhistorytoolbar);
        // The listener is on the whole toolbar, not its navigation icon, so any tap on it goes
        // back.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.geliuserqueryProgressBaroption);
        fromDate = findViewById(R.id.geliedtdate);
        toDate = findViewById(R.id.gelitodate);
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE);
        session = new UserDataStore(sharedPreferences);
        toDate.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        calendar = Calendar.getInstance();
        currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
        fromDate.setText(currentDate);
        toDate.setText(currentDate);
    }

    /**
     * The progress bar goes up before the checks, and each empty field hides it again; once a
     * request is sent, only the callback hides it. The dates are sent as text with no check of
     * their order.
     */
    public void winhistiry(View view) {
        progressBar.setVisibility(View.VISIBLE);
        String frmDate = fromDate.getText().toString();
        String tooDate = toDate.getText().toString();
        if (frmDate.isEmpty()) {
            Toast.makeText(this, "Please enter from date", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);

        } else if (tooDate.isEmpty()) {
            Toast.makeText(this, "Please enter to date", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        } else {
            try {
                JSONObject values = new JSONObject();
                // user_id comes from the stored user, and both dates go out exactly as the fields
                // show them.
                values.accumulate("user_id", session.getUser().id);
                values.accumulate("date_from", frmDate);
                values.accumulate("date_to", tooDate);

                String url = "https://admin.example/getUserbidGaliDisaFilter";
                // respond returns result unchanged; all its work is on bidList, progressBar and
                // recyclerView.
                JsonCallback handler = new JsonCallback() {
                    @Override
                    public String respond(boolean success, String result) {
                        // Emptied at each answer, so a refusal or a failure leaves the list empty
                        // and a second tap lists each row once.
                        bidList.clear();
                        try {

                            if (success) {

                                // If the body is not JSON or has no boolean status, this throws.
                                // The exception is only logged and the progress bar is hidden.
                                JSONObject jsonObject = new JSONObject(result);
                                boolean jsonstatus = jsonObject.getBoolean("status");
                                if (jsonstatus) {
                                    progressBar.setVisibility(View.GONE);
                                    JSONObject json = new JSONObject(result);

                                    // Each entry of data must carry all six string keys read
                                    // below; a missing key throws into the catch before the new
                                    // adapter is set, which leaves the list's current adapter in
                                    // place.
                                    JSONArray jsonArray = json.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject temp = jsonArray.getJSONObject(i);
                                        BidHistoryItem item = new BidHistoryItem(temp.getString("bet_type"), temp.getString("game_name"), temp.getString("digit"), temp.getString("points"), temp.getString("timestamp"), temp.getString("contest_name"));
                                        bidList.add(item);
                                    }

                                    // An empty data array still sets an adapter, so the previous
                                    // results are replaced by an empty list.
                                    GelidesawarBidHistoryAdapter gelidesawarBidHistoryAdapter = new GelidesawarBidHistoryAdapter(getApplicationContext(), bidList);
                                    recyclerView.setAdapter(gelidesawarBidHistoryAdapter);

                                } else {
                                    // On a false status the message field is shown; if that field
                                    // is missing, getString throws and the catch hides the bar
                                    // with no toast.
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                // Unlike the win filter, a failed request shows result itself as
                                // the toast text.
                                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                        return result;
                    }
                };
                RequestBridge.sendObjectRequest(handler, this, url, values, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * At most one branch matches, since a view can be only one of the two fields.
     */
    @Override
    public void onClick(View v) {
        if (v == fromDate) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            // Launch Date Picker Dialog
            DatePickerDialog dpd = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // monthOfYear is zero-based, so one is added, and both parts are
                            // padded to two digits: monthOfYear 10 and dayOfMonth 4 give "11" and
                            // "04".
                            int Month = monthOfYear + 1;
                            String mn;
                            if (Month < 10) {
                                mn = String.valueOf(0) + Month;
                            } else {
                                mn = "" + Month;
                            }

                            String dd;
                            if (dayOfMonth < 10) {
                                dd = 0 + "" + dayOfMonth;
                            } else {
                                dd = "" + dayOfMonth;
                            }
                            // Only the field's text changes; nothing is fetched until winhistiry
                            // runs again.
                            fromDate.setText(year + "-" + mn + "-" + dd);
                        }
                    }, year, month, day);
            dpd.show();
        }
        if (v == toDate) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            // Launch Date Picker Dialog
            DatePickerDialog dpd;
            dpd = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            int Month = monthOfYear + 1;
                            String mn;
                            if (Month < 10) {
                                mn = String.valueOf(0) + Month;
                            } else {
                                mn = "" + Month;
                            }

                            String dd;
                            if (dayOfMonth < 10) {
                                dd = 0 + "" + dayOfMonth;
                            } else {
                                dd = "" + dayOfMonth;
                            }
                            // The same conversion as the from picker, written to the to field.
                            toDate.setText(year + "-" + mn + "-" + dd);
                        }
                    }, year, month, day);
            dpd.show();
        }
    }
}
