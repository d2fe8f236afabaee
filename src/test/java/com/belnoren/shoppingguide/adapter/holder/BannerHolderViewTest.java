/*
 * Tests the banners in the list headers in three ways. First, in the running app on tab 3, a swipe
 * must turn a two-page banner. Second, a bare EveryRushListHeaderVH must shrink its banner for an
 * empty list and restore it for a non-empty one. Third, of two DdqListHeaderVH built side by side,
 * banners given to the first must reach that holder's own pager. The local find walks view trees
 * by class, and AppTestBase supplies the app start, tab taps, drags and polling used here.
 */
package com.belnoren.shoppingguide.adapter.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.model.DdqBannerBean;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dataoke.shoppingguide.app458120.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 每日抢 tab's (index 3) list header banner: one page per banner of the stand-in, turned by a swipe.
 */
public class BannerHolderViewTest extends AppTestBase {

    /** The first shown view of the class under the view. */
    private static <T extends View> T find(View view, Class<T> type) {
        // A matching node is taken before its children are searched, so an outer match wins.
        // isShown also needs every ancestor to be visible, so nothing inside a hidden subtree is
        // returned, even though the loop still walks it.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        // The instanceof test sits in the loop condition, so a leaf view runs no iterations and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theRushingListBannerShowsBothPagesInTurn() {
        DdqActivity activity = startApp();
        tapTab(activity, 3);
        final View screen = activity.getWindow().getDecorView();
        // Waits for an ImageView inside the banner as well as the banner itself, so the pages
        // exist and not just the empty widget.
        waitFor("the banner", () -> find(screen, ConvenientBanner.class) != null
                && find(find(screen, ConvenientBanner.class), ImageView.class) != null);
        ConvenientBanner banner = find(screen, ConvenientBanner.class);
        ViewPager pager = find(banner, ViewPager.class);
        // Two pages come from the server's banner data, and the banner starts on page 0 with the
        // pager unscrolled.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
        assertEquals(0, pager.getScrollX());
        int[] at = new int[2];
        banner.getLocationInWindow(at);
        // In window coordinates, the drag starts 20 px inside the banner's right edge and 40 px
        // below its top, then moves left by half the banner's width. For a 1080 px banner at x 0
        // that is a start at x 1060 and a dx of -540.
        drag(screen, at[0] + banner.getWidth() - 20, at[1] + 40, -banner.getWidth() / 2, 0, true);
        assertEquals(1, banner.getCurrentItem());
        assertEquals(2, pager.getChildCount());
        assertTrue(pager.getChildAt(0) instanceof ImageView && pager.getChildAt(1) instanceof ImageView);
        // The pager's scrollX equals the second child's left edge only when that page fills the
        // pager exactly, not part way through a scroll.
        assertEquals("the second page in view", pager.getChildAt(1).getLeft(), pager.getScrollX());
    }

    @Test
    public void aHeaderShrunkForNoBannersGrowsBackWhenBannersCome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EveryRushListHeaderVH header = new EveryRushListHeaderVH(View.inflate(activity, R.layout.item_head_every_list, null), activity);
        View banner = header.itemView.findViewById(R.id.item_header_banner_every_rush);
        // The height from the layout XML is read before any setBanners call so it can be compared
        // at the end.
        int height = banner.getLayoutParams().height;
        header.setBanners(new ArrayList<DdqBannerBean>());
        // An empty list shrinks the banner to one dp rounded to whole pixels. At density 1.5 that
        // is Math.round(1.5f), which is 2 px.
        assertEquals(Math.round(activity.getResources().getDisplayMetrics().density), banner.getLayoutParams().height);
        header.setBanners(twoBanners());
        // The exact original height must come back, not just a non-zero one.
        assertEquals(height, banner.getLayoutParams().height);
    }

    @Test
    public void eachDdqHeaderGivesTheBannersToItsOwnBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout list = new LinearLayout(activity);
        activity.setContentView(list);
        DdqListHeaderVH[] headers = new DdqListHeaderVH[2];
        for (int i = 0; i < 2; i++) {
            FrameLayout item = new FrameLayout(activity);
            list.addView(item);
            ConvenientBanner banner = new ConvenientBanner(activity);
            // Both banners get the same id, so the test can pass only if each holder uses the
            // banner under its own item view.
            banner.setId(R.id.banner_ddq_header);
            item.addView(banner);
            headers[i] = new DdqListHeaderVH(item, activity);
        }
        headers[0].setBanners(twoBanners());
        ViewPager pages = find(headers[0].itemView, ViewPager.class);
        // A pager with no adapter counts as 0, so the failure is an assertion rather than a
        // NullPointerException.
        assertEquals(2, pages.getAdapter() == null ? 0 : pages.getAdapter().getCount());
    }

    private static List<DdqBannerBean> twoBanners() {
        // The beans are default-constructed; the test counts pages and does not read their
        // contents.
        return Arrays.asList(new DdqBannerBean(), new DdqBannerBean());
    }
}
