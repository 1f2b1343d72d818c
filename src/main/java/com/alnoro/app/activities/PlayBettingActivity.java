/*
 * Lets a user build and send bets for the one game type named by the game_type intent extra;
 * onCreate shows only that type's form out of seven layouts. onCreate reads the stored user, puts
 * the balance and today's date on every layout, and sends two requests: one for the chosen type
 * (types 1 to 7 only) and one for bid limits. It also disables the open sessions once the start
 * time has passed. proceedbuttonclick queues bets in pendingBets, shown through ProceedAdapter.
 * The place button sends the whole queue, or a single validated bet when the queue is empty.
 * validateBet, shared by both paths, reads option lists, minPoints and maxPoints that this class
 * never fills. The play-again button of the success dialog takes totalPoints off the stored
 * balance.
 */
package com.alnoro.app.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.alnoro.app.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.adapters.BetEventListener;
import app.adapters.ProceedAdapter;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

import app.handlers.BidLimitsResponseHandler;
import app.handlers.PlayBettingFullSangamHandler;
import app.handlers.DigitPannaResponseHandler;
import app.handlers.JodiDigitCallback;
import app.handlers.PlayBettingDoublePannaHandler;
import app.handlers.PlayBettingTriplePannaHandler;
import app.handlers.SingleDigitCallback;
import app.handlers.SinglePannaCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import models.BetItem;
import model.UserProfile;

/**
 * Acts as the click listener for the place button and as the BetEventListener handed to every
 * ProceedAdapter it builds. Nearly all state is held in public fields, so the response handlers
 * built with this activity can reach the views and lists directly.
 */
public class PlayBettingActivity extends BaseActivity implements View.OnClickListener , BetEventListener {
    /**
     * The navigation icon of each toolbar returns through one of the static back helpers below.
     */
    public Toolbar singleDigitToolbar,jodiDigitToolbar,singlePannaToolbar,doublePannaToolbar;
    public Toolbar triplePannaToolbar,halfSangamToolbar,fullSangamToolbar;
    /**
     * onCreate makes only the layout for the current gameType visible. The other six keep whatever
     * visibility the layout file gives them.
     */
    public LinearLayout singleDigitLayout,jodiDigitLayout,singlePannaLayout,doublePannaLayout;
    public LinearLayout triplePannaLayout,halfSangamLayout,fullSangamLayout;
    /**
     * These are the open and close session choices for the types that have them. Jodi and full
     * sangam have no radios, so their bets always carry an empty betType.
     */
    public RadioButton singleDigitOpenRadio,singleDigitCloseRadio,singlePannaOpenRadio;
    public RadioButton singlePannaCloseRadio,doublePannaOpenRadio,doublePannaCloseRadio,triplePannaOpenRadio,triplePannaCloseRadio,halfSangamOpenRadio,halfSangamCloseRadio;
    public TextView singleDigitDateText,jodiDateText,singlePannaDateText;
    public TextView doublePannaDateText,triplePannaDateText,halfSangamDateText,fullSangamDateText;
    /**
     * The text of these inputs must match an entry of the matching option list exactly, or
     * validateBet refuses the bet with "Please select from dropdown".
     */
    public MultiAutoCompleteTextView singleDigitInput,jodiDigitInput,singlePannaInput,doublePannaInput;
    public MultiAutoCompleteTextView triplePannaInput,halfSangamDigitInput,halfSangamPannaInput;
    public MultiAutoCompleteTextView fullSangamOpenPanna,fullSangamClosePanna;
    /**
     * Point fields are parsed with Integer.parseInt during validation, so anything that is not an
     * int raises NumberFormatException.
     */
    public EditText singleDigitPoint,jodiDigitPoint,singlePannaPoint,doublePannaPoint,triplePannaPoint,halfSangamPoint,fullSangamPoint;
    /**
     * All seven wallet labels always show the same value: the stored balance in onCreate, and the
     * reduced balance after play-again is tapped.
     */
    public TextView betIdWalletText,jodiWalletText,singlePannaWalletText,doublePannaWalletText,triplePannaWalletText,halfSangamWalletText;
    public ImageView jodiWalletImage;
    public TextView fullSangamWalletText,openHintText,closeHintText,placeBetButton;
    /**
     * These lists are only read here, by the exact-match checks in validateBet. While a list is
     * empty, every input of that type fails the dropdown check.
     */
    public ArrayList<String> singleDigitOptions=new ArrayList<>(),jodiOptions=new ArrayList<>(),singlePannaOptions=new ArrayList<>(),
            doublePannaOptions=new ArrayList<>(),triplePannaOptions=new ArrayList<>(),fullSangamOptions=new ArrayList<>();
    /**
     * These two lists are shared by both half sangam inputs. Which list an input is checked
     * against depends on whether the open or the close radio is checked.
     */
    public ArrayList<String> digitOptions=new ArrayList<>(),pannaOptions=new ArrayList<>();
    public ProgressBar progressBar;
    public UserDataStore userPrefs;
    public ProgressDialog loadingDialog;
    /**
     * contestId, gameType, startTime and endTime come from the launching intent. betType, digit,
     * secondDigit and points are scratch fields that are reset and refilled each time a form is
     * read.
     */
    public String contestId="",gameType="",startTime,endTime,betType,digit,secondDigit,points;
    /**
     * Both bounds are inclusive, since validateBet refuses only points < min or > max. With a min
     * of 10 and a max of 5000, 10 and 5000 pass and 9 is refused.
     */
    public String minPoints="",maxPoints="";
    public RecyclerView proceedRecyclerView;
    /**
     * Bets queued by proceedbuttonclick that have not been sent yet. A successful bulk placement
     * clears the list.
     */
    public ArrayList<BetItem> pendingBets=new ArrayList<>();
    public ProceedAdapter betAdapter;
    public String todayDate;
    /**
     * walletBalanceInt is the balance still free for queuing. It starts from the stored balance
     * and drops with each queued bet. totalPoints holds points already placed but not yet deducted
     * from the stored balance.
     */
    public int walletBalanceInt=0,totalPoints;
    /**
     * These default hints are applied to the half sangam inputs at the end of onCreate and again
     * when the open radio is checked.
     */
    public String walletBalanceText,openDigitHint="Enter Open Digit",closePannaHint="Enter Close Panna";
    /**
     * Read once, when the instance is created, to format the date shown on the seven layouts.
     */
    public final Calendar calendar=Calendar.getInstance();
    /**
     * These adapters are set on the half sangam inputs when a radio changes. This class reads the
     * fields but never assigns them.
     */
    public ArrayAdapter<String> digitAdapter, pannaAdapter;

    /**
     * Each back helper only forwards to onBackPressed. The seven exist so that each toolbar has
     * its own entry point.
     */
    public static void backFromSingleDigit(PlayBettingActivity activity) {
        activity.onBackPressed();
    }
    public static void backFromJodiDigit(PlayBettingActivity activity) {
        activity.onBackPressed();
    }
    public  static void backFromSinglePanna(PlayBettingActivity activity){
        activity.onBackPressed();
    }
    public static void backFromDoublePanna(PlayBettingActivity activity) {
        activity.onBackPressed();
    }
    public static void backFromTriplePanna(PlayBettingActivity activity) {
        activity.onBackPressed();
    }
    public static void backFromHalfSangam(PlayBettingActivity activity) {
        activity.onBackPressed();
    }
    public static void backFromFullSangam(PlayBettingActivity activity) {
        activity.onBackPressed();
    }

    // Small field helpers used by the validation code
    private static boolean isEmpty(EditText field) {
        // The text is not trimmed, so a field holding only spaces does not count as empty here.
        return field.getText().toString().isEmpty();
    }

    private static int toInt(EditText field) {
        // Throws NumberFormatException for empty text, non-digits, or a value outside the int
        // range, such as 3000000000.
        return Integer.parseInt(field.getText().toString());
    }

    private static boolean isValidOption(EditText field, ArrayList<String> options) {
        // The comparison is an exact, case-sensitive String equals against each list entry, with
        // no trimming.
        return options.contains(field.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, since every view reference
        // comes from it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_betting);
        // The user record, including balance and id, is read from these private preferences
        // through UserDataStore. The same store is written back after a successful placement.
        SharedPreferences prefs = getApplication().getSharedPreferences("Play prefs", Context.MODE_PRIVATE);
        userPrefs = new UserDataStore(prefs);
        fullSangamWalletText=findViewById(R.id.betfullsangham_Wallet_drawer);
        halfSangamWalletText=findViewById(R.id.bethalf_Wallet_drawer);
        triplePannaWalletText=findViewById(R.id.bettriplepanna_Wallet_drawer);
        doublePannaWalletText=findViewById(R.id.betdoublepanna_Wallet_drawer);
        singlePannaWalletText=findViewById(R.id.betsinglepanna_Wallet_drawer);
        jodiWalletImage=findViewById(R.id.betjodi_Wallet_image_page);
        jodiWalletText=findViewById(R.id.betjodi_Wallet_drawer);
        ImageView walletImagePage=findViewById(R.id.betId_Wallet_image_page);
        // All seven wallet images open PlayWalletActivity in the same way, one listener per
        // layout.
        walletImagePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PlayBettingActivity.this,PlayWalletActivity.class);
                startActivity(intent);
            }
        });
        jodiWalletImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PlayBettingActivity.this,PlayWalletActivity.class);
                startActivity(intent);
            }
        });
        ImageView singlePannaWalletImg=findViewById(R.id.betsinglepanna_Wallet_image_page);
        singlePannaWalletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PlayBettingActivity.this,PlayWalletActivity.class);
                startActivity(intent);
            }
        });
        ImageView doublePannaWalletImg=findViewById(R.id.betdoublepanna_Wallet_image_page);
        doublePannaWalletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PlayBettingActivity.this,PlayWalletActivity.class);
                startActivity(intent);
            }
        });
        ImageView triplePannaWalletImg=findViewById(R.id.bettriplepanna_Wallet_image_page);
        triplePannaWalletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PlayBettingActivity.this,PlayWalletActivity.class);
                startActivity(intent);
            }
        });
        ImageView halfSangamWalletImg=findViewById(R.id.bethalf_Wallet_image_page);
        halfSangamWalletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PlayBettingActivity.this,PlayWalletActivity.class);
                startActivity(intent);
            }
        });
        ImageView fullSangamWalletImg=findViewById(R.id.betfullsangham_Wallet_image_page);
        fullSangamWalletImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PlayBettingActivity.this,PlayWalletActivity.class);
                startActivity(intent);
            }
        });
        betIdWalletText = findViewById(R.id.betId_Wallet_drawer);
        // The balance is read once here. The labels do not change again until a play-again tap
        // writes a new balance.
        walletBalanceText = String.valueOf(userPrefs.getUser().balance);
        betIdWalletText.setText(walletBalanceText);
        jodiWalletText.setText(walletBalanceText);
        singlePannaWalletText.setText(walletBalanceText);
        doublePannaWalletText.setText(walletBalanceText);
        triplePannaWalletText.setText(walletBalanceText);
        halfSangamWalletText.setText(walletBalanceText);
        fullSangamWalletText.setText(walletBalanceText);
        singleDigitDateText=findViewById(R.id.chosedatesingledigit);
        jodiDateText=findViewById(R.id.chosedatejodidigit);
        singlePannaDateText=findViewById(R.id.chosedatesinglepanna);
        doublePannaDateText=findViewById(R.id.chosedatedoublepanna);
        triplePannaDateText=findViewById(R.id.chosedatetriplepanna);
        halfSangamDateText=findViewById(R.id.chosedatehalfsangham);
        fullSangamDateText=findViewById(R.id.chosedatefullsangham);
        // The date uses a two-digit year for display only. The time checks elsewhere build their
        // own four-digit-year formats.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.US);
        todayDate= sdf.format(calendar.getTime());
        singleDigitDateText.setText(todayDate);
        jodiDateText.setText(todayDate);
        singlePannaDateText.setText(todayDate);
        doublePannaDateText.setText(todayDate);
        triplePannaDateText.setText(todayDate);
        halfSangamDateText.setText(todayDate);
        fullSangamDateText.setText(todayDate);
        singleDigitToolbar=findViewById(R.id.singledigittoolbar);
        jodiDigitToolbar=findViewById(R.id.jodidigittoolbar);
        singlePannaToolbar=findViewById(R.id.singlepannatoolbar);
        doublePannaToolbar=findViewById(R.id.doublepannatoolbar);
        triplePannaToolbar=findViewById(R.id.triplepannatoolbar);
        halfSangamToolbar=findViewById(R.id.halfsanhgamtoolbar);
        fullSangamToolbar=findViewById(R.id.fullsanhgamtoolbar);
        // This dialog is shown just before the type request is sent. Nothing in this class
        // dismisses it; the handler is given this activity, and loadingDialog is a public field.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Loading.....");
        // All seven toolbars are wired the same way, each to its own static back helper.
        singleDigitToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backFromSingleDigit(PlayBettingActivity.this);
            }
        });
        jodiDigitToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backFromJodiDigit(PlayBettingActivity.this);
            }
        });
        singlePannaToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backFromSinglePanna(PlayBettingActivity.this);
            }
        });
        doublePannaToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backFromDoublePanna(PlayBettingActivity.this);
            }
        });
        triplePannaToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backFromTriplePanna(PlayBettingActivity.this);
            }
        });
        halfSangamToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backFromHalfSangam(PlayBettingActivity.this);
            }
        });
        fullSangamToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backFromFullSangam(PlayBettingActivity.this);
            }
        });
        progressBar=findViewById(R.id.betProgressBar);
        // The game_type extra must be present, because switching on a null String throws
        // NullPointerException. The str_time and end_time extras must read like "3:30 PM", or
        // every time check fails with ParseException.
        contestId=getIntent().getStringExtra("contest_id");
        gameType=getIntent().getStringExtra("game_type");
        startTime=getIntent().getStringExtra("str_time");
        endTime=getIntent().getStringExtra("end_time");
        // layouts
        singleDigitLayout=findViewById(R.id.singleDigitLyt);
        jodiDigitLayout=findViewById(R.id.jodiDigitLyt);
        singlePannaLayout=findViewById(R.id.singlePannaLyt);
        doublePannaLayout=findViewById(R.id.doublePannaLyt);
        triplePannaLayout=findViewById(R.id.triplePannaLyt);
        halfSangamLayout=findViewById(R.id.halfSangamLyt);
        fullSangamLayout=findViewById(R.id.fullSangamLyt);
        //Radiogroups
        RadioGroup singleDigitRG=findViewById(R.id.singleDigitRadioGrp);
        RadioGroup singlePannaRg=findViewById(R.id.singlePannaRadioGrp);
        RadioGroup doublePannaRg=findViewById(R.id.doublePannaRadioGrp);
        RadioGroup triplePannaRg=findViewById(R.id.triplePannaRadioGrp);
        RadioGroup halfSangamRg=findViewById(R.id.halfSangamRadioGrp);
        //Radiobutton
        singleDigitOpenRadio=findViewById(R.id.singleDigitOpenRadio);
        singleDigitCloseRadio=findViewById(R.id.singleDigitCloseRadio);
        singlePannaOpenRadio=findViewById(R.id.singlePannaOpenRadio);
        singlePannaCloseRadio=findViewById(R.id.singlePannaCloseRadio);
        doublePannaOpenRadio=findViewById(R.id.doublePannaOpenRadio);
        doublePannaCloseRadio=findViewById(R.id.doublePannaCloseRadio);
        triplePannaOpenRadio=findViewById(R.id.triplePannaOpenRadio);
        triplePannaCloseRadio=findViewById(R.id.triplePannaCloseRadio);
        halfSangamOpenRadio=findViewById(R.id.halfSangamOpenRadio);
        halfSangamCloseRadio=findViewById(R.id.halfSangamCloseRadio);
        //Inputs
        singleDigitInput=findViewById(R.id.singleDigitEdtTxt);
        singleDigitPoint=findViewById(R.id.singleDigitPointEdtTxt);
        jodiDigitInput=findViewById(R.id.jodiDigitEdtTxt);
        jodiDigitPoint=findViewById(R.id.jodiDigitPointEdtTxt);
        singlePannaInput=findViewById(R.id.singlePannaEdtTxt);
        singlePannaPoint=findViewById(R.id.singlePannaPointEdtTxt);
        doublePannaInput=findViewById(R.id.doublePannaEdtTxt);
        doublePannaPoint=findViewById(R.id.doublePannaPointEdtTxt);
        triplePannaInput=findViewById(R.id.triplePannaEdtTxt);
        triplePannaPoint=findViewById(R.id.triplePannaPointEdtTxt);
        halfSangamDigitInput=findViewById(R.id.halfSangamDigitEdtTxt);
        halfSangamPannaInput=findViewById(R.id.halfSangamPannaEdtTxt);
        halfSangamPoint=findViewById(R.id.halfSangamPointEdtTxt);
        fullSangamOpenPanna=findViewById(R.id.fullSangamOpenPannaEdtTxt);
        fullSangamClosePanna=findViewById(R.id.fullSangamClosePannaEdtTxt);
        fullSangamPoint=findViewById(R.id.fullSangamPointEdtTxt);
        placeBetButton=findViewById(R.id.betPlaceBtn);
        // Only the values "1" to "7" show a layout and send a type request. Any other value leaves
        // every form hidden, and validateBet returns false for it.
        switch (gameType){
            case "1":
                singleDigitLayout.setVisibility(View.VISIBLE);
                // A failure while building or sending the request is only printed. The layout
                // stays visible and the dialog stays shown.
                try{
                    loadingDialog.show();
                    JsonCallback callBack=new SingleDigitCallback(PlayBettingActivity.this);
                    JSONObject object = new JSONObject();
                    RequestBridge.sendObjectRequest(callBack, this, "https://api.betting-service.example/singleDigit" , object , 1);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case "2":
                jodiDigitLayout.setVisibility(View.VISIBLE);
                try{
                    loadingDialog.show();
                    JsonCallback callBack=new JodiDigitCallback(PlayBettingActivity.this);
                    JSONObject object = new JSONObject();
                    RequestBridge.sendObjectRequest(callBack, this, "https://api.betting-service.example/jodiDigit" , object , 1);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case "3":
                singlePannaLayout.setVisibility(View.VISIBLE);
                try{
                    loadingDialog.show();
                    JsonCallback callBack=new SinglePannaCallback(PlayBettingActivity.this);
                    JSONObject object = new JSONObject();
                    RequestBridge.sendObjectRequest(callBack, this, "https://api.betting-service.example/singlePanna" , object , 1);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case "4":
                doublePannaLayout.setVisibility(View.VISIBLE);
                try{
                    loadingDialog.show();
                    JsonCallback callBack=new PlayBettingDoublePannaHandler(PlayBettingActivity.this);
                    JSONObject object = new JSONObject();
                    RequestBridge.sendObjectRequest(callBack, this, "https://api.betting-service.example/doublePanna" , object , 1);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case "5":
                triplePannaLayout.setVisibility(View.VISIBLE);
                try{
                    loadingDialog.show();
                    JsonCallback callBack=new PlayBettingTriplePannaHandler(PlayBettingActivity.this);
                    JSONObject object = new JSONObject();
                    RequestBridge.sendObjectRequest(callBack, this, "https://api.betting-service.example/triplePanna" , object , 1);
                }
                catch(Exception e){
                    e.printStackTrace();
                }


                break;
            case "6":
                halfSangamLayout.setVisibility(View.VISIBLE);
                try{
                    loadingDialog.show();
                    JsonCallback callBack=new DigitPannaResponseHandler(PlayBettingActivity.this);
                    JSONObject object = new JSONObject();
                    RequestBridge.sendObjectRequest(callBack, this, "https://api.betting-service.example/halfSangam" , object , 1);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case "7":
                fullSangamLayout.setVisibility(View.VISIBLE);
                try{
                    loadingDialog.show();
                    JsonCallback callBack=new PlayBettingFullSangamHandler(PlayBettingActivity.this);
                    JSONObject object = new JSONObject();
                    RequestBridge.sendObjectRequest(callBack, this, "https://api.betting-service.example/fullSangam" , object , 1);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                break;
        }
        // The place button is wired for every game type, including unknown ones.
        placeBetButton.setOnClickListener(this);

        // bid limit request
        try{
            // The limits request goes out for every game type, after the type request and with no
            // dialog of its own.
            JsonCallback callBack=new BidLimitsResponseHandler(PlayBettingActivity.this);
            JSONObject object = new JSONObject();
            RequestBridge.sendObjectRequest(callBack, this, "https://api.betting-service.example/minMaxVal" , object , 1);
        }
        catch(Exception e){
            e.printStackTrace();
        }


        // Open checked puts the digit list on the first input and the panna list on the second,
        // with green hints. The open listener also resets the hint colour on the single digit and
        // panna inputs.
        halfSangamOpenRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    halfSangamDigitInput.setAdapter(digitAdapter);
                    halfSangamPannaInput.setAdapter(pannaAdapter);
                    openHintText.setText("Enter Open Digit");
                    halfSangamDigitInput.setHint(openDigitHint);
                    halfSangamPannaInput.setHint(closePannaHint);
                    halfSangamDigitInput.setHintTextColor(Color.GREEN);
                    halfSangamPannaInput.setHintTextColor(Color.GREEN);
                    closeHintText.setText("Enter Close Panna");
                    singleDigitInput.setHint("Enter Digit");
                    singleDigitInput.setHintTextColor(Color.GREEN);
                    singlePannaInput.setHintTextColor(Color.GREEN);
                    doublePannaInput.setHintTextColor(Color.GREEN);
                    triplePannaInput.setHintTextColor(Color.GREEN);
                }
                else{
                    // The unchecked branch sets the same pairing the close listener sets when
                    // close is checked. So the order in which the two listeners run does not
                    // change which adapter each input ends with.
                    halfSangamDigitInput.setAdapter(pannaAdapter);
                    halfSangamPannaInput.setAdapter(digitAdapter);
                }
            }
        });

        // Close checked swaps the pairing: the first input takes panna entries and the second
        // takes digits. The hints say the same, and they turn red.
        halfSangamCloseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    singleDigitInput.setHint("Enter Digit");
                    singleDigitInput.setHintTextColor(Color.RED);
                    singlePannaInput.setHintTextColor(Color.RED);
                    doublePannaInput.setHintTextColor(Color.RED);
                    triplePannaInput.setHintTextColor(Color.RED);
                    halfSangamDigitInput.setHintTextColor(Color.RED);
                    halfSangamPannaInput.setHintTextColor(Color.RED);
                    openHintText.setText("Enter Open Panna");
                    halfSangamDigitInput.setHint("Enter Open Panna");
                    halfSangamPannaInput.setHint("Enter Close Digit");
                    closeHintText.setText("Enter Close Digit");
                    halfSangamDigitInput.setAdapter(pannaAdapter);
                    halfSangamPannaInput.setAdapter(digitAdapter);

                }
                else{
                    halfSangamDigitInput.setAdapter(digitAdapter);
                    halfSangamPannaInput.setAdapter(pannaAdapter);
                }

            }
        });
        // The session radios of the other types change only hint colour, and sometimes hint text.
        // The value that is sent comes from isChecked when the form is read.
        singleDigitOpenRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    singleDigitInput.setHint("Enter Digit");
                    singleDigitInput.setHintTextColor(Color.GREEN);
                }
            }
        });
        singleDigitCloseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    singleDigitInput.setHint("Enter Digit");
                    singleDigitInput.setHintTextColor(Color.RED);
                }
            }
        });
        // Green marks an open session and red marks a close one, for double panna as for the other
        // types.
        doublePannaOpenRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    doublePannaInput.setHintTextColor(Color.GREEN);
                }
            }
        });
        doublePannaCloseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    doublePannaInput.setHintTextColor(Color.RED);
                }
            }
        });
        // Only the triple panna open listener below also resets the hint text.
        triplePannaCloseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    triplePannaInput.setHintTextColor(Color.RED);
                }
            }
        });
        triplePannaOpenRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    triplePannaInput.setHint("Enter digit");
                    triplePannaInput.setHintTextColor(Color.GREEN);
                }
            }
        });
        singlePannaOpenRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    singlePannaInput.setHintTextColor(Color.GREEN);
                }
            }
        });
        singlePannaCloseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    singlePannaInput.setHintTextColor(Color.RED);
                }
            }
        });
        //Time

        try{
            // The current time is formatted to the minute and parsed back, so seconds are dropped.
            // At 15:30:45 with a start of "3:30 PM", currentTime equals startTimeDate rather than
            // coming after it. This local todayDate hides the field, which keeps its
            // two-digit-year value.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat mSDF = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
            SimpleDateFormat mSDF1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            String todayDate = mSDF1.format(new Date());
            String datetime = mSDF.format(calendar.getTime());
            Date startTimeDate=mSDF.parse(todayDate+" "+startTime);
            Date endTimeDate=mSDF.parse(todayDate+" "+endTime);
            Date currentTime = mSDF.parse(datetime);

            // Open is disabled only once the current minute is past the start minute. At exactly
            // the start minute it stays enabled, and validateBet refuses the bet then. Each close
            // radio is enabled whatever the time.
            if (currentTime.after(startTimeDate)){
                singleDigitOpenRadio.setEnabled(false);
            }
            singleDigitCloseRadio.setEnabled(true);

            if (currentTime.after(startTimeDate)){
                singlePannaOpenRadio.setEnabled(false);
            }
            singlePannaCloseRadio.setEnabled(true);

            if (currentTime.after(startTimeDate)){
                doublePannaOpenRadio.setEnabled(false);
            }
            doublePannaCloseRadio.setEnabled(true);

            if (currentTime.after(startTimeDate)){
                triplePannaOpenRadio.setEnabled(false);
            }
            triplePannaCloseRadio.setEnabled(true);

            if (currentTime.after(startTimeDate)){
                doublePannaOpenRadio.setEnabled(false);
            }
            doublePannaCloseRadio.setEnabled(true);

            if (currentTime.after(startTimeDate)){
                halfSangamOpenRadio.setEnabled(false);
            }
            halfSangamCloseRadio.setEnabled(true);

        }catch (Exception e){
            e.printStackTrace();
        }


        //Proceed recyclerview

        proceedRecyclerView=findViewById(R.id.proceedrecylerview);
        // This replaces the list the field initializer made. No adapter is attached until the
        // first bet is queued.
        pendingBets =new ArrayList<>();
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        proceedRecyclerView.setLayoutManager(linearLayoutManager);
        // The two hint labels are looked up here, after the half sangam listeners that write to
        // them are registered. They are assigned before onCreate returns.
        closeHintText=findViewById(R.id.EnterClosePanna);
        openHintText=findViewById(R.id.EnterDigit);
        // The queuing balance starts equal to the stored balance shown on the labels.
        walletBalanceInt=userPrefs.getUser().balance;
        // These lines set the half sangam hints to their open-session defaults whichever radio
        // starts checked.
        halfSangamDigitInput.setHint(openDigitHint);
        halfSangamPannaInput.setHint(closePannaHint);
        closeHintText.setText("Enter Close Panna");
        openHintText.setText("Enter Open Digit");

    }


    /**
     * Reads the visible form into one BetItem and queues it locally, sending nothing. Every
     * exception is caught and printed. This includes NumberFormatException from validateBet, so a
     * bad point here shows no toast, unlike the place button.
     */
    public void proceedbuttonclick(View view){
        String tempDigit,tempBetType,tempSecondDigit,tempPoints;

        try{
            if(validateBet()) {
                // The scratch fields are cleared first, so a type without a session or a second
                // input stores an empty string, not a leftover value.
                betType="";
                digit="";
                secondDigit  ="";
                points="";
                // The field reading matches placeSingleBet case for case, so a bet is built the
                // same way whether it is queued or sent directly.
                switch (gameType) {
                    case "1":
                        if (singleDigitOpenRadio.isChecked()) {
                            betType = "open";
                        } else if (singleDigitCloseRadio.isChecked()) {
                            betType = "close";
                        }
                        digit = singleDigitInput.getText().toString();
                        points = singleDigitPoint.getText().toString();

                        break;
                    case "2":
                        digit = jodiDigitInput.getText().toString();
                        points = jodiDigitPoint.getText().toString();

                        break;
                    case "3":
                        if(singlePannaOpenRadio.isChecked()){
                            betType="open";
                        }
                        else if (singlePannaCloseRadio.isChecked()){
                            betType="close";
                        }
                        digit=singlePannaInput.getText().toString();
                        points = singlePannaPoint.getText().toString();

                        break;
                    case "4":
                        if(doublePannaOpenRadio.isChecked()){
                            betType="open";
                        }
                        else if (doublePannaCloseRadio.isChecked()){
                            betType="close";
                        }
                        digit=doublePannaInput.getText().toString();
                        points = doublePannaPoint.getText().toString();
                        break;
                    case "5":
                        if(triplePannaOpenRadio.isChecked()){
                            betType="open";
                        }
                        else if (triplePannaCloseRadio.isChecked()){
                            betType="close";
                        }
                        digit=triplePannaInput.getText().toString();
                        points = triplePannaPoint.getText().toString();

                        break;
                    case "6":
                        if(halfSangamOpenRadio.isChecked()){
                            betType="open";
                        }
                        else if (halfSangamCloseRadio.isChecked()){
                            betType="close";
                        }
                        digit=halfSangamDigitInput.getText().toString();
                        secondDigit=halfSangamPannaInput.getText().toString();
                        points = halfSangamPoint.getText().toString();
                        break;
                    case "7":
                        digit=fullSangamOpenPanna.getText().toString();
                        secondDigit=fullSangamClosePanna.getText().toString();
                        points = fullSangamPoint.getText().toString();
                        break;
                }

                String userId=userPrefs.getUser().id;
                // Strings are immutable, so these copies keep their values even after the fields
                // are reset by the next call.
                tempDigit =digit;
                tempBetType =betType;
                tempSecondDigit =secondDigit;
                tempPoints=points;
                BetItem betItem=new BetItem(tempDigit,userId,contestId,tempBetType,gameType, tempSecondDigit, tempPoints);
                // Points are checked against the queuing balance, not the stored one. With 500
                // available, queuing 200 leaves 300, so a next bet of 350 is refused.
                if(Integer.parseInt(points)>walletBalanceInt){
                    Toast.makeText(getApplicationContext(),"Insufficient wallet balance",Toast.LENGTH_LONG).show();
                }
                else {
                    pendingBets.add(betItem);
                    walletBalanceInt = walletBalanceInt - Integer.parseInt(points);
                    // The first bet creates and attaches the adapter. Later bets only notify the
                    // adapter of the new last row. After a successful bulk placement clears the
                    // list, the next bet starts at size 1 again.
                    if (pendingBets.size() == 1) {
                        betAdapter = new ProceedAdapter(getApplicationContext(), pendingBets, this);
                        proceedRecyclerView.setAdapter(betAdapter);
                    } else {
                        betAdapter.notifyItemInserted(pendingBets.size() - 1);
                    }


                    // Every input of every layout is cleared, not only the visible one. The
                    // session radios keep their state.
                    singleDigitInput.setText("");
                    singleDigitPoint.setText("");
                    jodiDigitInput.setText("");
                    jodiDigitPoint.setText("");
                    singlePannaInput.setText("");
                    singlePannaPoint.setText("");
                    doublePannaInput.setText("");
                    doublePannaPoint.setText("");
                    triplePannaInput.setText("");
                    triplePannaPoint.setText("");
                    halfSangamDigitInput.setText("");
                    halfSangamPannaInput.setText("");
                    halfSangamPoint.setText("");
                    fullSangamPoint.setText("");
                    fullSangamClosePanna.setText("");
                    fullSangamOpenPanna.setText("");


                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * The place button sends the queue when it holds any bet, ignoring whatever is typed in the
     * form. With an empty queue, it validates and sends the form content as one bet.
     * ParseException is caught here, and a point or limit that is not an int shows a toast.
     */
    @Override
    public void onClick(View v) {
        if(v == placeBetButton){
            try {
                // The queue takes priority. Its items were validated when they were queued, so the
                // form is not validated again on this path.
                if(pendingBets.isEmpty()){
                    placeSingleBet();
                }else {
                    placeMultipleBets();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                // Only validateBet can raise this here. placeMultipleBets catches everything
                // itself, and placeSingleBet parses its points inside its own try.
                Toast.makeText(getApplicationContext(),"Please enter valid point",Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Sends every queued bet in one array request. The time gate below first reads the queued
     * items for an open bet or jodi, then the radio buttons as they are checked now. The final two
     * branches refuse any bet from the end minute onward, whatever radio is set. No request is
     * sent when any branch shows a toast.
     */
    public final void placeMultipleBets() {
        try{
            // The same minute-precision parsing as validateBet. A ParseException from bad start or
            // end text reaches the outer catch, and nothing is sent.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat mSDF = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
            SimpleDateFormat mSDF1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            String todayDate = mSDF1.format(new Date());
            String datetime = mSDF.format(calendar.getTime());
            Date startTimeDate=mSDF.parse(todayDate+" "+startTime);
            Date endTimeDate=mSDF.parse(todayDate+" "+endTime);
            Date currentTime = mSDF.parse(datetime);
            // A queued open bet or jodi is refused from the start minute onward, whatever radio
            // is checked now.
            boolean openQueued=false;
            // A single matching item is enough. A queue holding a close single digit and one jodi
            // still counts as having an open bet.
            for (BetItem item : pendingBets) {
                openQueued = openQueued || item.betType.equals("open") || item.gameType.equals("2");
            }
            // With a start of "3:30 PM", a send at 3:30 or at 3:31 is refused while such an item
            // is queued.
            if(openQueued && (currentTime.equals(startTimeDate) || currentTime.after(startTimeDate))){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if(singleDigitOpenRadio.isChecked() && currentTime.equals(startTimeDate)){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (singleDigitOpenRadio.isChecked() && currentTime.after(startTimeDate)){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (singleDigitCloseRadio.isChecked() && currentTime.equals(endTimeDate) ){
                Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (singleDigitCloseRadio.isChecked() && currentTime.after(endTimeDate) ){
                Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (singlePannaOpenRadio.isChecked() && currentTime.equals(startTimeDate) ){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (singlePannaCloseRadio.isChecked() && currentTime.equals(endTimeDate) ){
                Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (singlePannaOpenRadio.isChecked() && currentTime.after(startTimeDate) ){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (singlePannaCloseRadio.isChecked() && currentTime.after(endTimeDate) ){
                Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (doublePannaOpenRadio.isChecked() && currentTime.after(startTimeDate) ){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (doublePannaCloseRadio.isChecked() && currentTime.after(endTimeDate) ){
                Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (doublePannaOpenRadio.isChecked() && currentTime.equals(startTimeDate) ){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (doublePannaOpenRadio.isChecked() && currentTime.after(startTimeDate) ){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (doublePannaCloseRadio.isChecked() && currentTime.equals(endTimeDate) ){
                Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (doublePannaCloseRadio.isChecked() && currentTime.after(endTimeDate) ){
                Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (triplePannaOpenRadio.isChecked() && currentTime.after(startTimeDate) ){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (triplePannaCloseRadio.isChecked() && currentTime.after(endTimeDate) ){
                Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (triplePannaOpenRadio.isChecked() && currentTime.equals(startTimeDate) ){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (triplePannaOpenRadio.isChecked() && currentTime.after(startTimeDate) ){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (triplePannaCloseRadio.isChecked() && currentTime.equals(endTimeDate) ){
                Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (triplePannaCloseRadio.isChecked() && currentTime.after(endTimeDate) ){
                Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (halfSangamOpenRadio.isChecked() && currentTime.equals(startTimeDate) ){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (halfSangamOpenRadio.isChecked() && currentTime.after(startTimeDate) ){
                Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (halfSangamCloseRadio.isChecked() && currentTime.equals(endTimeDate) ){
                Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (halfSangamCloseRadio.isChecked() && currentTime.after(endTimeDate) ){
                Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
            }
            else if (currentTime.equals(endTimeDate)) {
                Toast.makeText(getApplicationContext(), "Close bet time is over", Toast.LENGTH_LONG).show();
            }
            else if (currentTime.after(endTimeDate)) {
                Toast.makeText(getApplicationContext(), "Close bet time is over", Toast.LENGTH_LONG).show();
            }
            else {

                try {
                    // This dialog is a new local one that hides the field of the same name. The
                    // callback dismisses this instance.
                    ProgressDialog loadingDialog = new ProgressDialog(PlayBettingActivity.this);
                    loadingDialog.setTitle("Please wait.....");
                    loadingDialog.show();
                    progressBar.setVisibility(View.VISIBLE);

                    JSONArray bulkBetArray = new JSONArray();
                    // The total restarts at zero and sums every queued item. Items of 100, 200 and
                    // 300 make 600, which is refused when the stored balance is 500.
                    totalPoints=0;
                    for (int i = 0; i < pendingBets.size(); i++) {
                        BetItem item = pendingBets.get(i);

                        JSONObject object = new JSONObject();
                        object.put("user_id", item.userId);
                        object.put("contest_id", item.contestId);
                        object.put("bet_type", item.betType);
                        object.put("game_type", item.gameType);
                        object.put("digit", item.digit);
                        object.put("sec_digit", item.secDigit);
                        object.put("points", item.points);

                        bulkBetArray.put(object);
                        totalPoints=totalPoints+Integer.parseInt(item.points);
                    }
                    // The comparison uses the stored balance, not walletBalanceInt. That balance
                    // only drops after a play-again tap, so the running queue deductions play no
                    // part here.
                    if(totalPoints>userPrefs.getUser().balance){
                        Toast.makeText(getApplicationContext(),"Insufficient wallet balance",Toast.LENGTH_LONG).show();
                        loadingDialog.dismiss();
                    }
                    else {

                        // The callback hides both the dialog and the progress bar before it reads
                        // the result, so they close on success and on failure.
                        JsonCallback callBack = new JsonCallback() {
                            @Override
                            public String respond(boolean ok, String res1) {
                                loadingDialog.dismiss();
                                progressBar.setVisibility(View.GONE);
                                try {
                                    if (ok) {
                                        // A successful reply must be a JSON array whose first
                                        // object has a boolean status. When status is false, that
                                        // object's message is shown. Parse errors are only
                                        // printed.
                                        JSONArray respArray = new JSONArray(res1);
                                        JSONObject obj = respArray.getJSONObject(0);
                                        if (obj.getBoolean("status")) {
                                            // The placed bets leave the queue at once, however the
                                            // dialog is closed, and the list gets a fresh adapter,
                                            // so the next proceed starts again at size 1.
                                            pendingBets.clear();
                                            proceedRecyclerView.setAdapter(new ProceedAdapter(getApplicationContext(),pendingBets,PlayBettingActivity.this));

                                            AlertDialog.Builder builder = new AlertDialog.Builder(PlayBettingActivity.this);
                                            View view = getLayoutInflater()
                                                    .inflate(R.layout.bet_place_succcess_dialog, null);

                                            builder.setView(view);
                                            Button playAgainBtnclick = (Button) view.findViewById(R.id.playAgainBtnclick);

                                            final AlertDialog alertDialog = builder.create();
                                            alertDialog.show();
                                            playAgainBtnclick.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // New balance = stored balance - totalPoints, for
                                                    // example 500 - 60 = 440. It is written back through
                                                    // UserDataStore and shown on all seven wallet
                                                    // labels. This runs only when play-again is tapped,
                                                    // so closing the dialog any other way leaves the
                                                    // stored balance and the labels as they were. The
                                                    // total then goes back to 0, so the next bet counts
                                                    // only its own points.
                                                    int totalWalletBalance=userPrefs.getUser().balance-totalPoints;
                                                    UserProfile user = userPrefs.getUser();
                                                    user.balance =totalWalletBalance;
                                                    userPrefs.updateUser(user);
                                                    totalPoints=0;
                                                    String s = String.valueOf(totalWalletBalance);
                                                    betIdWalletText.setText(s);
                                                    jodiWalletText.setText(s);
                                                    singlePannaWalletText.setText(s);
                                                    doublePannaWalletText.setText(s);
                                                    triplePannaWalletText.setText(s);
                                                    halfSangamWalletText.setText(s);
                                                    fullSangamWalletText.setText(s);
                                                    alertDialog.dismiss();
                                                }
                                            });


                                        } else {
                                            Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        // When the request itself fails, the raw response text is
                                        // shown as it is.
                                        Toast.makeText(getApplicationContext(), res1, Toast.LENGTH_LONG).show();

                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return res1;
                            }
                        };
                        // This is the same endpoint placeSingleBet uses, given the whole queue as
                        // one array.
                        RequestBridge.sendArrayRequest(callBack, PlayBettingActivity.this, "https://api.betting-service.example/multipleBid", bulkBetArray, 1);
                    }
                }catch (Exception e) {
                    // Any failure while building the array hides the bar and is printed. The
                    // dialog shown above is left as it is.
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Validates and sends the visible form as one bet. ParseException from validateBet goes to
     * onClick. NumberFormatException from validateBet also reaches onClick, while failures after
     * validation are caught here and printed.
     */
    public final void placeSingleBet() throws ParseException {
        if(validateBet()){

            // The dialog appears only after validation passes. The request callback closes it when
            // a request is sent; otherwise the dismiss at the end of the try closes it.
            ProgressDialog loadingDialog = new ProgressDialog(PlayBettingActivity.this);
            loadingDialog.setTitle("Please wait.....");
            loadingDialog.show();
            try {
                // The scratch fields are cleared so types without a session or second input send
                // empty strings.
                betType="";
                digit="";
                secondDigit  ="";
                points="";

                switch (gameType) {
                    case "1":
                        if (singleDigitOpenRadio.isChecked()) {
                            betType = "open";
                        } else if (singleDigitCloseRadio.isChecked()) {
                            betType = "close";
                        }
                        digit = singleDigitInput.getText().toString();
                        points = singleDigitPoint.getText().toString();

                        break;
                    case "2":
                        digit = jodiDigitInput.getText().toString();
                        points = jodiDigitPoint.getText().toString();

                        break;
                    case "3":
                        if(singlePannaOpenRadio.isChecked()){
                            betType="open";
                        }
                        else if (singlePannaCloseRadio.isChecked()){
                            betType="close";
                        }
                        digit=singlePannaInput.getText().toString();
                        points = singlePannaPoint.getText().toString();

                        break;
                    case "4":
                        if(doublePannaOpenRadio.isChecked()){
                            betType="open";
                        }
                        else if (doublePannaCloseRadio.isChecked()){
                            betType="close";
                        }
                        digit=doublePannaInput.getText().toString();
                        points = doublePannaPoint.getText().toString();
                        break;
                    case "5":
                        if(triplePannaOpenRadio.isChecked()){
                            betType="open";
                        }
                        else if (triplePannaCloseRadio.isChecked()){
                            betType="close";
                        }
                        digit=triplePannaInput.getText().toString();
                        points = triplePannaPoint.getText().toString();

                        break;
                    case "6":
                        if(halfSangamOpenRadio.isChecked()){
                            betType="open";
                        }
                        else if (halfSangamCloseRadio.isChecked()){
                            betType="close";
                        }
                        digit=halfSangamDigitInput.getText().toString();
                        secondDigit=halfSangamPannaInput.getText().toString();
                        points = halfSangamPoint.getText().toString();
                        break;
                    case "7":
                        digit=fullSangamOpenPanna.getText().toString();
                        secondDigit=fullSangamClosePanna.getText().toString();
                        points = fullSangamPoint.getText().toString();
                        break;
                }

                // A single bet is wrapped in a one-element array, so it uses the same request
                // shape as a bulk placement.
                JSONArray betArray = new JSONArray();

                JSONObject object = new JSONObject();
                object.put("user_id", userPrefs.getUser().id);
                object.put("contest_id", contestId);
                object.put("bet_type",  betType);
                object.put("game_type",  gameType);
                object.put("digit", digit);
                object.put("sec_digit", secondDigit);
                object.put("points", points);

                betArray.put(object);

                // The text has already passed validateBet's toInt, so this parse matches the value
                // that was checked.
                final int betPoints=Integer.parseInt(points);

                // The single bet's points are checked against the stored balance, and then with
                // the running totalPoints of the bets placed on this form. Either check failing
                // shows a toast, and no request is sent; only a placed bet is counted.
                if(betPoints>userPrefs.getUser().balance){
                    Toast.makeText(getApplicationContext(),"Insufficiant wallet balance",Toast.LENGTH_LONG).show();
                }else{
                    if(totalPoints+betPoints>userPrefs.getUser().balance){
                        Toast.makeText(getApplicationContext(),"Insufficient wallet balance",Toast.LENGTH_LONG).show();
                    }
                    else {
                        JsonCallback callBack = new JsonCallback() {
                            @Override
                            public String respond(boolean valid, String response) {
                                loadingDialog.dismiss();
                                try {
                                    // Success needs both a completed request and a true status in
                                    // the first element. Otherwise the raw response text is shown.
                                    if (valid && new JSONArray(response).getJSONObject(0).getBoolean("status")) {
                                        // Only a placed bet adds to totalPoints. With 500 stored
                                        // and a closed dialog holding 100, a next bet of 450 is
                                        // refused, since 100 + 450 = 550 > 500.
                                        totalPoints=totalPoints+betPoints;
                                        androidx.appcompat.app.AlertDialog.Builder builder;
                                        builder = new androidx.appcompat.app.AlertDialog.Builder(PlayBettingActivity.this);
                                        View view = getLayoutInflater()
                                                .inflate(R.layout.bet_place_succcess_dialog, null);

                                        builder.setView(view);
                                        Button playAgainBtnclick = (Button) view.findViewById(R.id.playAgainBtnclick);

                                        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                        playAgainBtnclick.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Clearing the form happens only on this tap, so
                                                // closing the dialog another way keeps the placed
                                                // values in the inputs.
                                                alertDialog.dismiss();

                                                singleDigitInput.setText("");
                                                singleDigitPoint.setText("");
                                                jodiDigitInput.setText("");
                                                jodiDigitPoint.setText("");
                                                singlePannaInput.setText("");
                                                singlePannaPoint.setText("");
                                                doublePannaInput.setText("");
                                                doublePannaPoint.setText("");
                                                triplePannaInput.setText("");
                                                triplePannaPoint.setText("");
                                                halfSangamDigitInput.setText("");
                                                halfSangamPannaInput.setText("");
                                                halfSangamPoint.setText("");
                                                fullSangamPoint.setText("");
                                                fullSangamClosePanna.setText("");
                                                fullSangamOpenPanna.setText("");
                                                // The stored balance is reduced by totalPoints and
                                                // the result is written back and shown on every
                                                // wallet label, after all form fields are cleared;
                                                // the next bet counts its own points.
                                                int totalWalletBalance=userPrefs.getUser().balance-totalPoints;
                                                UserProfile user = userPrefs.getUser();
                                                user.balance =totalWalletBalance;
                                                userPrefs.updateUser(user);
                                                totalPoints=0;
                                                String s = String.valueOf(totalWalletBalance);
                                                betIdWalletText.setText(s);
                                                jodiWalletText.setText(s);
                                                singlePannaWalletText.setText(s);
                                                doublePannaWalletText.setText(s);
                                                triplePannaWalletText.setText(s);
                                                halfSangamWalletText.setText(s);
                                                fullSangamWalletText.setText(s);

                                            }

                                        });

                                    } else {
                                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return response;
                            }
                        };

                        RequestBridge.sendArrayRequest(callBack, this, "https://api.betting-service.example/multipleBid", betArray,1);
                        // Returning here skips the dismiss below. The dialog then stays up until
                        // the callback dismisses it.
                        return;
                    }
                }

                // Reached only when a balance check failed, so no request is pending and the
                // dialog is closed now.
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true only when every check for the current gameType passes. The first failing check
     * shows its toast and returns false, so the order of checks decides which message the user
     * sees. ParseException from bad start or end text is thrown to the caller.
     */
    public final boolean validateBet() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mSDF = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
        SimpleDateFormat mSDF1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String todayDate = mSDF1.format(new Date());
        // Formatting and then reparsing trims the current time to the minute, so equals means the
        // same minute as start or end.
        String datetime = mSDF.format(calendar.getTime());
        Date startTimeDate=mSDF.parse(todayDate+" "+ startTime);
        Date endTimeDate=mSDF.parse(todayDate+" "+ endTime);
        Date currentTime = mSDF.parse(datetime);

        switch (gameType){
            case "1":
                // Single digit order: session, dropdown, point present, min, max, then the time
                // rules for the checked session.
                if(!(singleDigitOpenRadio.isChecked() || singleDigitCloseRadio.isChecked())){
                    Toast.makeText(getApplicationContext(),"Please fill session fields",Toast.LENGTH_LONG).show();
                    return false;
                }else if (!isValidOption(singleDigitInput,singleDigitOptions)){
                    Toast.makeText(getApplicationContext(),"Please select from dropdown",Toast.LENGTH_LONG).show();
                    return false;
                } else if(isEmpty(singleDigitPoint)){
                    Toast.makeText(getApplicationContext(),"Please enter point",Toast.LENGTH_LONG).show();
                    return false;
                }

                else if (toInt(singleDigitPoint)<Integer.parseInt(minPoints)) {
                    Toast.makeText(getApplicationContext(),"Minimum deposit amount ="+minPoints,Toast.LENGTH_LONG).show();
                    return false;
                } else if(toInt(singleDigitPoint)>Integer.parseInt(maxPoints)) {
                    Toast.makeText(getApplicationContext(),"Maximum deposit amount ="+maxPoints,Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (isEmpty(singleDigitInput)){
                    Toast.makeText(getApplicationContext(),"Please fill digit fields",Toast.LENGTH_LONG).show();
                    return false;
                }

                else if (isEmpty(singleDigitPoint)){
                    Toast.makeText(getApplicationContext(),"Please fill point fields",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (singleDigitOpenRadio.isChecked() && currentTime.equals(startTimeDate)){
                    Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (singleDigitCloseRadio.isChecked() && currentTime.equals(endTimeDate)){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (singleDigitOpenRadio.isChecked() && currentTime.after(startTimeDate)){
                    Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (singleDigitCloseRadio.isChecked() && currentTime.after(endTimeDate)){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                return true;

            case "2":
                // A jodi must be exactly two characters, such as "47", and must also appear in
                // jodiOptions.
                if (isEmpty(jodiDigitInput) || isEmpty(jodiDigitInput) || jodiDigitInput.getText().toString().length()!=2) {
                    Toast.makeText(getApplicationContext(),"Please fill Two digit fields",Toast.LENGTH_LONG).show();
                    return false;

                }else if (!isValidOption(jodiDigitInput,jodiOptions)){
                    Toast.makeText(getApplicationContext(),"Please select from dropdown",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (isEmpty(jodiDigitPoint)){
                    Toast.makeText(getApplicationContext(),"Please enter point",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (toInt(jodiDigitPoint)<Integer.parseInt(minPoints)) {
                    Toast.makeText(getApplicationContext(),"Minimum deposit amount ="+minPoints,Toast.LENGTH_LONG).show();
                    return false;
                } else if(toInt(jodiDigitPoint)>Integer.parseInt(maxPoints)) {
                    Toast.makeText(getApplicationContext(),"Maximum deposit amount= "+maxPoints,Toast.LENGTH_LONG).show();
                    return false;
                }

                else if (isEmpty(jodiDigitPoint)){
                    Toast.makeText(getApplicationContext(),"Please fill point  fields",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (currentTime.equals(startTimeDate)){
                    Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (currentTime.equals(endTimeDate)){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (currentTime.after(startTimeDate)){
                    Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (currentTime.after(endTimeDate)){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                return true;

            case "3":
                // Single panna checks the point and its limits before the dropdown match and the
                // three-character length.
                if(!(singlePannaOpenRadio.isChecked() || singlePannaCloseRadio.isChecked())){
                    Toast.makeText(getApplicationContext(),"Please fill session fields",Toast.LENGTH_LONG).show();
                    return false;
                } else if(isEmpty(singlePannaPoint)){
                    Toast.makeText(getApplicationContext(),"Please enter point",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (toInt(singlePannaPoint)<Integer.parseInt(minPoints)) {
                    Toast.makeText(getApplicationContext(),"Minimum deposit amount= "+minPoints,Toast.LENGTH_LONG).show();
                    return false;
                } else if(toInt(singlePannaPoint)>Integer.parseInt(maxPoints)) {
                    Toast.makeText(getApplicationContext(),"Maximum deposit amount= "+maxPoints,Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (!isValidOption(singlePannaInput,singlePannaOptions)){
                    Toast.makeText(getApplicationContext(),"Please select from dropdown",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (isEmpty(singlePannaInput) || singlePannaInput.getText().toString().length()!=3)

                {
                    Toast.makeText(getApplicationContext(),"Please fill  three digit fields",Toast.LENGTH_LONG).show();
                    return false;
                }

                else if (isEmpty(singlePannaPoint)){
                    Toast.makeText(getApplicationContext(),"Please fill  point fields",Toast.LENGTH_LONG).show();
                    return false;
                }

                else if (singlePannaOpenRadio.isChecked() && currentTime.equals(startTimeDate)){
                    Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (singlePannaCloseRadio.isChecked() && currentTime.equals(endTimeDate)){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (singlePannaOpenRadio.isChecked() && currentTime.after(startTimeDate)){
                    Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (singlePannaCloseRadio.isChecked() && currentTime.after(endTimeDate)){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                return true;
            case "4":
                // Double panna checks the length before the dropdown match and the limits after
                // it.
                if(!(doublePannaOpenRadio.isChecked() || doublePannaCloseRadio.isChecked())){
                    Toast.makeText(getApplicationContext(),"Please fill session fields",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if(isEmpty(doublePannaPoint)){
                    Toast.makeText(getApplicationContext(),"Please enter point",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (isEmpty(doublePannaInput) || doublePannaInput.getText().toString().length()!=3)
                {
                    Toast.makeText(getApplicationContext(),"Please fill  three digit fields",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (isEmpty(doublePannaPoint)){
                    Toast.makeText(getApplicationContext(),"Please fill  point fields",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (!isValidOption(doublePannaInput,doublePannaOptions)){
                    Toast.makeText(getApplicationContext(),"Please select from dropdown",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (toInt(doublePannaPoint)<Integer.parseInt(minPoints)) {
                    Toast.makeText(getApplicationContext(),"Minimum deposit amount= "+minPoints,Toast.LENGTH_LONG).show();
                    return false;
                } else if(toInt(doublePannaPoint)>Integer.parseInt(maxPoints)) {
                    Toast.makeText(getApplicationContext(),"Maximum deposit amount ="+maxPoints,Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (doublePannaOpenRadio.isChecked() && currentTime.equals(startTimeDate)){
                    Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (doublePannaCloseRadio.isChecked() && currentTime.equals(endTimeDate)){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (doublePannaOpenRadio.isChecked() && currentTime.after(startTimeDate)){
                    Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (doublePannaCloseRadio.isChecked() && currentTime.after(endTimeDate)){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                return true;
            case "5":
                if(!(triplePannaOpenRadio.isChecked() || triplePannaCloseRadio.isChecked())){
                    Toast.makeText(getApplicationContext(),"Please fill session fields",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if(isEmpty(triplePannaPoint)){
                    Toast.makeText(getApplicationContext(),"Please enter point",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (isEmpty(triplePannaInput) || triplePannaInput.getText().toString().length()!=3)
                {
                    Toast.makeText(getApplicationContext(),"Please fill  three digit fields",Toast.LENGTH_LONG).show();
                    return false;
                }
                // checking for same digits in input
                String enteredPanna = triplePannaInput.getText().toString();
                boolean isAllSame = true;
                for (int i = 1; i < enteredPanna.length(); i++) {
                    if (enteredPanna.charAt(i) != enteredPanna.charAt(0)) {
                        isAllSame = false;
                        break;
                    }
                }
                // A panna of mixed digits is refused here, before the dropdown and point-limit
                // checks.
                if (!isAllSame) {
                    Toast.makeText(getApplicationContext(), "Please fill  same digit fields", Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (isEmpty(triplePannaPoint)){
                    Toast.makeText(getApplicationContext(),"Please fill  point fields",Toast.LENGTH_LONG).show();
                    return false;
                }

                else if (!isValidOption(triplePannaInput,triplePannaOptions)){
                    Toast.makeText(getApplicationContext(),"Please select from dropdown",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (toInt(triplePannaPoint)<Integer.parseInt(minPoints)) {
                    Toast.makeText(getApplicationContext(),"Minimum deposit amount ="+minPoints,Toast.LENGTH_LONG).show();
                    return false;
                } else if(toInt(triplePannaPoint)>Integer.parseInt(maxPoints)) {
                    Toast.makeText(getApplicationContext(),"Maximum deposit amount= "+maxPoints,Toast.LENGTH_LONG).show();
                    return false;
                }

                else if (triplePannaOpenRadio.isChecked() && currentTime.equals(startTimeDate)){
                    Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (triplePannaCloseRadio.isChecked() && currentTime.equals(endTimeDate)){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (triplePannaOpenRadio.isChecked() && currentTime.after(startTimeDate)){
                    Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (triplePannaCloseRadio.isChecked() && currentTime.after(endTimeDate)){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;

                }
                return true;
            case "6":
                // Half sangam first checks the session and the point limits that both sessions
                // share.
                if(!(halfSangamOpenRadio.isChecked() || halfSangamCloseRadio.isChecked())){
                    Toast.makeText(getApplicationContext(),"Please fill session fields",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if(isEmpty(halfSangamPoint)){
                    Toast.makeText(getApplicationContext(),"Please enter point",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (toInt(halfSangamPoint)<Integer.parseInt(minPoints)) {
                    Toast.makeText(getApplicationContext(),"Minimum deposit amount ="+minPoints,Toast.LENGTH_LONG).show();
                    return false;
                } else if(toInt(halfSangamPoint)>Integer.parseInt(maxPoints)) {
                    Toast.makeText(getApplicationContext(),"Maximum deposit amount= "+maxPoints,Toast.LENGTH_LONG).show();
                    return false;
                }

                else if (halfSangamOpenRadio.isChecked()){
                    if(halfSangamOpenRadio.isChecked() && isEmpty(halfSangamDigitInput) || isEmpty(halfSangamPannaInput) || isEmpty (halfSangamPoint) ||halfSangamDigitInput.getText().toString().length()!=1 ){
                        Toast.makeText(getApplicationContext(),"Please fill single digit and panna in close ",Toast.LENGTH_LONG).show();
                        return false;
                    }
                    else if(halfSangamOpenRadio.isChecked() && isEmpty(halfSangamDigitInput) || isEmpty(halfSangamPannaInput) || isEmpty (halfSangamPoint) || halfSangamPannaInput.getText().toString().length()!=3 ){
                        Toast.makeText(getApplicationContext(),"Please fill single digit and panna in close ",Toast.LENGTH_LONG).show();
                        return false;
                    }

                    else if (currentTime.after(startTimeDate)){
                        Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                        return false;

                    }
                    else if (currentTime.after(endTimeDate)){
                        Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                        return false;

                    }

                    else if (currentTime.equals(startTimeDate)){
                        Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                        return false;

                    }
                    else if (currentTime.equals(endTimeDate)){
                        Toast.makeText(getApplicationContext(),"Open bet time is over",Toast.LENGTH_LONG).show();
                        return false;

                    }

                }
                // Open checks the first input against digitOptions and the second against
                // pannaOptions; close swaps the lists, matching the adapter swap done by the radio
                // listeners.
                if (halfSangamOpenRadio.isChecked()){
                    if (!isValidOption(halfSangamDigitInput,digitOptions)){
                        Toast.makeText(getApplicationContext(),"Please select from dropdown",Toast.LENGTH_LONG).show();
                        return false;
                    }
                    else if (!isValidOption(halfSangamPannaInput,pannaOptions)){
                        Toast.makeText(getApplicationContext(),"Please select from dropdown",Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
                else if(halfSangamCloseRadio.isChecked() ){
                    if (!isValidOption(halfSangamDigitInput,pannaOptions)){
                        Toast.makeText(getApplicationContext(),"Please select from dropdown",Toast.LENGTH_LONG).show();
                        return false;
                    }
                    else if (!isValidOption(halfSangamPannaInput,digitOptions)){
                        Toast.makeText(getApplicationContext(),"Please select from dropdown",Toast.LENGTH_LONG).show();
                        return false;

                    }
                }
                // With close checked, the first input must hold three characters and the second
                // one, as in "123" and "6". This is the reverse of the open session.
                if(halfSangamCloseRadio.isChecked() && (isEmpty(halfSangamDigitInput) || isEmpty(halfSangamPannaInput) || isEmpty (halfSangamPoint) || halfSangamDigitInput.getText().toString().length()!=3 || halfSangamPannaInput.getText().toString().length()!=1)){
                    Toast.makeText(getApplicationContext(),"Please fill panna and single digit in close",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (halfSangamCloseRadio.isChecked() && (currentTime.equals(endTimeDate) || currentTime.after(endTimeDate))){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            case "7":
                // Full sangam order: open panna length, point present, both pannas in the shared
                // list, limits, then close panna length.
                if (isEmpty(fullSangamOpenPanna) || isEmpty(fullSangamOpenPanna)|| fullSangamOpenPanna.getText().toString().length()!=3) {
                    Toast.makeText(getApplicationContext(),"Please fill open panna fields",
                            Toast.LENGTH_LONG).show();
                    return false;
                }else if (isEmpty(fullSangamPoint)){
                    Toast.makeText(getApplicationContext(),"Please enter point",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (!isValidOption(fullSangamOpenPanna,fullSangamOptions)){
                    Toast.makeText(getApplicationContext(),"Please select from dropdown",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (!isValidOption(fullSangamClosePanna,fullSangamOptions)){
                    Toast.makeText(getApplicationContext(),"Please select from dropdown",Toast.LENGTH_LONG).show();
                    return false;

                }
                else if (toInt(fullSangamPoint)<Integer.parseInt(minPoints)) {
                    Toast.makeText(getApplicationContext(),"Minimum deposit amount ="+minPoints,Toast.LENGTH_LONG).show();
                    return false;
                } else if(toInt(fullSangamPoint)>Integer.parseInt(maxPoints)) {
                    Toast.makeText(getApplicationContext(),"Maximum deposit amount ="+maxPoints,Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (isEmpty(fullSangamClosePanna) || isEmpty(fullSangamClosePanna)|| fullSangamClosePanna.getText().toString().length()!=3) {
                    Toast.makeText(getApplicationContext(),"Please fill close panna fields" ,
                            Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (currentTime.equals(endTimeDate)){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;
                }
                else if (currentTime.after(endTimeDate)){
                    Toast.makeText(getApplicationContext(),"close bet time is over",Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;

        }


        // Reached only for a gameType outside "1" to "7", so such a form can never be queued or
        // sent.
        return false;
    }

}
