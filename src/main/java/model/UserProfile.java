/*
 * A plain mutable holder whose constructor takes every field in declaration order. Every value is
 * a String except balance, which is an int.
 */
package model;

/**
 * The logged-in player's profile as /loginPlayer returns it, kept as JSON in the
 * preferences by UserDataStore.
 */
public class UserProfile {

    public String id;
    public String name;
    public String email;
    public String mobile;
    /**
     * Holds whole numbers only. JobTestBase.storedBalance reads this field from the saved session.
     */
    public int balance;
    public String verify;
    public String plot;
    public String addressLane1;
    public String addressLane2;
    public String area;
    public String pincode;
    public String district;
    public String state;

    /**
     * The arguments follow the field order exactly. With twelve String parameters, swapping two of
     * them still compiles, so callers must keep the order themselves.
     */
    public UserProfile(String id, String name, String email, String mobile, int balance, String verify,
                       String plot, String addressLane1, String addressLane2, String area, String pincode,
                       String district, String state) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.balance = balance;
        this.verify = verify;
        this.plot = plot;
        this.addressLane1 = addressLane1;
        this.addressLane2 = addressLane2;
        this.area = area;
        this.pincode = pincode;
        this.district = district;
        this.state = state;
    }
}
