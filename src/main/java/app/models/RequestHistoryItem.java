package app.models;

/**
 * One fund request: amount, type, status and time.
 */
public class RequestHistoryItem {

    public String fund;
    public String type;
    public String status;
    public String time;

    /**
     * All four parameters are strings, so swapping two arguments still compiles; the order is
     * fund, type, status, time.
     */
    public RequestHistoryItem(String fund, String type, String status, String time) {
        this.fund = fund;
        this.type = type;
        this.status = status;
        this.time = time;
    }
}
