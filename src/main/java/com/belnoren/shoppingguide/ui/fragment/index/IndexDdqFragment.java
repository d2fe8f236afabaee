/*
 * Shows the rush-hour page. The presenter supplies the data, and the views it needs come back
 * through this fragment's RushHourView getters. inflateContent inflates the layout and stores the
 * floating-button views in static fields. initView sets the title, inflates a custom tab strip
 * into the tab frame, and then calls presenter.load(). initView dereferences presenter, so
 * initPresenter must run before it. Static fields are shared by every instance, so the latest
 * inflation or initView overwrites them.
 */
package com.belnoren.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.presenter.fpresenter.contract.RushHourContract;
import com.belnoren.shoppingguide.presenter.fpresenter.RushHourPresenter;
import com.belnoren.shoppingguide.ui.fragment.view.RushHourView;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.widget.HackyViewPager;
import com.belnoren.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.belnoren.shoppingguide.ui.widget.tablayout.TabIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页二级页---整点限时抢
 */


public class IndexDdqFragment extends BaseFragment implements RushHourView {

    /**
     * Static and null until initView runs, then it holds the strip found in the tab frame.
     * getTabLayout exposes it.
     */
    static CustomTabLayout tabLayout;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static RelativeLayout floatButtonLayout;
    /**
     * Public, static and shared by every instance. This class never adds to it or reads it.
     */
    public static List<TabIndicator> tabItems = new ArrayList<>();
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.tv_title_rush_buy)
    TextView tvTitleRushBuy;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /**
     * Created in initPresenter and used by initView to start loading.
     */
    private RushHourContract presenter;
    private String title = "Title";

    public static CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    // Every key except back is reported as handled
    public static boolean onBackKey(int keyCode, KeyEvent event) {
        // event is not consulted. For example, KEYCODE_BACK gives false and any other code gives
        // true.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
    /**
     * The title is stored under the "tag" argument key. This class never reads it back or copies
     * it into the title field.
     */
    public static IndexDdqFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("tag", title);
        IndexDdqFragment fragment = new IndexDdqFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty because loading starts directly from initView.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        // Replaces the default "Title" with two fixed parts joined by a hyphen.
        title = "整点限时抢" + "-" + "咚咚抢";
        tvTitleRushBuy.setText(title);

        //版式重新设置
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_rush_hour, tab, false));
        // This lookup only works after addView, because the strip's id lives in the layout
        // inflated just above.
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab_rush_hour);
        // Called last, after the title and tab strip are in place.
        presenter.load();
    }

    @Override
    public void initPresenter() {
        presenter = new RushHourPresenter(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns the base class's rootView. Every later findViewById here searches only this
        // tree.
        rootView = inflater.inflate(R.layout.fragment_index_ddq, container, false);
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    /**
     * The presenter reaches the bound views through these getters. After onDestroyView unbinds,
     * they return null.
     */
    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and clears only the bound fields. The static floating-button fields
        // keep their views.
        ButterKnife.unbind(this);
    }

}
