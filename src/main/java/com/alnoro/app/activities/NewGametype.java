/*
 * Shows four game cards and opens newbettinggametypeactivity with a game type code for the card
 * the user taps. onCreate binds the views and reads the "id" and "str_time" extras from the
 * launching intent. It then registers this activity as the click listener for all four cards and
 * asks the getGameImage endpoint for images through a NewGametypeImagesCallback. onClick copies
 * the two extras into a new intent, so it relies on onCreate having stored them.
 */
package com.alnoro.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import base.BaseActivity;

import app.bridge.RequestBridge;

import com.alnoro.app.R;

import app.handlers.NewGametypeImagesCallback;

import org.json.JSONObject;

public class NewGametype extends BaseActivity implements View.OnClickListener{

    public Toolbar toolbar;
    public ScrollView newscrollView;

    public CardView newsingleDigitCard, jodiDigitCard, singlePannaCard, doublePannaCard;
    public ImageView newsingleDigitImage, jodiImage, singlePannaImage, doublePannaImage;

    /**
     * gameId and strTime start empty, but getStringExtra replaces them and yields null when the
     * launcher left an extra out. This class never assigns the image path fields.
     */
    public String gameId = "", strTime = "", singleDigitImagePath, triplePannaImagePath, singlePannaImagePath,
            doublePannaImagePath;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_gametype);

        toolbar = findViewById(R.id.newgametypeToolbar);
        newscrollView = findViewById(R.id.newgametypescroolview);
        newscrollView.fullScroll(View.FOCUS_DOWN);
        newscrollView.setSmoothScrollingEnabled(true);

        //back arrow in ActionBar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });

        newsingleDigitImage = findViewById(R.id.newId_singledigit);
        jodiImage = findViewById(R.id.newjodibannerimage);
        singlePannaImage = findViewById(R.id.newsinglepannabannerimage);
        doublePannaImage = findViewById(R.id.newdoiblepannabannerimage);

        newsingleDigitCard = findViewById(R.id.newsingleDigitCardView);
        jodiDigitCard = findViewById(R.id.newjodiDigitCardView);
        singlePannaCard = findViewById(R.id.newsinglePannaCardView);
        doublePannaCard = findViewById(R.id.newdoublePannaCardView);

        gameId = getIntent().getStringExtra("id");
        strTime = getIntent().getStringExtra("str_time");

        newsingleDigitCard.setOnClickListener(this);
        jodiDigitCard.setOnClickListener(this);
        singlePannaCard.setOnClickListener(this);
        doublePannaCard.setOnClickListener(this);

        //game images
        try {
            JSONObject obj = new JSONObject();

            // The request body is an empty JSON object. The callback is built with this activity,
            // so the response can be applied to these views.
            RequestBridge. sendObjectRequest(new NewGametypeImagesCallback(this),this,
                    "https://backend.example/getGameImage", obj, 1);

        } catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void onClick(View v) {

        // Both extras are forwarded unchanged, including null when onCreate found none.
        Intent intent = new Intent(getApplicationContext(), newbettinggametypeactivity.class);
        intent.putExtra("id", gameId);
        intent.putExtra("str_time", strTime);

        // Codes here are single digit 1, jodi 5, single panna 3 and double panna 4. Only these
        // four cards have this listener, so every click sets one code before the screen starts.
        if (v == newsingleDigitCard) { intent.putExtra("game_type", "1"); }
        else if (v == jodiDigitCard) { intent.putExtra("game_type", "5"); }
        else if (v == singlePannaCard) { intent.putExtra("game_type", "3"); }
        else if (v == doublePannaCard) { intent.putExtra("game_type", "4"); }
        startActivity(intent);
    }
}
