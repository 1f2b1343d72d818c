package app.models;

/**
 * One Gali Desawar result: market id, date, result and market name.
 */
public class ResultItem {

    public String contestId;
    public String date;
    public String result;
    public String contestName;

    /**
     * Arguments are assigned in order: id, date, result, then name.
     */
    public ResultItem(String contestId, String date, String result, String contestName) {
        this.contestId = contestId;
        this.date = date;
        this.result = result;
        this.contestName = contestName;
    }
}
