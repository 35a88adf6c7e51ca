package data.remote.soap.model;

/** One property value row: its name and value. */
public class RayicValue {
    public String name;
    public String value;
}
