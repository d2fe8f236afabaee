/*
 * Shows one category's goods as a two-column pull-to-refresh grid. A TodayCategoryPresenter does
 * the loading and reads the views back through the TodayCategoryView getters. The category id
 * comes in through the newInstance arguments, is read in inflateContent, and feeds both getCid and
 * the stat page name. Views are bound in onCreateView and set up in initView, which marks the
 * fragment prepared and calls lazyLoad. lazyLoad acts only when the fragment is also visible: it
 * loads the first time, and afterwards it only reports the scroll position. The floating controls
 * and the header come from IndexTodayNewsFragment's static accessors.
 */
package com.belnoren.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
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
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.presenter.fpresenter.TodayCategoryPresenterImpl;
import com.belnoren.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.belnoren.shoppingguide.ui.fragment.contract.TodayCategoryView;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.belnoren.shoppingguide.ui.widget.BetterRecyclerView;
import com.belnoren.shoppingguide.ui.widget.GoodsListOrderByView;
import com.belnoren.shoppingguide.util.SpaceItemDecoration;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexTodayCategoryFragment extends BaseFragment implements OnRefreshListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, TodayCategoryView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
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

    /**
     * Two-span grid created in initView; lazyLoad's else branch reads it, and that branch can only
     * run after isPrepared is set there.
     */
    private GridLayoutManager layoutManager;
    private TodayCategoryPresenter presenter;
    IndexTodayNewsFragment newsFragment = new IndexTodayNewsFragment();
    /**
     * Empty by default and replaced only by a non-empty cid argument, so a missing or blank
     * argument gives the presenter and the stat name an empty id.
     */
    private String cid = "";

    /**
     * Only cid goes into the arguments bundle, under the key that inflateContent reads back.
     */
    public static IndexTodayCategoryFragment newInstance(String tabName, String cid) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Closes the stat page only if one was started, so StatAgent.onPageEnd() is not sent
        // without a matching StatAgent.onPageStart().
        if (wasVisible){
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold: isPrepared is set in initView once the views exist, and
        // isVisibleToUser holds the load back while the tab is not shown.
        if(isVisibleToUser && isPrepared){
            presenter.updatePosition(1);
            // A null adapter means the list was never set up, so this is the first visible load.
            // Later passes only send the position: if the last fully visible item is 7, the
            // presenter gets 1 and then 7.
            if (recyclerGoodsList.getAdapter() == null){
                presenter.initList();
                presenter.initOrderBy();
                // 70002: initial load
                presenter.loadData(70002);
            }else {
                presenter.updatePosition(layoutManager.findLastCompletelyVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10003,8));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Must be set before lazyLoad runs, or its guard would skip the first load.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // The presenter takes this fragment as its view; lazyLoad and onRefresh both call into it.
        presenter = new TodayCategoryPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        // The floating controls come from IndexTodayNewsFragment's static accessors, the same ones
        // the news-arrival fragment returns.
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return IndexTodayNewsFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return IndexTodayNewsFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Fills the @Bind fields through IndexTodayCategoryFragment$$ViewBinder; they stay null
        // until this runs.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getHeaderView() {
        return IndexTodayNewsFragment.getHeaderView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category,container,false);
        // getArguments() must be non-null here, which newInstance makes sure of. An empty or
        // missing cid keeps the default.
        String cidArgument = getArguments().getString("cid");
        if (!TextUtils.isEmpty(cidArgument)){
            cid = cidArgument;
        }
        Log.e("tabName------------>>>" , "cid" + cid);
    }

    @Override
    public void onRefresh() {
        // 70001: pull-to-refresh
        presenter.loadData(70001);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name joins the class name and cid: cid 12 gives
        // IndexTodayCategoryFragment_cid=12. onInvisible ends this page.
        StatAgent.onPageStart(getClass().getSimpleName()+"_cid=" + cid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the ViewBinder's unbind, so getters such as
        // getRecyclerView return null afterwards.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
