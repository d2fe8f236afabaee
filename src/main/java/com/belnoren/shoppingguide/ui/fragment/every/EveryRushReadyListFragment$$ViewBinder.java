/*
 * Connects the ready-list fragment's three bound fields to views looked up by id in the given
 * source, and sets the same three fields back to null on unbind. Each lookup is a required one, so
 * a layout missing any of these ids fails during bind instead of later, when the fragment first
 * touches the field.
 */
package com.belnoren.shoppingguide.ui.fragment.every;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.ui.widget.BetterRecyclerView;

public class EveryRushReadyListFragment$$ViewBinder<T extends EveryRushReadyListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The recycler field is bound from the id swipe_target, not from an id named after the field.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'");
    target.recyclerGoodsList = finder.castView(view, R.id.swipe_target, "field 'recyclerGoodsList'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.linear_float_rush_to_top, "field 'linear_float_rush_to_top'");
    target.linear_float_rush_to_top = finder.castView(view, R.id.linear_float_rush_to_top, "field 'linear_float_rush_to_top'");
  }

  @Override public void unbind(T target) {
    target.recyclerGoodsList = null;
    target.mSwipeToLoadLayout = null;
    target.linear_float_rush_to_top = null;
  }
}
