package app.data.model.entity;

import com.evsanor.iframework.network.Section;

/** One content page (city information, the mayor's pages, a service entry). */
public class InfoPage {
    public String title;
    public String content;
    public Section section;
    public String id;
}
