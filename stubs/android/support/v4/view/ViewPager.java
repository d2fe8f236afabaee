package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the support library's ViewPager: shows one page at a time (page i is laid out i page widths to the
 * right and the pager scrolls to the current one), keeps the pages within the offscreen limit of the current page
 * through its adapter, and moves one page on a horizontal swipe of more than a third of its width (unless a nested
 * view under the finger can scroll that way, as the real pager leaves such a drag to it). Pages are made
 * when the pager is first measured, so an adapter may be set before the pager is attached.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private final Map<Integer, Object> items = new TreeMap<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private int current;
    private int offscreenLimit = 1;
    private boolean firstLayout = true;
    private boolean dragging;
    private float downX, downY;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.pager = null;
            this.adapter.startUpdate(this);
            for (Map.Entry<Integer, Object> e : items.entrySet()) {
                this.adapter.destroyItem(this, e.getKey(), e.getValue());
            }
            this.adapter.finishUpdate(this);
            items.clear();
            current = 0;
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.pager = this;
            update();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Jumps to the page whether smooth or not. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        update();
        if (changed) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPageSelected(item);
            }
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPageScrolled(item, 0, 0);
            }
            for (int i = 0; i < listeners.size(); i++) {
                // The state goes straight to idle; for a smooth jump the library reports
                // SCROLL_STATE_SETTLING first and sends scrolled offsets while it animates.
                listeners.get(i).onPageScrollStateChanged(SCROLL_STATE_IDLE);
            }
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        update();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /** Before the first layout the pages wait for onMeasure; afterwards they change at once. */
    void update() {
        if (!firstLayout) {
            populate();
            scrollTo(current * pageWidth(), 0);
        }
        requestLayout();
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        current = Math.max(0, Math.min(current, count - 1));
        adapter.startUpdate(this);
        for (Iterator<Map.Entry<Integer, Object>> it = items.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Object> e = it.next();
            if (e.getKey() >= count || Math.abs(e.getKey() - current) > offscreenLimit) {
                adapter.destroyItem(this, e.getKey(), e.getValue());
                it.remove();
            }
        }
        for (int p = Math.max(0, current - offscreenLimit); p <= Math.min(count - 1, current + offscreenLimit); p++) {
            if (!items.containsKey(p)) {
                items.put(p, adapter.instantiateItem(this, p));
            }
        }
        adapter.setPrimaryItem(this, current, items.get(current));
        adapter.finishUpdate(this);
    }

    private int pageWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int positionOf(View child) {
        for (Map.Entry<Integer, Object> e : items.entrySet()) {
            if (adapter.isViewFromObject(child, e.getValue())) {
                return e.getKey();
            }
        }
        return current;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), getDefaultSize(0, heightSpec));
        populate();
        int w = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()),
                MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()),
                MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + positionOf(child) * w;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        firstLayout = false;
        if (!dragging) {
            scrollTo(current * w, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // As the real pager: a nested view under the finger that can scroll sideways that way takes the drag
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && Math.abs(downX - ev.getX()) > touchSlop
                && canScroll(this, false, Math.round(downX - ev.getX()), ev.getX(), ev.getY())) {
            return false;
        }
        return drag(ev);
    }

    private static boolean canScroll(View v, boolean checkV, int direction, float x, float y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + v.getScrollX() - child.getLeft();
                float cy = y + v.getScrollY() - child.getTop();
                if (cx >= 0 && cx < child.getWidth() && cy >= 0 && cy < child.getHeight()
                        && canScroll(child, true, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return checkV && v.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return adapter != null && (direction < 0 ? getScrollX() > 0
                : direction > 0 && getScrollX() < (adapter.getCount() - 1) * pageWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        return adapter != null;
    }

    /**
     * Reads only the first pointer's coordinates, whereas the library follows the active pointer
     * across ACTION_POINTER_UP.
     */
    private boolean drag(MotionEvent ev) {
        float dx = downX - ev.getX();
        int w = pageWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && adapter != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
                    }
                }
                if (dragging && w > 0) {
                    int x = Math.max(0, Math.min(current * w + Math.round(dx), (adapter.getCount() - 1) * w));
                    scrollTo(x, 0);
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onPageScrolled(x / w, (x % w) / (float) w, x % w);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int target = current;
                    // Only a distance of more than a third of the page width turns the page here;
                    // the library also turns the page on a fast fling and otherwise settles by how
                    // far the page was moved.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > w / 3f) {
                        target = Math.max(0, Math.min(current + (dx > 0 ? 1 : -1), adapter.getCount() - 1));
                    }
                    if (target != current) {
                        setCurrentItem(target);
                    } else {
                        scrollTo(current * w, 0);
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onPageScrollStateChanged(SCROLL_STATE_IDLE);
                        }
                    }
                }
                break;
        }
        return dragging;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
