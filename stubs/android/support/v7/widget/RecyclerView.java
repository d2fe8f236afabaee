package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView: a vertical scrolling list that creates and binds one holder per
 * adapter position (no recycling; a holder is kept for its position while its view type stays), stacks the items in
 * rows (grid rows by span), adds the item decorations' offsets, scrolls by scrollBy/scrollTo, touch drag and
 * scrollToPosition, and reports scrolls to its listeners.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final BitSet changed = new BitSet();
    private final State state = new State();
    private final Rect offsets = new Rect();
    private final int touchSlop;
    private Adapter adapter;
    private LayoutManager layout;
    private boolean dataChanged, bound;
    private int contentHeight, scrollState, pendingPosition = NO_POSITION, pendingOffset;
    private float downY, lastY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        removeHolders(0);
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
            this.adapter.onDetachedFromRecyclerView(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
            adapter.onAttachedToRecyclerView(this);
        }
        dataChanged = true;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    // Ignored here, whereas the library uses it to skip remeasuring the list when only the items
    // change.
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void stopScroll() {
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void scrollToPosition(int position) {
        scrollToPosition(position, Integer.MIN_VALUE);
    }

    /** With offset MIN_VALUE it scrolls the least that shows the item, else puts its top offset below the padding. */
    void scrollToPosition(int position, int offset) {
        if (position < 0 || position >= holders.size() || isLayoutRequested()) {
            pendingPosition = position;
            pendingOffset = offset;
            requestLayout();
            return;
        }
        ViewHolder h = holders.get(position);
        int top = h.itemView.getTop() - h.insets.top - getPaddingTop();
        int bottom = h.itemView.getBottom() + h.insets.bottom + getPaddingBottom() - getHeight();
        if (offset != Integer.MIN_VALUE) {
            scrollTo(0, top - offset);
        } else if (top < getScrollY()) {
            scrollTo(0, top);
        } else if (bottom > getScrollY()) {
            scrollTo(0, Math.min(top, bottom));
        }
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder h : holders) {
            if (h.itemView == child) {
                return h.position;
            }
        }
        return NO_POSITION;
    }

    // Here the list scrolls to the absolute offset, with y clamped to 0 through content height
    // minus view height and x ignored; the library's RecyclerView does not support scrollTo, only
    // logs a warning, and scrolls through scrollBy or scrollToPosition instead.
    @Override
    public void scrollTo(int x, int y) {
        int old = getScrollY();
        y = Math.max(0, Math.min(y, maxScroll()));
        if (y != old) {
            super.scrollTo(0, y);
            for (int i = 0; i < scrollListeners.size(); i++) {
                scrollListeners.get(i).onScrolled(this, 0, y - old);
            }
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? getScrollY() > 0 : direction > 0 && getScrollY() < maxScroll();
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - getHeight());
    }

    private void setScrollState(int newState) {
        if (newState != scrollState) {
            scrollState = newState;
            for (int i = 0; i < scrollListeners.size(); i++) {
                scrollListeners.get(i).onScrollStateChanged(this, newState);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return drag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        drag(e);
        return true;
    }

    private boolean drag(MotionEvent e) {
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING && Math.abs(y - downY) > touchSlop
                        && canScrollVertically(y < downY ? 1 : -1)) {
                    lastY = y;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    int dy = Math.round(lastY - y);
                    lastY -= dy;
                    scrollBy(0, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger stops the scroll at once; the library flings by the release
                // velocity and reports SCROLL_STATE_SETTLING while it does.
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return scrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        int mode = MeasureSpec.getMode(heightSpec);
        // Items are created and stacked in one column even when no layout manager is set, whereas
        // the library lays out nothing until one is set.
        fill();
        contentHeight = measureItems(width, height, mode);
        setMeasuredDimension(width, mode == MeasureSpec.EXACTLY ? height
                : mode == MeasureSpec.AT_MOST ? Math.min(height, contentHeight) : contentHeight);
    }

    /** Creates, binds and attaches the holders that the adapter's changes call for. */
    private void fill() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        removeHolders(count);
        for (int p = 0; p < count; p++) {
            ViewHolder h = p < holders.size() ? holders.get(p) : null;
            if (h != null && !dataChanged && !changed.get(p)) {
                continue;
            }
            int type = adapter.getItemViewType(p);
            if (h != null && h.itemViewType != type) {
                detach(h);
                h = null;
            }
            boolean created = h == null;
            if (created) {
                h = adapter.onCreateViewHolder(this, type);
                h.itemViewType = type;
                if (p < holders.size()) {
                    holders.set(p, h);
                } else {
                    holders.add(h);
                }
            }
            h.position = p;
            adapter.onBindViewHolder(h, p);
            if (created) {
                ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
                addViewInLayout(h.itemView, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
                adapter.onViewAttachedToWindow(h);
            }
            bound = true;
        }
        dataChanged = false;
        changed.clear();
    }

    private void removeHolders(int from) {
        for (int i = holders.size() - 1; i >= from; i--) {
            detach(holders.remove(i));
        }
    }

    private void detach(ViewHolder h) {
        removeViewInLayout(h.itemView);
        h.position = NO_POSITION;
        adapter.onViewDetachedFromWindow(h);
    }

    /** Measures the items full width (grids: a span's share) and places them in rows; returns the content height. */
    private int measureItems(int width, int height, int heightMode) {
        GridLayoutManager grid = layout instanceof GridLayoutManager ? (GridLayoutManager) layout : null;
        int spans = grid == null ? 1 : grid.getSpanCount();
        int inner = width - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop();
        int col = 0;
        int row = 0;
        for (int p = 0; p < holders.size(); p++) {
            ViewHolder h = holders.get(p);
            View v = h.itemView;
            int span = grid == null ? 1 : Math.max(1, Math.min(spans, grid.getSpanSizeLookup().getSpanSize(p)));
            if (col + span > spans) {
                y += row;
                col = 0;
                row = 0;
            }
            Rect r = h.insets;
            r.setEmpty();
            for (ItemDecoration d : decorations) {
                offsets.setEmpty();
                d.getItemOffsets(offsets, v, this, state);
                r.left += offsets.left;
                r.top += offsets.top;
                r.right += offsets.right;
                r.bottom += offsets.bottom;
            }
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) lp;
                r.left += m.leftMargin;
                r.top += m.topMargin;
                r.right += m.rightMargin;
                r.bottom += m.bottomMargin;
            }
            int cellLeft = getPaddingLeft() + inner * col / spans;
            int cellWidth = getPaddingLeft() + inner * (col + span) / spans - cellLeft;
            int heightSpec;
            if (lp.height >= 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT && heightMode != MeasureSpec.UNSPECIFIED) {
                heightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()
                        - r.top - r.bottom), heightMode);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            v.measure(MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth - r.left - r.right), MeasureSpec.EXACTLY),
                    heightSpec);
            h.left = cellLeft + r.left;
            h.top = y + r.top;
            row = Math.max(row, r.top + v.getMeasuredHeight() + r.bottom);
            col += span;
        }
        return y + row + getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (ViewHolder h : holders) {
            View v = h.itemView;
            v.layout(h.left, h.top, h.left + v.getMeasuredWidth(), h.top + v.getMeasuredHeight());
        }
        scrollTo(0, getScrollY());
        if (pendingPosition != NO_POSITION && pendingPosition < holders.size()) {
            scrollToPosition(pendingPosition, pendingOffset);
        }
        pendingPosition = NO_POSITION;
        if (bound) {
            bound = false;
            for (int i = 0; i < scrollListeners.size(); i++) {
                scrollListeners.get(i).onScrolled(this, 0, 0);
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.dataChanged = true;
                recyclerView.requestLayout();
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null && position >= 0) {
                recyclerView.changed.set(position);
                recyclerView.requestLayout();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        final Rect insets = new Rect();
        int position = NO_POSITION;
        int itemViewType;
        int left;
        int top;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Gives the position stored at the last bind; the library returns NO_POSITION while
         * adapter updates are still pending.
         */
        public final int getAdapterPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
