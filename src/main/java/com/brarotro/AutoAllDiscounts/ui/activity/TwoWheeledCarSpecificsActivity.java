/*
 * Shows one electric bike or motorcycle series and lets the user open its images, parameters, PK
 * comparison, enquiry, share and favourite actions. initView reads the series id and mType from
 * the intent, loads the stored PK list and browsing history for that type, and posts the series
 * index request. Its success handler fills the header, badge and image, builds a one-tab indicator
 * with the model fragment, and records the series in history. mType (1 or 2) chooses the storage
 * keys, the visible bottom block and which badge and favourite views change, and version sends the
 * same value to the server. PKEvent posts and onResume keep the PK badge, city and favourite state
 * current.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledCarSpecifics;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledShareInfo;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.PKEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.PKStateEvent;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.TwoWheeledCarsModelFragment;
import com.brarotro.AutoAllDiscounts.ui.view.DrawableCenterTextView;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.ui.widget.AppBarLayoutBehavior;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 车型详情
 */

public class TwoWheeledCarSpecificsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton ib_back;       //返回按钮
    @BindView(R.id.iv_cars_share)
    ImageView iv_cars_share;   //分享按钮
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rl_pk)
    RelativeLayout rl_pk;
    @BindView(R.id.rl_pk1)
    RelativeLayout rl_pk1;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.iv_titleimg)
    ImageView iv_titleimg;
    @BindView(R.id.tabs_type)
    MagicIndicator tabs_type;
    @BindView(R.id.tv_parameter)
    TextView tv_parameter;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.tv_collect1)
    TextView tv_collect1;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.car_badge)
    TextView car_badge;
    @BindView(R.id.car_badge1)
    TextView car_badge1;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.tv_msrp)
    TextView tv_msrp;//厂商指导价
    @BindView(R.id.pic_num)
    DrawableCenterTextView pic_num;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.tv_bottom_pk)
    TextView tv_bottom_pk;

    @BindView(R.id.ll_dpc)
    View ll_dpc;
    @BindView(R.id.ll_mt)
    View ll_mt;

    private String cityName;
    /**
     * Icons for the not-favourited and favourited states, swapped onto tv_collect or tv_collect1
     * by the favourite request callbacks.
     */
    private Drawable collectDrawable, collectedDrawable;
    private ShareUtil shareUtil;
    private Intent intent;
    /**
     * Stays null until the series index request succeeds; onClick ignores every tap except back
     * while it is null.
     */
    public TwoWheeledCarSpecifics seriesInfo;//车系信息
    public String seriesId = "";    //车系Id
    public String seriesName;       //车系名称

    /**
     * Model groups from the index response; the PK click takes the first model of the first group
     * from here.
     */
    public List<TwoWheeledCarSpecifics.DataData.ModelListData> modelList;    //车型列表
    private TwoWheeledCarSpecifics.DataData.BaseSeriesInfoData baseSeriesInfo;//车系基本信息
    private String price;
    /**
     * flyView, overlayLayout and location are the state animateToPk reads when started from the
     * Handler message.
     */
    private TextView flyView;
    private ViewGroup overlayLayout;
    private int[] location;

    /**
     * Shared with the PK screens through ListDataSave under a key per mType and replaced whenever
     * a PKEvent arrives.
     */
    private List<PK.DataBean> pkList;//PK车列表
    /**
     * Browsing history of series, persisted per mType and capped at ten entries by
     * saveSeriesHistory.
     */
    private List<Condition> conditions;

    private String sessionId;
    /**
     * Endpoints for the favourite toggle, favourite check, series index and share requests; each
     * is posted with seriesid and version.
     */
    private String collectUrl = "https://api.example/product/evbike-motor/my-collect/";//收藏
    private String checkCollectUrl = "https://api.example/product/evbike-motor/check-collect/";//检查收藏
    private String seriesIndexUrl = "https://api.example/product/evbike-motor/get-series-index/";//车系首页
    private String shareUrl = "https://api.example/product/evbike-motor/share-series/";//分享车系

    /**
     * Set by the app bar offset listener once the scroll passes half the collapsible range;
     * onResume uses it to keep the bar collapsed or expanded when it resets the layout params.
     */
    private boolean appBarExpanded = false;
    public int mType = 1;//1：电动车  2：摩托车
    private SimplePagerTitleView titleView;
    private CommonNavigator commonNavigator;
    /**
     * String form of mType, assigned in initView and sent as the version parameter.
     */
    private String version = "1";//1：电动车  2：摩托车

    /**
     * Keeps the MagicIndicator selection in step with tab clicks, since no ViewPager drives it.
     */
    private FragmentContainerHelper fragmentHelper = new FragmentContainerHelper();
    /**
     * Horizontal pixel offset added to the fly animation's end point, taken from the base30dp
     * dimension.
     */
    private int pkIconOffset;

    /**
     * Builds a Handler on the thread constructing the activity; a message with what 0 runs
     * animateToPk with the current flyView and location fields.
     */
    public TwoWheeledCarSpecificsActivity() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0://开始飞入动画
                        animateToPk(flyView, location);
                        break;
                }
            }
        };
    }

    /**
     * 设置飞入视图在覆盖布局中的位置
     *
     * @param parent
     * @param view
     * @param location
     * @return
     */
    private View positionView(ViewGroup parent, View view, int[] location) {
        // The view starts 50 px right of the given x and on the given y, set as margins inside the
        // overlay LinearLayout. For location {100, 400} the margins become 150 and 400.
        int x = location[0] + 50;
        int y = location[1];
        LinearLayout.LayoutParams 	layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * 创建全屏覆盖布局，统一管理图片闪跳效果
     *
     * @return
     */
    private ViewGroup createOverlayLayout() {
        // The overlay is added to the decor view so it covers the whole window, toolbar included,
        // and it is transparent so only the flying view shows. Every call adds a new layout.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        layout.setId(Integer.MAX_VALUE);
        layout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(layout);
        return layout;
    }

    /**
     * fly toPk
     */
    private void animateToPk(View flyView, int[] location) {
        // A fresh overlay is made on every call; flyView must be attached to it before
        // positionView sets its margins.
        overlayLayout = null;
        overlayLayout = createOverlayLayout();
        overlayLayout.addView(flyView);
        positionView(overlayLayout, flyView, location);

        // Moves the view left by its start x and then right by pkIconOffset. With location[0] =
        // 300 and an offset of 90 the shift is -210, so a view placed at 350 ends at 140.
        int desX = 0 - location[0] + pkIconOffset;
        int[] desLocation = new int[2];
        tv_bottom_pk.getLocationInWindow(desLocation);
        // Vertical travel is the gap between the PK label's top in the window and the start y.
        // With the label at 1800 and location[1] = 400 the view drops 1400 px.
        int desY = desLocation[1] - location[1];

        // Horizontal motion is linear while vertical motion accelerates, so together they draw a
        // curve that falls faster near the PK label.
        TranslateAnimation xAnim = new TranslateAnimation(0, desX, 0, 0);
        xAnim.setInterpolator(new LinearInterpolator());
        xAnim.setRepeatCount(0);
        xAnim.setFillAfter(true);

        TranslateAnimation yAnim = new TranslateAnimation(0, 0, 0, desY);
        yAnim.setInterpolator(new AccelerateInterpolator());
        yAnim.setRepeatCount(0);
        xAnim.setFillAfter(true);

        // Passing false lets each child keep its own interpolator; the 800 ms duration set on the
        // group applies to both moves.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(yAnim);
        set.addAnimation(xAnim);
        set.setDuration(800);

        flyView.startAnimation(set);
        final View finalFlyView = flyView;
        final AnimationSet finalSet = set;
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                finalFlyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On end the view is hidden and the animations cancelled; the overlay itself stays
                // attached to the decor view.
                finalFlyView.setVisibility(View.GONE);
                finalSet.cancel();
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 初始化车型标签
     */
    private void setupTabIndicator() {
        // Builds an indicator with exactly one tab, so position is always 0. It runs on every
        // successful series load and creates a new navigator and model fragment each time.
        tabs_type.setBackgroundColor(Color.parseColor("#FFFFFF"));

        commonNavigator = new CommonNavigator(AutomakerApplication.getContext());

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Each call replaces the titleView field with the newly created tab view.
                titleView = new SimplePagerTitleView(context);
                titleView.setText("车型");
                titleView.setNormalColor(Color.parseColor("#8E8E93"));
                titleView.setSelectedColor(getResources().getColor(R.color.color_050B25));
                titleView.setmSelectedSize(18.0f);
                titleView.setmNormalSize(14.0f);
                titleView.setBold(true);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a ViewPager, a tab click has to be passed to fragmentHelper by
                        // hand to move the indicator.
                        fragmentHelper.handlePageSelected(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Fixed-width indicator, 12 dp by 4 dp, rounded and drawn in the accent colour.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                indicator.setRoundRadius(8);
                indicator.setColors(getResources().getColor(R.color.color_0096FF));
                return indicator;
            }
        });

        tabs_type.setNavigator(commonNavigator);
        fragmentHelper.attachMagicIndicator(tabs_type);
        // Selects tab 0 without a scroll animation before the model fragment is shown.
        fragmentHelper.handlePageSelected(0, false);
        showModelFragment();
    }

    //绑定点击监听事件
    private void bindClickListeners() {
        // Every listed view is routed through onClick, which needs seriesInfo to be loaded first.
        ib_back.setOnClickListener(this);
        iv_titleimg.setOnClickListener(this);
        tv_parameter.setOnClickListener(this);
        rl_pk.setOnClickListener(this);
        rl_pk1.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        tv_collect1.setOnClickListener(this);
        iv_cars_share.setOnClickListener(this);
        tv_address.setOnClickListener(this);
    }

    /**
     * EventBus calls this on the main thread for each PKEvent; the event's list becomes pkList and
     * the badge shows its size.
     */
    public void onEventMainThread(PKEvent data) {
        data.getView();
        data.getPosition();
        List<PK.DataBean> answers = data.getItems();
        pkList = answers;
        updateCarBadge(pkList.size());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share library must get results to finish its share callbacks. Code 335 is the PK
        // screen, and returning from it posts PKStateEvent so subscribers refresh PK state. The
        // address picker started with 156 has no branch here; a changed city is picked up in
        // onResume.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 335) {
            EventBus.getDefault().post(new PKStateEvent());
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps, and every tap except back is ignored until the series data
        // has loaded.
        if (ButtonUtil.isFastClick()) {
            return;
        }
        if (seriesInfo == null && v.getId() != R.id.ib_back) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.iv_titleimg://图片列表
                if (seriesInfo == null) {
                    return;
                }
                // The image list opens only when the series reports at least one picture.
                if (baseSeriesInfo.getPic_num() > 0) {
                    intent = new Intent(context, TwoWheeledImageTypesActivity.class);
                    intent.putExtra("id", seriesId);
                    intent.putExtra("name", seriesName);
                    intent.putExtra("mType", mType);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
                break;
            case R.id.tv_parameter://参配
                intent = new Intent(context, PKPageActivity.class);
                intent.putExtra("url", baseSeriesInfo.getParam_url());
                intent.putExtra("title", "参配");
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.rl_pk://PK车
            case R.id.rl_pk1:
                // When no PK models are stored and the series has models, the first model of the
                // first group goes to the head of pkList and is saved under the key for mType, so
                // the PK screen opens with it. If an entry with that model id is already present,
                // it is removed instead and the screen is not opened.
                if (pkList.size() == 0 && modelList.size() > 0) {
                    // Requires the first model group to hold at least one entry, or get(0) throws.
                    TwoWheeledCarSpecifics.DataData.ModelListData.SeriesListData temp = modelList.get(0).getSeriesList().get(0);
                    boolean isAlike = false;
                    for (PK.DataBean pkTemp : pkList) {
                        if (pkTemp.getId() == temp.getModelid()) {
                            isAlike = true;
                            pkList.remove(pkTemp);
                            break;
                        }

                    }
                    if (isAlike) {
                        return;
                    }
                    PK.DataBean pk = new PK.DataBean();
                    pk.setTitle(seriesName + "  " + temp.getModelName());
                    pk.setId(temp.getModelid());
                    pk.setMsrp(temp.getPrice());
                    pkList.add(0, pk);
                    if (mType == 1) {
                        ListDataSave.putList("PK_D_ModelList", pkList);
                    } else {
                        ListDataSave.putList("PK_MT_ModelList", pkList);
                    }
                }
                intent = new Intent(this, PKTwoWheeledActivity.class);
                intent.putExtra("mType", mType);
                intent.putExtra("param_url", baseSeriesInfo.getParam_duibi_url());
                // Started for result with code 335 so onActivityResult can post PKStateEvent on
                // return.
                startActivityForResult(intent, 335);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            case R.id.tv_collect://收藏
            case R.id.tv_collect1:
                // Read fresh on each tap; an empty session means the user is not logged in, so the
                // login flow starts and no favourite request is sent.
                sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
                if (sessionId.equals("")) {
                    InspectionUtil.startLoginAuth(this);
                    return;
                }
                collectSeries();
                break;
            case R.id.tv_query://立即询价
                intent = new Intent(context, TwoWheeledEnquiryActivity.class);
                intent.putExtra("channel", "w_cx_inquiry");
                // Sent as an Integer, so a series id that is not numeric throws
                // NumberFormatException here.
                intent.putExtra("bseries_id", Integer.valueOf(seriesId));
                startActivity(intent);
                break;
            case R.id.iv_cars_share://分享
                shareSeries();
                break;
            case R.id.tv_address://收换城市
                intent = new Intent(context, AddressActivity.class);
                // The chosen city is not read from the result; onResume compares the stored
                // cityname instead.
                startActivityForResult(intent, 156);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share library and unregisters from EventBus, which initView registered, so
        // no PKEvent reaches a destroyed activity.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);//反注册EventBus
        // Clears the static InspectionUtil fields so they stop referencing this activity after it
        // is destroyed.
        if (InspectionUtil.context != null) {
            InspectionUtil.context = null;
        }
        if (InspectionUtil.dialog != null) {
            InspectionUtil.dialog = null;
        }
        // Cancels pending requests by tag; 156 is the series index and 160 covers the favourite
        // toggle and check.
        HttpLoader.cancelRequest(156);
        HttpLoader.cancelRequest(160);
        HttpLoader.cancelRequest(351);
        HttpLoader.cancelRequest(292);
        HttpLoader.cancelRequest(384);
        HttpLoader.cancelRequest(385);
        if (shareUtil != null) {
            shareUtil.stopDrawing();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored city is compared with the displayed one. On the first resume after initView
        // they match, so the series is reloaded only when the city changed while away.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        SharedPreferencesUitl.getString(context, "province", "");
        SharedPreferencesUitl.getString(context, "city", "");
        String cityname = SharedPreferencesUitl.getString(context, "cityname", "");
        if (!cityname.equals(cityName)) {
            cityName = cityname;
            tv_address.setText(cityName);
            loadSeriesInfo();
            // The app bar gets new layout params with a fresh AppBarLayoutBehavior, then its
            // expanded state is set again from appBarExpanded: a bar scrolled past half is
            // collapsed, otherwise it is expanded.
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            params.setBehavior(new AppBarLayoutBehavior(getApplicationContext(), null));
            appBarLayout.setLayoutParams(params);
            if (appBarExpanded) {
                appBarLayout.setExpanded(false);
            } else {
                appBarLayout.setExpanded(true);
            }
        }
        // Favourite state is checked again on every resume while logged in, so it reflects a login
        // or a change made on another screen.
        if (!sessionId.equals("")) {
            checkCollectStatus();//检查收藏状态
        }
    }

    @Override
    public void refreshData() {
        // Reloads pkList from storage with the key for mType and updates the badge.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        SharedPreferencesUitl.getString(context, "user_name", "");
        if (mType == 1) {
            pkList = ListDataSave.getList("PK_D_ModelList", PK.DataBean.class);
        } else {
            pkList = ListDataSave.getList("PK_MT_ModelList", PK.DataBean.class);
        }
        updateCarBadge(pkList.size());
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, and mType must be read before version
        // and the storage keys are chosen.
        setContentView(R.layout.layout_seriesinfo_two_wheeled);
        Utils.initStatusBar(this, false, true);
        Utils.setStatusBarMode(true, this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);//注册EventBus
        seriesId = getIntent().getStringExtra("id");
        mType = getIntent().getIntExtra("mType", 1);
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        version = "" + mType;
        getResources().getDrawable(R.drawable.series_pk);
        collectDrawable = getResources().getDrawable(R.drawable.collect1);
        collectedDrawable = getResources().getDrawable(R.drawable.collect11);
        shareUtil = new ShareUtil(this);
        // Converted to whole pixels for use in the fly animation's x target.
        pkIconOffset = (int) getResources().getDimension(R.dimen.base30dp);

        bindClickListeners();
        // pkList and conditions must be loaded before loadSeriesInfo, because its success handler
        // reads both.
        if (mType == 1) {
            pkList = ListDataSave.getList("PK_D_ModelList", PK.DataBean.class);
            conditions = ListDataSave.getList("TwoWheeledSeriesList_D", Condition.class);
            ll_dpc.setVisibility(View.VISIBLE);
            ll_mt.setVisibility(View.GONE);
        } else {
            pkList = ListDataSave.getList("PK_MT_ModelList", PK.DataBean.class);
            conditions = ListDataSave.getList("TwoWheeledSeriesList_MT", Condition.class);
            ll_dpc.setVisibility(View.GONE);
            ll_mt.setVisibility(View.VISIBLE);
        }
        tv_title.setVisibility(View.GONE);
        SharedPreferencesUitl.getString(context, "province", "");
        SharedPreferencesUitl.getString(context, "city", "");
        cityName = SharedPreferencesUitl.getString(context, "cityname", "");
        SharedPreferencesUitl.getString(context, "user_name", "");
        tv_address.setText(cityName);
        loadSeriesInfo();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                //獲取status高度
                Rect rectgle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
                // The top of the visible display frame gives the status bar height.
                int StatusBarHeight = rectgle.top;

                //正式計算漸變
                int i1 = appBarLayout.getHeight() - toolbar.getHeight() - StatusBarHeight;
                //擷取移動距離
                int i2 = i == 0 ? 0 : Math.abs(i);


                if (i2 <= 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    appBarExpanded = false;
                } else if ((i2 > 0) && (i2 < (i1 / 2))) {
                    appBarExpanded = false;
                    // Alpha grows linearly across the first half of the range. With i1 = 600 and
                    // i2 = 150 it is round(150 / 300 * 255) = 128, above 126, so the title shows.
                    int alpha = Math.round((i2 - 0) / (float) (i1 / 2) * 255);
                    toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    if (alpha > 126) {
                        tv_title.setVisibility(View.VISIBLE);
                    } else {
                        tv_title.setVisibility(View.GONE);
                    }
                } else if (i2 >= (i1 / 2)) {
                    // Past half the range the toolbar is fully opaque, the title stays visible and
                    // appBarExpanded becomes true.
                    appBarExpanded = true;
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tv_title.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取车系首页
     */
    private void loadSeriesInfo() {
        // params is shared by every request in this activity, so it is cleared first to drop keys
        // from the previous request. Responses use tag 156.
        params.clear();
        params.put("seriesid", seriesId);
        params.put("session_id", sessionId);
        params.put("version", version);
        HttpLoader.postRequest(seriesIndexUrl, params, TwoWheeledCarSpecifics.class, 156, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int what, RBResponse response) {
                // modelList must be set before setupTabIndicator, and pkList must already be
                // non-null for the badge update.
                seriesInfo = (TwoWheeledCarSpecifics) response;
                baseSeriesInfo = seriesInfo.getData().getBaseSeriesInfo();
                seriesName = baseSeriesInfo.getName();
                tv_car_name.setText(seriesName);
                modelList = seriesInfo.getData().getModelList();
                setupTabIndicator();
                tv_title.setText(baseSeriesInfo.getName());
                tv_model.setText(baseSeriesInfo.getCar_tag());
                updateCarBadge(pkList.size());
                price = baseSeriesInfo.getPrice();
                tv_msrp.setText(price);

                if (baseSeriesInfo.getPic_num() > 0) {
                    // A positive count is shown with its unit; zero shows the no-pictures text.
                    pic_num.setText(baseSeriesInfo.getPic_num() + "图片");
                } else {
                    pic_num.setText("暂无图片");
                }
                // Glide is not started for an activity that is finishing.
                if (!isFinishing()) {
                    Glide.with(TwoWheeledCarSpecificsActivity.this).
                            load(baseSeriesInfo.getImgurl())
                            .placeholder(R.drawable.banner2x)
                            .into(iv_titleimg);
                }
                // The loading overlay is hidden after both success and error.
                loading.setVisibility(View.GONE);
                // Every successful load moves this series to the front of the history.
                saveSeriesHistory();
            }

            @Override
            public void onGetResponseError(int what, VolleyError arg1) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 保存历史记录
     */
    private void saveSeriesHistory() {
        // History entries are matched by series name, not id. A matching entry is removed and the
        // series is put at the front. A new series added to a full list of ten makes eleven
        // entries, and the last one is dropped.
        Condition condition = new Condition();
        condition.setName(baseSeriesInfo.getName());
        condition.setValue(seriesId);

        for (int i = 0; i < conditions.size(); i++) {
            if (conditions.get(i).getName().equals(baseSeriesInfo.getName())) {
                conditions.remove(i);
            }
        }
        conditions.add(0, condition);
        if (conditions.size() > 10) {
            conditions.remove(conditions.size() - 1);
        }
        if (mType == 1) {
            ListDataSave.putList("TwoWheeledSeriesList_D", conditions);
        } else {
            ListDataSave.putList("TwoWheeledSeriesList_MT", conditions);
        }
    }

    //展示车型界面
    private void showModelFragment() {
        // replace keeps only one model fragment in fl_content, even when the series is loaded
        // again. commitAllowingStateLoss lets the network callback commit after the activity state
        // has been saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("id", seriesId);
        ft.replace(R.id.fl_content, TwoWheeledCarsModelFragment.newInstance(bundle));
        ft.commitAllowingStateLoss();
    }

    /**
     * 分享车系
     * seriesid 	车系id 必填
     */
    private void shareSeries() {
        // Posts under tag 351. On success the share panel opens with the server's logo, link and
        // title; a failure shows a toast asking the user to check the network.
        params.clear();
        params.put("seriesid", seriesId);
        params.put("version", version);
        HttpLoader.postRequest(shareUrl, params, TwoWheeledShareInfo.class, 351, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int what, RBResponse response) {
                TwoWheeledShareInfo shareInfo = (TwoWheeledShareInfo) response;
                TwoWheeledShareInfo.DataData shareinfo = shareInfo.getData();
                shareUtil.share3(SHARE_MEDIA.MORE, shareinfo.getShare_logo(),
                        shareinfo.getShare_url(), shareinfo.getTitle(), 3);
            }

            @Override
            public void onGetResponseError(int what, VolleyError arg1) {
                MyToast.showToast(context, "请检查网络");
            }
        });
    }

    /**
     * 收藏车系
     */
    public void collectSeries() {
        // The server toggles the favourite and replies with the new state. Type 0 shows the
        // not-favourited icon and any other value the favourited one, placed at the left for mType
        // 1 and the top for mType 2. The server's message is shown as a toast, and errors are
        // ignored.
        params.clear();
        params.put("seriesid", seriesId);
        params.put("version", version);
        HttpLoader.postRequestWithFlag(collectUrl, params, Status.class, 160, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int what, RBResponse response) {
                Status status = (Status) response;
                if (status.getData().getType() == 0) {
                    if (mType == 1) {
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(collectDrawable, null, null, null);
                    } else {
                        tv_collect1.setCompoundDrawablesWithIntrinsicBounds(null, collectDrawable, null, null);
                    }
                } else {
                    if (mType == 1) {
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(collectedDrawable, null, null, null);
                    } else {
                        tv_collect1.setCompoundDrawablesWithIntrinsicBounds(null, collectedDrawable, null, null);
                    }
                }
                MyToast.showMessage(status.getData().getValue());
            }

            @Override
            public void onGetResponseError(int what, VolleyError arg1) {

            }
        }, false);
    }

    /**
     * Sets the same icons as collectSeries without a toast. Code 202 triggers ReLogin.
     */
    public void checkCollectStatus() {
        params.clear();
        params.put("seriesid", seriesId);
        params.put("version", version);
        HttpLoader.postRequestWithFlag(checkCollectUrl, params, Status.class, 160, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int what, RBResponse response) {
                Status status = (Status) response;
                if (status.getCode() == 202) {
                    new ReLogin().login(context);
                } else if (status.getData().getType() == 0) {
                    if (mType == 1) {
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(collectDrawable, null, null, null);
                    } else {
                        tv_collect1.setCompoundDrawablesWithIntrinsicBounds(null, collectDrawable, null, null);
                    }
                } else {
                    if (mType == 1) {
                        tv_collect.setCompoundDrawablesWithIntrinsicBounds(collectedDrawable, null, null, null);
                    } else {
                        tv_collect1.setCompoundDrawablesWithIntrinsicBounds(null, collectedDrawable, null, null);
                    }
                }
            }

            @Override
            public void onGetResponseError(int what, VolleyError arg1) {

            }
        }, false);
    }

    /**
     * 更新角标
     *
     * @param i PK车数量
     */
    public void updateCarBadge(int i) {
        // A count of 3 shows "3" on the badge for mType. Zero or less makes it INVISIBLE, which
        // keeps its space in the layout.
        if (i > 0) {
            if (mType == 1) {
                car_badge.setVisibility(View.VISIBLE);
                car_badge.setText("" + i);
            } else {
                car_badge1.setVisibility(View.VISIBLE);
                car_badge1.setText("" + i);
            }
        } else {
            if (mType == 1) {
                car_badge.setVisibility(View.INVISIBLE);
            } else {
                car_badge1.setVisibility(View.INVISIBLE);
            }
        }
    }
}
