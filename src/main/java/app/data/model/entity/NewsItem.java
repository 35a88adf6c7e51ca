package app.data.model.entity;

import java.io.Serializable;

/** One news entry; imagePath is relative to the site's address. */
public class NewsItem implements Serializable {
    public String title;
    public String content;
    public String imagePath;
    public String contentId;

    public String getImagePath() {
        return imagePath;
    }
}
