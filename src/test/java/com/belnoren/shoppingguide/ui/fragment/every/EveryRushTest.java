/*
 * Drives the footer tab at index 3 of the app's activity, whose pager holds a rushing list on page
 * 0 and a ready list on page 1, and checks what the app renders against answers fetched directly
 * through ApiClient with the same signed parameters. The helpers page and list reach both lists
 * through the static EveryRushingFragment.viewPager, so they work only once that tab has been
 * opened. Time moves only when a test idles the main looper, which is how the countdowns are
 * advanced second by second. Two tests build views or adapters by hand to check how rebinding and
 * a shrinking list affect the countdowns.
 */
package com.belnoren.shoppingguide.ui.fragment.every;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.adapter.BaseFragmentAdapter;
import com.belnoren.shoppingguide.adapter.RecEveryRushListAdapter;
import com.belnoren.shoppingguide.adapter.RecEveryRushReadyListAdapter;
import com.belnoren.shoppingguide.adapter.RecEveryRushingGoodsListAdapter;
import com.belnoren.shoppingguide.adapter.holder.EveryGoodsListVH;
import com.belnoren.shoppingguide.model.DdqBannerBean;
import com.belnoren.shoppingguide.model.EveryRushGoodsBean;
import com.belnoren.shoppingguide.model.response.ResponseEveryRush;
import com.belnoren.shoppingguide.network.ApiClient;
import com.belnoren.shoppingguide.network.ParamUtils;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.belnoren.shoppingguide.util.time.TimeUtils;
import com.dataoke.shoppingguide.app458120.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The 每日抢 footer tab: the rushing list (page 0), the ready list (page 1) and the two header tabs over them.
 */
public class EveryRushTest extends AppTestBase {

    /**
     * Set by each test that starts the app; every, detailUrl, open and assertShown read it to sign
     * requests and to find views.
     */
    private DdqActivity activity;

    /**
     * Each frame moves the clock on by the frame delay; with the lists' footer spinners running, the ready list's
     * 10 ms ticks then bring one another due and idleFor runs on to the end of a round.
     */
    @Before
    public void framesTakeNoTime() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    @Test
    public void rushingTabListsStartedRoundsUnderTheBannersAndOpensADetail() {
        activity = startApp();
        tapTab(activity, 3);
        // rob "1" asks for the started rounds; the ready-list tests ask with "2".
        ResponseEveryRush started = every("1");
        List<EveryRushGoodsBean> goods = started.getData();
        RecyclerView list = list(0);
        // The adapter is checked first, since a list with no adapter yet has no rows to read texts
        // from.
        waitFor("the started goods", () -> list.getAdapter() != null && texts(list).contains(goods.get(0).getName()));

        View banner = list.getChildAt(0).findViewById(R.id.item_header_banner_every_rush);
        // The ViewPager sits two levels down inside the banner header, so this cast depends on
        // that header's layout.
        ViewPager bannerPages = (ViewPager) ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0);
        assertEquals(started.getBanner().size(), bannerPages.getAdapter().getCount());
        // rounds started over an hour ago have ended: "去购买" and "HH:mm 场"; the others show "现在抢"
        String lastStart = "";
        int ended = 0;
        for (int i = 0; i < goods.size(); i++) {
            // the times as the list got them
            EveryRushGoodsBean g = ((RecEveryRushListAdapter) list.getAdapter()).getGoodsAt(i + 1);
            View row = list.getChildAt(i + 1);
            // Times are in seconds: a round that started 90 minutes before the server time gives
            // -5400, below -3600, so it counts as ended.
            boolean over = TimeUtils.toTimestamp(g.getStart_time()) - g.getServer_time() < -3600;
            ended += over ? 1 : 0;
            assertEquals(goods.get(i).getName(), text(row, R.id.item_tv_every_rush_goods_name));
            assertEquals(over ? "去购买" : "现在抢", text(row, R.id.item_tv_every_rush_goods_status));
            // lastStart starts empty, so the first row always shows the tag; later rows show it
            // only when their start differs from the row above.
            assertRoundTag(row, g, !g.getStart_time().equals(lastStart), over ? " 场" : "");
            lastStart = g.getStart_time();
        }
        // The data must hold both ended and live rounds, or one branch of the status check would
        // go untested.
        assertTrue(ended > 0 && ended < goods.size());

        // Child goods.size() is the last goods row, because child 0 is the banner; its click must
        // open the detail URL the API gives for that goods' id.
        Intent intent = open(list.getChildAt(goods.size()));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(detailUrl(goods.get(goods.size() - 1).getId()), intent.getDataString());
    }

    @Test
    public void readyTabCountsDownToEachRoundAndOffersItWhenItsTimeComes() {
        activity = startApp();
        tapTab(activity, 3);
        // Clicking the second header switches the pager to the ready list, which is then loaded.
        activity.findViewById(R.id.linear_to_rush_base).performClick();
        idle();
        List<EveryRushGoodsBean> goods = every("2").getData();
        RecyclerView list = list(1);
        waitFor("the upcoming goods", () -> texts(list).contains(goods.get(0).getName()));

        RecEveryRushReadyListAdapter adapter = (RecEveryRushReadyListAdapter) list.getAdapter();
        String firstStart = adapter.getItem(0).getStart_time();
        String lastStart = "";
        for (int i = 0; i < goods.size(); i++) {
            View row = list.getChildAt(i);
            EveryRushGoodsBean g = adapter.getItem(i);
            assertEquals(goods.get(i).getName(), text(row, R.id.item_tv_every_rush_goods_name));
            assertEquals("距开始还有", text(row, R.id.item_tv_count_remind));
            assertEquals("即将开始", text(row, R.id.item_tv_every_rush_goods_status));
            assertRoundTag(row, g, !g.getStart_time().equals(lastStart), "");
            lastStart = g.getStart_time();
        }
        View first = list.getChildAt(0);
        // Seconds from the server time to the first round's start; shownSeconds must read back the
        // same value.
        long left = TimeUtils.toTimestamp(firstStart) - adapter.getItem(0).getServer_time();
        long shown = shownSeconds(first);
        assertEquals(left, shown);
        // Two seconds of looper time must take exactly 2 off the shown count.
        idleFor(2);
        assertEquals(shown - 2, shownSeconds(first));

        int next = 0;
        // Finds the first row of a later round, so the data needs at least one goods with a
        // different start.
        while (adapter.getItem(next).getStart_time().equals(firstStart)) {
            next++;
        }
        long nextShown = shownSeconds(list.getChildAt(next));
        // Together with the two seconds already spent, shown + 1 seconds have passed, one second
        // beyond the first round's start.
        idleFor(shown - 1); // past the first round's start: some 18 000 ticks of each row's 10 ms timer
        for (int i = 0; i < goods.size(); i++) {
            View row = list.getChildAt(i);
            boolean come = adapter.getItem(i).getStart_time().equals(firstStart);
            assertEquals(come ? "现在抢" : "即将开始", text(row, R.id.item_tv_every_rush_goods_status));
            assertEquals(come ? View.GONE : View.VISIBLE, row.findViewById(R.id.item_linear_countdown_base).getVisibility());
        }
        // The later round has lost shown + 1 seconds: with shown 180 and nextShown 3780 it must
        // read 3599.
        assertEquals(nextShown - shown + 1, shownSeconds(list.getChildAt(next)));

        View toTop = page(1).findViewById(R.id.linear_float_rush_to_top);
        // Scrolling far past the end must bring up the floating to-top button; its click returns
        // the list to the top and hides it again.
        list.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, toTop.getVisibility());
        toTop.performClick();
        assertEquals(0, list.getScrollY());
        assertEquals(View.GONE, toTop.getVisibility());

        Intent intent = open(list.getChildAt(goods.size() - 1));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(detailUrl(goods.get(goods.size() - 1).getId()), intent.getDataString());
    }

    @Test
    public void headerTabsSwitchThePagesByTapAndBySwipe() {
        activity = startApp();
        tapTab(activity, 3);
        // The same static pager the helpers use; its current item follows both header clicks and
        // swipes.
        ViewPager pager = EveryRushingFragment.viewPager;
        activity.findViewById(R.id.linear_to_rush_base).performClick();
        assertShown(pager, 1);
        // A drag to the right goes back from page 1 to page 0, and the opposite drag goes forward
        // again.
        swipe(pager, 100, 600);
        assertShown(pager, 0);
        swipe(pager, 600, 100);
        assertShown(pager, 1);
        activity.findViewById(R.id.linear_rushing_base).performClick();
        assertShown(pager, 0);
    }

    @Test
    public void aStandInErrorStopsTheRefreshSpinnerOfBothLists() {
        activity = startApp();
        tapTab(activity, 3);
        waitFor("the started goods", () -> list(0).getAdapter() != null);
        // From here until the finally block, requests go to the server's down/ path, so both
        // refreshes end on an error.
        System.setProperty("api.base.url", server.baseUrl() + "down/");
        try {
            for (int i = 0; i < 2; i++) {
                if (i == 1) {
                    activity.findViewById(R.id.linear_to_rush_base).performClick();
                }
                SwipeToLoadLayout swipe = page(i).findViewById(R.id.swipeToLoadLayout);
                // Each list has its own SwipeToLoadLayout; list 1 is pulled only after its page
                // has been switched to.
                pullDown(swipe);
                // the spinner is the child the pull added
                View spinner = swipe.getChildAt(swipe.getChildCount() - 1);
                assertTrue(spinner instanceof ProgressBar);
                waitFor("the spinner of list " + i + " stops", () -> spinner.getVisibility() == View.GONE);
                // The error must clear the layout's refreshing flag as well as hide the spinner.
                assertFalse(swipe.isRefreshing());
            }
        } finally {
            // Restored even when an assertion fails, so later tests reach the normal path.
            System.setProperty("api.base.url", server.baseUrl());
        }
    }

    @Test
    public void leavingTheReadyListStopsItsCountdownsAndItsPendingAnswer() {
        // requests wait until the test lets them run
        TestScheduler io = new TestScheduler();
        // Every IO scheduler the app asks for becomes this TestScheduler, so network work runs
        // only when settle triggers it.
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            // A controller of its own lets the test pause, stop and destroy the activity at a
            // chosen point.
            ActivityController<DdqActivity> app = Robolectric.buildActivity(DdqActivity.class).setup();
            settle(io);
            tapTab(app.get(), 3);
            settle(io);
            RecEveryRushReadyListAdapter adapter = (RecEveryRushReadyListAdapter) list(1).getAdapter();
            // More than one row is needed, so that the later count of 1 can show that the late
            // answer added nothing.
            assertTrue(adapter.getItemCount() > 1);
            // Once the activity is destroyed, the first row's countTime must stay the same over
            // two seconds of looper time.
            app.pause().stop().destroy();
            long left = adapter.getItem(0).getCountTime();
            idleFor(2);
            assertEquals(left, adapter.getItem(0).getCountTime());

            // the list's answer comes after the user has left
            app = Robolectric.buildActivity(DdqActivity.class).setup();
            settle(io);
            tapTab(app.get(), 3);
            adapter = (RecEveryRushReadyListAdapter) list(1).getAdapter();
            // Destroyed before settle runs, so the held answer arrives only after the user has
            // left.
            app.pause().stop().destroy();
            settle(io);
            assertEquals(1, adapter.getItemCount());
        } finally {
            // A null hook puts back the default IO scheduler for other tests.
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    @Test
    public void aRowBoundAgainCountsDownOnlyForItsNewGoods() {
        activity = startApp();
        List<EveryRushGoodsBean> goods = every("2").getData();
        for (int i = 0; i < 2; i++) {
            // Both goods get the same count tag, with counts of 100 and 50.
            goods.get(i).setCountTag(10000003);
            goods.get(i).setCountTime(100 - 50 * i);
        }
        // The holder is built outside any RecyclerView, from the item_recycler_half_fare layout.
        EveryGoodsListVH holder = new EveryGoodsListVH(View.inflate(activity, R.layout.item_recycler_half_fare, null),
                activity, activity, new RecEveryRushingGoodsListAdapter(activity, new ArrayList<DdqBannerBean>(), goods), goods);
        // One holder is bound to goods 0 and then rebound to goods 1; after one second only goods
        // 1 has moved, from 50 to 49, and goods 0 stays at 100.
        holder.bindData(goods.get(0), 0);
        holder.bindData(goods.get(1), 1);
        idleFor(1);
        assertEquals(100, goods.get(0).getCountTime());
        assertEquals(49, goods.get(1).getCountTime());
    }

    @Test
    public void countdownsReachTheShownRowsAfterTheListShrinks() {
        activity = startApp();
        List<EveryRushGoodsBean> goods = every("2").getData();
        for (EveryRushGoodsBean g : goods) {
            // Every goods gets the same round tag.
            g.setRushRoundTag("10:00");
        }
        // Position 0 is the banner header here too, so goods sit at positions 1 to goods.size().
        RecEveryRushListAdapter adapter = new RecEveryRushListAdapter(activity, new ArrayList<DdqBannerBean>(), goods);
        FrameLayout parent = new FrameLayout(activity);
        // a list shown from its end binds its last row first
        bind(adapter, parent, goods.size());
        // Position 1 is the first goods row; its holder is kept and read after the list has
        // shrunk.
        RecyclerView.ViewHolder first = bind(adapter, parent, 1);
        // Shrinks the list to one goods while the holder bound to the old last row is still alive.
        adapter.setGoods(goods.subList(0, 1));
        adapter.onBindViewHolder(first, 1);
        goods.get(0).setCountTime(90);
        // The new count of 90 must reach the holder now shown for goods 0.
        adapter.updateAllCountdowns();
        assertEquals(90, shownSeconds(first.itemView));
    }

    private ResponseEveryRush every(String rob) {
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("ddq/every"));
        params.put("rob", rob);
        // toBlocking().first() waits on the test thread for one answer from the client.
        return ApiClient.create("http://mapi.example/").getEveryRushGoods(ParamUtils.sign(params, activity))
                .toBlocking().first();
    }

    private String detailUrl(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("ddq/miu"));
        params.put("id", id);
        return ApiClient.create("http://mapi.example/").getEveryRushIntentData(ParamUtils.sign(params, activity))
                .toBlocking().first().getData().getUrl();
    }

    private static View page(int i) {
        // getView is the fragment's root view, so the fragment must already have been created by
        // the pager.
        return ((BaseFragmentAdapter) EveryRushingFragment.viewPager.getAdapter()).getItem(i).getView();
    }

    private static RecyclerView list(int i) {
        return (RecyclerView) page(i).findViewById(R.id.swipe_target);
    }

    private Intent open(View row) {
        row.performClick();
        // The click may start the activity only after an answer arrives, so the test waits for it.
        waitFor("a started activity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the intent, so the next call sees a later start.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Only the first goods of a round carries the round's "HH:mm" (and the progress line). */
    private static void assertRoundTag(View row, EveryRushGoodsBean g, boolean first, String suffix) {
        assertEquals(first ? View.VISIBLE : View.GONE,
                row.findViewById(R.id.item_relative_every_rush_progress_base).getVisibility());
        // Characters 11 to 15 are the HH:mm of a start time written as a date, a space and then
        // the time.
        assertEquals(first ? g.getStart_time().substring(11, 16) + suffix : "", text(row, R.id.item_tv_round_tag));
    }

    private static long shownSeconds(View row) {
        // Hours count only while their part is visible; 01:02:03 gives 3600 + 120 + 3 = 3723.
        boolean hours = row.findViewById(R.id.item_linear_countdown_hour).getVisibility() == View.VISIBLE;
        return (hours ? Long.parseLong(text(row, R.id.item_countdown_view_tv_hour)) * 3600 : 0)
                + Long.parseLong(text(row, R.id.item_countdown_view_tv_minute)) * 60
                + Long.parseLong(text(row, R.id.item_countdown_view_tv_second));
    }

    /** Runs the held requests and delivers their answers, and those of the requests they start. */
    private static void settle(TestScheduler io) {
        // Ten rounds, because an answer can start further requests; a chain deeper than ten would
        // stay held.
        for (int i = 0; i < 10; i++) {
            io.triggerActions();
            idle();
        }
    }

    private static RecyclerView.ViewHolder bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, ViewGroup parent, int position) {
        // Uses the position's own view type, so a header position gets a header holder and a goods
        // position gets a goods holder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static void idleFor(long seconds) {
        // Moves the paused main looper's clock forward and runs every task that falls due on the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void swipe(View pager, int fromX, int toX) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        // Five moves 20 ms apart; from 100 to 600 they pass 200, 300, 400, 500 and 600, then the
        // finger lifts at 120 ms.
        for (int k = 1; k <= 5; k++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * k / 5f, 300, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, 300, 0));
        idle();
    }

    /** The page is shown and its header looks selected: taller, in the selected colour. */
    private void assertShown(ViewPager pager, int page) {
        idle();
        // The header colours and heights follow the selected page.
        assertEquals(page, pager.getCurrentItem());
        int[] titles = {R.id.tv_rushing_title, R.id.tv_to_rush_title};
        int[] bases = {R.id.linear_rushing_base, R.id.linear_to_rush_base};
        for (int i = 0; i < 2; i++) {
            int color = activity.getResources().getColor(i == page
                    ? R.color.color_tab_every_top_selected : R.color.color_tab_every_top_normal);
            assertEquals(color, ((TextView) activity.findViewById(titles[i])).getCurrentTextColor());
            // 40 dp for the selected header and 35 dp for the other; at density 1.5 that is 60 and
            // 53, since Math.round(52.5) is 53.
            assertEquals(Math.round((i == page ? 40 : 35) * activity.getResources().getDisplayMetrics().density),
                    activity.findViewById(bases[i]).getLayoutParams().height);
        }
    }
}
