package com.alnoro.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.bridge.UserDataStore;

import com.alnoro.app.JobTestBase;
import com.alnoro.app.R;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;

/** J8: betting on a main market, each game type, the queue, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class MainBetJobsTest extends JobTestBase {

    private int storedBalance() {
        return new UserDataStore(app.getSharedPreferences("Play prefs", 0)).getUser().balance;
    }

    /** The first market row's play icon, once the row and its timer's click action are there. */
    private PlayBettingActivity openForm(PlayDrawerActivity home, int card) {
        System.out.println("T0 " + System.currentTimeMillis());
        RecyclerView markets = home.findViewById(R.id.ID_Context);
        idleUntil(() -> markets.getChildCount() > 0
                && markets.getChildAt(0).findViewById(R.id.ID_CircleImageViewRow).hasOnClickListeners());
        System.out.println("T1 " + System.currentTimeMillis());
        markets.getChildAt(0).findViewById(R.id.ID_CircleImageViewRow).performClick();
        PlayGameTypeActivity types = next(PlayGameTypeActivity.class);
        System.out.println("T2 " + System.currentTimeMillis());
        types.findViewById(card).performClick();
        PlayBettingActivity form = next(PlayBettingActivity.class);
        System.out.println("T3 " + System.currentTimeMillis());
        idleUntil(() -> !form.maxPoints.isEmpty() && !form.loadingDialog.isShowing());
        System.out.println("T4 " + System.currentTimeMillis());
        return form;
    }

    private static void fill(PlayBettingActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static Dialog successDialog() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.playAgainBtnclick) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachGameTypePlacesABet() {
        System.out.println("S " + System.currentTimeMillis());
        PlayDrawerActivity home = loginThroughApp();
        // card, open radio (or 0), number field, number, second field (or 0), second number, points field
        Object[][] types = {
                {R.id.singleDigitCardView, R.id.singleDigitOpenRadio, R.id.singleDigitEdtTxt, "5", 0, "", R.id.singleDigitPointEdtTxt},
                {R.id.jodiDigitCardView, 0, R.id.jodiDigitEdtTxt, "45", 0, "", R.id.jodiDigitPointEdtTxt},
                {R.id.singlePannaCardView, R.id.singlePannaOpenRadio, R.id.singlePannaEdtTxt, "127", 0, "", R.id.singlePannaPointEdtTxt},
                {R.id.doublePannaCardView, R.id.doublePannaOpenRadio, R.id.doublePannaEdtTxt, "112", 0, "", R.id.doublePannaPointEdtTxt},
                {R.id.triplePannaCardView, R.id.triplePannaOpenRadio, R.id.triplePannaEdtTxt, "555", 0, "", R.id.triplePannaPointEdtTxt},
                {R.id.halfSangamCardView, R.id.halfSangamOpenRadio, R.id.halfSangamDigitEdtTxt, "3", R.id.halfSangamPannaEdtTxt, "120", R.id.halfSangamPointEdtTxt},
                {R.id.fullSangamCardView, 0, R.id.fullSangamOpenPannaEdtTxt, "123", R.id.fullSangamClosePannaEdtTxt, "456", R.id.fullSangamPointEdtTxt}};
        for (int i = 0; i < types.length; i++) {
            Object[] t = types[i];
            PlayBettingActivity form = openForm(home, (int) t[0]);
            if ((int) t[1] != 0) {
                ((RadioButton) form.findViewById((int) t[1])).setChecked(true);
            }
            fill(form, (int) t[2], (String) t[3]);
            if ((int) t[4] != 0) {
                fill(form, (int) t[4], (String) t[5]);
            }
            fill(form, (int) t[6], "20");
            int stored = storedBalance();
            int served = Backend.get().balance(MOBILE);
            form.placeBetButton.performClick();
            System.out.println("P " + System.currentTimeMillis());
            successDialog().findViewById(R.id.playAgainBtnclick).performClick();
            assertEquals(stored - 20, storedBalance());
            assertEquals(served - 20, Backend.get().balance(MOBILE));
            JsonObject bid = Backend.get().bids(MOBILE).get(0);
            assertEquals(String.valueOf(i + 1), bid.get("game_type").getAsString());
            assertEquals(t[3] + "/" + t[5] + "/20", bid.get("digit").getAsString() + "/"
                    + bid.get("sec_digit").getAsString() + "/" + bid.get("points").getAsString());
        }
    }
}
