/*
 * Shows one bet form, chosen by the "game_type" extra, and posts the bet once the digit, the
 * points and the chosen date pass checks. onCreate wires the views and reads the contest id, game
 * type and start time from the Intent. It also sends four requests whose handlers are given this
 * activity. Nothing in this class writes the option lists or the min and max limits, which
 * placeBet reads. A click on the date text opens a picker that rewrites that text, and placeBet
 * later parses it back. A click on the place button runs placeBet, and an accepted bet closes the
 * screen and sends a follow-up request with the user id.
 */
package com.alnoro.app.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import util.BetValidator;
import util.FieldUtils;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

import app.handlers.GametypeSingleDigitCallback;
import app.handlers.GametypeBidLimitCallback;
import app.handlers.GametypeBlockCheckCallback;
import app.handlers.GametypeJodiDigitCallback;
import app.handlers.GametypeRightDigitCallback;

import base.BaseActivity;

import com.alnoro.app.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Handles its own clicks through onClick, for both the place button and the date text.
 */
public class gelidesawarbettinggametypeactivity extends BaseActivity implements View.OnClickListener {

    /**
     * Contest id sent with each bet; onCreate replaces the "" default with the "contest_id" extra,
     * which is null when that extra is absent.
     */
    public String contestId = "";
    /**
     * gameType picks the form, with "1", "2" and "3" each selecting one layout and one validation
     * branch; startTime is the "str_time" text, which placeBet parses as "h:mm a" on the chosen
     * date.
     */
    public String gameType, startTime;
    public LinearLayout singleDigitLayout, rightDigitLayout, jodiDigitLayout;
    public MultiAutoCompleteTextView singleDigitInput, jodiDigitInput, rightDigitInput;
    public EditText singleDigitPointsInput, jodiDigitPointsInput, rightDigitPointsInput;
    /**
     * Allowed digit entries per game type; placeBet shows "Please select from dropdown" when
     * BetValidator.isInOptions rejects the input against the matching list.
     */
    public ArrayList<String> singleDigitOptions = new ArrayList<>();
    public ArrayList<String> jodiDigitOptions = new ArrayList<>();
    public ArrayList<String> rightDigitOptions = new ArrayList<>();
    public TextView placeBetButton, dateView;
    /**
     * Bet limits are kept as text and parsed on each check in placeBet, so a new value takes
     * effect at the next click.
     */
    public String minPoints = "", maxPoints = "";

    public UserDataStore userSession;
    public TextView minBetPointView, maxBetPointView;
    /**
     * now is read once, for the first date text set in onCreate.
     */
    public final Calendar now = Calendar.getInstance();
    public Toolbar toolbar;
    public Calendar dateCalendar;
    /**
     * Today's date, refreshed on each click of the date text and used as the picker's start value;
     * the picker's result is not written back into these fields.
     */
    public int year;
    public int month;
    public int day;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gelidesawarbettinggametypeactivity);
        ImageView gelibetId_Wallet_image_page=findViewById(R.id.gelibetId_Wallet_image_page);
        gelibetId_Wallet_image_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), PlayWalletActivity.class));
            }
        });
        // The user id and wallet balance used on this screen come from the "Play prefs" store.
        userSession =  new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        // The balance is read once here for the drawer text, and read again from the store when a
        // bet is placed.
        String amount=String.valueOf(userSession.getUser().balance);

        rightDigitLayout = findViewById(R.id.rightLyt);

        rightDigitInput = findViewById(R.id.rightDigitEdtTxt);


        rightDigitPointsInput = findViewById(R.id.rightDigitPointEdtTxt);
        TextView starlinebetId_Wallet_drawer=findViewById(R.id.starlinebetId_Wallet_drawer);
        TextView gelibetId_Wallet_drawer=findViewById(R.id.gelibetId_Wallet_drawer);
        gelibetId_Wallet_drawer.setText(amount);

        toolbar = findViewById(R.id.galiDisawarBetToolbar);
        dateView = findViewById(R.id.chosedatesingledigitgeli);
        minBetPointView = findViewById(R.id.galiMinBetPointTxtView);
        maxBetPointView = findViewById(R.id.galiMaxBetPointTxtView);
        String date = new SimpleDateFormat("dd/MM/yy", Locale.US).format(now.getTime());
        dateView.setText(date);
        dateView.setOnClickListener(this);
        dateCalendar = Calendar.getInstance();
        // This text replaces the one set just above. On open the shown date is today's, in the
        // same yyyy-MM-dd form the picker writes.
        String selectedDate = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(dateCalendar.getTime());
        dateView.setText(selectedDate);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gelidesawarbettinggametypeactivity.super.onBackPressed();
            }
        });

        // gameType must be present, because switching on a null String throws NullPointerException
        // and onCreate stops at the switch below.
        contestId = getIntent().getStringExtra("contest_id");
        gameType = getIntent().getStringExtra("game_type");
        startTime = getIntent().getStringExtra("str_time");
        String endTime = getIntent().getStringExtra("end_time");

        singleDigitLayout = findViewById(R.id.singleDigitLyt);
        jodiDigitLayout = findViewById(R.id.jodiDigitLyt);
        singleDigitInput = findViewById(R.id.singleDigitEdtTxt);
        singleDigitPointsInput = findViewById(R.id.singleDigitPointEdtTxt);
        jodiDigitInput = findViewById(R.id.jodiDigitEdtTxt);
        jodiDigitPointsInput = findViewById(R.id.jodiDigitPointEdtTxt);


        placeBetButton = findViewById(R.id.betPlaceBtn);

        // Only the chosen form's layout is made visible; for any other value no layout is switched
        // on here and placeBet never sets valid.
        switch (gameType) {
            case "1":
                singleDigitLayout.setVisibility(View.VISIBLE);
                toolbar.setTitle("Left Digit");
                break;
            case "2":
                jodiDigitLayout.setVisibility(View.VISIBLE);
                toolbar.setTitle("Jodi Digit");
                break;
            case "3":
                rightDigitLayout.setVisibility(View.VISIBLE);
                toolbar.setTitle("Right Digit");
                break;
        }

        placeBetButton.setOnClickListener(this);
        // Each request sits in its own try, so a failure to send one still lets the later ones go
        // out; all four send an empty JSON body.
        try {
            JSONObject jsonBody = new JSONObject();
            RequestBridge.sendObjectRequest(new GametypeSingleDigitCallback(this), gelidesawarbettinggametypeactivity.this, "https://admin.app-backend.example/singleDigit", jsonBody, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonBody = new JSONObject();
            RequestBridge.sendObjectRequest(new GametypeJodiDigitCallback(this), gelidesawarbettinggametypeactivity.this, "https://admin.app-backend.example/jodiDigit", jsonBody, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonBody = new JSONObject();
            RequestBridge.sendObjectRequest(new GametypeBidLimitCallback(this), gelidesawarbettinggametypeactivity.this, "https://admin.app-backend.example/minMaxVal", jsonBody, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonBody = new JSONObject();
            RequestBridge.sendObjectRequest(new GametypeRightDigitCallback(this), gelidesawarbettinggametypeactivity.this, "https://admin.app-backend.example/rightDigit", jsonBody, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // A ParseException from placeBet, thrown when startTime does not fit "h:mm a", is only
        // logged. No toast is shown and no bet is sent. A NumberFormatException comes from limits
        // that have not arrived (or failed), or from points too large for an int: no bet is sent.
        if (view == placeBetButton) {
            try {
                placeBet();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                Toast.makeText(getApplicationContext(), minPoints.isEmpty() || maxPoints.isEmpty() ? "Something went wrong..." : "Maximum deposit amount ", Toast.LENGTH_LONG).show();
            }
        }
        // Both ifs are tested, but a view can only be one of the two, so one branch runs per
        // click.
        if (view == dateView) {
            // The picker always opens at today's date, not at the date currently shown in
            // dateView.
            final Calendar cldr = Calendar.getInstance();
            year = cldr.get(Calendar.YEAR);
            month = cldr.get(Calendar.MONTH);
            day = cldr.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            String mm, dd;
                            // DatePicker months run from 0 to 11, so one is added; for example,
                            // index 2 becomes mm "03", and day 7 has its dd built from "0" and 7.
                            monthOfYear += 1;
                            if (monthOfYear < 10) {
                                mm = "0" + monthOfYear;
                            } else {
                                mm = monthOfYear + "";
                            }
                            if (dayOfMonth < 10) {
                                dd = BetValidator.concat("0", dayOfMonth);
                            } else {
                                dd = BetValidator.concat("", dayOfMonth);
                            }
                            // The text is always yyyy-MM-dd, the form placeBet parses; any other
                            // form here would make that parse throw ParseException.
                            dateView.setText(year + "-" + mm + "-" + dd);
                        }
                    },
                    year, month, day);
            datePickerDialog.show();
        }
    }


    /**
     * Validates the input for the current game type and checks that now is still before the start
     * time on the chosen date. Only then does it post the bet. valid becomes 1 only when every
     * check for the selected type passes, and each failing check shows exactly one toast.
     */
    private void placeBet() throws ParseException {
        int valid = 0;
        Calendar currentTime = Calendar.getInstance();
        // One formatter serves both sides of the time check, so both times are compared at minute
        // precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
        // dateView holds yyyy-MM-dd text; it is parsed and rewritten as dd/MM/yyyy to fit the
        // pattern above.
        String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateView.getText().toString()));
        // Formatting now and parsing it back drops the seconds. At 10:29:45 the result is 10:29,
        // so a 10:30 start is still ahead; from 10:30:00 on the bet is late.
        String currentTime12 = simpleDateFormat.format(currentTime.getTime());

        // The start time is taken as the chosen date joined to the "str_time" text. For example,
        // "10:30 PM" becomes "<chosen date> 10:30 pm".
        String startTimeApi12Hrs = currentDate + " " + startTime.toLowerCase();

        Date startApiTime = simpleDateFormat.parse(startTimeApi12Hrs);
        Date currentTime12Date = simpleDateFormat.parse(currentTime12);

        // Bets are accepted only before the chosen date's start time
        switch (gameType) {
            case "1":
                // Type 1 checks in this order: the digit against its options, then the points
                // against min and max, then blank fields, and last the time. The first failure
                // shows its toast and ends the checks.
                if (BetValidator.isInOptions(singleDigitInput, singleDigitOptions)) {
                    if (FieldUtils.toInt(singleDigitPointsInput) < Integer.parseInt(minPoints))
                        Toast.makeText(getApplicationContext(), "Minimum deposit amount ", Toast.LENGTH_LONG).show();
                    else if (FieldUtils.toInt(singleDigitPointsInput) > Integer.parseInt(maxPoints))
                        Toast.makeText(getApplicationContext(), "Maximum deposit amount ", Toast.LENGTH_LONG).show();
                    else if (FieldUtils.isBlank(singleDigitInput)) {
                        Toast.makeText(getApplicationContext(), "Please fill digit fields", Toast.LENGTH_LONG).show();
                    } else if (BetValidator.isEmpty(singleDigitPointsInput)) {
                        Toast.makeText(getApplicationContext(), "Please fill point fields", Toast.LENGTH_LONG).show();
                    } else {
                        // Only a time strictly before the start passes, and an equal or later time
                        // shows the closing toast. The start uses the chosen date, so picking a
                        // later date moves the cut-off forward by whole days.
                        if (!currentTime12Date.equals(startApiTime) && !currentTime12Date.after(startApiTime)) {
                            valid = 1;
                        } else
                            Toast.makeText(getApplicationContext(), "Open bet time is over", Toast.LENGTH_LONG).show();

                    }
                } else
                    Toast.makeText(getApplicationContext(), "Please select from dropdown", Toast.LENGTH_LONG).show();
                break;
            case "2":
                // Type 2 needs exactly two characters before the option lookup, so "5" and "123"
                // stop here while "05" goes on.
                if (FieldUtils.isBlank(jodiDigitInput) || FieldUtils.isBlank(jodiDigitInput) || jodiDigitInput.getText().toString().length() != 2)
                    Toast.makeText(getApplicationContext(), "Please fill Two digit fields", Toast.LENGTH_LONG).show();
                else if (BetValidator.isInOptions(jodiDigitInput, jodiDigitOptions)) {
                    if (FieldUtils.toInt(jodiDigitPointsInput) < Integer.parseInt(minPoints))
                        Toast.makeText(getApplicationContext(), "Minimum deposit amount ", Toast.LENGTH_LONG).show();
                    else if (FieldUtils.toInt(jodiDigitPointsInput) > Integer.parseInt(maxPoints))
                        Toast.makeText(getApplicationContext(), "Maximum deposit amount ", Toast.LENGTH_LONG).show();
                    else if (BetValidator.isEmpty(jodiDigitPointsInput)) {
                        Toast.makeText(getApplicationContext(), "Please fill point  fields", Toast.LENGTH_LONG).show();
                    } else {
                        if (!currentTime12Date.equals(startApiTime) && !currentTime12Date.after(startApiTime)) {
                            valid = 1;
                        } else
                            Toast.makeText(getApplicationContext(), "Open bet time is over", Toast.LENGTH_LONG).show();

                    }
                } else
                    Toast.makeText(getApplicationContext(), "Please select from dropdown", Toast.LENGTH_LONG).show();
                break;
            case "3":
                // Type 3 only requires a non-blank digit before looking it up in
                // rightDigitOptions.
                if (FieldUtils.isBlank(rightDigitInput) || FieldUtils.isBlank(rightDigitInput))
                    Toast.makeText(getApplicationContext(), "Please fill one digit fields", Toast.LENGTH_LONG).show();
                else if (BetValidator.isInOptions(rightDigitInput, rightDigitOptions)) {
                    if (FieldUtils.toInt(rightDigitPointsInput) < Integer.parseInt(minPoints))
                        Toast.makeText(getApplicationContext(), "Minimum deposit amount ", Toast.LENGTH_LONG).show();
                    else if (FieldUtils.toInt(rightDigitPointsInput) > Integer.parseInt(maxPoints))
                        Toast.makeText(getApplicationContext(), "Maximum deposit amount ", Toast.LENGTH_LONG).show();
                    else if (BetValidator.isEmpty(rightDigitPointsInput)) {
                        Toast.makeText(getApplicationContext(), "Please fill point  fields", Toast.LENGTH_LONG).show();
                    } else {
                        if (!currentTime12Date.equals(startApiTime) && !currentTime12Date.after(startApiTime)) {
                            valid = 1;
                        } else
                            Toast.makeText(getApplicationContext(), "Open bet time is over", Toast.LENGTH_LONG).show();

                    }
                } else
                    Toast.makeText(getApplicationContext(), "Please select from dropdown", Toast.LENGTH_LONG).show();
                break;
        }

        // From here the posted digit and points are read again from the same fields the checks
        // used.
        if (valid != 0) {
            try {
                final String selectDate = dateView.getText().toString();
                final String numbers;
                final String points;

                switch (gameType) {
                    case "1":
                        numbers = singleDigitInput.getText().toString();
                        points = singleDigitPointsInput.getText().toString();
                        break;
                    case "2":
                        numbers = jodiDigitInput.getText().toString();
                        points = jodiDigitPointsInput.getText().toString();
                        break;
                    case "3":
                        numbers = rightDigitInput.getText().toString();
                        points = rightDigitPointsInput.getText().toString();
                        break;
                    // The default only gives the finals a value; for any other game type valid
                    // stays 0, so this block is not reached.
                    default:
                        numbers = "";
                        points = "";
                        break;
                }

                // Each key is added once to a fresh object, so accumulate stores single values
                // here rather than arrays.
                JSONObject jsonBody = new JSONObject();
                jsonBody.accumulate("user_id", userSession.getUser().id);
                jsonBody.accumulate("contest_id", contestId);
                jsonBody.accumulate("date", selectDate);
                jsonBody.accumulate("game_type", gameType);
                jsonBody.accumulate("digit", numbers);
                jsonBody.accumulate("points", points);
                // Points are checked against the stored balance before sending. Points text that
                // Integer.parseInt cannot read throws here and lands in the catch below, which
                // only prints it.
                if (Integer.parseInt(points) > userSession.getUser().balance)
                    Toast.makeText(getApplicationContext(), "Insufficiant wallet balance", Toast.LENGTH_LONG).show();
                else
                    RequestBridge.sendObjectRequest(new JsonCallback() {
                        @Override
                        public String respond(boolean success, String response) {

                            try {
                                // On success the reply must be JSON with a "message" string.
                                // Otherwise getString throws, the catch prints the error, and the
                                // screen stays open with no follow-up request.
                                if (success) {

                                    JSONObject job = new JSONObject(response);

                                    Toast.makeText(getApplicationContext(), job.getString("message"), Toast.LENGTH_LONG).show();
                                    // The screen is closed before the follow-up request is built,
                                    // and that request is still sent with this activity.
                                    gelidesawarbettinggametypeactivity.super.onBackPressed();


                                    try {
                                        JSONObject jsonBody = new JSONObject();
                                        jsonBody.accumulate("user_id", userSession.getUser().id);
                                        // The follow-up posts only the user id, and its reply goes
                                        // to GametypeBlockCheckCallback.
                                        RequestBridge.sendObjectRequest(new GametypeBlockCheckCallback(gelidesawarbettinggametypeactivity.this),
                                                gelidesawarbettinggametypeactivity.this, "https://admin.app-backend.example/getWalletPlayer", jsonBody, 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else
                                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return response;
                        }
                    }, gelidesawarbettinggametypeactivity.this, "https://admin.app-backend.example/playBetGaliDisa", jsonBody, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
