package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx FragmentActivity under its shortened name: gives its FragmentManager, and
 * a layout's fragment tag becomes that Fragment, its view inflated in place.
 */
public class d_2 extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    /** getSupportFragmentManager */
    public FragmentManager g() {
        return fragmentManager;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (!"fragment".equals(name)) {
            return super.onCreateView(parent, name, context, attrs);
        }
        String className = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
        try {
            Fragment fragment = (Fragment) Class.forName(className).getDeclaredConstructor().newInstance();
            return fragment.createView(this, (ViewGroup) parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make fragment " + className, e);
        }
    }
}
