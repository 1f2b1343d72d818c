/*
 * Holds six strings for one withdrawal row as given. Nothing here checks status or remark against
 * a set of allowed values, and the constructor takes them in field order.
 */
package models;

/**
 * One withdrawal request: request id, amount, status, method, time and the admin's remark.
 */
public class WithdrawItem {

    public String requestId;
    public String amount;
    public String status;
    public String method;
    public String timestamp;
    public String remark;

    public WithdrawItem(String requestId, String amount, String status, String method,
                        String timestamp, String remark) {
        this.requestId = requestId;
        this.amount = amount;
        this.status = status;
        this.method = method;
        this.timestamp = timestamp;
        this.remark = remark;
    }
}
