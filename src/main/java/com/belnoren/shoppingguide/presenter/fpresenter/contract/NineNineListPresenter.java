package com.belnoren.shoppingguide.presenter.fpresenter.contract;

/**
 * One 9.9 category grid: codes 70002 first load, 70001 pull-to-refresh.
 */
public interface NineNineListPresenter {

    void setPosition(int position);

    /**
     * NineNineListPresenterImpl binds the sort bar here as well.
     */
    void initLoad();

    void loadData(int code);
}
