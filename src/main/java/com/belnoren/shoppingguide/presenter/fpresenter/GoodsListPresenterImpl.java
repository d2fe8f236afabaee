/*
 * Adapts GoodsListView to a GoodsListLoader keyed by type: resetPage hands the loader the view's
 * list views and type tag, loadData forwards the load code, and setPosition forwards row
 * positions. resetPage must run before loadData.
 */
package com.belnoren.shoppingguide.presenter.fpresenter;

import com.belnoren.shoppingguide.presenter.fpresenter.contract.GoodsListPresenter;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.belnoren.shoppingguide.ui.fragment.view.GoodsListView;

/**
 * One type tag's goods: goods/list by type, with DdqActivity's float buttons.
 */
public class GoodsListPresenterImpl implements GoodsListPresenter {

    private final GoodsListView view;
    private final GoodsListLoader loader = new GoodsListLoader("type");

    public GoodsListPresenterImpl(GoodsListView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        // Reaches the float views only while the list is shown; otherwise the position is just
        // stored.
        loader.setPosition(position);
    }

    @Override
    public void resetPage() {
        // Each call restarts from page 1 with a fresh adapter; typeTag + "" turns the tag into the
        // query value whatever its type.
        loader.init(view.getHostActivity(), view.getRecyclerView(), view.getLayoutManager(), view.getSwipeLayout(),
                view.getLoadingLayout(), view.getErrorLayout(), view.getReloadButton(), view.getEmptyLayout(), view.getTypeTag() + "");
        // the view hands in no float buttons: the home screen's serve this top tab
        loader.initFloat(DdqActivity.getFloatButtonLayout(), DdqActivity.getFloatNumLayout(), DdqActivity.getFloatNumCurrent(),
                DdqActivity.getFloatNumTotal(), DdqActivity.getFloatToTopLayout());
    }

    @Override
    public void loadData(int code) {
        loader.load(code);
    }
}
