package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx DialogFragment under its shortened name. Show runs on the main thread as a
 * transaction commit does (posted when called from a worker): n, then a, then the view becomes
 * the dialog's content, then c, then the dialog shows. Dismiss is safe from any thread.
 */
public class c_2 extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    /** onCreateDialog */
    public Dialog n(Bundle savedInstanceState) {
        return new Dialog(f());
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated */
    public void c(Bundle savedInstanceState) {
    }

    /** show */
    public void a(FragmentManager manager, String tag) {
        attach(manager.activity);
        onMainThread(() -> {
            dialog = n(null);
            View content = a(LayoutInflater.from(f()), null, null);
            if (content != null) {
                dialog.setContentView(content);
            }
            c(null);
            dialog.show();
        });
    }

    /** dismiss */
    public void l0() {
        onMainThread(() -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }

    private void onMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
