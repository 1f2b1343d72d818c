/*
 * A mutable holder for one row of bid history. All six values are Strings as given, point
 * included, and the constructor takes them in field order.
 */
package models;

/**
 * One Gali Desawar bid: bet type, game name, digit, points, time and market name.
 */
public class BidHistoryItem {

    public String bidType;
    public String gameName;
    public String digit;
    public String point;
    public String time;
    public String contestName;

    public BidHistoryItem(String bidType, String gameName, String digit, String point, String time,
                          String contestName) {
        this.bidType = bidType;
        this.gameName = gameName;
        this.digit = digit;
        this.point = point;
        this.time = time;
        this.contestName = contestName;
    }
}
