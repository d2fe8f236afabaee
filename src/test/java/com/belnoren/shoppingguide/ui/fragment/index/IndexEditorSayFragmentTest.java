/*
 * Opens the footer tab at index 6 and expects its web view to load the URL the API returns for
 * editor/say, with JavaScript on. The engine's page-start and page-finish callbacks are fired
 * through the shadow, and the test checks that the progress bar shows and then hides. Back first
 * walks the history without finishing the activity. A pull reloads the page, and a pull made while
 * the API is unreachable still ends the spinner. Once the history is used up, back finishes the
 * activity.
 */
package com.belnoren.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.dataoke.shoppingguide.app458120.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/**
 * 小编说: the stand-in's page in the web view, a pull reloads it, back walks the page history and then
 * reaches the activity. The web engine's part (page start and finish, history entries) is played
 * through Robolectric's web view shadow and the view's client.
 */
public class IndexEditorSayFragmentTest extends AppTestBase {

    @Test
    public void editorPageLoadsReloadsOnAPullAndGoesBackThroughItsPages() {
        DdqActivity activity = startApp();
        // The expected URL is fetched with the same r parameter the page is asked for with.
        String url = api().getEveryRushIntentData(query(activity, "r", "editor/say")).toBlocking().first().getData().getUrl();
        tapTab(activity, 6);
        WebView web = IndexEditorSayFragment.webView;
        ShadowWebView engine = shadowOf(web);
        waitFor("the editor's page", () -> url.equals(engine.getLastLoadedUrl()));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        View progress = activity.findViewById(R.id.progress_webview_editor_say);
        // Each URL pushed onto the shadow's history is a page that back can return to.
        engine.pushEntryToHistory(url);
        engine.getWebViewClient().onPageStarted(web, url, null);
        assertTrue(progress.isShown());
        engine.getWebViewClient().onPageFinished(web, url);
        assertFalse(progress.isShown());

        String second = server.baseUrl() + "goods/1.html";
        web.loadUrl(second);
        engine.pushEntryToHistory(second);
        // With two history entries, back goes back to the first page and the activity stays open.
        back(activity);
        assertEquals(url, web.getUrl());
        assertFalse(activity.isFinishing());

        SwipeToLoadLayout swipe = (SwipeToLoadLayout) web.getParent();
        pullDown(swipe);
        assertTrue(swipe.isRefreshing());
        waitFor("the page loaded again", () -> url.equals(engine.getLastLoadedUrl()));
        engine.getWebViewClient().onPageFinished(web, url);
        // onPageFinished ends the pull's refresh.
        assertFalse(swipe.isRefreshing());

        // Nothing listens on port 1 of the loopback address, so the reload's API request fails.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        try {
            pullDown(swipe);
            waitFor("the spinner to end on an API error", () -> !swipe.isRefreshing());
        } finally {
            System.setProperty("api.base.url", server.baseUrl());
        }

        // With the history back at its first entry, onBackKey returns false, so the next back
        // reaches the activity.
        assertFalse(IndexEditorSayFragment.onBackKey(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        back(activity);
        // goBack was called only for the first back; the second back finishes the activity.
        assertEquals(1, engine.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    private static void back(DdqActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
