/*
 * Shows the header carousel of the flash-sale list. The carousel keeps its layout height while it
 * has pages and shrinks to a 1 dp strip when it has none. The constructor records the height from
 * the layout so setBanners can restore it. setAutoScroll starts or stops page turning, and
 * setSelected marks the whole header row.
 */
package com.belnoren.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.model.DdqBannerBean;
import com.belnoren.shoppingguide.util.common.DensityUtils;

import java.util.List;

/**
 * @Desc 每日抢/列表的Header
 */
public class EveryRushListHeaderVH extends RecyclerView.ViewHolder{

    private Activity activity;
    private Context context;
    public ConvenientBanner banner;
    private int bannerHeight;
    private List<DdqBannerBean> bannerData;

    /**
     * 构造方法
     *
     * @param itemView view
     * @param activity acticity
     */
    public EveryRushListHeaderVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        banner = (ConvenientBanner) itemView.findViewById(R.id.item_header_banner_every_rush);
        // Read from the layout params at construction, before any setBanners call can shrink the
        // banner. This keeps the full height available for restoring.
        bannerHeight = banner.getLayoutParams().height;
        this.activity = activity;
        context = this.activity.getApplicationContext();
    }

    /**
     * 设置banner
     *
     * @param banners list
     */
    public void setBanners(List<DdqBannerBean> banners) {
        bannerData = banners;
        // With no pages, the banner shrinks instead of showing empty, which keeps a 1 dp strip in
        // the header; pages coming later bring its height back.
        if ((bannerData.size()) > 0) {
            // Restores the saved height, then asks for a new layout so the change shows even if
            // the banner was collapsed earlier.
            banner.getLayoutParams().height = bannerHeight;
            banner.requestLayout();
            //设置轮播以及位置
            if (bannerData.size() > 1) {
                // Looping and the dot indicator are turned on only for two or more pages.
                banner.setCanLoop(true);
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.shape_oval_radius_ad_normal, R.drawable.shape_oval_radius_ad_selected});
            } else {
                banner.setCanLoop(false);
            }
            // Each page view the banner asks for is a new BannerHolderView whose taps do nothing.
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return createPage();
                }

                public BannerHolderView createPage() {
                    BannerHolderView holderView = new BannerHolderView();
                    holderView.setOnItemClickListener(new BannerHolderView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            //点击不做处理
                        }
                    });
                    return holderView;
                }
            }, bannerData);
        } else {
            //无数据时banner高度压缩为1dp
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
            // dpToPx converts 1 dp to pixels for this screen's density. The width stays
            // match_parent so the strip still spans the header.
            layoutParams.height = DensityUtils.dpToPx(context, 1.0);
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            banner.setLayoutParams(layoutParams);
        }
    }

    /**
     * Passes the selected state to the root view of the header, where state-based drawables can
     * react to it.
     */
    public void setSelected(boolean selected) {
        itemView.setSelected(selected);
    }

    /**
     * Starts the banner turning every 3 s, or stops it.
     */
    public void setAutoScroll(boolean autoScroll) {
        if (autoScroll) {
            banner.startTurning(3000);
        } else {
            banner.stopTurning();
        }
    }
}
