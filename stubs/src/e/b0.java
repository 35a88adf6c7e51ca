package e;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Stand-in for OkHttp's ResponseBody under its shortened name; hands on to okhttp3. */
public final class b0 {
    private final ResponseBody body;

    b0(ResponseBody body) {
        this.body = body;
    }

    /** string */
    public String m() throws IOException {
        return body.string();
    }
}
