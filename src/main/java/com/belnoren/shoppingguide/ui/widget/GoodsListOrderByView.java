/*
 * Builds one equal-width, clickable tab for each entry in the goods_order_name array and keeps one
 * tab selected. A click selects its tab and then tells the listener the tab's index. That index is
 * stored in sort, which getSort returns. Tab 0 is selected in the constructor, before any listener
 * can be set, so that first selection fires no callback.
 */
package com.belnoren.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.util.common.DensityUtils;

/**
 * The goods list's order bar: one tab per order name. The sort code is the tab's index:
 * 0 default, 1 sales, 2 price ascending, 3 newest.
 */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnOrderChangeListener {
        void onOrderChange(int sort);
    }

    private OnOrderChangeListener listener;
    private int sort;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 10 dp of top and bottom padding; at density 2 that is 20 px.
        int padding = DensityUtils.dpToPx(context, 10.0);
        String[] names = getResources().getStringArray(R.array.goods_order_name);
        for (int i = 0; i < names.length; i++) {
            TextView tv = new TextView(context);
            tv.setText(names[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, padding, 0, padding);
            final int code = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(code);
                    // The listener may be null; the tab still changes.
                    if (listener != null) {
                        listener.onOrderChange(code);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar equally, so four tabs each take a quarter.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    private void select(int code) {
        // Stored before the tabs are restyled, so getSort matches the tab that looks selected.
        sort = code;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setSelected(i == code);
            // The colour follows the selection, so the chosen order stands out.
            tv.setTextColor(getResources().getColor(i == code ? R.color.color_tab_every_top_selected : R.color.color_tab_every_top_normal));
        }
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    public int getSort() {
        return sort;
    }
}
