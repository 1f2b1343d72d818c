package app.models;

/**
 * One main market on the home screen: id, status ("1" = open), name, open and close
 * times and result.
 */
public class ContestItem {

    public String id;
    public String status;
    public String name;
    public String openTime;
    public String closeTime;
    public String strategic;
    public String type;
    public String result;

    /**
     * Every value is a string, and arguments are assigned in order, so strategic must come before
     * type.
     */
    public ContestItem(String id, String status, String name, String openTime, String closeTime,
                       String strategic, String type, String result) {
        this.id = id;
        this.status = status;
        this.name = name;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.strategic = strategic;
        this.type = type;
        this.result = result;
    }
}
