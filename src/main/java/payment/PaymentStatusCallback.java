/*
 * A finished payment goes to onPaymentCompleted with its result, while a cancel carries no result.
 */
package payment;

import paymentmodel.PaymentResult;

/**
 * Receives the outcome of a UPI payment.
 */
public interface PaymentStatusCallback {

    void onPaymentCompleted(PaymentResult result);

    void onPaymentCancelled();
}
