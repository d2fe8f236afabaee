/*
 * This fragment shows the "today news" index tab: a title bar, a tab strip over a HackyViewPager,
 * a collapsible grid pop-up for jumping to a page, an error-reload block and a draggable floating
 * ad. A static TodayNewsPresenter, created in initPresenter, loads the data and fills the views.
 * It pulls those views through the IndexTodayView getters. Many views are kept in static fields so
 * that static methods such as onBackKeyPressed, refreshNews and the float-button getters can reach
 * the latest instance from outside. Those fields are set in inflateContent and nulled in
 * onDestroyView. Visibility changes write paired start/end stat logs and notify an optional
 * VisibilityListener.
 */
package com.belnoren.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app458120.R;
import com.belnoren.shoppingguide.presenter.fpresenter.TodayNewsPresenter;
import com.belnoren.shoppingguide.ui.fragment.view.IndexTodayView;
import com.belnoren.shoppingguide.ui.fragment.base.BaseFragment;
import com.belnoren.shoppingguide.ui.widget.DragFloatView;
import com.belnoren.shoppingguide.ui.widget.HackyViewPager;
import com.belnoren.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.belnoren.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * As IndexTodayView, this class hands its views to the presenter, so the presenter never holds
 * views of its own.
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, IndexTodayView {

    //---------------------------------------视图组件声明----------------------------------------
    //Viewpager
    public static HackyViewPager viewPager = null;

    //Tab布局
    private CustomTabLayout smartTextTab;

    //“今日新款”标题栏布局
    private static LinearLayout linearTitleTodayNew;

    //展开的弹出层布局
    private static LinearLayout layoutTodayPop;

    //展开箭头图标
    private static ImageView imgTodayDeploy;

    //展开GridView
    private static GridView gridTodayDeployPop;
    /**
     * The chosen-type label. setDeployPopShown(true) shows it, and it is hidden when the collapse
     * animation starts.
     */
    private static TextView tvTodayChoosedType;

    //右侧展开时的背景View
    private static View viewPopClose;
    /**
     * 0 means the grid pop-up is collapsed and 1 means it is expanded. Only setDeployPopShown and
     * initView write it, and the deploy click handler branches on it.
     */
    private static int popState;
    /**
     * rotateAnim and popAnim are reloaded on every toggle, so each holds only the most recently
     * started animation.
     */
    private static Animation rotateAnim = null;
    private static Animation popAnim = null;
    private static Animation popLayoutDismissAnim = null;
    /**
     * These float-button views are only read through the static getters below. The presenter and
     * other classes position or update them that way.
     */
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    private static View viewCutLine;
    /**
     * This is bound by ButterKnife, unlike the static viewCutLine found in inflateContent. The two
     * are separate views.
     */
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    //---------------------------------------Title栏模块---------------------------------------
    //今日新款Logo块
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;

    //今日新款搜索热词
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;

    //今日新款标题栏布局
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;

    //今日新款热搜词
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;

    //展开布局事件
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    //---------------------------------------Tab栏模块---------------------------------------
    //Tab栏布局
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;

    //Tab栏智能标签
    @Bind(R.id.tab)
    FrameLayout tab;
    //---------------------------------------错误重新加载布局---------------------------------------
    //图标
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    //提示文字
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    //重新加载按钮
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    //错误加载布局
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    //---------------------------------------首页广告模块---------------------------------------
    //首页浮动广告图片按钮
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatIndexAd;
    //首页浮动广告拖拽view
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewIndexAd;

    //-------------------------------------统计埋点-----------------------------------------
    private VisibilityListener visibilityListener;

    //--------------------------------业务类相关初始化声明------------------------------------
    //Presenter层
    private static TodayNewsPresenter presenter = null;

    /**
     * The static accessors return views of the most recently inflated instance, or null before any
     * inflate and after its view is destroyed.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static View getHeaderView() {
        return linearTitleTodayNew;
    }

    /**
     * 刷新今日新款
     */
    public static void refreshNews() {
        // initPresenter must have run first, because presenter stays null until then.
        presenter.refreshData();
    }

    /**
     * 重启加载数据
     */
    public static void restartLoading() {
        // Reloads in this order: title, then list data, then tabs. This matches the first part of
        // initView.
        presenter.initTitle();
        presenter.refreshData();
        presenter.reloadTab();
    }

    private void selectPage(int pageToSelect) {
        // This collapses the pop-up if it is open, and does nothing otherwise, before the pager
        // scrolls.
        setDeployPopShown(false);
        // The true argument makes the pager smooth-scroll to the page instead of jumping to it.
        viewPager.setCurrentItem(pageToSelect, true);
    }

    /**
     * 监听Android物理返回键
     *
     * @return 返回键是否已被处理
     */
    public static boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        // isConsumed starts as true, so any key other than back is reported as handled. For
        // example, KEYCODE_MENU returns true.
        boolean isConsumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // isShown is true only when the pop-up and all its ancestors are visible. If the
            // pop-up is open, back closes it and is consumed; otherwise back passes on.
            if (layoutTodayPop.isShown()) {
                setDeployPopShown(false);
            } else {
                isConsumed = false;
            }
        }
        return isConsumed;
    }

    /**
     * 展开按钮的GridView按钮的点击事件
     */
    private void bindGridItemClick() {
        //初始化今日新款展开item弹窗栏目
        presenter.initDeployPop();
        // A new listener replaces the old one each time the pop-up opens. The grid position is
        // used directly as the pager page index, so grid item i opens page i.
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                // Choosing a page also hides the whole floating button block.
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void onSearchClicked() {
        //埋点
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        //关闭浮层
        setDeployPopShown(false);
        presenter.toSearch();
    }

    /**
     * newInstance
     *
     * @return IndexTodayNewsFragment
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        // The tag is stored in the arguments under the key "tag". Nothing in this class reads it
        // back.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置新款界面弹出界面的显示
     */
    private static void setDeployPopShown(boolean isShow) {
        if (isShow) {
            //旋转动画
            rotateAnim.reset();
            // The arrow rotates from 0 to 180 degrees on opening and from 180 to 360 on closing,
            // so it ends at rest after each full cycle.
            rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(rotateAnim);
            //背景布局
            layoutTodayPop.setVisibility(View.VISIBLE);
            //弹出列表动画
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnim);

            tvTodayChoosedType.setVisibility(View.VISIBLE);
            //状态设置展开状态
            popState = 1;
        } else {
            //已经展开才能收起
            if (layoutTodayPop.isShown()) {
                //旋转动画
                rotateAnim.reset();
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(rotateAnim);
                //弹出列表动画
                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(popAnim);
                //背景布局消失
                popLayoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);

                //动画结束监听
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        //文字浮层消失
                        tvTodayChoosedType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        //背景遮罩
                        viewPopClose.setClickable(true);
                        //弹出层
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                //设置状态为隐藏状态
                popState = 0;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(false);

        //埋点
        if (wasVisible) {
            // The end log is written only if the base class marks the tab as showing, so it pairs
            // with the start log in onVisible.
            LogUtil.logMsg("STAT_LOG_TAG-END->tab_today");
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class supplies the fragment view. Binding must follow, because initView
        // dereferences @Bind fields such as tab.
        View fragView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, fragView);

        LogUtil.logWithTag("Frag_status------->", "onCreateView");
        return fragView;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the base class is left to place rootView.
        rootView =
                inflater.inflate(R.layout.fragment_index_today, container, false);

        //Viewpager
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);

        //展开的弹出层布局
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        //展开箭头图标
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        //展开GridView
        gridTodayDeployPop = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        //展开后的文字标签提示
        tvTodayChoosedType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        //右侧展开时的背景View
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        //浮动viewToTop图标当前页数字
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        //浮动viewToTop图标总页数字
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        //浮动viewToTop图标
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        //浮动viewToTop图标文字
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        /**
         * 全部浮层
         */
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        // getHeaderView returns this view.
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        //title的分割线
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    protected void initView() {
        // Inflating with tab as the parent but attachToRoot false gives the custom tab the
        // FrameLayout's layout params. addView then attaches it.
        tab.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        // The lookup is scoped to tab, because the tab layout was only just added there.
        smartTextTab = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        // The presenter is run in this order: title, data, tab pager, then floating ad.
        presenter.initTitle();

        presenter.refreshData();
        //智能TabViewpager
        presenter.initTabViewPager();

        presenter.initFloatView();

        linearTitleTodayRec.setOnClickListener(this);

        //展开LinearLayout布局的点击事件
        popState = 0;
        // Tapping the backdrop beside the open pop-up closes it.
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDeployPopShown(false);
            }
        });

        //展开LinearLayout布局的点击事件
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading the animation here makes rotateAnim non-null before setDeployPopShown
                // calls reset on it. That matters on the very first click, while rotateAnim is
                // still null.
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotateAnim);
                //弹窗栏目
                if (popState == 0) {
                    // presenter.initDeployPop runs again on every opening, before the pop-up is
                    // shown.
                    bindGridItemClick();
                    setDeployPopShown(true);
                } else if (popState == 1) {
                    //关闭
                    setDeployPopShown(false);
                    viewPager.setFocusable(false);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        //初始化Presenter参数
        presenter = new TodayNewsPresenter(this);
    }

    @Override
    public TextView getHotSearchDesc() {
        // The getters from here on give the presenter its views. The ButterKnife-bound ones are
        // null after onDestroyView.
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return smartTextTab;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public GridView getGridView() {
        return gridTodayDeployPop;
    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public ImageView getTitleLogoImage() {
        return imageTitleTodayLogo;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewIndexAd;
    }

    @Override
    public ImageView getFloatIndexAdImage() {
        return imageFloatIndexAd;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static view fields are released with the @Bind fields.
        ButterKnife.unbind(this);
        // Once these are nulled, the static getters return null until the next inflateContent
        // runs.
        viewPager = null;
        linearTitleTodayNew = null;
        layoutTodayPop = null;
        imgTodayDeploy = null;
        gridTodayDeployPop = null;
        tvTodayChoosedType = null;
        viewPopClose = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        relativeFloatBtn = null;
        viewCutLine = null;

        LogUtil.logWithTag("Frag_status------->", "onDestroyView");
    }

    @Override
    public void onClick(View view) {
        // Only the search entry registers this fragment as its click listener, through initView.
        // So only one case is handled.
        switch (view.getId()) {
            //点击搜索
            case R.id.linear_title_search_rec:
                //搜索按钮点击
                onSearchClicked();
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        //埋点
        LogUtil.logMsg("STAT_LOG_TAG-START->tab_today");

        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(true);
    }

    /**
     * The visibilityListener field receives true from onVisible and false from onInvisible, and
     * only when it is non-null.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isShowed);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle logging only, under the same tag used by onCreateView and onDestroyView.
        LogUtil.logWithTag("Frag_status------->", "onResume");
    }
}
