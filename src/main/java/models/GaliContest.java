/*
 * All five values are strings stored as given. Nothing here checks status against "1" or parses
 * the cut-off time, so readers of these fields must do that.
 */
package models;

/**
 * One Gali Desawar market: id, title, status ("1" = open), bet cut-off time and result.
 */
public class GaliContest {

    public String id;
    public String title;
    public String status;
    public String time;
    public String result;

    public GaliContest(String id, String title, String status, String time, String result) {
        this.id = id;
        this.title = title;
        this.status = status;
        this.time = time;
        this.result = result;
    }
}
