/*
 * Covers the wallet hub and adding money: a UPI payment handed to another app through the system
 * chooser, a manual payment proof with a screenshot and UTR number, and the deposit list. Tests
 * log in, open the recharge screen, pick an amount and a method, and then play the other side
 * themselves. They read the Intent the app started, answer it with receiveResult, and register
 * content Uris, cursors and streams on the shadow ContentResolver so the app can read a picked
 * image. Results are checked through toasts, the screens' fields, and the Backend's balance and
 * deposit records. installChooser must run before each test so that chooser Intents resolve.
 */
package com.alnoro.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alnoro.app.JobTestBase;
import com.alnoro.app.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** J19-J22: the wallet hub, adding money through a UPI app or with a payment proof, the deposit history. */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyJobsTest extends JobTestBase {

    /** A phone whose UPI apps are reached through the system chooser. */
    @Before
    public void installChooser() throws Exception {
        // The Robolectric package manager starts empty. An activity with an ACTION_CHOOSER filter
        // in the DEFAULT category gives the app's chooser Intent somewhere to resolve.
        ComponentName chooser = new ComponentName("com.android.intentresolver", "com.android.intentresolver.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
    }

    @Test
    public void walletShowsBalanceAndTotalAddedAndOpensEachScreen() {
        PlayDrawerActivity home = loginThroughApp();
        home.findViewById(R.id.Id_Wallet_image_page).performClick();
        PlayWalletActivity wallet = next(PlayWalletActivity.class);
        // Balance and total arrive asynchronously, so both texts must be non-empty before they are
        // compared.
        idleUntil(() -> wallet.balanceText.length() > 0 && wallet.totalAddText.length() > 0);
        assertEquals("" + Backend.get().balance(MOBILE), wallet.balanceText.getText().toString());
        // The Backend's one seeded deposit is 5000, which the history check below also lists.
        assertEquals("5000", wallet.totalAddText.getText().toString());
        List<String> opened = new ArrayList<>();
        // The wallet's buttons are siblings of Balncetotal. The loop clicks every Button child in
        // layout order and records the short class name of each started activity, so the list
        // below fixes both the targets and their order.
        ViewGroup buttons = (ViewGroup) wallet.findViewById(R.id.Balncetotal).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button) {
                buttons.getChildAt(i).performClick();
                opened.add(shadowOf(app).getNextStartedActivity().getComponent().getShortClassName());
            }
        }
        assertEquals(List.of(".activities.RechargeWalletActivity", ".activities.WithdrawMoneyActivity",
                ".activities.ManageBankInformationActivity", ".activities.PlayPointHistoryActivity",
                ".activities.PlayWithdrawHistoryActivity", ".activities.PlayRequestHistoryActivity",
                ".activities.PayTmActivity", ".activities.GooglePayActivity", ".activities.Phone_pay_Activitiy"), opened);
    }

    /** J20 and J22: the UPI app answers success, the stand-in credits it and the history lists it. */
    @Test
    public void upiPaymentIsCreditedAndListedInTheDepositHistory() {
        int before = Backend.get().balance(MOBILE);
        RechargeWalletActivity recharge = openRecharge();
        // add1000 fills the amount field with 1000, and the addfundotherRadio method sends the
        // payment through the generic chooser.
        recharge.add1000(null);
        recharge.findViewById(R.id.addfundotherRadio).performClick();
        recharge.Add_Funds_ButtonSubmitnew(null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The UPI Intent travels inside the chooser as EXTRA_INTENT; its data Uri carries the
        // payee, amount and reference as query parameters.
        Uri upi = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("upi", upi.getScheme());
        assertEquals("gameadmin@upi", upi.getQueryParameter("pa"));
        // The amount is sent with two decimals, so 1000 becomes "1000.00".
        assertEquals("1000.00", upi.getQueryParameter("am"));
        // The tr reference is reused in the simulated response and is expected later in the
        // deposit history.
        String ref = upi.getQueryParameter("tr");
        assertTrue(ref.startsWith("game payment_"));
        // The response is a key=value list joined by &. Status=SUCCESS with the same txnRef leads
        // the app to credit the deposit through the Backend.
        shadowOf(recharge).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=T1&responseCode=00&Status=SUCCESS&txnRef=" + ref));
        idleUntil(() -> "Fund added successfully".equals(lastToast()));
        assertEquals(before + 1000, Backend.get().balance(MOBILE));
        // After crediting, the app goes back to the home screen.
        PlayDrawerActivity home = next(PlayDrawerActivity.class);
        home.findViewById(R.id.RechargeWallet).performClick();
        RechargeWalletActivity again = next(RechargeWalletActivity.class);
        idleUntil(() -> shownTexts(again).contains(ref));
        // The history lists the new 1000 deposit next to the seeded 5000 one and its reference.
        assertTrue(shownTexts(again).containsAll(List.of("1000", "5000", "TXN-SEED-0001")));
    }

    @Test
    public void cancelledAndFailedUpiPaymentsShowTheirMessagesAndCreditNothing() {
        int before = Backend.get().balance(MOBILE);
        RechargeWalletActivity recharge = openRecharge();
        recharge.add500(null);
        recharge.findViewById(R.id.addfundGpayRadio).performClick();
        recharge.Add_Funds_ButtonSubmitnew(null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // A second queued Intent is read to make sure the UPI Intent was not also started directly
        // beside the chooser.
        Intent earlier = shadowOf(app).getNextStartedActivity();
        assertFalse("the payment app is started once, through the chooser", earlier != null && "upi".equals(earlier.getScheme()));
        Intent gpay = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The addfundGpayRadio method pins the inner Intent to one package, unlike the generic
        // chooser path.
        assertEquals("com.google.android.apps.nbu.paisa.user", gpay.getPackage());
        assertEquals("500.00", gpay.getData().getQueryParameter("am"));
        // A null result Intent counts as a cancel. The next answer lacks Status=SUCCESS and counts
        // as a failure.
        shadowOf(recharge).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("Payment cancelled by user.", lastToast());
        shadowOf(recharge).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "Status=FAILURE&txnRef=x"));
        assertEquals("Transaction failed.Please try again", lastToast());
        assertEquals(before, Backend.get().balance(MOBILE));
        // Neither attempt is recorded; only the seeded deposit remains.
        assertEquals(1, Backend.get().deposits(MOBILE).size());
    }

    @Test
    public void amountChecksShowTheirMessages() {
        RechargeWalletActivity recharge = openRecharge();
        EditText amount = recharge.findViewById(R.id.ID_EnterPointsAddFund);
        // The checks run in this order: empty, below 100, above 50000, and then the method.
        recharge.Add_Funds_ButtonSubmitnew(null);
        assertEquals("Please enter deposit amount", lastToast());
        amount.setText("50");
        recharge.Add_Funds_ButtonSubmitnew(null);
        assertEquals("Minimum deposit amount 100", lastToast());
        recharge.add100000(null);
        recharge.Add_Funds_ButtonSubmitnew(null);
        assertEquals("Maximum deposit amount 50000", lastToast());
        // Eleven nines exceed the int range and draw the generic message instead of the maximum
        // one.
        amount.setText("99999999999");
        recharge.Add_Funds_ButtonSubmitnew(null);
        assertEquals("Something went wrong...", lastToast());
        amount.setText("1000");
        recharge.Add_Funds_ButtonSubmitnew(null);
        // With a valid amount but no method chosen, the last check fires.
        assertEquals("please select payment methods", lastToast());
    }

    @Test
    public void paymentProofWithScreenshotAndUtrIsSentToTheServer() throws IOException {
        // Opens ManualPaymentActivity through the addfundQrRadio method with 1000 chosen, so the
        // amount reads "1000.00".
        ManualPaymentActivity manual = openManualPayment(R.id.addfundQrRadio);
        assertEquals("Pay 1000.00 on QR code and submit UTR number, screenshot", manual.amountText.getText().toString());
        assertTrue(manual.findViewById(R.id.qrPaymentLinearLyt).isShown());
        // With the permission held, the select button goes straight to the picker and asks
        // nothing.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        pickScreenshot(manual);
        assertNotNull(manual.screenshotPreview.getDrawable());
        ((EditText) manual.findViewById(R.id.utrNumberEdtTxt)).setText("UTR123456789");
        manual.findViewById(R.id.submitBtn).performClick();
        idleUntil(manual::isFinishing);
        assertEquals("Payment request submitted, points are added after approval", lastToast());
        // Index 0 is the seeded deposit, so the submitted proof is index 1.
        JsonObject request = Backend.get().deposits(MOBILE).get(1);
        assertEquals("UTR123456789", request.get("utr_number").getAsString());
        assertEquals("1000", request.get("fund").getAsString());
        assertEquals("QR", request.get("type").getAsString());
        // The image name comes from the picked file's path, and a positive byte count shows its
        // contents were uploaded.
        assertEquals("shot.png", request.get("image").getAsString());
        assertTrue(request.get("image_bytes").getAsInt() > 0);
    }

    @Test
    public void upiIdCopyAndScreenshotAndUtrChecks() throws IOException {
        ManualPaymentActivity manual = openManualPayment(R.id.addfundUpiRadio);
        // "9000000004" is the UPI id shown, and the copy icon must put that same text on the
        // clipboard.
        assertTrue(shownTexts(manual).containsAll(List.of("Pay 1000.00 on UPI ID and submit UTR number, screenshot", "9000000004")));
        manual.findViewById(R.id.upiIdCopyImgView).performClick();
        assertEquals("UPI ID copied to clipboard", lastToast());
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("9000000004", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        View submit = manual.findViewById(R.id.submitBtn);
        EditText utr = manual.findViewById(R.id.utrNumberEdtTxt);
        submit.performClick();
        assertEquals("Please select screenshot", lastToast());
        manual.findViewById(R.id.btnSelectImage).performClick();
        // Simulates the answer to the permission request with code 101: the result -1 is
        // PERMISSION_DENIED.
        manual.onRequestPermissionsResult(101, new String[] {"android.permission.READ_MEDIA_IMAGES"}, new int[] {-1});
        assertEquals("Permission denied to read storage", lastToast());
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        pickScreenshot(manual);
        submit.performClick();
        assertEquals("Please enter UTR number", lastToast());
        utr.setText("UTR12345678");
        submit.performClick();
        // "UTR12345678" has 11 characters while 12 are required; "UTR123456789" below has 12.
        assertEquals("Please enter valid 12-character UTR number", lastToast());
        // A blocked player passes the local checks but is refused by the Backend, so the screen
        // stays open.
        Backend.get().setFlags(MOBILE, true, "1");
        utr.setText("UTR123456789");
        submit.performClick();
        idleUntil(() -> lastToast().startsWith("You have been blocked"));
        assertFalse(manual.isFinishing());
        Backend.get().setFlags(MOBILE, false, "1");
        // Deleting the selected file makes the upload fail. The message is generic, so the test
        // waits for a new toast by count.
        assertTrue(manual.selectedFile.delete());
        int shown = ShadowToast.shownToastCount();
        submit.performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Please try again later!", lastToast());
        assertFalse(manual.isFinishing());
        // Neither refused submission is recorded; only the seeded deposit remains.
        assertEquals(1, Backend.get().deposits(MOBILE).size());
    }

    /** Screenshots picked through the documents picker: shared storage, and a download without a numeric id. */
    @Test
    public void documentsPickerScreenshotsResolveToTheirFiles() throws IOException {
        ManualPaymentActivity manual = openManualPayment(R.id.addfundAccountRadio);
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // A file under external storage, addressed by the "primary:" document id of the external
        // storage provider.
        File shot = new File(Environment.getExternalStorageDirectory(), "Pictures/shot.png");
        shot.getParentFile().mkdirs();
        writePng(shot);
        pickDocument(manual, "com.android.externalstorage.documents", "primary:Pictures/shot.png", shot);
        assertEquals("Image selected: " + shot.getPath(), lastToast());
        // The downloads provider here answers a "raw:" id with no numeric part, and the app
        // reports that it cannot get a path.
        pickDocument(manual, "com.android.providers.downloads.documents", "raw:/storage/emulated/0/Download/shot.png", shot);
        assertEquals("Failed to get image path", lastToast());
    }

    /** From home's recharge tile, once the limits and the payee have arrived. */
    private RechargeWalletActivity openRecharge() {
        PlayDrawerActivity home = loginThroughApp();
        home.findViewById(R.id.RechargeWallet).performClick();
        RechargeWalletActivity recharge = next(RechargeWalletActivity.class);
        // maxval and vpa fill asynchronously. Submitting before they arrive would check against
        // empty limits and an empty payee.
        idleUntil(() -> !recharge.maxval.isEmpty() && !recharge.vpa.isEmpty());
        return recharge;
    }

    private ManualPaymentActivity openManualPayment(int methodRadio) {
        RechargeWalletActivity recharge = openRecharge();
        recharge.add1000(null);
        recharge.findViewById(methodRadio).performClick();
        recharge.Add_Funds_ButtonSubmitnew(null);
        ManualPaymentActivity manual = next(ManualPaymentActivity.class);
        // A non-empty account name means the payee details have arrived.
        idleUntil(() -> manual.accountNameText.length() > 0);
        return manual;
    }

    /** Plays a documents provider of the phone: answers the pick Intent with the Uri of one of its documents. */
    private void pickDocument(ManualPaymentActivity manual, String authority, String documentId, File image) throws IOException {
        // Registers a ResolveInfo for the PROVIDER_INTERFACE Intent, so the package manager lists
        // this authority as a documents provider.
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = authority;
        provider.providerInfo.packageName = authority;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        manual.findViewById(R.id.btnSelectImage).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        Uri uri = DocumentsContract.buildDocumentUri(authority, documentId);
        // The stream is registered for the document Uri so the app can open it through the
        // ContentResolver.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(image));
        shadowOf(manual).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Plays the gallery: answers the pick Intent with the content Uri of an image file the test writes. */
    private void pickScreenshot(ManualPaymentActivity manual) throws IOException {
        manual.findViewById(R.id.btnSelectImage).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File shot = new File(app.getCacheDir(), "shot.png");
        writePng(shot);
        // The Uri is given both a cursor whose _data column holds the file path and a stream of
        // the file. The path is what the app reports in its toast.
        Uri uri = Uri.parse("content://com.gallery.example/images/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(List.of("_data"));
        row.setResults(new Object[][] {{shot.getPath()}});
        shadowOf(app.getContentResolver()).setCursor(uri, row);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(shot));
        shadowOf(manual).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("Image selected: " + shot.getPath(), lastToast());
    }

    private static void writePng(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 ARGB bitmap compressed to PNG gives a small, non-empty, decodable image file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
