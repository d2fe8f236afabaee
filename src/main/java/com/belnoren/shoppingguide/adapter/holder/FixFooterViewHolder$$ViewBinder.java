/*
 * Implements ButterKnife's ViewBinder for FixFooterViewHolder. bind finds the progress bar and
 * prompt text by id, fails with a message naming the field if either is missing, and casts each
 * into the holder's field. unbind clears both references.
 */
package com.belnoren.shoppingguide.adapter.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app458120.R;

public class FixFooterViewHolder$$ViewBinder<T extends FixFooterViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tv_load_prompt = finder.castView(finder.findRequiredView(source, R.id.tv_load_prompt, "field 'tv_load_prompt'"), R.id.tv_load_prompt, "field 'tv_load_prompt'");
    target.progress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    target.tv_load_prompt = null;
    target.progress = null;
  }
}
