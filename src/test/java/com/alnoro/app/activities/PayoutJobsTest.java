/*
 * Exercises the wallet and payout screens: withdraw, the three wallet histories, point transfer,
 * bank details and the three payout numbers. Each test logs in, opens a screen from the home
 * drawer, fills its inputs and submits, then waits for the toast or on-screen change that marks
 * the backend's answer and reads Backend.get() to confirm what was stored. Each screen runs its
 * checks in a fixed order, so tests fix one failing field at a time to reach the next message.
 * SECOND receives the transfers and owns the seeded wallet history; MOBILE is the logged-in
 * sender.
 */
package com.alnoro.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alnoro.app.JobTestBase;
import com.alnoro.app.R;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** J23-J27: withdraw, wallet histories, transfer points, bank account and payout numbers. */
@RunWith(RobolectricTestRunner.class)
public class PayoutJobsTest extends JobTestBase {
    /** The stand-in's second seeded player (password 5678), with a past withdraw and a fund request. */
    static final String SECOND = "9123456780";

    static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Opens a fresh withdraw screen from the drawer, so a second call reloads the request list.
     */
    WithdrawMoneyActivity openWithdraw(PlayDrawerActivity home) {
        home.findViewById(R.id.ID_WithdrawMoney).performClick();
        WithdrawMoneyActivity screen = next(WithdrawMoneyActivity.class);
        // The screen's checks compare against the maximum amount and the close time, so both must
        // have arrived before anything is submitted.
        idleUntil(() -> !screen.maxAmount.isEmpty() && screen.closeTimeText.length() > 0);
        return screen;
    }

    /** On a phone set to Arabic, whose own digits and am/pm differ from the window's English times. */
    @Test
    @Config(qualifiers = "ar")
    public void withdrawSendsTheRequestAndListsIt() {
        PlayDrawerActivity home = loginThroughApp();
        int before = Backend.get().balance(MOBILE);
        WithdrawMoneyActivity screen = openWithdraw(home);
        // 600 is above the 500 minimum checked in the next test and below MOBILE's balance.
        screen.amountInput.setText("600");
        // Choosing the bank layout sets the method that is stored as "bank" in the request.
        screen.bankLayout.performClick();
        View submit = screen.findViewById(R.id.Id_Curenttimeing);
        submit.performClick();
        // The button stays disabled until the answer arrives, so a second tap cannot send a
        // duplicate request.
        assertFalse("the submit is off while the request is pending", submit.isEnabled());
        // Waiting on the balance text shows the answer was handled; it must drop by exactly 600,
        // e.g. from 10000 to 9400.
        idleUntil(() -> text(screen.walletBalanceText).equals(String.valueOf(before - 600)));
        assertTrue(submit.isEnabled());
        assertEquals("Withdraw request submitted", lastToast());
        // MOBILE starts with no withdraws (the next test asserts the list is empty), so entry 0 is
        // this request.
        JsonObject request = Backend.get().withdraws(MOBILE).get(0);
        assertEquals("600 bank Pending", request.get("fund").getAsString() + " " + request.get("method").getAsString()
                + " " + request.get("status").getAsString());
        // Reopening must list the new request with the id the backend gave it, its amount, method
        // and status.
        WithdrawMoneyActivity again = openWithdraw(home);
        idleUntil(() -> shownTexts(again).containsAll(List.of(request.get("req_id").getAsString(), "600", "bank", "Pending")));
    }

    @Test
    public void withdrawChecksAmountMethodBalanceAndTime() {
        PlayDrawerActivity home = loginThroughApp();
        WithdrawMoneyActivity screen = openWithdraw(home);
        View submit = screen.findViewById(R.id.Id_Curenttimeing);
        // The messages come in the screen's check order: amount missing, amount below 500, no
        // method chosen, then amount above the balance.
        submit.performClick();
        assertEquals("Please enter amount", lastToast());
        screen.amountInput.setText("100");
        submit.performClick();
        assertEquals("Minimum deposit amount= 500", lastToast());
        screen.amountInput.setText("600");
        submit.performClick();
        assertEquals("Please choose current payment method", lastToast());
        // 20000 is above the balance, and choosing a method moves the check past the method
        // message.
        screen.amountInput.setText("20000");
        screen.paytmLayout.performClick();
        submit.performClick();
        assertEquals("Insufficient Amount", lastToast());

        boolean morning = LocalTime.now().getHour() < 12;
        // Picks a window about twelve hours away so the current time is always outside it: at 9:00
        // the 11:00 PM to 11:30 PM window is still ahead, and at 15:00 the 1:00 AM to 1:30 AM
        // window has passed.
        Backend.get().setWithdrawWindow(morning ? "11:00 PM" : "1:00 AM", morning ? "11:30 PM" : "1:30 AM");
        WithdrawMoneyActivity closed = openWithdraw(home);
        closed.amountInput.setText("600");
        closed.paytmLayout.performClick();
        closed.findViewById(R.id.Id_Curenttimeing).performClick();
        assertEquals("Not Started Yet ", lastToast());
        // A refusal from the time check never reaches the backend, so MOBILE still has no
        // withdraws.
        assertTrue(Backend.get().withdraws(MOBILE).isEmpty());
    }

    @Test
    public void walletHistoriesListWhatTheStandInRecorded() {
        // SECOND is used because it has a seeded ledger, withdraw and fund request to list.
        loginThroughApp(SECOND, "5678").Wallet(null);
        PlayWalletActivity wallet = next(PlayWalletActivity.class);
        wallet.Point_History(null);
        // The amounts "3000" and "-500" and the first entry's timestamp must be shown, and the row
        // count must equal the ledger's size.
        PlayPointHistoryActivity points = next(PlayPointHistoryActivity.class);
        List<JsonObject> ledger = Backend.get().ledger(SECOND);
        idleUntil(() -> shownTexts(points).containsAll(List.of("3000", "-500", ledger.get(0).get("timestamp").getAsString())));
        assertEquals(ledger.size(), points.historyList.getAdapter().getItemCount());

        wallet.Add_Funds_UPI(null);
        // Add_Funds_UPI leads to the withdraw history and Point_History_UPI to the request
        // history, as the screens taken next show.
        PlayWithdrawHistoryActivity withdraws = next(PlayWithdrawHistoryActivity.class);
        JsonObject withdraw = Backend.get().withdraws(SECOND).get(0);
        idleUntil(() -> shownTexts(withdraws).containsAll(List.of(withdraw.get("fund").getAsString(),
                withdraw.get("type").getAsString(), withdraw.get("timestamp").getAsString())));

        wallet.Point_History_UPI(null);
        PlayRequestHistoryActivity requests = next(PlayRequestHistoryActivity.class);
        // Only deposits of kind "request" appear on the request history, so the first of those is
        // the one looked for.
        JsonObject request = Backend.get().deposits(SECOND).stream().filter(d -> d.get("kind").getAsString().equals("request"))
                .findFirst().get();
        idleUntil(() -> shownTexts(requests).containsAll(List.of(request.get("fund").getAsString(),
                request.get("type").getAsString(), request.get("timestamp").getAsString())));
    }

    @Test
    public void transferMovesPointsToAnotherPlayer() {
        PlayDrawerActivity home = loginThroughApp();
        // Both balances are read before the transfer so the moves can be checked exactly.
        int sender = Backend.get().balance(MOBILE);
        int receiver = Backend.get().balance(SECOND);
        home.Transfer_Point(null);
        TransferpointActivity screen = next(TransferpointActivity.class);
        // maxval is set once the wallet balance loads, and the screen's balance check needs it.
        idleUntil(() -> screen.maxval != null);
        screen.mobileinput.setText(SECOND);
        screen.pointinput.setText("200");
        screen.tranferpointonclick(null);
        // A move of 200 must lower the sender by exactly 200 and raise the receiver by the same
        // amount.
        idleUntil(() -> "Successfully Update".equals(lastToast()));
        assertEquals(sender - 200, Backend.get().balance(MOBILE));
        assertEquals(receiver + 200, Backend.get().balance(SECOND));
    }

    @Test
    public void transferChecksMobilePointsBalanceAndReceiver() {
        PlayDrawerActivity home = loginThroughApp();
        int sender = Backend.get().balance(MOBILE);
        home.Transfer_Point(null);
        TransferpointActivity screen = next(TransferpointActivity.class);
        idleUntil(() -> screen.maxval != null);
        // Points are filled but the mobile is empty, so the mobile check fails first.
        screen.pointinput.setText("200");
        screen.tranferpointonclick(null);
        assertEquals("Please enter mobile number", lastToast());
        screen.mobileinput.setText(SECOND);
        screen.pointinput.setText("");
        screen.tranferpointonclick(null);
        assertEquals("Please enter points", lastToast());
        // One point above the balance fails the balance check before the minimum is tested.
        screen.pointinput.setText(String.valueOf(sender + 1));
        screen.tranferpointonclick(null);
        assertEquals("Insufficiant wallet balance", lastToast());
        screen.pointinput.setText("50");
        screen.tranferpointonclick(null);
        // 50 is below the 100 minimum and is refused on the screen without a request.
        assertEquals("checked before anything is sent", "Minimum deposit amount= 100", lastToast());
        screen.mobileinput.setText("9000000099");
        screen.pointinput.setText("200");
        screen.tranferpointonclick(null);
        // An unregistered receiver is only found by the backend, so the test waits for its toast
        // instead of reading it at once.
        idleUntil(() -> "Receiver mobile number is not registered".equals(lastToast()));
        // The refused transfer leaves the sender's balance untouched.
        assertEquals(sender, Backend.get().balance(MOBILE));
    }

    @Test
    public void bankAccountLoadsSavesAndReloads() {
        PlayDrawerActivity home = loginThroughApp();
        // The stored player record is read first so the loaded fields can be compared against it.
        JsonObject saved = Backend.get().player(MOBILE);
        home.Manage_Bank_Account(null);
        ManageBankInformationActivity form = next(ManageBankInformationActivity.class);
        // The branch field is the signal that the details loaded; the five other fields are
        // compared once it matches.
        idleUntil(() -> text(form.branchInput).equals(saved.get("branch").getAsString()));
        // The confirm field is filled with the same stored account number as the account field.
        assertEquals(List.of(saved.get("ac_name").getAsString(), saved.get("ac_num").getAsString(),
                        saved.get("ac_num").getAsString(), saved.get("ifsc_num").getAsString(), saved.get("bank_name").getAsString()),
                List.of(text(form.holderNameInput), text(form.accountNumberInput), text(form.confirmAccountInput),
                        text(form.ifscInput), text(form.bankNameInput)));
        form.holderNameInput.setText("New Holder");
        form.accountNumberInput.setText("555566667777");
        // The confirm value equals the account number so the match check passes.
        form.confirmAccountInput.setText("555566667777");
        form.ifscInput.setText("NEWB0000001");
        form.bankNameInput.setText("New Bank");
        form.branchInput.setText("West");
        form.Management_Bank_Detail_Submit(null);
        idleUntil(() -> "Bank details updated".equals(lastToast()));
        // The new account number must be stored in the player's record once the update toast
        // shows.
        assertEquals("555566667777", Backend.get().player(MOBILE).get("ac_num").getAsString());

        home.Manage_Bank_Account(null);
        ManageBankInformationActivity again = next(ManageBankInformationActivity.class);
        // A fresh screen must load the saved values back from the backend, not the old ones.
        idleUntil(() -> text(again.branchInput).equals("West"));
        assertEquals(List.of("New Holder", "555566667777", "555566667777", "NEWB0000001", "New Bank"),
                List.of(text(again.holderNameInput), text(again.accountNumberInput), text(again.confirmAccountInput),
                        text(again.ifscInput), text(again.bankNameInput)));
    }

    /** Types a number into a payout screen, saves it and waits for the stand-in's answer. */
    static void saveNumber(TextView input, String number, Runnable save) {
        // The toast count is taken first because the previous save's "Number updated" would match
        // lastToast at once; waiting for a higher count waits for this save's own answer.
        int shown = ShadowToast.shownToastCount();
        input.setText(number);
        save.run();
        idleUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Number updated", lastToast());
    }

    @Test
    public void payoutNumbersLoadSaveAndReload() {
        PlayDrawerActivity home = loginThroughApp();
        home.PayTm(null);
        PayTmActivity paytm = next(PayTmActivity.class);
        // The first payout number starts as the login mobile until one is saved.
        idleUntil(() -> text(paytm.numberInput).equals(MOBILE));
        saveNumber(paytm.numberInput, "9000000011", () -> paytm.payTmn(null));
        home.GooglePay(null);
        GooglePayActivity gpay = next(GooglePayActivity.class);
        saveNumber(gpay.numberInput, "9000000012", () -> gpay.Google_paynew(null));
        home.Phone_pay(null);
        Phone_pay_Activitiy phonepe = next(Phone_pay_Activitiy.class);
        saveNumber(phonepe.numberInput, "9000000013", () -> phonepe.Phone_paynew(null));

        JsonObject player = Backend.get().player(MOBILE);
        // The three screens write three separate fields, so one save does not overwrite another.
        assertEquals("9000000011 9000000012 9000000013", player.get("py_number").getAsString() + " "
                + player.get("g_number").getAsString() + " " + player.get("ph_number").getAsString());
        home.PayTm(null);
        PayTmActivity paytmAgain = next(PayTmActivity.class);
        // Each reopened screen must load the number saved for it.
        idleUntil(() -> text(paytmAgain.numberInput).equals("9000000011"));
        home.GooglePay(null);
        GooglePayActivity gpayAgain = next(GooglePayActivity.class);
        idleUntil(() -> text(gpayAgain.numberInput).equals("9000000012"));
        home.Phone_pay(null);
        Phone_pay_Activitiy phonepeAgain = next(Phone_pay_Activitiy.class);
        idleUntil(() -> text(phonepeAgain.numberInput).equals("9000000013"));
    }

    @Test
    public void payoutDetailsCheckAccountNumbersAndTenDigits() {
        PlayDrawerActivity home = loginThroughApp();
        home.Manage_Bank_Account(null);
        ManageBankInformationActivity form = next(ManageBankInformationActivity.class);
        // The account number must load first, or the mismatch could not be checked.
        idleUntil(() -> form.branchInput.length() > 0);
        // A confirm value that differs from the loaded account number fails the match check before
        // any request.
        form.confirmAccountInput.setText("999999999999");
        form.Management_Bank_Detail_Submit(null);
        assertEquals("Please enter same account number", lastToast());

        home.PayTm(null);
        PayTmActivity paytm = next(PayTmActivity.class);
        idleUntil(() -> text(paytm.numberInput).equals(MOBILE));
        // Five digits fail the length check on the screen.
        paytm.numberInput.setText("98765");
        paytm.payTmn(null);
        assertEquals("Please enter 10 Digit number", lastToast());
        // Ten characters with letters pass the length check, so the refusal comes later and the
        // test waits for it.
        paytm.numberInput.setText("98765abcde");
        paytm.payTmn(null);
        idleUntil(() -> lastToast().contains("Please enter a valid 10 digit number"));
        JsonObject player = Backend.get().player(MOBILE);
        // Neither the refused number nor the mismatched account reached the record: the payout
        // number is still MOBILE and the account number is unchanged.
        assertEquals(MOBILE + " 123456789012", player.get("py_number").getAsString() + " " + player.get("ac_num").getAsString());
    }
}
