/*
 * Drives one category grid of the today page through a GoodsListLoader built with "cid". initList
 * gives the loader the view's widgets and the category id, then wires the float buttons.
 * initOrderBy hands the loader the sort bar, and updatePosition and loadData only forward to the
 * loader.
 */
package com.belnoren.shoppingguide.presenter.fpresenter;

import com.belnoren.shoppingguide.presenter.fpresenter.contract.TodayCategoryPresenter;
import com.belnoren.shoppingguide.ui.fragment.contract.TodayCategoryView;

/**
 * One category grid of the today page: goods/list by cid, with the sort bar and
 * IndexTodayNewsFragment's float buttons.
 */
public class TodayCategoryPresenterImpl implements TodayCategoryPresenter {

    private final TodayCategoryView view;
    private final GoodsListLoader loader = new GoodsListLoader("cid");

    public TodayCategoryPresenterImpl(TodayCategoryView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        loader.setPosition(position);
    }

    @Override
    public void initList() {
        // This grid passes no empty-state layout, unlike the rush-buy list.
        loader.init(view.getHostActivity(), view.getRecyclerView(), view.getLayoutManager(), view.getSwipeLayout(),
                view.getLoadingLayout(), view.getErrorLayout(), view.getReloadButton(), null, view.getCid());
        loader.initFloat(view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatToTopLayout());
    }

    @Override
    public void initOrderBy() {
        loader.initOrderBy(view.getOrderView());
    }

    @Override
    public void loadData(int code) {
        loader.load(code);
    }
}
