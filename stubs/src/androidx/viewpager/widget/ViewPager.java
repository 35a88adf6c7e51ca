package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx ViewPager: shows the current page only; a horizontal fling moves one
 * page, and a page change is reported to the listener's b(position).
 */
public class ViewPager extends FrameLayout {

    /** OnPageChangeListener: a(state), a(position, offset, offsetPixels) scrolled, b(position) selected. */
    public interface j {
        void a(int state);

        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int position);
    }

    private final GestureDetector flingDetector;
    private PagerAdapter adapter;
    private j listener;
    private int currentItem;
    private Object currentPage;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                setCurrentItem(currentItem + (velocityX < 0 ? 1 : -1), true);
                return true;
            }
        });
    }

    public void setAdapter(PagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
        currentPage = null;
        showPage(0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
            return;
        }
        showPage(item);
        if (listener != null) {
            listener.b(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnPageChangeListener(j pageChangeListener) {
        listener = pageChangeListener;
    }

    /** The adapter's destroyItem takes the old page's view away, as with the real pager. */
    private void showPage(int item) {
        if (currentPage != null) {
            adapter.destroyItem(this, currentItem, currentPage);
        }
        currentItem = item;
        currentPage = item < adapter.getCount() ? adapter.instantiateItem(this, item) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return flingDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flingDetector.onTouchEvent(event);
        return true;
    }
}
