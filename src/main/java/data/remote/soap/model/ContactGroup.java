package data.remote.soap.model;

import app.data.model.entity.Contact;

import java.util.ArrayList;

/** The directory entries shown under one title. */
public class ContactGroup {
    public ArrayList<Contact> contacts = new ArrayList<Contact>();
}
