/*
 * Binds one timed-sale goods entry from an EveryRushGoodsBean to a RecyclerView row. The
 * constructor looks up each child view once with findViewById and keeps it in a public field, so
 * bindData and the adapter share these references without repeating the lookups. bindData picks a
 * running-round layout or a not-yet-started layout from the bean's count tag, and sets the round,
 * countdown and status views to match. It then loads the goods picture and badge icons and fills
 * the name, promo lines, price and sold count. Because RecyclerView reuses holders, each bind
 * overwrites only the views its branches touch. setSelected passes the selection state on to the
 * row view.
 */
package com.belnoren.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.adapter.RecEveryRushingGoodsListAdapter;
import com.belnoren.shoppingguide.model.EveryRushGoodsBean;
import com.belnoren.shoppingguide.util.common.DensityUtils;
import com.belnoren.shoppingguide.util.log.LogUtil;
import com.belnoren.shoppingguide.util.format.NumberFormatter;
import com.belnoren.shoppingguide.util.picload.ImageLoader;

import java.util.List;

public class EveryRushingGoodsListVH extends RecyclerView.ViewHolder {
  /**
   * Used by bindData for color lookups, screen-width logging and Glide or ImageLoader image loads.
   */
  private Context context;
  private Activity activity;
  private RecEveryRushingGoodsListAdapter adapter;
  List<EveryRushGoodsBean> goodsList;

  public RelativeLayout progressBaseLayout;

  public RelativeLayout ovalLayout;

  /**
   * Three progress-track views: the running branch shows the first and third and hides the second,
   * and the not-started branch hides only the third.
   */
  public View progressBar1;
  public View progressBar2;
  public View progressBar3;

  /**
   * Spacers around the progress bar: running shows right and hides middle, not-started does the
   * reverse, and bindData never changes leftView.
   */
  public View leftView;
  public View middleView;
  public View rightView;

  public LinearLayout roundBaseLayout;
  public ImageView rushingIcon;
  public TextView roundTagText;
  public TextView roundIngText;

  public LinearLayout countdownBaseLayout;
  public TextView countRemindText;
  public LinearLayout countdownHourLayout;
  public TextView countdownHourText;
  public LinearLayout countdownMinuteLayout;
  public TextView countdownMinuteText;
  public LinearLayout countdownSecondLayout;
  public TextView countdownSecondText;

  public ImageView goodsPicImage;
  public ImageView goodsTag1Image;
  public TextView goodsNameText;
  public LinearLayout goodsTag2Layout;
  public ImageView goodsTag2Image;
  public TextView goodsTag2Text;

  public LinearLayout goodsTag3Layout;
  public TextView goodsTag3Text;

  public TextView goodsPriceText;

  public LinearLayout soldVolumeLayout;
  public TextView soldVolumeText;

  public LinearLayout statusLayout;
  public TextView statusText;
  public ImageView statusIconImage;

  /**
   * Each cast assumes the layout declares that widget type at that id, or it throws
   * ClassCastException here. An id absent from the layout leaves its field null, so the first use
   * in bindData throws NullPointerException.
   */
  public EveryRushingGoodsListVH(View itemView, Context context, Activity activity,
    RecEveryRushingGoodsListAdapter adapter, List<EveryRushGoodsBean> goodsList) {
    super(itemView);
    ButterKnife.bind(this , itemView);
    this.context = context;
    this.activity = activity;
    this.adapter = adapter;
    this.goodsList = goodsList;

    progressBaseLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_progress_base);
    ovalLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_oval);
    progressBar1 = itemView.findViewById(R.id.item_every_rush_progress_bac1);
    progressBar2 = itemView.findViewById(R.id.item_every_rush_progress_bac2);
    progressBar3 = itemView.findViewById(R.id.item_every_rush_progress_bac3);
    leftView = itemView.findViewById(R.id.item_view_left);
    middleView = itemView.findViewById(R.id.item_view_middle);
    rightView = itemView.findViewById(R.id.item_view_right);
    roundBaseLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_round_base);
    rushingIcon = (ImageView) itemView.findViewById(R.id.item_iv_rushing_icon);
    roundTagText = (TextView) itemView.findViewById(R.id.item_tv_round_tag);
    roundIngText = (TextView) itemView.findViewById(R.id.item_tv_round_ing);
    countdownBaseLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_base);
    countRemindText = (TextView) itemView.findViewById(R.id.item_tv_count_remind);
    countdownHourLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_hour);
    countdownHourText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_hour);
    countdownMinuteLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_minute);
    countdownMinuteText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_minute);
    countdownSecondLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_second);
    countdownSecondText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_second);
    goodsPicImage = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_pic);
    goodsTag1Image = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag1);
    goodsNameText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_name);
    goodsTag2Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag2);
    goodsTag2Image = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag2);
    goodsTag2Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag2);

    goodsTag3Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag3);
    goodsTag3Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag3);

    goodsPriceText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_price);
    soldVolumeLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
    soldVolumeText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_sold_volume);

    statusLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_status);
    statusText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_status);
    statusIconImage = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_status_ing);
  }

  /**
   * Fills the row from the bean. The bean and its activity_type must be non-null, and so must
   * hd_leixing whenever yijuhua has text, since equals is called on them directly.
   */
  public void bindData(EveryRushGoodsBean everyRushGoodsBean, int position) {

    LogUtil.log("every_rush--roundTag-->" + everyRushGoodsBean.getRushRoundTag());

    LogUtil.log("every_rush--progress_ScreenWidth-->" + DensityUtils.getScreenWidth(context));
    // Measured sizes read 0 when a row is bound before its first layout pass, so these logs can
    // show zero on fresh holders.
    LogUtil.log("every_rush--progress_width-->" + progressBar1.getMeasuredWidth());
    LogUtil.log("every_rush--progress_height-->" + progressBar1.getMeasuredHeight());


    // 10000002: the round is running, 10000003: the round has not started yet
    if (everyRushGoodsBean.getCountTag() == 10000002) {
      LogUtil.log("every_rush--CountTime-->" + everyRushGoodsBean.getCountTime());
      if (everyRushGoodsBean.getCountTime() > 0) {
      }
      // Running round: the progress and countdown are shown, the round block is hidden, and the
      // status button gets the active background, white text and the status icon.
      rightView.setVisibility(View.VISIBLE);
      middleView.setVisibility(View.GONE);

      rushingIcon.setVisibility(View.VISIBLE);
      roundIngText.setVisibility(View.VISIBLE);

      progressBar1.setVisibility(View.VISIBLE);
      progressBar2.setVisibility(View.GONE);
      progressBar3.setVisibility(View.VISIBLE);

      countdownBaseLayout.setVisibility(View.VISIBLE);
      roundBaseLayout.setVisibility(View.GONE);
      countRemindText.setText("距福利结束还剩");

      roundTagText.setText(everyRushGoodsBean.getRushRoundTag());

      statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
      statusText.setText("现在抢");
      statusText.setTextColor(context.getResources().getColor(R.color.color_white));
      statusIconImage.setVisibility(View.VISIBLE);

    } else if (everyRushGoodsBean.getCountTag() == 10000003) {
      LogUtil.log("every_rush--CountTime-->" + everyRushGoodsBean.getCountTime());
      if (everyRushGoodsBean.getCountTime() > 0) {
      }
      // Not-started round: the third track and the right spacer hide, the middle spacer and round
      // block show, and the status button switches to the not-started background, price-colored
      // text and no icon. rushingIcon, roundIngText and the first two tracks keep whatever a
      // previous bind set.
      progressBar3.setVisibility(View.GONE);
      rightView.setVisibility(View.GONE);
      middleView.setVisibility(View.VISIBLE);

      roundBaseLayout.setVisibility(View.VISIBLE);
      countRemindText.setText("距开始还有");
      countdownBaseLayout.setVisibility(View.VISIBLE);

      roundTagText.setText(everyRushGoodsBean.getRushRoundTag());

      statusLayout.setBackgroundResource(R.drawable.shape_radius_every_not_start);
      statusText.setText("即将开始");
      statusText.setTextColor(context.getResources().getColor(R.color.color_rush_hour_price));
      statusIconImage.setVisibility(View.GONE);
    }

    // Shown for either tag. For a count tag other than the two codes nothing above runs, so those
    // views keep the state of this holder's last bind.
    progressBaseLayout.setVisibility(View.VISIBLE);
    ovalLayout.setVisibility(View.VISIBLE);


    ImageLoader.loadImage(context, everyRushGoodsBean.getPic_url(), goodsPicImage);

    // Type "3" loads icon_ju, types "2" and "1" both load icon_qiang, and any other type hides the
    // badge, so a reused row never keeps a stale badge for an unknown type.
    if (everyRushGoodsBean.getActivity_type().equals("3")) {
      goodsTag1Image.setVisibility(View.VISIBLE);
      Glide.with(context)
        .load(R.drawable.icon_ju)
        .into(goodsTag1Image);
    } else if (everyRushGoodsBean.getActivity_type().equals("2")) {
      goodsTag1Image.setVisibility(View.VISIBLE);
      Glide.with(context)
        .load(R.drawable.icon_qiang)
        .into(goodsTag1Image);
    } else if (everyRushGoodsBean.getActivity_type().equals("1")) {
      goodsTag1Image.setVisibility(View.VISIBLE);
      Glide.with(context)
        .load(R.drawable.icon_qiang)
        .into(goodsTag1Image);
    } else {
      goodsTag1Image.setVisibility(View.GONE);
    }

    goodsNameText.setText(everyRushGoodsBean.getName());


    // The promo line shows only when yijuhua has text, and the literal string "null" counts as
    // empty. When it shows, hd_leixing "1", "2" or "3" selects the time, cart or gift icon. For
    // example, yijuhua "x" with hd_leixing "2" shows the cart icon beside "x", while hd_leixing
    // "4" hides the whole line.
    if (everyRushGoodsBean.getYijuhua() == null || everyRushGoodsBean.getYijuhua().equals("") || everyRushGoodsBean.getYijuhua().equals("null")) {
      goodsTag2Layout.setVisibility(View.GONE);
    } else if (everyRushGoodsBean.getHd_leixing().equals("1")) {
      goodsTag2Layout.setVisibility(View.VISIBLE);
      Glide.with(context)
        .load(R.drawable.icon_every_item_time)
        .into(goodsTag2Image);
      goodsTag2Text.setText(everyRushGoodsBean.getYijuhua());
    } else if (everyRushGoodsBean.getHd_leixing().equals("2")) {
      goodsTag2Layout.setVisibility(View.VISIBLE);
      Glide.with(context)
        .load(R.drawable.icon_every_item_cart)
        .into(goodsTag2Image);
      goodsTag2Text.setText(everyRushGoodsBean.getYijuhua());
    } else if (everyRushGoodsBean.getHd_leixing().equals("3")) {
      goodsTag2Layout.setVisibility(View.VISIBLE);
      Glide.with(context)
        .load(R.drawable.icon_every_item_gift)
        .into(goodsTag2Image);
      goodsTag2Text.setText(everyRushGoodsBean.getYijuhua());
    } else {
      goodsTag2Layout.setVisibility(View.GONE);
    }

    // Uses the same empty test as the promo line: null, "" or "null" hides the reduction tag, and
    // any other value is shown verbatim.
    if (everyRushGoodsBean.getSubstract() == null || everyRushGoodsBean.getSubstract().equals("") || everyRushGoodsBean.getSubstract().equals("null")) {
      goodsTag3Layout.setVisibility(View.GONE);
    } else {
      goodsTag3Layout.setVisibility(View.VISIBLE);
      goodsTag3Text.setText(everyRushGoodsBean.getSubstract());
    }

    // Price and sold count both pass through NumberFormatter.formatNumber, so their display format
    // is decided in that one place.
    goodsPriceText.setText(NumberFormatter.formatNumber(everyRushGoodsBean.getSale_price()));
    soldVolumeText.setText(NumberFormatter.formatNumber(everyRushGoodsBean.getItem_sold_num()));
  }

  /**
   * Toggles the row view's selected state so that selector drawables in the layout can react.
   * Bound data is left unchanged.
   */
  public void setSelected(boolean selected) {
    itemView.setSelected(selected);
  }
}
