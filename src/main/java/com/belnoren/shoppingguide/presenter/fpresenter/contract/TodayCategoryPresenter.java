package com.belnoren.shoppingguide.presenter.fpresenter.contract;

/**
 * One category grid of the today page: codes 70002 first load, 70001 pull-to-refresh.
 */
public interface TodayCategoryPresenter {

    void updatePosition(int position);

    void initList();

    void initOrderBy();

    /**
     * Takes one of the two codes above; 70001 is the refresh code in the rush-buy list too.
     */
    void loadData(int code);
}
