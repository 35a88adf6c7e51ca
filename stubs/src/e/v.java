package e;

import okhttp3.OkHttpClient;

/** Stand-in for OkHttpClient under its shortened name; hands on to okhttp3. */
public final class v {
    private final OkHttpClient client = new OkHttpClient();

    /** newCall */
    public e_2 a(y request) {
        return new e_2(client.newCall(request.request));
    }
}
