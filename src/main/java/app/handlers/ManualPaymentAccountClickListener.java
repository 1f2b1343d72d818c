package app.handlers;

import android.view.View;

import com.alnoro.app.activities.ManualPaymentActivity;

/**
 * Click listener that copies the bank name or the account name, chosen by fieldIndex.
 */
public final class ManualPaymentAccountClickListener implements View.OnClickListener {

    public final ManualPaymentActivity activity;
    public final int fieldIndex;

    public ManualPaymentAccountClickListener(ManualPaymentActivity activity, int fieldIndex) {

        this.activity = activity;
        this.fieldIndex = fieldIndex;
    }

    @Override
    public final void onClick(View view) {
        switch (this.fieldIndex) {

            case 0: {
                // Passes the field's current text along with its label.
                this.activity.copyToClipboard("Bank Name", this.activity.bankNameText.getText().toString());
                break;
            }
            // Any index other than 0, including out-of-range values, copies the account name.
            default: {
                this.activity.copyToClipboard("Account Name", this.activity.accountNameText.getText().toString());
                break;
            }
        }
    }

}
