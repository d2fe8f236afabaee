/*
 * Gives the presenter of the 上新 grid the grid's host activity, list, swipe layout, header, error
 * layout and grid layout manager, plus the shared float-button views. resetTopStatus is the one
 * method here that is not a getter.
 */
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
 * The 上新 grid as its presenter sees it, with the float buttons it shares.
 */
public interface NewsArrivalView {

    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatToTopLayout();

    View getHeaderView();

    LinearLayout getErrorLayout();

    void resetTopStatus();

    GridLayoutManager getLayoutManager();
}
