package e;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Stand-in for OkHttp's Call under its shortened name; hands on to okhttp3. */
public final class e_2 {
    private final Call call;

    e_2(Call call) {
        this.call = call;
    }

    /** enqueue */
    public void a(final f_2 callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                callback.a(e_2.this, e);
            }

            @Override
            public void onResponse(Call done, Response response) throws IOException {
                callback.a(e_2.this, new a0(response));
            }
        });
    }

    /** execute */
    public a0 j() throws IOException {
        return new a0(call.execute());
    }
}
