package models;

/**
 * One main-market game rate: game name and its rate.
 */
public class GameRateItem {

    public String name;
    public String lowestNumber;

    public GameRateItem(String name, String lowestNumber) {
        this.name = name;
        this.lowestNumber = lowestNumber;
    }
}
