/*
 * Collects a manual payment in which the user pays an amount by QR code, UPI ID or bank account,
 * then uploads a screenshot with a 12-character UTR. onCreate reads the amount and method from the
 * launching intent, shows only the matching section, wires the copy and pick buttons to listener
 * classes, and fetches data from the adminBank endpoint into ManualPaymentDetailsCallback. A
 * picked image returns through onActivityResult, which turns its URI into a file path stored in
 * selectedFile. The submit button then sends the form fields and that file as a multipart Volley
 * request to addMoney.
 */
package com.alnoro.app.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.graphics.Color;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import androidx.appcompat.widget.Toolbar;

import com.alnoro.app.R;
import com.alnoro.app.customviews.DownloadableImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.HashMap;

import app.handlers.ManualPaymentAccountClickListener;
import app.handlers.ManualPaymentClickListener;
import app.handlers.ManualPaymentDetailsCallback;
import app.handlers.ManualPaymentFieldClickListener;
import app.handlers.ManualPaymentResponseCallback;

import org.json.JSONObject;

import app.bridge.ByteResponseListener;
import app.bridge.ErrorListener;
import app.bridge.MultipartRequest;
import app.bridge.RequestBridge;
import app.bridge.UserDataStore;

import app.util.TextBuilder;

public class ManualPaymentActivity extends AppCompatActivity {
    /**
     * Used as the index of the first part after a document id is split on ':'.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Matched against the request code in onRequestPermissionsResult; only a grant under this code
     * opens the image picker.
     */
    private static final int STORAGE_PERMISSION_CODE = 101;
    /**
     * Replaced in onCreate by the payment_amount extra, which is null if the intent lacks it. It
     * is sent as the fund field.
     */
    public String amount = "";
    public TextView accountNameText;
    public ImageView accountNameCopyButton;
    public LinearLayout accountLayout;
    public TextView accountNumberText;
    public ImageView accountNumberCopyButton;
    public TextView amountText;
    public TextView bankNameText;
    public ImageView bankCopyButton;
    public TextView ifscText;
    public ImageView ifscCopyButton;
    public TextView submitButton;
    public LinearLayout upiLayout;
    public TextView upiIdText;
    public ImageView upiIdCopyButton;
    public LinearLayout qrLayout;
    public DownloadableImageView qrImage;
    /**
     * Null until a picked image URI resolves to a path, and submit refuses to send while it is
     * null. A later pick that fails to resolve leaves the earlier file in place.
     */
    public File selectedFile;
    public UserDataStore session;
    public ImageView screenshotPreview;
    public ProgressBar progressBar;
    public EditText utrInput;
    public Toolbar toolbar;
    /**
     * Chooses the visible payment section and is sent as payment_method. It is null when the
     * intent has no payment_method extra.
     */
    public String paymentMethod = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lay the window out edge to edge, under transparent system bars
        Window window = getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_manual_payment);

        Intent intent = getIntent();
        // With no extra, getStringExtra yields null, and the text built below then reads "Pay null
        // on ...".
        this.amount = intent.getStringExtra("payment_amount");
        this.paymentMethod = intent.getStringExtra("payment_method");

        this.session = new UserDataStore(getApplication().getSharedPreferences("Play prefs", MODE_PRIVATE));
        this.toolbar = (Toolbar) findViewById(R.id.manualPaymentToolbar);
        this.amountText = (TextView) findViewById(R.id.amountToPayTxtView);
        this.qrLayout = (LinearLayout) findViewById(R.id.qrPaymentLinearLyt);
        this.qrImage = (DownloadableImageView) findViewById(R.id.qrCodeImgView);
        this.upiLayout = (LinearLayout) findViewById(R.id.upiPaymentLinearLyt);
        this.upiIdText = (TextView) findViewById(R.id.tvUpiId);
        this.upiIdCopyButton = (ImageView) findViewById(R.id.upiIdCopyImgView);
        this.accountLayout = (LinearLayout) findViewById(R.id.accountPaymentLinearLyt);
        this.bankNameText = (TextView) findViewById(R.id.tvBankName);
        this.bankCopyButton = (ImageView) findViewById(R.id.bankNameCopyImgView);
        this.accountNumberText = (TextView) findViewById(R.id.tvAccountNumber);
        this.accountNumberCopyButton = (ImageView) findViewById(R.id.accountNumberCopyImgView);
        this.ifscText = (TextView) findViewById(R.id.tvIfscCode);
        this.ifscCopyButton = (ImageView) findViewById(R.id.ifscCodeCopyImgView);
        this.accountNameText = (TextView) findViewById(R.id.tvAccountName);
        this.accountNameCopyButton = (ImageView) findViewById(R.id.accountNameCopyImgView);
        this.utrInput = (EditText) findViewById(R.id.utrNumberEdtTxt);
        this.submitButton = (TextView) findViewById(R.id.submitBtn);
        this.progressBar = (ProgressBar) findViewById(R.id.manualPaymentProgressBar);

        LinearLayout utrLyt = (LinearLayout) findViewById(R.id.utrNumberLinearLyt);
        LinearLayout ssLyt = (LinearLayout) findViewById(R.id.screenshotPickerLinearLyt);
        this.screenshotPreview = (ImageView) findViewById(R.id.ssPreviewImageView);

        // Made visible before the adminBank request at the end of onCreate is sent.
        this.progressBar.setVisibility(View.VISIBLE);

        Button selectButton = (Button) findViewById(R.id.btnSelectImage);
        // ManualPaymentClickListener takes an index: 0 here for the pick button and 1 for the
        // account number copy button, so one class serves both.
        selectButton.setOnClickListener(new ManualPaymentClickListener(this, 0));

        // Matching ignores case, so "upi" or "Qr" also work. A null or unmatched method changes no
        // visibility and leaves amountText as the layout set it.
        if (this.paymentMethod != null) {
            if (this.paymentMethod.equalsIgnoreCase("QR")) {
                this.qrLayout.setVisibility(View.VISIBLE);
                this.accountLayout.setVisibility(View.GONE);
                this.upiLayout.setVisibility(View.GONE);
                // For amount "500" the text reads "Pay 500 on QR code and submit UTR number,
                // screenshot".
                this.amountText.setText(String.format("Pay %s on QR code and submit UTR number, screenshot", this.amount));
            } else if (this.paymentMethod.equalsIgnoreCase("account")) {
                this.qrLayout.setVisibility(View.GONE);
                this.upiLayout.setVisibility(View.GONE);
                this.accountLayout.setVisibility(View.VISIBLE);
                this.amountText.setText(String.format("Pay %s on account and submit UTR number, screenshot", this.amount));
            } else if (this.paymentMethod.equalsIgnoreCase("UPI")) {
                this.qrLayout.setVisibility(View.GONE);
                this.accountLayout.setVisibility(View.GONE);
                this.upiLayout.setVisibility(View.VISIBLE);
                this.amountText.setText(String.format("Pay %s on UPI ID and submit UTR number, screenshot", this.amount));
            }
        }

        // Five copy buttons share three listener classes, each told apart by an index of 0 or 1
        // and each given this activity.
        this.upiIdCopyButton.setOnClickListener(new ManualPaymentFieldClickListener(this, 0));
        this.bankCopyButton.setOnClickListener(new ManualPaymentAccountClickListener(this, 0));
        this.accountNumberCopyButton.setOnClickListener(new ManualPaymentClickListener(this, 1));
        this.ifscCopyButton.setOnClickListener(new ManualPaymentFieldClickListener(this, 1));
        this.accountNameCopyButton.setOnClickListener(new ManualPaymentAccountClickListener(this, 1));

        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ManualPaymentActivity.this.onBackPressed();
            }
        });

        // Checks run in order: screenshot, then empty UTR, then length. For example, with a file
        // chosen, the UTR "ABC123" has 6 characters and gets the 12-character toast. Any 12
        // characters, letters included, pass.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (ManualPaymentActivity.this.selectedFile == null) {
                        Toast.makeText(ManualPaymentActivity.this.getApplicationContext(), "Please select screenshot", Toast.LENGTH_LONG).show();
                    } else if (ManualPaymentActivity.this.utrInput.getText().toString().isEmpty()) {
                        Toast.makeText(ManualPaymentActivity.this.getApplicationContext(), "Please enter UTR number", Toast.LENGTH_LONG).show();
                    } else if (ManualPaymentActivity.this.utrInput.getText().toString().length() != 12) {
                        Toast.makeText(ManualPaymentActivity.this.getApplicationContext(), "Please enter valid 12-character UTR number", Toast.LENGTH_LONG).show();
                    } else {
                        // These are the form fields of the multipart body. The user id comes from
                        // session, and fund and payment_method can be null when the intent extras
                        // were missing.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("user_id", ManualPaymentActivity.this.session.getUser().id);
                        params.put("fund", ManualPaymentActivity.this.amount);
                        params.put("utr_number", ManualPaymentActivity.this.utrInput.getText().toString());
                        params.put("payment_method", ManualPaymentActivity.this.paymentMethod);

                        ManualPaymentResponseCallback callback = new ManualPaymentResponseCallback(ManualPaymentActivity.this);
                        File file = ManualPaymentActivity.this.selectedFile;

                        try {
                            // A new Volley RequestQueue is created on every submit.
                            RequestQueue queue = Volley.newRequestQueue(ManualPaymentActivity.this);
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("Authorization", "Bearer your_token_here");

                            // The screenshot goes in the part named "image". The response listener
                            // and the error listener both receive the same callback object, and
                            // the response listener also gets the URL.
                            MultipartRequest request = new MultipartRequest(
                                    "https://api.gameserver.example/addMoney",
                                    "image",
                                    file,
                                    headers,
                                    params,
                                    new ByteResponseListener("https://api.gameserver.example/addMoney", callback),
                                    new ErrorListener(callback)
                            );
                            // add returns at once; the listeners run later, when Volley delivers
                            // the result on the main thread.
                            queue.add(request);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // Posts an empty JSON object with final argument 1. ManualPaymentDetailsCallback
            // receives this activity along with the reply.
            RequestBridge.sendObjectRequest(new ManualPaymentDetailsCallback(this), this, "https://api.gameserver.example/adminBank", new JSONObject(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts text on the system clipboard as a plain-text clip named label, then toasts; for
     * example, label "UPI ID" gives "UPI ID copied to clipboard".
     */
    public final void copyToClipboard(String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(this, label + " copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before the first entry is read. The picker starts with request code 1, the only code
            // onActivityResult handles.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, proceed with image selection
                Intent pickImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickImage, 1);
            } else {
                // Permission denied
                Toast.makeText(this, "Permission denied to read storage", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imagePath;
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled pick or a result without a URI is ignored, and the
        // previous selectedFile is kept.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            imagePath = null;
            // The preview shows the picked image even when no path is found below; in that case
            // selectedFile is not updated.
            this.screenshotPreview.setImageURI(uri);
            // Resolves a file path by URI kind. For example, the external-storage id
            // "primary:Pictures/a.jpg" splits into "primary" and "Pictures/a.jpg", and the second
            // part is appended under the shared storage root. Non-primary volumes and non-numeric
            // download ids leave the path null.
            if (DocumentsContract.isDocumentUri(this, uri)) {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    String[] split = docId.split(":");
                    if ("primary".equalsIgnoreCase(split[DEFAULT_VALUE])) {
                        imagePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String id = DocumentsContract.getDocumentId(uri);
                    try {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                        imagePath = getDataColumn(contentUri, null, null);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // A media document id such as "image:42" splits into type "image" and id "42".
                    // The id is then matched against the _id column of the external images table.
                    String[] split = docId.split(":");
                    String type = split[DEFAULT_VALUE];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }
                    String selection = "_id=?";
                    String[] selectionArgs = new String[] {split[1]};
                    imagePath = getDataColumn(contentUri, selection, selectionArgs);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Any other content URI is asked for its _data column directly, and a file URI
                // already carries its path.
                imagePath = getDataColumn(uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                imagePath = uri.getPath();
            }

            // A null path means no branch above resolved the URI; only a non-null path replaces
            // selectedFile.
            if (imagePath != null) {
                this.selectedFile = new File(imagePath);
                Toast.makeText(this, TextBuilder.newBuilder("Image selected: ").append(this.selectedFile.getPath()).toString(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Failed to get image path", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Retrieves the file path from the content URI
     */
    public final String getDataColumn(Uri uri, String selection, String[] selectionArgs) {
        // Queries only the _data column and returns its value from the first row, or null when the
        // query gives no cursor or no rows. getColumnIndexOrThrow throws IllegalArgumentException
        // if the column is absent, and that exception reaches the caller.
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } finally {
            // finally also runs after the return inside the try, so the cursor is closed on every
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
