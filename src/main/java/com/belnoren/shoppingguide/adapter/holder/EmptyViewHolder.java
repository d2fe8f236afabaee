/*
 * A RecyclerView row that shows a full-size empty-state panel when the given list has no items and
 * collapses to zero height otherwise. The adapter calls updateEmptyState with its data list each
 * time the row is bound.
 */
package com.belnoren.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app458120.R;

import java.util.List;

/**
 * @Desc 空Item
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    private Activity activity;
    private Context context;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relative_empty_base;

    public EmptyViewHolder(View itemView, Activity mActivity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        activity = mActivity;
        context = mActivity.getApplicationContext();
    }

    public void updateEmptyState(List<?> list) {
        // The list must be non-null. For example, an empty list gives a match_parent ×
        // match_parent row with the panel visible.
        if (list.size() == 0) {
            relative_empty_base.setVisibility(View.VISIBLE);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        } else {
            // A height of 0 keeps the row in the adapter's item count but takes no space, so the
            // real items fill the list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0));
            relative_empty_base.setVisibility(View.GONE);
        }
    }
}
