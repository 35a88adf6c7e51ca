package e;

import okhttp3.RequestBody;

/** Stand-in for OkHttp's RequestBody under its shortened name; hands on to okhttp3. */
public final class z {
    final RequestBody body;

    private z(RequestBody body) {
        this.body = body;
    }

    /** RequestBody.create(MediaType, String) */
    public static z a(u mediaType, String content) {
        return new z(RequestBody.create(mediaType.type, content));
    }

    /** The same, with the arguments in the order OkHttp 4 takes them. */
    public static z a(String content, u mediaType) {
        return a(mediaType, content);
    }
}
