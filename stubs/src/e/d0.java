package e;

import okhttp3.TlsVersion;

/** Stand-in for OkHttp's TlsVersion under its shortened name; hands on to okhttp3. */
public enum d0 {
    TLS_1_2(TlsVersion.TLS_1_2);

    final TlsVersion version;

    d0(TlsVersion version) {
        this.version = version;
    }
}
