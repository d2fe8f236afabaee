package com.belnoren.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

/**
 * The editor's web page as its presenter sees it.
 */
public interface EditorSayView {

    /**
     * The activity hosting the page, for work that needs an Activity rather than the view.
     */
    Activity getHostActivity();

    SwipeToLoadLayout getRefreshLayout();

    /**
     * A library AdvancedWebView rather than a plain WebView; the progress bar below is a separate
     * view.
     */
    AdvancedWebView getWebView();

    ProgressBar getProgressBar();
}
