package data.remote.soap.model;

import java.io.Serializable;

/** A neighbourhood of the online service: its name and code. */
public class Neighborhood implements Serializable {
    public String name;
    public String code;
}
