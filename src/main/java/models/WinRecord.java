/*
 * Has the same seven fields and constructor order as HistoryItem but is a separate class. Every
 * value is a string stored as given.
 */
package models;

/**
 * One Starline win: amount won, time, market, game type, session, bet amount and digit.
 */
public class WinRecord {

    public String amount;
    public String time;
    public String contestName;
    public String gameType;
    public String session;
    public String betAmount;
    public String betDigit;

    /**
     * amount comes first and betAmount sixth, so callers must not swap the win and the stake.
     */
    public WinRecord(String amount, String time, String contestName, String gameType,
                     String session, String betAmount, String betDigit) {
        this.amount = amount;
        this.time = time;
        this.contestName = contestName;
        this.gameType = gameType;
        this.session = session;
        this.betAmount = betAmount;
        this.betDigit = betDigit;
    }
}
