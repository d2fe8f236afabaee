/*
 * Shows the new-arrivals list as a two-column pull-to-refresh grid. A NewsArrivalPresenter does
 * the loading and reads the views through the NewsArrivalView getters. initView sets up the grid,
 * marks the fragment prepared and calls lazyLoad. On the first visible pass lazyLoad builds the
 * list and loads data, and later it only reports the scroll position. The visibility callbacks
 * start and end a stat page and toggle isShowTop, while the lifecycle methods log the flags. The
 * floating controls, the header, the loading restart and the news refresh all go through
 * IndexTodayNewsFragment's static methods.
 */
package com.belnoren.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.belnoren.shoppingguide.presenter.fpresenter.NewsArrivalPresenterImpl;
import com.belnoren.shoppingguide.presenter.fpresenter.contract.NewsArrivalPresenter;
import com.belnoren.shoppingguide.ui.fragment.contract.NewsArrivalView;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.belnoren.shoppingguide.util.SpaceItemDecoration;
import com.belnoren.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexTodayNewsArrivalFragment extends BaseFragment implements  ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, OnRefreshListener, NewsArrivalView {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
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

    private GridLayoutManager layoutManager;
    private NewsArrivalPresenter presenter;
    /**
     * Set to true by lazyLoad once its guard passes and not reset in this class; it is printed in
     * each lifecycle log line.
     */
    private boolean isOtherBuyTimerStart = false;
    /**
     * True while the page is shown: lazyLoad and onVisible set it, and onInvisible clears it.
     */
    private boolean isShowTop = false;
    private boolean isDataLoaded = false;

    /**
     * Stores tabName in the arguments under the key "tag".
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tabName, BaseFragment parentFragment) {
        Bundle args = new Bundle();
        args.putString("tag", tabName);
        IndexTodayNewsArrivalFragment fragment = new IndexTodayNewsArrivalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        LogUtil.log("page_status--->onInvisible" + "\nisShowTop--" + isShowTop + "\nisOtherBuyTimerStart--"+isOtherBuyTimerStart);
        super.onInvisible();
        isShowTop = false;
        // onPageEnd is sent only when a page was started, to pair with the onPageStart in
        // onVisible.
        if (wasVisible){
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // Needs both visibility and the isPrepared flag from initView. The three flags change only
        // after this check, so a hidden or unprepared call leaves them unchanged.
        if(isVisibleToUser && isPrepared){
            presenter.updatePosition(1);
            isOtherBuyTimerStart = true;
            isDataLoaded = true;
            isShowTop = true;
            // A null adapter marks the first load, which builds the list and fetches data. Later
            // calls follow the position 1 sent above with the last fully visible item, for example
            // 5.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.initList();
                presenter.loadData();
            }else {
                presenter.updatePosition(layoutManager.findLastCompletelyVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(10001,8));
        // Set before lazyLoad so that its guard can pass during setup.
        isPrepared = true;
        lazyLoad();
        // Attached after the first lazyLoad, so a pull reaches onRefresh only once this line has
        // run.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        // Created with this fragment as its view; lazyLoad and onRefresh both call into it.
        presenter = new NewsArrivalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        // Goes to IndexTodayNewsFragment's static accessors, the same ones the category fragment
        // uses for its floating controls.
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
    public View getHeaderView() {
        return IndexTodayNewsFragment.getHeaderView();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Fills the @Bind fields through IndexTodayNewsArrivalFragment$$ViewBinder; they are null
        // before this runs.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void resetTopStatus() {

        // Resetting the top status is left entirely to IndexTodayNewsFragment.restartLoading; no
        // state in this fragment changes.
        IndexTodayNewsFragment.restartLoading();

    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival,container,false);
    }

    @Override
    public void onRefresh() {
        // A pull first refreshes the parent's news through a static call and then reloads this
        // list. loadData takes no refresh type here, unlike in the category fragment.
        IndexTodayNewsFragment.refreshNews();
        presenter.loadData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("page_status--->onVisible" + "\nisShowTop--" + isShowTop + "\nisOtherBuyTimerStart--"+isOtherBuyTimerStart);
        isShowTop = true;
        // Uses the fixed page name IndexTodayNewsArrivalFragment_cid=shangxin, which onInvisible
        // ends.
        StatAgent.onPageStart(getClass().getSimpleName()+"_cid=shangxin");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views through the ViewBinder's unbind, so the view getters return null
        // afterwards.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

    @Override
    public void onResume() {
        super.onResume();
        // Only logs; resume and pause change no state here.
        LogUtil.log("page_status--->onResume" + "\nisShowTop--" + isShowTop + "\nisOtherBuyTimerStart--"+isOtherBuyTimerStart);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("page_status--->onPause" + "\nisShowTop--" + isShowTop + "\nisOtherBuyTimerStart--"+isOtherBuyTimerStart);
    }
}
