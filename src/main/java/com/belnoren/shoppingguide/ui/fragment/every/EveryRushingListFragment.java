/*
 * Builds a vertical goods list from one signed ddq/every request, whose rob value comes from the
 * fragment's arguments. initView wires the list and pull-to-refresh, then loads. Each successful
 * reply goes through showGoods, which rebuilds the adapter and restarts the per-second timer.
 * rushGoods and the adapter are shared by showGoods and the timer, and onDestroyView cancels the
 * timer.
 */
package com.belnoren.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.adapter.RecEveryRushListAdapter;
import com.belnoren.shoppingguide.model.DdqBannerBean;
import com.belnoren.shoppingguide.model.EveryRushGoodsBean;
import com.belnoren.shoppingguide.model.response.ResponseEveryRush;
import com.belnoren.shoppingguide.network.ApiClient;
import com.belnoren.shoppingguide.network.ParamUtils;
import com.belnoren.shoppingguide.presenter.fpresenter.GoodsListLoader;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.widget.BetterRecyclerView;
import com.belnoren.shoppingguide.util.CountDownHelper;
import com.belnoren.shoppingguide.util.SpaceItemDecoration;
import com.belnoren.shoppingguide.util.time.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fragment for the "rushing" tab: loads the rounds already started (rob 1) with the banners above
 * them, tags the first item of each round with its start time, and runs one timer that counts
 * every goods' time since its start.
 */
public class EveryRushingListFragment extends BaseFragment implements OnRefreshListener {

    /**
     * Both views are bound in inflateContent, so they are set before initView uses them.
     */
    BetterRecyclerView recyclerGoodsList;
    SwipeToLoadLayout mSwipeToLoadLayout;
    private RecEveryRushListAdapter adapter;
    /**
     * Sent as the rob parameter; stays empty when the arguments carry no typeString.
     */
    private String typeString = "";
    /**
     * The list the timer decrements; each successful load replaces it, so the timer works on the
     * newest goods.
     */
    private List<EveryRushGoodsBean> rushGoods = new ArrayList<>();
    /**
     * At most one running timer: startTimer cancels the old one before it makes another.
     */
    private CountDownHelper timer;

    /**
     * The type travels in the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static EveryRushingListFragment newInstance(String typeString) {
        Bundle args = new Bundle();
        args.putString("typeString", typeString);
        EveryRushingListFragment fragment = new EveryRushingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        recyclerGoodsList = (BetterRecyclerView) rootView.findViewById(R.id.swipe_target);
        mSwipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        String type = getArguments().getString("typeString");
        // A null value keeps the empty default.
        if (type != null) {
            typeString = type;
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        recyclerGoodsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Type 10010 adds 8 dp below each row and no space at the sides.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 8));
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The first load runs once the view is set up; later loads come from onRefresh.
        loadRushGoods();
    }

    private void loadRushGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("ddq/every"));
        params.put("rob", ParamUtils.encode(typeString));
        // The request runs on the io scheduler and both callbacks run on the main thread, so they
        // may touch views.
        ApiClient.create("http://mapi.example/").getEveryRushGoods(ParamUtils.sign(params, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRush>() {
                    @Override
                    public void call(ResponseEveryRush response) {
                        // The spinner stops on every reply, including a non-zero status or missing
                        // data, which leave the old list on screen.
                        mSwipeToLoadLayout.setRefreshing(false);
                        if (response != null && response.getStatus() == 0 && response.getData() != null) {
                            // A missing banner list becomes an empty one, so the adapter always
                            // gets a list.
                            showGoods(response.getBanner() == null ? new ArrayList<DdqBannerBean>() : response.getBanner(), response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list stays as it was and only the refresh spinner stops.
                        throwable.printStackTrace();
                        mSwipeToLoadLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Changes the goods in place before the adapter gets them: first the round tags, then each
     * item's starting count time.
     */
    private void showGoods(List<DdqBannerBean> banners, List<EveryRushGoodsBean> goods) {
        // Starts empty, so the first item opens a round unless its start time is also empty.
        String lastTime = "";
        for (EveryRushGoodsBean item : goods) {
            // The first item of each round carries the round's "HH:mm" as its tag
            if (!item.getStart_time().equals(lastTime)) {
                lastTime = item.getStart_time();
                // Expects the value to end in "HH:mm:ss": it drops the last three characters ":ss"
                // and keeps the five before them, "HH:mm".
                item.setRushRoundTag(lastTime.substring(lastTime.length() - 8, lastTime.length() - 3));
            }
            // Negative: seconds since the round started, by the server's clock
            item.setCountTime(TimeUtils.toTimestamp(item.getStart_time()) - item.getServer_time());
        }
        // The adapter shows this same list, so the timer's decrements appear when it redraws its
        // countdowns.
        rushGoods = goods;
        // A new adapter on each load, so clicks and positions match the newest list.
        adapter = new RecEveryRushListAdapter(activity, banners, goods);
        adapter.setOnItemClickListener(new RecEveryRushListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail page for the id of the goods at the clicked position.
                GoodsListLoader.openDetail(activity, adapter.getGoodsAt(position).getId());
            }
        });
        recyclerGoodsList.setAdapter(adapter);
        // Restarted after each load, so the ticking begins from the fresh count times.
        startTimer();
    }

    /**
     * One timer for the whole list: every second each goods' countTime falls by one.
     */
    private void startTimer() {
        // Without this cancel, each refresh would add another timer, and countTime would fall by
        // two or more each second.
        if (timer != null) {
            timer.cancel();
        }
        // Runs for a day (86,400,000 ms) and ticks every second. onFinish is empty, so the
        // counting stops after 86,400 ticks.
        timer = new CountDownHelper(24 * 3600 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (EveryRushGoodsBean item : rushGoods) {
                    // A goods that started 30 s ago holds -30, and -31 one tick later.
                    item.setCountTime(item.getCountTime() - 1);
                }
                // Redraws once, after every item has moved on.
                adapter.updateAllCountdowns();
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    @Override
    public void onRefresh() {
        // The same request as the first load; a successful reply replaces both the list and the
        // timer.
        loadRushGoods();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticking once the view is gone, so the timer no longer reaches the adapter.
        if (timer != null) {
            timer.cancel();
        }
    }
}
