package data.remote.soap.model;

/** A tracked complaint as the online service reports it; status is one letter (i, t, b, e). */
public class Complaint {
    public String title;
    public String message;
    public String department;
    public String status;
    public String description;
}
