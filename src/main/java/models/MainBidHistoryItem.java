/*
 * Has the same six fields in the same order as BidHistoryItem, with secDigit added last. The two
 * classes share no supertype, so code that handles both must treat them separately.
 */
package models;

/**
 * One main-market bid: as a Gali bid, plus the second digit (empty when the game has none).
 */
public class MainBidHistoryItem {

    public String bidType;
    public String gameName;
    public String digit;
    public String point;
    public String time;
    public String contestName;
    public String secDigit;

    public MainBidHistoryItem(String bidType, String gameName, String digit, String point, String time,
                           String contestName, String secDigit) {
        this.bidType = bidType;
        this.gameName = gameName;
        this.digit = digit;
        this.point = point;
        this.time = time;
        this.contestName = contestName;
        this.secDigit = secDigit;
    }
}
