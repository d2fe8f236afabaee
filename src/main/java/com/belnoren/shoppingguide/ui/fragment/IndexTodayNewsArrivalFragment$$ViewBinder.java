/*
 * Connects the six @Bind fields of IndexTodayNewsArrivalFragment to views in its layout, each
 * found by id with findRequiredView and narrowed with castView. ButterKnife.bind calls bind, and
 * ButterKnife.unbind calls unbind. The fields are usable only between those two calls.
 */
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

public class IndexTodayNewsArrivalFragment$$ViewBinder<T extends IndexTodayNewsArrivalFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view is required: a missing id or a wrong view type makes the Finder throw, with the
     * quoted field description naming the field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerNewsArrival'");
        target.recyclerNewsArrival = finder.castView(view, R.id.swipe_target, "field 'recyclerNewsArrival'");
        view = finder.findRequiredView(source,R.id.swipeToLoadLayout,"field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = finder.castView(view,R.id.swipeToLoadLayout,"field 'mSwipeToLoadLayout'");
        view = finder.findRequiredView(source,R.id.image_error_reminder,"field 'imageErrorReminder'");
        target.imageErrorReminder = finder.castView(view,R.id.image_error_reminder,"field 'imageErrorReminder'");
        view = finder.findRequiredView(source,R.id.tv_error_reminder,"field 'tvErrorReminder'");
        target.tvErrorReminder = finder.castView(view,R.id.tv_error_reminder,"field 'tvErrorReminder'");
        view = finder.findRequiredView(source,R.id.btn_error_reload,"field 'btnErrorReload'");
        target.btnErrorReload = finder.castView(view,R.id.btn_error_reload,"field 'btnErrorReload'");
        view = finder.findRequiredView(source,R.id.linear_error_reload,"field 'linearErrorReload'");
        target.linearErrorReload = finder.castView(view,R.id.linear_error_reload,"field 'linearErrorReload'");
    }

    /**
     * Sets back to null each field that bind filled, so the fragment holds no views after its view
     * is destroyed.
     */
    @Override
    public void unbind(T target) {
        target.recyclerNewsArrival = null;
        target.mSwipeToLoadLayout = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload= null;
        target.linearErrorReload = null;
    }
}
