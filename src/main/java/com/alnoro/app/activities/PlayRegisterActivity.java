/*
 * Runs registration in two phases on one layout. First a form of name, mobile, email and password
 * cards; then an OTP card. The register button validates the form, swaps the visible cards and
 * asks the server to send an OTP with the app's signature hash. The submit button compares the
 * typed code against verificationcodebysystem, checks the form again and posts the registration to
 * LoginResponseHandler. An SMS Retriever session and its broadcast receiver live for this
 * activity, and the contact, call and WhatsApp shortcuts follow the same pattern as the login
 * screen.
 */
package com.alnoro.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.alnoro.app.R;
import com.alnoro.app.helpers.SmsBroadcastReceiver;

import app.handlers.PlayRegisterCallback;
import app.handlers.LoginResponseHandler;
import app.handlers.OtpResponseHandler;
import app.handlers.WhatsappResponseHandler;
import app.handlers.MobileResponseHandler;

import org.json.JSONObject;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.SignatureHasher;
import app.bridge.UserDataStore;

import util.BetValidator;

public class PlayRegisterActivity extends Activity implements OnClickListener {
    public static final int INITIAL_STATE = 0;
    public Button btnSendotp;
    public TextView btnResendOTP;
    public Button register;
    public LinearLayout resendotp;
    public EditText otpInput;
    public EditText passwordInput;
    /**
     * Starts empty; the OTP submit compares the typed code against it by exact string equality.
     */
    public String verificationcodebysystem = "";
    public ProgressBar progressBar;
    public EditText fullNameInput;
    public EditText mobileInput;
    public EditText emailInput;
    public CardView nameCard, otpCard, mobileCard, emailCard, passwordCard;
    public ImageView registerImage;
    public TextView signUpText, timertxt, loginLink;
    public String deviceToken = "";
    public String whatsappNumber = "";
    public String callNumber = "";
    /**
     * Request code for the CALL_PHONE permission prompt raised from the call icon.
     */
    public int permissionRequestCode = 172;
    public ImageView whatsappIcon;
    public UserDataStore session;
    public ImageView callIcon;
    /**
     * Registered in onCreate and unregistered in onDestroy, so this same instance must stay in the
     * field for the whole lifetime.
     */
    public SmsBroadcastReceiver receiver;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_page);


        // Start the SMS Retriever for the OTP message
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        // Starts listening for a retriever SMS. The success and failure listeners are empty, so
        // neither result changes the screen.
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, unused -> {
        });
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, error -> {
        });
        receiver = new SmsBroadcastReceiver();
        // The exported flag is passed explicitly, which newer Android versions require for
        // receivers registered at run time. The action string is the SMS Retriever broadcast.
        registerReceiver(receiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), RECEIVER_EXPORTED);
        // Assigned after registration, so a broadcast that arrives earlier finds no listener set.
        // onVerified is empty, so a retrieved message is not used here.
        receiver.listener = new SmsBroadcastReceiver.SmsListener() {
            @Override
            public void onVerified(String message) {

            }
        };
        this.whatsappIcon = (ImageView) findViewById(R.id.whatspngrigster);
        this.callIcon = (ImageView) findViewById(R.id.phonecallnewrigster);
        whatsappIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent("android.intent.action.VIEW");
                    // Same WhatsApp link as on the login screen; while whatsappNumber is empty
                    // only the fixed prefix is sent.
                    sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=91" + whatsappNumber + "&text=hi"));
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.callIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Dials only when CALL_PHONE is already granted; otherwise it asks for it and
                    // the user must tap again.
                    if (ContextCompat.checkSelfPermission(PlayRegisterActivity.this.getApplicationContext(), "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
                        Intent sendIntent = new Intent("android.intent.action.CALL");
                        sendIntent.setData(Uri.parse("tel:" + PlayRegisterActivity.this.callNumber));
                        PlayRegisterActivity.this.startActivity(sendIntent);
                        return;
                    }
                    ActivityCompat.requestPermissions(PlayRegisterActivity.this, new String[]{"android.permission.CALL_PHONE"}, PlayRegisterActivity.this.permissionRequestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnResendOTP = findViewById(R.id.Id_resondotp);
        resendotp = findViewById(R.id.resondotplayout);
        timertxt = findViewById(R.id.timer);
        register = findViewById(R.id.Id_submitregister);
        btnSendotp = findViewById(R.id.submitregister);
        signUpText = findViewById(R.id.SignUp);
        loginLink = findViewById(R.id.Id_loginpage);
        registerImage = findViewById(R.id.registerimaheview);
        loginLink.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Opens login on top of this screen without finishing it.
                startActivity(new Intent(getApplicationContext(), PlayLoginActivity.class));
            }
        });
        fullNameInput = findViewById(R.id.registerID_fullname);
        progressBar = findViewById(R.id.otpProgressBarregister);
        otpCard = (CardView) findViewById(R.id.cardview_otp);
        this.nameCard = (CardView) findViewById(R.id.cardview_name);
        this.mobileCard = (CardView) findViewById(R.id.cardview_mobile);
        this.emailCard = (CardView) findViewById(R.id.cardview_Email);
        this.passwordCard = (CardView) findViewById(R.id.cardview_password);
        mobileInput = findViewById(R.id.registerID_Mobilenumber);
        emailInput = findViewById(R.id.registerID_Email);
        passwordInput = findViewById(R.id.registerId_Password);
        this.session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        otpInput = findViewById(R.id.edtTxtOtpregister);
        register = findViewById(R.id.Id_submitregister);
        FirebaseApp.initializeApp(getApplicationContext());
        FirebaseAuth.getInstance();
        // This activity is the register button's listener, and onClick tells it apart by identity.
        register.setOnClickListener(this);
        // Starts in form mode: every form card, the links, the image and the register button are
        // visible.
        nameCard.setVisibility(View.VISIBLE);
        mobileCard.setVisibility(View.VISIBLE);
        emailCard.setVisibility(View.VISIBLE);
        passwordCard.setVisibility(View.VISIBLE);
        loginLink.setVisibility(View.VISIBLE);
        signUpText.setVisibility(View.VISIBLE);
        registerImage.setVisibility(View.VISIBLE);
        register.setVisibility(View.VISIBLE);
        // The token is delivered later through the completion listener.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new WhatsappResponseHandler(this));

        // The two contact requests go to one endpoint with empty bodies; separate try blocks keep
        // one failure from stopping the other.
        try {
            WhatsappResponseHandler responseHandler2 = new WhatsappResponseHandler(this);
            JSONObject params2 = new JSONObject();
            RequestBridge.sendObjectRequest(responseHandler2, this, "https://admin.playserver.example/contact", params2, 1);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            MobileResponseHandler responseHandler3 = new MobileResponseHandler(this);
            JSONObject params3 = new JSONObject();
            RequestBridge.sendObjectRequest(responseHandler3, this, "https://admin.playserver.example/contact", params3, 1);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        btnSendotp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String code = otpInput.getText().toString();
                // The match check comes first. While verificationcodebysystem is still empty, an
                // empty input passes it and then fails the length check. With a stored "1234",
                // only "1234" gets past both checks, since any extra space breaks the equality.
                if (!verificationcodebysystem.equals(otpInput.getText().toString())) {
                    Toast.makeText(PlayRegisterActivity.this, "incorrect OTP", Toast.LENGTH_SHORT).show();
                }else if (otpInput.getText().toString().length() != 4) {
                    Toast.makeText(PlayRegisterActivity.this, "please enter 4 digit OTP", Toast.LENGTH_SHORT).show();
                } else if (code.isEmpty()) {
                    Toast.makeText(PlayRegisterActivity.this, "Please fill otp", Toast.LENGTH_SHORT).show();
                } else {
                    // The form fields are read again here because the OTP phase only hides them
                    // and keeps their text.
                    resendotp.setVisibility(View.VISIBLE);
                    String userFullName = fullNameInput.getText().toString();
                    String userEmail = emailInput.getText().toString();
                    String userMobile = mobileInput.getText().toString();
                    String userPassword = passwordInput.getText().toString();
                    if (userFullName.isEmpty())
                        Toast.makeText(getApplicationContext(), "Enter a  fulllname!!", Toast.LENGTH_LONG).show();
                    else if (userMobile.isEmpty() || userMobile.length() < 10)
                        Toast.makeText(getApplicationContext(), "Enter a valid 10 digit mobile number!!", Toast.LENGTH_LONG).show();
                    else if (userPassword.isEmpty() || userPassword.length() < 4)
                        Toast.makeText(getApplicationContext(), "Enter a valid 4 digit password!!", Toast.LENGTH_LONG).show();
                    else {
                        try {
                            // The spinner is shown here and is not hidden anywhere in this method.
                            progressBar.setVisibility(View.VISIBLE);
                            JSONObject params = new JSONObject();
                            params.accumulate("full_name", userFullName);
                            params.accumulate("email", userEmail);
                            params.accumulate("mobile", userMobile);
                            params.accumulate("user_password", userPassword);
                            // The handler is given the mobile number and password along with this
                            // activity.
                            JsonCallback responseHandler = new LoginResponseHandler(PlayRegisterActivity.this, userMobile, userPassword);
                            RequestBridge.sendObjectRequest(responseHandler, PlayRegisterActivity.this, "https://admin.playserver.example/registerPlayer", params, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // RegisterResendOtpListener gets this activity as its constructor argument.
        btnResendOTP.setOnClickListener(new RegisterResendOtpListener(this));
    }

    /**
     * Same request as on the login screen, with PlayRegisterCallback handling the reply. It needs
     * a saved user in the session; a failure is printed and nothing is sent.
     */
    public static void registerDeviceToken(PlayRegisterActivity activity) {
        try {
            JSONObject params = new JSONObject();
            params.accumulate("user_id", activity.session.getUser().id);
            params.accumulate("device_token", activity.deviceToken);
            RequestBridge.sendObjectRequest(new PlayRegisterCallback(activity), activity, "https://admin.playserver.example/getDeviceToken", params, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        if (v == register) {
            // Uses the same limits as the OTP submit path: a non-blank name, a mobile number of at
            // least 10 characters and a password of at least 4.
            if (BetValidator.isBlank(fullNameInput))
                Toast.makeText(getApplicationContext(), "Enter a  fulllname!!", Toast.LENGTH_LONG).show();
            else if (BetValidator.isBlank(mobileInput) || mobileInput.getText().toString().length() < 10)
                Toast.makeText(getApplicationContext(), "Enter a valid 10 digit mobile number!!", Toast.LENGTH_LONG).show();
            else if (BetValidator.isBlank(passwordInput) || passwordInput.getText().toString().length() < 4)
                Toast.makeText(getApplicationContext(), "Enter a valid 4 digit password!!", Toast.LENGTH_LONG).show();
            else {
                // The screen switches to the OTP phase before the request is sent, so the OTP card
                // shows even if sending fails.
                otpCard.setVisibility(View.VISIBLE);
                nameCard.setVisibility(View.GONE);
                mobileCard.setVisibility(View.GONE);
                emailCard.setVisibility(View.GONE);
                passwordCard.setVisibility(View.GONE);
                otpInput.setVisibility(View.VISIBLE);
                loginLink.setVisibility(View.VISIBLE);
                resendotp.setVisibility(View.VISIBLE);
                signUpText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                try {
                    // The SMS Retriever API passes on only messages that carry this app's hash, so
                    // the first hash goes with the mobile number. If the list is empty, get(0)
                    // throws and the catch skips the OTP request.
                    String appHash = new SignatureHasher(this).getAppSignatureHashes().get(0);
                    JSONObject params = new JSONObject();
                    params.accumulate("mobile", mobileInput.getText().toString());
                    params.accumulate("hash", appHash);
                    RequestBridge.sendObjectRequest(new OtpResponseHandler(this), this, "https://admin.playserver.example/sendOTP", params, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate. Unregistering before super.onDestroy keeps the
        // receiver from outliving this activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Hides every form and OTP view and shows only the spinner; nothing in this method restores
     * them.
     */
    public void resendotp(View view) {
        nameCard.setVisibility(View.GONE);
        mobileCard.setVisibility(View.GONE);
        otpCard.setVisibility(View.GONE);
        emailCard.setVisibility(View.GONE);
        passwordCard.setVisibility(View.GONE);
        loginLink.setVisibility(View.GONE);
        signUpText.setVisibility(View.GONE);
        otpInput.setVisibility(View.GONE);
        registerImage.setVisibility(View.GONE);
        register.setVisibility(View.GONE);
        btnResendOTP.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
}
