package com.belnoren.shoppingguide.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.ui.widget.BetterRecyclerView;
import com.belnoren.shoppingguide.ui.widget.GoodsListOrderByView;

public class IndexTodayCategoryFragment$$ViewBinder<T extends com.belnoren.shoppingguide.ui.fragment.IndexTodayCategoryFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View recyclerView;
        // findRequiredView fails with the quoted field name when the id is not in the inflated
        // layout, so a missing view stops binding at once.
        recyclerView = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
        // castView fails if the view found is not of the field's type, so the layout must use
        // BetterRecyclerView for swipe_target.
        target.recyclerGoodsList = (BetterRecyclerView) finder.castView(recyclerView, R.id.swipe_target, "field 'recyclerGoodsList'");
        View toLoadLayout;
        toLoadLayout = finder.findRequiredView(source,R.id.swipeToLoadLayout,"field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = (SwipeToLoadLayout) finder.castView(toLoadLayout,R.id.swipeToLoadLayout,"field 'mSwipeToLoadLayout'");
        View view;
        view = finder.findRequiredView(source,R.id.order_view_today_category,"field 'orderView'");
        target.orderView = (GoodsListOrderByView) finder.castView(view,R.id.order_view_today_category,"field 'orderView'");
        View tvErrorReminder;
        // One local is reused for the image and the text view; each value is cast and stored
        // before the next lookup.
        tvErrorReminder = finder.findRequiredView(source,R.id.image_error_reminder,"field 'imageErrorReminder'");
        target.imageErrorReminder = (ImageView) finder.castView(tvErrorReminder,R.id.image_error_reminder,"field 'imageErrorReminder'");
        tvErrorReminder = finder.findRequiredView(source,R.id.tv_error_reminder,"field 'tvErrorReminder'");
        target.tvErrorReminder = (TextView) finder.castView(tvErrorReminder,R.id.tv_error_reminder,"field 'tvErrorReminder'");
        View btnErrorReload;
        btnErrorReload = finder.findRequiredView(source,R.id.btn_error_reload,"field 'btnErrorReload'");
        target.btnErrorReload = (Button) finder.castView(btnErrorReload,R.id.btn_error_reload,"field 'btnErrorReload'");
        View linearErrorReload;
        linearErrorReload = finder.findRequiredView(source,R.id.linear_error_reload,"field 'linearErrorReload'");
        target.linearErrorReload = (LinearLayout) finder.castView(linearErrorReload,R.id.linear_error_reload,"field 'linearErrorReload'");
        View linearLoading;
        linearLoading = finder.findRequiredView(source,R.id.linear_loading,"field 'linearLoading'");
        target.linearLoading = (LinearLayout) finder.castView(linearLoading,R.id.linear_loading,"field 'linearLoading'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields set in bind, so views are not held after the fragment's view
        // goes away.
        target.recyclerGoodsList = null;
        target.mSwipeToLoadLayout = null;
        target.orderView = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload= null;
        target.linearErrorReload = null;
        target.linearLoading = null;
    }
}
