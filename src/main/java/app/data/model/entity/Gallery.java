package app.data.model.entity;

import com.evsanor.iframework.network.Section;

import java.util.ArrayList;

/** The photos of one gallery category. */
public class Gallery {
    public Section category;
    public ArrayList<Photo> items;
}
