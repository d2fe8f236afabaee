/*
 * Gives the today page's presenter what it fills: hot-search text, the tab row and its pager, the
 * category grid, the title logo, a draggable float with its ad image, a cut line and the error
 * reload layout. It declares getters only.
 */
package com.belnoren.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.widget.DragFloatView;
import com.belnoren.shoppingguide.ui.widget.HackyViewPager;
import com.belnoren.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The today page as its presenter sees it.
 */
public interface IndexTodayView {

    TextView getHotSearchDesc();

    BaseFragment getBaseFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    GridView getGridView();

    LinearLayout getTitleLogoLayout();

    ImageView getTitleLogoImage();

    Activity getHostActivity();

    /**
     * A frame the user can drag inside its parent.
     */
    DragFloatView getDragFloatView();

    ImageView getFloatIndexAdImage();

    View getCutLineIndicator();
}
