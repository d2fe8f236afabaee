/*
 * Fetches the day's rush rounds and builds one list page per round in a view pager. load signs a
 * "ddq/rounds" request, runs it on an io thread and delivers the result on the main thread. A
 * status-0 reply with data goes to showRounds; other replies are dropped silently, and errors are
 * only printed. showRounds rewrites IndexDdqFragment's static tabItems, binds the shared tab
 * layout to the pager with that list and opens the pager at the current round.
 */
package com.belnoren.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.belnoren.shoppingguide.adapter.BaseFragmentAdapter;
import com.belnoren.shoppingguide.model.response.ResponseData;
import com.belnoren.shoppingguide.network.ApiClient;
import com.belnoren.shoppingguide.network.ParamUtils;
import com.belnoren.shoppingguide.presenter.fpresenter.contract.RushHourContract;
import com.belnoren.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.belnoren.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.belnoren.shoppingguide.ui.fragment.view.RushHourView;
import com.belnoren.shoppingguide.ui.widget.HackyViewPager;
import com.belnoren.shoppingguide.ui.widget.tablayout.TabIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 咚咚抢: one page per round of the day, the current round shown first.
 */
public class RushHourPresenter implements RushHourContract {

    private final RushHourView view;

    public RushHourPresenter(RushHourView view) {
        this.view = view;
    }

    @Override
    public void load() {
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("ddq/rounds"));
        ApiClient.create("http://mapi.example/").getRounds(ParamUtils.sign(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<TabIndicator>>>() {
                    @Override
                    public void call(ResponseData<List<TabIndicator>> response) {
                        // A non-zero status or null data leaves the pager and the loading layout
                        // as they were.
                        if (response.getStatus() == 0 && response.getData() != null) {
                            showRounds(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void showRounds(List<TabIndicator> rounds) {
        // tabItems is static and shared, so clearing it first keeps a second load from appending
        // the rounds twice.
        IndexDdqFragment.tabItems.clear();
        IndexDdqFragment.tabItems.addAll(rounds);
        List<String> titles = new ArrayList<>();
        List<IndexDdqListFragment> fragments = new ArrayList<>();
        // The current round is the last one whose "HH:mm" title has been reached.
        String now = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        // Stays 0, the first page, when no round has started yet or every title is null.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            TabIndicator round = rounds.get(i);
            titles.add(round.getTitle());
            fragments.add(IndexDdqListFragment.newInstance(round));
            // String comparison gives time order only for zero-padded "HH:mm" titles. Example: now
            // "14:05" with titles "10:00", "14:00", "20:00" matches indices 0 and 1, so current
            // ends as 1; the loop keeps the last match, so this is the latest started round only
            // if rounds arrive in ascending order.
            if (round.getTitle() != null && round.getTitle().compareTo(now) <= 0) {
                current = i;
            }
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(view.getFragment().getChildFragmentManager(), view.getHostActivity());
        adapter.setData(titles, fragments);
        HackyViewPager pager = view.getViewPager();
        pager.setAdapter(adapter);
        // Passing false skips the scroll animation, so the pager opens straight on the current
        // round.
        pager.setCurrentItem(current, false);
        // Bound after the adapter is set, with the list that was just refilled.
        IndexDdqFragment.getTabLayout().setViewPager(pager, IndexDdqFragment.tabItems);
        view.getLoadingLayout().setVisibility(View.GONE);
    }
}
