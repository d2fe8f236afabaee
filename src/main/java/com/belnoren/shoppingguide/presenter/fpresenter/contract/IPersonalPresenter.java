/*
 * Personal page actions: data, cache clearing, sharing, update check, pages by code.
 */
package com.belnoren.shoppingguide.presenter.fpresenter.contract;

public interface IPersonalPresenter {

    void initData();

    void clearCache();

    void share();

    void checkUpdate();

    void openPage(int code);

    void openTradePage(int code);
}
