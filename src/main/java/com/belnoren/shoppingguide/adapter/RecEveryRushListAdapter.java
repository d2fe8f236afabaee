/*
 * Shows a flash-sale goods list in a RecyclerView as one banner header row, one row per goods bean
 * and one footer row. getItemViewType picks the row kind and sets the offsets that
 * onBindViewHolder and getGoodsAt use to turn an adapter position into a goods index. Binding a
 * goods row sorts its bean by countTime into ended, in progress or not started, writes that tag
 * back onto the bean, and sets the row's texts, icons and visibilities from it. Each bound goods
 * holder is kept in holders so that updateAllCountdowns can later refresh only the countdown
 * digits without a rebind.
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
import com.belnoren.shoppingguide.model.DdqBannerBean;
import com.belnoren.shoppingguide.model.EveryRushGoodsBean;
import com.belnoren.shoppingguide.util.format.NumberFormatter;
import com.belnoren.shoppingguide.util.picload.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecEveryRushListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Application context, used to inflate goods rows, read colors and load images; the activity
     * itself is kept separately for the header and footer holders.
     */
    private Context context;
    private Activity activity;
    /**
     * The empty list is replaced by the constructor argument, so the header is given the caller's
     * banner list.
     */
    private List<DdqBannerBean> banners = new ArrayList<>();
    /**
     * Holds the caller's list reference, so changes made to that list elsewhere show up at the
     * next bind or countdown refresh; getItemCount reads its size on each call.
     */
    private List<EveryRushGoodsBean> goods;
    /**
     * Every distinct goods holder that has been bound, in first-bind order; updateAllCountdowns
     * walks it, and nothing in this class removes entries.
     */
    public List<RushGoodsViewHolder> holders = new ArrayList<>();

    public RecEveryRushListAdapter(Activity activity, List<DdqBannerBean> banners, List<EveryRushGoodsBean> goods) {
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.banners = banners;
        this.goods = goods;
    }

    /**
     * Set to 1 on every getItemViewType call and read only by the footer test there.
     */
    private int baseOffset = 0;

    /**
     * Difference between an adapter position and a goods index: 0 until getItemViewType first
     * types a goods row, then 1 to account for the header row.
     */
    private int dataOffset = 0;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list and rebinds all rows, which also re-runs the ended, in-progress or
     * not-started sorting for each bound bean.
     */
    public void setGoods(List<EveryRushGoodsBean> goods) {
        this.goods = goods;
        this.notifyDataSetChanged();
    }

    /**
     * Maps an adapter position, such as the index passed to onItemClick, to its bean; with the
     * header in place, position 1 gives goods index 0.
     */
    public EveryRushGoodsBean getGoodsAt(int i) {
        return goods.get(i - dataOffset);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * Header is -1, footer is -2, goods items use their position as view type.
     */
    @Override
    public int getItemViewType(int position) {
        // Each goods row gets its own view type equal to its position, so a holder created for
        // position 3 is reused only for position 3 and never for another goods row.
        int viewType;
        baseOffset = 1;
        if (position == 0) {
            viewType = -1;
        } else if (position + baseOffset == goods.size() + 2) {
            viewType = -2;
        } else {
            viewType = position;
            // The offset is set here, before binding, so onBindViewHolder and getGoodsAt subtract
            // the header row.
            dataOffset = 1;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        if (viewType == -1) {
            // Header and footer are inflated with no parent, so the layout params on their XML
            // root are not applied; goods rows below inflate against the parent without attaching,
            // which keeps those params.
            itemView = View.inflate(parent.getContext(), R.layout.item_head_every_list, null);
            holder = new EveryRushListHeaderVH(itemView, activity);
        } else if (viewType == -2) {
            itemView = View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null);
            holder = new FooterViewHolder(itemView, activity);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_recycler_half_fare, parent, false);
            holder = new RushGoodsViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header, footer and goods rows are told apart by holder class, matching the holders built
        // in onCreateViewHolder.
        if (holder instanceof RushGoodsViewHolder) {
            RushGoodsViewHolder rushGoodsViewHolder = (RushGoodsViewHolder) holder;
            // The holder stores the goods index, not the adapter position; updateAllCountdowns
            // uses it to find the bean.
            rushGoodsViewHolder.setPosition(position - dataOffset);
            // The contains check keeps each holder in the list only once, even when it is bound
            // again.
            if (!holders.contains(holder)) {
                holders.add((RushGoodsViewHolder) holder);
            }
            EveryRushGoodsBean everyRushGoodsBean = goods.get(position - dataOffset);
            // A blank round tag, meaning null, empty or the literal text null, hides the progress
            // and oval parts of the row; updateAllCountdowns skips such rows too.
            if (everyRushGoodsBean.getRushRoundTag() == null || everyRushGoodsBean.getRushRoundTag().equals("") || everyRushGoodsBean.getRushRoundTag().equals("null")) {
                rushGoodsViewHolder.progressBaseLayout.setVisibility(View.GONE);
                rushGoodsViewHolder.ovalLayout.setVisibility(View.GONE);
            } else {
                rushGoodsViewHolder.progressBaseLayout.setVisibility(View.VISIBLE);
                rushGoodsViewHolder.ovalLayout.setVisibility(View.VISIBLE);
            }
            // countTime is in seconds, since updateCountdown multiplies it by 1000.
            long countTime = everyRushGoodsBean.getCountTime();
            // Sorting: below -3600 is ended, above 10 is not started, and the closed range -3600
            // to 10 is in progress; for example -3601 ends, -3600 and 10 are in progress, and 11
            // has not started. The tag is written onto the bean and recomputed on every bind.
            if (countTime < -3600L) {
                everyRushGoodsBean.setCountTag(10000001);
            } else if (countTime > 10L) {
                everyRushGoodsBean.setCountTag(10000003);
            } else {
                everyRushGoodsBean.setCountTag(10000002);
            }
            // Ended row: shows the right marker, the round tag, the sold volume and a buy label,
            // and hides the countdown and rushing icon.
            if (everyRushGoodsBean.getCountTag() == 10000001) {    //已结束
                rushGoodsViewHolder.progressBackground3.setVisibility(View.GONE);
                rushGoodsViewHolder.rightView.setVisibility(View.VISIBLE);
                rushGoodsViewHolder.middleView.setVisibility(View.GONE);
                rushGoodsViewHolder.countdownBaseLayout.setVisibility(View.GONE);
                rushGoodsViewHolder.rushingIcon.setVisibility(View.GONE);
                // A null tag gives an empty label; any other tag gets the round suffix appended.
                rushGoodsViewHolder.roundTagText.setText(everyRushGoodsBean.getRushRoundTag() == null ? "" : everyRushGoodsBean.getRushRoundTag() + " 场");
                rushGoodsViewHolder.roundIngText.setVisibility(View.GONE);
                rushGoodsViewHolder.roundBaseLayout.setVisibility(View.VISIBLE);

                rushGoodsViewHolder.soldVolumeLayout.setVisibility(View.VISIBLE);

                rushGoodsViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_started);
                rushGoodsViewHolder.statusText.setText("去购买");
                rushGoodsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_big_title));
                rushGoodsViewHolder.statusIngImage.setVisibility(View.GONE);
            } else if (everyRushGoodsBean.getCountTag() == 10000002) {      //进行中
                rushGoodsViewHolder.progressBackground3.setVisibility(View.VISIBLE);
                rushGoodsViewHolder.rightView.setVisibility(View.GONE);
                rushGoodsViewHolder.middleView.setVisibility(View.GONE);
                rushGoodsViewHolder.rushingIcon.setVisibility(View.VISIBLE);
                rushGoodsViewHolder.roundIngText.setVisibility(View.VISIBLE);
                rushGoodsViewHolder.countdownBaseLayout.setVisibility(View.GONE);
                rushGoodsViewHolder.roundBaseLayout.setVisibility(View.VISIBLE);

                rushGoodsViewHolder.soldVolumeLayout.setVisibility(View.VISIBLE);

                rushGoodsViewHolder.roundTagText.setText(everyRushGoodsBean.getRushRoundTag());
                rushGoodsViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_ing);
                rushGoodsViewHolder.statusText.setText("现在抢");
                rushGoodsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_white));
                rushGoodsViewHolder.statusIngImage.setVisibility(View.VISIBLE);
            } else if (everyRushGoodsBean.getCountTag() == 10000003) {       //未开始
                rushGoodsViewHolder.progressBackground3.setVisibility(View.GONE);
                rushGoodsViewHolder.rightView.setVisibility(View.GONE);
                rushGoodsViewHolder.middleView.setVisibility(View.VISIBLE);
                rushGoodsViewHolder.roundTagText.setText(everyRushGoodsBean.getRushRoundTag());
                rushGoodsViewHolder.rushingIcon.setVisibility(View.GONE);
                rushGoodsViewHolder.roundIngText.setVisibility(View.GONE);

                rushGoodsViewHolder.soldVolumeLayout.setVisibility(View.GONE);

                rushGoodsViewHolder.countdownBaseLayout.setVisibility(View.VISIBLE);
                rushGoodsViewHolder.countRemindText.setText("距开始还有");
                rushGoodsViewHolder.statusLayout.setBackgroundResource(R.drawable.shape_radius_every_not_start);
                rushGoodsViewHolder.statusText.setText("即将开始");
                rushGoodsViewHolder.roundBaseLayout.setVisibility(View.VISIBLE);
                rushGoodsViewHolder.roundTagText.setText(everyRushGoodsBean.getRushRoundTag());
                rushGoodsViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_rush_hour_price));
                rushGoodsViewHolder.statusIngImage.setVisibility(View.GONE);
            }
            // The first tag icon depends on activity_type: "3" and "2" each load their own
            // drawable, and any other value hides the icon.
            ImageLoader.loadImage(context, everyRushGoodsBean.getPic_url(), rushGoodsViewHolder.picImage);
            if (everyRushGoodsBean.getActivity_type().equals("3")) {
                rushGoodsViewHolder.tag1Image.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_ju).into(rushGoodsViewHolder.tag1Image);
            } else if (everyRushGoodsBean.getActivity_type().equals("2")) {
                rushGoodsViewHolder.tag1Image.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.drawable.icon_qiang).into(rushGoodsViewHolder.tag1Image);
            } else {
                rushGoodsViewHolder.tag1Image.setVisibility(View.GONE);
            }
            rushGoodsViewHolder.nameText.setText(everyRushGoodsBean.getName());
            // The second tag shows only when yijuhua is not blank. hd_leixing then picks the icon:
            // type 1 always uses the time icon. Types 2 and 3 use a cart or gift icon only while
            // in progress and fall back to the time icon otherwise. Any other type hides the tag.
            if (everyRushGoodsBean.getYijuhua() == null || everyRushGoodsBean.getYijuhua().equals("") || everyRushGoodsBean.getYijuhua().equals("null")) {
                rushGoodsViewHolder.tag2Layout.setVisibility(View.GONE);
            } else {
                if (everyRushGoodsBean.getHd_leixing().equals("1")) {
                    rushGoodsViewHolder.tag2Layout.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.icon_every_item_time).into(rushGoodsViewHolder.tag2Image);
                    rushGoodsViewHolder.tag2Text.setText(everyRushGoodsBean.getYijuhua());
                } else if (everyRushGoodsBean.getHd_leixing().equals("2")) {
                    rushGoodsViewHolder.tag2Layout.setVisibility(View.VISIBLE);
                    rushGoodsViewHolder.tag2Text.setText(everyRushGoodsBean.getYijuhua());
                    if (everyRushGoodsBean.getCountTag() == 10000002) {  //进行中
                        Glide.with(context).load(R.drawable.icon_every_item_cart).into(rushGoodsViewHolder.tag2Image);
                    } else {  //未开始、已结束
                        Glide.with(context).load(R.drawable.icon_every_item_time).into(rushGoodsViewHolder.tag2Image);
                    }
                } else if (everyRushGoodsBean.getHd_leixing().equals("3")) {
                    rushGoodsViewHolder.tag2Layout.setVisibility(View.VISIBLE);
                    if (everyRushGoodsBean.getCountTag() == 10000002) {  //进行中
                        Glide.with(context).load(R.drawable.icon_every_item_gift).into(rushGoodsViewHolder.tag2Image);
                    } else {  //未开始、已结束
                        Glide.with(context).load(R.drawable.icon_every_item_time).into(rushGoodsViewHolder.tag2Image);
                    }
                    rushGoodsViewHolder.tag2Text.setText(everyRushGoodsBean.getYijuhua());
                } else {
                    rushGoodsViewHolder.tag2Layout.setVisibility(View.GONE);
                }
            }
            // The third tag shows the substract text whenever it is not blank, using the same
            // null, empty and literal null test.
            if (everyRushGoodsBean.getSubstract() == null
                    || everyRushGoodsBean.getSubstract().equals("")
                    || everyRushGoodsBean.getSubstract().equals("null")) {
                rushGoodsViewHolder.tag3Layout.setVisibility(View.GONE);
            } else {
                rushGoodsViewHolder.tag3Layout.setVisibility(View.VISIBLE);
                rushGoodsViewHolder.tag3Text.setText(everyRushGoodsBean.getSubstract());
            }

            rushGoodsViewHolder.priceText.setText(NumberFormatter.formatNumber(everyRushGoodsBean.getSale_price()));

            rushGoodsViewHolder.soldVolumeText.setText(NumberFormatter.formatNumber(everyRushGoodsBean.getItem_sold_num()));

            // The listener is replaced on every bind and reads the adapter position at click time,
            // so the index it passes on counts the header row; callers can turn it into a bean
            // with getGoodsAt.
            rushGoodsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(v, index);
                }
            });
        } else if (holder instanceof EveryRushListHeaderVH) {
            EveryRushListHeaderVH headerVH = (EveryRushListHeaderVH) holder;
            // On every bind the header gets auto-scroll turned off and the current banner list.
            headerVH.setAutoScroll(false);
            headerVH.setBanners(banners);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getAdapterPosition();
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.updateFooter(10, "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.getAdapterPosition();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always two more than the goods count, for the header and footer, so an empty list still
        // shows both.
        return goods.size() + 2;
    }

    /**
     * RecyclerView Item的点击监听的接口
     */
    public interface OnItemClickListener {
        /**
         * postion receives the adapter position, header row included.
         */
        void onItemClick(View view, int postion);
    }


    /**
     * Holds the views of one goods row, found once by id, plus the goods index the row was last
     * bound to.
     */
    class RushGoodsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout progressBaseLayout;
        RelativeLayout ovalLayout;
        View progressBackground1;
        View progressBackground2;
        View progressBackground3;
        View leftView;
        View middleView;
        View rightView;
        LinearLayout roundBaseLayout;
        ImageView rushingIcon;
        TextView roundTagText;
        TextView roundIngText;
        LinearLayout countdownBaseLayout;
        TextView countRemindText;
        LinearLayout hourLayout;
        TextView hourText;
        LinearLayout minuteLayout;
        TextView minuteText;
        LinearLayout secondLayout;
        TextView secondText;
        ImageView picImage;
        ImageView tag1Image;
        TextView nameText;
        LinearLayout tag2Layout;
        ImageView tag2Image;
        TextView tag2Text;
        LinearLayout tag3Layout;
        TextView tag3Text;
        TextView priceText;
        LinearLayout soldVolumeLayout;
        TextView soldVolumeText;
        LinearLayout statusLayout;
        TextView statusText;
        ImageView statusIngImage;
        /**
         * Goods index, not adapter position, set from onBindViewHolder and read by
         * updateAllCountdowns.
         */
        private int position;

        public RushGoodsViewHolder(View itemView) {
            super(itemView);
            progressBaseLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_progress_base);
            ovalLayout = (RelativeLayout) itemView.findViewById(R.id.item_relative_every_rush_oval);

            progressBackground1 = itemView.findViewById(R.id.item_every_rush_progress_bac1);
            progressBackground2 = itemView.findViewById(R.id.item_every_rush_progress_bac2);
            progressBackground3 = itemView.findViewById(R.id.item_every_rush_progress_bac3);
            leftView = itemView.findViewById(R.id.item_view_left);
            middleView = itemView.findViewById(R.id.item_view_middle);
            rightView = itemView.findViewById(R.id.item_view_right);

            roundBaseLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_round_base);
            rushingIcon = (ImageView) itemView.findViewById(R.id.item_iv_rushing_icon);
            roundTagText = (TextView) itemView.findViewById(R.id.item_tv_round_tag);
            roundIngText = (TextView) itemView.findViewById(R.id.item_tv_round_ing);
            countdownBaseLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_base);
            countRemindText = (TextView) itemView.findViewById(R.id.item_tv_count_remind);
            hourLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_hour);
            hourText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_hour);
            minuteLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_minute);
            minuteText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_minute);
            secondLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_countdown_second);
            secondText = (TextView) itemView.findViewById(R.id.item_countdown_view_tv_second);

            picImage = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_pic);
            tag1Image = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag1);
            nameText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_name);
            tag2Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag2);
            tag2Image = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_tag2);
            tag2Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag2);
            tag3Layout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_tag3);
            tag3Text = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_tag3);
            priceText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_price);
            soldVolumeLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_sold_volume);
            soldVolumeText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_sold_volume);
            statusLayout = (LinearLayout) itemView.findViewById(R.id.item_linear_every_rush_goods_status);
            statusText = (TextView) itemView.findViewById(R.id.item_tv_every_rush_goods_status);
            statusIngImage = (ImageView) itemView.findViewById(R.id.item_img_every_rush_goods_status_ing);

        }

        private void setPosition(int position) {
            this.position = position;
        }
    }

    private void updateCountdown(long countdownSec,
                                 LinearLayout countdownHourLayout,
                                 TextView countdownHourText,
                                 TextView countdownMinuteText,
                                 TextView countdownSecondText) {
        // Worked example: 3725 seconds is 3,725,000 ms, giving h = 1, m = 125,000 / 60,000 = 2 and
        // s = 5,000 / 1,000 = 5. Hours do not wrap at 24, so 90,000 seconds gives h = 25.
        long countdownMilli = countdownSec * 1000L;
        // Java division and remainder truncate toward zero, so a negative input gives zero or
        // negative parts; for example -30 seconds gives 0, 0 and -30.
        int h = (int) (countdownMilli / (60 * 60 * 1000));
        int m = (int) (countdownMilli % (60 * 60 * 1000) / (60 * 1000));
        int s = (int) (countdownMilli % (60 * 1000) / (1000));
        // The hour block is hidden when less than one hour remains, leaving only minutes and
        // seconds.
        if (h == 0) {
            countdownHourLayout.setVisibility(View.GONE);
        } else {
            countdownHourLayout.setVisibility(View.VISIBLE);
        }
        countdownHourText.setText(NumberFormatter.formatTimeUnit(h));
        countdownMinuteText.setText(NumberFormatter.formatTimeUnit(m));
        countdownSecondText.setText(NumberFormatter.formatTimeUnit(s));
    }

    /**
     * Walks every holder ever bound and refreshes its hour, minute and second text from its bean's
     * current countTime. A holder whose index lies past a list that setGoods shortened shows no
     * row of it and is skipped. Any exception thrown here is swallowed and ends the loop for the
     * remaining holders in that call.
     */
    public void updateAllCountdowns() {
        try {
            for (int position = 0; position < holders.size(); position++) {
                if (holders.get(position).position >= goods.size()) {
                    continue;
                }
                // Only the digits change here. The row's state tag and visibilities stay as last
                // bound until a rebind, so a row whose countTime crosses a threshold keeps its old
                // look until then.
                String rushRoundTag = goods.get(holders.get(position).position).getRushRoundTag();
                // Same blank test as in onBindViewHolder. The digits are still updated for ended
                // and in-progress rows, even though their countdown block is hidden.
                if (rushRoundTag != null && !rushRoundTag.equals("") && !rushRoundTag.equals("null")) {
                    updateCountdown(goods.get(holders.get(position).position).getCountTime(),
                            holders.get(position).hourLayout,
                            holders.get(position).hourText,
                            holders.get(position).minuteText,
                            holders.get(position).secondText);
                }
            }
        } catch (Throwable e) {

        }
    }
}
