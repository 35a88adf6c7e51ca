package e;

import java.io.IOException;

/** Stand-in for OkHttp's Callback under its shortened name: onFailure, onResponse. */
public interface f_2 {
    void a(e_2 call, IOException e);

    void a(e_2 call, a0 response) throws IOException;
}
