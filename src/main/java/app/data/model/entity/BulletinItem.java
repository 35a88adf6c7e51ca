package app.data.model.entity;

import com.evsanor.iframework.network.Section;

import java.io.Serializable;

/** One entry of a list section, with the section it came from. */
public class BulletinItem implements Serializable {
    public String title;
    public String content;
    public String id;
    public Section section;

    /** The entry's page on the municipality site, by its content id. */
    public String getUrl() {
        return "http://municipality.example/" + id;
    }
}
