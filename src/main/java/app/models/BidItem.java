/*
 * Holds one Starline bid as the strings read from the server, in the order the bid history handler
 * passes them. The fields are public and can be changed at any time.
 */
package app.models;

/**
 * One Starline bid: market name, bet type, game name, digit, points and time.
 */
public class BidItem {

    public String contestName;
    public String type;
    public String gameName;
    public String digit;
    public String points;
    public String time;

    public BidItem(String contestName, String type, String gameName, String digit, String points,
                   String time) {
        this.contestName = contestName;
        this.type = type;
        this.gameName = gameName;
        this.digit = digit;
        this.points = points;
        this.time = time;
    }
}
