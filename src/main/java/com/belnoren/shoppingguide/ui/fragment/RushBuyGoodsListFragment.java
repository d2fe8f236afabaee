/*
 * Shows a vertical list of goods for one tab indicator, with pull-to-refresh and loading, error
 * and empty-state views. Loading is left to a presenter created in initPresenter, which reaches
 * the views and the indicator through this class's getters. inflateContent inflates the layout and
 * takes the indicator from the arguments. initView configures the list, marks the page prepared
 * and calls lazyLoad, which makes the first load once the page is visible and prepared. Floating
 * controls come from static DdqActivity accessors. The static pauseState is shared by all
 * instances.
 */
package com.belnoren.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.presenter.fpresenter.RushBuyListPresenterImpl;
import com.belnoren.shoppingguide.presenter.fpresenter.contract.RushBuyListPresenter;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.belnoren.shoppingguide.ui.fragment.view.RushBuyListView;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.widget.BetterRecyclerView;
import com.belnoren.shoppingguide.ui.widget.tablayout.TabIndicator;
import com.belnoren.shoppingguide.util.SpaceItemDecoration;
import com.belnoren.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class RushBuyGoodsListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, RushBuyListView {


    /**
     * Set to 0 in onResume and to 1 in onPause. Because it is static, it holds whichever instance
     * wrote last.
     */
    public static int pauseState = 0;


    /**
     * The defaults here are used until inflateContent reads the indicator from the arguments.
     */
    public RushBuyGoodsListFragment() {
        indicator = new TabIndicator();
        pageIndex = 0;
    }

    public static RushBuyGoodsListFragment newInstance(TabIndicator indicator) {
        Bundle bundle = new Bundle();
        // The indicator travels as a Serializable under "indicator", the key inflateContent reads
        // back.
        bundle.putSerializable("indicator", indicator);

        RushBuyGoodsListFragment fragment = new RushBuyGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //------------------数据------------------
    private TabIndicator indicator;// 当前栏目
    private int pageIndex;
    //------------------控件------------------
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    //------------------辅助------------------
    private LinearLayoutManager layoutManager;
    /**
     * Assigned in initPresenter. lazyLoad and onRefresh call it unguarded, so initPresenter must
     * run first.
     */
    private RushBuyListPresenter presenter;
    //------------------辅助------------------


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStates) {
        View view = super.onCreateView(inflater, container, savedInstanceStates);
        // Fills the @Bind fields from this view. It throws if the layout lacks any id the binder
        // requires.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses its own layout, which must hold every id bound in this class, including
        // relative_empty_base.
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);

        // This replaces the constructor's default indicator. Without the "indicator" key,
        // getSerializable returns null and indicator becomes null, and onVisible then calls
        // getTitle on it.
        indicator = (TabIndicator) getArguments().getSerializable("indicator");
    }

    @Override
    public void initPresenter() {
        presenter = new RushBuyListPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public TabIndicator getIndicator() {
        return indicator;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    @Override
    public Activity getPageActivity() {
        return activity;
    }

    @Override
    public RelativeLayout getRelativeEmptyBase() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        return DdqActivity.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return DdqActivity.getFloatNumLayout();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return DdqActivity.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return DdqActivity.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return DdqActivity.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug("isVisible-->" + isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
            // Reset to 1 and kept when the list has no adapter yet.
            presenter.setPosition(1);
            // A null adapter means nothing has been loaded, so the first load happens only once.
            // Later visits keep the list.
            if (recyclerGoodsList.getAdapter() == null) {
                if (activity != null) {
                    presenter.initLoad();
                    // The first load passes 70004, while onRefresh passes 70001.
                    presenter.loadData(70004);
                }
            } else {
                // Reports the last fully shown row: for example 4 when rows 0 to 4 fit, or -1 when
                // no row is fully visible.
                presenter.setPosition(layoutManager.findLastCompletelyVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // The layout manager is built from activity, so initView expects the fragment to be
        // attached.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // The decoration here takes 10010 and 0, while the nine-nine grid uses 10006 and 8.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 0));
        // Set before lazyLoad so its guard passes. The refresh listener is attached afterwards, so
        // a refresh cannot start before the list is configured.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        // A refresh only asks the presenter to load with 70001. It does not reset the position as
        // lazyLoad does.
        presenter.loadData(70001);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        //页面不可见了
        if (wasVisible) {
            // The page-end statistic is sent only when the base-class flag wasVisible is set.
            StatAgent.onPageEnd();
        }

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // getClass gives the runtime class, so the page name is "RushBuyGoodsListFragment_"
        // followed by the indicator's title.
        StatAgent.onPageStart(getClass().getSimpleName() + "_" + indicator.getTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the shared state as resumed.
        pauseState = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the shared state as paused, overwriting any value another instance wrote.
        pauseState = 1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields back to null, so the getters return null until the view is bound
        // again.
        ButterKnife.unbind(this);
    }

}
