/*
 * Holds only the end state; status stays null until something sets it.
 */
package paymentmodel;

/**
 * The outcome of a finished UPI payment.
 */
public class PaymentResult {
    public PaymentState status;
}
