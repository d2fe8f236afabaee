/*
 * Shows a two-column grid of goods for one sub-category tag, with pull-to-refresh, an order-by
 * bar, and loading and error views. All data work is left to a presenter created in initPresenter,
 * which reaches the views and the tag through this class's getters. inflateContent inflates the
 * layout and reads the tag, and onCreateView binds the views. initView configures the grid, marks
 * the page prepared and calls lazyLoad, which starts the first load only when the page is visible
 * and prepared. The floating button and counter views come from static accessors on
 * IndexNineNineFragment, so every instance gets the same views. Visibility changes record page
 * start and end statistics.
 */
package com.belnoren.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.belnoren.shoppingguide.presenter.fpresenter.NineNineListPresenterImpl;
import com.belnoren.shoppingguide.presenter.fpresenter.contract.NineNineListPresenter;
import com.belnoren.shoppingguide.ui.fragment.view.NineNineListView;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.belnoren.shoppingguide.ui.widget.BetterRecyclerView;
import com.belnoren.shoppingguide.ui.widget.GoodsListOrderByView;
import com.belnoren.shoppingguide.util.SpaceItemDecoration;
import com.belnoren.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class NineNineListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, NineNineListView {

    public static void noOp() {}

    /**
     * The id is stored under "category_tag", the same key inflateContent reads back, so renaming one
     * side silently leaves categoryTag empty.
     */
    public static NineNineListFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", id);// 子分类标签Id
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts as "" and is only replaced by a non-empty argument, so getCategoryTag never returns
     * null.
     */
    private String categoryTag = "";

    //---------------------------控件---------------------------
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
    @Bind(R.id.order_view_nine_nine_list)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;


    /**
     * Created in initView. It is the instance the presenter receives from getGridLayoutManager and
     * the one lazyLoad queries for the scroll position.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Assigned only in initPresenter. onRefresh and lazyLoad call it without a null check, so
     * initPresenter must run before either of them.
     */
    private NineNineListPresenter presenter;
    /**
     * Holds the simple class name "NineNineListFragment" and is used as the prefix of the
     * statistics page name in onVisible.
     */
    private static String TAG = NineNineListFragment.class.getSimpleName();
    //---------------------------控件---------------------------


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStates) {
        View view = super.onCreateView(inflater, container, savedInstanceStates);
        // Fills the @Bind fields from the returned view; until this runs they are null. It throws
        // if the layout lacks any id the binder requires.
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
        rootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
        // Expects the arguments set by newInstance, because getArguments returns null for a
        // fragment created without them.
        String id = getArguments().getString("category_tag");
        // A missing or empty id leaves categoryTag at its default.
        if (!TextUtils.isEmpty(id)) {
            categoryTag = id;
        }
    }

    @Override
    public void onItemClick(int position) {

    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh passes 70001, the same value RushBuyGoodsListFragment passes on
        // refresh. The first load in lazyLoad passes 70002 instead.
        presenter.loadData(70001);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        //页面不可见了
        if (wasVisible) {
            LogUtil.debug("STAT_LOG_TAG-END-isVisible>" + IndexNineNineFragment.tabShowing);
            LogUtil.debug("STAT_LOG_TAG-onInvisible->" + categoryTag);
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags are required. isPrepared is set only in initView, so a visibility change
        // before the views are configured does nothing. initView calls lazyLoad itself to cover a
        // page that is already visible by then.
        if (isVisibleToUser && isPrepared) {
            LogUtil.debug("STAT_LOG_TAG-->" + categoryTag);

            // The position is reset to 1 first and stays 1 when the list has no adapter yet.
            presenter.setPosition(1);

            // A null adapter is treated as nothing loaded yet, so initLoad and the first loadData
            // run only on that visit. Later visits keep the list and only report the scroll
            // position.
            if (recyclerGoodsList.getAdapter() == null) {
                // activity can be null when detached, and no load is started then.
                if (activity != null) {
                    presenter.initLoad();
                    presenter.loadData(70002);
                }
            } else {
                // Replaces the reset value with the last fully shown item: for example 7 when
                // items 0 to 7 fit entirely, or -1 when no item is fully visible.
                presenter.setPosition(gridLayoutManager.findLastCompletelyVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // The 2 is the column count of the grid.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(gridLayoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10006, 8));
        // isPrepared is set after the grid is configured and before lazyLoad, so that lazyLoad
        // passes its guard. The refresh listener is attached last, so a pull-to-refresh cannot
        // reach the presenter before setup is done.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.debug("STAT_LOG_TAG-onStart->" + categoryTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("STAT_LOG_TAG-onResume->" + categoryTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("STAT_LOG_TAG-onPause->" + categoryTag);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtil.debug("STAT_LOG_TAG-isVisible->" + IndexNineNineFragment.tabShowing);
        LogUtil.debug("STAT_LOG_TAG-onVisible->" + categoryTag);
        // The page name joins TAG and the tag, for example "NineNineListFragment_categoryTag=12"
        // for tag "12".
        StatAgent.onPageStart(TAG + "_categoryTag=" + categoryTag);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields back to null, so the view getters below return null after this
        // until the next bind.
        ButterKnife.unbind(this);
    }


    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        // These getters are how the presenter reaches the bound views. They return null before
        // onCreateView binds and after onDestroyView.
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryTag() {
        return categoryTag;
    }

    @Override
    public void initPresenter() {
        presenter = new NineNineListPresenterImpl(this);
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public Activity getPageActivity() {
        // activity is a base-class field. lazyLoad treats it as possibly null and skips the first
        // load in that case.
        return activity;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        // The floating controls are static on IndexNineNineFragment, so every category tab returns
        // and updates the same views.
        return IndexNineNineFragment.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexNineNineFragment.getFloatNumLayout();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return IndexNineNineFragment.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return IndexNineNineFragment.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexNineNineFragment.getFloatToTopLayout();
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

}
