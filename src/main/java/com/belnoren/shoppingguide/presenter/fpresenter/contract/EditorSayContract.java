package com.belnoren.shoppingguide.presenter.fpresenter.contract;

import android.view.KeyEvent;

/**
 * A false from onKeyDown leaves the key for the caller to handle.
 */
public interface EditorSayContract {

    void init();

    void load();

    void refresh();

    /**
     * @return whether the key was used (back while the web view can go back)
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
