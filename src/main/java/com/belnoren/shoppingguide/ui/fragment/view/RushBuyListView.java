/*
 * Gives a presenter the activity and the widgets of the rush-buy list: the list with its linear
 * manager, a tab indicator, pull-to-refresh, the empty base, float count and to-top buttons, and
 * the error, loading and reload views. It declares getters only.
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
 * The 抢购 goods list as its presenter sees it, with the float buttons it shares.
 */
public interface RushBuyListView {

    BetterRecyclerView getRecyclerGoodsList();

    /**
     * A tab whose id and title the presenter can read.
     */
    TabIndicator getIndicator();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLinearLayoutManager();

    Activity getPageActivity();

    RelativeLayout getRelativeEmptyBase();

    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatToTopLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();
}
