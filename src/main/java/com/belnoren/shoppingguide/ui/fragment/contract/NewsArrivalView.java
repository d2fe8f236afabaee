package com.belnoren.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The 上新 grid as its presenter sees it; the top, bottom, title, subtitle and load-more views are
 * the float button group, number, current, total and to-top views.
 */
public interface NewsArrivalView {

    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getTopLayout();

    LinearLayout getBottomLayout();

    TextView getTitleTextView();

    TextView getSubtitleTextView();

    LinearLayout getLoadMoreLayout();

    View getHeaderView();

    LinearLayout getErrorLayout();

    void resetTopStatus();

    GridLayoutManager getLayoutManager();
}
