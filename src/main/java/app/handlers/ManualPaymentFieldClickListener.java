package app.handlers;

import android.view.View;

import com.alnoro.app.activities.ManualPaymentActivity;

/**
 * Click listener that copies one manual-payment field, chosen by fieldIndex.
 */
public final class ManualPaymentFieldClickListener implements View.OnClickListener {

    public final int fieldIndex;

    public final ManualPaymentActivity activity;

    public ManualPaymentFieldClickListener(ManualPaymentActivity activity, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {

        switch (this.fieldIndex) {

            case 0: {
                // Passes the field's current text along with its label.
                this.activity.copyToClipboard("UPI ID", this.activity.upiIdText.getText().toString());
                break;

            }
            // Any index other than 0, including out-of-range values, copies the IFSC code.
            default: {
                this.activity.copyToClipboard("IFSC Code", this.activity.ifscText.getText().toString());
                break;
            }
        }
    }

}
