/*
 * Shows the goods whose rush round has not started yet. initView sets up the recycler, adapter and
 * scroll listener, then calls loadRushGoods, which fetches the list for typeString and, on status
 * 0, passes it to showGoods; pull-to-refresh runs the same load. showGoods tags the first item of
 * each start time, stores each item's time left, replaces readyGoods and starts one countdown per
 * item, whose ticks write back into readyGoods by position. countDownTimers is shared by
 * loadRushGoods, showGoods and onDestroyView, so each reload and each view teardown cancels the
 * running timers. Tapping an item fetches a link for it and opens it through WebLauncher.
 */
package com.belnoren.shoppingguide.ui.fragment.every;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.adapter.RecEveryRushReadyListAdapter;
import com.belnoren.shoppingguide.network.ApiClient;
import com.belnoren.shoppingguide.network.ParamUtils;
import com.belnoren.shoppingguide.model.EveryRushGoodsBean;
import com.belnoren.shoppingguide.model.response.ResponseEveryRush;
import com.belnoren.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.widget.BetterRecyclerView;
import com.belnoren.shoppingguide.util.CountDownHelper;
import com.belnoren.shoppingguide.util.SpaceItemDecoration;
import com.belnoren.shoppingguide.util.log.LogUtil;
import com.belnoren.shoppingguide.util.time.TimeUtils;
import com.belnoren.shoppingguide.util.web.WebLauncher;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EveryRushReadyListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_float_rush_to_top)
    LinearLayout linear_float_rush_to_top;
    private RecEveryRushReadyListAdapter adapter;
    /**
     * Sent as the rob parameter of the list request; it stays empty when the typeString argument
     * is null or empty.
     */
    private String typeString = "";
    private String banner = "";
    private LinearLayoutManager layoutManager;

    /**
     * Last list received with status 0; showGoods sets tags and times on these same objects.
     */
    private List<EveryRushGoodsBean> rushGoods = new ArrayList<>();
    /**
     * The list the countdowns write into by index; showGoods replaces it with a fresh list before
     * starting any timer.
     */
    private List<EveryRushGoodsBean> readyGoods = new ArrayList<>();
    /**
     * Holds every countdown started by showGoods; loadRushGoods cancels them all before a reload
     * so old timers never tick into a replaced list, and onDestroyView when the view goes.
     */
    List<CountDownHelper> countDownTimers = new ArrayList<>();
    /**
     * The most recent list request; each load overwrites it, and onDestroyView unsubscribes it.
     */
    private Subscription subscription;

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (wasVisible) {

        }
    }

    @Override
    protected void lazyLoad() {
        // Both branches are empty, so visibility changes start no load; initView calls
        // loadRushGoods directly instead.
        if (isVisibleToUser && !isPrepared) {

        }
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rushing_goods_list, container, false);
        // Arguments come from newInstance; a missing or empty typeString leaves the default empty
        // string in place.
        String type = getArguments().getString("typeString");
        banner = getArguments().getString("banner");
        if (!TextUtils.isEmpty(type)) {
            typeString = type;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(10010, 8));
        // The adapter starts on the empty readyGoods; showGoods hands it each new list through
        // setGoods, because reassigning the field alone would not change the list the adapter
        // holds.
        adapter = new RecEveryRushReadyListAdapter(getActivity(), readyGoods);
        recyclerGoodsList.setAdapter(adapter);
        recyclerGoodsList.addOnScrollListener(new RushScrollListener());

        isPrepared = true;
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);

        loadRushGoods();
    }

    private void loadRushGoods() {
        if (countDownTimers.size() > 0) {
            for (CountDownHelper timer : countDownTimers) {
                timer.cancel();
            }
            countDownTimers = new ArrayList<>();
        }
        Map<String, String> params = new HashMap<>();
        // The request is identified by its r value and filtered by rob; the map passes through
        // ParamUtils.sign with the activity before the call.
        params.put("r", ParamUtils.encode("ddq/every"));
        params.put("rob", ParamUtils.encode(typeString));
        // Runs the request on Schedulers.io() and delivers the result on the main thread; both
        // callbacks touch views, so they must arrive where views may be changed.
        subscription = ApiClient.create("http://mapi.example/").getEveryRushGoods(ParamUtils.sign(params, activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseEveryRush>() {
            @Override
            public void call(ResponseEveryRush responseEveryRush) {
                // The spinner is stopped before the checks, so a null body or a nonzero status
                // still ends the refresh.
                mSwipeToLoadLayout.setRefreshing(false);
                if (responseEveryRush != null) {
                    // Only status 0 replaces the list; for any other status the old items stay on
                    // screen, but their timers were cancelled at the start of loadRushGoods, so
                    // their countdowns stand still.
                    if (responseEveryRush.getStatus() == 0) {
                        rushGoods = responseEveryRush.getData();
                        showGoods(rushGoods);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request only ends the refresh; the list stays as it was, with its
                // timers already cancelled.
                throwable.printStackTrace();
                mSwipeToLoadLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Starts and returns a countdown for the item at position, treating its countTime as seconds.
     * For countTime 90 the timer runs 90 × 1000 = 90000 ms; a tick with 45300 ms left stores 45300
     * / 1000 = 45 back into the item.
     */
    private CountDownHelper createCountDown(EveryRushGoodsBean item, int position) {
        long countDownTimes = item.getCountTime() * 1000;
        CountDownHelper countDownHelper = new CountDownHelper(countDownTimes, 10) {
            @Override
            public void onFinish() {
                // The item's countTime keeps the last ticked value; only the adapter is told that
                // the countdown ended.
                adapter.onCountdownFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                //等抢
                readyGoods.get(position).setCountTime(millisUntilFinished / 1000);
                adapter.refreshCountdowns();
            }
        };
        countDownHelper.start();
        return countDownHelper;
    }

    private void showGoods(List<EveryRushGoodsBean> rushGoods) {
        List<EveryRushGoodsBean> goodsBeans = new ArrayList<>();
        // Tracks the start time seen last; items with the same start time count as one round only
        // while they are adjacent in the response.
        String lastTime = "";
        for (EveryRushGoodsBean goods : rushGoods) {
            // The first item of each round carries the round's start time as its tag
            if (!goods.getStart_time().equals(lastTime)) {
                lastTime = goods.getStart_time();
                // Takes the characters from 8 to 3 before the end, so a start time ending in
                // 10:00:00 gives the tag 10:00; start_time needs at least 8 characters or
                // substring throws.
                goods.setRushRoundTag(goods.getStart_time().substring(goods.getStart_time().length() - 8, goods.getStart_time().length() - 3));
            }
            // Time left until the round starts, relative to the server's clock
            long countTime = TimeUtils.toTimestamp(goods.getStart_time()) - goods.getServer_time();
            LogUtil.debug("every_rush-test-Start_time-->" + goods.getStart_time());
            LogUtil.debug("every_rush-test-countTime-->" + countTime);
            // createCountDown multiplies this by 1000, so it is treated as seconds; a start time
            // at or before the server time gives zero or less.
            goods.setCountTime(countTime);
            goodsBeans.add(goods);
        }
        // readyGoods must point at goodsBeans before the loop below starts the timers, because
        // every tick looks its item up in readyGoods.
        readyGoods = goodsBeans;
        adapter.setGoods(goodsBeans);
        // The listener is set again on each load; it reads the tapped item from the adapter and
        // fetches its detail link.
        adapter.setClickListener(new RecEveryRushReadyListAdapter.ReadyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                loadGoodsDetail(adapter.getItem(position).getId());
            }
        });
        // One timer per item, tied to its index i; all go into countDownTimers so the next load or
        // onDestroyView can cancel them.
        for (int i = 0; i < goodsBeans.size(); i++) {
            countDownTimers.add(createCountDown(goodsBeans.get(i), i));
        }
    }

    @Override
    public void onRefresh() {
        loadRushGoods();
    }

    @Override
    public void refreshData() {

    }

    /**
     * Banner-style item clicks do nothing here; list taps are handled by the listener set in
     * showGoods.
     */
    @Override
    public void onItemClick(int position) {

    }

    /**
     * Only typeString goes into the arguments; inflateContent also reads banner, which getString
     * returns as null when absent.
     */
    public static EveryRushReadyListFragment newInstance(String typeString) {
        Bundle args = new Bundle();
        args.putString("typeString", typeString);
        EveryRushReadyListFragment fragment = new EveryRushReadyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Drops the list request and cancels the countdowns, then unbinds views after the super call,
     * so any code that runs after this point sees the bound fields as null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscription.unsubscribe();
        for (CountDownHelper timer : countDownTimers) {
            timer.cancel();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Re-evaluates the back-to-top button on each scroll step; scroll state changes do nothing
     * beyond the default.
     */
    class RushScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The layout manager's last completely visible position; a value of -1 keeps
            // the button hidden.
            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            setFloatButtonVisible(lastCompletelyVisibleItemPosition);
        }
    }

    private void setFloatButtonVisible(int lastCompletelyVisibleItemPosition) {
        // The click listener is replaced on every scroll event; each replacement performs the same
        // jump to the top.
        linear_float_rush_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping first ends any fling, which could otherwise keep moving the list after
                // the jump to position 0.
                recyclerGoodsList.stopScroll();
                recyclerGoodsList.scrollToPosition(0);
            }
        });
        // The button shows once the last fully visible position passes 4: at position 4 it stays
        // hidden, at 5, the sixth item, it appears.
        if (lastCompletelyVisibleItemPosition > 4) {
            linear_float_rush_to_top.setVisibility(View.VISIBLE);
        } else {
            linear_float_rush_to_top.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for a link for the goods id and opens it; this request is not kept in subscription, so
     * onDestroyView does not cancel it.
     */
    private void loadGoodsDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("ddq/miu"));
        // Concatenating with an empty string yields the text null for a null id instead of
        // throwing.
        params.put("id", ParamUtils.encode(id + ""));
        LogUtil.debug("setData--load-id->" + id);
        ApiClient.create("http://mapi.example/").getEveryRushIntentData(ParamUtils.sign(params, getActivity())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseEveryRushIntentData>() {
            @Override
            public void call(ResponseEveryRushIntentData intentData) {
                if (intentData != null) {
                    // Only status 0 opens a page, and getData() is then used without a null check;
                    // any other status or an error shows nothing.
                    if (intentData.getStatus() == 0) {
                        String url = intentData.getData().getUrl();
                        WebLauncher.open(getActivity(), url, 30000);
                    }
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
