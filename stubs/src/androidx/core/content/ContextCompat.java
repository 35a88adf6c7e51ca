package androidx.core.content;

import android.content.Context;

/** Stand-in for androidx ContextCompat: hands on to the platform's method. */
public final class ContextCompat {
    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
