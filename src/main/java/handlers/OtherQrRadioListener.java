/*
 * Each instance is built with the activity and a fixed index, and every click passes otherupi or
 * qr to the activity's selectPaymentRadio.
 */
package handlers;

import android.view.View;

import com.alnoro.app.activities.RechargeWalletActivity;

/**
 * Checks one payment method radio button of the add-money screen and clears the others. The index
 * picks the button: 0 = otherupi, 1 = qr.
 */
public class OtherQrRadioListener implements View.OnClickListener {

    public final RechargeWalletActivity activity;
    public final int index;

    public OtherQrRadioListener(RechargeWalletActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Any index other than 0 or 1 matches no case, so the click is ignored.
        switch (index) {
            case 0:
                activity.selectPaymentRadio(activity.otherupi);
                break;
            case 1:
                activity.selectPaymentRadio(activity.qr);
                break;
        }
    }
}
