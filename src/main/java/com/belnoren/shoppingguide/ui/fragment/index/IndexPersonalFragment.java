/*
 * Runs the personal-center tab: it inflates fragment_index_personal, binds its views by id and
 * forwards taps on eleven rows to a PersonalPresenter. initPresenter creates the presenter with
 * this fragment as its PersonalView, and the PersonalView getters give the presenter the image,
 * text and layout views to fill. initView attaches the click listener, marks the fragment prepared
 * and tries a first load. lazyLoad asks the presenter for data only once the fragment is both
 * visible and prepared. onDestroyView unbinds the views, after which every getter returns null.
 */
package com.belnoren.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.presenter.fpresenter.PersonalPresenter;
import com.belnoren.shoppingguide.presenter.fpresenter.contract.IPersonalPresenter;
import com.belnoren.shoppingguide.ui.fragment.view.PersonalView;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;

/**
 * 功能: 首页个人中心
 */
public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, PersonalView {
    @Bind (R.id.linear_to_myorder)
    LinearLayout linearToMyorder;
    @Bind (R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind (R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind (R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind (R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind (R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind (R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind (R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind (R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind (R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind (R.id.linear_personal_update)
    LinearLayout linearPersonalUpdate;
    @Bind (R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind (R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;             //清理缓存大小
    @Bind (R.id.tv_personal_version_name_remind)
    TextView tvPersonalVersionNameRemind;   //版本更新提醒
    @Bind (R.id.tv_personal_version_name)
    TextView tvPersonalVersionName;         //当前版本信息提示
    @Bind (R.id.tv_personal_version_name_notification)
    TextView tvPersonalVersionNameNotification;
    @Bind (R.id.linear_version_name)
    LinearLayout linearVersionName;

    /**
     * Created in initPresenter; lazyLoad and onClick assume it is already set.
     */
    private IPersonalPresenter presenter;

    /**
     * Kept public and without arguments so the framework can recreate the fragment. The tag is
     * supplied through newInstance instead.
     */
    public IndexPersonalFragment() {
    }

    /**
     * 除返回键外均返回 true
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag travels in the argument bundle under the key "tag", so it survives recreation of the
     * fragment, which plain fields would not.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 加载数据
     */
    @Override
    protected void lazyLoad() {
        // Both flags are inherited from BaseFragment and are checked on every call. A call made
        // while hidden or before initView does nothing, and the presenter loads again each time
        // both flags hold.
        if (isVisibleToUser && isPrepared) {
            presenter.initData();
        }
    }

    @Override
    protected void initView() {
        // Only these eleven rows get this fragment as their listener, and each of their ids has a
        // matching case in onClick.
        linearToMyorder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdate.setOnClickListener(this);
        // The flag must be set before lazyLoad is called, otherwise the visibility check above
        // fails and the first load is skipped.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // Passing this gives the presenter its PersonalView, through which it reaches the bound
        // views and the host activity.
        presenter = new PersonalPresenter(this);
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is not attached, so the presenter sees null
        // in that state.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding to the view returned by the base class fills every annotated field through the
        // matching view binder. The getters and initView depend on those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public TextView getCacheSizeView() {
        // The view getters return the bound fields themselves, so the presenter writes into the
        // live widgets. They are null outside the window between bind and unbind.
        return tvPersonalCacheSize;
    }

    @Override
    public TextView getVersionNameRemindView() {
        return tvPersonalVersionNameRemind;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because attachToRoot is false, container only supplies layout parameters. The inflated
        // tree is kept in rootView for the base class.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public TextView getVersionNameView() {
        return tvPersonalVersionName;
    }

    @Override
    public TextView getVersionNameNotificationView() {
        return tvPersonalVersionNameNotification;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown nulls every bound field, so a late presenter call
        // through a getter gets null rather than a stale view.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getVersionNameLayout() {
        return linearVersionName;
    }

    @Override
    public ImageView getTopLogoView() {
        return imagePersonalTopLogo;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Four rows call openPage and four call
        // openTradePage, each with a fixed numeric code, and the remaining three call presenter
        // actions directly. An id without a case does nothing.
        switch (view.getId()) {
            case R.id.linear_personal_foot:
                presenter.openPage(20005);
                break;
            case R.id.linear_personal_suggestion:    //意见反馈
                presenter.openPage(20006);
                break;
            case R.id.linear_personal_service:        //联系我们
                presenter.openPage(20007);
                break;
            case R.id.linear_personal_clear_cache:    //清理缓存
                presenter.clearCache();
                break;
            case R.id.linear_personal_share:        //客户端分享
                presenter.share();
                break;
            case R.id.linear_personal_update:        //检查更新
                presenter.checkUpdate();
                break;
            case R.id.linear_personal_about_us:    //关于我们
                presenter.openPage(20008);
                break;
            case R.id.linear_to_myorder: //我的订单
                presenter.openTradePage(30002);
                break;
            case R.id.linear_to_mycar: //我的购物车
                presenter.openTradePage(30001);
                break;
            case R.id.linear_to_logistics: //物流信息
                presenter.openTradePage(30003);
                break;
            case R.id.linear_to_after_sale: //售后服务
                presenter.openTradePage(30004);
                break;
        }
    }

}
