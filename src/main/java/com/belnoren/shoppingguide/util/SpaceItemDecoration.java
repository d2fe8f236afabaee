package com.belnoren.shoppingguide.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnoren.shoppingguide.util.common.DensityUtils;

/**
 * Spacing between rows. Type 10010 is a vertical list: space below each row. The other types
 * (10001, 10003, 10006) are two-column grids: full space at the outer edges and half at the inner
 * one, and none sideways for a full-width row (a header or footer, by the grid's span lookup).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int type;
    private final int spaceDp;

    public SpaceItemDecoration(int type, int spaceDp) {
        this.type = type;
        this.spaceDp = spaceDp;
    }

    /**
     * Every row gets space below it, in pixels from spaceDp. Example: 5 dp at density 2 gives 10
     * px, so a left cell has left 10 and right 5.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = DensityUtils.dpToPx(view.getContext(), spaceDp);
        outRect.bottom = space;
        // A view that is being removed has no adapter position (-1), so it keeps only the bottom
        // space.
        int position = parent.getChildAdapterPosition(view);
        if (type == 10010 || !(parent.getLayoutManager() instanceof GridLayoutManager) || position < 0) {
            return;
        }
        GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        // The cell's column follows from the spans of the items before it
        int column = 0;
        for (int i = 0; lookup != null && i < position; i++) {
            column = (column + lookup.getSpanSize(i)) % grid.getSpanCount();
        }
        // A row spanning the full width, such as a header or footer, gets no space at the sides.
        if (lookup == null || lookup.getSpanSize(position) < grid.getSpanCount()) {
            outRect.left = column == 0 ? space : space / 2;
            outRect.right = column == 0 ? space / 2 : space;
        }
    }
}
