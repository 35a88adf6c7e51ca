package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for androidx PagerAdapter: makes and removes the pages a ViewPager shows. */
public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
