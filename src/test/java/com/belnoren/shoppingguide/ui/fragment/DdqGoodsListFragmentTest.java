/*
 * Runs the 精选 tab (index 5) against the server's type-2 listing. It pages through to the short
 * last page, checks the to-top button, reloads page 1 with a pull, then taps a row and checks the
 * ACTION_VIEW intent for that goods' page. Expected names come from goodsNames before each step,
 * so the checks follow whatever data the server holds.
 */
package com.belnoren.shoppingguide.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.adapter.RecEveryRushingGoodsListAdapter;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;

import org.junit.Test;

import java.util.List;

/**
 * 精选: the type tag's goods, paged on scroll up to the short last page with the to-top button,
 * reloaded on a pull; a row tap opens the goods' detail page.
 */
public class DdqGoodsListFragmentTest extends AppTestBase {

    @Test
    public void selectedTabPagesToTheLastPageReloadsAndOpensAGoods() {
        DdqActivity activity = startApp();
        tapTab(activity, 5);
        DdqGoodsListFragment selected = fragment(activity, DdqGoodsListFragment.class);
        final View content = selected.getView();
        final List<String> first = goodsNames("type", "2");
        final List<String> second = goodsNames("type", "2", "page", "2");
        final List<String> third = goodsNames("type", "2", "page", "3");
        // Precondition on the server data: page 2 is full and page 3 is short, so page 3 must be
        // the last one.
        assertTrue(second.size() == 10 && third.size() < 10);
        waitFor("page 1", () -> texts(content).containsAll(first) && texts(content).contains("上拉加载更多.."));
        // A page is loaded only on scroll, so page 2's first goods is absent before it.
        assertFalse(texts(content).contains(second.get(0)));

        View list = selected.getRecyclerView();
        // 100000 px is more than the list holds, so each such scroll reaches the end and asks for
        // the next page.
        list.scrollBy(0, 100000);
        waitFor("page 2", () -> texts(content).containsAll(second) && texts(content).contains("上拉加载更多.."));
        assertFalse(texts(content).contains(third.get(0)));
        list.scrollBy(0, 100000);
        waitFor("page 3", () -> texts(content).containsAll(third) && texts(content).contains("— 已全部加载 —"));
        assertTrue(DdqActivity.getFloatToTopLayout().isShown());

        list.scrollTo(0, 0);
        final SwipeToLoadLayout swipe = selected.getSwipeLayout();
        pullDown(swipe);
        // Page 2's goods disappear only if the refresh replaces the list rather than appending to
        // it.
        waitFor("page 1 again", () -> !texts(content).contains(second.get(0)) && !swipe.isRefreshing());

        // After scrolling to the top, child index and adapter position agree, and position 3 holds
        // first.get(2). So the goods start at adapter position 1: position 3 minus 1 is index 2.
        View row = selected.getRecyclerView().getChildAt(3);
        RecEveryRushingGoodsListAdapter adapter = (RecEveryRushingGoodsListAdapter) selected.getRecyclerView().getAdapter();
        assertTrue(texts(row).contains(first.get(2)));
        assertEquals(first.get(2), adapter.getItem(3).getName());
        row.performClick();
        waitFor("the detail page", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The detail URL is the server's base URL, then "goods/", the goods' id and ".html".
        assertEquals(server.baseUrl() + "goods/" + adapter.getItem(3).getId() + ".html", intent.getDataString());
    }
}
