/*
 * Gives a presenter the host activity and the widgets of one goods list, chosen by an int type
 * tag: the list with its linear layout manager, pull-to-refresh, header with title and subtitle,
 * footer, and the empty, error and loading views. It declares getters only.
 */
package com.belnoren.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belnoren.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * The goods list of one type tag as its presenter sees it.
 */
public interface GoodsListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    int getTypeTag();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyLayout();

    RelativeLayout getHeaderLayout();

    LinearLayout getHeaderInfoLayout();

    TextView getTitleView();

    TextView getSubtitleView();

    LinearLayout getFooterLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
