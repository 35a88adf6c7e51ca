package androidx.fragment.app;

/** Stand-in for androidx FragmentManager: holds the activity its fragments attach to. */
public class FragmentManager {
    final d_2 activity;

    FragmentManager(d_2 activity) {
        this.activity = activity;
    }
}
