package common.app.data.model;

/** A pharmacy on duty, with its place for directions. */
public class Pharmacy {
    public String name;
    public String address;
    public String phone;
    public String latitude;
    public String longitude;
}
