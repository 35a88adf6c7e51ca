package app.data.model.entity;

/** One directory entry: its unit title and phone number. */
public class Contact {
    public String title;
    public String phone;
}
