/*
 * Drives the app's today tab in Robolectric through DdqActivity and checks each screen against the
 * answers the same API gives when the test queries it directly. Each test starts the app, fetches
 * the expected hot word, tabs or goods lists synchronously through api() and query, then waits
 * until the views show the same thing. The pager, header and floating button are read through
 * static members of IndexTodayNewsFragment, which the last test expects to be cleared once the
 * activity is destroyed. Small helpers open the pop-up grid and wait out its closing, find the
 * page the pager shows, and turn both API answers and visible rows into ordered lists of names.
 */
package com.belnoren.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.model.CategoryBean;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.belnoren.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dataoke.shoppingguide.app458120.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 今日 and its pages (上新, the categories) on the stand-in's answers.
 */
public class IndexTodayNewsFragmentTest extends AppTestBase {

    @Test
    public void todayTabShowsTitleAndTabsJumpsFromThePopUpAndSearches() {
        DdqActivity activity = startApp();
        // toBlocking().first() waits for the first answer of the index/title route, so the
        // expected word is whatever the server returns, not a fixed string.
        String hotWord = api().getIndexTitle(query(activity, "r", "index/title")).toBlocking().first().getData().getHot_word();
        List<CategoryBean> categories = api().getIndexTabs(query(activity, "r", "index/tabs")).toBlocking().first().getData();
        TextView hot = activity.findViewById(R.id.tv_title_today_hot_search_desc);
        CustomTabLayout tabs = activity.findViewById(R.id.custom_smart_text_tab);
        waitFor("the hot word", () -> hotWord.equals(hot.getText().toString()));
        // There is one tab more than there are categories, because tab 0 is the fixed 上新 page, so
        // category k sits at tab k + 1; with 5 categories the wait needs 6 tabs.
        waitFor("the tabs", () -> tabs.getTabCount() == categories.size() + 1);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertEquals(i == 0 ? "上新" : categories.get(i - 1).getTitle(), ((TextView) tabs.getTabAt(i)).getText().toString());
        }

        GridView grid = activity.findViewById(R.id.grid_today_deploy_pop);
        // Grid entry 2 is the same page as tab 2, which is categories.get(1) because entry 0 is
        // 上新; picking it must move the pager to page 2 and select tab 2.
        pick(grid, 2);
        assertEquals(categories.get(1).getTitle(), grid.getAdapter().getItem(2));
        assertEquals(2, IndexTodayNewsFragment.viewPager.getCurrentItem());
        assertTrue(tabs.getTabAt(2).isSelected());
        // the first page, left behind by the pager, comes back with its goods
        pick(grid, 0);
        // shownPage is called again on each poll because the page shown changes with the pick.
        waitFor("the 上新 goods again", () -> !shownNames(shownPage().findViewById(R.id.swipe_target)).isEmpty());

        // back closes an open pop-up first, then is left to the activity
        activity.findViewById(R.id.linear_today_deploy).performClick();
        // Lets the pop-up finish opening, so the back key below finds it open and onKeyDown
        // returns true for having closed it.
        idle();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        closeAnimations(grid);
        // Once the pop-up has closed, the fragment's handler returns false and leaves back to the
        // activity.
        assertFalse(IndexTodayNewsFragment.onBackKeyPressed(KeyEvent.KEYCODE_BACK, back));

        activity.findViewById(R.id.linear_title_search_rec).performClick();
        // The search row starts a VIEW intent whose kw query parameter carries the hot word shown
        // in the title.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals(hotWord, search.getData().getQueryParameter("kw"));
    }

    @Test
    public void newArrivalsListNewestFirstAcrossPages() {
        DdqActivity activity = startApp();
        // The expected order is page 1 followed by page 2 of goods/list with sort 3, so the screen
        // must show page 1 first and then append page 2 behind it.
        List<String> newest = names(activity, "sort", "3", "page", "1");
        newest.addAll(names(activity, "sort", "3", "page", "2"));
        waitFor("the 上新 page", () -> IndexTodayNewsFragment.viewPager.getAdapter() != null && shownPage() != null);
        RecyclerView list = shownPage().findViewById(R.id.swipe_target);
        // The RecyclerView here creates a row for every adapter position, so shownNames sees every
        // loaded item, and before any scroll that must be exactly the first ten names.
        waitFor("the newest goods", () -> shownNames(list).equals(newest.subList(0, 10)));
        // Scrolls by the bottom edge of the last row, which brings the list to its end; the wait
        // below then expects page 2 to be appended in order.
        list.scrollBy(0, list.getChildAt(list.getChildCount() - 1).getBottom());
        waitFor("the second page in order", () -> shownNames(list).equals(newest));
    }

    @Test
    public void categoryPageListsOnlyItsCategoryInTheChosenOrder() {
        DdqActivity activity = startApp();
        // get(1) is the second category, which is shown at tab 2 because tab 0 is 上新.
        String cid = api().getIndexTabs(query(activity, "r", "index/tabs")).toBlocking().first().getData().get(1).getCid();
        CustomTabLayout tabs = activity.findViewById(R.id.custom_smart_text_tab);
        waitFor("the tabs", () -> tabs.getTabCount() > 2);
        tabs.getTabAt(2).performClick();
        idle();
        View page = shownPage();
        // The expected list is page 1 of goods/list filtered by cid with no sort key.
        List<String> ofCategory = names(activity, "cid", cid, "page", "1");
        waitFor("the category's goods", () -> shownNames(page.findViewById(R.id.swipe_target)).equals(ofCategory));
        ((ViewGroup) page.findViewById(R.id.order_view_today_category)).getChildAt(2).performClick();
        List<String> byPrice = names(activity, "cid", cid, "sort", "2", "page", "1");
        // The page is captured before the tap, so this wait checks that the same page's list was
        // reloaded in the new order.
        waitFor("the category's goods by price", () -> shownNames(page.findViewById(R.id.swipe_target)).equals(byPrice));
    }

    @Test
    public void failedLoadsShowErrorsWhoseReloadsRestartTheTodayPage() {
        // Nothing is expected to listen on port 1 of the loopback address, so requests to this
        // base fail with a connection error.
        String dead = "http://127.0.0.1:1/";
        // Setting the dead base before startApp makes the first loads fail, which the wait for the
        // tabs' error relies on.
        System.setProperty("api.base.url", dead);
        DdqActivity activity;
        try {
            activity = startApp();
            View tabsError = activity.findViewById(R.id.linear_error_reload);
            waitFor("the tabs' error", tabsError::isShown);
            System.setProperty("api.base.url", server.baseUrl());
            // the tabs come from the stand-in, the 上新 list that they bring does not
            tabsError.findViewById(R.id.btn_error_reload).performClick();
            // Switched back right after the click, so the tabs request made during the click gets
            // the working base, while the 上新 list requested once the tabs arrive gets the dead
            // one.
            System.setProperty("api.base.url", dead);
            waitFor("the 上新 error", () -> shownPage() != null && shownPage().findViewById(R.id.linear_error_reload).isShown());
            // The tabs loaded this time, so their error view must be gone while the 上新 page shows
            // its own error.
            assertFalse(tabsError.isShown());
        } finally {
            // Restores the working base even when an assertion above fails, so the expected lists
            // fetched below and any later test reach the server.
            System.setProperty("api.base.url", server.baseUrl());
        }
        List<String> newest = names(activity, "sort", "3", "page", "1");
        String hotWord = api().getIndexTitle(query(activity, "r", "index/title")).toBlocking().first().getData().getHot_word();
        shownPage().findViewById(R.id.btn_error_reload).performClick();
        waitFor("the newest goods", () -> shownNames(shownPage().findViewById(R.id.swipe_target)).equals(newest));
        TextView hot = activity.findViewById(R.id.tv_title_today_hot_search_desc);
        // The reload from the 上新 error must bring back the title's hot word as well, which failed
        // together with the rest on the dead base.
        waitFor("the title restarted", () -> hotWord.equals(hot.getText().toString()));
    }

    @Test
    public void leavingTheAppLetsGoOfTheTodayPagesViews() {
        // setup() takes the activity through create, start and resume; the idle call then lets the
        // work posted during startup run.
        ActivityController<DdqActivity> app = Robolectric.buildActivity(DdqActivity.class).setup();
        idle();
        assertTrue(IndexTodayNewsFragment.getHeaderView().isShown());
        // The fragment keeps its pager, header and floating button in static fields, and after
        // destroy each must be null so none of them holds a view of the finished activity.
        app.pause().stop().destroy();
        assertNull(IndexTodayNewsFragment.viewPager);
        assertNull(IndexTodayNewsFragment.getHeaderView());
        assertNull(IndexTodayNewsFragment.getRelativeFloatBtn());
    }

    /**
     * Opens the pop-up from the deploy row, taps the grid entry at the given position and returns
     * only after the pop-up is hidden again.
     */
    private static void pick(GridView grid, int position) {
        grid.getRootView().findViewById(R.id.linear_today_deploy).performClick();
        idle();
        // The grid must list one entry per pager page, or an entry's position would not be the
        // page it opens.
        assertEquals(IndexTodayNewsFragment.viewPager.getAdapter().getCount(), grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        closeAnimations(grid);
    }

    /**
     * Advances the main looper by 100 ms at most 20 times, about 2 seconds, and stops early once
     * the pop-up is hidden; it fails if the pop-up is still shown after that.
     */
    private static void closeAnimations(View grid) {
        View pop = grid.getRootView().findViewById(R.id.layout_today_pop);
        for (int i = 0; i < 20 && pop.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse("the pop-up closes", pop.isShown());
    }

    /**
     * The shown page is the child whose left edge equals the pager's scroll offset: with a
     * 1080-pixel page width on page 2, scrollX is 2160 and the child laid out at left 2160 is
     * returned. Children with zero width are skipped as not yet laid out, and null means no page
     * matches.
     */
    private static View shownPage() {
        ViewGroup pager = IndexTodayNewsFragment.viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0) {
                return page;
            }
        }
        return null;
    }

    /**
     * Puts r=goods/list in front of the given pairs, so names(activity, "sort", "3", "page", "1")
     * sends r, goods/list, sort, 3, page, 1 and returns the names in the order the API gave them.
     */
    private static List<String> names(DdqActivity activity, String... keyValues) {
        List<String> all = new ArrayList<>(Arrays.asList("r", "goods/list"));
        all.addAll(Arrays.asList(keyValues));
        List<String> names = new ArrayList<>();
        api().getGoodsList(query(activity, all.toArray(new String[0]))).toBlocking().first().getData().forEach(g -> names.add(g.getName()));
        return names;
    }

    /**
     * The TreeMap sorts the names by adapter position, so the result follows the list's order
     * whatever the order of its children; rows that lack the name view or hide it are left out.
     */
    private static List<String> shownNames(RecyclerView list) {
        Map<Integer, String> names = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.item_tv_every_rush_goods_name);
            if (name != null && name.isShown()) {
                names.put(list.getChildAdapterPosition(row), name.getText().toString());
            }
        }
        return new ArrayList<>(names.values());
    }
}
