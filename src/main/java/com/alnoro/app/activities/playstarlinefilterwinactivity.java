/*
 * Lets the user pick a date range and lists the starline wins the server returns for it. onCreate
 * binds the views, fills both date fields with today as yyyy-MM-dd and makes this activity their
 * click listener. onClick opens a date picker that rewrites the tapped field in that same form.
 * starwinformdate reads both fields and posts the user id and the two dates through RequestBridge.
 * Its callback turns each entry of the reply's "data" array into a WinRecord in the shared
 * winRecords list, shown through a new StarlineWinHistoryAdapter, and onCreate must have run first
 * because every view field is null until then.
 */
package com.alnoro.app.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.StarlineWinHistoryAdapter;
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

import models.WinRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class playstarlinefilterwinactivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate; each successful reply gives it a new adapter rather than notifying the old
     * one.
     */
    public RecyclerView recyclerView;
    /**
     * Refilled by each reply; the adapter built on success holds this same list instance.
     */
    public ArrayList<WinRecord> winRecords = new ArrayList<>();
    public EditText fromDateInput, toDateInput;
    public String today;
    public Calendar calendar;
    /**
     * Starting date for the pickers, reset to the current day on every tap, so a dialog opens on
     * today rather than on the date already in the field.
     */
    public int selectedYear, selectedMonth, selectedDay;
    public ProgressBar progressBar;

    /**
     * Built in onCreate over the "Play prefs" preferences; supplies the user id sent with each
     * request.
     */
    public UserDataStore session;

    /**
     * Shows the progress bar, checks that both fields hold text and only then sends the range
     * request; each early return hides the bar again. Only emptiness is checked, so any non-empty
     * text is sent as it stands.
     */
    public void starwinformdate(View view) {
        progressBar.setVisibility(View.VISIBLE);
        String fromDate = fromDateInput.getText().toString();
        String toDate = toDateInput.getText().toString();

        if (fromDate.isEmpty()) {
            Toast.makeText(this, "Please enter from date", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }
        if (toDate.isEmpty()) {
            Toast.makeText(this, "Please enter to date", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            return;
        }

        try {
            JSONObject requestData = new JSONObject();
            // Body keys are user_id, date_from and date_to, with the dates in the yyyy-MM-dd form
            // that the pickers and onCreate write.
            requestData.accumulate("user_id", session.getUser().id);
            requestData.accumulate("date_from", fromDate);
            requestData.accumulate("date_to", toDate);

            JsonCallback jsonCallback = new JsonCallback() {
                @Override
                public String respond(boolean success, String message) {
                    // Emptied at each answer, so a refusal or a failure leaves the list empty and a
                    // second tap lists each row once.
                    winRecords.clear();
                    try {
                        // When success is false, message is shown as is in a long toast; when
                        // true, it is parsed as a JSON object whose "status" decides between
                        // listing rows and showing the server's "message" field.
                        if (success) {
                            JSONObject json = new JSONObject(message);
                            boolean status = json.getBoolean("status");
                            if (status) {
                                JSONObject json2 = new JSONObject(message);
                                JSONArray jsonArray = json2.getJSONArray("data");

                                // Hidden before the loop, so a row that later fails to parse still
                                // leaves the bar hidden.
                                progressBar.setVisibility(View.GONE);

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // All seven keys must be readable by getString, or the loop
                                    // throws into the catch below; rows read before that stay in
                                    // the list, but no adapter is set for this reply.
                                    WinRecord winRecord = new WinRecord(jsonObject.getString("amount"),
                                            jsonObject.getString("timestamp"),
                                            jsonObject.getString("contestName"),
                                            jsonObject.getString("gameType"),
                                            jsonObject.getString("bet"),
                                            jsonObject.getString("bet_amount"),
                                            jsonObject.getString("digit"));
                                    winRecords.add(winRecord);
                                }
                                // A new adapter over the refilled list replaces what the view
                                // showed; an empty "data" array gives the view an empty list.
                                StarlineWinHistoryAdapter adapter = new StarlineWinHistoryAdapter(getApplicationContext(), winRecords);
                                recyclerView.setAdapter(adapter);

                            } else {
                                Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // If the response is not JSON or has no "status", this catch is reached
                        // before any hide call, so it hides the progress bar itself.
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                    }
                    return message;
                }
            };

            // RequestBridge is given the callback, this activity and the built body; respond above
            // is where the reply is handled.
            RequestBridge.sendObjectRequest(jsonCallback, this, "https://admin.app.example/winingStarlineFilter", requestData, 1);
        } catch (Exception e) {
            // Any exception while building the body or handing it over is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so only the two date fields open a picker and any other
        // view does nothing here.
        if (v == fromDateInput) {

            final Calendar c = Calendar.getInstance();
            selectedYear = c.get(Calendar.YEAR);
            selectedMonth = c.get(Calendar.MONTH);
            selectedDay = c.get(Calendar.DAY_OF_MONTH);

            // The three selected fields seed the dialog, and the listener writes the chosen date
            // back as zero-padded text.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // The picker reports months starting at zero
                            monthOfYear = monthOfYear + 1;
                            // Worked example: month index 2 becomes 3 and is written "03"; a day
                            // of 5 is written "05" and 12 stays "12", so the field reads
                            // year-MM-dd.
                            String selectedMonth = (monthOfYear < 10 ? "0" : "") + monthOfYear;
                            String selectedDate = (dayOfMonth < 10 ? "0" : "") + dayOfMonth;

                            fromDateInput.setText(year + "-"
                                    + selectedMonth + "-" + selectedDate);
                        }
                    }, selectedYear, selectedMonth, selectedDay);
            datePickerDialog.show();
        }

        // A separate if rather than an else, but the two fields are distinct views, so at most one
        // block runs per click.
        if (v == toDateInput) {

            // Get Current Date
            final Calendar c = Calendar.getInstance();
            selectedYear = c.get(Calendar.YEAR);
            selectedMonth = c.get(Calendar.MONTH);
            selectedDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // Same zero-based month shift as the from-date picker, so both fields
                            // share one format.
                            monthOfYear = monthOfYear + 1;
                            String selectedMonth = (monthOfYear < 10 ? "0" : "") + monthOfYear;
                            String selectedDate = (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
                            toDateInput.setText(year + "-"
                                    + selectedMonth + "-" + selectedDate);
                        }
                    }, selectedYear, selectedMonth, selectedDay);
            datePickerDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playstarlinefilterwinactivity);
        // The whole toolbar, not just its navigation icon, acts as a back button.
        Toolbar toolbar = (Toolbar) findViewById(R.id.starlinewinhistorytoolbar);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playstarlinefilterwinactivity.this.onBackPressed();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.ID_newwinhistory_recyclerverform);
        progressBar = (ProgressBar) findViewById(R.id.starwinprodhgress);
        fromDateInput = (EditText) findViewById(R.id.starwinedtdate);
        toDateInput = (EditText) findViewById(R.id.starwintodate);
        // Same preferences file name as the other history screens, so they all read the one stored
        // user.
        session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", Context.MODE_PRIVATE));
        // Taps on either field reach onClick above.
        toDateInput.setOnClickListener(this);
        fromDateInput.setOnClickListener(this);

        calendar = Calendar.getInstance();

        // Same pattern the pickers build by hand, so default and picked dates look alike;
        // Locale.ENGLISH keeps the digits in ASCII.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Date newDate = calendar.getTime();
        today = dateFormatter.format(newDate);

        // Both bounds start at today, so sending without touching the pickers asks for today's
        // wins only.
        fromDateInput.setText("" + today);
        toDateInput.setText("" + today);
    }
}
