/*
 * Binds one row of a timed flash-sale list: its round progress strip, round name, countdown,
 * product picture, tags, price, sales volume and buy button. bindData chooses one of three looks
 * from the bean's count tag (ended, in progress or not started). For a not-started round with time
 * left, it starts a countdown. On every tick the timer writes the remaining seconds back into the
 * goods list it shares with the adapter. When the timer runs out, it re-tags rows in that list and
 * asks the adapter to redraw them all, so the next bind shows the new states.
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
import com.belnoren.shoppingguide.util.CountDownHelper;
import com.belnoren.shoppingguide.util.format.NumberFormatter;
import com.belnoren.shoppingguide.util.common.DensityUtils;
import com.belnoren.shoppingguide.util.log.LogUtil;
import com.belnoren.shoppingguide.util.picload.ImageLoader;

import java.util.List;

/**
 *
 * 每日抢 -- item Viewholder
 */

public class EveryGoodsListVH extends RecyclerView.ViewHolder{

    private Activity activity;
    private Context context;
    /**
     * Holds the timer started last; starting a new countdown cancels it first.
     */
    private CountDownHelper countDownTimer;
    /**
     * The same list object the adapter holds. Timer callbacks read it by position and write count
     * tags and remaining times into it.
     */
    List<EveryRushGoodsBean> goodsList;
    /**
     * Used only to redraw every row once a countdown ends.
     */
    private RecEveryRushingGoodsListAdapter adapter;

    //列表进度条
    public RelativeLayout rushProgressBase, rushOval;
    public View progressBar1, progressBar2, progressBar3, viewLeft, viewMiddle, viewRight;
    //场次名
    public LinearLayout roundBase;
    public ImageView rushingIcon;
    public TextView roundTag, roundIng;
    //倒计时
    public LinearLayout countdownBase;
    public TextView countRemind;
    public LinearLayout countdownHour, countdownMinute, countdownSecond;
    public TextView hourText, minuteText, secondText;
    //商品展示
    public ImageView goodsPic, goodsTag1;
    public TextView goodsName, priceText, soldVolumeText;
    public LinearLayout goodsTag2Layout, goodsTag3Layout, soldVolumeLayout, statusLayout;
    public ImageView goodsTag2Icon, statusIcon;
    public TextView goodsTag2Text, goodsTag3Text, statusText;

    /**
     * 构造方法
     *
     * @param view    view
     * @param context context
     */
    public EveryGoodsListVH(View view, Context context, Activity activity, RecEveryRushingGoodsListAdapter adapter, List<EveryRushGoodsBean> list) {
        // Views are first bound by ButterKnife, then each public view field is looked up by id;
        // ids missing from the layout leave the field null.
        super(view);
        ButterKnife.bind(this, view);
        this.context = context;
        this.activity = activity;
        this.adapter = adapter;
        this.goodsList = list;

        rushProgressBase = (RelativeLayout) view.findViewById(R.id.item_relative_every_rush_progress_base);
        rushOval = (RelativeLayout) view.findViewById(R.id.item_relative_every_rush_oval);
        progressBar1 = view.findViewById(R.id.item_every_rush_progress_bac1);
        progressBar2 = view.findViewById(R.id.item_every_rush_progress_bac2);
        progressBar3 = view.findViewById(R.id.item_every_rush_progress_bac3);
        viewLeft = view.findViewById(R.id.item_view_left);
        viewMiddle = view.findViewById(R.id.item_view_middle);
        viewRight = view.findViewById(R.id.item_view_right);
        roundBase = (LinearLayout) view.findViewById(R.id.item_linear_round_base);
        rushingIcon = (ImageView) view.findViewById(R.id.item_iv_rushing_icon);
        roundTag = (TextView) view.findViewById(R.id.item_tv_round_tag);
        roundIng = (TextView) view.findViewById(R.id.item_tv_round_ing);
        countdownBase = (LinearLayout) view.findViewById(R.id.item_linear_countdown_base);
        countRemind = (TextView) view.findViewById(R.id.item_tv_count_remind);
        countdownHour = (LinearLayout) view.findViewById(R.id.item_linear_countdown_hour);
        hourText = (TextView) view.findViewById(R.id.item_countdown_view_tv_hour);
        countdownMinute = (LinearLayout) view.findViewById(R.id.item_linear_countdown_minute);
        minuteText = (TextView) view.findViewById(R.id.item_countdown_view_tv_minute);
        countdownSecond = (LinearLayout) view.findViewById(R.id.item_linear_countdown_second);
        secondText = (TextView) view.findViewById(R.id.item_countdown_view_tv_second);
        goodsPic = (ImageView) view.findViewById(R.id.item_img_every_rush_goods_pic);
        goodsTag1 = (ImageView) view.findViewById(R.id.item_img_every_rush_goods_tag1);
        goodsName = (TextView) view.findViewById(R.id.item_tv_every_rush_goods_name);
        goodsTag2Layout = (LinearLayout) view.findViewById(R.id.item_linear_every_rush_goods_tag2);
        goodsTag2Icon = (ImageView) view.findViewById(R.id.item_img_every_rush_goods_tag2);
        goodsTag2Text = (TextView) view.findViewById(R.id.item_tv_every_rush_goods_tag2);
        goodsTag3Layout = (LinearLayout) view.findViewById(R.id.item_linear_every_rush_goods_tag3);
        goodsTag3Text = (TextView) view.findViewById(R.id.item_tv_every_rush_goods_tag3);
        priceText = (TextView) view.findViewById(R.id.item_tv_every_rush_goods_price);
        soldVolumeLayout = (LinearLayout) view.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
        soldVolumeText = (TextView) view.findViewById(R.id.item_tv_every_rush_goods_sold_volume);
        statusLayout = (LinearLayout) view.findViewById(R.id.item_linear_every_rush_goods_status);
        statusText = (TextView) view.findViewById(R.id.item_tv_every_rush_goods_status);
        statusIcon = (ImageView) view.findViewById(R.id.item_img_every_rush_goods_status_ing);
    }

    //控制倒计时
    private void updateCountdown(long millisUntilFinished) {
        // Splits milliseconds into whole hours, minutes within the hour and seconds within the
        // minute. For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds. Leftover
        // milliseconds are dropped.
        int hour = (int) (millisUntilFinished / 3600000L);
        int minute = (int) (millisUntilFinished % 3600000L / 60000L);
        int second = (int) (millisUntilFinished % 60000L / 1000L);
        // The hour box is hidden whenever less than one full hour remains, so the display shrinks
        // to minutes and seconds.
        if (null != countdownHour) {
            //控制小时是否显示
            if (hour == 0) {
                countdownHour.setVisibility(View.GONE);
            } else {
                countdownHour.setVisibility(View.VISIBLE);
            }
            //时、分钟、秒
            hourText.setText(NumberFormatter.formatTimeUnit(hour));
            minuteText.setText(NumberFormatter.formatTimeUnit(minute));
            secondText.setText(NumberFormatter.formatTimeUnit(second));
        }
    }

    //倒计时状态显示
    private void showRushingState(EveryRushGoodsBean bean, int position) {
        // Switches a not-started row to its countdown look: it hides the in-progress icon, label
        // and third progress segment, and shows the middle connector and the countdown.
        progressBar3.setVisibility(View.GONE);
        rushingIcon.setVisibility(View.GONE);
        roundIng.setVisibility(View.GONE);
        // Only this look adds the " 场" suffix to the round tag; the not-started branch of bindData
        // had set the bare tag just before.
        roundTag.setText(bean.getRushRoundTag() + " 场");
        viewRight.setVisibility(View.GONE);
        viewMiddle.setVisibility(View.VISIBLE);
        countdownBase.setVisibility(View.VISIBLE);
        startCountdown(bean, position);
    }

    //启动倒计时
    private void startCountdown(EveryRushGoodsBean bean, final int position) {
        // getCountTime is in seconds and the helper takes milliseconds; for example, 90 becomes
        // 90,000 ms.
        long countTotal = 1000L * bean.getCountTime(); //总的倒计时
        // Cancelling first keeps a recycled holder from running two timers that would both write
        // into the list and both redraw it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A 10 ms tick interval refreshes the seconds display and the stored remaining time at a
        // fine grain.
        countDownTimer = new CountDownHelper(countTotal, 10L) {
            @Override
            public void onFinish() {
                //倒计时结束，更新各场次状态
                for (int i = 0; i < position; i++) {
                    // When this round starts, every row before it in the list is tagged as ended.
                    goodsList.get(i).setCountTag(10000001);
                }
                String currentDate = goodsList.get(position).getStart_time();
                // Every row whose start time equals the finished row's start time is tagged as in
                // progress, so all products of the round switch together. The start time of each
                // row in the list must be non-null.
                for (int y = 0; y < goodsList.size(); y++) {
                    if (goodsList.get(y).getStart_time().equals(currentDate)) {
                        goodsList.get(y).setCountTag(10000002);
                    }
                }
                // The redraw makes bindData run again for every visible row, so they pick up the
                // new tags.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                //回调更新数组countTime
                goodsList.get(position).setCountTime(millisUntilFinished / 1000);
                updateCountdown(millisUntilFinished);
            }
        };
        countDownTimer.start();
    }

    //列表数据
    public void bindData(EveryRushGoodsBean bean, int position) {
        //列表进度条
        LogUtil.log("every_rush--roundTag-->" + bean.getRushRoundTag());
        // Measured sizes are 0 until the view has been through a measure pass, so a first bind may
        // log zeros here.
        LogUtil.log("every_rush--progress_ScreenWidth-->" + DensityUtils.getScreenWidth(context));
        LogUtil.log("every_rush--progress_width-->" + progressBar1.getMeasuredWidth());
        LogUtil.log("every_rush--progress_height-->" + progressBar1.getMeasuredHeight());
        //场次名
        if (bean.getCountTag() == 10000001) {
            //已结束状态
            progressBar3.setVisibility(View.GONE);
            viewRight.setVisibility(View.VISIBLE);
            viewMiddle.setVisibility(View.GONE);
            countdownBase.setVisibility(View.GONE);
            rushingIcon.setVisibility(View.GONE);
            roundTag.setText(bean.getRushRoundTag() + " 场");
            roundIng.setVisibility(View.GONE);
            roundBase.setVisibility(View.VISIBLE);
            //右侧状态标示设置
            statusLayout.setBackgroundResource(R.drawable.shape_radius_every_started);
            statusText.setText("去购买");
            statusText.setTextColor(context.getResources().getColor(R.color.color_big_title));
            statusIcon.setVisibility(View.GONE);
        } else if (bean.getCountTag() == 10000002) {
            //抢购中状态
            progressBar3.setVisibility(View.VISIBLE);
            viewRight.setVisibility(View.GONE);
            viewMiddle.setVisibility(View.GONE);
            rushingIcon.setVisibility(View.VISIBLE);
            roundIng.setVisibility(View.VISIBLE);
            countdownBase.setVisibility(View.GONE);
            roundBase.setVisibility(View.VISIBLE);
            roundTag.setText(bean.getRushRoundTag());
            //右侧状态标示设置
            statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
            statusText.setText("现在抢");
            statusText.setTextColor(context.getResources().getColor(R.color.color_white));
            statusIcon.setVisibility(View.VISIBLE);
        } else if (bean.getCountTag() == 10000003) {
            //未开始状态
            progressBar3.setVisibility(View.GONE);
            viewRight.setVisibility(View.GONE);
            viewMiddle.setVisibility(View.VISIBLE);
            roundTag.setText(bean.getRushRoundTag());
            countdownBase.setVisibility(View.VISIBLE);
            countRemind.setText("距开始还有");
            //倒计时--右侧状态标示设置
            statusLayout.setBackgroundResource(R.drawable.shape_radius_every_not_start);
            statusText.setText("即将开始");
            roundBase.setVisibility(View.VISIBLE);
            roundTag.setText(bean.getRushRoundTag());
            statusText.setTextColor(context.getResources().getColor(R.color.color_rush_hour_price));
            statusIcon.setVisibility(View.GONE);
            // The countdown runs only while time is left. With 0 or less, the row keeps the
            // not-started look and no timer starts.
            if (bean.getCountTime() > 0) {
                //显示倒计时
                showRushingState(bean, position);
            }
        }

        //控制进度条显示
        if (null != bean.getRushRoundTag() && !bean.getRushRoundTag().equals("") && !bean.getRushRoundTag().equals("null")) {
            rushProgressBase.setVisibility(View.VISIBLE);
            rushOval.setVisibility(View.VISIBLE);
        } else {
            rushProgressBase.setVisibility(View.GONE);
            rushOval.setVisibility(View.GONE);
        }

        //商品图片
        ImageLoader.loadImage(context, bean.getPic_url(), goodsPic);
        //商品标签
        if (bean.getActivity_type().equals("3")) {
            //聚
            goodsTag1.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.icon_ju).into(goodsTag1);
        } else if (bean.getActivity_type().equals("2")) {
            //抢
            goodsTag1.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.icon_qiang).into(goodsTag1);
        } else {
            goodsTag1.setVisibility(View.GONE);
        }
        //商品名称
        goodsName.setText(bean.getName());
        //商品标签2
        if (null != bean.getYijuhua() && !bean.getYijuhua().equals("") && !bean.getYijuhua().equals("null")) {
            if (bean.getHd_leixing().equals("1")) {
                //倒计时
                goodsTag2Layout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_every_item_time).into(goodsTag2Icon);
                goodsTag2Text.setText(bean.getYijuhua());
            } else if (bean.getHd_leixing().equals("2")) {
                //限购
                goodsTag2Layout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_every_item_cart).into(goodsTag2Icon);
                goodsTag2Text.setText(bean.getYijuhua());
            } else if (bean.getHd_leixing().equals("3")) {
                //换购
                goodsTag2Layout.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_every_item_gift).into(goodsTag2Icon);
                goodsTag2Text.setText(bean.getYijuhua());
            } else {
                goodsTag2Layout.setVisibility(View.GONE);
            }
        } else {
            goodsTag2Layout.setVisibility(View.GONE);
        }
        //商品标签3--满减
        if (null != bean.getSubstract() && !bean.getSubstract().equals("") && !bean.getSubstract().equals("null")) {
            goodsTag3Layout.setVisibility(View.VISIBLE);
            goodsTag3Text.setText(bean.getSubstract());
        } else {
            goodsTag3Layout.setVisibility(View.GONE);
        }
        //商品价格
        priceText.setText(NumberFormatter.formatNumber(bean.getSale_price()));
        //商品销售量
        soldVolumeText.setText(NumberFormatter.formatNumber(bean.getItem_sold_num()));
    }
}
