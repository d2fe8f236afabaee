/*
 * Gives a presenter the host activity and every widget of one today-page category grid: the list,
 * its grid layout manager, pull-to-refresh, order bar, header, float count and to-top buttons, and
 * the error and loading views. The interface declares getters only and holds no state.
 */
package com.belnoren.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belnoren.shoppingguide.ui.widget.BetterRecyclerView;
import com.belnoren.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * One category grid of the today page as its presenter sees it, with the float buttons it shares.
 */
public interface TodayCategoryView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    /**
     * A String id that tells this grid apart, where GoodsListView uses an int tag.
     */
    String getCid();

    SwipeToLoadLayout getSwipeLayout();

    /**
     * A grid manager, where the linear lists hand out a LinearLayoutManager.
     */
    GridLayoutManager getLayoutManager();

    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderView();

    Button getReloadButton();

    View getHeaderView();
}
