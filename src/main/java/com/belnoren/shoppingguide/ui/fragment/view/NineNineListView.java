/*
 * Gives a presenter the activity and the widgets of one 9.9 category grid, picked out by a String
 * tag: the list with its grid manager, the order bar, pull-to-refresh, float count and to-top
 * buttons, and the error, loading and reload views. It declares getters only.
 */
package com.belnoren.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belnoren.shoppingguide.ui.widget.BetterRecyclerView;
import com.belnoren.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * One 9.9 category grid as its presenter sees it, with the float buttons it shares.
 */
public interface NineNineListView {

    BetterRecyclerView getRecyclerGoodsList();

    String getCategoryTag();

    /**
     * getSort on this bar gives the chosen order code, from 0 to 3.
     */
    GoodsListOrderByView getOrderView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GridLayoutManager getGridLayoutManager();

    Activity getPageActivity();

    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatToTopLayout();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();
}
