package com.belnoren.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of every page: inflateContent builds rootView, the views are bound right after, and the
 * user-visible hint (or a hide/show by the activity) becomes onVisible/onInvisible, where onVisible
 * runs lazyLoad.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Static, so the pages' static methods can reach the host; set on every attach.
     */
    protected static Activity activity;
    protected View rootView;
    /**
     * Subclasses set isPrepared once their views are ready. wasVisible records that onVisible ran
     * since the last hide.
     */
    protected boolean isVisibleToUser, isPrepared, wasVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every attach overwrites it, so it holds the host of the page attached last.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContent(inflater, container, savedInstanceState);
        // inflateContent must set rootView, since binding uses it and initView reads the bound
        // fields.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a page that a pager detached loads again on its new view
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
            // Cleared after onInvisible, so subclasses can still read it there.
            wasVisible = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide or show by the activity takes the same path as a hint from a pager.
        setUserVisibleHint(!hidden);
    }

    protected abstract void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initView() {
    }

    public void initPresenter() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
        wasVisible = true;
        lazyLoad();
    }

    protected void onInvisible() {
    }

    public void refreshData() {
    }
}
