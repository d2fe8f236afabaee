package com.belnoren.shoppingguide.util.picload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app458120.R;

public class ImageLoader {

    /**
     * Loads the picture at url into the view, with the placeholder while loading and on error.
     */
    public static void loadImage(Context context, String url, ImageView view) {
        // Glide ties the load to the context's lifecycle.
        Glide.with(context).load(url)
                .placeholder(R.drawable.icon_placeholder)
                .error(R.drawable.icon_placeholder)
                .into(view);
    }
}
