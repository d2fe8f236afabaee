package com.belnoren.shoppingguide.presenter.fpresenter.contract;

/**
 * A single call fills both the tabs and the pager from the same rounds.
 */
public interface RushHourContract {

    /**
     * Loads the day's rounds into the tabs and the pager.
     */
    void load();
}
