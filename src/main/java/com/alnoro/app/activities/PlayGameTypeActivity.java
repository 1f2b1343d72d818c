package com.alnoro.app.activities;

import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.bridge.RequestBridge;
import app.handlers.PlayGameTypeImageHandler;

import com.alnoro.app.R;

import base.BaseActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class PlayGameTypeActivity extends BaseActivity implements View.OnClickListener {

    public ScrollView scrollView;
    public CardView singleDigitCard, jodiDigitCard, singlePannaCard, doublePannaCard,
            triplePannaCard, halfSangamCard, fullSangamCard;
    public ImageView singleDigitBanner, jodiBanner, singlePannaBanner, doublePannaBanner,
            triplePannaBanner, halfSangamBanner, fullSangamBanner;
    public RelativeLayout singleDigitLayout, jodiDigitLayout, singlePannaLayout, doublePannaLayout,
            triplePannaLayout, halfSangamLayout, fullSangamLayout;

    /**
     * The three time fields start empty, but getStringExtra replaces them and gives null when an
     * extra is absent. This class never assigns the image path fields.
     */
    public String contestId = "", startTime = "", endTime = "", singleDigitImagePath, jodiImagePath,
            singlePannaImagePath, doublePannaImagePath, triplePannaImagePath, halfSangamImagePath,
            fullSangamImagePath;

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_type);

        scrollView = findViewById(R.id.gametypescroolview);
        scrollView.fullScroll(View.FOCUS_DOWN);
        scrollView.setSmoothScrollingEnabled(true);

        getApplication().getSharedPreferences("Maple data", Context.MODE_PRIVATE);

        toolbar = findViewById(R.id.marketrunningToolbar);

        singleDigitBanner = findViewById(R.id.Id_singledigit);
        jodiBanner = findViewById(R.id.jodibannerimage);
        singlePannaBanner = findViewById(R.id.singlepannabannerimage);
        doublePannaBanner = findViewById(R.id.doiblepannabannerimage);
        triplePannaBanner = findViewById(R.id.triplepannabannerimage);
        halfSangamBanner = findViewById(R.id.halfsanfumbannerimage);
        fullSangamBanner = findViewById(R.id.fullsanghambannerimage);

        // startTime must read like "10:15 AM" for the time checks in onClick to parse it.
        contestId = getIntent().getStringExtra("contest_id");
        startTime = getIntent().getStringExtra("str_time");
        // endTime is only forwarded to the next screen and is never checked here.
        endTime = getIntent().getStringExtra("end_time");

        singleDigitCard = findViewById(R.id.singleDigitCardView);
        jodiDigitCard = findViewById(R.id.jodiDigitCardView);
        singlePannaCard = findViewById(R.id.singlePannaCardView);
        doublePannaCard = findViewById(R.id.doublePannaCardView);
        triplePannaCard = findViewById(R.id.triplePannaCardView);
        halfSangamCard = findViewById(R.id.halfSangamCardView);
        fullSangamCard = findViewById(R.id.fullSangamCardView);

        singleDigitLayout = findViewById(R.id.singleJodiRelLyt);
        jodiDigitLayout = findViewById(R.id.jodiDigitRelLyt);
        singlePannaLayout = findViewById(R.id.singlePannaRelLyt);
        doublePannaLayout = findViewById(R.id.doublePannaRelLyt);
        triplePannaLayout = findViewById(R.id.triplePannaRelLyt);
        halfSangamLayout = findViewById(R.id.halfSangamRelLyt);
        fullSangamLayout = findViewById(R.id.fullSangamRelLyt);

        // Both the layout and the card of every game get this listener, and onClick maps each pair
        // to the same code.
        singleDigitLayout.setOnClickListener(this);
        jodiDigitLayout.setOnClickListener(this);
        singlePannaLayout.setOnClickListener(this);
        doublePannaLayout.setOnClickListener(this);
        triplePannaLayout.setOnClickListener(this);
        halfSangamLayout.setOnClickListener(this);
        fullSangamLayout.setOnClickListener(this);
        
        singleDigitCard.setOnClickListener(this);
        jodiDigitCard.setOnClickListener(this);
        singlePannaCard.setOnClickListener(this);
        doublePannaCard.setOnClickListener(this);
        triplePannaCard.setOnClickListener(this);
        halfSangamCard.setOnClickListener(this);
        fullSangamCard.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });

        //game images
        try {
            JSONObject obj = new JSONObject();

            RequestBridge.sendObjectRequest(new PlayGameTypeImageHandler(this), this,
                    "https://backend.example/getGameImage", obj, 1);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onClick(View v) {

        // Extras common to every game go in before the branch, so each path only adds game_type.
        Intent intent = new Intent(getApplicationContext(), PlayBettingActivity.class);
        intent.putExtra("contest_id", contestId);
        intent.putExtra("str_time", startTime);
        intent.putExtra("end_time", endTime);

        // Codes are single digit 1, jodi 2, single panna 3, double panna 4, triple panna 5, half
        // sangam 6 and full sangam 7.
        if (v == singleDigitCard) {
            intent.putExtra("game_type", "1"); }
        else if (v == jodiDigitCard) {
            try {
                Calendar cal = Calendar.getInstance();
                // The current time is formatted and parsed back at minute precision, so seconds
                // are dropped. At 10:15:40 AM with startTime "10:15 AM" the two dates are equal,
                // after() is false, and the screen still opens. These android.icu classes need API
                // level 24 or higher, and read English AM/PM text whatever the device's locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
                SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

                // Today's date is joined to startTime because the pattern needs both. The parsed
                // result is therefore startTime on the current day.
                String strDate = sdfDate.format(new java.util.Date());
                String currentTime = sdf.format(cal.getTime());
                // If startTime is null or lacks the h:mm a form, parse throws and the catch prints
                // it. In that case no toast shows and no screen opens.
                Date startDate = sdf.parse(strDate + " " + startTime);
                Date current = sdf.parse(currentTime);

                if (current.after(startDate)) {
                    // Disabling the card blocks further taps on it for the life of this activity.
                    jodiDigitCard.setEnabled(false);
                    Toast.makeText(this, "Open time passed", Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("game_type", "2");
                    // The screen is started here, so the return below keeps the shared
                    // startActivity at the end from opening it again.
                    startActivity(intent);
                }
            } catch (Exception e) {e.printStackTrace(); }
            // Returning also keeps a refused tap from reaching the shared startActivity.
            return;
        }
        else if (v == singlePannaCard) { intent.putExtra("game_type", "3"); }
        else if (v == doublePannaCard) { intent.putExtra("game_type", "4"); }
        else if (v == triplePannaCard) { intent.putExtra("game_type", "5"); }
        else if(v == singleDigitLayout) { intent.putExtra("game_type", "1"); }
        else if(v == jodiDigitLayout) {
            // This is the same check as the jodi card. At 10:16 AM with startTime "10:15 AM",
            // after() is true and the toast shows instead of the screen.
            try {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
                SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

                String strDate = sdfDate.format(new java.util.Date());
                String currentTime = sdf.format(cal.getTime());
                Date startDate = sdf.parse(strDate + " " + startTime);
                Date current = sdf.parse(currentTime);

                if (current.after(startDate)) {
                    // Only the tapped layout is disabled. The jodi card keeps its own listener and
                    // repeats this check when tapped.
                    jodiDigitLayout.setEnabled(false);
                    Toast.makeText(this, "Open time passed", Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("game_type", "2");
                    startActivity(intent);
                }
            } catch (Exception e) {e.printStackTrace(); }
            return;
        }
        else if(v == singlePannaLayout) { intent.putExtra("game_type", "3"); }
        else if(v == doublePannaLayout) { intent.putExtra("game_type", "4"); }
        else if(v == triplePannaLayout) { intent.putExtra("game_type", "5"); }
        else if(v == halfSangamLayout || v == halfSangamCard) {
            // The half sangam card and its layout are blocked once today's start time has passed.
            try {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
                SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

                String strDate = sdfDate.format(new java.util.Date());
                String currentTime = sdf.format(cal.getTime());
                Date startDate = sdf.parse(strDate + " " + startTime);
                Date current = sdf.parse(currentTime);

                if (current.after(startDate)) {
                    // halfSangamLayout is disabled even when the card was the view tapped. The
                    // card stays enabled and runs this check again on every tap.
                    halfSangamLayout.setEnabled(false);
                    Toast.makeText(this, "Open time passed", Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("game_type", "6");
                    startActivity(intent);
                }

            } catch (Exception e) {e.printStackTrace(); }
            // Returning keeps the shared startActivity below from running after this branch.
            return;
        }
        else if(v == fullSangamLayout || v == fullSangamCard) {
            // The full sangam card and its layout are blocked once today's start time has passed.
            try {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
                SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

                String strDate = sdfDate.format(new java.util.Date());
                String currentTime = sdf.format(cal.getTime());
                Date startDate = sdf.parse(strDate + " " + startTime);
                Date current = sdf.parse(currentTime);

                if (current.after(startDate)) {
                    // Only fullSangamLayout is disabled here, so tapping fullSangamCard again
                    // repeats the check.
                    fullSangamLayout.setEnabled(false);
                    Toast.makeText(this, "Open time passed", Toast.LENGTH_SHORT).show();
                } else {
                    intent.putExtra("game_type", "7");
                    startActivity(intent);
                }
            } catch (Exception e) {e.printStackTrace(); }
            return;
        }
        else { return; }
        // Reached only by branches that set a fixed code with no time check, such as single digit
        // or triple panna.
        startActivity(intent);
    }
}
