package app.core.data.model;

import app.data.model.entity.InfoPage;

/** The mayor's pages, fetched before ChiefActivity opens. */
public class AppCache {
    public InfoPage about;
    public InfoPage message;
}
