/*
 * Shows three game-type cards for one contest and opens the betting screen with the chosen type.
 * onCreate reads the contest id and start time from the starting intent and wires the cards and
 * toolbar. It then posts an empty JSON object to the game-image endpoint through RequestBridge,
 * with a GameTypeImageResponseHandler that holds this activity. onClick copies the contest id and
 * time into a new intent, adds a game_type code for the tapped card and starts
 * gelidesawarbettinggametypeactivity.
 */
package com.alnoro.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.GameTypeImageResponseHandler;

import org.json.JSONObject;

import app.bridge.RequestBridge;

public class gelidesawargametypeactivity extends AppCompatActivity implements View.OnClickListener
{
    public Toolbar toolbar;

    public ScrollView scrollView;
    public CardView singleDigitCard, jodiDigitCard,rightDigitCard;
    public String contestId = "";
    public String strTime = "";
    public ImageView singleDigitImage,jodiBannerImage,rightDigitImage;
    public String gameImageOne, gameImageTwo,gameImageThree;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gelidesawargametypeactivity);

        rightDigitCard = findViewById(R.id.rightDigitCardView);
        singleDigitCard = findViewById(R.id.newsingleDigitCardView);
        jodiDigitCard = findViewById(R.id.newjodiDigitCardView);
        toolbar = findViewById(R.id.geligametypeToolbar);
        rightDigitImage = findViewById(R.id.starline_rightdigit);

        scrollView = findViewById(R.id.newgametypescroolview);
        scrollView.fullScroll(View.FOCUS_DOWN);
        scrollView.setSmoothScrollingEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        singleDigitImage = findViewById(R.id.starline_singledigit);
        jodiBannerImage = findViewById(R.id.starlinejodibannerimage);

        // The extras arrive as id and str_time and are forwarded under contest_id and str_time; a
        // missing extra leaves the field null.
        contestId = getIntent().getStringExtra("id");
        strTime = getIntent().getStringExtra("str_time");

        singleDigitCard.setOnClickListener(this);
        jodiDigitCard.setOnClickListener(this);
        rightDigitCard.setOnClickListener(this);


        try
        {
            JSONObject data = new JSONObject();
            String url = "https://admin.example/getGameImage";
            // The handler is given this activity itself, not the application context.
            GameTypeImageResponseHandler gameTypeImageResponseHandler = new GameTypeImageResponseHandler(gelidesawargametypeactivity.this);

            // Any exception while building or sending the request is only logged; the cards still
            // open the betting screen.
            RequestBridge.sendObjectRequest(gameTypeImageResponseHandler, this, url, data, 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        String type = "";

        Intent intent = new Intent(getApplicationContext(), gelidesawarbettinggametypeactivity.class);
        intent.putExtra("contest_id", contestId);
        intent.putExtra("str_time", strTime);

        // The codes are "1" for the single digit card, "2" for the jodi card and "3" for the right
        // digit card; a click from any other view starts the screen with no game_type extra.
        if (v == singleDigitCard)
        {
            intent.putExtra("game_type", type = "1");
        }
        else if (v == jodiDigitCard)
        {
            intent.putExtra("game_type", type = "2");
        }
        else if (v==rightDigitCard)
        {
            intent.putExtra("game_type",type="3");
        }

        startActivity(intent);
    }
}
