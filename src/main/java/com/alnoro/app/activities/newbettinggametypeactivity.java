/*
 * Shows a bet form for one game type chosen by the launching intent and, when the button is
 * tapped, checks the entry and sends it along with the user id and contest id. onCreate reads the
 * intent extras "id", "game_type" and "str_time" and shows the matching layout and toolbar title.
 * It also shows the stored balance and sends five requests, each with a handler that is given this
 * activity. placeBet checks entries against the public option lists and the minBet/maxBet strings,
 * so it accepts a bet only once those hold values. Until then, an entry fails the dropdown check
 * or the limit parse. A bet that fits the stored balance is sent, and once the server accepts it
 * the screen closes and the wallet is requested again.
 */
package com.alnoro.app.activities;

import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.handlers.NewBettingSingleDigitHandler;
import app.handlers.NewBettingSinglePannaHandler;
import app.handlers.DoublePannaCallback;
import app.handlers.MinMaxCallback;
import app.handlers.NewBettingBlockCheckHandler;
import app.handlers.TriplePannaCallback;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

import org.json.JSONObject;

public class newbettinggametypeactivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    /**
     * Date labels for the four forms; onCreate sets all of them to the same todayDate text.
     */
    public TextView minBetPointText, maxBetPointText, singleDigitDateText, singlePannaDateText, doublePannaDateText, triplePannaDateText;
    public String todayDate;
    // Visibility Controlling Layouts
    public LinearLayout singleDigitLayout, singlePannaLayout, doublePannaLayout, jodiDigitLayout;
    /**
     * Digit entries, one per game type; placeBet reads only the one that matches gameType.
     */
    public MultiAutoCompleteTextView singleDigitInput, singlePannaInput, doublePannaInput, triplePannaInput;
    /**
     * Point entries, parsed with Integer.parseInt during validation and sent as the raw text once
     * they pass.
     */
    public EditText singleDigitPoints, singlePannaPoints, doublePannaPoints, triplePannaPoints;
    public Button placeBetButton;
    /**
     * Both values are replaced from the intent in onCreate. gameType picks the visible layout
     * there and the validation branch in placeBet, and "1", "3", "4" and "5" are the values both
     * switches handle.
     */
    public String contestId = "", gameType = "";
    /**
     * Allowed entries per game type, empty at start. placeBet accepts a digit only if it exactly
     * equals an element, so while a list is empty every entry of that type gets the dropdown
     * toast.
     */
    public ArrayList<String> doublePannaOptions = new ArrayList<>(), triplePannaOptions = new ArrayList<>(), singlePannaOptions = new ArrayList<>(), singleDigitOptions = new ArrayList<>();
    /**
     * Limits are kept as strings and parsed on every check; while they are empty the parse throws
     * NumberFormatException, which onClick turns into the valid-points toast. startTime must fit
     * the pattern h:mm a once lowercased, for example "3:00 PM".
     */
    public String minBet = "", maxBet = "", startTime;
    public UserDataStore sessionPrefs;
    /**
     * Read once when the activity object is built, so todayDate reflects when the activity was
     * created, not when a bet is placed.
     */
    public final Calendar calendar = Calendar.getInstance();
    public TextView walletText;
    public ImageView walletImage;


    // Validates the inputs of the selected game type and places the bet
    public final void placeBet() throws ParseException {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);

        Date date = new Date();
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date);
        // Formatting the current time and parsing it back drops the seconds, so both sides are
        // compared at minute precision. At 2:59:40 with a start of 3:00 pm the bet still passes.
        // At 3:00:10 both parse to 3:00, and equals rejects it.
        String currentTime = sdf.format(c.getTime());
        // Joins today's dd/MM/yyyy date to the lowercased start time, for example "3:00 PM"
        // becomes "3:00 pm". The start is therefore always taken as a time on the current day.
        String dateString = today + " " + startTime.toLowerCase();
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);

        // Both parses run before any field is checked. A start time that does not fit the pattern
        // throws ParseException out of placeBet before any toast, and onClick only prints it.
        Date currentDateTime = sdf1.parse(currentTime);

        Date startDateTime = sdf1.parse(dateString);
        // Set true only by the one branch below that passes every check for its game type. For any
        // other gameType it stays false and nothing is sent, with no message.
        boolean validInputs = false;

        // Each case checks in the same order and stops at the first failure with its own toast.
        // The order is: entry present, entry in that type's option list, points present, points
        // not below minBet, points not above maxBet, and start time not yet reached.
        switch (gameType) {
            case "1":
                if (singleDigitInput.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please fill digit fields", Toast.LENGTH_LONG).show();
                } else if (singleDigitOptions.contains(singleDigitInput.getText().toString())) {
                    if (singleDigitPoints.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please fill point fields", Toast.LENGTH_LONG).show();
                    } else if (Integer.parseInt(singleDigitPoints.getText().toString()) < Integer.parseInt(minBet)) {
                        Toast.makeText(getApplicationContext(), "Minimum deposit amount ", Toast.LENGTH_LONG).show();
                    } else if (Integer.parseInt(singleDigitPoints.getText().toString()) > Integer.parseInt(maxBet)) {
                        Toast.makeText(getApplicationContext(), "Maximum deposit amount ", Toast.LENGTH_LONG).show();

                    } else if (currentDateTime.equals(startDateTime) || currentDateTime.after(startDateTime)) {
                        Toast.makeText(getApplicationContext(), "Open bet time is over", Toast.LENGTH_LONG).show();
                    } else {
                        validInputs = true;
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please select from dropdown", Toast.LENGTH_LONG).show();
                }
                break;
            case "3":
                // Panna entries must be exactly three characters before the list lookup, so "12"
                // or "1234" stop here even if a list held them.
                if (singlePannaInput.getText().toString().isEmpty() || singlePannaInput.getText().toString().length() != 3) {
                    Toast.makeText(getApplicationContext(), "Please fill  three digit fields", Toast.LENGTH_LONG).show();
                } else if (singlePannaOptions.contains(singlePannaInput.getText().toString())) {
                    if (singlePannaPoints.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please fill  point fields", Toast.LENGTH_LONG).show();
                    } else if (Integer.parseInt(singlePannaPoints.getText().toString()) < Integer.parseInt(minBet)) {
                        Toast.makeText(getApplicationContext(), "Minimum deposit amount ", Toast.LENGTH_LONG).show();
                    } else if (Integer.parseInt(singlePannaPoints.getText().toString()) > Integer.parseInt(maxBet)) {
                        Toast.makeText(getApplicationContext(), "Maximum deposit amount ", Toast.LENGTH_LONG).show();
                    } else if (currentDateTime.equals(startDateTime) || currentDateTime.after(startDateTime)) {
                        Toast.makeText(getApplicationContext(), "Open bet time is over", Toast.LENGTH_LONG).show();
                    } else {
                        validInputs = true;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select from dropdown", Toast.LENGTH_LONG).show();
                }
                break;
            case "4":
                if (doublePannaInput.getText().toString().isEmpty() || doublePannaInput.getText().toString().length() != 3) {
                    Toast.makeText(getApplicationContext(), "Please fill  three digit fields", Toast.LENGTH_LONG).show();
                } else if (doublePannaOptions.contains(doublePannaInput.getText().toString())) {
                    // Only this game type also rejects the literal "0". "00" passes this test and
                    // is left to the minBet check.
                    if (doublePannaPoints.getText().toString().isEmpty() || doublePannaPoints.getText().toString().equals("0")) {
                        Toast.makeText(getApplicationContext(), "Please fill  point fields", Toast.LENGTH_LONG).show();
                    } else if (Integer.parseInt(doublePannaPoints.getText().toString()) < Integer.parseInt(minBet)) {
                        Toast.makeText(getApplicationContext(), "Minimum deposit amount ", Toast.LENGTH_LONG).show();
                    } else if (Integer.parseInt(doublePannaPoints.getText().toString()) > Integer.parseInt(maxBet)) {
                        Toast.makeText(getApplicationContext(), "Maximum deposit amount ", Toast.LENGTH_LONG).show();
                    } else if (currentDateTime.equals(startDateTime) || currentDateTime.after(startDateTime)) {
                        Toast.makeText(getApplicationContext(), "Open bet time is over", Toast.LENGTH_LONG).show();
                    } else {
                        validInputs = true;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select from dropdown", Toast.LENGTH_LONG).show();
                }
                break;
            case "5":

                if (triplePannaInput.getText().toString().isEmpty() || triplePannaInput.getText().toString().length() != 3) {
                    Toast.makeText(getApplicationContext(), "Please fill  three digit fields", Toast.LENGTH_LONG).show();
                } else if (triplePannaOptions.contains(triplePannaInput.getText().toString())) {
                    // On top of list membership, a triple entry needs all three characters equal:
                    // "777" passes, while "778" is refused even if it is listed.
                    String s = triplePannaInput.getText().toString();
                    char firstChar = s.charAt(0);
                    boolean isSame = true;

                    // Compares each later character with the first and stops at the first
                    // mismatch.
                    for (int i = 1; i < s.length(); i++) {
                        if (s.charAt(i) != firstChar) {
                            isSame = false;
                            break;
                        }
                    }
                    if (!isSame) {
                        Toast.makeText(getApplicationContext(), "Please fill  same digit fields", Toast.LENGTH_LONG).show();

                    } else if (triplePannaPoints.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please fill  point fields", Toast.LENGTH_LONG).show();

                    } else if (Integer.parseInt(triplePannaPoints.getText().toString()) < Integer.parseInt(minBet)) {
                        Toast.makeText(getApplicationContext(), "Minimum deposit amount ", Toast.LENGTH_LONG).show();

                    } else if (Integer.parseInt(triplePannaPoints.getText().toString()) > Integer.parseInt(maxBet)) {
                        Toast.makeText(getApplicationContext(), "Maximum deposit amount ", Toast.LENGTH_LONG).show();


                    } else {
                        // The same start-time test as the other cases, reached only after the
                        // digit and point checks pass.
                        if ((currentDateTime.equals(startDateTime) || currentDateTime.after(startDateTime))) {
                            Toast.makeText(getApplicationContext(), "Open bet time is over", Toast.LENGTH_LONG).show();
                        } else {
                            validInputs = true;
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select from dropdown", Toast.LENGTH_LONG).show();
                }

                break;
        }
        // Runs only after a validation branch succeeded. The switch below re-reads the same two
        // fields that branch checked, so the text sent is the text validated.
        if (validInputs)
            try {
                String digit = "", points = "";
                switch (gameType) {
                    case "1":
                        digit = singleDigitInput.getText().toString();
                        points = singleDigitPoints.getText().toString();

                        break;
                    case "3":
                        digit = singlePannaInput.getText().toString();
                        points = singlePannaPoints.getText().toString();
                        break;
                    case "4":
                        digit = doublePannaInput.getText().toString();
                        points = doublePannaPoints.getText().toString();
                        break;
                    case "5":
                        digit = triplePannaInput.getText().toString();
                        points = triplePannaPoints.getText().toString();
                        break;
                }
                // Body of the bet request. accumulate on a key not yet present acts like put, so
                // each key holds a single value.
                JSONObject j = new JSONObject();
                j.accumulate("user_id", sessionPrefs.getUser().id);
                j.accumulate("contest_id", contestId);
                j.accumulate("game_type", gameType);
                j.accumulate("digit", digit);
                j.accumulate("points", points);
                System.out.println("rgbfgbfhn " + j);

                // Compared against the balance kept in UserDataStore, not a fresh server value. A
                // bet equal to the balance is allowed, for example 100 points with a balance of
                // 100.
                if (Integer.parseInt(points) <= sessionPrefs.getUser().balance) {

                    // On success the server's "message" is shown and the screen goes back. The
                    // wallet is then requested again through NewBettingBlockCheckHandler.
                    RequestBridge.sendObjectRequest(new JsonCallback() {
                        @Override
                        public String respond(boolean success, String response) {
                            // A response that is not JSON, or has no "message", goes to the catch
                            // below. In that case no toast appears and the screen stays open.
                            try {
                                if (success) {

                                    JSONObject jsonObject = new JSONObject(response);
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();

                                    onBackPressed();

                                    try {


                                        JSONObject j = new JSONObject();

                                        j.accumulate("user_id", sessionPrefs.getUser().id);

                                        RequestBridge.sendObjectRequest(new NewBettingBlockCheckHandler(newbettinggametypeactivity.this), newbettinggametypeactivity.this, "https://backend.example/getWalletPlayer", j, 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // On failure, the response text is shown exactly as received.
                                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return response;
                        }
                    }, this, "https://backend.example/playBetStarline", j, 1);
                } else
                    Toast.makeText(getApplicationContext(), "Insufficiant wallet balance", Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbettinggametypeactivity);
        // Session values come from the private "Play prefs" preferences. The user id and balance
        // used in placeBet are read through this store.
        sessionPrefs = new UserDataStore(getApplication().getSharedPreferences("Play prefs", Context.MODE_PRIVATE));
        // The wallet label shows the balance as stored when the screen was created.
        String balancePrefStr = String.valueOf(sessionPrefs.getUser().balance);

        walletText = findViewById(R.id.starlinebetId_Wallet_drawer);
        walletImage = findViewById(R.id.starlinebetId_Wallet_image_page);

        walletText.setText(balancePrefStr);
        // Tapping the wallet image opens PlayWalletActivity on top of this screen.
        walletImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PlayWalletActivity.class);
                startActivity(intent);
            }
        });

        toolbar = findViewById(R.id.starlineBettingToolbar);
        minBetPointText = findViewById(R.id.starlineMinBetPointTxtView);
        maxBetPointText = findViewById(R.id.starlineMaxBetPointTxtView);
        singleDigitDateText = findViewById(R.id.chosedatesingledigitstarline);
        singlePannaDateText = findViewById(R.id.chosedatesinglepannastarline);
        doublePannaDateText = findViewById(R.id.chosedatedoublepannastarline);
        triplePannaDateText = findViewById(R.id.chosedatetriplepannastarline);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The labels use a two-digit year, unlike the four-digit date that placeBet builds for its
        // time check; they are for display only.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy", Locale.US);
        todayDate = simpleDateFormat.format(calendar.getTime());
        singleDigitDateText.setText(todayDate);
        singlePannaDateText.setText(todayDate);
        doublePannaDateText.setText(todayDate);
        triplePannaDateText.setText(todayDate);

        // gone visibility layouts
        singleDigitLayout = findViewById(R.id.newsingleDigitLyt);
        jodiDigitLayout = findViewById(R.id.newjodiDigitLyt);
        singlePannaLayout = findViewById(R.id.newsinglePannaLyt);
        doublePannaLayout = findViewById(R.id.newdoublePannaLyt);

        // Input Items
        singleDigitInput = findViewById(R.id.newsingleDigitEdtTxt);
        singlePannaInput = findViewById(R.id.newsinglePannaEdtTxt);
        doublePannaInput = findViewById(R.id.newdoublePannaEdtTxt);
        triplePannaInput = findViewById(R.id.newTriplepannaEdtTxt);
        singleDigitPoints = findViewById(R.id.newsingleDigitPointEdtTxt);
        singlePannaPoints = findViewById(R.id.newsinglePannaPointEdtTxt);
        doublePannaPoints = findViewById(R.id.newdoublePannaPointEdtTxt);
        triplePannaPoints = findViewById(R.id.newtriplepannaPointEdtTxt);
        placeBetButton = findViewById(R.id.newbetPlaceBtn);

        // get data sent with the launching intent
        contestId = getIntent().getStringExtra("id");
        gameType = getIntent().getStringExtra("game_type");
        startTime = getIntent().getStringExtra("str_time");
        // Only the layout for this game type is made visible. An unknown value leaves every layout
        // as the XML set it and keeps the default title.
        switch (gameType) {
            case "1":
                singleDigitLayout.setVisibility(View.VISIBLE);
                toolbar.setTitle("Single Digit");
                break;
            case "3":
                singlePannaLayout.setVisibility(View.VISIBLE);
                toolbar.setTitle("Single Panna");
                break;
            case "4":
                doublePannaLayout.setVisibility(View.VISIBLE);
                toolbar.setTitle("Double Panna");
                break;
            case "5":
                jodiDigitLayout.setVisibility(View.VISIBLE);
                toolbar.setTitle("Triple Panna");
                break;
        }
        placeBetButton.setOnClickListener(this);

        // Each of the five requests has an empty JSON body and its own try, so a throw while
        // sending one does not skip the rest. Each handler is given this activity.
        try {
            JSONObject j = new JSONObject();
            RequestBridge.sendObjectRequest(new NewBettingSingleDigitHandler(this), this, "https://backend.example/singleDigit", j, 1);
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            JSONObject j = new JSONObject();
            RequestBridge.sendObjectRequest(new NewBettingSinglePannaHandler(this), this, "https://backend.example/singlePanna", j, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject j = new JSONObject();
            RequestBridge.sendObjectRequest(new DoublePannaCallback(this), this, "https://backend.example/doublePanna", j, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject j = new JSONObject();
            RequestBridge.sendObjectRequest(new TriplePannaCallback(this), this, "https://backend.example/triplePanna", j, 1);

        } catch (Exception e) {
            e.printStackTrace();

        }

        //Min, max value
        try {
            JSONObject j = new JSONObject();
            RequestBridge.sendObjectRequest(new MinMaxCallback(this), this, "https://backend.example/minMaxVal", j, 1);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * This catches everything placeBet throws. Points or limits that are not a number in int
     * range (limits not loaded yet, points too large) show a toast; other failures, such as
     * ParseException, are printed only.
     */
    @Override
    public void onClick(View v) {
        try {
            // Only the place-bet button is wired to this listener in onCreate; the check keeps
            // other views from triggering a bet.
            if (v.equals(placeBetButton)) {
                placeBet();
            }
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), "Please fill valid point fields", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
