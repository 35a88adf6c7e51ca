package app.data.model.entity;

/** One gallery photo; imagePath is relative to the site's address. */
public class Photo {
    public String imagePath;
}
