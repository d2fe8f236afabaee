/*
 * Fills the today page: title bar, float ad, category tabs with their pager, and a pop-up grid of
 * tab titles. Title and float ad come from the same "index/title" request; loadTitle(false) shows
 * the logo and hot word, while loadTitle(true) shows or hides the float ad. initTabViewPager
 * fetches "index/tabs" and puts a fixed 上新 page ahead of one page per category; a failure shows an
 * error layout with a reload button. Replies arrive on the main thread, and titles and hotWord
 * carry state between the requests, the search action and the deploy grid.
 */
package com.belnoren.shoppingguide.presenter.fpresenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.adapter.BaseFragmentAdapter;
import com.belnoren.shoppingguide.model.CategoryBean;
import com.belnoren.shoppingguide.model.IndexTitleBean;
import com.belnoren.shoppingguide.model.response.ResponseData;
import com.belnoren.shoppingguide.network.ApiClient;
import com.belnoren.shoppingguide.network.ParamUtils;
import com.belnoren.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.belnoren.shoppingguide.ui.fragment.IndexTodayNewsArrivalFragment;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.fragment.view.IndexTodayView;
import com.belnoren.shoppingguide.ui.widget.tablayout.TabIndicator;
import com.belnoren.shoppingguide.util.picload.ImageLoader;
import com.belnoren.shoppingguide.util.web.WebLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 今日: title bar (logo, hot word), the category pager, the float ad and the deploy pop-up grid.
 */
public class TodayNewsPresenter {

    private static final String BASE_URL = "http://mapi.example/";
    private final IndexTodayView view;
    /**
     * The pager's page titles, in pager order; the deploy grid shows them in the same order.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Starts empty so toSearch has a value before the title request returns; showTitle also turns
     * a null hot word into "".
     */
    private String hotWord = "";

    public TodayNewsPresenter(IndexTodayView view) {
        this.view = view;
    }

    public void initTitle() {
        loadTitle(false);
    }

    /**
     * Reloads only the title bar; the tabs and pager are not fetched again.
     */
    public void refreshData() {
        loadTitle(false);
    }

    /**
     * Makes its own title request; the float ad is not taken from the reply that initTitle asked
     * for.
     */
    public void initFloatView() {
        loadTitle(true);
    }

    public void initTabViewPager() {
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("index/tabs"));
        ApiClient.create(BASE_URL).getIndexTabs(ParamUtils.sign(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<CategoryBean>>>() {
                    @Override
                    public void call(ResponseData<List<CategoryBean>> response) {
                        if (response.getStatus() == 0 && response.getData() != null) {
                            showTabs(response.getData());
                        } else {
                            // A non-zero status or null data shows the same error layout as a
                            // network failure.
                            showError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showError();
                    }
                });
    }

    public void reloadTab() {
        // Hidden before the new request; showTabs hides it again on success, and showError shows
        // it on failure.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        initTabViewPager();
    }

    public void initDeployPop() {
        // ArrayAdapter keeps a reference to titles rather than a copy, so the grid lists names in
        // pager order.
        view.getGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, titles));
    }

    public void toSearch() {
        // Uses the hot word last shown by showTitle, passed through ParamUtils.encode into the kw
        // parameter; before the title loads it is the empty default.
        WebLauncher.open(view.getHostActivity(), ApiClient.baseUrl(BASE_URL) + "search?kw=" + ParamUtils.encode(hotWord), 10002);
    }

    private void loadTitle(final boolean floatAd) {
        Map<String, String> params = new HashMap<>();
        params.put("r", ParamUtils.encode("index/title"));
        ApiClient.create(BASE_URL).getIndexTitle(ParamUtils.sign(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<IndexTitleBean>>() {
                    @Override
                    public void call(ResponseData<IndexTitleBean> response) {
                        // A non-zero status is handled the same as missing data.
                        IndexTitleBean bean = response.getStatus() == 0 ? response.getData() : null;
                        // In float mode a null bean still goes on, so the float view gets hidden;
                        // in title mode a null bean leaves the bar unchanged.
                        if (floatAd) {
                            showFloatAd(bean);
                        } else if (bean != null) {
                            showTitle(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // On error only float mode reacts, by hiding the ad; a failed title load
                        // changes nothing.
                        if (floatAd) {
                            showFloatAd(null);
                        }
                    }
                });
    }

    private void showTitle(IndexTitleBean bean) {
        ImageLoader.loadImage(view.getHostActivity(), bean.getLogo(), view.getTitleLogoImage());
        hotWord = bean.getHot_word() == null ? "" : bean.getHot_word();
        view.getHotSearchDesc().setText(hotWord);
    }

    private void showFloatAd(IndexTitleBean bean) {
        // Covers both a failed request (null bean) and a reply with no picture; either way the
        // float view is hidden.
        if (bean == null || TextUtils.isEmpty(bean.getFloat_pic())) {
            view.getDragFloatView().setVisibility(View.GONE);
            return;
        }
        // Copied to a final local so the click listener can use it after this method returns.
        final String url = bean.getFloat_url();
        view.getDragFloatView().setVisibility(View.VISIBLE);
        ImageLoader.loadImage(view.getHostActivity(), bean.getFloat_pic(), view.getFloatIndexAdImage());
        view.getFloatIndexAdImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebLauncher.open(view.getHostActivity(), url, 10001);
            }
        });
    }

    private void showTabs(List<CategoryBean> categories) {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Cleared and refilled on each load, so a reload replaces the names instead of appending
        // to them.
        titles.clear();
        List<TabIndicator> tabs = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();
        // The 上新 page always sits at index 0 with an empty id, so category i of the reply becomes
        // page i + 1. Example: categories A and B give titles 上新, A, B.
        fragments.add(IndexTodayNewsArrivalFragment.newInstance("上新", view.getBaseFragment()));
        tabs.add(tab("", "上新"));
        for (CategoryBean category : categories) {
            fragments.add(IndexTodayCategoryFragment.newInstance(category.getTitle(), category.getCid()));
            tabs.add(tab(category.getCid(), category.getTitle()));
        }
        for (TabIndicator indicator : tabs) {
            titles.add(indicator.getTitle());
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(view.getBaseFragment().getChildFragmentManager(), view.getHostActivity());
        // The adapter gets a copy, so clearing titles on a later load does not change this pager's
        // titles.
        adapter.setData(new ArrayList<>(titles), fragments);
        view.getViewPager().setAdapter(adapter);
        view.getTabLayout().setViewPager(view.getViewPager(), tabs);
    }

    private static TabIndicator tab(String id, String title) {
        TabIndicator indicator = new TabIndicator();
        indicator.setId(id);
        indicator.setTitle(title);
        return indicator;
    }

    private void showError() {
        View layout = view.getErrorReloadLayout();
        layout.setVisibility(View.VISIBLE);
        // Set each time the layout is shown; setting it again replaces the earlier listener.
        // reloadTab hides the layout and requests the tabs again.
        layout.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadTab();
            }
        });
    }
}
