package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the support library's LinearLayoutManager: the RecyclerView stand-in lays items out vertically; this
 * answers the visible positions from the laid-out items against the list's scroll window.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /** Only the vertical, non-reversed layout exists. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public int findFirstVisibleItemPosition() {
        return find(true, false);
    }

    public int findLastVisibleItemPosition() {
        return find(false, false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return find(false, true);
    }

    public int getItemCount() {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private int find(boolean first, boolean completely) {
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        int top = recyclerView.getScrollY() + recyclerView.getPaddingTop();
        int bottom = recyclerView.getScrollY() + recyclerView.getHeight() - recyclerView.getPaddingBottom();
        int n = recyclerView.holders.size();
        for (int k = 0; k < n; k++) {
            RecyclerView.ViewHolder h = recyclerView.holders.get(first ? k : n - 1 - k);
            View v = h.itemView;
            // Tests the item view's own bounds; the library measures from its decorated edges,
            // which add the item decoration offsets and the margins.
            if (completely ? v.getTop() >= top && v.getBottom() <= bottom : v.getTop() < bottom && v.getBottom() > top) {
                return h.getAdapterPosition();
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
