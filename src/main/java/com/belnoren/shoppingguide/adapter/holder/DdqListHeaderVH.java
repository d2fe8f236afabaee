/*
 * Fills a list header with a ConvenientBanner carousel built from DdqBannerBean items. The
 * constructor finds the banner view and keeps the activity and its application context. setBanners
 * then sets looping and the page indicator from the page count, and passes the list to the banner
 * together with a creator that builds one BannerHolderView per page.
 */
package com.belnoren.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.model.DdqBannerBean;

import java.util.List;

/**
 *
 * Ddq列表 -- 头部VH
 */

public class DdqListHeaderVH extends RecyclerView.ViewHolder{

    /**
     * Public so the owning adapter or screen can reach the carousel directly, for example to start
     * or stop turning.
     */
    public ConvenientBanner banner;
    private Activity activity;
    private Context context;
    private List<DdqBannerBean> bannerData;

    /**
     * 构造方法
     *
     * @param itemView view
     * @param activity acticity
     */
    public DdqListHeaderVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        banner = (ConvenientBanner) itemView.findViewById(R.id.banner_ddq_header);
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
        // An empty list changes nothing, so the banner keeps whatever pages and settings it had
        // before. A null list throws on size().
        if (bannerData.size()> 0) {
            //设置轮播以及位置
            if (bannerData.size() > 1) {
                // Looping and the centred two-state dot indicator are turned on only for two or
                // more pages; a single page stays still.
                banner.setCanLoop(true);
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.shape_oval_radius_ad_normal, R.drawable.shape_oval_radius_ad_selected});
            } else {
                banner.setCanLoop(false);
            }
            // The banner calls createHolder whenever it needs a page view, so each call returns a
            // new BannerHolderView.
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return createPage();
                }

                public BannerHolderView createPage() {
                    BannerHolderView holderView = new BannerHolderView();
                    // Taps on a page are caught but do nothing.
                    holderView.setOnItemClickListener(new BannerHolderView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            //点击不做处理
                        }
                    });
                    return holderView;
                }
            }, bannerData);
        }
    }
}
