/*
 * Pairs a game name with its rate, both kept as the strings given.
 */
package models;

/**
 * One Gali Desawar game rate: game name and its rate.
 */
public class ContestRateItem {

    public String name;
    public String rate;

    public ContestRateItem(String name, String rate) {
        this.name = name;
        this.rate = rate;
    }
}
