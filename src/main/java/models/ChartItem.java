/*
 * Holds the three strings of one chart row exactly as given, without parsing the date or the
 * digits.
 */
package models;

/**
 * One row of a main-market result chart: weekday, date (dd-MM-yyyy) and the 4- or 8-digit result.
 */
public class ChartItem {

    public String day;
    public String date;
    public String digits;

    public ChartItem(String day, String date, String digits) {
        this.day = day;
        this.date = date;
        this.digits = digits;
    }
}
