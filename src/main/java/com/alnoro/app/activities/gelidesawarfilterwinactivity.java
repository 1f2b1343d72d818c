/*
 * Lets the user pick a from and to date, then posts them with the stored user's id to a win-filter
 * endpoint and lists the wins it returns. onCreate binds the views, builds the session from the
 * shared preferences and fills both date fields with today's date. Tapping a field opens a picker
 * that rewrites that field. winformdate reads the two fields, checks that neither is empty and
 * sends the request through RequestBridge with a callback. The callback clears winList, turns each
 * returned row into a HistoryItem and sets a fresh adapter on the list, or shows a toast, and it
 * hides the progress bar on every path it handles.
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

import app.adapters.GelidesawarWinHistoryAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.UserDataStore;
import app.bridge.JsonCallback;
import app.bridge.RequestBridge;

import models.HistoryItem;

public class gelidesawarfilterwinactivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both fields hold dates as text in year-month-day form, and winformdate sends that text as it
     * stands, with no parsing.
     */
    public EditText fromDate, toDate;
    public Calendar calendar;
    public String currentDate;
    /**
     * These are rewritten with today's parts on each tap of a date field and are used only as the
     * picker's starting date, so the picker opens on today rather than on the field's text.
     */
    public int day, month, year;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Reused across searches. Each listed response clears it and refills it, just before setting
     * the new adapter.
     */
    public ArrayList<HistoryItem> winList = new ArrayList<>();
    /**
     * Built in onCreate over the shared preferences file; winformdate reads the user id from it.
     */
    public UserDataStore session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gelidesawarfilterwinactivity);
        Toolbar toolbar = findViewById(R.id.wingelidesahistorytoolbar);
        // The listener is on the whole toolbar, so a tap anywhere on it goes back.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewform);
        progressBar = findViewById(R.id.wingeliuserqueryProgressBaroption);
        fromDate = findViewById(R.id.geliwinedtdate);
        toDate = findViewById(R.id.geliwintodate);
        SharedPreferences sharedPreferences = getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE);
        session = new UserDataStore(sharedPreferences);

        toDate.setOnClickListener(this);
        fromDate.setOnClickListener(this);
        calendar = Calendar.getInstance();
        // Both fields start on today's date in the same dashed year-month-day form the pickers
        // write, so a request always carries one form.
        currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());

        fromDate.setText(currentDate);
        toDate.setText(currentDate);

    }

    /**
     * The progress bar is shown first, and each early exit hides it again; once the checks pass,
     * it stays up until the callback hides it. Only emptiness is checked, so a from date later
     * than the to date is still sent.
     */
    public void winformdate(View view) {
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
                // accumulate on a new key just stores the value, so the body is one object with
                // user_id, date_from and date_to.
                values.accumulate("user_id", session.getUser().id);
                values.accumulate("date_from", frmDate);
                values.accumulate("date_to", tooDate);

                String url = "https://admin.example/winingGaliDisaFilter";
                // The callback works on this activity's winList, progressBar and recyclerView, and
                // it returns result unchanged.
                JsonCallback handler = new JsonCallback() {
                    @Override
                    public String respond(boolean success, String result) {
                        // Emptied at each answer, so a refusal or a failure leaves the list empty
                        // and a second tap lists each row once.
                        winList.clear();
                        try {

                            if (success) {
                                // If the body is not JSON or has no boolean status, this throws.
                                // The exception is only logged and the progress bar is hidden.
                                JSONObject jsonObject = new JSONObject(result);
                                boolean jsonstatus = jsonObject.getBoolean("status");
                                if (jsonstatus) {
                                    progressBar.setVisibility(View.GONE);
                                    JSONObject json = new JSONObject(result);

                                    // Each entry of data must carry all seven string keys read
                                    // below; a missing key throws into the catch before any new
                                    // adapter is set.
                                    JSONArray jsonArray = json.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject temp = jsonArray.getJSONObject(i);
                                        HistoryItem item = new HistoryItem(temp.getString("amount"), temp.getString("timestamp"),
                                                temp.getString("contestName"), temp.getString("gameType"), temp.getString("bet"), temp.getString("bet_amount"), temp.getString("digit"));

                                        winList.add(item);
                                    }

                                    // A new adapter is set on every listed response, so an empty
                                    // data array gives an empty list.
                                    GelidesawarWinHistoryAdapter historyAdapter = new GelidesawarWinHistoryAdapter(getApplicationContext(), winList);
                                    recyclerView.setAdapter(historyAdapter);
                                } else {
                                    // On a false status the server's message field is shown; if
                                    // that field is absent, getString throws and the catch hides
                                    // the bar with no toast.
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                // A failed request shows a fixed text here rather than result.
                                Toast.makeText(getApplicationContext(), "data not found", Toast.LENGTH_LONG).show();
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
     * Both branches are checked in turn, but a view can be only one of the two fields, so at most
     * one picker opens per tap.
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
                            // monthOfYear counts from zero, so one is added, and values under ten
                            // get a leading zero: monthOfYear 2 and dayOfMonth 7 give "03" and
                            // "07", matching the yyyy-MM-dd text set in onCreate.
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
                            // Only the text changes; no request is sent until winformdate runs.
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
                            // The same padding as the from picker, written to the to field.
                            toDate.setText(year + "-" + mn + "-" + dd);
                        }
                    }, year, month, day);
            dpd.show();
        }
    }
}
