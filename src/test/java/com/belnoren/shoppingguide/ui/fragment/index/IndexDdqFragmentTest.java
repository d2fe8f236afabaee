/*
 * Checks the footer tab at index 1. It sets a default time zone in which the local time is 13:00
 * and fetches the rounds and four list pages of goods names straight from the API. It then expects
 * one tab per round with the right titles, the latest round that has already begun selected, and,
 * for each tab clicked in turn starting from that one, exactly that round's goods in their order.
 * The default zone is put back after each test.
 */
package com.belnoren.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.adapter.BaseFragmentAdapter;
import com.belnoren.shoppingguide.network.ApiClient;
import com.belnoren.shoppingguide.network.ParamUtils;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.belnoren.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.belnoren.shoppingguide.ui.widget.tablayout.TabIndicator;

import org.junit.After;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * 咚咚抢: the day's rounds as tabs, the current round's first, one page of its goods per round.
 */
public class IndexDdqFragmentTest extends AppTestBase {

    /**
     * Taken when the test instance is created, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void ddqTabShowsTheRoundsCurrentFirstEachPageItsGoods() {
        // a zone where it is 13:00 now, so that the current round is not the first
        long day = 24 * 3600_000L;
        // The offset brings UTC time of day to 13:00: at 05:00 UTC it is 8 h; at 20:00 UTC it is
        // 17 h, which becomes -7 h because it is over half a day.
        long offset = ((13 * 3600_000L - System.currentTimeMillis()) % day + day) % day;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "T13"));
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("ddq/rounds"));
        // Signed with a null context, unlike the activity-signed requests in the other tests.
        final List<TabIndicator> rounds = ApiClient.create("http://mapi.example/")
                .getRounds(ParamUtils.sign(params, null)).toBlocking().first().getData();
        List<String> all = new ArrayList<>();
        // Names from four list pages, so that later only texts that are goods names are compared.
        for (int page = 1; page <= 4; page++) {
            all.addAll(goodsNames("page", page + ""));
        }

        DdqActivity activity = startApp();
        tapTab(activity, 1);
        waitFor("the round tabs", () -> IndexDdqFragment.getTabLayout() != null
                && IndexDdqFragment.getTabLayout().getTabCount() == rounds.size());
        CustomTabLayout tabs = IndexDdqFragment.getTabLayout();
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            assertEquals(rounds.get(i).getTitle(), ((TextView) tabs.getTabAt(i)).getText().toString());
            // Ends on the last round whose HH:mm title is at or before now; the string comparison
            // works because titles are zero-padded.
            current = rounds.get(i).getTitle().compareTo(now) <= 0 ? i : current;
        }
        // The data needs a round before 13:00, or the selection of a later round goes unchecked.
        assertTrue("a later round is current at " + now, current > 0);
        IndexDdqFragment ddq = fragment(activity, IndexDdqFragment.class);
        ViewPager pager = ddq.getViewPager();
        assertEquals(current, pager.getCurrentItem());
        assertEquals(View.GONE, ddq.getLoadingLayout().getVisibility());
        assertTrue(texts(ddq.getView()).contains("整点限时抢-咚咚抢"));

        for (int k = 0; k < rounds.size(); k++) {
            // Visits every round once, starting at the current one and wrapping past the end.
            int i = (current + k) % rounds.size();
            tabs.getTabAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabs.getTabAt(i).isSelected());
            final View page = ((BaseFragmentAdapter) pager.getAdapter()).getItem(i).getView();
            final List<String> goods = goodsNames("round", rounds.get(i).getId());
            waitFor(rounds.get(i).getTitle() + "'s goods", () -> texts(page).containsAll(goods));
            List<String> shown = texts(page);
            // Keeps only the page's goods names, in page order; they must match the round's list
            // exactly, order included.
            shown.retainAll(all);
            assertEquals(goods, shown);
        }
    }
}
