package app.data.model.entity;

import java.util.ArrayList;

/** A list section (bulletins, services) as ResponseParser reads it. */
public class BulletinList {
    public ArrayList<BulletinItem> items;
}
