package e;

import okhttp3.Request;
import stubs.ServerAddress;

/** Stand-in for OkHttp's Request under its shortened name; hands on to okhttp3. */
public final class y {
    final Request request;

    y(Request request) {
        this.request = request;
    }

    /** Request.Builder; the url follows the city.server setting (stubs.ServerAddress). */
    public static final class a_2 {
        private final Request.Builder builder = new Request.Builder();

        /** url */
        public a_2 b(String url) {
            builder.url(ServerAddress.resolve(url));
            return this;
        }

        /** post */
        public a_2 a(z body) {
            builder.post(body.body);
            return this;
        }

        /** header */
        public a_2 a(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /** build */
        public y a() {
            return new y(builder.build());
        }
    }
}
