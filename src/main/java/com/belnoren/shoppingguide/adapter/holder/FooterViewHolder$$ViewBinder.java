/*
 * Implements ButterKnife's ViewBinder for FooterViewHolder. bind resolves all nine footer views
 * from the row by id, each through findRequiredView, so a missing id fails at once with a message
 * naming the field. castView then converts each view to its field's declared type. unbind sets the
 * same nine fields back to null, so the holder no longer refers to the row's views.
 */
package com.belnoren.shoppingguide.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app458120.R;

public class FooterViewHolder$$ViewBinder<T extends FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder , final T target , Object source) {
    // Fields are written directly, which requires them to be non-private and in the same package
    // as this binder.
    target.linear_foot_view_loading = finder.castView(finder.findRequiredView(source , R.id.linear_foot_view_loading , "field 'linear_foot_view_loading'") , R.id.linear_foot_view_loading , "field 'linear_foot_view_loading'");
    target.progress = finder.castView(finder.findRequiredView(source , R.id.progress , "field 'progress'") , R.id.progress , "field 'progress'");
    target.tv_load_prompt = finder.castView(finder.findRequiredView(source , R.id.tv_load_prompt , "field 'tv_load_prompt'") , R.id.tv_load_prompt , "field 'tv_load_prompt'");
    target.linear_foot_view_error = finder.castView(finder.findRequiredView(source , R.id.linear_foot_view_error , "field 'linear_foot_view_error'") , R.id.linear_foot_view_error , "field 'linear_foot_view_error'");
    target.iv_error_net = finder.castView(finder.findRequiredView(source , R.id.iv_error_net , "field 'iv_error_net'") , R.id.iv_error_net , "field 'iv_error_net'");
    target.tv_load_error = finder.castView(finder.findRequiredView(source , R.id.tv_load_error , "field 'tv_load_error'") , R.id.tv_load_error , "field 'tv_load_error'");
    target.linear_foot_view_end_normal = finder.castView(finder.findRequiredView(source , R.id.linear_foot_view_end_normal , "field 'linear_foot_view_end_normal'") , R.id.linear_foot_view_end_normal , "field 'linear_foot_view_end_normal'");
    target.tv_load_end_normal = finder.castView(finder.findRequiredView(source , R.id.tv_load_end_normal , "field 'tv_load_end_normal'") , R.id.tv_load_end_normal , "field 'tv_load_end_normal'");
    target.linear_foot_view_end_every_rush = finder.castView(finder.findRequiredView(source , R.id.linear_foot_view_end_every_rush , "field 'linear_foot_view_end_every_rush'") , R.id.linear_foot_view_end_every_rush , "field 'linear_foot_view_end_every_rush'");
  }

  @Override
  public void unbind(T target) {
    // Resets follow the order of bind and clear each field bound there, so adding a binding means
    // adding its reset here too.
    target.linear_foot_view_loading = null;
    target.progress = null;
    target.tv_load_prompt = null;
    target.linear_foot_view_error = null;
    target.iv_error_net = null;
    target.tv_load_error = null;
    target.linear_foot_view_end_normal = null;
    target.tv_load_end_normal = null;
    target.linear_foot_view_end_every_rush = null;
  }
}
