/*
 * Adapts NewsArrivalView to a GoodsListLoader keyed by sort with the value "3". initList binds the
 * views and float buttons, and loadData loads page 1 without the loading layout.
 */
package com.belnoren.shoppingguide.presenter.fpresenter;

import com.belnoren.shoppingguide.presenter.fpresenter.contract.NewsArrivalPresenter;
import com.belnoren.shoppingguide.ui.fragment.contract.NewsArrivalView;

/**
 * The 上新 grid: goods/list sorted newest first, with IndexTodayNewsFragment's float buttons; the
 * error layout's reload restarts the today page through resetTopStatus.
 */
public class NewsArrivalPresenterImpl implements NewsArrivalPresenter {

    private final NewsArrivalView view;
    /**
     * Field initializers run before the constructor body, so the subclass reads view only when
     * reload runs after a tap, by which time the constructor has set it.
     */
    private final GoodsListLoader loader = new GoodsListLoader("sort") {
        @Override
        protected void reload() {
            view.resetTopStatus();
            super.reload();
        }
    };

    public NewsArrivalPresenterImpl(NewsArrivalView view) {
        this.view = view;
    }

    @Override
    public void updatePosition(int position) {
        loader.setPosition(position);
    }

    @Override
    public void initList() {
        // No loading layout, reload button or empty layout is given: the reload button comes from
        // the error layout, and with no order view sort stays 0.
        loader.init(view.getHostActivity(), view.getRecyclerView(), view.getLayoutManager(), view.getSwipeLayout(),
                null, view.getErrorLayout(), null, null, "3");
        loader.initFloat(view.getFloatButtonLayout(), view.getFloatNumLayout(), view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatToTopLayout());
    }

    @Override
    public void loadData() {
        loader.load(70001);
    }
}
