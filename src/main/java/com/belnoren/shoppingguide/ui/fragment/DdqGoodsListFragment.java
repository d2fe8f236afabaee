/*
 * Shows one page of goods for an integer type tag in a vertical list with pull-to-refresh, and
 * leaves the loading work to a GoodsListPresenter. newInstance puts the tag into the arguments,
 * inflateContent reads it back while inflating the layout, and onCreateView binds the views.
 * initView sets up the list, marks the fragment prepared and calls lazyLoad, which starts a load
 * only when the fragment is both prepared and visible and the list has no adapter yet. The
 * presenter reaches the views through the GoodsListView getters, and onVisible and onInvisible
 * report page start and end to StatAgent.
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
import com.belnoren.shoppingguide.presenter.fpresenter.GoodsListPresenterImpl;
import com.belnoren.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.belnoren.shoppingguide.ui.fragment.view.GoodsListView;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.widget.BetterRecyclerView;
import com.belnoren.shoppingguide.util.SpaceItemDecoration;
import com.belnoren.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class DdqGoodsListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, GoodsListView {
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
    LinearLayout linearErrorReload;//错误
    /* LAYOUT */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    /* PRESENTER */
    private GoodsListPresenter presenter;
    /* LAYOUTMANAGER */
    private LinearLayoutManager layoutManager;
    /* FRAGMENT PROP */
    private int typeTag = 0;
    private int pendingCount = 0;
    /* PAGE STATE */
    public static int pageState = 0;  // 0:resume  1:pause


    /**
     * Creates a list fragment for the given type tag.
     */
    public static DdqGoodsListFragment newInstance(int typeTag) {
        Bundle args = new Bundle();
        args.putInt("typeTag", typeTag);
        DdqGoodsListFragment fragment = new DdqGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (wasVisible)
            StatAgent.onPageEnd();
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("isVisible-->" + isVisibleToUser);
        // Both flags are needed: visibility can be reported before initView has bound the list and
        // created layoutManager, and isPrepared is only set near the end of initView. Because
        // initView calls lazyLoad itself, a fragment that is already visible at that point still
        // loads.
        if (!isVisibleToUser || !isPrepared)
            return;
        // Position 1 is set first and kept only when the list has no adapter yet; otherwise it is
        // replaced by the first visible row, for example 12 when the list is scrolled so that row
        // 12 is at the top.
        presenter.setPosition(1);
        if (recyclerGoodsList.getAdapter() == null) {
            // With no adapter the list has not been filled yet, so the presenter resets its page
            // before loading. When activity is null nothing is requested, and a later lazyLoad
            // call must try again.
            if (activity != null) {
                presenter.resetPage();
                presenter.loadData(70004);  // loading data
            }
        } else {
            presenter.setPosition(layoutManager.findFirstVisibleItemPosition());
        }
    }

    @Override
    protected void initView() {

        // The layout manager must be set before isPrepared becomes true, because the else branch
        // of lazyLoad calls layoutManager.findFirstVisibleItemPosition.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 8));

        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its view and calls back into the getters below.
        // lazyLoad dereferences presenter, so this must have run before initView calls lazyLoad.
        presenter = new GoodsListPresenterImpl(this);
    }

    /* GoodsList view load and refresh method */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public int getTypeTag() {
        return typeTag;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }
    /* View OF HEADER and FOOTER */

    @Override
    public RelativeLayout getHeaderLayout() {
        // The header, header info, title, subtitle and footer views do not come from this
        // fragment's layout; each getter passes on the value of a static getter on DdqActivity at
        // the time it is called.
        return DdqActivity.getHeaderLayout();
    }

    @Override
    public LinearLayout getHeaderInfoLayout() {
        return DdqActivity.getHeaderInfoLayout();
    }

    @Override
    public TextView getTitleView() {
        return DdqActivity.getTitleView();
    }

    @Override
    public TextView getSubtitleView() {
        return DdqActivity.getSubtitleView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by BaseFragment, which must contain every id bound
        // above or binding fails.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public LinearLayout getFooterLayout() {
        return DdqActivity.getFooterLayout();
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
    public Button getReloadButton() {
        return btnErrorReload;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        // getArguments() must be non-null, which holds for fragments made by newInstance; if the
        // key is missing, the tag is 0.
        typeTag = getArguments().getInt("typeTag", 0);
    }

    @Override
    public void onRefresh() {
        // A pull refresh starts a load without calling resetPage and with a different code than
        // the first load in lazyLoad.
        presenter.loadData(70001);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name joins the class name and the tag, for example
        // "DdqGoodsListFragment_typeTag=3" for tag 3, so StatAgent counts each tag as its own
        // page.
        StatAgent.onPageStart(getClass().getSimpleName() + "_typeTag=" + typeTag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields and the getters that return them are null until the
        // view is created and bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the shared static pageState changes here, and the log line shows its new value.
        pageState = 0;
        LogUtil.log("onFragment--->onResume" + pageState);
    }

    @Override
    public void onPause() {
        super.onPause();
        pageState = 1;
        LogUtil.log("onFragment--->onPause" + pageState);
    }
}
