/*
 * Gives a presenter the host activity and the widgets of one round's goods list: the list and its
 * linear layout manager, pull-to-refresh, the header with title and subtitle, the footer, and the
 * empty, error and loading views. It declares getters only.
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
import com.belnoren.shoppingguide.ui.widget.tablayout.TabIndicator;

/**
 * One round's goods list of the 咚咚抢 page as its presenter sees it.
 */
public interface IndexListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    /**
     * The round's tab, from which the presenter can read its id and title.
     */
    TabIndicator getIndicator();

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
