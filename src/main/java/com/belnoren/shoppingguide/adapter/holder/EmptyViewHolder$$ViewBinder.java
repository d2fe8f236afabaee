/*
 * Binds EmptyViewHolder's relative_empty_base field to its view by id, and clears it again on
 * unbind.
 */
package com.belnoren.shoppingguide.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app458120.R;

public class EmptyViewHolder$$ViewBinder<T extends EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text the finder reports when the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.relative_empty_base, "field 'relative_empty_base'");
    target.relative_empty_base = finder.castView(view, R.id.relative_empty_base, "field 'relative_empty_base'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the holder stop pointing at a view that is no longer shown.
    target.relative_empty_base = null;
  }
}
