/*
 * Renders one page of a ConvenientBanner. createView builds one ImageView that stretches to fill
 * the page, and UpdateUI loads the bean's picture into it and rebinds its click handler to the
 * page's position, which goes to the listener set through setOnItemClickListener.
 */
package com.belnoren.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.belnoren.shoppingguide.model.DdqBannerBean;
import com.belnoren.shoppingguide.util.picload.ImageLoader;

/**
 * One banner page: the banner's picture; a tap goes to the click listener with the page's position.
 */
public class BannerHolderView implements Holder<DdqBannerBean> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private ImageView imageView;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, DdqBannerBean data) {
        ImageLoader.loadImage(context, data.getPic(), imageView);
        // The handler is replaced on every update, so a reused view reports the position of the
        // data it now shows; with no listener set, taps do nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }
}
