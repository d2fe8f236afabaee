/*
 * Screen width and dp-to-pixel conversion, both from the context's display metrics.
 */
package com.belnoren.shoppingguide.util.common;

import android.content.Context;

public class DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before the cast rounds the result: 10 dp at density 2.75 is 27.5, which
        // becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
