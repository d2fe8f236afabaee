/*
 * Taps each of the eight footer tabs and checks that exactly one fragment is visible, that it
 * shows that tab's marker view and that the tab is selected. It also checks that the first back
 * press only closes the today pop-up and the second finishes the activity. pressBack sends a full
 * down and up key pair through dispatchKeyEvent.
 */
package com.belnoren.shoppingguide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.belnoren.shoppingguide.AppTestBase;
import com.dataoke.shoppingguide.app458120.R;

import org.junit.Test;

import java.time.Duration;

/**
 * The home screen: each footer tab shows its own page and hides the others, and the back key.
 */
public class DdqActivityTest extends AppTestBase {

    /** One view of each footer tab's own page, in tab order. */
    private static final int[] PAGE_VIEWS = {R.id.linear_title_today_new, R.id.tv_title_rush_buy,
            R.id.order_view_nine_nine_list, R.id.linear_rushing_base, R.id.swipeToLoadLayout,
            R.id.swipeToLoadLayout, R.id.index_editor_tv_title, R.id.linear_personal_clear_cache};

    @Test
    public void eachFooterTabShowsItsOwnPage() {
        DdqActivity activity = startApp();
        // One pass per entry of PAGE_VIEWS, so its length sets how many tabs are tested.
        for (int tab = 0; tab < PAGE_VIEWS.length; tab++) {
            tapTab(activity, tab);
            int shown = 0;
            // Every visible fragment is counted, so a tab that left an earlier page visible fails
            // on the count of 1.
            for (Fragment page : activity.getFragmentManager().getFragments()) {
                if (page.isVisible()) {
                    shown++;
                    final View own = page.getView().findViewById(PAGE_VIEWS[tab]);
                    // Polled rather than asserted, because the page's view may not be laid out
                    // right after the tap.
                    waitFor("tab " + tab + "'s page", () -> own != null && own.isShown());
                }
            }
            assertEquals(1, shown);
            // The footer's child index matches the tab index.
            assertTrue(DdqActivity.getFooterLayout().getChildAt(tab).isSelected());
        }
    }

    @Test
    public void backClosesTheTodayPopUpFirst() {
        DdqActivity activity = startApp();
        View popUp = activity.findViewById(R.id.layout_today_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        // idle runs the main looper's pending work so the opened pop-up is laid out before the
        // check.
        idle();
        assertTrue(popUp.isShown());

        pressBack(activity);
        // Advances the main looper's clock by one second, so work posted with a delay in that time
        // runs before the pop-up is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popUp.isShown());
        // The first back press was consumed by the pop-up and did not finish the activity.
        assertFalse(activity.isFinishing());

        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(DdqActivity activity) {
        // A full press is sent because the platform's default back handling runs on the key-up
        // that follows a tracked key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
