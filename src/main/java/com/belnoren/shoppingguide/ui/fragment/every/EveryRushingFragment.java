/*
 * Hosts a two-page pager under a banner: page 0 is an EveryRushingListFragment with type "1", page
 * 1 an EveryRushReadyListFragment with type "2". The page changes by swiping or by tapping one of
 * two header tabs, and both paths end in applyRushingTabStyle or applyReadyTabStyle, which restyle
 * the tabs so the selected one is 40dp tall and the other 35dp. The pager sits in a static field
 * so selectTab can switch pages from outside, and the static isRushTabActive flag follows this
 * fragment's visibility. The banner image is loaded with Glide from the banner argument.
 */
package com.belnoren.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.adapter.BaseFragmentAdapter;
import com.belnoren.shoppingguide.ui.fragment.NineNineListFragment;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.util.common.DensityUtils;
import com.belnoren.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EveryRushingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static so that selectTab can reach it without an instance; it points at the view of the last
     * fragment created and must not be used before inflateContent runs.
     */
    static ViewPager viewPager;
    @Bind(R.id.iv_every_rushing_banner)
    ImageView iv_every_rushing_banner;
    @Bind(R.id.linear_rushing_base)
    LinearLayout linear_rushing_base;
    @Bind(R.id.iv_rushing_icon)
    ImageView iv_rushing_icon;
    @Bind(R.id.tv_rushing_title)
    TextView tv_rushing_title;
    @Bind(R.id.linear_to_rush_base)
    LinearLayout linear_to_rush_base;
    @Bind(R.id.iv_to_rush_icon)
    ImageView iv_to_rush_icon;
    @Bind(R.id.tv_to_rush_title)
    TextView tv_to_rush_title;

    /**
     * Read from the banner argument in inflateContent and loaded into the header image at the end
     * of initView.
     */
    private String bannerUrl;
    private String[] tabTitles;
    private BaseFragmentAdapter pagerAdapter;
    /**
     * initView appends the two pages; their order fixes which page is index 0 and which is 1 for
     * the tab styling.
     */
    private List<BaseFragment> pages = new ArrayList<>();
    /**
     * Set true in onVisible and false in onInvisible, the latter only when the fragment had been
     * visible.
     */
    public static boolean isRushTabActive = false;

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (wasVisible) {
            LogUtil.debug("STAT_LOG_TAG-END->tab_nine");
            isRushTabActive = false;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing, container, false);
        // Looked up directly rather than bound; storing it in the static field replaces the pager
        // of any earlier instance.
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_every_rushing);

        bannerUrl = getArguments().getString("banner");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }



    @Override
    protected void initView() {
        tabTitles = getResources().getStringArray(R.array.nine_nine_tab_name);
        pages.add(EveryRushingListFragment.newInstance("1"));
        pages.add(EveryRushReadyListFragment.newInstance("2"));

        pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), activity);

        pagerAdapter.setData(Arrays.asList(tabTitles), pages);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages attached, so moving between them does not destroy either
        // page's view.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes restyle the tabs here: position 0 gets the rushing style and any other
                // position the ready style.
                if (position == 0) {
                    applyRushingTabStyle();
                } else {
                    applyReadyTabStyle();
                }
            }
        });
        linear_to_rush_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the second tab goes to page 1 and styles it at once through switchTab.
                switchTab(1);
            }
        });
        linear_rushing_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });
        // Applies the initial style directly, since setting the pager to the page it already shows
        // may not fire onPageSelected.
        switchTab(0);

        Glide.with(getActivity()).load(bannerUrl).into(iv_every_rushing_banner);

    }

    public static EveryRushingFragment newInstance(String tag, String banner) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("banner", banner);
        EveryRushingFragment fragment = new EveryRushingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void refreshData() {

    }

    /**
     * Marks the first tab as selected: it grows to 40dp and takes the selected background, icon
     * and text colour, while the other tab drops to 35dp with normal ones. Both tabs' layout
     * params are cast to LinearLayout.LayoutParams, so their parent must be a LinearLayout.
     */
    private void applyRushingTabStyle() {
        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);
        LinearLayout.LayoutParams rushingParams = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        rushingParams.height = DensityUtils.dpToPx(activity.getApplicationContext(), 40.0);
        linear_rushing_base.setLayoutParams(rushingParams);

        LinearLayout.LayoutParams toRushParams = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        toRushParams.height = DensityUtils.dpToPx(activity.getApplicationContext(), 35.0);
        linear_to_rush_base.setLayoutParams(toRushParams);

        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);

        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_selected);
        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_normal);

        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
    }

    /**
     * Mirror of applyRushingTabStyle with the roles swapped; both methods set every height,
     * background, icon and colour of both tabs, so each fully overwrites the other's result.
     */
    private void applyReadyTabStyle() {
        LinearLayout.LayoutParams rushingParams = (LinearLayout.LayoutParams) linear_rushing_base.getLayoutParams();
        rushingParams.height = DensityUtils.dpToPx(activity.getApplicationContext(), 35.0);
        linear_rushing_base.setLayoutParams(rushingParams);

        LinearLayout.LayoutParams toRushParams = (LinearLayout.LayoutParams) linear_to_rush_base.getLayoutParams();
        toRushParams.height = DensityUtils.dpToPx(activity.getApplicationContext(), 40.0);
        linear_to_rush_base.setLayoutParams(toRushParams);

        linear_rushing_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_normal);
        linear_to_rush_base.setBackgroundResource(R.drawable.shape_radius_top_right_left_selected);

        iv_to_rush_icon.setBackgroundResource(R.drawable.icon_every_tab_top_watch_selected);
        iv_rushing_icon.setBackgroundResource(R.drawable.icon_every_tab_top_hot_normal);


        tv_rushing_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_normal));
        tv_to_rush_title.setTextColor(getResources().getColor(R.color.color_tab_every_top_selected));
    }

    /**
     * Marks the tab active and logs the start marker that onInvisible pairs with an end marker.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        isRushTabActive = true;
        LogUtil.debug("STAT_LOG_TAG-START->tab_nine");
        NineNineListFragment.noOp();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debug("STAT_LOG_TAG-onStart->tab_nine");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("STAT_LOG_TAG-onResume->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("STAT_LOG_TAG-onPause->tab_nine");
    }

    /**
     * Acts on the pager of the most recently inflated instance; when the page changes, the
     * listener from initView restyles the tabs.
     */
    public static void selectTab(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Moves the pager and styles the tabs itself; when the page really changes, onPageSelected
     * applies the same style again, setting the same values.
     */
    private void switchTab(int position) {
        viewPager.setCurrentItem(position);
        if (position == 0) {
            applyRushingTabStyle();
        } else {
            applyReadyTabStyle();
        }
    }
}
