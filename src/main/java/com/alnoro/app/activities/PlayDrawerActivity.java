/*
 * Builds the main signed-in screen: a navigation drawer wrapped around any layout passed to
 * setContentView, a rotating banner pager, a contest list, wallet controls and contact shortcuts.
 * onCreate wires the views and fires a set of backend requests through RequestBridge, and each
 * JsonCallback or handler writes its answer back into the public fields and views of this
 * activity. The verify flag decides which parts are visible: the stored user's flag at start, then
 * the server's answer in loadUserStatus, which also triggers loadDashboard. Any screen opened with
 * request code 1234 causes a full reload of status, links, banners and balance when it returns,
 * and a swipe or the refresh row does the same.
 */
package com.alnoro.app.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.alnoro.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import app.handlers.DownloadCompleteReceiver;
import app.handlers.DrawerMarqueeHandler;
import app.handlers.DrawerTelegramHandler;
import app.handlers.DrawerVersionCheckHandler;
import app.handlers.PlayDrawerBlockedHandler;
import app.handlers.PlayDrawerMobileOptHandler;
import app.handlers.PlayDrawerWhatsappHandler;

import app.adapters.BannerAdapter;
import app.adapters.MainContestAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

import models.BannerItem;
import app.models.ContestItem;
import model.UserProfile;

public class PlayDrawerActivity extends androidx.appcompat.app.AppCompatActivity {



    public RecyclerView resultRecyclerView;
    public MainContestAdapter dashboardAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rows of the contest list. loadDashboard only appends to it, so every reload either clears or
     * replaces it first, or rows would repeat.
     */
    public ArrayList<ContestItem> resultList = new ArrayList<>();
    public LinearLayout mainLayout;
    public LinearLayout playStarDesawarLayout;
    public LinearLayout galiDesawarLayout;
    public LinearLayout refreshLinearLayout;

    public LinearLayout drawerContainer;

    /**
     * Last verify value from getUserStatus, handed to MainContestAdapter when the list is built.
     * It stays at its initial value until the first answer arrives.
     */
    public String verifyStatus = "";

    /**
     * Set by loadAppLinks from the last data row. appLink is the text that Share_With_Friends
     * shares and playStoreLink is the URI that rateing_app opens.
     */
    public String appLink = "";
    public String playStoreLink = "";

    public ViewPager2 homeImagePager;
    /**
     * Banner rows for the pager. loadBanners and loadTopBanner append to it, so reloads swap in a
     * fresh list first.
     */
    public ArrayList<BannerItem> bannerList = new ArrayList<>();
    public BannerAdapter bannerAdapter;
    /**
     * Next page the timer moves the pager to; it wraps to 0 once it reaches bannerCount.
     */
    public int currentBannerIndex = 0;
    /**
     * Size of bannerList when the last banner answer was applied; it stays 0 until then, which
     * keeps the rotation on page 0.
     */
    public int bannerCount = 0;
    /**
     * Started in onCreate and cancelled in onDestroy.
     */
    public Timer bannerTimer;

    /**
     * The stored user's verify field, read once in setContentView; "1" shows the wallet parts of
     * the drawer.
     */
    public String walletStatus;
    public ImageView walletImageView;

    public TextView walletTextView;
    public TextView callWhatsappText;
    public TextView whatsappNumberText;
    public LinearLayout whatsappChatLayout;
    public LinearLayout directWhatsappCallLayout;
    /**
     * Never assigned in this class; the call row dials whatever value reaches this field from
     * outside the class.
     */
    public String callNumber;
    public String whatsappNumber;
    public LinearLayout noDataLayout;
    public LinearLayout addFundContainer;
    /**
     * Request code for CALL_PHONE; onRequestPermissionsResult matches on it to replay the call
     * click.
     */
    public int callPermissionRequestCode = 172;


    public TextView marqueeTextView;
    public String marqueeMessage;

    /**
     * Wraps the "Play prefs" shared preferences. It is created in setContentView, so every load
     * method relies on setContentView having run first.
     */
    public UserDataStore userSession;
    public String userName;
    public String userMobile;


    /**
     * Opened by the telegram row; no code in this class assigns it.
     */
    public String telegramLink;

    public ImageView updateDeleteImageView;
    public LinearLayout updateLayout;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;

    public LayoutInflater layoutInflater;

    /**
     * Overrides the int form so any layout set on this activity ends up inside the drawer shell.
     * Both layouts are inflated, the shell becomes the content view, the header and wallet views
     * are filled from the stored user, and the requested layout is added into the shell's
     * container last.
     */
    @Override
    @SuppressLint("ResourceType")
    public void setContentView(int layoutResID) {
        layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(layoutResID,null);
        View view2 = layoutInflater.inflate(R.layout.activity_drawer,null);
        FrameLayout frameLayout = view2.findViewById(R.id.cantainer);
        // Created here rather than in onCreate because this method runs first and the header and
        // wallet reads just below need the session.
        userSession = new UserDataStore(getApplication().getSharedPreferences("Play prefs",MODE_PRIVATE));
        walletStatus = userSession.getUser().verify;


        // Calls the View overload, so this does not recurse into the override; from here on
        // findViewById searches the shell.
        setContentView(view2);


        Toolbar toolbar = findViewById(R.id.toolbar);
        DrawerLayout drawerLayout =  findViewById(R.id.drawer_layout);
        drawerContainer = findViewById(R.id.drawer);
        // The header name and mobile come straight from the stored user and are not refreshed by
        // any later request in this class.
        TextView userFullNameTextView = drawerLayout.findViewById(R.id.drawerHeaderFullName);
        TextView userMobileNumberTextView = drawerLayout.findViewById(R.id.drawerHeaderMobileNumber);
        userName = userSession.getUser().name;
        userMobile = userSession.getUser().mobile;
        userFullNameTextView.setText(userName);
        userMobileNumberTextView.setText(userMobile);



        noDataLayout = findViewById(R.id.notshowdata);
        // "1" shows the no-data row; any other value removes it from the layout.
        if(walletStatus.equals("1")){
            noDataLayout.setVisibility(View.VISIBLE);
        }else{
            noDataLayout.setVisibility(View.GONE);
        }
        walletImageView = drawerLayout.findViewById(R.id.Id_Wallet_image_page);
        TextView walletImageTextView = drawerLayout.findViewById(R.id.Id_Wallet_drawer);
       // Same rule for the drawer wallet icon and label, but INVISIBLE keeps their space in the
       // header.
       if(walletStatus.equals("1")){

           walletImageView.setVisibility(View.VISIBLE);
           walletImageTextView.setVisibility(View.VISIBLE);



       }else{
           walletImageView.setVisibility(View.INVISIBLE);
           walletImageTextView.setVisibility(View.INVISIBLE);

       }
            walletImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(PlayDrawerActivity.this,PlayWalletActivity.class);
                    // Request code 1234 makes onActivityResult reload this screen when the wallet
                    // screen returns.
                    PlayDrawerActivity.this.startActivityForResult(intent, 1234);
                }
            });

        TextView walletDrawer = drawerContainer.findViewById(R.id.wallet);


        setSupportActionBar(toolbar);
        // The toggle wires the toolbar's drawer button to the drawer; both drawer callbacks only
        // rebuild the options menu.
        if (getSupportActionBar() != null) {
            androidx.appcompat.app.ActionBarDrawerToggle toggle =
                    new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.Close) {
                        @Override
                        public void onDrawerClosed(View drawerView) {
                            PlayDrawerActivity.this.invalidateOptionsMenu();
                        }

                        @Override
                        public void onDrawerOpened(View drawerView) {
                            PlayDrawerActivity.this.invalidateOptionsMenu();
                        }
                    };
            // sync the drawer indicator with the current state of the start drawer
            toggle.syncState();
        }


        // Added after the shell is set so the requested layout lives inside the drawer's container
        // frame.
        frameLayout.addView(view);

    }

    /**
     * Opens a new copy of this screen with code 1234, so the current copy reloads when that one is
     * closed.
     */
    public void onClickhome(View view1) {
        Intent intent2 = new Intent(PlayDrawerActivity.this,PlayDrawerActivity.class);
        startActivityForResult(intent2, 1234);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the override above, which also builds userSession and fills the drawer
        // header before any of the wiring below.
        setContentView(R.layout.activity_drawer);

        updateLayout = findViewById(R.id.updatelayoutlinear);
        progressBar = findViewById(R.id.refreshprogressbar);
        TextView title  = findViewById(R.id.updatetxt);
        contentLayout = findViewById(R.id.layout);
        @SuppressLint("WrongViewCast") LinearLayout refreshLayoutPage = findViewById(R.id.refreshlayout);
        updateDeleteImageView = findViewById(R.id.updatedeleteimageview);
        refreshLinearLayout = findViewById(R.id.refreshlayoutlinear);

        mainLayout = findViewById(R.id.mainlinearlayout);
        playStarDesawarLayout = findViewById(R.id.playstardesawar);
        galiDesawarLayout = findViewById(R.id.galidesawar);

        marqueeTextView = findViewById(R.id.marque_text);

        LinearLayout telegramLinearLayout = findViewById(R.id.telegram);
        telegramLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no installed app handles the URI, the catch shows a toast instead of
                    // letting the exception end the activity.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(PlayDrawerActivity.this, "No application can handle this request."
                            + " Please install a webbrowser"
                            , Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        updateDeleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the update row for this session only; nothing is stored, so it can appear
                // again next time.
                updateLayout.setVisibility(View.GONE);
                Toast.makeText(PlayDrawerActivity.this,"Delete update button",Toast.LENGTH_SHORT).show();
            }
        });

        // Set the marquee text to scroll
        marqueeTextView.setSelected(true);
        // Shows whatever marqueeMessage holds at this moment; this class never assigns the field,
        // so later text reaches the view only if it is set on marqueeTextView directly.
        marqueeTextView.setText(marqueeMessage);

        TextView gamedesawarbutton = findViewById(R.id.gelidesawarbutton);
        gamedesawarbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent1 =new Intent(PlayDrawerActivity.this,gelidasawarActivity.class);
                    PlayDrawerActivity.this.startActivityForResult(intent1,1234);



            }
        });

        // shake the gali desawar layout
        Animation animation2 = AnimationUtils.loadAnimation(this,R.anim.shakeanimation);
        // The same shake animation is started on the Play_Starline row further down.
        galiDesawarLayout.startAnimation(animation2);
        callWhatsappText = findViewById(R.id.callWatsapp);


        addFundContainer= findViewById(R.id.addFundContainer);
        // A second store over the same "Play prefs" file; the refresh listeners below capture it
        // and reread the user each time they run.
        UserDataStore userDataStore = new UserDataStore(getApplication().getSharedPreferences("Play prefs", Context.MODE_PRIVATE));
        // Uses the stored flag for now; loadUserStatus later overrides this visibility with the
        // server's verify value.
        if(userDataStore.getUser().verify.equals("1")){
            addFundContainer.setVisibility(View.VISIBLE);

        }else{
            addFundContainer.setVisibility(View.INVISIBLE);
        }
        addFundContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlayDrawerActivity.this,RechargeWalletActivity.class);
                PlayDrawerActivity.this.startActivityForResult(intent,1234);
            }
        });

        whatsappChatLayout = findViewById(R.id.Watsappchat);
        directWhatsappCallLayout = findViewById(R.id.directwatsappcall);
        whatsappNumberText = findViewById(R.id.ID_Watsapp_number);

        LinearLayout linearLayout =findViewById(R.id.Play_Starline);


        linearLayout.startAnimation(AnimationUtils.loadAnimation(this,R.anim.shakeanimation));

        resultList=new ArrayList<>();

        // home image viewpager2


        homeImagePager=(ViewPager2)findViewById(R.id.Id_HomeImage);


        // wallet textview

        walletTextView = findViewById(R.id.Id_Wallet_drawer);


        TextView rechargeWalletButton = findViewById(R.id.RechargeWallet);
        rechargeWalletButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(PlayDrawerActivity.this, RechargeWalletActivity.class);
                PlayDrawerActivity.this.startActivityForResult(intent1, 1234);

            }
        });
        TextView withdrawMoneytextview = findViewById(R.id.ID_WithdrawMoney);
        withdrawMoneytextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(PlayDrawerActivity.this, WithdrawMoneyActivity.class);
                PlayDrawerActivity.this.startActivityForResult(intent1, 1234);


            }
        });

            // Shows the stored balance at once; loadWalletBalance replaces it when the server
            // answers.
            walletTextView.setText("" + userDataStore.getUser().balance);
            LinearLayout starline = findViewById(R.id.Play_Starline);


        starline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent =new Intent(PlayDrawerActivity.this,PlaystarlineActivity.class);
                PlayDrawerActivity.this.startActivityForResult(intent,1234);

            }
        });


        // initialise the recycler
        resultRecyclerView = findViewById(R.id.ID_Context);
        resultList=new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        resultRecyclerView.setLayoutManager(layoutManager);



        swipeRefreshLayout = findViewById(R.id.swipe_container);
        // Swipe reload: freeze and stop the list, drop rows and banners, then refire status (which
        // in turn reloads the dashboard), links, banners and balance.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Freezing and stopping the scroll keeps the list from laying out or scrolling
                // while its backing list is emptied.
                resultRecyclerView.setLayoutFrozen(true);
                resultRecyclerView.stopScroll();
                if (dashboardAdapter != null) {
                    dashboardAdapter.notifyDataSetChanged();
                }
                // Cleared in place, since the current adapter holds this same list object.
                resultList.clear();
                // A new list rather than clear, so the pager's current adapter keeps its banners
                // until the answer installs a new adapter.
                bannerList = new ArrayList<>();
                loadUserStatus();
                loadAppLinks();

                // The fixed number selects the single-banner load; every other mobile gets the
                // full banner set.
                if(userDataStore.getUser().mobile.equals("9000000000")){
                    loadTopBanner();

                }else{
                    loadBanners();

                }
                loadWalletBalance();

            }
        });
        // An empty adapter so the pager has one before any banner answer arrives.
        BannerAdapter initialBannerAdapter = new BannerAdapter(getApplicationContext(), bannerList);
        homeImagePager.setAdapter(initialBannerAdapter);
        refreshLinearLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Same reload as the swipe listener, triggered from the refresh row instead.
                resultRecyclerView.setLayoutFrozen(true);
                resultRecyclerView.stopScroll();
                resultList.clear();
                bannerList = new ArrayList<>();
                loadUserStatus();
                loadAppLinks();
                if(userDataStore.getUser().mobile.equals("9000000000")){
                    loadTopBanner();

                }else{
                    loadBanners();

                }
                loadWalletBalance();
                // Only hidden here; this listener never shows it.
                progressBar.setVisibility(View.GONE);
            }
        });

        // Initial load order: status (and through it the dashboard), then links, contact data and
        // balance.
        loadUserStatus();

        // load the links
        loadAppLinks();
        // load mobile data from backend asynchronously
        try {
            JSONObject jsonLink = new JSONObject();
            // The handler receives this activity and writes the contact answer into it; the body
            // sent is an empty JSON object.
            RequestBridge.sendObjectRequest(new PlayDrawerWhatsappHandler(PlayDrawerActivity.this),PlayDrawerActivity.this,"https://api.app-backend.example/contact",jsonLink,1);
        }catch(Exception e){
            e.printStackTrace();
        }
        // load wallet balance
        loadWalletBalance();

        // Created on the main thread in onCreate, so posts from the timer thread run the runnable
        // on the main thread, where the pager may be touched.
        final Handler handler = new Handler();

        // cycles through the banners, starting over after the last one
        final Runnable bannerRunable = new Runnable() {
            @Override
            public void run() {
                // With bannerCount 3 the pages shown go 0, 1, 2, 0, 1, and so on; with 0 banners
                // the index resets to 0 on every tick.
                if (currentBannerIndex >= bannerCount) {
                    currentBannerIndex = 0;
                }
                // Post-increment: the current index is shown and the next one is stored for the
                // following tick.
                homeImagePager.setCurrentItem(currentBannerIndex++, true);

            }
        };

        bannerTimer = new Timer();
        // First tick after 500 ms, then every 2000 ms. TimerTask runs on the timer's background
        // thread, so it only posts to the handler.
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(bannerRunable);
            }
        }, 500, 2000);


        try{
            JSONObject js = new JSONObject();
            // Sends the stored user id to lastSeen; PlayDrawerBlockedHandler receives this
            // activity to act on the reply.
            js.accumulate("user_id",userSession.getUser().id);
            RequestBridge.sendObjectRequest(new PlayDrawerBlockedHandler(PlayDrawerActivity.this),PlayDrawerActivity.this,"https://api.app-backend.example/lastSeen",js,1);
        }catch(Exception e){
            e.printStackTrace();
        }

        whatsappChatLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    // With CALL_PHONE granted it dials callNumber directly; otherwise it asks, and
                    // onRequestPermissionsResult replays this click once the user approves.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + callNumber));
                        startActivity(intent);
                    } else {
                        androidx.core.app.ActivityCompat.requestPermissions(PlayDrawerActivity.this, new String[]{Manifest.permission.CALL_PHONE}, callPermissionRequestCode);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        directWhatsappCallLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("Range")
            @Override
            public void onClick(View v) {
                try{
                    // Prefixes 91 to the stored number; for a whatsappNumber of "12345" the link
                    // carries phone=9112345 and a preset text of hi.
                    String callWatsappphoneNumber = "91"+ whatsappNumber;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone="+callWatsappphoneNumber+"&text=hi"));
                    startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

        });

        // load mobile data from backend asynchronously
            loadMobileOption();
        // load message
            loadMarqueeMessage();
        // load telegram
            loadTelegramLink();







        // ask for permission to install downloaded packages
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // On API 26 and later the user is sent to the settings page for installing packages
            // from this app unless that is already allowed. onActivityResult ignores this request
            // code 1.
            if (!getPackageManager().canRequestPackageInstalls()) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getPackageName()))), 1);
            }
        }
        // Read and write storage are requested together under code 1, then write alone if it is
        // still missing; onRequestPermissionsResult does not handle code 1.
        if (androidx.core.content.ContextCompat.checkSelfPermission(PlayDrawerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(PlayDrawerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(PlayDrawerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(PlayDrawerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // The banner load runs last in onCreate, after the pager, its adapter and the timer exist.
        if(userDataStore.getUser().mobile.equals("9000000000")){
            loadTopBanner();

        }else{
            loadBanners();

        }

    }



    /**
     * Reloads on return from any screen opened with 1234; other codes, such as 1 from the
     * install-sources settings, pass through untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {



        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1234)
        {


            // Shown and hidden in the same pass; the load methods here only send their requests.
            progressBar.setVisibility(View.VISIBLE);
            // Fresh lists: the shown adapters keep their rows until the answers replace them.
            resultList = new ArrayList<>();
            bannerList = new ArrayList<>();
            loadUserStatus();
            loadAppLinks();
            // Reads userSession here, while onCreate's listeners read their own store; both use
            // the same prefs file.
            if(userSession.getUser().mobile.equals("9000000000")){
                loadTopBanner();

            }else{
                loadBanners();

            }

            loadWalletBalance();
            progressBar.setVisibility(View.GONE);
        }


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the banner timer would go on posting to this screen after it is gone
        bannerTimer.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the call request code is handled. When it is granted, the chat row's click runs
        // again, now passes the permission check and dials.
        if (requestCode == callPermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, perform call operation
                whatsappChatLayout.callOnClick();
            } else {
                // Permission denied, handle accordingly
                Toast.makeText(getApplicationContext(), "Call permission not granted", Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Fetches all banners. Each data entry's image becomes a BannerItem appended to bannerList,
     * then bannerCount and a new adapter are set so the rotation wraps at the new size. A false
     * status or a failed request shows the raw response as a toast, and any JSON error is caught
     * and only logged.
     */
    public final void loadBanners(){
        try{
            JSONObject jsonBanner = new JSONObject();


            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String response) {

                    try{
                        if (success) {

                            JSONObject jsonObject = new JSONObject(response);

                            boolean status = jsonObject.getBoolean("status");
                            if (status) {

                                // Parses the response a second time; the content is the same as
                                // jsonObject.
                                JSONArray jsonArray = (new JSONObject(response)).getJSONArray("data");


                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject eachObject = jsonArray.getJSONObject(i);
                                    String imageLink = eachObject.getString("image");


                                    BannerItem bannerItem = new BannerItem(imageLink);

                                    bannerList.add(bannerItem);
                                }

                                // Updated before the adapter swap so the next timer tick wraps at
                                // the new size; for example, 4 entries give pages 0 to 3.
                                bannerCount = bannerList.size();
                                bannerAdapter = new BannerAdapter(getApplicationContext(), bannerList);
                                homeImagePager.setAdapter(bannerAdapter);


                            } else {
                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    // Returns the raw response to RequestBridge unchanged on every path.
                    return response;
                }

            },PlayDrawerActivity.this,"https://api.app-backend.example/bannerPic",jsonBanner,1);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the user's verify flag, stores it in verifyStatus and sets every gated
     * view to match. Both branches then load the dashboard, so the contest list is only ever
     * filled through here. A false status toasts the server's message field.
     */
    public final void loadUserStatus(){
        try{
            JSONObject jsonStatus = new JSONObject();
            jsonStatus.accumulate("user_id", userSession.getUser().id);
            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String response) {

                    try{
                        if (success) {

                            JSONObject jsonObject = new JSONObject(response);

                            boolean status = jsonObject.getBoolean("status");
                            if (status) {

                                JSONObject jsonObject1 = new JSONObject(response);
                                verifyStatus = jsonObject1.getString("verify");


                                // "1" shows the wallet, add-fund row, gated game sections and main
                                // layout. Any other value makes the wallet parts INVISIBLE,
                                // keeping their space, and removes the sections with GONE.
                                if(verifyStatus.equals("1")){
                                    addFundContainer.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    walletImageView.setVisibility(View.VISIBLE);
                                    walletTextView.setVisibility(View.VISIBLE);
                                    playStarDesawarLayout.setVisibility(View.VISIBLE);
                                    galiDesawarLayout.setVisibility(View.VISIBLE);
                                    mainLayout.setVisibility(View.VISIBLE);

                                 

                                    loadDashboard();

                                }else{
                                    addFundContainer.setVisibility(View.INVISIBLE);
                                    noDataLayout.setVisibility(View.GONE);
                                    walletImageView.setVisibility(View.INVISIBLE);
                                    walletTextView.setVisibility(View.INVISIBLE);
                                    playStarDesawarLayout.setVisibility(View.GONE);
                                    galiDesawarLayout.setVisibility(View.GONE);
                                   mainLayout.setVisibility(View.GONE);


                                    loadDashboard();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return response;
                }

            }, this,"https://api.app-backend.example/getUserStatus",jsonStatus,1);
        }catch(Exception e){
            e.printStackTrace();

        }

    }




    /**
     * Turns on the refresh spinner, posts the user's mobile, and turns each data row into a
     * ContestItem appended to resultList. strategic and type are always empty here. On success a
     * new adapter built with verifyStatus is set, and only then does the spinner stop.
     */
    public void loadDashboard() {
        try {
            swipeRefreshLayout.setRefreshing(true);
            JSONObject jsonDashboard = new JSONObject();
            jsonDashboard.accumulate("mobile", userSession.getUser().mobile);

            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String response) {

                    try {
                        if (success) {

                            JSONObject jsonObject = new JSONObject(response);

                            boolean status = jsonObject.getBoolean("status");
                            if (status) {

                                JSONArray jsonArray = jsonObject.getJSONArray("data");


                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject eachObject = jsonArray.getJSONObject(i);
                                    String id = eachObject.getString("id");

                                    String status1 = eachObject.getString("status");
                                    String title = eachObject.getString("title");
                                    String str_time = eachObject.getString("str_time");
                                    String end_time = eachObject.getString("end_time");
                                    String strategic = "";
                                    String type = "";
                                    // result_num is passed as the last constructor argument.
                                    String result = eachObject.getString("result_num");

                                    ContestItem item = new ContestItem(id,status1,title,str_time,end_time,strategic,type,result);
                                    resultList.add(item);
                                }

                                // Built with verifyStatus as it stands when this answer arrives,
                                // which loadUserStatus set just before calling here.
                                dashboardAdapter = new MainContestAdapter(PlayDrawerActivity.this, resultList,verifyStatus);


                                resultRecyclerView.setAdapter(dashboardAdapter);
                                // The spinner stops only on this path; a false status, a failed
                                // request or a parse error leaves it spinning.
                                swipeRefreshLayout.setRefreshing(false);


                            } else {

                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return response;
                }

            }, this, "https://api.app-backend.example/dashboardPlayer", jsonDashboard, 1);
        } catch (Exception e) {
            e.printStackTrace();

        }


    }
    /**
     * Sends an empty body to the contact endpoint; PlayDrawerMobileOptHandler handles the answer
     * with this activity.
     */
    private void loadMobileOption() {
        try {

            JSONObject jsonLink = new JSONObject();

            RequestBridge.sendObjectRequest(new PlayDrawerMobileOptHandler(PlayDrawerActivity.this),this,"https://api.app-backend.example/contact",jsonLink,1);
        }catch(Exception e){

            e.printStackTrace();

        }
    }

    /**
     * One of several handlers that hit the same contact endpoint with an empty body; each makes
     * its own request and reads its own part of the answer.
     */
    private void loadMarqueeMessage() {
        try {

            JSONObject marqueeMessage = new JSONObject();

            RequestBridge.sendObjectRequest(new DrawerMarqueeHandler(PlayDrawerActivity.this),this,"https://api.app-backend.example/contact",marqueeMessage,1);
        }catch(Exception e){

            e.printStackTrace();

        }
    }
    private void loadTelegramLink() {
        try {

            JSONObject telegram = new JSONObject();

            RequestBridge.sendObjectRequest(new DrawerTelegramHandler(PlayDrawerActivity.this),this,"https://api.app-backend.example/contact",telegram,1);
        }catch(Exception e){

            e.printStackTrace();

        }
    }

    /**
     * Like loadBanners, but keeps only the first data entry, so bannerCount ends at 1 and the
     * rotation stays on page 0. Empty data makes getJSONObject(0) throw; the catch logs it and the
     * pager keeps its current adapter.
     */
    public final void loadTopBanner(){
        try{
            JSONObject jsonBanner = new JSONObject();


            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String response) {

                    try{
                        if (success) {

                            JSONObject jsonObject = new JSONObject(response);

                            boolean status = jsonObject.getBoolean("status");
                            if (status) {

                                JSONArray jsonArray = (new JSONObject(response)).getJSONArray("data");


                                // only the first banner is shown
                                for (int i = 0; i < 1; i++) {

                                    JSONObject eachObject = jsonArray.getJSONObject(i);
                                    String imageLink = eachObject.getString("image");


                                    BannerItem bannerItem = new BannerItem(imageLink);

                                    bannerList.add(bannerItem);
                                }

                                bannerCount = bannerList.size();
                                bannerAdapter = new BannerAdapter(getApplicationContext(), bannerList);
                                homeImagePager.setAdapter(bannerAdapter);


                            } else {
                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    return response;
                }

            },PlayDrawerActivity.this,"https://api.app-backend.example/bannerPic",jsonBanner,1);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts the user id. A true block flag only shows a toast. Otherwise the stored profile is
     * rebuilt with every field copied except balance, which comes from the int data, and is then
     * saved and shown. The maintenance check is sent after that, so it runs only after an
     * unblocked wallet answer.
     */
    public final void loadWalletBalance() {
        try{
            JSONObject jsonDashBoard = new JSONObject();

            jsonDashBoard.accumulate("user_id", userSession.getUser().id);

            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String response) {

                    try {

                        if (success) {

                            JSONObject jsonObject = new JSONObject(response);

                            // This endpoint is gated on block rather than on status.
                            boolean status = jsonObject.getBoolean("block");
                            if (status) {
                                Toast.makeText(getApplicationContext(), "You have been blocked!! Please contact the admin!!", Toast.LENGTH_SHORT).show();

                            } else{

                                UserProfile userProf = new UserProfile(userSession.getUser().id,
                                        userSession.getUser().name,
                                        userSession.getUser().email,
                                        userSession.getUser().mobile,
                                        jsonObject.getInt("data"),
                                        userSession.getUser().verify,
                                        userSession.getUser().plot,
                                        userSession.getUser().addressLane1,
                                        userSession.getUser().addressLane2,
                                        userSession.getUser().area,
                                        userSession.getUser().pincode,
                                        userSession.getUser().district,
                                        userSession.getUser().state
                                );

                                // Saved first so the label below reads the new balance back from
                                // the store.
                                userSession.updateUser(userProf);

                                walletTextView.setText("" + userSession.getUser().balance);
                                checkMaintenance();


                            }

                        } else {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();


                        }
                    }catch(Exception e){
                        e.printStackTrace();

                    }
                    return response;
                }

            }, this,"https://api.app-backend.example/getWalletPlayer",jsonDashBoard,1);

        }catch(Exception e){

            e.printStackTrace();

        }


    }

    /**
     * Posts the fixed version string "2.2" to the maintenance endpoint; DrawerVersionCheckHandler
     * gets this activity to act on the reply.
     */
    private void checkMaintenance() {
        try {
            JSONObject jsonVersion = new JSONObject();
            jsonVersion.accumulate("version", "2.2");
            RequestBridge.sendObjectRequest(new DrawerVersionCheckHandler(PlayDrawerActivity.this),this,"https://api.app-backend.example/appMaintainence",jsonVersion,1);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the session as logged out and blanks user_data, then starts login as a new task, and
     * finishAffinity closes this task's activities so Back cannot return here.
     */
    public void logoutlinear(View v){

        userSession.preferences.edit().putBoolean("is_login", false).apply();
        userSession.preferences.edit().putString("user_data", "").apply();

        Intent intent = new Intent(PlayDrawerActivity.this,PlayLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        androidx.core.app.ActivityCompat.finishAffinity(this);

    }

    /**
     * Fills appLink and playStoreLink from the appLink endpoint. Each data row overwrites them, so
     * with two rows the second row's links are kept; empty data leaves the previous values.
     */
    public final void loadAppLinks() {

        try{
            JSONObject jsonLink = new JSONObject();


            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String response) {

                    try {

                        if (success) {

                            JSONObject jsonObject = new JSONObject(response);

                            boolean status = jsonObject.getBoolean("status");
                            if (status) {
                                JSONArray jsonArray = (new JSONObject(response)).getJSONArray("data");


                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject eachObject = jsonArray.getJSONObject(i);
                                    appLink = eachObject.getString("app_link");
                                    playStoreLink = eachObject.getString("playstore_link");

                                }
                            } else {
                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();

                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    return response;
                }

            },this,"https://api.app-backend.example/appLink",jsonLink,1);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens a fresh copy of this screen without a request code, so, unlike onClickhome, this copy
     * does not reload when it returns.
     */
    public void Home_btn(View view){
        startActivity(new Intent(PlayDrawerActivity.this,PlayDrawerActivity.class));
    }

    public void Game_Rate(View view){
        Intent intent =new Intent(PlayDrawerActivity.this,BettingRateActivity.class);
        startActivityForResult(intent,1234);

    }

    public void Bid_History(View view){
    }

    public void Bid_Historynew(View view){


        Intent intent =new Intent(PlayDrawerActivity.this,Bidhistoryformactivity.class);
        startActivityForResult(intent,1234);
    }

    public void Win_History(View view){
        Intent intent =new Intent(PlayDrawerActivity.this,winhistoryformActivity.class);
        startActivityForResult(intent,1234);
    }

    public void How_to_play(View view){
        Intent intent =new Intent(PlayDrawerActivity.this,HowtoplayingrulesActivity.class);
        startActivityForResult(intent,1234);
    }
    public void Contacts_Us(View view){
        Intent intent =new Intent(PlayDrawerActivity.this,ContactsActivity.class);
        startActivityForResult(intent,1234);
    }

    public void Roulette_Game(View view){

        Toast.makeText(getApplicationContext(), "comming soon", Toast.LENGTH_SHORT).show();

    }

    public void Add_Funds(View view){
        Intent intent =new Intent(PlayDrawerActivity.this,RechargeWalletActivity.class);
        startActivityForResult(intent,1234);
    }

    public void PayTm(View view){
        Intent intent =new Intent(PlayDrawerActivity.this,PayTmActivity.class);
       startActivityForResult(intent,1234);
    }
    public void Phone_pay(View view){
        Intent intent =new Intent(PlayDrawerActivity.this,Phone_pay_Activitiy.class);
        startActivityForResult(intent,1234);
    }
    public void GooglePay(View view){
        Intent intent =new Intent(PlayDrawerActivity.this,GooglePayActivity.class);
      startActivityForResult(intent,1234);
    }

    public void Wallet(View view){
        Intent intent =new Intent(PlayDrawerActivity.this,PlayWalletActivity.class);
        startActivityForResult(intent,1234);
    }

    public void Transfer_Point(View view){
        Intent intent =new Intent(PlayDrawerActivity.this,TransferpointActivity.class);
        startActivityForResult(intent,1234);
    }

    public void Notification(View view){
        Intent intent =new Intent(PlayDrawerActivity.this,NotificationActivity.class);
        startActivityForResult(intent,1234);
    }



    /**
     * Shares appLink as plain text through the system chooser; until loadAppLinks answers, it
     * shares the field's initial value.
     */
    public void Share_With_Friends(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, appLink);
        share.putExtra(Intent.EXTRA_SUBJECT, "The title");
        startActivity(Intent.createChooser(share, "Share..."));
    }

    /**
     * Opens playStoreLink; if no app handles the URI, it shows a toast instead.
     */
    public void rateing_app(View view){

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(playStoreLink));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(PlayDrawerActivity.this, "No application can handle this request."
                    + " Please install a webbrowser"
                    , Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    public void Edit_Profile(View view){

        Intent intent =new Intent(PlayDrawerActivity.this,UpdateProfileActivity.class);
        startActivityForResult(intent,1234);
    }



    public void Withdraw_Funds(View view){
        Intent intent =new Intent(PlayDrawerActivity.this,WithdrawMoneyActivity.class);
        startActivityForResult(intent,1234);
    }

    public void Manage_Bank_Account(View view){

        Intent intent =new Intent(PlayDrawerActivity.this,ManageBankInformationActivity.class);
        startActivityForResult(intent,1234);
    }

    public void Change_Password(View view){

        Intent intent =new Intent(PlayDrawerActivity.this,changepasswordactivity.class);
        startActivityForResult(intent,1234);
    }

    /**
     * Static and given the activity explicitly. It switches http: to https:, names the file with
     * the current millis so each download gets its own name, deletes any same-named file under the
     * public Downloads path, enqueues the request with DownloadManager and registers
     * DownloadCompleteReceiver with the returned id. Any exception is only logged.
     */
    public static void downloadUpdate(PlayDrawerActivity playDrawerActivity, String url) {
        try {
            // For example, a millis value of 42 gives app_update_42.apk.
            String fileName = "app_update_" + System.currentTimeMillis() + ".apk";
            Toast.makeText(playDrawerActivity, "Downloading new version...",Toast.LENGTH_LONG).show();

            Uri uri = Uri.parse(url.replace("http:", "https:"));

            String destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"";


            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"");
            // Creates the Downloads folder if it is absent; mkdir makes only the last path
            // segment.
            if (!folder.exists()) {
                try {
                    folder.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            destination += "/" + fileName;
            File file = new File(destination);

            // Removes a file left at the same path, which the millis suffix makes unlikely.
            if (file.exists()) {
                file.delete();
            }

            DownloadManager downloadManager = (DownloadManager) playDrawerActivity.getSystemService(Context.DOWNLOAD_SERVICE);


            DownloadManager.Request request = new DownloadManager.Request(uri);

            request.setTitle(playDrawerActivity.getApplicationInfo().name);
            request.setDescription("Downloading.....");
            // Marks the download as an Android package archive.
            request.setMimeType("application/vnd.android.package-archive");
            // folder.getPath() is passed as the directory type and fileName as the subpath under
            // this app's external files directory.
            request.setDestinationInExternalFilesDir(playDrawerActivity, folder.getPath(), fileName);

            long downloadId = downloadManager.enqueue(request);



            // The receiver gets the activity, this download's id and the manager, and it is
            // registered for the system ACTION_DOWNLOAD_COMPLETE broadcast.
            playDrawerActivity.registerReceiver(new DownloadCompleteReceiver(playDrawerActivity,downloadId, downloadManager), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
