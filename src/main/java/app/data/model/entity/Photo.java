package app.data.model.entity;

import java.io.Serializable;

/** One gallery photo; imagePath is relative to the site's address. */
public class Photo implements Serializable {
    public String imagePath;
}
