package com.belnoren.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A frame the user drags around inside its parent. A move past the touch slop is taken from the
 * child and drags the frame; a tap stays with the child, so its click listener runs.
 */
public class DragFloatView extends FrameLayout {

    /**
     * The system's slop scaled to the screen, so "moved enough to drag" means the same distance on
     * every density.
     */
    private final int touchSlop;
    private float downX, downY, lastX, lastY;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Claims the gesture once a move goes past the slop from the down point. The child then gets a
     * cancel, so it never sees a click. Up to that point lastX and lastY stay at the down point,
     * so the first drag step still covers the distance the slop ate.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates, because the frame itself moves; coordinates local to the
            // view would shift under the finger as it does.
            downX = lastX = ev.getRawX();
            downY = lastY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Raw deltas are added to the current position. If the frame is larger than its parent,
        // the upper bound is negative and max() pins it to 0.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() instanceof View) {
            View parent = (View) getParent();
            // Kept inside the parent's bounds
            setX(Math.max(0, Math.min(getX() + ev.getRawX() - lastX, parent.getWidth() - getWidth())));
            setY(Math.max(0, Math.min(getY() + ev.getRawY() - lastY, parent.getHeight() - getHeight())));
        }
        lastX = ev.getRawX();
        lastY = ev.getRawY();
        // Returning true keeps later moves coming here even when no child takes the down.
        return true;
    }
}
