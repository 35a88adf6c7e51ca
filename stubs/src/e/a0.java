package e;

import java.io.Closeable;

import okhttp3.Response;

/** Stand-in for OkHttp's Response under its shortened name; hands on to okhttp3. */
public final class a0 implements Closeable {
    private final Response response;

    a0(Response response) {
        this.response = response;
    }

    /** isSuccessful */
    public boolean q() {
        return response.isSuccessful();
    }

    /** body */
    public b0 j() {
        return new b0(response.body());
    }

    @Override
    public void close() {
        response.close();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
