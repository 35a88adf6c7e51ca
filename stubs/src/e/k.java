package e;

import okhttp3.ConnectionSpec;
import okhttp3.TlsVersion;

/** Stand-in for OkHttp's ConnectionSpec under its shortened name; hands on to okhttp3. */
public final class k {
    /** MODERN_TLS */
    public static final k g = new k(ConnectionSpec.MODERN_TLS);

    final ConnectionSpec spec;

    private k(ConnectionSpec spec) {
        this.spec = spec;
    }

    /** ConnectionSpec.Builder */
    public static final class a_2 {
        private final ConnectionSpec.Builder builder;

        public a_2(k from) {
            builder = new ConnectionSpec.Builder(from.spec);
        }

        /** tlsVersions */
        public a_2 a(d0... versions) {
            TlsVersion[] tls = new TlsVersion[versions.length];
            for (int i = 0; i < versions.length; i++) {
                tls[i] = versions[i].version;
            }
            builder.tlsVersions(tls);
            return this;
        }

        /** build */
        public k a() {
            return new k(builder.build());
        }
    }
}
