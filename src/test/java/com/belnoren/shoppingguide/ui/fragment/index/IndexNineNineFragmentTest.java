/*
 * Checks the footer tab at index 2, which holds two NineNineListFragment pages, using the nine and
 * page helpers shared with NineNineListFragmentTest. A page must load only when first shown and
 * never again. Tab taps and drags both switch pages. The floating buttons follow the scroll of the
 * page in view, and a to-top click returns the home list to the top.
 */
package com.belnoren.shoppingguide.ui.fragment.index;

import static com.belnoren.shoppingguide.ui.fragment.NineNineListFragmentTest.nine;
import static com.belnoren.shoppingguide.ui.fragment.NineNineListFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.belnoren.shoppingguide.ui.fragment.NineNineListFragment;
import com.belnoren.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app458120.R;

import org.junit.Test;

/**
 * The 9.9 tab's two category pages: switched by the tab strip and by swiping, each loading when first shown.
 */
public class IndexNineNineFragmentTest extends AppTestBase {

    /**
     * The pager has scrolled to the page view's left edge, and only that page's tab is selected.
     */
    private static void assertShown(IndexNineNineFragment nine, ViewPager pager, CustomTabLayout tabs, int page) {
        assertEquals(page, pager.getCurrentItem());
        assertEquals(page(nine, page).getView().getLeft(), pager.getScrollX());
        assertTrue(tabs.getTabAt(page).isSelected() && !tabs.getTabAt(1 - page).isSelected());
    }

    @Test
    public void tabsSwitchPagesByTapAndSwipeAndEachShownPageLoadsOnce() {
        DdqActivity activity = startApp();
        tapTab(activity, 2);
        IndexNineNineFragment nine = nine(activity);
        ViewPager pager = (ViewPager) nine.getView().findViewById(R.id.viewpager);
        CustomTabLayout tabs = (CustomTabLayout) nine.getView().findViewById(R.id.custom_smart_text_tab);
        final RecyclerView home = page(nine, 0).getRecyclerGoodsList();
        NineNineListFragment foodPage = page(nine, 1);
        final RecyclerView food = foodPage.getRecyclerGoodsList();
        assertEquals(2, tabs.getTabCount());
        waitFor("居家 loaded", () -> home.getAdapter() != null);
        assertShown(nine, pager, tabs, 0);
        // The second page gets no adapter and shows no loading layout until it is first shown.
        assertNull("a page never shown loads nothing", food.getAdapter());
        assertFalse(foodPage.getLinearLoading().isShown());
        RecyclerView.Adapter homeAdapter = home.getAdapter();

        tabs.getTabAt(1).performClick();
        assertShown(nine, pager, tabs, 1);
        // Showing the second page starts its load, seen as the loading layout.
        assertTrue(foodPage.getLinearLoading().isShown());
        tabs.getTabAt(0).performClick();
        assertShown(nine, pager, tabs, 0);
        // Scrolling the first list by 700 brings up the floating buttons; the second page's load
        // then finishes off screen and must leave them shown.
        home.scrollBy(0, 700);
        assertTrue(IndexNineNineFragment.getFloatButtonLayout().isShown());
        waitFor("美食 loaded", () -> food.getAdapter() != null);
        assertTrue("a page out of view leaves the float", IndexNineNineFragment.getFloatButtonLayout().isShown());
        RecyclerView.Adapter foodAdapter = food.getAdapter();

        // A leftward drag of 400 from x 600 moves to the second page, whose unscrolled list hides
        // the floating buttons.
        drag(pager, 600, 300, -400, 0, true);
        assertShown(nine, pager, tabs, 1);
        assertFalse(IndexNineNineFragment.getFloatButtonLayout().isShown());
        drag(pager, 200, 300, 400, 0, true);
        assertShown(nine, pager, tabs, 0);
        // The to-top click brings the first list back to scroll 0.
        IndexNineNineFragment.getFloatToTopLayout().performClick();
        idle();
        assertEquals(0, home.getScrollY());
        drag(pager, 600, 300, -400, 0, true);
        assertShown(nine, pager, tabs, 1);
        // The same adapter objects after several switches show that neither page loaded twice.
        assertSame("loaded once", homeAdapter, home.getAdapter());
        assertSame("loaded once", foodAdapter, food.getAdapter());
    }
}
