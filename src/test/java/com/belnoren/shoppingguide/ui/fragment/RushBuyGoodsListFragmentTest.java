/*
 * Opens the 抢购 tab (index 4) on round 1's goods and checks DdqActivity's float buttons. Scrolling
 * in 10 px steps shows the group with its to-top button. Synthetic touch events hold a drag,
 * during which the number replaces to-top and shows the last visible position and page 1's size.
 * Releasing brings to-top back, and to-top returns the list to the top with the group hidden.
 */
package com.belnoren.shoppingguide.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;

import org.junit.Test;

import java.util.List;

/**
 * 抢购: the rush-buy round's goods with DdqActivity's float number and to-top button (its paging
 * and pull: GoodsListLoaderTest).
 */
public class RushBuyGoodsListFragmentTest extends AppTestBase {

    @Test
    public void rushBuyTabListsItsGoodsWithTheFloatNumberAndToTopButton() {
        DdqActivity activity = startApp();
        tapTab(activity, 4);
        RushBuyGoodsListFragment rushBuy = fragment(activity, RushBuyGoodsListFragment.class);
        final List<String> first = goodsNames("round", "1");
        final View content = rushBuy.getView();
        waitFor("page 1", () -> texts(content).containsAll(first));
        RecyclerView list = rushBuy.getRecyclerGoodsList();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        View floatLayout = DdqActivity.getFloatButtonLayout();
        View toTop = DdqActivity.getFloatToTopLayout();
        assertFalse(floatLayout.isShown());

        // the float group appears once the fifth goods row is wholly on screen
        for (int i = 0; i < 200 && !floatLayout.isShown(); i++) {
            // At most 200 steps of 10 px, ending at the first step where the group shows. At that
            // step the last completely visible position must be 5.
            list.scrollBy(0, 10);
        }
        assertEquals(5, layout.findLastCompletelyVisibleItemPosition());
        assertTrue(toTop.isShown());
        assertFalse(DdqActivity.getFloatNumLayout().isShown());

        // while a finger drags the list the number shows instead: last row on screen / goods
        long t = SystemClock.uptimeMillis();
        // A touch going down at y 500 and then to 400 and 300 moves 200 px upward, so the list
        // treats it as a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        assertTrue(DdqActivity.getFloatNumLayout().isShown());
        assertFalse(toTop.isShown());
        // The current number is the last visible position, even one only partly on screen, written
        // as a string.
        assertEquals(layout.findLastVisibleItemPosition() + "", DdqActivity.getFloatNumCurrent().getText().toString());
        // The total is the number of goods loaded so far, here only page 1.
        assertEquals(first.size() + "", DdqActivity.getFloatNumTotal().getText().toString());
        // The up event ends the drag, and to-top replaces the number.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
        assertTrue(toTop.isShown());

        toTop.performClick();
        idle();
        // To-top takes the list to the top, which also hides the float group.
        assertEquals(0, list.getScrollY());
        assertFalse(floatLayout.isShown());
    }
}
