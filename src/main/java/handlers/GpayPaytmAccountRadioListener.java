/*
 * Each instance is built with the activity and a fixed index. Every click passes the matching
 * button field (gpay, paytm or account) to the activity's selectPaymentRadio, which does the
 * checking and clearing.
 */
package handlers;

import android.view.View;

import com.alnoro.app.activities.RechargeWalletActivity;

/**
 * Checks one payment method radio button of the add-money screen and clears the others. The index
 * picks the button: 0 = gpay, 1 = paytm, 2 = account.
 */
public class GpayPaytmAccountRadioListener implements View.OnClickListener {

    public final RechargeWalletActivity activity;
    public final int index;

    public GpayPaytmAccountRadioListener(RechargeWalletActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // An index outside 0 to 2 matches no case, so the click does nothing.
        switch (index) {
            case 0:
                activity.selectPaymentRadio(activity.gpay);
                break;
            case 1:
                activity.selectPaymentRadio(activity.paytm);
                break;
            case 2:
                activity.selectPaymentRadio(activity.account);
                break;
        }
    }
}
