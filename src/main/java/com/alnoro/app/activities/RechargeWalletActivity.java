package com.alnoro.app.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnoro.app.R;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;
import handlers.GpayPaytmAccountRadioListener;
import handlers.OtherQrRadioListener;
import handlers.PhonePeUpiRadioListener;
import app.handlers.RechargeWalletLimitsHandler;
import app.handlers.RechargeWalletUpiHandler;
import app.handlers.RechargePaymentMethodHandler;
import app.adapters.TransactionAdapter;
import models.TransactionItem;
import payment.PaymentStatusCallback;
import paymentmodel.PaymentResult;
import paymentmodel.PaymentState;
import text.TextJoiner;
import app.util.TextBuilder;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also implements PaymentStatusCallback, whose onPaymentCompleted and onPaymentCancelled give a
 * second route to submitOnlineFunds, driven by a PaymentResult state instead of the UPI reply
 * string.
 */
public class RechargeWalletActivity extends AppCompatActivity implements PaymentStatusCallback {
    public ProgressBar progressBar;
    public RecyclerView historyRecyclerView;
    public EditText amountInput;

    public UserDataStore userSession;
    public ActivityResultLauncher<Intent> launcher;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * vpa goes into the pa parameter of the UPI URI, while name is only checked for emptiness.
     * While either is still empty, submit stops with a generic error before any payment method is
     * tried.
     */
    public String vpa = "";
    public String name = "";
    /**
     * amount keeps the raw typed value (no .00 suffix) and tr the reference built at launch. Both
     * are read back by the launcher callback and onPaymentCompleted and passed to
     * submitOnlineFunds.
     */
    public String amount = "";
    public String tr = "";
    public Toolbar toolbar;
    /**
     * Deposit limits as decimal integer strings. While they are still empty, Integer.parseInt
     * throws in the submit handler and the outer catch shows the generic error toast.
     */
    public String maxval = "";
    public String minval = "";
    public RadioButton gpay, otherupi, phonepe, paytm, qr, upi, account;
    /**
     * Backing list for the history adapter. loadTransactionHistory only appends, so a reload must
     * clear it first to avoid duplicate rows, as the refresh listener does.
     */
    public ArrayList<TransactionItem> transactionList = new ArrayList<>();

    /**
     * Parses the key=value&key=value reply of a UPI app, reading only element 0 of upiPaymentData;
     * a null there becomes discard. Keys are matched case-insensitively, Status is lower-cased,
     * and the ApprovalRefNo or txnRef value is kept only for the log. Example:
     * Status=SUCCESS&txnRef=42 gives status1 success, so the deposit is posted, a toast shown and
     * PlayDrawerActivity opened.
     */
    public static void handleUpiResponse(RechargeWalletActivity activity, ArrayList upiPaymentData, String amount, String tr) {
        Objects.requireNonNull(activity);
        System.out.println("upi payment data " + upiPaymentData);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        // Without an active connection the reply is not parsed at all: only the progress bar is
        // hidden and submitOnlineFunds is not called.
        if (netInfo != null && netInfo.isConnected() && netInfo.isConnectedOrConnecting() && netInfo.isAvailable()) {
            String response = (String) upiPaymentData.get(0);
            Log.d("UPIPAY", "upiPaymentDataOperation: " + response);
            String str = response; // data is passed in upiPaymentData
            if (str == null) str = "discard";
            String paymentCancel = "";
            String status1 = "";
            String approvalRef1= "";
            String response1[] = str.split("&");
            System.out.println("Alex Moore debug====================="+str);
            for (int i = 0; i < response1.length; i++) {
                String equalStr[] = response1[i].split("=");
                // A segment without '=' or with an empty value marks the reply as cancelled,
                // because split drops trailing empty strings, so Status= yields one element. The
                // placeholders discard and nothing therefore both read as a user cancellation.
                if(equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status1 = equalStr[1].toLowerCase();
                    }
                    else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        approvalRef1 = equalStr[1];
                    }
                }
                else {
                    paymentCancel = "Payment cancelled by user.";
                }
            }

            // Success is tested before cancellation, so a reply with Status=success plus a
            // malformed segment still posts the funds. Any other status, such as failure or
            // submitted, reaches the failure toast.
            if (status1.equals("success")) {
                // Code to handle successful transaction here.
                activity.submitOnlineFunds(amount, tr);
                Toast.makeText(activity, "Transaction successful.", Toast.LENGTH_SHORT).show();
                // The new screen is started right after the deposit request is issued, whatever
                // the server later answers.
                activity.startActivity(new Intent(activity.getApplicationContext(), PlayDrawerActivity.class));
                Log.d("UPI", "responseStr: " + approvalRef1);
            } else if ("Payment cancelled by user.".equals(paymentCancel)) {
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Payment cancelled by user.", Toast.LENGTH_SHORT).show();
            }
            else {
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, "Transaction failed.Please try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click handler for the deposit button, taking a View as layout onClick handlers do. Checks
     * run in order: empty input, below minval, within maxval, else the maximum toast, so only
     * amounts in [minval, maxval] reach payment. Example with limits 100 and 50000: 50 gets the
     * minimum toast, 60000 the maximum toast, and 500 becomes 500.00 and goes on. Non-numeric
     * input or unset limits throw NumberFormatException, caught at the end as the generic error.
     */
    public void Add_Funds_ButtonSubmitnew(View v) {
        String fund = amountInput.getText().toString();
        this.amount = fund;
        try {
            if (fund.equals("")) {
                Toast.makeText(this, "Please enter deposit amount", Toast.LENGTH_SHORT).show();
            } else if (Integer.parseInt(this.amount) < Integer.parseInt(this.minval)) {
                Toast.makeText(getApplicationContext(), TextBuilder.newBuilder("Minimum deposit amount ").append(this.minval).toString(), Toast.LENGTH_LONG).show();
            } else if (Integer.parseInt(this.amount) <= Integer.parseInt(this.maxval)) {
                this.progressBar.setVisibility(View.VISIBLE);
                // The UPI am parameter and the manual-payment extra both carry two decimals, e.g.
                // 500 becomes 500.00, while the amount field keeps the raw 500.
                String topupWalletamount = TextJoiner.concat(new StringBuilder(), this.amount, ".00");
                try {
                    // This check comes before the manual methods, so QR, account and UPI transfer
                    // are also refused until both vpa and name are set.
                    if (this.vpa.equals("") || this.name.equals("")) {
                        Toast.makeText(getApplicationContext(), "Something went wrong...", Toast.LENGTH_LONG).show();
                        return;
                    } else if (this.qr.isChecked()) {
                        Intent intent = new Intent(getApplicationContext(), ManualPaymentActivity.class);
                        intent.putExtra("payment_amount", topupWalletamount);
                        intent.putExtra("payment_method", "QR");
                        startActivity(intent);
                        return;
                    } else if (this.account.isChecked()) {
                        Intent intent2 = new Intent(getApplicationContext(), ManualPaymentActivity.class);
                        intent2.putExtra("payment_amount", topupWalletamount);
                        intent2.putExtra("payment_method", "account");
                        startActivity(intent2);
                        return;
                    } else if (this.upi.isChecked()) {
                        Intent intent3 = new Intent(getApplicationContext(), ManualPaymentActivity.class);
                        intent3.putExtra("payment_amount", topupWalletamount);
                        intent3.putExtra("payment_method", "UPI");
                        startActivity(intent3);
                        return;
                    }
                    else {
                        // The reference is the current epoch milliseconds behind a fixed prefix.
                        // It is stored in tr before launch so the result callback can report the
                        // same id to the server.
                        this.tr = "" + System.currentTimeMillis();
                        String TransactionRefId = "game payment_" + this.tr;
                        this.tr = TransactionRefId;
                        Uri uri = Uri.parse("upi://pay").buildUpon().appendQueryParameter("pa", this.vpa).appendQueryParameter("pn", "game payment ").appendQueryParameter("tn", "game payment wallet recharge").appendQueryParameter("tr", TransactionRefId).appendQueryParameter("am", topupWalletamount).appendQueryParameter("cu", "INR").build();
                        // All four online choices send the same URI. All except the other-UPI
                        // option pin the intent to one app package, so the chooser resolves only
                        // when that app is installed.
                        if (this.gpay.isChecked()) {
                            try {
                                Intent request = new Intent("android.intent.action.VIEW");
                                request.setData(uri);
                                request.setPackage("com.google.android.apps.nbu.paisa.user");
                                Intent chooser = Intent.createChooser(request, "Pay with");
                                // resolveActivity returns null when no activity accepts the
                                // intent, which leads to the install toast instead of a failed
                                // launch.
                                if (chooser.resolveActivity(getPackageManager()) != null) {
                                    // The payment reply comes back through the launcher callback
                                    // registered in onCreate, not here, so the progress bar is
                                    // hidden as soon as the chooser is launched.
                                    if (this.launcher != null) {
                                        this.launcher.launch(chooser, null);
                                    }
                                } else {
                                    Toast.makeText(this, "No gogglepay app found, please install one to continue", Toast.LENGTH_SHORT).show();
                                    this.progressBar.setVisibility(View.GONE);
                                }
                                this.progressBar.setVisibility(View.GONE);
                                return;
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(this, "App not installed", Toast.LENGTH_SHORT).show();
                                this.progressBar.setVisibility(View.GONE);
                                return;
                            }
                        } else if (this.otherupi.isChecked()) {
                            Intent requested = new Intent("android.intent.action.VIEW");
                            requested.setData(uri);
                            Intent chooser2 = Intent.createChooser(requested, "Pay with");
                            if (chooser2.resolveActivity(getPackageManager()) != null) {
                                if (this.launcher != null) {
                                    this.launcher.launch(chooser2, null);
                                }
                            } else {
                                Toast.makeText(this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
                            }
                            this.progressBar.setVisibility(View.GONE);
                            return;
                        } else if (this.phonepe.isChecked()) {
                            Intent request2 = new Intent("android.intent.action.VIEW");
                            request2.setData(uri);
                            request2.setPackage("com.phonepe.app");
                            Intent chooser3 = Intent.createChooser(request2, "Pay with");
                            if (chooser3.resolveActivity(getPackageManager()) != null) {
                                if (this.launcher != null) {
                                    this.launcher.launch(chooser3, null);
                                }
                            } else {
                                Toast.makeText(this, "No phone pe app found, please install one to continue", Toast.LENGTH_SHORT).show();
                                this.progressBar.setVisibility(View.GONE);
                            }
                            this.progressBar.setVisibility(View.GONE);
                            return;
                        } else if (this.paytm.isChecked()) {
                            Intent requested2 = new Intent("android.intent.action.VIEW");
                            requested2.setData(uri);
                            requested2.setPackage("net.one97.paytm");
                            Intent chooser4 = Intent.createChooser(requested2, "Pay with");
                            if (chooser4.resolveActivity(getPackageManager()) != null) {
                                if (this.launcher != null) {
                                    this.launcher.launch(chooser4, null);
                                }
                            } else {
                                Toast.makeText(this, "No paytm app found, please install one to continue", Toast.LENGTH_SHORT).show();
                                this.progressBar.setVisibility(View.GONE);
                            }
                            this.progressBar.setVisibility(View.GONE);
                            return;
                        }
                        else {
                            // None of the seven method buttons is checked.
                            this.progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "please select payment methods", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), TextBuilder.newBuilder("Maximum deposit amount ").append(this.maxval).toString(), Toast.LENGTH_LONG).show();
            }
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), "Something went wrong...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts user_id to the history endpoint. When status is true, each element of data becomes a
     * TransactionItem (amount, timestamp, transaction_id) appended to transactionList, then a
     * fresh adapter is set and the refresh spinner stopped; the spinner is stopped only on that
     * path. getUser is read at call time, so userSession must already exist, as onCreate arranges.
     */
    public final void loadTransactionHistory() {
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.accumulate("user_id", this.userSession.getUser().id);
            RequestBridge.sendObjectRequest(new JsonCallback() {
               @Override
               public String respond(boolean status, String response) {
                   int i;
                   JSONArray data;
                   try {
                       if (status) {
                           JSONObject jo = new JSONObject(response);
                           if (jo.getBoolean("status")) {
                               // A missing data array or item key throws here and is caught below,
                               // leaving the items appended so far in the list but setting no new
                               // adapter.
                               data = new JSONObject(response).getJSONArray("data");
                               for (i = 0; i < data.length(); i++) {
                                   JSONObject items = data.getJSONObject(i);
                                   RechargeWalletActivity.this.transactionList.add(new TransactionItem(items.getString("amount"), items.getString("timestamp"), items.getString("transaction_id")));
                               }
                               TransactionAdapter transactionAdapter = new TransactionAdapter(RechargeWalletActivity.this.getApplicationContext(), RechargeWalletActivity.this.transactionList);
                               RechargeWalletActivity.this.historyRecyclerView.setAdapter(transactionAdapter);
                               RechargeWalletActivity.this.swipeRefresh.setRefreshing(false);
                           } else {
                               Toast.makeText(RechargeWalletActivity.this.getApplicationContext(), jo.getString("message"), Toast.LENGTH_LONG).show();
                           }
                       } else {
                           Toast.makeText(RechargeWalletActivity.this.getApplicationContext(), response, Toast.LENGTH_LONG).show();
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
                   return response;

               }
           }, this, "https://api.gamewallet.example/getUserTransAddHistory", jsonRequest, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a completed online payment by posting user_id, fund and transaction_id, where fund
     * is the raw typed amount rather than the .00 form sent to the UPI app. When status is true
     * the server's message is shown, the progress bar hidden and the input cleared; otherwise the
     * raw response text is shown.
     */
    public final void submitOnlineFunds(String amount, String tr) {
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.accumulate("user_id", this.userSession.getUser().id);
            jsonRequest.accumulate("fund", amount);
            jsonRequest.accumulate("transaction_id", tr);

            RequestBridge.sendObjectRequest(new JsonCallback() {
                @Override
                public String respond(boolean status, String response) {
                    try {
                        if (status) {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getBoolean("status")) {
                                RechargeWalletActivity.this.progressBar.setVisibility(View.GONE);
                                Toast.makeText(RechargeWalletActivity.this.getApplicationContext(), jo.getString("message"), Toast.LENGTH_SHORT).show();
                                RechargeWalletActivity.this.amountInput.setText("");
                            } else {
                                Toast.makeText(RechargeWalletActivity.this.getApplicationContext(), response, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(RechargeWalletActivity.this.getApplicationContext(), response, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return response;
                }
            }, this, "https://api.gamewallet.example/addfundByOnline", jsonRequest, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_funds);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.addtrasactionswipe_container);
        this.progressBar = (ProgressBar) findViewById(R.id.AddFundProgressBar);
        this.amountInput = (EditText) findViewById(R.id.ID_EnterPointsAddFund);
        this.toolbar = (Toolbar) findViewById(R.id.addFundToolbar);
        this.gpay = (RadioButton) findViewById(R.id.addfundGpayRadio);
        this.otherupi = (RadioButton) findViewById(R.id.addfundotherRadio);
        this.phonepe = (RadioButton) findViewById(R.id.addfundPhonePeRadio);
        this.paytm = (RadioButton) findViewById(R.id.addfundPaytmRadio);
        this.qr = (RadioButton) findViewById(R.id.addfundQrRadio);
        this.upi = (RadioButton) findViewById(R.id.addfundUpiRadio);
        this.account = (RadioButton) findViewById(R.id.addfundAccountRadio);
        // Three listener classes each serve several buttons, told apart by the index argument.
        this.gpay.setOnClickListener(new GpayPaytmAccountRadioListener(this, 0));
        this.otherupi.setOnClickListener(new OtherQrRadioListener(this, 0));
        this.phonepe.setOnClickListener(new PhonePeUpiRadioListener(this, 0));
        this.paytm.setOnClickListener(new GpayPaytmAccountRadioListener(this, 1));
        this.qr.setOnClickListener(new OtherQrRadioListener(this, 1));
        this.upi.setOnClickListener(new PhonePeUpiRadioListener(this, 1));
        this.account.setOnClickListener(new GpayPaytmAccountRadioListener(this, 2));
        try {
            RequestBridge.sendObjectRequest(new RechargePaymentMethodHandler(this), this, "https://api.gamewallet.example/adminBank", new JSONObject(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created after the first request is sent but before any code here calls getUser.
        this.userSession = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBack(RechargeWalletActivity.this);
            }
        });
        // The callback wraps the response extra in a one-element list for handleUpiResponse,
        // together with the amount and tr stored at submit time.
        this.launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                System.out.println("SAM DEBUG UPI onActivityResult triggered");
                // A result other than RESULT_OK, for example backing out of the chooser, returns
                // without a message; the progress bar was already hidden at launch.
                if (result.getResultCode() != RESULT_OK) {
                    return;
                }
                if (result.getData() != null) {
                    System.out.println("SAM DEBUG UPI RESULT_OK");
                    System.out.println("SAM DEBUG UPI data not null");
                    String response = result.getData().getStringExtra("response");
                    Log.d("UPI", "onActivityResult: " + response);
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(response);
                    handleUpiResponse(RechargeWalletActivity.this, dataList, RechargeWalletActivity.this.amount, RechargeWalletActivity.this.tr);
                } else {
                    System.out.println("SAM DEBUG UPI RESULT_OK");
                    System.out.println("SAM DEBUG UPI data null");
                    Log.d("UPI", "onActivityResult: " + "Return data is null");
                    ArrayList<String> dataList2 = new ArrayList<>();
                    // The placeholder nothing has no '=', so handleUpiResponse reports it as a
                    // user cancellation.
                    dataList2.add("nothing");
                    handleUpiResponse(RechargeWalletActivity.this, dataList2, RechargeWalletActivity.this.amount, RechargeWalletActivity.this.tr);
                }
            }
        });
        this.historyRecyclerView = (RecyclerView) findViewById(R.id.addtrasactionhistory);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.historyRecyclerView.setLayoutManager(linearLayoutManager);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Freezes the list layout, empties transactionList so the reload does not
                // duplicate rows, then fetches the history again.
                RechargeWalletActivity.this.historyRecyclerView.setLayoutFrozen(true);
                RechargeWalletActivity.this.transactionList.clear();
                RechargeWalletActivity.this.loadTransactionHistory();
            }
        });
        this.swipeRefresh.setColorSchemeResources(R.color.black, R.color.black, R.color.black, R.color.black);
        try {
            RequestBridge.sendObjectRequest(new RechargeWalletUpiHandler(this), this, "https://api.gamewallet.example/getPayID", new JSONObject(), 0);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            RequestBridge.sendObjectRequest(new RechargeWalletLimitsHandler(this), this, "https://api.gamewallet.example/minMaxVal", new JSONObject(), 1);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        loadTransactionHistory();
    }

    @Override
    public void onPaymentCompleted(PaymentResult transactionDetails) {
        PaymentState status = transactionDetails.status;
        System.out.println("SAM DEBUG UPI on transaction completed");
        if (status == PaymentState.FAILURE) {
            this.progressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Payment failed!!", Toast.LENGTH_LONG).show();
        } else if (status == PaymentState.SUCCESS) {
            Toast.makeText(getApplicationContext(), "Payment Successfull!!", Toast.LENGTH_LONG).show();
            submitOnlineFunds(this.amount, this.tr);
        } else if (status == PaymentState.SUBMITTED) {
            Toast.makeText(getApplicationContext(), "Payment in progress...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used by the toolbar's navigation listener; it runs the normal back behaviour of the given
     * activity.
     */
    public static void navigateBack(RechargeWalletActivity activity) {
        activity.onBackPressed();
    }

    /**
     * Clears all seven buttons and then checks the given one, so afterwards at most that button is
     * checked and the submit handler sees a single method.
     */
    public final void selectPaymentRadio(RadioButton selected) {
        this.gpay.setChecked(false);
        this.otherupi.setChecked(false);
        this.phonepe.setChecked(false);
        this.paytm.setChecked(false);
        this.qr.setChecked(false);
        this.upi.setChecked(false);
        this.account.setChecked(false);
        selected.setChecked(true);
    }

    /**
     * Preset buttons only fill the input; the limit checks still run when the deposit is
     * submitted.
     */
    public void add1000(View view) {
        this.amountInput.setText("1000");
    }

    public void add10000(View view) {
        this.amountInput.setText("10000");
    }

    public void add100000(View view) {
        this.amountInput.setText("100000");
    }

    public void add2000(View view) {
        this.amountInput.setText("2000");
    }

    public void add500(View view) {
        this.amountInput.setText("500");
    }

    public void add5000(View view) {
        this.amountInput.setText("5000");
    }

    public void add50000(View view) {
        this.amountInput.setText("50000");
    }

    @Override
    public void onPaymentCancelled() {
        System.out.println("SAM DEBUG UPI on transaction cancelled");
        // Hides the progress bar left from the launch and tells the user; no deposit is posted.
        this.progressBar.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), "Payment cancelled!!", Toast.LENGTH_LONG).show();
    }
}
