package e;

import okhttp3.MediaType;

/** Stand-in for OkHttp's MediaType under its shortened name; hands on to okhttp3. */
public final class u {
    final MediaType type;

    private u(MediaType type) {
        this.type = type;
    }

    /** MediaType.parse */
    public static u a(String value) {
        return new u(MediaType.parse(value));
    }
}
