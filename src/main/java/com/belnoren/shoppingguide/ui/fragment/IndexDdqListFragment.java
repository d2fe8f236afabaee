/*
 * Shows the goods for one tab in a vertical list with pull-to-refresh, and passes the loading work
 * to an IndexListPresenter. newInstance stores a serializable TabIndicator in the arguments, and
 * inflateContent reads it back while inflating the layout. onCreateView binds the views, and
 * initView sets up the list, marks the fragment prepared and calls lazyLoad, which loads only when
 * the fragment is prepared, visible and the list has no adapter. The presenter uses the
 * IndexListView getters, including getIndicator, and onVisible and onInvisible report page start
 * and end to StatAgent under the tab's title.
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
import com.belnoren.shoppingguide.presenter.fpresenter.IndexListPresenterImpl;
import com.belnoren.shoppingguide.presenter.fpresenter.contract.IndexListPresenter;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.belnoren.shoppingguide.ui.fragment.view.IndexListView;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.widget.BetterRecyclerView;
import com.belnoren.shoppingguide.ui.widget.tablayout.TabIndicator;
import com.belnoren.shoppingguide.util.SpaceItemDecoration;
import com.belnoren.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexListView {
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
    private IndexListPresenter presenter;
    /* LAYOUTMANAGER */
    private LinearLayoutManager layoutManager;
    /* FRAGMENT PROP */
    private TabIndicator indicator = new TabIndicator();
    private int pendingCount = 0;
    /* PAGE STATE */
    public static int pageState = 0;  // 0:resume  1:pause

    /**
     * Creates a list fragment for the given tab indicator.
     */
    public static IndexDdqListFragment newInstance(TabIndicator indicator) {
        // The indicator is stored with putSerializable, so TabIndicator must be Serializable;
        // inflateContent reads it back under the same key "indicator".
        Bundle args = new Bundle();
        args.putSerializable("indicator", indicator);
        IndexDdqListFragment fragment = new IndexDdqListFragment();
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
        // isPrepared is only true once initView has bound the list and created layoutManager, so a
        // visibility change before that returns here, and initView's own call to lazyLoad covers
        // the case where the fragment is already visible.
        if (!isVisibleToUser || !isPrepared)
            return;
        // Position 1 applies only to the first load; once an adapter exists, the position becomes
        // the first visible row, for example 5 when row 5 is at the top of the list.
        presenter.setPosition(1);
        if (recyclerGoodsList.getAdapter() == null) {
            // A null activity skips the load entirely, so nothing is requested until lazyLoad runs
            // again with the fragment visible.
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

        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // The setup matches the goods list fragment except that the second SpaceItemDecoration
        // argument is 0 instead of 8.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 0));

        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        // The presenter keeps this fragment as its view; it must exist before initView, because
        // lazyLoad calls it.
        presenter = new IndexListPresenterImpl(this);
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
    public TabIndicator getIndicator() {
        return indicator;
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
        // Like the other header and footer getters, this passes on a static value from DdqActivity
        // rather than a view from this fragment's layout.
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
        // Every id bound above must be in the view returned by BaseFragment, or binding fails.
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
        // Both list fragments inflate the same layout, so their view binders look up the same ids.
        rootView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        // Replaces the default indicator; if the argument is absent this becomes null and
        // getTitle() in onVisible throws.
        indicator = (TabIndicator) getArguments().getSerializable("indicator");
    }

    @Override
    public void onRefresh() {
        // A pull refresh loads without resetting the page, unlike the first load in lazyLoad.
        presenter.loadData(70001);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name is the class name plus the tab title, for example "IndexDdqListFragment_"
        // followed by the title, so each tab is counted as its own page.
        StatAgent.onPageStart(getClass().getSimpleName() + "_" + indicator.getTitle());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, and so are the getters that return them,
        // until the view is bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike DdqGoodsListFragment, resume and pause only set the flag and do not log.
        pageState = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageState = 1;
    }
}
