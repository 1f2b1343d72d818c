/*
 * Like the other win rows, but it carries two digits: digit and secDigit come last in the
 * constructor, after betAmount.
 */
package models;

/**
 * One main-market win: amount won, time, market, game type, session, bet amount and digits.
 */
public class WinHistoryEntry {

    public String amount;
    public String time;
    public String contestName;
    public String gameType;
    public String session;
    public String betAmount;
    public String digit;
    public String secDigit;

    /**
     * Takes eight String parameters in field order. amount is the win and betAmount the stake, so
     * the two are easy to swap at the call site.
     */
    public WinHistoryEntry(String amount, String time, String contestName, String gameType,
                           String session, String betAmount, String digit, String secDigit) {
        this.amount = amount;
        this.time = time;
        this.contestName = contestName;
        this.gameType = gameType;
        this.session = session;
        this.betAmount = betAmount;
        this.digit = digit;
        this.secDigit = secDigit;
    }
}
