/*
 * Shows a page in an AdvancedWebView whose url comes from the editor/say call. init wires the web
 * view's listener to show the progress bar when a page starts and hide it when it finishes, load
 * fetches the url off the main thread and hands it to the web view, and refresh repeats load. init
 * must run before load, because on success only onPageFinished clears the progress bar and the
 * refresh spinner. Back presses walk the web view's history first.
 */
package com.belnoren.shoppingguide.presenter.fpresenter;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;

import com.belnoren.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.belnoren.shoppingguide.network.ApiClient;
import com.belnoren.shoppingguide.network.ParamUtils;
import com.belnoren.shoppingguide.presenter.fpresenter.contract.EditorSayContract;
import com.belnoren.shoppingguide.ui.fragment.view.EditorSayView;

import java.util.HashMap;
import java.util.Map;

import im.delight.android.webview.AdvancedWebView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 小编说: the editor's page (editor/say) in a web view.
 */
public class EditorSayPresenter implements EditorSayContract {

    private final EditorSayView view;

    public EditorSayPresenter(EditorSayView view) {
        this.view = view;
    }

    @Override
    public void init() {
        AdvancedWebView webView = view.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setListener(view.getHostActivity(), new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                view.getProgressBar().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(String url) {
                // Ends both the progress bar and the pull-to-refresh spinner once the url from
                // load has rendered.
                stopLoading();
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                            String contentDisposition, String userAgent) {
            }

            @Override
            public void onExternalPageRequest(String url) {
            }
        });
    }

    @Override
    public void load() {
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("editor/say"));
        // The request runs on the io scheduler and the callbacks run on the main thread, where the
        // web view and progress views may be touched.
        ApiClient.create("http://mapi.example/").getEveryRushIntentData(ParamUtils.sign(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData response) {
                        // A non-zero status or null data counts as failure and only clears the
                        // indicators, leaving the web view on its current page.
                        if (response.getStatus() == 0 && response.getData() != null) {
                            view.getWebView().loadUrl(response.getData().getUrl());
                        } else {
                            stopLoading();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        stopLoading();
                    }
                });
    }

    @Override
    public void refresh() {
        load();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AdvancedWebView webView = view.getWebView();
        // Returns true only when the web view went back a page, so the host keeps the back key for
        // itself at the first page or before the web view exists.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void stopLoading() {
        view.getProgressBar().setVisibility(View.GONE);
        view.getRefreshLayout().setRefreshing(false);
    }
}
