package com.belnoren.shoppingguide.presenter.fpresenter.contract;

/**
 * The 抢购 goods list: codes 70004 first load, 70001 pull-to-refresh.
 */
public interface RushBuyListPresenter {

    void setPosition(int position);

    void initLoad();

    /**
     * The refresh code 70001 is the same one the today category grids use.
     */
    void loadData(int code);
}
