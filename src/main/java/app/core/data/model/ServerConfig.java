package app.core.data.model;

/**
 * The code keeps a hidden value here, opened with the package name. It is not decoded: BASE is
 * empty and build hands its first argument back, so the server url stays empty.
 */
public final class ServerConfig {
    public static final String BASE = "";

    private ServerConfig() {
    }

    public static String build(String value, String key) {
        return value;
    }
}
