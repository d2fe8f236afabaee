/*
 * Adapts IndexListView to a GoodsListLoader keyed by round, using the indicator's id as the value.
 * With no initFloat call, setPosition only records the position.
 */
package com.belnoren.shoppingguide.presenter.fpresenter;

import com.belnoren.shoppingguide.presenter.fpresenter.contract.IndexListPresenter;
import com.belnoren.shoppingguide.ui.fragment.view.IndexListView;

/**
 * One round's goods: goods/list by round.
 */
public class IndexListPresenterImpl implements IndexListPresenter {

    private final IndexListView view;
    private final GoodsListLoader loader = new GoodsListLoader("round");

    public IndexListPresenterImpl(IndexListView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        loader.setPosition(position);
    }

    @Override
    public void resetPage() {
        // resetPage must run before loadData; each call restarts from page 1 with a fresh adapter.
        loader.init(view.getHostActivity(), view.getRecyclerView(), view.getLayoutManager(), view.getSwipeLayout(),
                view.getLoadingLayout(), view.getErrorLayout(), view.getReloadButton(), view.getEmptyLayout(), view.getIndicator().getId());
    }

    @Override
    public void loadData(int code) {
        loader.load(code);
    }
}
