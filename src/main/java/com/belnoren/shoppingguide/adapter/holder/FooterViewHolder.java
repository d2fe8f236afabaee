/*
 * Renders a load-more footer that shows one of four panels: loading, network error, normal end
 * text or the every-rush end view. updateFooter is the only public entry point. It maps a
 * list-state code to one of the private show methods, each of which makes its panel visible and
 * hides the others, so whichever state arrives last decides what is shown.
 */
package com.belnoren.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app458120.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {


  @Bind(R.id.linear_foot_view_loading)
  LinearLayout linear_foot_view_loading;
  @Bind(R.id.progress)
  ProgressBar progress;
  @Bind(R.id.tv_load_prompt)
  TextView tv_load_prompt;
  @Bind(R.id.linear_foot_view_error)
  LinearLayout linear_foot_view_error;
  @Bind(R.id.iv_error_net)
  ImageView iv_error_net;
  @Bind(R.id.tv_load_error)
  TextView tv_load_error;
  @Bind(R.id.linear_foot_view_end_normal)
  LinearLayout linear_foot_view_end_normal;
  @Bind(R.id.tv_load_end_normal)
  TextView tv_load_end_normal;

  @Bind(R.id.linear_foot_view_end_every_rush)
  LinearLayout linear_foot_view_end_every_rush;

  private Context context;
  private Activity activity;

  public FooterViewHolder(View itemView , Activity activity) {
    super(itemView);
    ButterKnife.bind(this , itemView);
    this.activity = activity;
    this.context = activity.getApplicationContext();
    // full width, wrap content height
    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT , RecyclerView.LayoutParams.WRAP_CONTENT);
    itemView.setLayoutParams(layoutParams);
  }

  // 101 keeps the loading row's space but hides it
  private void showLoadingPrompt(int loadingState , String prompText) {
    if (loadingState == 101) {
      linear_foot_view_loading.setVisibility(View.INVISIBLE);
      tv_load_prompt.setVisibility(View.INVISIBLE);
    } else {
      linear_foot_view_loading.setVisibility(View.VISIBLE);
      tv_load_prompt.setVisibility(View.VISIBLE);
    }
    linear_foot_view_error.setVisibility(View.GONE);
    linear_foot_view_end_normal.setVisibility(View.GONE);
    linear_foot_view_end_every_rush.setVisibility(View.GONE);

    tv_load_prompt.setText(prompText);
  }

  // 200 shows the normal end text, 201 shows the every-rush end view
  private void showEndPrompt(int state , String prompText) {
    if (state == 200) {
      linear_foot_view_end_normal.setVisibility(View.VISIBLE);
      linear_foot_view_loading.setVisibility(View.GONE);
      linear_foot_view_error.setVisibility(View.GONE);
      linear_foot_view_end_every_rush.setVisibility(View.GONE);
      tv_load_end_normal.setText(prompText);
    } else if (state == 201) {
      linear_foot_view_end_normal.setVisibility(View.GONE);
      linear_foot_view_loading.setVisibility(View.GONE);
      linear_foot_view_error.setVisibility(View.GONE);
      linear_foot_view_end_every_rush.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The error text is fixed here rather than passed in. Only the loading container is hidden; the
   * prompt view's own visibility is left unchanged.
   */
  private void showErrorView() {
    linear_foot_view_error.setVisibility(View.VISIBLE);
    linear_foot_view_loading.setVisibility(View.GONE);

    linear_foot_view_end_every_rush.setVisibility(View.GONE);
    linear_foot_view_end_normal.setVisibility(View.GONE);

    iv_error_net.setVisibility(View.VISIBLE);
    tv_load_error.setText("网络似乎不太顺畅,请检查网络");
  }

  /**
   * Codes -1 and 0 show the loading text and 1 shows the pull-up hint. Codes 3, 5 and 6 hide the
   * loading row but keep its height. Codes 2, 7, 8 and 9 each show their own end message, 4 shows
   * the network error, and 10 shows the every-rush end view. Each case supplies its own text, and
   * codes outside -1 to 10 leave the footer unchanged. For example, updateFooter(7, x) hides the
   * loading and error panels and shows the session-finished message.
   */
  public void updateFooter(int state , String prompText) {
    switch (state) {
      case -1:
        showLoadingPrompt(100 , "正在加载...");
        break;
      case 0:
        showLoadingPrompt(100 , "正在加载...");
        break;
      case 1:
        showLoadingPrompt(100 , "上拉加载更多..");
        break;
      case 2:
        showEndPrompt(200 , "— 已全部加载 —");
        break;
      case 3:
        showLoadingPrompt(101 , "正在加载...");
        break;
      case 4:
        showErrorView();
        break;
      case 5:
        showLoadingPrompt(101 , "正在加载...");
        break;
      case 6:
        showLoadingPrompt(101 , "正在加载...");
        break;
      case 7:
        showEndPrompt(200 , "本场次商品已经加载完毕啦 ￣O￣)ノ");
        break;
      case 8:
        showEndPrompt(200 , "请重新刷新~");
        break;
      case 9:
        showEndPrompt(200 , "没有更多推荐了，明天不见不散哦(๑╹◡╹)ﾉ\"\"\"");
        break;
      case 10:
        showEndPrompt(201 , "");
      default:
        break;
    }
  }
}
