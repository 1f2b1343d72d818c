/*
 * A plain holder whose amount and time stay as strings, with no parsing or checks.
 */
package app.models;

/**
 * One entry of the points ledger: amount and time.
 */
public class PointHistoryItem {

    public String amount;
    public String time;

    public PointHistoryItem(String amount, String time) {
        this.amount = amount;
        this.time = time;
    }
}
