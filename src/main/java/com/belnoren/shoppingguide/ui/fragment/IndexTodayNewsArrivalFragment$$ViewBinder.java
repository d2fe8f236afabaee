package com.belnoren.shoppingguide.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app458120.R;

public class IndexTodayNewsArrivalFragment$$ViewBinder<T extends com.belnoren.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View recyclerView;
        // Fails with "field 'recyclerNewsArrival'" in the message when swipe_target is absent from
        // the layout.
        recyclerView = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerNewsArrival'");
        // Any RecyclerView subclass fits, unlike the category binder, which needs
        // BetterRecyclerView.
        target.recyclerNewsArrival = (RecyclerView) finder.castView(recyclerView, R.id.swipe_target, "field 'recyclerNewsArrival'");
        View toLoadLayout;
        toLoadLayout = finder.findRequiredView(source,R.id.swipeToLoadLayout,"field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = (SwipeToLoadLayout) finder.castView(toLoadLayout,R.id.swipeToLoadLayout,"field 'mSwipeToLoadLayout'");
        View tvErrorReminder;
        // The local is shared by the image and text lookups; each is stored before the next
        // overwrites it.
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
    }

    @Override
    public void unbind(T target) {
        // Clears the same six fields bind set, so the views can be freed once the fragment's view
        // is gone.
        target.recyclerNewsArrival = null;
        target.mSwipeToLoadLayout = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload= null;
        target.linearErrorReload = null;
    }
}
