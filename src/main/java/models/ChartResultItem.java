/*
 * A mutable holder of four strings. contestName carries the slot name and contestId ties the row
 * to its market; nothing here is parsed.
 */
package models;

/**
 * One Starline result: market id, date, result (panna + digit) and the slot it belongs to.
 */
public class ChartResultItem {

    public String contestId;
    public String date;
    public String result;
    public String contestName;

    public ChartResultItem(String contestId, String date, String result, String contestName) {
        this.contestId = contestId;
        this.date = date;
        this.result = result;
        this.contestName = contestName;
    }
}
