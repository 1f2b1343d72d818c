/*
 * Runs the contact screen: it binds the contact texts and icons and turns taps into a phone call,
 * a WhatsApp chat, an email chooser or a web or app link. It also sends a user question to the
 * backend. onCreate posts nine requests with an empty JSON body to the same contact endpoint, each
 * with its own handler object built with this activity. The tap handlers look up the phone,
 * WhatsApp and link values only when tapped. querysubmitedbutton stands apart from these and needs
 * prefs, which onCreate creates.
 */
package com.alnoro.app.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alnoro.app.R;

import base.BaseActivity;

import app.handlers.ContactsFacebookHandler;
import app.handlers.ContactsInstagramHandler;
import app.handlers.ContactsMailHandler;
import app.handlers.ContactsMobileHandler;
import app.handlers.ContactsWhatsappHandler;
import app.handlers.ContactsAddressHandler;
import app.handlers.ContactsTwitterHandler;
import app.handlers.ContactsYoutubeHandler;
import app.handlers.ContactsGooglePlusHandler;

import org.json.JSONObject;

import app.bridge.JsonCallback;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

public class ContactsActivity extends BaseActivity  {

    public TextView ID_Contact_Watsapp_number, ID_Contact_Call, ID_Email,Id_addresscontectactivity;
    public ImageView ID_Youtubelink, ID_Twiitterlink, Id_Istagramlink, Id_facebooklink,Id_googlepluslink;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public UserDataStore prefs;
    /**
     * Passed with the CALL_PHONE request so its result can be told apart. A tap without the
     * permission only asks for it and places no call, so the user must tap again after granting.
     */
    public int REQUEST_CODE_CALL_PHONE_PERMISSION=172;
    /**
     * These fields are read only inside click handlers, so each tap uses whatever value they hold
     * at that moment. They are null until assigned, and a social link tap does nothing until then.
     */
    public String phone_number,whatsapp_number,youtube_id,twitter_id,insta_id,fb_id ,Gp_id  ;
    /**
     * Holds the question text that querysubmitedbutton sends.
     */
    public EditText ID_EnterUserQueryAddFund;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_us);

      Id_addresscontectactivity= (TextView) findViewById(R.id.Id_addresscontectactivity);
        Id_googlepluslink= (ImageView) findViewById(R.id.Id_googlepluslink);
                ID_Youtubelink = (ImageView) findViewById(R.id.Id_Youtubelink);
        ID_Twiitterlink = (ImageView) findViewById(R.id.Id_Twiitterlink);
        Id_Istagramlink = (ImageView) findViewById(R.id.Id_Istagramlink);
        Id_facebooklink = (ImageView) findViewById(R.id.Id_facebooklink);
        toolbar=(Toolbar)findViewById(R.id.contactustoolbar);
        ID_EnterUserQueryAddFund = (EditText) findViewById(R.id.ID_EnterUserQueryAddFund);
        progressBar = (ProgressBar) findViewById(R.id.userqueryProgressBaroption);
        ImageView emailid = (ImageView) findViewById(R.id.emailid);


        // Set before ID_Email is looked up below. This works because ID_Email is read only when
        // the icon is tapped, by which time onCreate has finished.
        emailid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity returns without waiting for the chooser, so the dialog is
                // dismissed right after it is shown.
                final ProgressDialog progressDialog = new ProgressDialog(ContactsActivity.this);
                progressDialog.setMessage("Sending ......");
                progressDialog.show();
                String to1= ID_Email.getText().toString();
                Intent email = new Intent(Intent.ACTION_SEND);

                // The address is read from the shown email text at tap time and passed as a
                // one-element array, the form EXTRA_EMAIL takes.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{to1});
                //need this to prompts email client only
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, "Choose an Email client :"));
                progressDialog.dismiss();
            }
        });
        ID_Email = (TextView) findViewById(R.id.ID_Email);

        ImageView callid = (ImageView) findViewById(R.id.callid);
        callid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The call is placed only if CALL_PHONE is already granted; otherwise this tap
                    // just requests the permission.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intentCall = new Intent(Intent.ACTION_CALL);
                        intentCall.setData(Uri.parse("tel:" + phone_number));
                        startActivity(intentCall);
                    }else{
                        ActivityCompat.requestPermissions(ContactsActivity.this, new String[]{Manifest.permission.CALL_PHONE},REQUEST_CODE_CALL_PHONE_PERMISSION);
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });

        ImageView watsapid = (ImageView) findViewById(R.id.watsapid);
        watsapid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The chat link is built from whatsapp_number with a fixed prefix in front and
                    // a fixed greeting as the text. Any failure to start it, including no app for
                    // the link, is caught and printed.
                    Intent intent = null;
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=91"+ whatsapp_number +"&text=hi"));
                    startActivity(intent);
                }catch (Exception e){e.printStackTrace();}
            }
        });

        ID_Contact_Watsapp_number = (TextView) findViewById(R.id.ID_Contact_Watsapp_number);

        // The number text opens the same chat as the icon above.
        ID_Contact_Watsapp_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = null;
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=91"+ whatsapp_number +"&text=hi"));
                    startActivity(intent);
                }catch (Exception e){e.printStackTrace();}
            }
        });

        ID_Contact_Call = (TextView) findViewById(R.id.ID_Contact_Call);
        // The call text repeats the icon's call logic, with the same permission check.
        ID_Contact_Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intentCall = new Intent(Intent.ACTION_CALL);
                        intentCall.setData(Uri.parse("tel:" + phone_number));
                        startActivity(intentCall);
                    }else{
                        ActivityCompat.requestPermissions(ContactsActivity.this, new String[]{Manifest.permission.CALL_PHONE},REQUEST_CODE_CALL_PHONE_PERMISSION);
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });

        // Each of these requests posts an empty body to the same endpoint and differs only in the
        // handler object given the reply. Each is wrapped on its own, so a failure to send one
        // does not stop the rest.
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBridge.sendObjectRequest(new ContactsWhatsappHandler(this), this, "https://backend.example/contact", jsonObject, 1);
        }catch (Exception e){e.printStackTrace();}

        try {
            JSONObject jsonObject = new JSONObject();
            RequestBridge.sendObjectRequest(new ContactsMobileHandler(this), this, "https://backend.example/contact", jsonObject, 1);
        }catch (Exception e){e.printStackTrace();}

        try {
            JSONObject jsonObject = new JSONObject();
            RequestBridge.sendObjectRequest(new ContactsMailHandler(this), this, "https://backend.example/contact", jsonObject, 1);
        }catch (Exception e){e.printStackTrace();}

        // Created after the requests are sent but still within onCreate, so it is set before any
        // query can be submitted.
        prefs = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));

        // Opens the same email chooser as the email icon above.
        ID_Email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ProgressDialog progressDialog = new ProgressDialog(ContactsActivity.this);
                progressDialog.setMessage("Sending ......");
                progressDialog.show();
                String to= ID_Email.getText().toString();
                Intent email = new Intent(Intent.ACTION_SEND);

                email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                //need this to prompts email client only
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, "Choose an Email client :"));
                progressDialog.dismiss();
            }
        });
        // The navigation icon goes back through the inherited back handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsActivity.super.onBackPressed();
            }
        });

//        FaeceBook Link
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBridge.sendObjectRequest(new ContactsFacebookHandler(this), this, "https://backend.example/contact", jsonObject, 1);
        }catch (Exception e){e.printStackTrace();}
        Id_facebooklink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until fb_id is set. Once set, it is parsed as a full URI and
                // opened with whatever app handles it, with a toast if none does.
                if (fb_id == null) return;
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fb_id));
                    startActivity(intent);
                }catch (ActivityNotFoundException a){
                    Toast.makeText(ContactsActivity.this,
                            "No application can handle this request."
                                    + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
                    a.printStackTrace();
                }
            }
        });
        //        Instagram Link
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBridge.sendObjectRequest(new ContactsInstagramHandler(this), this, "https://backend.example/contact", jsonObject, 1);
        }catch (Exception e){e.printStackTrace();}

        Id_Istagramlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the Facebook link, using insta_id as a full link.
                if (insta_id == null) return;
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(insta_id));
                    startActivity(intent);
                }catch (ActivityNotFoundException a){
                    Toast.makeText(ContactsActivity.this,
                            "No application can handle this request."
                                    + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
                    a.printStackTrace();
                }
            }
        });

        try {
            JSONObject jsonObject = new JSONObject();
            RequestBridge.sendObjectRequest(new ContactsTwitterHandler(this), this, "https://backend.example/contact", jsonObject, 1);
        }catch (Exception e){e.printStackTrace();}


//        Twitter Link
        ID_Twiitterlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, using twitter_id as a full link.
                if (twitter_id == null) return;
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitter_id));
                    startActivity(intent);
                }catch (ActivityNotFoundException a){
                    Toast.makeText(ContactsActivity.this,
                            "No application can handle this request."
                                    + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
                    a.printStackTrace();
                }
            }
        });
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBridge.sendObjectRequest(new ContactsYoutubeHandler(this), this, "https://backend.example/contact", jsonObject, 1);
        }catch (Exception e){e.printStackTrace();}



        //        You tube Link
        ID_Youtubelink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other links, youtube_id is used as a video id. The app scheme is
                // tried first, and if no activity handles it, the web watch page with the same id
                // is opened.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youtube_id));
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + youtube_id));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    startActivity(webIntent);
                }
            }
        });
        try {
            JSONObject jsonObject = new JSONObject();
            RequestBridge.sendObjectRequest(new ContactsGooglePlusHandler(this), this, "https://backend.example/contact", jsonObject, 1);
        }catch (Exception e){e.printStackTrace();}


//        googlpluslink
        Id_googlepluslink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, using Gp_id as a full link.
                if (Gp_id == null) return;
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Gp_id));
                    startActivity(intent);
                }catch (ActivityNotFoundException a){
                    Toast.makeText(ContactsActivity.this,
                            "No application can handle this request."
                                    + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
                    a.printStackTrace();
                }
            }
        });

        try {
            JSONObject jsonObject = new JSONObject();
            // The last of the nine contact requests; its handler is built the same way as the
            // others.
            RequestBridge.sendObjectRequest(new ContactsAddressHandler(this), this, "https://backend.example/contact", jsonObject, 1);
        }catch (Exception e){e.printStackTrace();}

    }
        /**
         * Shows the progress bar, and rejects an empty query with a toast and hides the bar again.
         * Otherwise it posts user_id and user_question; any answer hides the bar. When status is
         * true it shows the message, opens PlayDrawerActivity and clears the field.
         */
        public void querysubmitedbutton(View view){
        progressBar.setVisibility(View.VISIBLE);

        String question = ID_EnterUserQueryAddFund.getText().toString();
        if(question.isEmpty()){
            Toast.makeText(this,"Please enter User Query", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
        else {
            try{
                JSONObject jsonObject = new JSONObject();
                // prefs comes from onCreate. user_id is the stored user's id, and user_question is
                // the field text as typed.
                jsonObject.accumulate("user_id",prefs.getUser().id);
                jsonObject.accumulate("user_question",question);

                RequestBridge.sendObjectRequest(new JsonCallback() {
                    @Override
                    public String respond(boolean success, String data) {
                        // Hidden before parsing, so every reply clears the bar, even one that
                        // fails to parse.
                        progressBar.setVisibility(View.GONE);
                        try{
                            // The body is parsed only on success. The server's "message" is shown
                            // for both status outcomes; a failed request shows the raw body
                            // instead.
                            if (success){
                                JSONObject jsonObject = new JSONObject(data);
                                boolean status = jsonObject.getBoolean("status");
                                if (status){
                                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                    // On acceptance the user is moved to PlayDrawerActivity,
                                    // started from the application context.
                                    Intent intent = new Intent(getApplicationContext(),PlayDrawerActivity.class);
                                    startActivity(intent);
                                    progressBar.setVisibility(View.GONE);
                                    // Cleared only on acceptance, so a refused or failed query
                                    // stays in the field to edit and resend.
                                    ID_EnterUserQueryAddFund.setText("");
                                }else Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                            }else Toast.makeText(getApplicationContext(), data, Toast.LENGTH_LONG).show();
                        }catch (Exception e){e.printStackTrace();}
                        return data;
                    }
                }, this, "https://backend.example/usersQuery", jsonObject, 1);

            }catch (Exception e){e.printStackTrace();}
        }


    }

}
