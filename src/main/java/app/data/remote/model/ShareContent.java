package app.data.remote.model;

/** What a share sends: the address and its title. */
public class ShareContent {
    public String url;
    public String title;
}
