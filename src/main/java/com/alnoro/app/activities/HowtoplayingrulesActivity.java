/*
 * Shows the how-to-play screen. onCreate posts an empty JSON object to the howPlay endpoint with
 * final argument 1 and gives the reply to HowToPlayRulesHandler, which receives this activity.
 * youtube opens videoId, first through the YouTube app scheme and then through a web URL.
 */
package com.alnoro.app.activities;

import app.util.TextBuilder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alnoro.app.R;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.HowToPlayRulesHandler;
import app.bridge.RequestBridge;

import org.json.JSONObject;

public class HowtoplayingrulesActivity extends AppCompatActivity {
    public TextView rulesText;
    public TextView linkText;
    public Toolbar toolbar;
    /**
     * Read by youtube at tap time. onCreate never assigns it, so it holds whatever was set after
     * loading, or null.
     */
    public String videoId;
    public String ruleText;
    public StringBuilder ruleBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_play);
        this.toolbar = (Toolbar) findViewById(R.id.howtplaytoolbar);
        this.rulesText = (TextView) findViewById(R.id.ID_How_To_Play);
        this.linkText = (TextView) findViewById(R.id.ID_How_To_Play_linkplay);
        this.ruleBuilder = new StringBuilder();
        try {
            JSONObject object = new JSONObject();
            // The body is an empty object because this request carries no user id or other
            // parameters.
            RequestBridge.sendObjectRequest(new HowToPlayRulesHandler(this), this, "https://api.gameserver.example/howPlay", object, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HowtoplayingrulesActivity.this.onBackPressed();
            }
        });
    }

    public void youtube(View view) {
        Intent youTubeIntent = new Intent("android.intent.action.VIEW", Uri.parse(TextBuilder.newBuilder("vnd.youtube:").append(this.videoId).toString()));
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(TextBuilder.newBuilder("http://www.youtube.com/watch?v=").append(this.videoId).toString()));
        try {
            startActivity(youTubeIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(browserIntent);
        }
    }
}
