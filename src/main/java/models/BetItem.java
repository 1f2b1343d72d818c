/*
 * A mutable holder that keeps every value as a String, points included, so any numeric parsing is
 * left to whoever reads or sends it.
 */
package models;

/**
 * One bet queued on the betting screen, sent with the others to /multipleBid.
 */
public class BetItem {

    public String digit;
    public String userId;
    public String contestId;
    public String betType;
    public String gameType;
    public String secDigit;
    public String points;

    /**
     * The arguments run in field order, with secDigit between gameType and points.
     */
    public BetItem(String digit, String userId, String contestId, String betType, String gameType,
                   String secDigit, String points) {
        this.digit = digit;
        this.userId = userId;
        this.contestId = contestId;
        this.betType = betType;
        this.gameType = gameType;
        this.secDigit = secDigit;
        this.points = points;
    }
}
