/*
 * Three constants with no data, so code that switches on them must handle SUBMITTED too.
 */
package paymentmodel;

/**
 * Where a UPI payment ended: failed, paid, or submitted and still pending.
 */
public enum PaymentState {
    FAILURE,
    SUCCESS,
    SUBMITTED
}
