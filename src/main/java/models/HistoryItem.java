/*
 * A mutable holder of seven strings for one win row. No field is parsed, so amount and betAmount
 * stay as the text given.
 */
package models;

/**
 * One Gali Desawar win: amount won, time, market, game type, session, bet amount and digit.
 */
public class HistoryItem {

    public String amount;
    public String time;
    public String contestName;
    public String gameType;
    public String session;
    public String betAmount;
    public String betDigit;

    /**
     * The amount won comes first and the stake sixth, so callers must take care not to swap the
     * two amounts.
     */
    public HistoryItem(String amount, String time, String contestName, String gameType,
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
