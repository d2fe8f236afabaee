/*
 * Hosts the home screen: a footer of text tabs built from footer_tab_name, eight pages swapped in
 * one frame, and header and float-button views shared with the pages. onCreate stores those views
 * in static fields, which the list pages reach through the static getters, then builds the pages
 * and shows tab 0. showTab adds a page the first time it is chosen and afterwards only shows or
 * hides it. onKeyDown lets the current page's static handler consume the key before the default
 * handling runs.
 */
package com.belnoren.shoppingguide.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.network.ApiClient;
import com.belnoren.shoppingguide.ui.fragment.DdqGoodsListFragment;
import com.belnoren.shoppingguide.ui.fragment.RushBuyGoodsListFragment;
import com.belnoren.shoppingguide.ui.fragment.every.EveryRushingFragment;
import com.belnoren.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.belnoren.shoppingguide.ui.fragment.index.IndexEditorSayFragment;
import com.belnoren.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.belnoren.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.belnoren.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.belnoren.shoppingguide.ui.widget.tablayout.TabIndicator;

/**
 * 首页: header, the shown tab's page, the footer tab bar and the floating buttons. The list pages
 * reach these views through the static getters.
 */
public class DdqActivity extends Activity {

    /**
     * These statics are reassigned on each onCreate, so they hold the views of the most recently
     * created instance.
     */
    private static RelativeLayout headerLayout;
    private static LinearLayout headerInfoLayout;
    private static TextView titleView;
    private static TextView subtitleView;
    private static LinearLayout footerLayout;
    private static RelativeLayout floatButtonLayout;
    private static LinearLayout floatNumLayout;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatToTopLayout;

    /**
     * Index i here is the page opened by footer tab i; showTab reads footer child i for each page.
     */
    private Fragment[] pages;
    /**
     * -1 means no tab is shown yet, so the first showTab(0) is not skipped by the equality check.
     */
    private int currentTab = -1;

    public static RelativeLayout getHeaderLayout() {
        return headerLayout;
    }

    public static LinearLayout getHeaderInfoLayout() {
        return headerInfoLayout;
    }

    public static TextView getTitleView() {
        return titleView;
    }

    public static TextView getSubtitleView() {
        return subtitleView;
    }

    public static LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddq);
        headerLayout = (RelativeLayout) findViewById(R.id.relative_header);
        headerInfoLayout = (LinearLayout) findViewById(R.id.linear_header_info);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        subtitleView = (TextView) findViewById(R.id.tv_header_subtitle);
        footerLayout = (LinearLayout) findViewById(R.id.linear_footer);
        floatButtonLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);

        // The array must hold at least eight names: indices up to 7 are read below, and showTab
        // expects a footer child for each of the eight pages.
        String[] tabNames = getResources().getStringArray(R.array.footer_tab_name);
        // The rush-buy page is built from a TabIndicator rather than a title string, so one is
        // made here with id "1" and the fifth name.
        TabIndicator rushBuy = new TabIndicator();
        rushBuy.setId("1");
        rushBuy.setTitle(tabNames[4]);
        // The order here must match the footer order, and onKeyDown's cases depend on these
        // positions. The third and sixth names are not passed to their pages; they still label the
        // footer tabs and the header.
        pages = new Fragment[]{
                IndexTodayNewsFragment.newInstance(tabNames[0]),
                IndexDdqFragment.newInstance(tabNames[1]),
                new IndexNineNineFragment(),
                EveryRushingFragment.newInstance(tabNames[3],
                        ApiClient.baseUrl("http://mapi.example/") + "img/every_banner.png"),
                RushBuyGoodsListFragment.newInstance(rushBuy),
                DdqGoodsListFragment.newInstance(2),
                IndexEditorSayFragment.newInstance(tabNames[6]),
                IndexPersonalFragment.newInstance(tabNames[7])};
        for (int i = 0; i < tabNames.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(tabNames[i]);
            tab.setGravity(android.view.Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            // Width 0 with weight 1 splits the footer evenly among the tabs.
            footerLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        showTab(0);
    }

    /**
     * Shows one tab's page and hides the others; the base fragment turns show and hide into
     * onVisible / onInvisible.
     */
    public void showTab(int index) {
        // Tapping the tab already shown does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            TextView tab = (TextView) footerLayout.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(getResources().getColor(i == index
                    ? R.color.color_tab_every_top_selected : R.color.color_tab_every_top_normal));
            // The first choice adds the page and later ones only unhide it, so each page keeps its
            // view and state across switches.
            if (i == index && pages[i].isAdded()) {
                transaction.show(pages[i]);
            } else if (i == index) {
                // Set before the add because adding does not call onHiddenChanged, so the
                // BaseFragment would not otherwise see the page as visible.
                pages[i].setUserVisibleHint(true);
                transaction.add(R.id.frame_content, pages[i]);
            } else if (pages[i].isAdded()) {
                transaction.hide(pages[i]);
            }
        }
        currentTab = index;
        titleView.setText(((TextView) footerLayout.getChildAt(index)).getText());
        // Hidden on every switch.
        floatButtonLayout.setVisibility(View.GONE);
        // commitAllowingStateLoss lets a switch go through even after the state was saved, at the
        // cost of losing it on restore. executePendingTransactions then applies it at once, before
        // showTab returns.
        transaction.commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        // Tabs 2 to 5 have no case and never consume a key here.
        switch (currentTab) {
            case 0:
                consumed = IndexTodayNewsFragment.onBackKeyPressed(keyCode, event);
                break;
            case 1:
                consumed = IndexDdqFragment.onBackKey(keyCode, event);
                break;
            case 6:
                consumed = IndexEditorSayFragment.onBackKey(keyCode, event);
                break;
            case 7:
                consumed = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            default:
                consumed = false;
        }
        // The default handling runs only when the page did not consume the key.
        return consumed || super.onKeyDown(keyCode, event);
    }
}
