/*
 * Gives the rounds page's presenter its activity, pager, fragment, loading layout and tab
 * background.
 */
package com.belnoren.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.widget.HackyViewPager;

/**
 * The 咚咚抢 rounds page as its presenter sees it.
 */
public interface RushHourView {

    Activity getHostActivity();

    HackyViewPager getViewPager();

    BaseFragment getFragment();

    LinearLayout getLoadingLayout();

    RelativeLayout getTabBackground();
}
