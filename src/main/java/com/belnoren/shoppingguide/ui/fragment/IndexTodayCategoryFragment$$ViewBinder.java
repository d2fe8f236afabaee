/*
 * Connects the eight @Bind fields of IndexTodayCategoryFragment to views in its layout.
 * ButterKnife.bind finds this class by the target's class name plus $$ViewBinder and calls bind.
 * ButterKnife.unbind calls unbind. Bind must run before any use of the fields, and after unbind
 * they are null again. Each field is found by resource id with findRequiredView and then narrowed
 * to the field's declared type with castView.
 */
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

public class IndexTodayCategoryFragment$$ViewBinder<T extends IndexTodayCategoryFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: if source has no view with the id, the Finder throws, and the
     * quoted field description names the field in the message. castView fails in the same way when
     * the view's type does not match the field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list uses the swipe_target id, the same id the news-arrival binder uses for its
        // list.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
        target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
        view = finder.findRequiredView(source,R.id.swipeToLoadLayout,"field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = finder.castView(view,R.id.swipeToLoadLayout,"field 'mSwipeToLoadLayout'");
        view = finder.findRequiredView(source,R.id.order_view_today_category,"field 'orderView'");
        target.orderView = finder.castView(view,R.id.order_view_today_category,"field 'orderView'");
        view = finder.findRequiredView(source,R.id.image_error_reminder,"field 'imageErrorReminder'");
        target.imageErrorReminder = finder.castView(view,R.id.image_error_reminder,"field 'imageErrorReminder'");
        view = finder.findRequiredView(source,R.id.tv_error_reminder,"field 'tvErrorReminder'");
        target.tvErrorReminder = finder.castView(view,R.id.tv_error_reminder,"field 'tvErrorReminder'");
        view = finder.findRequiredView(source,R.id.btn_error_reload,"field 'btnErrorReload'");
        target.btnErrorReload = finder.castView(view,R.id.btn_error_reload,"field 'btnErrorReload'");
        view = finder.findRequiredView(source,R.id.linear_error_reload,"field 'linearErrorReload'");
        target.linearErrorReload = finder.castView(view,R.id.linear_error_reload,"field 'linearErrorReload'");
        view = finder.findRequiredView(source,R.id.linear_loading,"field 'linearLoading'");
        target.linearLoading = finder.castView(view,R.id.linear_loading,"field 'linearLoading'");
    }

    /**
     * Clears each field that bind set, so the fragment holds no views once its view is gone; the
     * fields read null until the next bind.
     */
    @Override
    public void unbind(T target) {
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
