/*
 * Hosts a two-page tab screen of list fragments. inflateContent inflates the layout and stores the
 * floating-button views in static fields that static getters expose. onCreateView binds the
 * annotated fields. initView then inflates a tab strip into the tab frame and reads tab names from
 * a string array. It builds a NineNineListFragment for each of the first two names, gives titles
 * and pages to a BaseFragmentAdapter on the pager, makes one TabIndicator per name and links the
 * strip to the pager. onVisible and onInvisible set and clear the shared static tabShowing and log
 * start and end markers.
 */
package com.belnoren.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.belnoren.shoppingguide.adapter.BaseFragmentAdapter;
import com.belnoren.shoppingguide.ui.fragment.NineNineListFragment;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.belnoren.shoppingguide.ui.widget.tablayout.TabIndicator;
import com.belnoren.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so the latest inflated instance replaces them. The getters below return those latest
     * views.
     */
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static RelativeLayout floatButtonLayout;

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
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

    private CustomTabLayout tabLayout;
    /**
     * Loaded from the nine_nine_tab_name array in initView. It must hold at least two names.
     */
    private String[] tabNames;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;

    private BaseFragmentAdapter adapter;

    /**
     * Both lists are only ever appended to in this class. They start empty on a new instance.
     */
    private List<TabIndicator> tabItems = new ArrayList<>();
    private List<BaseFragment> childFragments = new ArrayList<>();

    /**
     * True between onVisible and onInvisible; shared by every instance.
     */
    public static boolean tabShowing=false;
    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public IndexNineNineFragment() {
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // wasVisible limits the end marker and the flag reset to pages that had actually been
        // shown.
        if (wasVisible) {
            LogUtil.log("STAT_LOG_TAG-END->tab_nine");
            tabShowing = false;
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        //版式重新设置
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false));
        // The lookup depends on the addView just above, since the strip's id is inside that
        // inflated layout.
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        // Two pages are created, from indexes 0 and 1. A shorter array throws
        // ArrayIndexOutOfBoundsException.
        childFragments.add(NineNineListFragment.newInstance(tabNames[0]));
        childFragments.add(NineNineListFragment.newInstance(tabNames[1]));
        adapter = new BaseFragmentAdapter(getChildFragmentManager(), activity);
        List<String> tabsList = Arrays.asList(tabNames);
        // Titles and pages are matched by position, so tab 0 titles the page built from
        // tabNames[0].
        adapter.setData(tabsList, childFragments);
        viewpager.setAdapter(adapter);
        // One indicator per name, in the same order as the adapter's titles.
        for (String tabName : tabsList) {
            TabIndicator tabIndicator = new TabIndicator();
            tabIndicator.setTitle(tabName);
            tabItems.add(tabIndicator);
        }
        // Linked after setAdapter, so the strip sees the pager's pages.
        tabLayout.setViewPager(viewpager, tabItems);
        // A limit of 2 keeps pages up to two positions away alive. With two pages, both stay
        // created.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding uses the view the base class returns, so the tab frame, divider, tab row and
        // pager must be inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound here and unbound in onDestroyView, so the bound fields are null outside that span.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Set before the start marker is logged. onInvisible resets it only when wasVisible is
        // true.
        tabShowing=true;
        LogUtil.log("STAT_LOG_TAG-START->tab_nine");
        NineNineListFragment.noOp();
    }

    /**
     * onStart, onResume and onPause only add a tagged log line after the base call.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log("STAT_LOG_TAG-onStart->tab_nine");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound fields. The static floating-button views are left in place.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("STAT_LOG_TAG-onResume->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("STAT_LOG_TAG-onPause->tab_nine");
    }
}
