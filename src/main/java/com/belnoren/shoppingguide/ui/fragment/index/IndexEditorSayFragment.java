/*
 * Shows the editor-say page in an AdvancedWebView with pull-to-refresh. inflateContent inflates
 * the layout and keeps the web view in a static field. initView sets the title, registers this
 * fragment as the refresh listener, then calls presenter.init() and presenter.load(), in that
 * order. A swipe triggers onRefresh, which calls presenter.refresh(). The presenter is static so
 * the static onBackKey can forward key events to whichever instance created it last.
 */
package com.belnoren.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.presenter.fpresenter.contract.EditorSayContract;
import com.belnoren.shoppingguide.presenter.fpresenter.EditorSayPresenter;
import com.belnoren.shoppingguide.ui.fragment.view.EditorSayView;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;

import im.delight.android.webview.AdvancedWebView;

/**
 * 首页分类二级页---小编说
 */


public class IndexEditorSayFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, EditorSayView {
    /**
     * Static, so each inflation overwrites it. getWebView returns the latest instance's view.
     */
    static AdvancedWebView webView;
    /**
     * Static so onBackKey can reach it without an instance. It is null until initPresenter runs,
     * and onBackKey then throws NullPointerException.
     */
    private static EditorSayContract presenter;
    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    public static boolean onBackKey(int keyCode, KeyEvent event) {
        // Returns the presenter's own answer for the key.
        return presenter.onKeyDown(keyCode, event);
    }

    public static IndexEditorSayFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("tag", title);
        IndexEditorSayFragment fragment = new IndexEditorSayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Returns when the page is hidden or already prepared. Nothing follows the check. The call
        // from inflateContent comes just after isPrepared becomes true, so it returns here.
        if (!isVisibleToUser || isPrepared) {
            return;
        }
    }

    @Override
    protected void initView() {
        tvWebTitle.setText("小编说");
        // Without this registration, swiping would never reach onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // init runs before load.
        presenter.init();
        presenter.load();

    }

    @Override
    public void initPresenter() {
        presenter = new EditorSayPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        webView = (AdvancedWebView) rootView.findViewById(R.id.swipe_target);

        // Set before lazyLoad so that the call sees the page as prepared.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onRefresh() {
        // A pull gesture goes straight to the presenter, which has the refresh layout through
        // getRefreshLayout.
        presenter.refresh();
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound fields. The static webView and presenter stay set.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

}
