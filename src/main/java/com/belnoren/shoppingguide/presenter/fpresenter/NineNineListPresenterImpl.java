/*
 * Adapts NineNineListView to a GoodsListLoader keyed by nine, with the category tag as value.
 * initLoad binds a grid list, the float views and the order view, and loadData forwards the code.
 */
package com.belnoren.shoppingguide.presenter.fpresenter;

import com.belnoren.shoppingguide.presenter.fpresenter.contract.NineNineListPresenter;
import com.belnoren.shoppingguide.ui.fragment.view.NineNineListView;

/**
 * One 9.9 category grid: goods/list by nine, with the sort bar and IndexNineNineFragment's float
 * buttons.
 */
public class NineNineListPresenterImpl implements NineNineListPresenter {

    private final NineNineListView view;
    private final GoodsListLoader loader = new GoodsListLoader("nine");

    public NineNineListPresenterImpl(NineNineListView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        loader.setPosition(position);
    }

    @Override
    public void initLoad() {
        // No empty layout is given, so an empty category shows only the empty grid; the grid
        // manager turns on the full-width header and footer.
        loader.init(view.getPageActivity(), view.getRecyclerGoodsList(), view.getGridLayoutManager(), view.getSwipeToLoadLayout(),
                view.getLinearLoading(), view.getLinearErrorReload(), view.getBtnErrorReload(), null, view.getCategoryTag());
        loader.initFloat(view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatToTopLayout());
        loader.initOrderBy(view.getOrderView());
    }

    @Override
    public void loadData(int code) {
        loader.load(code);
    }
}
