/*
 * Drives one round-based goods list by handing all the work to a GoodsListLoader. initLoad gives
 * the loader the view's list, swipe, loading, error and empty-state widgets and the indicator's
 * id, then the float-button widgets in a second call. setPosition and loadData only forward to the
 * loader.
 */
package com.belnoren.shoppingguide.presenter.fpresenter;

import com.belnoren.shoppingguide.presenter.fpresenter.contract.RushBuyListPresenter;
import com.belnoren.shoppingguide.ui.fragment.view.RushBuyListView;

/**
 * The 抢购 goods: goods/list by round, with DdqActivity's float buttons.
 */
public class RushBuyListPresenterImpl implements RushBuyListPresenter {

    private final RushBuyListView view;
    /**
     * The category grid builds the same loader class with "cid"; here it is built with "round",
     * and initLoad passes the indicator's id where that grid passes its cid.
     */
    private final GoodsListLoader loader = new GoodsListLoader("round");

    public RushBuyListPresenterImpl(RushBuyListView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        loader.setPosition(position);
    }

    @Override
    public void initLoad() {
        // The empty-state layout is passed here, where the category presenter passes null.
        loader.init(view.getPageActivity(), view.getRecyclerGoodsList(), view.getLinearLayoutManager(), view.getSwipeToLoadLayout(),
                view.getLinearLoading(), view.getLinearErrorReload(), view.getBtnErrorReload(), view.getRelativeEmptyBase(), view.getIndicator().getId());
        loader.initFloat(view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatToTopLayout());
    }

    @Override
    public void loadData(int code) {
        loader.load(code);
    }
}
