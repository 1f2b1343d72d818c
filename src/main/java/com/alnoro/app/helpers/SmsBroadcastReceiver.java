/*
 * Passes the text of a retrieved SMS to one listener. Only the SMS Retriever action is handled,
 * and the listener is called only when the status in the extras is SUCCESS.
 */
package com.alnoro.app.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast and hands the retrieved message text to the listener.
 * Timeouts and other failures are ignored.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Must be set before a successful broadcast arrives, or the call to onVerified throws
     * NullPointerException.
     */
    public SmsListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or with no action, return at once.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        // The extras and the status inside them are used without a null check.
        Bundle extras = intent.getExtras();
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            // The whole message text is passed on; picking the code out of it is left to the
            // listener.
            listener.onVerified(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        }
    }

    public interface SmsListener {
        void onVerified(String message);
    }
}
