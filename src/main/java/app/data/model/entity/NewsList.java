package app.data.model.entity;

import java.util.ArrayList;

/** The news section as ResponseParser reads it. */
public class NewsList {
    public ArrayList<NewsItem> items;
}
