/*
 * Runs the 咚咚抢 tab (index 1). It picks the first round whose goods go past one page, pages it to
 * the end and reloads it with a pull. It then stops the server, opens a third round so that its
 * first load fails, restarts the server on the same port and checks that the error view's button
 * loads that round.
 */
package com.belnoren.shoppingguide.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.adapter.BaseFragmentAdapter;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.belnoren.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.belnoren.shoppingguide.ui.widget.tablayout.TabIndicator;

import org.junit.Test;

import java.util.List;

import apistub.ApiStubServer;

/**
 * 咚咚抢: a round's goods list pages on scroll and reloads on a pull; a round opened while the
 * stand-in is away shows the error view, whose button loads it.
 */
public class IndexDdqListFragmentTest extends AppTestBase {

    @Test
    public void roundListPagesReloadsOnPullAndLoadsFromTheErrorView() {
        DdqActivity activity = startApp();
        tapTab(activity, 1);
        final List<TabIndicator> rounds = IndexDdqFragment.tabItems;
        // More than two rounds are needed because the round chosen for the error part may be index
        // 2.
        waitFor("the round tabs", () -> rounds.size() > 2 && IndexDdqFragment.getTabLayout().getTabCount() == rounds.size());
        ViewPager pager = fragment(activity, IndexDdqFragment.class).getViewPager();
        int start = pager.getCurrentItem();
        int paged = 0;
        // Takes the first round, by tab index, whose page 2 is non-empty, so that scrolling has
        // something to load.
        while (goodsNames("round", rounds.get(paged).getId(), "page", "2").isEmpty()) {
            paged++;
        }
        final List<String> first = goodsNames("round", rounds.get(paged).getId());
        final List<String> second = goodsNames("round", rounds.get(paged).getId(), "page", "2");
        IndexDdqFragment.getTabLayout().getTabAt(paged).performClick();
        // The pager's page index matches the tab index, so the adapter's item at paged is the
        // round just opened.
        IndexDdqListFragment list = (IndexDdqListFragment) ((BaseFragmentAdapter) pager.getAdapter()).getItem(paged);
        final View page = list.getView();
        waitFor("page 1", () -> texts(page).containsAll(first) && texts(page).contains("上拉加载更多.."));
        assertFalse(texts(page).contains(second.get(0)));

        list.getRecyclerView().scrollBy(0, 100000);
        waitFor("page 2", () -> texts(page).containsAll(second) && texts(page).contains("— 已全部加载 —"));

        list.getRecyclerView().scrollTo(0, 0);
        final SwipeToLoadLayout swipe = list.getSwipeLayout();
        pullDown(swipe);
        waitFor("page 1 again", () -> !texts(page).contains(second.get(0)) && !swipe.isRefreshing());
        assertTrue(texts(page).containsAll(first));

        // Picks a round that is neither the starting one nor the paged one, so its list is opened
        // for the first time while the server is down. For example, start 0 and paged 1 give 2,
        // start 3 and paged 0 give 1, and start 2 and paged 3 give 0.
        int other = start == 0 || paged == 0 ? (start == 1 || paged == 1 ? 2 : 1) : 0;
        int port = server.port();
        server.stop();
        IndexDdqFragment.getTabLayout().getTabAt(other).performClick();
        final IndexDdqListFragment otherList = (IndexDdqListFragment) ((BaseFragmentAdapter) pager.getAdapter()).getItem(other);
        waitFor("the error view", () -> otherList.getErrorLayout().isShown());
        // The same port keeps the app's base URL pointing at the new server.
        server = ApiStubServer.start(port);
        // Fetched after the restart, since the stopped server could not answer.
        final List<String> goods = goodsNames("round", rounds.get(other).getId());
        otherList.getReloadButton().performClick();
        waitFor("the goods after reload", () -> texts(otherList.getView()).containsAll(goods));
        assertFalse(otherList.getErrorLayout().isShown());
    }
}
