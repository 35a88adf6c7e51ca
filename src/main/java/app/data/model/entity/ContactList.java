package app.data.model.entity;

import java.util.ArrayList;

/** The phone directory as ResponseParser reads it. */
public class ContactList {
    public ArrayList<Contact> contacts;
}
