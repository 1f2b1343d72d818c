/*
 * Holds three strings for one deposit row as given. The amount is text rather than a number, so
 * sums need parsing first.
 */
package models;

/**
 * One online deposit: amount, time and transaction id.
 */
public class TransactionItem {

    public String amount;
    public String time;
    public String transactionId;

    public TransactionItem(String amount, String time, String transactionId) {
        this.amount = amount;
        this.time = time;
        this.transactionId = transactionId;
    }
}
