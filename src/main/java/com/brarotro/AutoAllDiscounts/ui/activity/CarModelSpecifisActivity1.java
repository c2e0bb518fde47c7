/*
 * Shows one car model's detail page: initView takes the product id from the launching intent and
 * starts two independent requests, one for the hedge-ratio summary and one for the model info.
 * When the model info arrives, fillModelDetails fills prices, parameters, loan figures and follow
 * state, and setupPager builds a two-tab dealer pager filtered by the province and city that
 * onResume reads from preferences. A comparison list stored under "ModelList" is shared with other
 * screens; the compare button reads it, edits it and writes it back, and on adding it plays a "+1"
 * fly-in animation before refreshing the badge. Every click goes through onClick, which drops
 * rapid repeat taps and anything but back that arrives before prdInfo is loaded.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarHedgeRatioBean;
import com.brarotro.AutoAllDiscounts.bean.HedgeRatioBean;
import com.brarotro.AutoAllDiscounts.bean.NewCarModelSpecifis;
import com.brarotro.AutoAllDiscounts.bean.NewDealerList;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarDealersAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarHedgeRatioAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog1;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;
import com.brarotro.AutoAllDiscounts.utils.GlideRoundTransUtils;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The activity is the single click listener for all bound views. refreshData registers it, and
 * onClick dispatches on the view id.
 */
public class CarModelSpecifisActivity1 extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_min_price)
    TextView tv_min_price;
    @BindView(R.id.tv_wan)
    TextView tv_wan;
    @BindView(R.id.tv_msrp)
    TextView tv_msrp;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_type11)
    TextView tv_type11;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_type22)
    TextView tv_type22;
    @BindView(R.id.tv_type3)
    TextView tv_type3;
    @BindView(R.id.tv_type33)
    TextView tv_type33;
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_full_payment)
    TextView tv_full_payment;
    @BindView(R.id.tv_down_payment)
    TextView tv_down_payment;
    @BindView(R.id.tv_yuegong)
    TextView tv_yuegong;
    @BindView(R.id.ll_full_payment)
    LinearLayout ll_full_payment;
    @BindView(R.id.ll_loans)
    LinearLayout ll_loans;
    @BindView(R.id.tv_pk)
    TextView tv_pk;
    @BindView(R.id.tv_parameter)
    TextView tv_parameter;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.iv_map)
    ImageView iv_map;
    @BindView(R.id.car_badge)
    TextView car_badge;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.tv_bottom_pk)
    TextView tv_bottom_pk;
    @BindView(R.id.rl_pk)
    RelativeLayout rl_pk;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_purchase_tax)
    LinearLayout ll_purchase_tax;
    @BindView(R.id.tv_purchase_tax_rate)
    TextView tv_purchase_tax_rate;
    @BindView(R.id.tv_purchase_tax_money)
    TextView tv_purchase_tax_money;
    @BindView(R.id.tv_purchase_tax_time)
    TextView tv_purchase_tax_time;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.ll_hedge_ratio)
    LinearLayout ll_hedge_ratio;
    @BindView(R.id.tv_ratio_value)
    TextView tv_ratio_value;
    @BindView(R.id.tv_year)
    TextView tv_year;

    /**
     * Holds the last model-info response. fillModelDetails reads param_info and loan_price from
     * it, so it must be assigned before that method runs.
     */
    private NewCarModelSpecifis carModelSpecifis;
    /**
     * Stays null until the first successful model-info response. onClick checks it, so every tap
     * except back is ignored until the page has loaded.
     */
    private NewCarModelSpecifis.DataBean.PrdinfoBean prdInfo;
    private String minPriceText;
    private NewCarModelSpecifis.DataBean.LoanPriceBean loanPrice;
    private List<NewCarModelSpecifis.DataBean.ParamInfoBean> paramInfoList;
    /**
     * One intent field is reused by every navigation branch, including the dialog buttons. Each
     * branch builds a fresh intent before starting it.
     */
    private Intent launchIntent;
    /**
     * Stays null until setDealers is called. Until then the map icon tap does nothing.
     */
    private ArrayList<NewDealerList.DataBean> dealers;
    /**
     * Comes from the "id" string extra. It is passed through Integer.valueOf for the enquiry and
     * comparison screens, so a non-numeric id throws NumberFormatException on those taps.
     */
    private String productId;
    /**
     * The two tab labels, "Recommended" and "Nearest". Their count drives getCount in setupPager.
     */
    String[] tabTitles = new String[]{"推荐", "距离最近"};
    private String sessionId;
    private ShareUtil shareUtil;
    private CarDealersAdapter dealersAdapter;
    /**
     * Starts as the "seriesId" extra and is overwritten with prdInfo.getCatesubclass() on each
     * successful load. The dealer adapter and the second-hand link in the hedge-ratio dialog both
     * read it.
     */
    private String seriesId;
    private List<PK.DataBean> pkList;
    /**
     * The window coordinates of the compare button at the moment it was tapped. This is the
     * starting point of the "+1" animation.
     */
    private int[] flyStartLocation;
    private TextView flyView;
    /**
     * The horizontal landing x of the fly-in, taken from the base45dp dimension.
     */
    private int flyOffsetX;
    private BottomDialog1 dialog;
    private String province = "";
    private String city = "";
    /**
     * 0 means the model is not followed; any other value shows the followed icon.
     */
    private int focusState;
    private Drawable pkIconDrawable;
    private HedgeRatioBean hedgeRatio;
    /**
     * The base hedge-ratio endpoint. loadHedgeRatio appends the product id as a query parameter.
     */
    private String hedgeRatioUrl = "https://apis.autoprice.example/product/product/hedgeratio";
    private CarHedgeRatioAdapter hedgeRatioAdapter;

    /**
     * Places the child by using the start coordinates as left and top margins. For example, {300,
     * 1200} puts the view 300px from the left and 1200px from the top. Because the overlay fills
     * the decor view, these window coordinates line up with the screen position of the tapped
     * button.
     */
    private View setViewMargins(ViewGroup parent, View child, int[] layoutPosition) {

        int targetX = layoutPosition[0];
        int targetY = layoutPosition[1];

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = targetX;
        lp.topMargin = targetY;

        child.setLayoutParams(lp);
        return child;
    }

    /**
     * Adds a transparent, full-size LinearLayout to the window's decor view, so the animated view
     * can move above all page content. Each call attaches a new layer.
     */
    private ViewGroup createOverlayLayer() {
        ViewGroup parent = (ViewGroup) this.getWindow().getDecorView();

        LinearLayout rl = new LinearLayout(this);
        rl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        rl.setId(Integer.MAX_VALUE);
        rl.setBackgroundResource(android.R.color.transparent);
        parent.addView(rl);
        return rl;
    }

    /**
     * The list must be non-null because size() is called on it. An empty list hides the map icon;
     * any entries show it.
     */
    public void setDealers(ArrayList<NewDealerList.DataBean> dealers) {
        this.dealers = dealers;
        if (dealers.size() == 0) {
            iv_map.setVisibility(View.GONE);
        } else {
            iv_map.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A positive count such as 3 shows "3". Zero or a negative count uses INVISIBLE rather than
     * GONE, so the badge keeps its layout space.
     */
    public void updateBadge(int i) {

        if (i > 0) {
            car_badge.setVisibility(View.VISIBLE);
            car_badge.setText(i + "");
        } else {
            car_badge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaced with a fresh layer each time the fly-in animation plays.
     */
    private ViewGroup overlayLayer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 266 is the request code used when opening AddressActivity. The page reloads regardless
        // of resultCode. onResume runs after this callback and re-reads province and city, so the
        // dealer pager rebuilt on the response uses the newly chosen location.
        if (requestCode == 266) {
            loadModelInfo();

        }

    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while ButtonUtil reports a fast click, and taps other than back are
        // dropped while the model info is still missing.
        if (!ButtonUtil.isFastClick() && (prdInfo != null || v.getId() == R.id.imgbtn_left)) {

            switch (v.getId()) {
                case R.id.imgbtn_left:
                    finish();
                    overridePendingTransition(R.anim.back_in, R.anim.back_out);
                    break;
                case R.id.tv_query:
                    launchIntent = new Intent(this, EnquiryActivity.class);
                    launchIntent.putExtra("product_id", Integer.valueOf(productId));
                    startActivity(launchIntent);
                    break;
                case R.id.iv_share:
                    // Shares the model's picture, link and title through the share utility. The
                    // final argument is passed as given.
                    shareUtil.share3(SHARE_MEDIA.MORE, prdInfo.getSharePic(), prdInfo.getShareUrl(), prdInfo.getTitle(), 7);
                    break;
                case R.id.iv_title:
                case R.id.tv_name:
                    launchIntent = new Intent(this.context, ImageTypesActivity.class);
                    launchIntent.putExtra("id", prdInfo.getCatesubclass());
                    launchIntent.putExtra("prdid", prdInfo.getId() + "");
                    launchIntent.putExtra("name", prdInfo.getTitle());
                    launchIntent.putExtra("price", prdInfo.getMsrp());
                    launchIntent.putExtra("queryUrl", prdInfo.getQueryurl());
                    startActivity(launchIntent);

                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.ll_full_payment:
                    // A price string equal to "暂无报价" ("no quote yet") blocks the calculator and
                    // shows a toast instead.
                    if (prdInfo.getMsrp().equals("暂无报价")) {
                        MyToast.show("该车型暂无报价");
                    } else {
                        Intent intent = new Intent(context, CalculatorActivity.class);
                        intent.putExtra("id", prdInfo.getId() + "");
                        // Full payment opens the calculator with pos 0; the loan entry below
                        // passes pos 1.
                        intent.putExtra("pos", 0);
                        context.startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                    break;
                case R.id.ll_loans:
                    if (prdInfo.getMsrp().equals("暂无报价")) {
                        MyToast.show("该车型暂无报价");
                    } else {
                        Intent intent = new Intent(context, CalculatorActivity.class);
                        intent.putExtra("id", prdInfo.getId() + "");
                        intent.putExtra("pos", 1);
                        context.startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                    break;
                case R.id.tv_parameter:
                    openWebPage(prdInfo.getParamurl(), "参数");
                    break;
                case R.id.rl_pk://查看对比
                    // The current list is saved before opening the comparison screen, so that
                    // screen reads up-to-date data. onActivityResult acts only on 266, so
                    // returning with 335 triggers no reload.
                    ListDataSave.putList("ModelList", pkList);
                    launchIntent = new Intent(this, PKActivity.class);
                    launchIntent.putExtra("product_id", Integer.valueOf(productId));
                    startActivityForResult(launchIntent, 335);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;

                case R.id.tv_pk://加入对比
                    // This toggles membership in the comparison list, driven by the select flag on
                    // prdInfo that fillModelDetails initialised.
                    if (prdInfo.isSelect()) {
                        prdInfo.setSelect(false);
                        tv_pk.setText("加对比");
                        tv_pk.setTextColor(getResources().getColor(R.color.color_0075f2));
                        pkIconDrawable = getResources().getDrawable(R.drawable.add_comparison);
                        tv_pk.setCompoundDrawablesWithIntrinsicBounds(null, pkIconDrawable, null, null);

                        // Only the first entry with a matching id is removed. The break straight
                        // after remove is required: continuing the for-each loop after a removal
                        // would throw ConcurrentModificationException.
                        for (PK.DataBean dataBean : pkList) {
                            if (dataBean.getId() == prdInfo.getId()) {
                                pkList.remove(dataBean);
                                updateBadge(pkList.size());
                                ListDataSave.putList("ModelList", pkList);
                                break;
                            }
                        }
                    } else {

                        // New entries go to the front of the list at index 0, titled with the
                        // series name followed by the model title.
                        PK.DataBean dataBean = new PK.DataBean();
                        dataBean.setTitle(prdInfo.getCatesubclass_name() + " " + prdInfo.getTitle());
                        dataBean.setId(prdInfo.getId());
                        dataBean.setMsrp(prdInfo.getMsrp());
                        pkList.add(0, dataBean);
                        prdInfo.setSelect(true);
                        tv_pk.setText("取消对比");
                        tv_pk.setTextColor(getResources().getColor(R.color.color_8E8E93));
                        pkIconDrawable = getResources().getDrawable(R.drawable.cancel_comparison);
                        tv_pk.setCompoundDrawablesWithIntrinsicBounds(null, pkIconDrawable, null, null);
                        // The button's window position is captured now, because the animation
                        // starts later from the handler.
                        flyStartLocation = new int[2];
                        v.getLocationInWindow(flyStartLocation);
                        flyView = new TextView(context);
                        flyView.setText("+1");
                        flyView.setTextColor(getResources().getColor(R.color.color_f2382e));
                        flyView.setTextSize(12);

                        // The background thread only posts message 0 to the handler, which runs on
                        // the main thread. The animation therefore starts after this click
                        // handling has finished.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(0);
                            }
                        }).start();

                        // The list is persisted immediately, but the badge is updated only when
                        // the 800ms animation ends, so the count lags until then.
                        ListDataSave.putList("ModelList", pkList);
                        CollectionActionUtils.sendCollectionAction(context, "pk", prdInfo.getId() + "");
                    }
                    break;
                case R.id.iv_map:

                    // No dealer list has been delivered yet, so there is nothing to show on the
                    // map.
                    if (dealers != null) {
                        launchIntent = new Intent(context, DealersMapActivity.class);
                        launchIntent.putParcelableArrayListExtra("list", dealers);
                        startActivity(launchIntent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                    break;
                case R.id.tv_address:
                    launchIntent = new Intent(context, AddressActivity.class);
                    // Uses request code 266, which onActivityResult handles by reloading model
                    // info.
                    startActivityForResult(launchIntent, 266);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.ll_purchase_tax:
                    launchIntent = new Intent(context, PurchaseTaxActivity.class);
                    launchIntent.putExtra("id", prdInfo.getCatesubclass());
                    launchIntent.putExtra("name", prdInfo.getCatesubclass_name());
                    startActivity(launchIntent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.ll_hedge_ratio:
                    // The dialog opens only when the hedge-ratio response exists and carries a
                    // non-empty inner list.
                    if (hedgeRatio != null && hedgeRatio.getData().getData() != null && hedgeRatio.getData().getData().size() > 0) {
                        showHedgeRatioDialog(hedgeRatio.getData().getData());

                    }
                    break;

                case R.id.ll_collect:
                    // An empty session id means the user is not logged in, so the login flow
                    // starts. Otherwise InspectionUtil toggles the follow state and updates the
                    // iv_follow icon.
                    sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
                    if (sessionId.equals("")) {
                        InspectionUtil.startLoginAuth(this);
                    } else {
                        InspectionUtil.checkFocus(context, iv_follow, productId, "model");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        // Clears InspectionUtil's static context and dialog fields. As statics they would
        // otherwise keep references beyond this activity.
        if (InspectionUtil.context != null) {
            InspectionUtil.context = null;
        }
        if (InspectionUtil.dialog != null) {
            InspectionUtil.dialog = null;
        }
        if (shareUtil != null) {
            shareUtil.stopDrawing();
        }
        if (dialog != null) {
            dialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session, province and city are refreshed on every resume. The next load and the next
        // pager build use these values.
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        province = SharedPreferencesUitl.getString(context, "province", "");
        city = SharedPreferencesUitl.getString(context, "city", "");
        String cityName = SharedPreferencesUitl.getString(context, "cityname", "");
        // The address label changes only when a city name is stored; otherwise the layout's
        // default text stays.
        if (!cityName.equals("")) {
            tv_address.setText(cityName);
        }
    }

    @Override
    public void refreshData() {

        imgbtn_left.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        iv_title.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        ll_full_payment.setOnClickListener(this);
        ll_loans.setOnClickListener(this);
        tv_pk.setOnClickListener(this);
        tv_parameter.setOnClickListener(this);
        rl_pk.setOnClickListener(this);
        iv_map.setOnClickListener(this);
        ll_purchase_tax.setOnClickListener(this);
        ll_hedge_ratio.setOnClickListener(this);

        // When the "clickable" extra is false, the enquiry button is disabled and greyed out. When
        // it is true, only clickability is set and the colours stay as laid out.
        if (!clickable) {
            tv_query.setClickable(false);
            tv_query.setEnabled(false);
            tv_query.setTextColor(context.getResources().getColor(R.color.color_8E8E93));
            tv_query.setBackground(context.getResources().getDrawable(R.drawable.bottom_background_efeff4));
        } else {
            tv_query.setClickable(true);
        }
    }

    private boolean clickable;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.carmodel_specifis_activity);
        ButterKnife.bind(this);
        Drawable drawable = getResources().getDrawable(R.drawable.new_location);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        productId = getIntent().getStringExtra("id");
        seriesId = getIntent().getStringExtra("seriesId");
        // The enquiry button stays enabled when the extra is absent, because the default is true.
        clickable = getIntent().getBooleanExtra("clickable", true);
        shareUtil = new ShareUtil(this);
        flyOffsetX = (int) getResources().getDimension(R.dimen.base45dp);
        // The two requests run independently and either may finish first. The hedge-ratio callback
        // touches only its own views and the hedgeRatio field.
        CollectionActionUtils.sendCollectionAction(this, "model_load", productId);
        loadHedgeRatio();
        loadModelInfo();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so handleMessage can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                playFlyAnimation(flyView, flyStartLocation);
            }
        }
    };

//加入对比的飞入动画
    private void playFlyAnimation(final View view, final int[] startPos) {

        // Each play removes the previous overlay layer, then creates and attaches a new one.
        if (overlayLayer != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(overlayLayer);
        }
        overlayLayer = createOverlayLayer();

        overlayLayer.addView(view);

        setViewMargins(overlayLayer, view, startPos);

        int[] targetPos = new int[2];
        tv_bottom_pk.getLocationInWindow(targetPos);

        // For example, with a start of (600, 900), flyOffsetX of 135 and the target y at 1800:
        // pathX is -600 + 135 = -465, so the label lands at x 135, and pathY is 1800 - 900 = 900
        // pixels downward.
        int pathX = 0 - startPos[0] + flyOffsetX;
        int pathY = targetPos[1] - startPos[1];

        // Horizontal motion is linear while vertical motion accelerates, so the label follows a
        // curve that drops faster as it goes.
        TranslateAnimation translateX = new TranslateAnimation(0, pathX, 0, 0);
        translateX.setInterpolator(new LinearInterpolator());
        translateX.setRepeatCount(0); // 动画重复执行的次数
        translateX.setFillAfter(true);

        TranslateAnimation translateY = new TranslateAnimation(0, 0, 0, pathY);
        translateY.setInterpolator(new AccelerateInterpolator());
        translateY.setRepeatCount(0); // 动画重复执行的次数
        translateX.setFillAfter(true);

        // Passing false lets each child keep its own interpolator. The duration set on the set
        // applies 800ms to both translations.
        final AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateY);
        animationSet.addAnimation(translateX);
        animationSet.setDuration(800);// 动画的执行时间

        // The listener is attached after startAnimation. This still catches the start, because the
        // animation only begins on the next frame drawn on this same thread.
        view.startAnimation(animationSet);
        //动画监听事件
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The label is hidden at the end and the badge then shows the new list size. No
                // cancel here: the set calls this before it marks itself ended, so a cancel would
                // call it again without end.
                view.setVisibility(View.GONE);
                updateBadge(pkList.size());
            }
        });

    }

    /**
     * The shared params map inherited from the base is cleared first, so no keys from earlier
     * requests leak into this one.
     */
    private void loadModelInfo() {
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        params.clear();
        params.put("act", "getmodelinfo");
        params.put("id", productId);
        params.put("session_id", sessionId);
        // 266 here is the loader's request code for this call and is unrelated to the activity
        // result code of the same value.
        HttpLoader.getRequest("https://api.autoprice.example/services/mobile/api.php?api=mobile.wscs_v5.data", params, NewCarModelSpecifis.class, 266, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                carModelSpecifis = (NewCarModelSpecifis) response;

                // Every code except 202 takes the default branch. For 202 a relogin drops an expired
                // session and the request is sent again at once without it; with no session to
                // drop, a 202 asks no more.
                switch (carModelSpecifis.getCode()) {
                    default:
                        // When the response has no data, the page stays unfilled but the loading
                        // view is still hidden.
                        if (carModelSpecifis.getData() != null) {
                            prdInfo = carModelSpecifis.getData().getPrdinfo();
                            // seriesId is refreshed before setupPager so that the dealer adapter
                            // receives the loaded series.
                            seriesId = prdInfo.getCatesubclass();
                            setupPager(province, city);

                            fillModelDetails();
                        }
                        loading.setVisibility(View.GONE);
                        break;
                    case 202:
                        ReLogin reLogin = new ReLogin();
                        if (reLogin.login(context)) {
                            loadModelInfo();
                        }
                        break;
                }


            }

            // On a failed request the loading view is hidden and the page stays unfilled.
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A new adapter and navigator are built on each successful load, so the dealer tabs always
     * reflect the province and city passed in.
     */
    private void setupPager(String province, String city) {

        dealersAdapter = new CarDealersAdapter(getSupportFragmentManager(), productId, seriesId, province, city, true);
        pager.setAdapter(dealersAdapter);
        // The navigator is created with the application context rather than the activity.
        CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
                return indicator;

            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab title switches the pager to that tab's index.
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        tabs.setNavigator(commonNavigator);
        // The bind keeps the indicator's selection in step with pager scrolling.
        ViewPagerHelper.bind(tabs, pager);
        pager.setCurrentItem(0);
        // A limit of 2 keeps both dealer tabs alive when switching between them.
        pager.setOffscreenPageLimit(2);


    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
        Utils.setLightStatusBar(true, this);
    }

    /**
     * Requires reduce_money, minprice and loan_price to be non-null and param_info to hold at
     * least four entries; otherwise a NullPointerException or IndexOutOfBoundsException is thrown.
     */
    private void fillModelDetails() {

        // The comparison list is re-read from storage on every load, so changes made on other
        // screens show after a reload.
        pkList = ListDataSave.getList("ModelList", PK.DataBean.class);
        GlideUtils.loadImageWithTransform(prdInfo.getTitleimg(), iv_title, new GlideRoundTransUtils(context, (int) context.getResources().getDimension(R.dimen.base2dp)));

        if (prdInfo.getReduce_money().size() > 0) {
            ll_purchase_tax.setVisibility(View.VISIBLE);
            tv_purchase_tax_rate.setText(prdInfo.getReduce_money().get(0).getRate());
            tv_purchase_tax_money.setText(prdInfo.getReduce_money().get(0).getMoney() + "元");
            tv_purchase_tax_time.setText(prdInfo.getReduce_money().get(0).getTime());
        } else {
            ll_purchase_tax.setVisibility(View.GONE);
        }
        tv_min_price.setText(prdInfo.getMsrp());
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the MSRP is
        // drawn crossed out.
        tv_min_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        minPriceText = prdInfo.getMinprice();
        // "万起" is checked before "万" because it also contains "万". For example, "12.5万起" shows
        // "12.5" with the unit "万起", "12.5万" shows "12.5" with "万", and any other text is shown
        // whole with the unit hidden.
        if (minPriceText.contains("万起")) {
            tv_wan.setText("万起");
            tv_msrp.setText(minPriceText.substring(0, minPriceText.indexOf("万")));
        } else if (minPriceText.contains("万")) {
            tv_wan.setText("万");
            tv_msrp.setText(minPriceText.substring(0, minPriceText.indexOf("万")));
        } else {
            tv_wan.setVisibility(View.GONE);
            tv_msrp.setText(minPriceText);
        }

        tv_title.setText(prdInfo.getCatesubclass_name());
        tv_name.setText(prdInfo.getTitle());
        paramInfoList = carModelSpecifis.getData().getParam_info();
        loanPrice = carModelSpecifis.getData().getLoan_price();
        // Entries 0, 1 and 3 fill the three value/key pairs, while entry 2 supplies only the value
        // shown in tv_cost.
        tv_type1.setText(paramInfoList.get(0).getValue());
        tv_type11.setText(paramInfoList.get(0).getKey());
        tv_type2.setText(paramInfoList.get(1).getValue());
        tv_type22.setText(paramInfoList.get(1).getKey());
        tv_type3.setText(paramInfoList.get(3).getValue());
        tv_type33.setText(paramInfoList.get(3).getKey());
        tv_cost.setText(paramInfoList.get(2).getValue());
        // A monthly payment of "0" is treated as missing loan data: all three figures show "暂无"
        // ("none") and both calculator entries are made non-clickable.
        if (loanPrice.getYuegong().equals("0")) {

            tv_full_payment.setText("暂无");
            tv_down_payment.setText("暂无");
            tv_yuegong.setText("暂无");
            ll_full_payment.setClickable(false);
            ll_loans.setClickable(false);
        } else {
            tv_full_payment.setText(loanPrice.getQuankuan());
            tv_down_payment.setText(loanPrice.getShoufu());
            tv_yuegong.setText(loanPrice.getYuegong());
        }
        focusState = prdInfo.getIs_focus();
        if (focusState == 0) {
            iv_follow.setImageResource(R.drawable.collect1);
        } else {
            iv_follow.setImageResource(R.drawable.collect11);
        }
        updateBadge(pkList.size());

        // Each non-matching entry resets the button to the "add" state, while a match sets
        // "cancel" and stops. The final state therefore reflects whether any entry has this
        // model's id.
        for (PK.DataBean dataBean : pkList) {
            if (dataBean.getId() == prdInfo.getId()) {
                prdInfo.setSelect(true);
                tv_pk.setText("取消对比");
                tv_pk.setTextColor(getResources().getColor(R.color.color_8E8E93));
                pkIconDrawable = getResources().getDrawable(R.drawable.cancel_comparison);
                tv_pk.setCompoundDrawablesWithIntrinsicBounds(null, pkIconDrawable, null, null);
                break;
            } else {
                prdInfo.setSelect(false);
                tv_pk.setText("加对比");
                tv_pk.setTextColor(getResources().getColor(R.color.color_0075f2));
                pkIconDrawable = getResources().getDrawable(R.drawable.add_comparison);
                tv_pk.setCompoundDrawablesWithIntrinsicBounds(null, pkIconDrawable, null, null);
            }
        }
        // An empty list skips the loop above, so the "add" state is applied here explicitly.
        if (pkList.size() == 0) {
            prdInfo.setSelect(false);
            tv_pk.setText("加对比");
            tv_pk.setTextColor(getResources().getColor(R.color.color_0075f2));
            pkIconDrawable = getResources().getDrawable(R.drawable.add_comparison);
            tv_pk.setCompoundDrawablesWithIntrinsicBounds(null, pkIconDrawable, null, null);
        }

    }

    private void loadHedgeRatio() {
        // The product id is sent in the URL and no params map is passed. 398 is this call's loader
        // request code.
        HttpLoader.getRequest(hedgeRatioUrl + "?product_id=" + productId, null, HedgeRatioBean.class, 398, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                hedgeRatio = (HedgeRatioBean) response;
                // Requires getData() and its inner list to be non-null. An empty list shows "暂无"
                // instead of the number.
                if (hedgeRatio.getData().getData().size() > 0) {
                    tv_ratio_value.setText(hedgeRatio.getData().getNumber());
                } else {
                    tv_ratio_value.setText("暂无");
                }
                // The year label changes only for a non-empty year and gets a full-width colon
                // appended.
                if (hedgeRatio.getData().getYear() != null
                        && !"".equals(hedgeRatio.getData().getYear())) {
                    tv_year.setText(hedgeRatio.getData().getYear() + "：");
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });
    }

    //展示选择车辆的保值率信息
    private void showHedgeRatioDialog(final List<CarHedgeRatioBean> hedgeRatios) {
        // A new bottom dialog is created on every open and replaces the dialog field.
        dialog = BottomDialog1.create(getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.layout_dialog_hedge_ratio);
        dialog.setViewListener(new BottomDialog1.ViewListener() {

            @Override
            public void bindView(View v) {
                ImageView close = v.findViewById(R.id.close);
                TextView query = v.findViewById(R.id.tv_query);
                TextView esc = v.findViewById(R.id.tv_esc);
                TextView title = v.findViewById(R.id.title);
                ListView lv_list = v.findViewById(R.id.lv_list);

                // The dialog title is the model title followed by the hedge-ratio label.
                title.setText(prdInfo.getTitle() + " 保值率");
                hedgeRatioAdapter = new CarHedgeRatioAdapter(context, R.layout.car_hedge_ratio_item, hedgeRatios);
                lv_list.setAdapter(hedgeRatioAdapter);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                query.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the enquiry screen for this product id and then dismisses the
                        // dialog.
                        launchIntent = new Intent(context, EnquiryActivity.class);
                        launchIntent.putExtra("product_id", Integer.valueOf(productId));
                        startActivity(launchIntent);
                        dialog.dismiss();
                    }
                });

                esc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens an in-app web page that receives the current series id as a query
                        // parameter, then dismisses the dialog.
                        launchIntent = new Intent(context, H5PageActivity.class);
                        launchIntent.putExtra("url", "https://a.autoprice.example/2sc/?from=app&b_id=" + seriesId);
                        startActivity(launchIntent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);

                        dialog.dismiss();
                    }
                });


            }
        });

        // Taps outside are disabled and setCancelable(false) follows show(), so only the three
        // buttons inside the dialog dismiss it.
        dialog.setDimAmount(0.4f);
        dialog.setCancelOutside(false);
        dialog.show();
        dialog.setCancelable(false);
    }
}
