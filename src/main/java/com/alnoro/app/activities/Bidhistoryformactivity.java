/*
 * Lets the user choose a from date and a to date, then fetches their bid history for that range
 * into a list. onCreate binds the views, opens the "Play prefs" preferences store and fills both
 * date fields with today's date as yyyy-MM-dd. Tapping either field opens a date picker that
 * starts at today and writes the pick back in the same format. winhistiry checks that both fields
 * are filled and posts the user id and the range. On a true status it rebuilds the bids list and
 * sets a new BidHistoryAdapter over it.
 */
package com.alnoro.app.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoro.app.R;

import base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.BidHistoryAdapter;
import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;
import models.MainBidHistoryItem;

public class Bidhistoryformactivity extends BaseActivity implements View.OnClickListener{
    public RecyclerView recyclerView;
    public EditText edtdate,todate;
    public ArrayList<MainBidHistoryItem>bids=new ArrayList<>();
    public BidHistoryAdapter adapter;
    /**
     * Used only in onCreate, to produce today's date for the default range.
     */
    public Calendar calendar;
    public ProgressBar progressBar;
    /**
     * Built in onCreate; winhistiry reads the user id from it, so that method must not run before
     * onCreate.
     */
    public UserDataStore prefs;
    public String todayDate,fromDate,toDate;
    /**
     * Reset to the current date each time a picker opens, so the picker starts at today rather
     * than at the date already in the field.
     */
    public int year,day,month;
    /**
     * Shows the progress bar first, then hides it again on each validation failure and in each
     * reply branch. The two fields are sent exactly as typed or picked; only emptiness is checked
     * before sending.
     */
    public   void winhistiry(View view){

        progressBar.setVisibility(View.VISIBLE);

        fromDate=edtdate.getText().toString();
        toDate=todate.getText().toString();
        if(fromDate.isEmpty()){
            Toast.makeText(this,"Please enter from date",Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
        else if(toDate.isEmpty()){
            Toast.makeText(this,"Please enter to date",Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);

        }
        else {
            try{

                JSONObject jsonObject = new JSONObject();
                // user_id comes from the stored user, and the range goes out under date_from and
                // date_to as the fields' yyyy-MM-dd text.
                jsonObject.accumulate("user_id",prefs.getUser().id);
                jsonObject.accumulate("date_from",fromDate);
                jsonObject.accumulate("date_to",toDate);

                RequestBridge.sendObjectRequest(new JsonCallback() {
                    @Override
                    public String respond(boolean success, String data) {
                        // Emptied at each answer, so a refusal or a failure leaves the list empty
                        // and a second tap lists each row once.
                        bids.clear();
                        try{
                            // The body is parsed only on success. Then status decides between
                            // showing the "data" rows and showing "message".
                            if (success){
                                JSONObject jsonObject = new JSONObject(data);
                                boolean status = jsonObject.getBoolean("status");
                                if (status){
                                    // A second parse of the same body, which yields the same
                                    // content as jsonObject above.
                                    JSONObject jsonObjectBidHistory = new JSONObject(data);

                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), "sucesss", Toast.LENGTH_SHORT).show();
                                    JSONArray jsonArrayHistory = jsonObjectBidHistory.getJSONArray("data");

                                    // Each entry must have string values for all seven keys read
                                    // below. A missing one throws, the catch stops the loop, and
                                    // the adapter is not replaced.
                                    for (int i=0;i < jsonArrayHistory.length(); i++) {
                                        JSONObject jsonObject1 = jsonArrayHistory.getJSONObject(i);
                                         MainBidHistoryItem bidHistoryItem2=new MainBidHistoryItem(jsonObject1.getString("bet_type"),jsonObject1.getString("game_name"),
                                                jsonObject1.getString("digit"),jsonObject1.getString("points"),jsonObject1.getString("timestamp"),
                                                jsonObject1.getString("contest_name"),jsonObject1.getString("sec_digit"));
                                         bids.add(bidHistoryItem2);
                                    }

                                    // A new adapter over the refilled list is set on each
                                    // successful reply, built with the application context.
                                    adapter = new BidHistoryAdapter(getApplicationContext(), bids);
                                    recyclerView.setAdapter(adapter);
                                }else{
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                }
                            }else {
                                // On a failed request the raw reply text is shown, since there is
                                // no parsed message to read.
                                Toast.makeText(getApplicationContext(), data, Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        }catch (Exception e){e.printStackTrace();}
                        return data;
                    }
                }, this, "https://backend.example/bidFilter", jsonObject, 1);

            }catch (Exception e){e.printStackTrace();}
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidhistoryformactivity);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dataload);
        recyclerView = (RecyclerView) findViewById(R.id.ID_Bidhistory_recyclerverform);
        progressBar = (ProgressBar) findViewById(R.id.userqueryProgressBaroption);
        edtdate=(EditText) findViewById(R.id.edtdate);
       // The listener goes on the whole toolbar view rather than its navigation icon, so a tap
       // anywhere on the bar goes back.
       Toolbar tool= (Toolbar) findViewById(R.id.localbidhistorytoolbar);

       tool.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Bidhistoryformactivity.super.onBackPressed();
           }
       });
       todate=(EditText) findViewById(R.id.todate);
       // Same preferences name and store type as the contacts screen, so both screens read the
       // same saved user.
       prefs = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        todate.setOnClickListener(this);
        edtdate.setOnClickListener(this);

        calendar=Calendar.getInstance();
        // A fixed English locale keeps the digits and pattern the same as the text the pickers
        // write, whatever the device locale.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        // Both ends default to today, so searching without picking sends today as both date_from
        // and date_to.
        todayDate=simpleDateFormat.format(calendar.getTime());
        edtdate.setText(todayDate);

        todate.setText(todayDate);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. The two checks are separate ifs, but a view can match
        // only one of them.
        if(v==edtdate){
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int y, int m, int d) {
                            // The picker's month is zero-based, so it is shifted by one and padded
                            // to two digits. For example, m = 2 and d = 5 give "03" and "05", and
                            // the field reads y-03-05.
                            int monthNumber=m+1;
                            String monthText = ((monthNumber < 10) ? ("0") : ("")) + monthNumber;
                            String date="";
                            if(d<10) {
                               date = "0" + d;
                            }else
                            {
                                date = "" + d;
                            }
                            edtdate.setText(y + "-" + monthText + "-" + date);
                        }
                    }, year, month, day);
            datePickerDialog.show();

        }

        // Same steps as the from-date picker, writing into the to-date field instead.
        if(v==todate){
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int y, int m, int d) {
                            int monthNumber=m+1;
                            String monthText = ((monthNumber < 10) ? ("0") : ("")) + monthNumber;
                            String date="";
                            if(d<10) {
                                date = "0" + d;
                            }else
                            {
                                date = "" + d;
                            }
                            todate.setText(y + "-" + monthText + "-" + date);
                        }
                    }, year, month, day);
            datePickerDialog.show();
        }

    }

}
