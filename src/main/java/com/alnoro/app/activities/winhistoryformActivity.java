/*
 * Lets the user pick a date range and lists the general wins the server returns for it. onCreate
 * binds the views, fills both date fields with today as yyyy-MM-dd, opens the "Play prefs" session
 * and makes this activity the fields' click listener. onClick opens a picker that rewrites the
 * tapped field. winformdate validates both fields and posts the user id and dates through
 * RequestBridge. Its callback turns the reply's "data" array into WinHistoryEntry rows in
 * winEntries, shown by a new WinHistoryAdapter kept in the adapter field, and onCreate must run
 * first because the view fields are null until then.
 */
package com.alnoro.app.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.WinHistoryAdapter;
import base.BaseActivity;
import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

import com.alnoro.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import models.WinHistoryEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class winhistoryformActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate; its adapter is replaced on each successful reply.
     */
    public RecyclerView resultList;
    /**
     * Refilled by each reply; the stored adapter holds this same list instance.
     */
    public ArrayList<WinHistoryEntry> winEntries = new ArrayList<>();
    public EditText fromDateInput, toDateInput;
    public String today;
    public Calendar calendar;
    /**
     * Starting date for the pickers, reset on every tap.
     */
    public int selectedYear, selectedMonth, selectedDay;
    public ProgressBar progressBar;

    public UserDataStore session;

    /**
     * Holds the adapter from the last successful reply; null until one arrives.
     */
    public WinHistoryAdapter adapter;

    /**
     * Shows the progress bar, then the if/else chain picks exactly one outcome: a toast for an
     * empty from-date, a toast for an empty to-date, or the request. Both refusals hide the bar
     * again. Only emptiness is checked, so any non-empty text is sent.
     */
    public void winformdate(View view) {
        progressBar.setVisibility(View.VISIBLE);
        String fromDate = this.fromDateInput.getText().toString();
        String toDate = this.toDateInput.getText().toString();
        if (fromDate.isEmpty()) {
            Toast.makeText(this, "Please enter from date", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        } else if (toDate.isEmpty()) {
            Toast.makeText(this, "Please enter to date", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        } else {
            try {
                JSONObject json = new JSONObject();
                // Body keys are user_id, date_from and date_to, with the dates in the yyyy-MM-dd
                // form the fields hold.
                json.accumulate("user_id", session.getUser().id);
                json.accumulate("date_from", fromDate);
                json.accumulate("date_to", toDate);

                JsonCallback jsonCallback =  new JsonCallback() {
                    @Override
                    public String respond(boolean success, String message) {
                        // Emptied at each answer, so a refusal or a failure leaves the list empty
                        // and a second tap lists each row once.
                        winEntries.clear();
                        try {
                            // When success is false, message itself goes to a long toast; when
                            // true, it is parsed as JSON and "status" chooses between listing rows
                            // and showing the server's "message".
                            if (success) {
                                JSONObject json = new JSONObject(message);
                                boolean status = json.getBoolean("status");
                                if (status) {
                                    // Hidden before the rows are read, so a later parse failure
                                    // cannot leave it visible.
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(),"sucesss", Toast.LENGTH_SHORT).show();

                                    JSONObject json2 = new JSONObject(message);
                                    JSONArray jsonArray = json2.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Eight keys are read per entry, "secdigit" on top of the
                                        // seven a starline row uses. A missing key throws into the
                                        // catch after earlier rows were added but before any
                                        // adapter is set.
                                        WinHistoryEntry entry = new WinHistoryEntry(
                                                jsonObject.getString("amount"),
                                                jsonObject.getString("timestamp"),
                                                jsonObject.getString("contestName"),
                                                jsonObject.getString("gameType"),
                                                jsonObject.getString("bet"),
                                                jsonObject.getString("bet_amount"),
                                                jsonObject.getString("digit"),
                                                jsonObject.getString("secdigit")
                                        );
                                        winEntries.add(entry);
                                    }
                                    // A new adapter over the refilled list replaces the old one;
                                    // an empty "data" array shows an empty list.
                                    adapter = new WinHistoryAdapter(getApplicationContext(), winEntries);
                                    resultList.setAdapter(adapter);

                                } else {
                                    Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Exceptions are only printed; the progress bar is hidden.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                        return message;
                    }
                };

                // The callback is handed over with the body, and respond above handles whatever
                // reply comes back.
                RequestBridge.sendObjectRequest(jsonCallback, this, "https://admin.app.example/winFilter", json, 1);

            } catch (Exception e) {
                // Any exception while building or sending the body is only printed.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Identity comparison, so only the two date fields open a picker.
        if (v == this.fromDateInput) {
            Calendar c = Calendar.getInstance();
            // The picker opens on today, not on the field's current value.
            this.selectedYear = c.get(Calendar.YEAR);
            this.selectedMonth = c.get(Calendar.MONTH);
            this.selectedDay = c.get(Calendar.DAY_OF_MONTH);
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String str;
                    // The picker reports months starting at zero
                    monthOfYear++;
                    StringBuilder sb = new StringBuilder();
                    sb.append(monthOfYear < 10 ? "0" : "");
                    sb.append(monthOfYear);
                    String selectedMonth = sb.toString();
                    // Worked example: month index 0 becomes 1 and is written "01"; day 9 becomes
                    // "09" and day 23 stays "23".
                    if (dayOfMonth < 10) {
                        str = "0" + dayOfMonth;
                    } else {
                        str = "" + dayOfMonth;
                    }
                    winhistoryformActivity.this.fromDateInput.setText(year + "-" + selectedMonth + "-" + str);
                }
            }, this.selectedYear, this.selectedMonth, this.selectedDay).show();
        }
        // A separate if rather than an else, yet only one can match because the fields are
        // distinct views.
        if (v == this.toDateInput) {
            Calendar c = Calendar.getInstance();
            // Same reset as the from-date branch, so this picker also starts on the current day.
            this.selectedYear = c.get(Calendar.YEAR);
            this.selectedMonth = c.get(Calendar.MONTH);
            this.selectedDay = c.get(Calendar.DAY_OF_MONTH);
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String str;
                    // The zero-based month is shifted up as in the from-date listener, so both
                    // fields share one format.
                    monthOfYear++;
                    StringBuilder sb = new StringBuilder();
                    sb.append(monthOfYear < 10 ? "0" : "");
                    sb.append(monthOfYear);
                    String selectedMonth = sb.toString();
                    if (dayOfMonth < 10) {
                        str = "0" + dayOfMonth;
                    } else {
                        str = "" + dayOfMonth;
                    }
                    winhistoryformActivity.this.toDateInput.setText(year + "-" + selectedMonth + "-" + str);
                }
            }, this.selectedYear, this.selectedMonth, this.selectedDay).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winhistoryform);
        ((Toolbar) findViewById(R.id.localwinhistorytoolbari)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                winhistoryformActivity.this.onBackPressed();
            }
        });
        this.resultList = (RecyclerView) findViewById(R.id.ID_winhistory_recyclerverfrom);

        this.progressBar = (ProgressBar) findViewById(R.id.userqueryProgressBaroption);
        this.fromDateInput = (EditText) findViewById(R.id.winedtdate);
        this.toDateInput = (EditText) findViewById(R.id.wintodate);
        this.calendar = Calendar.getInstance();
        // Same pattern the pickers build by hand; Locale.ENGLISH keeps the digits in ASCII.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date newDate = this.calendar.getTime();
        this.today = dateFormatter.format(newDate);
        // Both bounds default to today, so an untouched form asks for today's wins only.
        this.fromDateInput.setText("" + this.today);
        this.toDateInput.setText("" + this.today);
        // This is the same preferences file the other history screens open.
        this.session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        // Taps on either field reach onClick above.
        this.toDateInput.setOnClickListener(this);
        this.fromDateInput.setOnClickListener(this);
    }
}
