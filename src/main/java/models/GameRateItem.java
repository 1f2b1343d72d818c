/*
 * Pairs a game name with its rate, both held as plain strings.
 */
package models;

/**
 * One main-market game rate: game name and its rate.
 */
public class GameRateItem {

    public String name;
    public String rate;

    public GameRateItem(String name, String rate) {
        this.name = name;
        this.rate = rate;
    }
}
