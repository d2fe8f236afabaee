package com.belnoren.shoppingguide.presenter.fpresenter.contract;

/**
 * The 上新 grid, newest goods first.
 */
public interface NewsArrivalPresenter {

    void updatePosition(int position);

    void initList();

    /**
     * Takes no code; NewsArrivalPresenterImpl always loads with 70001.
     */
    void loadData();
}
