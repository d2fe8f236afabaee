/*
 * Shows one padded text tab per TabIndicator in a strip inside the scroll view, and keeps the
 * strip in step with a ViewPager both ways. A tap sets the pager's page, and the page listener
 * reselects the tab when the pager moves. setViewPager can be called again: it rebuilds the tabs
 * and registers the listener once for each new pager. selectTab restyles every tab and scrolls the
 * chosen one toward the middle.
 */
package com.belnoren.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.util.common.DensityUtils;

import java.util.List;

/**
 * A scrolling row of text tabs bound to a ViewPager: tapping a tab shows its page, and the tab
 * of the pager's current page looks selected.
 */
public class CustomTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's single child; getTabCount and getTabAt both read from it.
     */
    private final LinearLayout tabStrip;
    /**
     * The last pager bound, compared in setViewPager so pageListener is not added to the same
     * pager twice.
     */
    private ViewPager pager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the tabs are narrower than the view.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * One tab per indicator, titled by it; tab i shows page i.
     */
    public void setViewPager(final ViewPager pager, List<TabIndicator> tabs) {
        // Old tabs are removed first, so a shorter list leaves no stale tabs behind.
        tabStrip.removeAllViews();
        int padding = DensityUtils.dpToPx(getContext(), 12.0);
        for (int i = 0; i < tabs.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(tabs.get(i).getTitle());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, 0, padding, 0);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                    // Restyles from the pager's actual current item, so the look follows whatever
                    // page the pager settled on.
                    selectTab(pager.getCurrentItem());
                }
            });
            tabStrip.addView(tv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (this.pager != pager) {
            this.pager = pager;
            pager.addOnPageChangeListener(pageListener);
        }
        // Styles the tabs for the current page right away, because onPageSelected fires only when
        // the page changes.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tv = (TextView) tabStrip.getChildAt(i);
            boolean selected = i == position;
            tv.setSelected(selected);
            tv.setBackgroundResource(selected ? R.drawable.shape_tab_selected : R.drawable.shape_tab_normal);
            tv.setTextColor(getResources().getColor(selected ? R.color.color_white : R.color.color_big_title));
        }
        // getChildAt returns null for a position out of range, for example when there are no tabs,
        // and then nothing scrolls.
        final View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Brings the selected tab into the middle once the row is laid out
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: a 100 px tab at left 400 in a 360 px view scrolls to 400 -
                    // (360 - 100) / 2 = 270. Targets below 0 are clamped by the scroll view.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    /**
     * Counts tabs, not pager pages.
     */
    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public View getTabAt(int index) {
        return tabStrip.getChildAt(index);
    }
}
