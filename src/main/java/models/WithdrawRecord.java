/*
 * Holds three strings for one row as given: fund is the amount, and time and type are not parsed.
 */
package models;

/**
 * One withdrawal in the points withdraw history: amount, time and type.
 */
public class WithdrawRecord {

    public String fund;
    public String time;
    public String type;

    public WithdrawRecord(String fund, String time, String type) {
        this.fund = fund;
        this.time = time;
        this.type = type;
    }
}
