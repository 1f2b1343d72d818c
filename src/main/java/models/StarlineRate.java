/*
 * Pairs a game name with its rate, both stored as strings.
 */
package models;

/**
 * One Starline game rate: game name and its rate.
 */
public class StarlineRate {

    public String name;
    public String rate;

    public StarlineRate(String name, String rate) {
        this.name = name;
        this.rate = rate;
    }
}
