/*
 * Shows a list of timed-sale goods followed by one footer row in a RecyclerView, and binds each
 * item's status, badges, price and countdown. getItemViewType gives the footer view type -2 and
 * every other row its own position as its type, and onCreateViewHolder turns those types into
 * footer or item holders. onBindViewHolder picks one of three status layouts for each item and
 * registers each item holder in holders. refreshCountdowns walks that list on each timer tick and
 * rewrites the countdown digits from each item's getCountTime. setGoods and onCountdownFinish both
 * force a full rebind.
 */
package com.belnoren.shoppingguide.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.adapter.holder.EveryRushListHeaderVH;
import com.belnoren.shoppingguide.adapter.holder.FooterViewHolder;
import com.belnoren.shoppingguide.model.EveryRushGoodsBean;
import com.belnoren.shoppingguide.util.format.NumberFormatter;
import com.belnoren.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecEveryRushReadyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Application context, used for resource colors, the inflater and image loading, so that these
     * calls do not hold the activity.
     */
    private Context appContext;
    /**
     * Activity handed to the header and footer holders when they are created.
     */
    private Activity activity;
    private ReadyItemClickListener clickListener;
    private List<EveryRushGoodsBean> goods;
    private int headerCount = 0;
    private int headerOffset = 0;
    /**
     * Every ReadyViewHolder that has been bound, in first-bind order. refreshCountdowns reads it
     * on each tick. It only grows, and it holds each holder object once.
     */
    public List<ReadyViewHolder> holders = new ArrayList<>();

    public RecEveryRushReadyListAdapter(Activity activity, List<EveryRushGoodsBean> goods) {
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.goods = goods;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds and writes each one through
     * NumberFormatter.formatTimeUnit. Example: 3725 seconds gives hour 1, minute 2, second 5.
     */
    private void updateCountdown(long totalSeconds, LinearLayout linearCountdownHour, TextView tvHour, TextView tvMinute, TextView tvSecond) {

        // Works in milliseconds: hour takes the whole quotient by 3,600,000, and minute and second
        // take remainders, so hour is not wrapped at 24. Example: 90000 seconds gives 90,000,000
        // ms, which is hour 25, minute 0, second 0.
        long totalMillisecond = totalSeconds * 1000;
        int hour = (int) (totalMillisecond / (1000 * 60 * 60));
        int minute = (int) ((totalMillisecond % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) ((totalMillisecond % (1000 * 60)) / 1000);

        // The hour group is hidden when the count is under one hour. Example: 125 seconds gives
        // hour 0, so the group is GONE, with minute 2 and second 5.
        if (hour == 0) {
            linearCountdownHour.setVisibility(View.GONE);
        } else {
            linearCountdownHour.setVisibility(View.VISIBLE);
        }
        //hour   h
        tvHour.setText(NumberFormatter.formatTimeUnit(hour));
        //minute m
        tvMinute.setText(NumberFormatter.formatTimeUnit(minute));
        //second s
        tvSecond.setText(NumberFormatter.formatTimeUnit(second));

    }


    @Override
    public int getItemCount() {
        // One extra row for the footer. Example: 3 goods give 4 rows, with the footer at position
        // 3.
        return goods.size() + 1;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReadyViewHolder) {
            ReadyViewHolder itemHolder = (ReadyViewHolder) holder;

            // Stores the goods index so that refreshCountdowns can find this row's item later.
            // headerOffset is 0 here, so the index equals the adapter position.
            itemHolder.setPosition(position - headerOffset);

            // Recycled holders are bound again and again. The contains check keeps a single entry
            // per holder object, and the setPosition call above already moved that entry to its
            // new index.
            if (!holders.contains(holder)) {
                holders.add(itemHolder);
            }

            EveryRushGoodsBean item = goods.get(position - headerOffset);
            // A round tag counts as present only when it is non-null, non-empty and not the
            // literal text "null". The same test in refreshCountdowns decides which rows get
            // countdown updates.
            if (item.getRushRoundTag() != null && !item.getRushRoundTag().equals("") && !item.getRushRoundTag().equals("null")) {
                itemHolder.progressBase.setVisibility(View.VISIBLE);
                itemHolder.progressOval.setVisibility(View.VISIBLE);
            } else {
                itemHolder.progressBase.setVisibility(View.GONE);
                itemHolder.progressOval.setVisibility(View.GONE);
            }

            // The state is worked out again on every bind from the remaining time. A count time
            // above 1 selects the countdown layout (10000003), and anything else selects the
            // rushing layout (10000002). Example: count time 1 gives 10000002.
            if (item.getCountTime() > 1) {
                item.setCountTag(10000003);
            } else {
                item.setCountTag(10000002);
            }
            // Each branch sets every view it controls, because a recycled holder may still show
            // the last item's state.
            if (item.getCountTag() == 10000001) {
                //左视图 共三个 三分之一
                itemHolder.progressBar3.setVisibility(View.GONE);

                //中间
                itemHolder.viewRight.setVisibility(View.VISIBLE);
                itemHolder.viewMiddle.setVisibility(View.GONE);

                //倒计时
                itemHolder.countdownBase.setVisibility(View.GONE);

                //正在抢图片
                itemHolder.rushingIcon.setVisibility(View.GONE);

                //轮次
                itemHolder.roundTag.setText(item.getRushRoundTag() + " 场");
                itemHolder.roundIng.setVisibility(View.GONE);
                itemHolder.roundBase.setVisibility(View.VISIBLE);

                //热卖度
                itemHolder.soldLayout.setVisibility(View.VISIBLE);
                // 状态
                itemHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_started);
                itemHolder.statusText.setText("去购买");
                itemHolder.statusText.setTextColor(appContext.getResources().getColor(R.color.color_big_title));

                itemHolder.statusIcon.setVisibility(View.GONE);

            } else if (item.getCountTag() == 10000002) {
                //左视图 共三个 三分之一
                itemHolder.progressBar3.setVisibility(View.VISIBLE);

                //middle
                itemHolder.viewRight.setVisibility(View.GONE);
                itemHolder.viewMiddle.setVisibility(View.GONE);

                //正在抢图片
                itemHolder.rushingIcon.setVisibility(View.VISIBLE);

                //轮次
                itemHolder.roundIng.setVisibility(View.VISIBLE);

                // 倒计时
                itemHolder.countdownBase.setVisibility(View.GONE);
                itemHolder.roundBase.setVisibility(View.VISIBLE);

                //热卖度
                itemHolder.soldLayout.setVisibility(View.VISIBLE);
                itemHolder.roundTag.setText(item.getRushRoundTag());

                itemHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
                itemHolder.statusText.setText("现在抢");
                itemHolder.statusText.setTextColor(appContext.getResources().getColor(R.color.color_white));

                itemHolder.statusIcon.setVisibility(View.VISIBLE);

                //还没开始
            } else if (item.getCountTag() == 10000003) {
                itemHolder.progressBar3.setVisibility(View.GONE);

                itemHolder.viewRight.setVisibility(View.GONE);
                itemHolder.viewMiddle.setVisibility(View.VISIBLE);

                itemHolder.roundTag.setText(item.getRushRoundTag());
                itemHolder.rushingIcon.setVisibility(View.GONE);
                itemHolder.roundIng.setVisibility(View.GONE);
                itemHolder.soldLayout.setVisibility(View.GONE);

                // countdown
                itemHolder.countdownBase.setVisibility(View.VISIBLE);
                itemHolder.countRemind.setText("距开始还有");


                itemHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_not_start);
                itemHolder.statusText.setText("即将开始");
                itemHolder.roundBase.setVisibility(View.VISIBLE);
                itemHolder.roundTag.setText(item.getRushRoundTag());
                itemHolder.statusText.setTextColor(appContext.getResources().getColor(R.color.color_rush_hour_price));

                itemHolder.statusIcon.setVisibility(View.GONE);
            }

            ImageLoader.loadImage(appContext, item.getPic_url(), itemHolder.goodsPic);
            //商家标签
            if (item.getActivity_type().equals("3")) {
                itemHolder.goodsTag1.setVisibility(View.VISIBLE);
                Glide.with(appContext).load(R.drawable.icon_ju).into(itemHolder.goodsTag1);
            } else if (item.getActivity_type().equals("2")) {
                itemHolder.goodsTag1.setVisibility(View.VISIBLE);
                Glide.with(appContext).load(R.drawable.icon_qiang).into(itemHolder.goodsTag1);
            } else {
                itemHolder.goodsTag1.setVisibility(View.GONE);
            }
            itemHolder.goodsName.setText(item.getName());

            // The second tag is shown only when the text is present and hd_leixing is "1", "2" or
            // "3". Each value picks its own icon, and the text is the same in all three cases.
            if (item.getYijuhua() != null && !item.getYijuhua().equals("") && !item.getYijuhua().equals("null")) {
                if (item.getHd_leixing().equals("1")) {
                    itemHolder.goodsTag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(appContext).load(R.drawable.icon_every_item_time).into(itemHolder.goodsTag2Icon);
                    itemHolder.goodsTag2Text.setText(item.getYijuhua());
                } else if (item.getHd_leixing().equals("2")) {
                    itemHolder.goodsTag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(appContext).load(R.drawable.icon_every_item_cart).into(itemHolder.goodsTag2Icon);
                    itemHolder.goodsTag2Text.setText(item.getYijuhua());
                } else if (item.getHd_leixing().equals("3")) {
                    itemHolder.goodsTag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(appContext).load(R.drawable.icon_every_item_gift).into(itemHolder.goodsTag2Icon);
                    itemHolder.goodsTag2Text.setText(item.getYijuhua());
                } else {
                    itemHolder.goodsTag2Layout.setVisibility(View.GONE);
                }
            } else {
                itemHolder.goodsTag2Layout.setVisibility(View.GONE);
            }

            // The third tag uses the same present-text test as the round tag. It shows the text
            // when present and otherwise hides the layout.
            if (item.getSubstract() != null && !item.getSubstract().equals("") && !item.getSubstract().equals("null")) {
                itemHolder.goodsTag3Layout.setVisibility(View.VISIBLE);
                itemHolder.goodsTag3Text.setText(item.getSubstract());
            } else {
                itemHolder.goodsTag3Layout.setVisibility(View.GONE);
            }

            // Price and sold count both pass through NumberFormatter.formatNumber before display.
            itemHolder.priceText.setText(NumberFormatter.formatNumber(item.getSale_price()));
            itemHolder.soldText.setText(NumberFormatter.formatNumber(item.getItem_sold_num()));

            // The click reports getAdapterPosition at the moment of the tap, not the bound
            // position, so it follows later moves. setClickListener must have been called before
            // any row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    clickListener.onItemClick(v, pos);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer is always updated with the fixed count 10 and an empty text.
            footerViewHolder.updateFooter(10, "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getAdapterPosition();
                }
            });
        }

    }

    public interface ReadyItemClickListener {
        void onItemClick(View v, int pos);
    }

    public void setClickListener(ReadyItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Swaps the list reference and rebinds every row. Registered holders keep their old indices
     * until they are rebound, which refreshCountdowns allows for.
     */
    public void setGoods(List<EveryRushGoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    // the last position is the footer; item view types are their positions
    @Override
    public int getItemViewType(int position) {
        // The footer test is 1 + position == size + 1, which means position == size. Example: with
        // 3 goods, positions 0 to 2 return 0, 1 and 2, and position 3 returns -2.
        headerCount = 1;
        if (headerCount + position == goods.size() + 1) {
            position = -2;
        } else {
            headerOffset = 0;
        }
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // -1 inflates the shared list header, -2 inflates the load footer, and any other value (a
        // row position) inflates a goods row.
        if (viewType == -1) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_head_every_list, null);
            holder = new EveryRushListHeaderVH(itemView, activity);
        } else if (viewType == -2) {
            View v = View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null);
            holder = new FooterViewHolder(v, activity);
        } else {
            LayoutInflater inflater = LayoutInflater.from(appContext);
            // Passing the parent with attachToRoot false lets the row take its layout params from
            // the RecyclerView without adding it to the parent yet.
            View view = inflater.inflate(R.layout.item_recycler_half_fare, parent, false);
            holder = new ReadyViewHolder(view);
        }
        return holder;
    }

    /**
     * Field initializers run after super(itemView) has set itemView, so each findViewById lookup
     * runs once per holder, on its own row view.
     */
    class ReadyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Index into goods for the item this holder last showed. It is written on every bind and
         * read by refreshCountdowns.
         */
        private int position;

        RelativeLayout progressBase = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_progress_base);
        RelativeLayout progressOval = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_oval);
        View progressBar1 = itemView.findViewById(R.id.item_every_rush_progress_bac1);
        View progressBar2 = itemView.findViewById(R.id.item_every_rush_progress_bac2);
        View progressBar3 = itemView.findViewById(R.id.item_every_rush_progress_bac3);

        View viewLeft = itemView.findViewById(R.id.item_view_left);
        View viewMiddle = itemView.findViewById(R.id.item_view_middle);
        View viewRight = itemView.findViewById(R.id.item_view_right);

        LinearLayout roundBase = (LinearLayout) itemView.findViewById(R.id.item_linear_round_base);
        ImageView rushingIcon = (ImageView) itemView.findViewById(R.id.item_iv_rushing_icon);
        TextView roundTag = (TextView) itemView.findViewById(R.id.item_tv_round_tag);
        TextView roundIng = (TextView) itemView.findViewById(R.id.item_tv_round_ing);

        LinearLayout countdownBase = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_base);
        TextView countRemind = (TextView) itemView.findViewById(R.id.item_tv_count_remind);

        LinearLayout hourLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_hour);
        TextView hourText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_hour);

        LinearLayout minuteLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_minute);
        TextView minuteText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_minute);

        LinearLayout secondLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_second);
        TextView secondText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_second);

        ImageView goodsPic = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_pic);
        ImageView goodsTag1 = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag1);
        TextView goodsName = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_name);

        LinearLayout goodsTag2Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag2);
        ImageView goodsTag2Icon = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag2);
        TextView goodsTag2Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag2);

        LinearLayout goodsTag3Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag3);
        TextView goodsTag3Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag3);
        TextView priceText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_price);
        LinearLayout soldLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
        TextView soldText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_sold_volume);
        LinearLayout statusLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_status);
        TextView statusText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_status);
        ImageView statusIcon = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_status_ing);

        public ReadyViewHolder(View itemView) {
            super(itemView);

        }

        private void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Recomputes the countdown digits for every registered holder. Call it on each timer tick. A
     * holder whose index was left past the list after setGoods shrinks it is skipped. Any
     * exception is swallowed and stops the loop for that tick.
     */
    public void refreshCountdowns() {
        try {
            for (int i = 0; i < holders.size(); i++) {
                // Row indices at or past the list end are skipped here rather than left to throw.
                if (holders.get(i).position >= goods.size()) {
                    continue;
                }
                String rushRoundTag = goods.get(holders.get(i).position).getRushRoundTag();
                // Only items with a present round tag get their countdown rewritten. This matches
                // the items whose progress views onBindViewHolder shows.
                if (rushRoundTag != null && !rushRoundTag.equals("") && !rushRoundTag.equals("null")) {
                    updateCountdown(goods.get(holders.get(i).position).getCountTime(),
                            holders.get(i).hourLayout,
                            holders.get(i).hourText,
                            holders.get(i).minuteText,
                            holders.get(i).secondText);
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Redraws every row when a countdown ends, so each bind recomputes its state.
     */
    public void onCountdownFinish() {
        notifyDataSetChanged();
    }

    public EveryRushGoodsBean getItem(int position) {
        // headerOffset is 0 in this adapter, so the adapter position is used as the goods index
        // directly. The footer position equals goods.size() and is outside the list.
        return goods.get(position - headerOffset);
    }
}
