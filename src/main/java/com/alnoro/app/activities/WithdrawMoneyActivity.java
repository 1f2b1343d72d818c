/*
 * Lets the player request a withdrawal from their wallet and see past withdrawal requests.
 * onCreate shows the balance stored in the session and asks the server for the withdrawal time
 * window and the amount limits through handlers that are given this activity. It also loads the
 * history list and wires the refresh gesture, the four method rows and the submit control. A
 * submit tap posts the user id, amount and method, but only inside today's window, for a whole
 * amount within the limits, with a method picked and not above the stored balance. The shared
 * fields openTime, closeTime, minAmount, maxAmount, method and amount are read by the tap and
 * reply callbacks. A successful reply clears the form and refreshes the shown balance.
 */
package com.alnoro.app.activities;

import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnoro.app.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.handlers.WithdrawBlockedHandler;
import app.handlers.WithdrawLimitHandler;
import app.handlers.WithdrawTimeWindowHandler;

import app.adapters.WithdrawAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bridge.RequestBridge;
import app.bridge.UserDataStore;
import app.bridge.JsonCallback;

import models.WithdrawItem;

public class WithdrawMoneyActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the amount text captured by the last submit tap that fell inside the window. It keeps
     * that value after the input field is cleared on success.
     */
    public String amount="";
    /**
     * The window bounds are time-of-day strings that are appended to a date and parsed with the
     * "h:mm a" pattern; the limits are parsed as integers. All four start empty, and nothing in
     * this class assigns them; the time and limit requests in onCreate hand this activity to
     * WithdrawTimeWindowHandler and WithdrawLimitHandler. While openTime or closeTime is empty,
     * the submit tap builds a date with no time. The parse then throws and is caught, so the tap
     * shows nothing.
     */
    public String openTime="",closeTime="",maxAmount="",minAmount="";
    public LinearLayout phonePeLayout,paytmLayout,googlePayLayout,bankLayout;
    public ImageView phonePeImage;
    public Toolbar toolbar;
    public UserDataStore userSession;
    public ProgressBar progressBar;
    public EditText amountInput;
    /**
     * currentTimeText acts as the submit control: its click listener runs the whole withdrawal
     * flow, and it is disabled while a withdraw request is outstanding.
     */
    public TextView walletBalanceText,closeTimeText,openTimeText,currentTimeText;
    public RecyclerView historyRecyclerView;
    /**
     * Backing list for the history adapter. loadWithdrawHistory only appends to it, which is why
     * the refresh listener clears it before reloading.
     */
    public ArrayList<WithdrawItem> withdrawHistory=new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh ;
    public ImageView walletImage;
    /**
     * The payout method name set by onClick, or empty when none is chosen; empty blocks
     * submission. It is reset to empty after a successful withdrawal, so each withdrawal needs a
     * fresh choice.
     */
    public String method="";

    /**
     * Posts the user id to the history endpoint. When the reply's status is true, each element of
     * its data array becomes a WithdrawItem built from six string fields. The list then gets a new
     * WithdrawAdapter and the swipe spinner stops. A missing field makes getString throw; by then
     * the earlier items are already appended, but the adapter is not set. A transport failure
     * shows the response as a toast, and a false status changes nothing.
     */
    public final void loadWithdrawHistory(){
        try{
            JSONObject data = new JSONObject();
            data.accumulate("user_id", userSession.getUser().id);

            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean success, String response) {
                    try {
                        if(success){
                            JSONObject resp = new JSONObject(response);
                            boolean status = resp.getBoolean("status");
                            if(status){
                                JSONArray array = new JSONObject(response).getJSONArray("data");
                                for (int i=0;i<array.length();i++){
                                    JSONObject obj = array.getJSONObject(i);
                                    WithdrawItem item = new WithdrawItem(
                                            obj.getString("req_id"),
                                            obj.getString("fund"),
                                            obj.getString("status"),
                                            obj.getString("method"),
                                            obj.getString("timestamp"),
                                            obj.getString("remark"));
                                    withdrawHistory.add(item);
                                }
                                WithdrawAdapter adapter = new WithdrawAdapter(getApplicationContext(), withdrawHistory);
                                historyRecyclerView.setAdapter(adapter);
                                swipeRefresh.setRefreshing(false);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),response,Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return response;
                }
            },WithdrawMoneyActivity.this,
                    "https://backend.example/pointWithdrawMethHistory",
                    data,1);

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_funds);

        walletBalanceText=findViewById(R.id.Wallet_drawer);
        walletImage=findViewById(R.id.Wallet_image_page);

        phonePeImage=findViewById(R.id.phonepayimage);
        ImageView paytmImage=findViewById(R.id.paytmimage);
        ImageView googlePayImage=findViewById(R.id.googlepayimage);
        ImageView bankImage=findViewById(R.id.bankimage);
        phonePeLayout=findViewById(R.id.id_phonepay);
        paytmLayout = findViewById(R.id.id_paytm);
        googlePayLayout = findViewById(R.id.id_Googlepay);
        bankLayout = findViewById(R.id.id_Accountwithdraw);

        TextView phonepe= findViewById(R.id.phonepe);
        TextView paytm= findViewById(R.id.paytm);
        TextView googlepay= findViewById(R.id.googlepay);
        TextView bank= findViewById(R.id.bank);

        openTimeText=findViewById(R.id.Id_Opentimeing);
        closeTimeText=findViewById(R.id.Id_Closetimeing);
        TextView currentTimingText = findViewById(R.id.Id_Currenttimeing);

        toolbar=findViewById(R.id.withdrawFundToolbaroption);
        progressBar=findViewById(R.id.WithdrawProgressBaroption);
        amountInput=findViewById(R.id.ID_EnterPointsWithdrawMoney);
        // Reads the same "Play prefs" store as the other screens, so the balance shown and every
        // user id sent come from the stored user.
        userSession = new UserDataStore(getApplication().getSharedPreferences("Play prefs",Context.MODE_PRIVATE));

        try{
            JSONObject data = new JSONObject();
            // Sent with an empty body; WithdrawTimeWindowHandler receives the reply along with
            // this activity.
            RequestBridge.sendObjectRequest(new WithdrawTimeWindowHandler(this),WithdrawMoneyActivity.this,"https://backend.example/withdrawTiming",data,1);

        }
        catch (Exception e){
            e.printStackTrace();
        }





        currentTimeText = findViewById(R.id.Id_Curenttimeing);

        // sdf carries the date and the time to the minute and drives the window check. sdf1 gives
        // only the date, which is fixed here once. The window is therefore always compared on the
        // date the screen was opened.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm a", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String today = sdf1.format(new Date());
        // The balance shown comes from the stored session, not the server. A later wallet reply in
        // fetchWalletBalance replaces only this text.
        String balanceText = String.valueOf(userSession.getUser().balance);

        walletBalanceText.setText(balanceText);


        currentTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Withdrawals are only accepted between today's open and close time
                    String openTimeS = today + " " + openTime.toLowerCase();
                    // With a date part D and closeTime "6:00 PM", this builds "D 6:00 pm" for sdf
                    // to parse.
                    String closeTimeS = today + " " + closeTime.toLowerCase();

                    Date openTimeD = sdf.parse(openTimeS);
                    Date closeTimeD = sdf.parse(closeTimeS);
                    // The window check compares against the time of the tap.
                    Date curTimeD = sdf.parse(sdf.format(new Date()));

                    // Both bounds are inclusive, and the time is compared at minute precision.
                    // With open 10:00 am and close 6:00 pm, a tap at 6:00:45 pm formats to 6:00
                    // pm, equals the close time and is accepted; 6:01 pm is after close and is
                    // refused.
                    boolean isOpen = (openTimeD.before(curTimeD) || openTimeD.equals(curTimeD)) && (closeTimeD.after(curTimeD) || closeTimeD.equals(curTimeD));
                    // Before opening and after closing show the same message.
                    boolean beforeOpen = (openTimeD.after(curTimeD));
                    boolean afterClose = (closeTimeD.before(curTimeD));

                    if (isOpen) {
                        // Integer.parseInt throws on text that is not a whole number, and the
                        // outer catch only prints the exception, so such input gives no message.
                        amount = amountInput.getText().toString();
                        if (!amount.isEmpty()) {

                            // Checks run in order and stop at the first failure: below minimum,
                            // above maximum, no method, then more than the stored balance. For
                            // example, with limits 100 and 5000 and a balance of 300, an entry of
                            // 50 hits the minimum, 400 with no method asks for a method, and 400
                            // with a method is refused as insufficient.
                            if (Integer.parseInt(amountInput.getText().toString()) < Integer.parseInt(minAmount)) {
                                Toast.makeText(getApplicationContext(), "Minimum deposit amount= "+ minAmount, Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.INVISIBLE);
                            } else if (Integer.parseInt(amountInput.getText().toString()) > Integer.parseInt(maxAmount)) {
                                Toast.makeText(getApplicationContext(), "Maximum deposit amount ="+ maxAmount, Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.INVISIBLE);
                            } else if (method.equals("")) {
                                Toast.makeText(WithdrawMoneyActivity.this, "Please choose current payment method", Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(amount) < Integer.parseInt(minAmount)) {
                                Toast.makeText(getApplicationContext(), "Minimum deposit amount ", Toast.LENGTH_LONG).show();
                            } else if (Integer.parseInt(amount) > Integer.parseInt(maxAmount)) {
                                Toast.makeText(getApplicationContext(), "Maximum deposit amount ", Toast.LENGTH_LONG).show();
                            } else if (Integer.parseInt(amount) > userSession.getUser().balance) {
                                Toast.makeText(getApplicationContext(), "Insufficient Amount", Toast.LENGTH_LONG).show();
                            } else {
                                progressBar.setVisibility(View.VISIBLE);

                                try{
                                    JSONObject data = new JSONObject();
                                    data.accumulate("user_id", userSession.getUser().id);
                                    // fund is sent as the entered text, not as a parsed number.
                                    data.accumulate("fund", amount);
                                    data.accumulate("method", method);

                                    // The submit stays off until this request is answered.
                                    currentTimeText.setEnabled(false);
                                    RequestBridge.sendObjectRequest(new JsonCallback() {
                                        // Refreshes the shown wallet balance after a successful withdrawal
                                        public final void fetchWalletBalance() {
                                            try {
                                                JSONObject data = new JSONObject();
                                                data.accumulate("user_id", userSession.getUser().id);
                                                RequestBridge.sendObjectRequest(new JsonCallback() {
                                                    @Override
                                                    public String respond(boolean success, String response) {
                                                        try {
                                                            if (success) {
                                                                JSONObject object = new JSONObject(response);
                                                                // A true block flag replaces the balance update with
                                                                // a blocked notice. Otherwise data holds the new
                                                                // balance as text and goes straight into the balance
                                                                // view. A reply missing block or data throws, and
                                                                // the exception is only printed.
                                                                if (!object.getBoolean("block")) {
                                                                    String balance = object.getString("data");
                                                                    walletBalanceText.setText(balance);
                                                                } else {
                                                                    Toast.makeText(getApplicationContext(), "You have been blocked!! Please contact the admin!!", Toast.LENGTH_SHORT).show();
                                                                }
                                                            } else {
                                                                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        return response;
                                                    }
                                                }, WithdrawMoneyActivity.this, "https://backend.example/getWalletPlayer", data, 1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public String respond(boolean success, String response) {
                                            // Re-enabled first, before any parsing, so every reply
                                            // lets the user submit again, including a failed reply
                                            // or one that later throws.
                                            currentTimeText.setEnabled(true);
                                            try {
                                                if(success){
                                                    JSONObject object = new JSONObject(response);

                                                    // The amount sent is checked, not the field, which
                                                    // may have been edited while waiting.
                                                    if (Integer.parseInt(amount) < Integer.parseInt(minAmount)) {
                                                        Toast.makeText(getApplicationContext(), "Minimum deposit amount= "+ minAmount, Toast.LENGTH_LONG).show();
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                    } else if (Integer.parseInt(amount) > Integer.parseInt(maxAmount)) {
                                                        Toast.makeText(getApplicationContext(), "Maximum deposit amount ="+ maxAmount, Toast.LENGTH_LONG).show();
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                    } else {

                                                        // status decides the outcome, and message supplies
                                                        // the toast text in both cases. A reply missing
                                                        // either key throws, and the exception is only
                                                        // printed.
                                                        boolean dataResponse = object.getBoolean("status");
                                                        if(dataResponse){
                                                            progressBar.setVisibility(View.GONE);
                                                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                                                            // On success the form is reset: the amount is
                                                            // cleared and method emptied, then the wallet
                                                            // balance is fetched again.
                                                            amountInput.setText("");
                                                            method = "";
                                                            fetchWalletBalance();
                                                        }else{
                                                            Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else {
                                                    Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return response;
                                        }
                                    },WithdrawMoneyActivity.this,"https://backend.example/withdrawMoney",data,1);
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Toast.makeText(WithdrawMoneyActivity.this, "Please enter amount", Toast.LENGTH_SHORT).show();
                        }
                    } else if (beforeOpen) {
                        Toast.makeText(getApplicationContext(), "Not Started Yet ", Toast.LENGTH_SHORT).show();
                    } else if (afterClose) {
                        Toast.makeText(getApplicationContext(), "Not Started Yet ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack(WithdrawMoneyActivity.this);
            }
        });

        try{
            JSONObject data = new JSONObject();
            // Also sent with an empty body; the limits reply goes to WithdrawLimitHandler with
            // this activity.
            RequestBridge.sendObjectRequest(new WithdrawLimitHandler(WithdrawMoneyActivity.this),WithdrawMoneyActivity.this,"https://backend.example/minMaxVal",data,1);
        }catch (Exception e){
            e.printStackTrace();
        }


        historyRecyclerView = findViewById(R.id.trasactionwithdrawrecyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        historyRecyclerView.setLayoutManager(layoutManager );

        // Loads the history into the list, which is still empty at this point, so no clear is
        // needed.
        loadWithdrawHistory();

        swipeRefresh=findViewById(R.id.withdrawtrasactionswipe_container);
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Freezes the list's layout and clears the backing list because
                        // loadWithdrawHistory appends. It then reloads the history and asks for
                        // the wallet again, with WithdrawBlockedHandler receiving that reply.
                        historyRecyclerView.setLayoutFrozen(true);
                        withdrawHistory.clear();
                        loadWithdrawHistory();
                        try {
                            JSONObject data = new JSONObject();
                            data.accumulate("user_id", userSession.getUser().id);
                            RequestBridge.sendObjectRequest(new WithdrawBlockedHandler(WithdrawMoneyActivity.this), WithdrawMoneyActivity.this, "https://backend.example/getWalletPlayer", data, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        swipeRefresh.setColorSchemeResources(R.color.black,
                R.color.black,
                R.color.black,
                R.color.black);
        walletImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet icon opens PlayWalletActivity on top of this screen.
                Intent intent1=new Intent(getApplicationContext(), PlayWalletActivity.class);
                startActivity(intent1);
            }
        });


        // All four method rows share this activity's onClick, which tells them apart by reference.
        phonePeLayout.setOnClickListener(this);
        paytmLayout.setOnClickListener(this);
        googlePayLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);

    }

    public static void navigateBack(WithdrawMoneyActivity obj) {
        obj.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Compares the clicked view with each method layout by reference and records the matching
        // name, which is later sent under the method key. Tapping a row again just sets the same
        // value. The phonePeLayout row animates phonePeImage, while the other three rows animate
        // themselves.
        if(view == phonePeLayout){
            Toast.makeText(this, "phonepe", Toast.LENGTH_SHORT).show();
            method = "phonepe";
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce );
            phonePeImage.startAnimation(animation);

        }
        else if(view == paytmLayout)
        {
            Toast.makeText(this, "paytm", Toast.LENGTH_SHORT).show();
            method = "paytm";
            paytmLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce ));

        }
        else if(view == googlePayLayout)
        {
            Toast.makeText(this, "googlepay", Toast.LENGTH_SHORT).show();
            method = "googlepay";
            googlePayLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce ));

        }
        else if(view == bankLayout)
        {
            Toast.makeText(this, "bank", Toast.LENGTH_SHORT).show();
            method = "bank";
            bankLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce ));

        }
    }
}
