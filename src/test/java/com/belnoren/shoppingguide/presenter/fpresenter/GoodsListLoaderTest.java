/*
 * Drives the shared goods-list loading through its failure and empty cases. In the running app's
 * rush-buy tab, a pull hangs against a silent socket and then fails, and the shown goods must
 * survive. A failed next page shows the footer error, and a later scroll must recover once the
 * server is restarted on the same port. A GoodsListLoader wired by hand to an inflated layout must
 * end on the empty view for a round with no goods.
 */
package com.belnoren.shoppingguide.presenter.fpresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.belnoren.shoppingguide.AppTestBase;
import com.belnoren.shoppingguide.ui.activity.DdqActivity;
import com.belnoren.shoppingguide.ui.fragment.RushBuyGoodsListFragment;
import com.dataoke.shoppingguide.app458120.R;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import apistub.ApiStubServer;

/**
 * The shared list logic's error and empty paths.
 */
public class GoodsListLoaderTest extends AppTestBase {

    @Test
    public void errorsAfterTheFirstPageKeepTheGoodsAndTheFooterRetries() throws Exception {
        DdqActivity activity = startApp();
        tapTab(activity, 4);
        RushBuyGoodsListFragment rushBuy = fragment(activity, RushBuyGoodsListFragment.class);
        final View content = rushBuy.getView();
        // Both pages' names are read while the server still runs; page 2's are checked only after
        // the restart.
        final List<String> first = goodsNames("round", "1");
        final List<String> second = goodsNames("round", "1", "page", "2");
        waitFor("page 1", () -> texts(content).containsAll(first));
        // The port is kept so that the silent socket and later the restarted server take the app's
        // configured address.
        int port = server.port();
        server.stop();

        // a pull that the server never answers, then drops, ends the spinner and keeps the goods
        final SwipeToLoadLayout swipe = rushBuy.getSwipeToLoadLayout();
        // With a backlog of 5, the socket accepts connections at the OS level but never reads or
        // replies, so the pull hangs. Closing it at the end of the try block drops the connection
        // and the request fails.
        try (ServerSocket silent = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"))) {
            pullDown(swipe);
            // Checked inside the try block, while the request can still be neither answered nor
            // failed.
            assertTrue(swipe.isRefreshing());
        }
        waitFor("the pull's end", () -> !swipe.isRefreshing());
        assertTrue(texts(content).containsAll(first));
        // The full-screen error view stays hidden because the goods are still on screen.
        assertFalse(rushBuy.getLinearErrorReload().isShown());

        // a failed next page shows the footer's error; scrolling again once the stand-in is back loads it
        RecyclerView list = rushBuy.getRecyclerGoodsList();
        // 100000 px is more than the list holds, so this reaches its end and asks for page 2 while
        // nothing listens.
        list.scrollBy(0, 100000);
        waitFor("the footer error", () -> texts(content).contains("网络似乎不太顺畅,请检查网络"));
        assertTrue(texts(content).containsAll(first));
        assertFalse(rushBuy.getLinearErrorReload().isShown());
        server = ApiStubServer.start(port);
        // Scrolling up a little and then to the end again gives a new scroll that reaches the end.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        // The end-of-list footer shows that page 2 is the last page of round 1.
        waitFor("page 2", () -> texts(content).containsAll(second) && texts(content).contains("— 已全部加载 —"));
        assertFalse(texts(content).contains("网络似乎不太顺畅,请检查网络"));
    }

    @Test
    public void aListWithoutGoodsShowsTheEmptyLayout() {
        DdqActivity activity = startApp();
        // The layout is inflated outside any fragment, so only the loader drives its views.
        View root = activity.getLayoutInflater().inflate(R.layout.fragment_ddq_goods_list, null);
        final View empty = root.findViewById(R.id.relative_empty_base);
        View loading = root.findViewById(R.id.linear_loading);
        View error = root.findViewById(R.id.linear_error_reload);
        GoodsListLoader loader = new GoodsListLoader("round");
        // null fills one view slot, and the round id names a round the server has no goods for.
        loader.init(activity, (RecyclerView) root.findViewById(R.id.swipe_target), new LinearLayoutManager(activity),
                (SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout), loading, error, null, empty, "no-such-round");
        loader.load(70004);
        // The loading view shows at once, before any response arrives.
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor("the empty layout", () -> empty.getVisibility() == View.VISIBLE);
        // Once the empty view shows, loading and error are both GONE.
        assertTrue(loading.getVisibility() == View.GONE && error.getVisibility() == View.GONE);
    }
}
