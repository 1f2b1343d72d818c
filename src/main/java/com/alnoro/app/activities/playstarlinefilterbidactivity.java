/*
 * Lists the user's bids between two dates. Both date fields start at today's date in yyyy-MM-dd
 * form. Tapping either field opens a date picker that writes the chosen date back in the same
 * form. filterwinformdate sends the two dates with the user id. On a true "status" it builds one
 * BidItem for each element of "data" and shows them through a new StarlineBidHistoryAdapter. The
 * progress bar is shown at the start and hidden on every outcome.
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

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.adapters.StarlineBidHistoryAdapter;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

import app.models.BidItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class playstarlinefilterbidactivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Hold the dates as yyyy-MM-dd text, which is the exact string sent as date_from and date_to.
     */
    public EditText fromDateField, toDateField;
    /**
     * Cleared and refilled at each answer and handed to each new adapter.
     */
    public ArrayList<BidItem> bidItems = new ArrayList<>();
    public ProgressBar progressBar;
    public RecyclerView recyclerView;


    public Calendar calendar;
    public String todayDate;
    /**
     * Set to the current date each time a picker is opened.
     */
    public int pickerYear;
    public int pickerMonth;
    public int pickerDay;
    public UserDataStore sessionPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playstarlinefilterbidactivity);

        Toolbar toolbar = findViewById(R.id.starlineactivitybidhistorytoolbar);
        // The listener is on the whole toolbar, so a tap anywhere on it goes back, not only on a
        // navigation icon.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.ID_NewBidhistory_recyclerverform);
        progressBar = findViewById(R.id.starlinefilterwinProgress);
        fromDateField = findViewById(R.id.starlinefilterwinedtdate);
        toDateField = findViewById(R.id.starlinefilterwintodate);
        sessionPrefs = new UserDataStore(getApplication().getSharedPreferences("Play prefs", Context.MODE_PRIVATE));
        toDateField.setOnClickListener(this);
        fromDateField.setOnClickListener(this);


        calendar = Calendar.getInstance();
        // The same yyyy-MM-dd form that the pickers write, so both fields can be sent unchanged
        // without any picking.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        todayDate = simpleDateFormat.format(calendar.getTime());
        fromDateField.setText(todayDate);
        toDateField.setText(todayDate);

    }

    public void filterwinformdate(View v) {
        // Shown first; the validation exit at the end and each branch of the callback hide it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        String msg = "";
        String fromDate = fromDateField.getText().toString();
        String toDate = toDateField.getText().toString();
        // Only emptiness is checked, and any other text in the fields is sent as it stands.
        if (fromDate.isEmpty()) {
            msg = "Please enter from date";
        } else if (toDate.isEmpty()) {
            msg = "Please enter to date";
        } else {
            // proceed for filtering activity
            try {
                JSONObject j = new JSONObject();
                j.accumulate("user_id", sessionPrefs.getUser().id);
                j.accumulate("date_from", fromDate);
                j.accumulate("date_to", toDate);

                RequestBridge.sendObjectRequest(new JsonCallback() {
                    @Override
                    public String respond(boolean success, String response) {
                        // Emptied at each answer, so a refusal or a failure leaves the list empty
                        // and a second tap lists each row once.
                        bidItems.clear();

                        try {
                            if (success) {

                                JSONObject jsonObject = new JSONObject(response);

                                // A false status is a refusal: its "message" is shown and no rows
                                // are built.
                                if (jsonObject.getBoolean("status")) {
                                    progressBar.setVisibility(View.GONE);
                                    JSONObject jsonObject1 = new JSONObject(response);

                                    JSONArray jsonArray = jsonObject1.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject11 = jsonArray.getJSONObject(i);

                                        // Each row needs all six keys. A missing key throws into
                                        // the catch below, which hides the progress bar without
                                        // setting a new adapter.
                                        BidItem bidItem = new BidItem(jsonObject11.getString("contest_name"), jsonObject11.getString("bet_type"), jsonObject11.getString("game_name"), jsonObject11.getString("digit"), jsonObject11.getString("points"), jsonObject11.getString("timestamp"));
                                        bidItems.add(bidItem);
                                    }
                                    // A fresh adapter over the shared list replaces whatever the
                                    // RecyclerView showed before.
                                    StarlineBidHistoryAdapter bidAdapter = new StarlineBidHistoryAdapter(getApplicationContext(), bidItems);
                                    recyclerView.setAdapter(bidAdapter);
                                } else {
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                        return response;
                    }
                }, this, "https://backend.example/userbidStarline", j, 1);
            } catch (Exception e) {
                e.printStackTrace();

            }

            // Returns once the request is sent, so the toast below only ever shows a validation
            // message.
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);


    }

    @Override
    public void onClick(final View v) {
        // Both pickers open at today's date, not at the date already in the field.
        if (v.equals(fromDateField)) {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            final int PICKER_YEAR = c.get(Calendar.YEAR);
            pickerYear = PICKER_YEAR;
            final int PICKER_MONTH = c.get(Calendar.MONTH);
            pickerMonth = PICKER_MONTH;
            final int PICKER_DAY = c.get(Calendar.DAY_OF_MONTH);
            pickerDay = PICKER_DAY;

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // DatePicker months start at 0, so one is added, and month and day are
                            // zero-padded to two digits. Picking the fifth day of the third month
                            // gives monthOfYear 2, month "03" and day "05".
                            String month = "0";
                            int MONTH = monthOfYear + 1;
                            if (MONTH < 10) {
                                month = month + MONTH;
                            } else {
                                month = MONTH + "";
                            }
                            String day = "0";
                            if (dayOfMonth < 10) {
                                day = day + dayOfMonth;
                            } else {
                                day = "" + dayOfMonth;
                            }

                            fromDateField.setText(year + "-" + month + "-" + day);

                        }
                    }, PICKER_YEAR, PICKER_MONTH, PICKER_DAY);
            datePickerDialog.show();
        }

        // Mirrors the branch above but writes toDateField, so the two fields can be picked
        // independently.
        if (v.equals(toDateField)) {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            final int PICKER_YEAR = c.get(Calendar.YEAR);
            pickerYear = PICKER_YEAR;
            final int PICKER_MONTH = c.get(Calendar.MONTH);
            pickerMonth = PICKER_MONTH;
            final int PICKER_DAY = c.get(Calendar.DAY_OF_MONTH);
            pickerDay = PICKER_DAY;

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            String month = "0";
                            int MONTH = monthOfYear + 1;
                            if (MONTH < 10) {
                                month = month + MONTH;
                            } else {
                                month = MONTH + "";
                            }
                            String day = "0";
                            if (dayOfMonth < 10) {
                                day = day + dayOfMonth;
                            } else {
                                day = "" + dayOfMonth;
                            }

                            toDateField.setText(year + "-" + month + "-" + day);

                        }
                    }, PICKER_YEAR, PICKER_MONTH, PICKER_DAY);
            datePickerDialog.show();
        }
    }
}
