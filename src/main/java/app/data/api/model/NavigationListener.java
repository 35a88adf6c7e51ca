package app.data.api.model;

/** Marks a screen that pages its content; pages take it but call nothing on it. */
public interface NavigationListener {
}
