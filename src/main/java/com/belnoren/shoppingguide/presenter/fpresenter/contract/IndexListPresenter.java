package com.belnoren.shoppingguide.presenter.fpresenter.contract;

/**
 * One round's goods list: codes 70004 first load, 70001 pull-to-refresh.
 */
public interface IndexListPresenter {

    void setPosition(int position);

    /**
     * In IndexListPresenterImpl this binds the loader to the view's widgets.
     */
    void resetPage();

    void loadData(int code);
}
