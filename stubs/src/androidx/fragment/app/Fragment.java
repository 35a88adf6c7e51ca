package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for androidx Fragment: a piece of a host activity's screen with its own view. */
public class Fragment {
    private d_2 host;
    private Bundle arguments;
    View view;

    /** getActivity */
    public final d_2 f() {
        return host;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    void attach(d_2 activity) {
        host = activity;
    }

    /** Attaches the fragment to the activity and makes its view for the container. */
    View createView(d_2 activity, ViewGroup container) {
        attach(activity);
        view = onCreateView(activity.getLayoutInflater(), container, null);
        return view;
    }
}
