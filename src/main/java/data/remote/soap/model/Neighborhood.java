package data.remote.soap.model;

/** A neighbourhood of the online service: its name and code. */
public class Neighborhood {
    public String name;
    public String code;
}
