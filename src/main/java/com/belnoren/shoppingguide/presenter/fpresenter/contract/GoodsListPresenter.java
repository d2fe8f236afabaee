package com.belnoren.shoppingguide.presenter.fpresenter.contract;

/**
 * One type tag's goods list: codes 70004 first load, 70001 pull-to-refresh.
 */
public interface GoodsListPresenter {

    void setPosition(int position);

    /**
     * In GoodsListPresenterImpl this binds the loader to the view's widgets.
     */
    void resetPage();

    void loadData(int code);
}
