/*
 * Pages goods from goods/list into a RecyclerView: init binds the views and resets state, load or
 * an order change calls loadPage, and its signed request ends in showGoods or showError on the
 * main thread. Those callbacks and the scroll listener share goods, page, loading and lastPage,
 * and the listener asks for the next page near the end. setPosition and setPositionInView keep the
 * float views in step with the last visible row. init must come first; initFloat and initOrderBy
 * are optional.
 */
package com.belnoren.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.adapter.RecEveryRushingGoodsListAdapter;
import com.belnoren.shoppingguide.model.DdqBannerBean;
import com.belnoren.shoppingguide.model.EveryRushGoodsBean;
import com.belnoren.shoppingguide.model.response.ResponseEveryRush;
import com.belnoren.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.belnoren.shoppingguide.network.ApiClient;
import com.belnoren.shoppingguide.network.ParamUtils;
import com.belnoren.shoppingguide.ui.widget.GoodsListOrderByView;
import com.belnoren.shoppingguide.util.time.TimeUtils;
import com.belnoren.shoppingguide.util.web.WebLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The paged goods list that the list presenters share: goods/list by one query key, 10 goods a
 * page, with loading, error, empty, pull-to-refresh, next page on scroll, the float number and
 * to-top button, and a row tap that opens the goods' detail page.
 * Codes: 70001 pull-to-refresh (page 1, no loading layout); any other starts over with the
 * loading layout shown.
 */
public class GoodsListLoader {

    private static final int PAGE_SIZE = 10;

    /**
     * Query parameter that selects the goods, fixed per loader; value is its value for the current
     * init.
     */
    private final String key;
    private String value;
    /**
     * 0 sends no sort parameter.
     */
    private int sort;
    private Activity activity;
    private RecyclerView recycler;
    private LinearLayoutManager layoutManager;
    private SwipeToLoadLayout swipeLayout;
    private View loadingLayout, errorLayout, emptyLayout;
    private View floatLayout, floatNumLayout, toTopLayout;
    private TextView floatCurrent, floatTotal;

    private RecEveryRushingGoodsListAdapter adapter;
    private List<EveryRushGoodsBean> goods = new ArrayList<>();
    /**
     * Last page loaded, 0 until the first one; a failed page leaves it unchanged so scrolling asks
     * for the same page again.
     */
    private int page;
    private int position = 1;
    /**
     * loading blocks a second request while one is in flight, lastPage stops paging after a short
     * page, and scrolling picks between the float number and the to-top button.
     */
    private boolean loading, lastPage, scrolling;

    public GoodsListLoader(String key) {
        this.key = key;
    }

    /**
     * Takes the list's views and the query value and starts again from page 1. The reload button,
     * when null, is the error layout's btn_error_reload; loading and empty layouts may be null.
     */
    public void init(Activity activity, RecyclerView recycler, LinearLayoutManager layoutManager, SwipeToLoadLayout swipeLayout,
                     View loadingLayout, View errorLayout, View reloadButton, View emptyLayout, String value) {
        this.activity = activity;
        this.recycler = recycler;
        this.layoutManager = layoutManager;
        this.swipeLayout = swipeLayout;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.emptyLayout = emptyLayout;
        this.value = value;
        // A null adapter makes the next showGoods build a new adapter over the new goods list and
        // set it on the recycler.
        adapter = null;
        goods = new ArrayList<>();
        page = 0;
        loading = false;
        lastPage = false;
        if (reloadButton == null) {
            // With no reload button passed, errorLayout must be non-null.
            reloadButton = errorLayout.findViewById(R.id.btn_error_reload);
        }
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging and settling both count as scrolling; re-applying the stored position
                // flips the float group between the number and the to-top button.
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                setPosition(position);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = GoodsListLoader.this.layoutManager.findLastVisibleItemPosition();
                // Example: with 12 items the next page starts once index 10 is visible. The flags
                // keep a fast fling from sending the same page twice, and no paging happens before
                // the first page shows.
                if (adapter != null && !loading && !lastPage && last >= adapter.getItemCount() - 2) {
                    // Set to 0 for the request; showGoods then sets 2 after the last page or 1
                    // otherwise, and a failed later page sets 4.
                    adapter.setPageSize(0);
                    loadPage(page + 1);
                }
                setPositionInView(last);
            }
        });
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // the header (0) and the footer (goods.size() + 1) span both columns
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads the goods field on each call, so it follows the list that init
                    // replaced. With 2 columns and 10 goods, positions 0 and 11 take both columns
                    // and 1 to 10 take one each.
                    return position == 0 || position > goods.size() ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * The float group, its number (current and total) and the to-top button.
     */
    public void initFloat(View floatLayout, View floatNumLayout, TextView floatCurrent, TextView floatTotal, View toTopLayout) {
        this.floatLayout = floatLayout;
        this.floatNumLayout = floatNumLayout;
        this.floatCurrent = floatCurrent;
        this.floatTotal = floatTotal;
        this.toTopLayout = toTopLayout;
    }

    /**
     * Choosing an order reloads page 1 in that order.
     */
    public void initOrderBy(GoodsListOrderByView orderView) {
        sort = orderView.getSort();
        orderView.setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(int sort) {
                GoodsListLoader.this.sort = sort;
                // Goes straight to loadPage, so the loading layout is not shown and the current
                // rows stay until page 1 arrives and replaces them.
                loadPage(1);
            }
        });
    }

    public void load(int code) {
        if (code != 70001) {
            show(loadingLayout, true);
            show(errorLayout, false);
            show(emptyLayout, false);
        }
        loadPage(1);
    }

    /**
     * What the error layout's reload button does.
     */
    protected void reload() {
        load(70004);
    }

    /**
     * Keeps the position that the float number shows and, for the shown list, the float buttons'
     * state: visible past the fifth row, the number while scrolling and the to-top button after,
     * whose tap scrolls this list back. A hidden list leaves
     * the shared float views alone.
     */
    public void setPosition(int position) {
        this.position = position;
        // Nothing is drawn without float views, before init, or while the list is hidden, but the
        // position is still stored for later.
        if (floatLayout == null || layoutManager == null || !recycler.isShown()) {
            return;
        }
        // Clamped to 0..goods.size(): 25 with 20 goods shows "20", and -1 shows "0".
        floatCurrent.setText(Math.max(0, Math.min(position, goods.size())) + "");
        floatTotal.setText(goods.size() + "");
        // Example: a last fully visible index of 5 or more shows the group, and 4 or less hides
        // it.
        show(floatLayout, layoutManager.findLastCompletelyVisibleItemPosition() > 4);
        // Reads the visibility just set, so the number and the button appear only with the group
        // and never together.
        show(floatNumLayout, floatLayout.getVisibility() == View.VISIBLE && scrolling);
        show(toTopLayout, floatLayout.getVisibility() == View.VISIBLE && !scrolling);
        // The listener is set on each call, so a to-top button shared by several lists scrolls
        // whichever list updated it last.
        toTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.stopScroll();
                recycler.scrollToPosition(0);
                show(floatLayout, false);
                show(toTopLayout, false);
            }
        });
    }

    private void loadPage(final int page) {
        // Set before the request, so the scroll listener starts no other page until showGoods or
        // showError clears it.
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("goods/list"));
        params.put(key, ParamUtils.encode(value + ""));
        if (sort != 0) {
            params.put("sort", ParamUtils.encode(sort + ""));
        }
        // Example: key type, value 5, sort 0 and page 2 give r=goods%2Flist, type=5 and page=2,
        // then sign adds sign.
        params.put("page", ParamUtils.encode(page + ""));
        ApiClient.create("http://mapi.example/").getGoodsList(ParamUtils.sign(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
                    @Override
                    public void call(ResponseEveryRush response) {
                        if (response != null && response.getStatus() == 0) {
                            // Null data counts as an empty page, which ends paging and, on page 1,
                            // shows the empty layout.
                            showGoods(page, response.getData() == null ? new ArrayList<EveryRushGoodsBean>() : response.getData());
                        } else {
                            showError(page);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showError(page);
                    }
                });
    }

    private void showGoods(int page, List<EveryRushGoodsBean> data) {
        loading = false;
        this.page = page;
        // Example: 7 goods marks the last page, while exactly 10 allows one more request, which
        // may come back empty.
        lastPage = data.size() < PAGE_SIZE;
        swipeLayout.setRefreshing(false);
        show(loadingLayout, false);
        if (page == 1) {
            goods.clear();
            show(errorLayout, false);
        }
        for (EveryRushGoodsBean item : data) {
            // seconds to the goods' round: above 0 it has not started
            item.setCountTime(TimeUtils.toTimestamp(item.getStart_time()) - item.getServer_time());
            // Example: a timestamp of 5000 and a server_time of 4400 give 600 and tag 10000003; 0
            // or less gives 10000002.
            item.setCountTag(item.getCountTime() > 0 ? 10000003 : 10000002);
        }
        // goods is the same list object the adapter was built with, so new rows are added to it in
        // place.
        goods.addAll(data);
        if (adapter == null) {
            adapter = new RecEveryRushingGoodsListAdapter(activity, new ArrayList<DdqBannerBean>(), goods);
            adapter.setOnItemClickListener(new RecEveryRushingGoodsListAdapter.GoodsItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    // The id is read through the adapter at tap time, so it matches the row now at
                    // that position.
                    openDetail(activity, adapter.getItem(pos).getId());
                }
            });
            recycler.setAdapter(adapter);
        }
        adapter.setPageSize(lastPage ? 2 : 1);
        show(emptyLayout, goods.isEmpty());
        setPositionInView(position);
    }

    /**
     * The list's own updates leave the shared float views alone while it is on a pager page out of view.
     */
    private void setPositionInView(int position) {
        // getGlobalVisibleRect is false when no part of the list is on screen, as on a pager page
        // out of view.
        if (recycler.getGlobalVisibleRect(new Rect())) {
            setPosition(position);
        } else {
            this.position = position;
        }
    }

    private void showError(int page) {
        loading = false;
        swipeLayout.setRefreshing(false);
        show(loadingLayout, false);
        // A later page that fails keeps the shown rows. Page 1 shows the error layout only when
        // there are no rows, so a failed refresh keeps the old list.
        if (page > 1) {
            adapter.setPageSize(4);
        } else if (goods.isEmpty()) {
            show(errorLayout, true);
        }
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Asks ddq/miu for the goods' detail url and opens it.
     */
    public static void openDetail(final Activity activity, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("ddq/miu"));
        params.put("id", ParamUtils.encode(id + ""));
        ApiClient.create("http://mapi.example/").getEveryRushIntentData(ParamUtils.sign(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData intentData) {
                        // Failures only print a stack trace, so a tap can end with nothing opened;
                        // 30000 is passed through to WebLauncher as it is.
                        if (intentData != null && intentData.getStatus() == 0) {
                            WebLauncher.open(activity, intentData.getData().getUrl(), 30000);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
