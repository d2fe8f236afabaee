/*
 * Holds a footer row that spans the list width but has zero height, so the footer slot exists
 * without taking space. ButterKnife fills progress and tv_load_prompt, which stay package-private
 * so that the binder in the same package can assign them.
 */
package com.belnoren.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.util.common.DensityUtils;

public class FixFooterViewHolder extends RecyclerView.ViewHolder {
  static public int initialState = 1;
  @Bind(R.id.progress)
  ProgressBar progress;
  @Bind(R.id.tv_load_prompt)
  TextView tv_load_prompt;

  private Context context;
  private Activity activity;

  public FixFooterViewHolder(View itemView , Activity activity) {
    super(itemView);
    ButterKnife.bind(this , itemView);
    this.activity = activity;
    // Keeps the application context rather than the activity for the dp conversion. activity must
    // be non-null, or this line throws.
    this.context = activity.getApplicationContext();
    // full width, zero height
    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT , DensityUtils.dpToPx(context , 0.0));
    itemView.setLayoutParams(layoutParams);
  }
}
