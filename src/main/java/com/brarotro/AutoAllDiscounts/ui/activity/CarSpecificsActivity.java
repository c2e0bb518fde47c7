/*
 * Shows one car series. The screen loads the series record named by the "id" extra and fills the
 * header, tags, promotion rows, electric-car figures, tool strip and owner comments from it. It
 * also swaps a tab fragment into fl_content. loadCarData is the hub: its success callback stores
 * the response in fields that initEvents, switchTabFragment, loadComments, saveSeriesHistory and
 * the click handlers read later. Province and city come from preferences in initView, and onResume
 * replaces them with the temporary city preferences when those differ, which triggers a full
 * reload. ListDataSave holds the comparison list, browsing history and enquiry log under
 * ModelList, SeriesList and EnquiryList. The enquiry log decides whether leaving the screen first
 * offers a price-enquiry dialog.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.classic.adapter.CommonRecyclerAdapter;
import com.dueeeke.videoplayer.widget.MarqueeTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ms.banner.Banner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AdSeries;
import com.brarotro.AutoAllDiscounts.bean.BrandSpecifics;
import com.brarotro.AutoAllDiscounts.bean.CarHedgeRatioBean;
import com.brarotro.AutoAllDiscounts.bean.CarSpecifics;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.EnquiryInfo;
import com.brarotro.AutoAllDiscounts.bean.NewStatus1;
import com.brarotro.AutoAllDiscounts.bean.PK;
import com.brarotro.AutoAllDiscounts.bean.PriceInquiry1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarHedgeRatioAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarSpecificsBannerAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarSpecificsTagAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarSpecificsToolAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.ShiCeBannerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.PKEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.PKStateEvent;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.CarsDealersFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.CarsModelFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.CarsNewsFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.CarsPeerFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.CarsPriceFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.CarsVideoFragment;
import com.brarotro.AutoAllDiscounts.ui.view.DrawableCenterTextView;
import com.brarotro.AutoAllDiscounts.ui.view.ImagePagerIndicator;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog1;
import com.brarotro.AutoAllDiscounts.ui.view.ratingbar.BaseRatingBar;
import com.brarotro.AutoAllDiscounts.ui.widget.AppBarLayoutBehavior;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.ButtonUtil;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;
import com.brarotro.AutoAllDiscounts.utils.DateUtils;
import com.brarotro.AutoAllDiscounts.utils.GlideUtils;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;
import com.brarotro.AutoAllDiscounts.utils.LocationUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.NetWorkUtils;
import com.brarotro.AutoAllDiscounts.utils.PermissionInterceptor;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StringUtils;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CarSpecificsActivity extends BaseActivity implements View.OnClickListener {

    private static String CHINESE_CHARS_PATTERN = "[\u4e00-\u9fa5]";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.iv_cars_share)
    ImageView iv_cars_share;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R.id.iv_cars_collect)
    ImageView iv_cars_collect;
    @BindView(R.id.tv_model)
    TextView tv_model;
    @BindView(R.id.tv_msrp)
    TextView tv_msrp;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_reduce_price)
    TextView tv_reduce_price;
    @BindView(R.id.tv_query)
    TextView tv_query;
    @BindView(R.id.pic_num)
    DrawableCenterTextView pic_num;
    @BindView(R.id.iv_vr)
    ImageView iv_vr;
    @BindView(R.id.ll_ad_top)
    View ll_ad_top;
    @BindView(R.id.iv_ad_top)
    ImageView iv_ad_top;
    @BindView(R.id.ll_ad_top1)
    View ll_ad_top1;
    @BindView(R.id.iv_ad_top1)
    ImageView iv_ad_top1;
    @BindView(R.id.iv_titleimg)
    ImageView iv_titleimg;
    @BindView(R.id.ll_oil_line)
    TextView ll_oil_line;
    @BindView(R.id.ll_oil_line1)
    TextView ll_oil_line1;
    @BindView(R.id.tv_oil)
    TextView tv_oil;
    @BindView(R.id.tv_oil_money)
    TextView tv_oil_money;
    @BindView(R.id.sem)
    View sem;
    @BindView(R.id.ll_sem)
    LinearLayout ll_sem;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.comment)
    View comment;
    @BindView(R.id.rl_comment)
    View rl_comment;
    @BindView(R.id.tv_fraction)
    TextView tv_fraction;
    @BindView(R.id.rb_star)
    BaseRatingBar rb_star;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    @BindView(R.id.ll_purchase_tax)
    LinearLayout ll_purchase_tax;
    @BindView(R.id.tv_purchase_tax_name)
    TextView tv_purchase_tax_name;
    @BindView(R.id.tv_purchase_tax)
    TextView tv_purchase_tax;
    @BindView(R.id.ll_electrocar)
    LinearLayout ll_electrocar;
    @BindView(R.id.tv_horsepower)
    TextView tv_horsepower;
    @BindView(R.id.tv_endurance)
    TextView tv_endurance;
    @BindView(R.id.tv_fast_charge)
    TextView tv_fast_charge;
    @BindView(R.id.tv_trickle_charge)
    TextView tv_trickle_charge;
    @BindView(R.id.tv_doc)
    TextView tv_doc;
    @BindView(R.id.rv_tool)
    RecyclerView rv_tool;
    @BindView(R.id.rl_pk)
    RelativeLayout rl_pk;
    @BindView(R.id.tv_bottom_pk)
    TextView tv_bottom_pk;
    @BindView(R.id.car_badge)
    TextView car_badge;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.tv_communication_name)
    TextView tv_communication_name;
    @BindView(R.id.tabs_type)
    MagicIndicator tabs_type;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.ll_ail_query)
    View ll_ail_query;
    @BindView(R.id.rl_live)
    RelativeLayout rl_live;
    @BindView(R.id.tv_live_doc)
    MarqueeTextView tv_live_doc;
    @BindView(R.id.tv_live_state)
    TextView tv_live_state;
    @BindView(R.id.iv_communication)
    ImageView iv_communication;
    @BindView(R.id.ll_communication)
    LinearLayout ll_communication;
    @BindView(R.id.rl_electrocar)
    View rl_electrocar;
    @BindView(R.id.rl_cssc)
    View rl_cssc;
    //新能源车
    private CarSpecifics.DataBeanXX.SeriesinfoBean.XinnengyuanBean newEnergy;
    //新能源车数组
    private List<CarSpecifics.DataBeanXX.SeriesinfoBean.XinnengyuanBean> newEnergyList;
    //标签
    private List<CarSpecifics.DataBeanXX.SeriesinfoBean.AllTagsBean> allTagsList;
    /**
     * Promotion rows shown under the header. Each row's url is opened with the channel id
     * appended, and ll_sem is rebuilt from this list on every load.
     */
    private List<CarSpecifics.DataBeanXX.SeriesinfoBean.SemListBean> semList;
    /**
     * Case ads for the second top slot. Only element 0 is displayed, exposed and opened on click.
     */
    private List<AdSeries.DataBean.SeriestopcaseBean> topAdCaseList;
    /**
     * Ads for the first top slot. Only element 0 is displayed, exposed and opened on click.
     */
    private List<AdSeries.DataBean.SeriestopBean> topAdList;
    /**
     * Channel id from AppInfoUtil, appended as the from parameter to promotion row urls.
     */
    private String appInfo;
    //车系名称
    public String carName;
    /**
     * Series id from the "id" extra. It keys every request, the enquiry log and the history entry.
     * EnquiryActivity receives it through Integer.valueOf, so it must be a decimal number string.
     */
    public String carId = "";
    /**
     * Region sent with the detail request, the dealer and price-drop tabs and the enquiry. It
     * starts from the stored province and city and is replaced in onResume by the temporary ones.
     */
    public String provinceId;
    public String cityId;
    /**
     * Name compared with temporary_city_name in onResume. A difference triggers a reload, so this
     * field must match the city currently shown.
     */
    private String cityName;
    /**
     * Carries a name and a value, and each of them controls its own separator line in the header.
     */
    private CarSpecifics.DataBeanXX.SeriesinfoBean.ViewValueBean viewValue;
    /**
     * Overwritten in initView by getStringExtra, so it is null when the extra is absent. Any
     * non-null value makes each load collapse the app bar.
     */
    private String offer = "";
    /**
     * Price text from the series record, split into number and unit for the header.
     * showEnquiryDialog rewrites this field with the CJK characters removed.
     */
    private String msrp;
    /**
     * Stored mobile number, prefilled in masked form into the enquiry dialog. submitPriceInquiry
     * replaces it only with typed text that holds no asterisk.
     */
    private String phone;
    /**
     * Stored real name, prefilled into the enquiry dialog. An empty value leaves the name field
     * blank.
     */
    private String realName;
    /**
     * Enquiry log read from EnquiryList. Each entry holds a series id and the date it was
     * recorded, and new entries go to the end.
     */
    private List<EnquiryInfo> enquiryList;
    /**
     * Date string built by DateUtils.formatDate in initView. It is compared with log entry dates
     * to decide whether today's enquiry limit applies.
     */
    private String todayDate;
    private String sessionId;
    /**
     * Result of the scan in handleBackPress: true when no entry of today's log matches carId.
     */
    private boolean needsEnquiry = false;
    @BindView(R.id.iv_switching)
    ImageView iv_switching;
    @BindView(R.id.tv_switching_name)
    TextView tv_switching_name;
    @BindView(R.id.ll_switching)
    View ll_switching;
    private List<CarSpecifics.DataBeanXX.SeriesinfoBean.SwitchingBean> switchingList;
    @BindView(R.id.flow_layout)
    RecyclerView flow_layout;
    private CarSpecificsTagAdapter tagAdapter;
    private LinearLayoutManager toolLayoutManager;
    private LinearLayoutManager flowLayoutManager;
    private List<CarSpecifics.DataBeanXX.ToolListBean> toolList;
    private CarSpecificsToolAdapter toolAdapter;
    private CarSpecificsBannerAdapter commentAdapter;
    /**
     * Owner comments block from the last response, read by loadComments and by the comment item
     * clicks.
     */
    private CarSpecifics.DataBeanXX.RemarkInfoBean remarkInfo;
    /**
     * Star rating parsed from the remark score, used only when it parses as a float.
     */
    private float score;
    private BottomDialog1 hedgeDialog;
    private List<BrandSpecifics.DataBean.ListBean.SerieslistBean.RankInfoNewBean.DocBean> fontDocList;
    private CarHedgeRatioAdapter hedgeRatioAdapter;
    /**
     * Shared Intent field. Each navigation path assigns a new Intent to it before starting an
     * activity.
     */
    private Intent intent;
    /**
     * Tab descriptors from the response. The navigator count, the titles and switchTabFragment all
     * index into it, so it must hold more than currentTabIndex entries.
     */
    private List<CarSpecifics.DataBeanXX.AboutListBean> aboutList;
    private CommonNavigator commonNavigator;
    private SimplePagerTitleView titleView;
    /**
     * Product groups from the response. The first model of the first group supplies modelId for
     * the comparison tab and the entry seeded into an empty comparison list.
     */
    public List<CarSpecifics.DataBeanXX.ProductListBean> productList;
    /**
     * Selected tab index. It is kept across reloads, so the tab rebuilt after a city change is the
     * one the user had open.
     */
    private int currentTabIndex = 0;
    private FragmentContainerHelper fragmentHelper;
    /**
     * Set by the app bar offset listener once the scroll passes maxScrollY. onResume reads it to
     * restore the bar after replacing the bar's layout params.
     */
    private boolean isCollapsed = false;
    /**
     * Last successful detail response. onClick ignores every tap while this is null.
     */
    private CarSpecifics carSpecifics;
    private EnquiryInfo currentEnquiry;
    /**
     * Separate map for the ad request. loadTopAds clears only this map, not the params map the
     * other requests share.
     */
    public HashMap<String, String> requestParams = new HashMap<>();
    /**
     * Endpoint for the series detail POST made by loadCarData.
     */
    private String carDetailUrl = "https://apis.autoportal.example/product/product/get-bseries-info";
    private String titleImg;
    public List<CarSpecifics.DataBeanXX.RecommendBean> recommendList;
    /**
     * Series history loaded from SeriesList in initView. saveSeriesHistory moves the current
     * series to its front and writes it back.
     */
    private List<Condition> conditionList;
    /**
     * Comparison list from ModelList. It is reloaded in refreshData and on every PKEvent, and its
     * size drives the badge.
     */
    private List<PK.DataBean> pkList;
    private ShareUtil shareUtil;
    private String sharePic;
    private String shareUrl;
    private CarSpecifics.DataBeanXX.SeriesinfoBean seriesInfo;
    /**
     * Model id sent to the comparison fragment. It keeps 0, or its previous value, when
     * productList is empty.
     */
    private int modelId;
    private BottomDialog1 enquiryDialog;
    /**
     * Inputs bound inside the enquiry dialog. submitPriceInquiry reads them, so it can run only
     * after showEnquiryDialog has bound the dialog view.
     */
    private EditText phoneEdit;
    private EditText nameEdit;
    private BottomDialog1 enduranceDialog;
    private List<CarSpecifics.DataBeanXX.SeriesinfoBean.LiveInfo> liveList;
    /**
     * Endpoint for the price-enquiry GET sent by submitPriceInquiry.
     */
    private String priceInquiryUrl = "https://apix.autoportal.example/youhui/inquery/inquery/price-inquiry-same";
    /**
     * Temporary region read in onResume. initView clears these keys, so only a region picked after
     * this screen opened can trigger a reload.
     */
    private String tempProvinceId;
    private String tempCityId;
    private String tempCityName;
    private CheckBox agreementCheckBox;
    private List<CarSpecifics.DataBeanXX.SeriesinfoBean.RankInfoNewBean> rankInfoList;
    /**
     * Created and started only after the location permission is granted.
     */
    private LocationUtils locationUtils;
    private List<CarSpecifics.DataBeanXX.SeriesinfoBean.PingCe> pingCeList;
    /**
     * is_sale flag of the tapped param tool, forwarded to ParametersActivity.
     */
    private int isSale;

    /**
     * Places the flying label with margins, not coordinates. The left margin is the source x plus
     * 50 px and the top margin is the source y, both in window coordinates from
     * getLocationInWindow. flyToPk adds the view to the LinearLayout overlay first, which is why
     * LinearLayout params are used. Example: a source at (600, 400) gives margins 650 and 400.
     */
    private View placeViewAt(ViewGroup overlay, View view, int[] location) {
        int x = location[0] + 50;
        int y = location[1];


        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        lParams.leftMargin = x;
        lParams.topMargin = y;

        view.setLayoutParams(lParams);

        return view;
    }

    /**
     * Adds a full-size transparent LinearLayout on top of the window's decor view, so the label
     * can travel over every part of the screen, including the scrolling content. flyToPk removes
     * its previous overlay before calling this, so at most one such overlay stays attached.
     */
    private ViewGroup createOverlay() {
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        LinearLayout overlay = new LinearLayout(this);

        LinearLayout.LayoutParams overlayParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        overlay.setLayoutParams(overlayParam);
        overlay.setId(Integer.MAX_VALUE);
        overlay.setBackgroundResource(android.R.color.transparent);
        contentView.addView(overlay);

        return overlay;
    }

    /**
     * Requests the series ad slots with act get-ad, pos seriesinfo and the series id, then shows
     * the first entry of each of the two lists. An exposure ping goes out only when that first
     * entry has is_exposure set. Errors are ignored, so the ad rows keep whatever visibility they
     * had.
     */
    private void loadTopAds() {
        // requestParams is reused between calls, so it is cleared first to drop keys left from a
        // previous request.
        requestParams.clear();
        requestParams.put("act", "get-ad");
        requestParams.put("pos", "seriesinfo");
        requestParams.put("bseriesid", carId);
        HttpLoader.getRequest("https://apix.autoportal.example/youhui/c4/data-v1/execute", requestParams, AdSeries.class, 373, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                AdSeries adSeries = (AdSeries) response;
                topAdList = adSeries.getData().getSeriestop();
                // A null list and an empty list are both treated as no ad and hide the row.
                if (topAdList != null && topAdList.size() > 0) {
                    ImageLoader.getInstance().displayImage(topAdList.get(0).getPic(), iv_ad_top);
                    ll_ad_top.setVisibility(View.VISIBLE);
                    if (topAdList.get(0).isIs_exposure()) {
                        // The exposure ping uses the ad's own pvurl and fires once for each
                        // successful response, so a second load sends it again.
                        ADExposureUrlUtils.sendExposure(context, topAdList.get(0).getPvurl());
                    }
                } else {
                    ll_ad_top.setVisibility(View.GONE);
                }
                topAdCaseList = adSeries.getData().getSeriestopcase();
                if (topAdCaseList != null && topAdCaseList.size() > 0) {
                    ImageLoader.getInstance().displayImage(topAdCaseList.get(0).getPic(), iv_ad_top1);
                    ll_ad_top1.setVisibility(View.VISIBLE);
                    if (topAdCaseList.get(0).isIs_exposure()) {
                        ADExposureUrlUtils.sendExposure(context, topAdCaseList.get(0).getPvurl());
                    }
                } else {
                    ll_ad_top1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });
    }

    /**
     * Fetches a price-drop figure with the series id in the query string. A non-empty data string
     * is shown with the 万 unit appended, and an empty one hides the label. Network errors leave
     * the label as it was.
     */
    private void loadPriceReduction() {
        String carLowPrice = "http://product.autoportal.example/new/?c=PrdBseries&a=GetJiangjia&id=" + carId;
        HttpLoader.getRequest(carLowPrice, null, NewStatus1.class, 389, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                NewStatus1 newStatus1 = (NewStatus1) response;
                if (!newStatus1.getData().equals("")) {
                    tv_reduce_price.setVisibility(View.VISIBLE);
                    tv_reduce_price.setText(newStatus1.getData()+"万");
                } else {
                    tv_reduce_price.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        });
    }

    /**
     * Builds the tab strip from aboutList and shows the fragment for currentTabIndex. Each
     * successful loadCarData calls it, so a reload rebuilds the navigator and replaces the
     * fragment while keeping the selected index. Each title click records its index, moves the
     * indicator, collapses the app bar with animation and swaps the fragment.
     */
    private void initEvents() {

        // productList is assigned here, and the pk case of switchTabFragment reads it, so this
        // must happen before switchTabFragment below.
        productList = carSpecifics.getData().getProduct_list();

        //顶部类型标签栏
        fragmentHelper = new FragmentContainerHelper();
        // The navigator gets the application context, while title and indicator views use the
        // context the adapter passes in.
        commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null aboutList gives an empty strip instead of failing.
                return aboutList == null ? 0 : aboutList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                ImagePagerIndicator indicator = new ImagePagerIndicator(context);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                titleView = new SimplePagerTitleView(context);

                String string = aboutList.get(index).getTxt();
                titleView.setText(string);
                titleView.setNormalColor(getResources().getColor(R.color.color_8E8E93));
                titleView.setSelectedColor(getResources().getColor(R.color.color_050B25));
                titleView.setmNormalSize(14);
                titleView.setmSelectedSize(18);
                titleView.setBold(true);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is stored before switching, so a later reload reopens this
                        // tab.
                        currentTabIndex = index;
                        fragmentHelper.handlePageSelected(index);
                        appBarLayout.setExpanded(false, true);
                        switchTabFragment(index);
                    }
                });
                return titleView;
            }
        };
        commonNavigator.setAdapter(adapter);
        tabs_type.setNavigator(commonNavigator);

        // The helper is attached after the navigator is installed. handlePageSelected with false
        // selects the stored tab without scroll animation before its fragment is shown.
        fragmentHelper.attachMagicIndicator(tabs_type);
        fragmentHelper.handlePageSelected(currentTabIndex, false);
        switchTabFragment(currentTabIndex);
    }

    /**
     * Decides whether leaving the screen should first offer the price-enquiry dialog. Logged-out
     * users leave at once. Otherwise the log allows at most five dialogs a day and one per series
     * a day. A log whose first entry is from an earlier day is cleared. A series already in
     * today's log, or a full log of five, just finishes. While the dialog is shown the activity
     * stays open.
     */
    private void handleBackPress() {
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        //判断是否登录,判断询价记录是否存在
        if (sessionId.equals("")) {
            // The session is re-read from preferences so that a login made on another screen
            // counts.
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
        } else {
            enquiryList = ListDataSave.getList("EnquiryList", EnquiryInfo.class);
            //限制最多只能询价5次
            if (enquiryList.size() > 0 && (enquiryList.size() < 5 || !enquiryList.get(0).getDate().equals(todayDate))) {
                currentEnquiry = enquiryList.get(0);
                //判断询价记录日期是不是当天,不是当天记录: 清空list
                if (currentEnquiry.getDate().equals(todayDate)) {
                    // The scan stops on the first match. A non-match only sets the flag, so the
                    // dialog opens only when no entry of the log matches carId.
                    for (int i = 0; i < enquiryList.size(); i++) {
                        //询价记录中已有此车系则直接关闭页面,否则铺出询价框
                        if (enquiryList.get(i).getId().equals(carId)) {
                            //已经询价不用跳转,直接关闭页面
                            needsEnquiry = false;
                            finish();
                            overridePendingTransition(R.anim.back_in, R.anim.back_out);
                            break;
                        } else {
                            //没有询价过,铺出询价框
                            needsEnquiry = true;
                        }
                    }
                    if (needsEnquiry) {
                        showEnquiryDialog();
                    }
                } else {
                    //清空记录
                    enquiryList.clear();
                    // The cleared log is saved before showEnquiryDialog appends today's first
                    // entry and saves again.
                    ListDataSave.putList("EnquiryList", enquiryList);
                    //铺出询价框
                    showEnquiryDialog();
                }
            } else if (enquiryList.size() == 5) {
                //已经询完5次不用询价
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            } else if (enquiryList.size() == 0) {
                //list为空表示没有进行过询价,铺出询价框
                showEnquiryDialog();
            }
        }
    }

    /**
     * Routes the header, ad, tool-row and footer views listed here to this activity's onClick.
     * Views with per-item behaviour, such as tags, tools, comments, live and switching, get their
     * own listeners in loadCarData.
     */
    private void bindClickListeners() {
        ib_back.setOnClickListener(this);
        iv_titleimg.setOnClickListener(this);
        rl_pk.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        iv_cars_share.setOnClickListener(this);
        iv_vr.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        ll_ail_query.setOnClickListener(this);
        iv_ad_top.setOnClickListener(this);
        iv_ad_top1.setOnClickListener(this);
        tv_doc.setOnClickListener(this);
        iv_communication.setOnClickListener(this);
        ll_purchase_tax.setOnClickListener(this);
    }

    /**
     * POSTs id, session_id, provinceid and cityid to the detail endpoint. On success it fills each
     * header section from the response, then builds the tabs, the comment strip and the history
     * entry. It runs from initView and again from onResume after a city change. The loading
     * overlay is hidden on success and on error, and an error changes nothing else.
     */
    private void loadCarData() {
        // params is the map shared with submitPriceInquiry and checkFocus. Each of them clears it
        // before filling, so keys from another request are dropped first.
        params.clear();
        params.put("id", carId);
        params.put("session_id", sessionId);
        params.put("provinceid", provinceId);
        params.put("cityid", cityId);
        HttpLoader.postRequest(carDetailUrl, params, CarSpecifics.class, 156, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // The response is kept in a field because onClick, loadComments, switchTabFragment
                // and the tool listener read it later.
                carSpecifics = (CarSpecifics) response;
                //车系信息
                seriesInfo = carSpecifics.getData().getSeriesinfo();
                //标签
                aboutList = carSpecifics.getData().getAbout_list();
                //新能源车
                newEnergyList = seriesInfo.getXinnengyuan();
                //同代切换
                switchingList = seriesInfo.getE_bcatesubid();
                //车系名称
                carName = seriesInfo.getName();
                //分享链接
                shareUrl = seriesInfo.getShareUrl();
                sharePic = seriesInfo.getSharePic();
                viewValue = seriesInfo.getView_value();
                rankInfoList = seriesInfo.getRank_info_new();
                //底部标签带点的标题
                semList = seriesInfo.getSem_list();
                //更多车系
                recommendList = carSpecifics.getData().getRecommend();
                //直播
                liveList = seriesInfo.getLive_info();
                //车系标签
                allTagsList = seriesInfo.getAll_tags();
                //实测
                pingCeList = seriesInfo.getPingce();
                //顶部
                tv_car_name.setText(carName);
                //车友群聊
                tv_communication_name.setText(carName + " 车友群正在热聊中");
                //顶部标签栏
                initEvents();
                reserved();
                //判断同代切换是否为空
                if (switchingList != null && switchingList.size() > 0) {
                    ll_switching.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(switchingList.get(0).getImg(), iv_switching);
                    tv_switching_name.setText(switchingList.get(0).getTitle());
                    ll_switching.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(context, CarSpecificsActivity.class);
                            intent.putExtra("id", switchingList.get(0).getId());
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    });
                    tv_car_name.setMaxEms(8);
                } else {
                    ll_switching.setVisibility(View.GONE);
                }
                //直播
                if (liveList != null && liveList.size() > 0) {
                    // Only the first live entry is used, for the tip, the scrolling title and the
                    // url opened in LiveWebViewActivity.
                    rl_live.setVisibility(View.VISIBLE);
                    tv_live_state.setText(liveList.get(0).getTips());
                    tv_live_doc.setText(liveList.get(0).getLive_title());
                    rl_live.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LiveWebViewActivity.class);
                            intent.putExtra("url", liveList.get(0).getUrl());
                            startActivity(intent);
                            overridePendingTransition(R.anim.open_in, R.anim.open_out);
                        }
                    });
                } else {
                    rl_live.setVisibility(View.GONE);
                }
                //判断是否支付宝有优惠
                if (seriesInfo.getAilpay_query() == null || seriesInfo.getAilpay_query().equals("")) {
                    ll_ail_query.setVisibility(View.GONE);
                } else {
                    ll_ail_query.setVisibility(View.VISIBLE);
                }
                //判断油耗
                if (viewValue.getName().equals("")) {
                    ll_oil_line.setVisibility(View.GONE);
                } else {
                    ll_oil_line.setVisibility(View.VISIBLE);
                }
                //判断油耗
                if (viewValue.getValue().equals("")) {
                    ll_oil_line1.setVisibility(View.GONE);
                } else {
                    ll_oil_line1.setVisibility(View.VISIBLE);
                }
                //给tv_oil赋值
                tv_oil.setText(viewValue.getName());
                //给tv_oil_money赋值
                tv_oil_money.setText(viewValue.getValue());
                //判断vr，有无数据
                if (seriesInfo.getAR().equals("")) {
                    iv_vr.setVisibility(View.GONE);
                } else {
                    iv_vr.setVisibility(View.VISIBLE);
                }
                //状态为20或25时显示预售价
                if (seriesInfo.getAuto_status() == 20 || seriesInfo.getAuto_status() == 25) {
                    tv.setText("预售价：");
                } else {
                    tv.setText("指导价：");
                }
                //判断是否有标签
                if (allTagsList != null && allTagsList.size() > 0) {
                    flow_layout.setVisibility(View.VISIBLE);
                    if (rankInfoList != null) {
                        fontDocList = rankInfoList.get(0).getFont();
                    }
                    flowLayoutManager = new LinearLayoutManager(context);
                    flowLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    flow_layout.setLayoutManager(flowLayoutManager);
                    //给flow_layout设置布局文件
                    tagAdapter = new CarSpecificsTagAdapter(context, R.layout.flow_car_tag_rank, allTagsList);
                    flow_layout.setAdapter(tagAdapter);
                    //条目的点击事件
                    tagAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, View view, final int index) {
                            if (ButtonUtil.isFastClick()) {
                                return;
                            }
                            if (allTagsList.get(index).getUrl().equals("")) {
                                if (allTagsList.get(index).getType().equals("custom_tags")) {
                                    intent = new Intent(context, CarRecommendActivity.class);
                                    intent.putExtra("custom_tag", allTagsList.get(index).getNumber());
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                } else if (allTagsList.get(index).getType().equals("resale_vlaueshop")) {//保值率
                                    showHedgeRatioDialog(allTagsList.get(index).getData());
                                } else if (allTagsList.get(index).getType().equals("manyidu")) {
                                    intent = new Intent(context, NewEnergySatisfactionActivity.class);
                                    // getNumber must hold a decimal integer here, or
                                    // Integer.valueOf throws NumberFormatException.
                                    intent.putExtra("p", Integer.valueOf(allTagsList.get(index).getNumber()));
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                }
                            } else {
                                if (allTagsList.get(index).getType().equals("hedge")) {
                                    intent = new Intent(context, H5PageActivity.class);
                                    intent.putExtra("url", allTagsList.get(index).getUrl());
                                    startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                } else {
                                    intent = new Intent(context, StaticPageActivity.class);
                                    intent.putExtra("url", allTagsList.get(index).getUrl());
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                }
                            }
                        }
                    });
                } else {
                    flow_layout.setVisibility(View.GONE);
                }
                //车名
                tv_title.setText(seriesInfo.getName());
                tv_model.setText(seriesInfo.getAuto_type_desc());
                // pkList was loaded in initView, so the badge shows the stored comparison list
                // before any PKEvent arrives.
                updateCarBadge(pkList.size());//对比角标数量
                msrp = seriesInfo.getMsrp();
                //拆分价格和单位
                if (msrp.contains("万起")) {
                    tv_unit.setText("万起");
                    tv_msrp.setText(msrp.substring(0, msrp.indexOf("万")));
                } else if (msrp.contains("万")) {
                    tv_unit.setText("万");
                    tv_msrp.setText(msrp.substring(0, msrp.indexOf("万")));
                } else {
                    tv_unit.setVisibility(View.GONE);
                    tv_msrp.setText(msrp);
                }
                //有几张图片
                pic_num.setText(seriesInfo.getPicnum() + "图片");
                //收藏状态
                if (seriesInfo.getIs_focus() == 1) {
                    iv_cars_collect.setImageDrawable(getResources().getDrawable(R.drawable.collect11));
                } else {
                    iv_cars_collect.setImageDrawable(getResources().getDrawable(R.drawable.collect1));
                }
                titleImg = seriesInfo.getTitleimg();
                // Title images whose path contains product/1_1024 get "!img.750x500" appended
                // before loading, and other images load unchanged.
                if (titleImg.contains("product/1_1024")) {
                    titleImg = titleImg + "!img.750x500";
                }
                //购置税
                if (seriesInfo.getMoney() == 0) {
                    ll_purchase_tax.setVisibility(View.GONE);
                } else {
                    tv_purchase_tax_name.setText(seriesInfo.getName());
                    ll_purchase_tax.setVisibility(View.VISIBLE);
                    tv_purchase_tax.setText(seriesInfo.getMoney() + "元");

                }
                //车系头图
                if (!isFinishing()) {
                    Glide.with(CarSpecificsActivity.this).load(titleImg).placeholder(R.drawable.banner2x).into(iv_titleimg);
                }
                //推广条目
                ll_sem.removeAllViews();
                if (semList.size() > 0) {
                    sem.setVisibility(View.VISIBLE);
                    for (int i = 0; i < semList.size(); i++) {
                        View view = View.inflate(context, R.layout.layout_child_car_apply, null);
                        TextView tv_apply_tag = view.findViewById(R.id.tv_apply_tag);
                        TextView tv_apply_content = view.findViewById(R.id.tv_apply_content);
                        // An empty category hides the tag label, so the row shows only its title.
                        if (semList.get(i).getCate().equals("")) {
                            tv_apply_tag.setVisibility(View.GONE);
                        } else {
                            tv_apply_tag.setVisibility(View.VISIBLE);
                            tv_apply_tag.setText(semList.get(i).getCate());
                        }
                        tv_apply_content.setText(semList.get(i).getTitle());
                        // finalI copies the loop index so that each row's listener keeps its own
                        // position.
                        final int finalI = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The channel is appended with "&from=", so row urls are expected
                                // to already carry a query string.
                                openWebPage(semList.get(finalI).getUrl() + "&from=" + appInfo, semList.get(finalI).getTitle());
                            }
                        });
                        ll_sem.addView(view);
                    }
                } else {
                    sem.setVisibility(View.GONE);
                }
                // Electric figures are shown only when the series has at least one new-energy
                // entry, and only entry 0 is read. A field equal to "0" shows the no-data text
                // instead of the number and unit. When test records exist, the test row is shown
                // and ll_electrocar's height is set to the base60dp size.
                if (newEnergyList.size() > 0) {
                    rl_electrocar.setVisibility(View.VISIBLE);
                    if (pingCeList.size() > 0) {
                        rl_cssc.setVisibility(View.VISIBLE);
                        String s = pingCeList.get(0).getName() + pingCeList.get(0).getTitle();
                        tv_doc.setText(s);
                        ViewGroup.LayoutParams params1 = ll_electrocar.getLayoutParams();
                        params1.height = margin60;
                        ll_electrocar.setLayoutParams(params1);
                    } else {
                        rl_cssc.setVisibility(View.GONE);
                    }
                    newEnergy = newEnergyList.get(0);
                    if (!newEnergy.getDiandongji_ml().equals("0")) {
                        tv_horsepower.setText(newEnergy.getDiandongji_ml() + "马力");
                    } else {
                        tv_horsepower.setText("暂无数据");
                    }
                    if (!newEnergy.getXuhanglicheng().equals("0")) {
                        tv_endurance.setText(newEnergy.getXuhanglicheng() + "KM");
                    } else {
                        tv_endurance.setText("暂无数据");
                    }
                    if (!newEnergy.getK_chongdian().equals("0")) {
                        tv_fast_charge.setText(newEnergy.getK_chongdian() + "小时");
                    } else {
                        tv_fast_charge.setText("暂无数据");
                    }
                    if (!newEnergy.getM_chongdian().equals("0")) {
                        tv_trickle_charge.setText(newEnergy.getM_chongdian() + "小时");
                    } else {
                        tv_trickle_charge.setText("暂无数据");
                    }
                } else {
                    rl_electrocar.setVisibility(View.GONE);
                }
                // rv_tool already has its horizontal layout manager from initView. Each load sets
                // a new adapter on it.
                toolList = carSpecifics.getData().getTool_list();
                //工具栏
                toolAdapter = new CarSpecificsToolAdapter(context, R.layout.layout_tool_car_specifics_item, toolList);
                rv_tool.setAdapter(toolAdapter);
                // After the fast-click guard, only tools with status 1 react. Unknown types match
                // no case and do nothing.
                toolAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, View view, int index) {
                        if (ButtonUtil.isFastClick()) {
                            return;
                        }
                        if (toolList.get(index).getStatus() == 1) {
                            String type = toolList.get(index).getType();
                            switch (type) {
                                case "remark":
                                    //车主说
                                    intent = new Intent(context, OwnersCommentsActivity1.class);
                                    intent.putExtra("id", carId);
                                    intent.putExtra("name", carName);
                                    intent.putExtra("oil", carSpecifics.getData().getSeriesinfo().getOil());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                    break;
                                case "shopping_guide":
                                    //购车指南
                                    intent = new Intent(context, StaticPageActivity.class);
                                    intent.putExtra("url", toolList.get(index).getUrl());
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                    break;
                                case "lowest_price":
                                    //裸车价
                                    intent = new Intent(context, CarsNakedPriceActivity.class);
                                    intent.putExtra("id", carId);
                                    intent.putExtra("name", carName);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                    break;
                                case "param":
                                    //参数配置
                                    isSale = toolList.get(index).getIs_sale();
                                    openParametersWithSale(isSale);
                                    break;
                                case "2sc":
                                    //二手车评估
                                    intent = new Intent(context, H5PageActivity.class);
                                    intent.putExtra("url", toolList.get(index).getUrl());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                    break;
                            }
                        }
                    }
                });
                loading.setVisibility(View.GONE);
                // Any non-null offer extra collapses the bar without animation, so a screen opened
                // with that extra starts collapsed after each load.
                if (offer != null) {
                    appBarLayout.setExpanded(false, false);
                }
                // Comments and history need carSpecifics and seriesInfo, so they run last, after
                // the fields above are set.
                loadComments();
                saveSeriesHistory();
            }
        });
    }

    /**
     * Creates an IWXAPI on each tap and sends a WXLaunchMiniProgram request for the release build,
     * with carId as the id query parameter of the page path. The boolean returned by sendReq is
     * not checked.
     */
    private void launchMiniProgram() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";//小程序原始id
        req.path = "pages/user/customer/index?id=" + carId;    //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Moves the current series to the front of the browsing history. Entries with the same name
     * are removed, a Condition holding the name and carId goes to index 0, and the last entry is
     * dropped once the list passes ten. Example: ten entries without this series become eleven
     * after the insert, and then the oldest is dropped. Matching is by name, not id.
     */
    private void saveSeriesHistory() {
        Condition condition = new Condition();
        condition.setName(seriesInfo.getName());
        condition.setValue(carId);
        for (int j = 0; j < conditionList.size(); j++) {
            if (conditionList.get(j).getName().equals(seriesInfo.getName())) {
                conditionList.remove(j);
            }
        }
        conditionList.add(0, condition);
        // Only one entry is dropped, so the cap of ten holds as long as the stored list held at
        // most ten before.
        if (conditionList.size() > 10) {
            conditionList.remove(conditionList.size() - 1);
        }
        ListDataSave.putList("SeriesList", conditionList);
    }

    /**
     * Created as a field on the main thread, so message 0 runs flyToPk on the UI thread even
     * though onEventMainThread sends it from a worker thread. It reads flyTextView and pkLocation
     * when the message is handled, so a second PKEvent arriving before then replaces them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    flyToPk(flyTextView, pkLocation);
                    break;
            }
        }
    };
    /**
     * The "+1" label and its start position in window coordinates, set in onEventMainThread and
     * used by the handler.
     */
    private TextView flyTextView;
    private int[] pkLocation;
    /**
     * base30dp in pixels. The label's horizontal travel ends 50 px plus this offset from the
     * window's left edge.
     */
    private int flyOffset;
    /**
     * Overlay currently attached to the decor view. Each flyToPk removes it and attaches a new
     * one.
     */
    private ViewGroup overlayLayout;
    /**
     * base60dp in pixels, used as ll_electrocar's height when test records exist.
     */
    private int margin60;
    private ShiCeBannerAdapter shiCeAdapter;

    /**
     * "+1" 飞向底部对比按钮的动画
     */
    private void flyToPk(View view, int[] pkLocation) {
        // Removing the previous overlay first stops overlays from piling up on the decor view when
        // several models are added in a row.
        if (overlayLayout != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(overlayLayout);
        }
        overlayLayout = null;
        overlayLayout = createOverlay();
        overlayLayout.addView(view);
        placeViewAt(overlayLayout, view, pkLocation);
        int[] tv_bottom_pkLocation = new int[2];
        tv_bottom_pk.getLocationInWindow(tv_bottom_pkLocation);
        // Worked trace: a label starting at (600, 400) with a flyOffset of 90 and the bottom
        // button at y 1800 gets margins (650, 400). It then moves by x −510 and y +1400, ending
        // 140 px from the left at the button's y. X moves linearly and Y accelerates, so the path
        // curves downward.
        int startX = 0 - pkLocation[0] + flyOffset;//X方向移动的坐标
        int startY = tv_bottom_pkLocation[1] - pkLocation[1];//Y方向移动的坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, startX, 0, 0);//X轴动画
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//不重复
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, startY);//Y轴动画
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//不重复
        translateAnimationX.setFillAfter(true);
        // AnimationSet(false) lets each child keep its own interpolator, and the set's 800 ms
        // duration is applied to both children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
        view.startAnimation(set);
        // Setting the listener right after startAnimation still catches onAnimationStart, because
        // the animation begins on the next drawn frame.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // The label is hidden when it arrives. The animation set does not fill after, so
                // it would otherwise jump back to its start. No cancel here: the set calls this
                // before it marks itself ended, so a cancel would call it again without end.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                // The label becomes visible only once its movement starts.
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the owner-comment strip when the remark list is non-empty. The score text is shown as
     * given. The star rating uses the score parsed as a float, and "-" or unparsable text gives 0;
     * for example "4.5" gives 4.5 stars. Each item opens its detail page by id.
     */
    private void loadComments() {
        remarkInfo = carSpecifics.getData().getRemark_info();
        //判断是否有评论
        if (remarkInfo.getList().size() > 0) {
            comment.setVisibility(View.VISIBLE);
            tv_fraction.setText(remarkInfo.getScore() + "");
            // The "-" case is checked before parsing, and any other non-numeric score is caught
            // and also rated 0.
            if (!remarkInfo.getScore().equals("-")) {
                try {
                    score = Float.parseFloat(remarkInfo.getScore());
                    rb_star.setRating(score);
                } catch (Exception e) {
                    rb_star.setRating(0);
                }
            } else {
                rb_star.setRating(0);
            }
            tv_comment_num.setText(remarkInfo.getTotal());
            // A new layout manager and adapter are set on every load, so a reload replaces the
            // strip's contents.
            rv_comment.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            commentAdapter = new CarSpecificsBannerAdapter(context, R.layout.layout_new_owners_comment_item, remarkInfo.getList());
            rv_comment.setAdapter(commentAdapter);
            commentAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, View view, int index) {
                    intent = new Intent(context, OwnersCommentsDetailsActivity.class);
                    intent.putExtra("id", remarkInfo.getList().get(index).getId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
        } else {
            comment.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces fl_content with a CarsModelFragment for carId. commitAllowingStateLoss lets the
     * commit go through even after the activity's state was saved, at the cost of that change not
     * being restored.
     */
    private void showModelFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("id", carId);
        transaction.replace(R.id.fl_content, CarsModelFragment.newInstance(bundle));
        transaction.commitAllowingStateLoss();
    }

    //MagicIndicator切换fragment
    private void switchTabFragment(int index) {
        String about = aboutList.get(index).getType();
        switch (about) {
            case "product":
                //产品车型
                showModelFragment();
                break;
            case "pk":
                //同级对比
                if (productList.size() > 0) {
                    List<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX> list = productList.get(0).getList();
                    List<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX> currentList = list.get(0).getList();
                    List<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX.DataBeanX> data = currentList.get(0).getData();
                    modelId = data.get(0).getId();
                }
                FragmentManager manager1 = getSupportFragmentManager();
                FragmentTransaction transaction1 = manager1.beginTransaction();
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", carId);
                // modelId is passed as a string, so it arrives as "0" when productList was empty
                // on every load.
                bundle1.putString("modelId", modelId + "");
                bundle1.putString("auto_type", seriesInfo.getAuto_type());
                transaction1.replace(R.id.fl_content, CarsPeerFragment.newInstance(bundle1));
                transaction1.commitAllowingStateLoss();
                break;
            case "seller":
                //经销商
                FragmentManager manager2 = getSupportFragmentManager();
                FragmentTransaction transaction2 = manager2.beginTransaction();
                Bundle bundle2 = new Bundle();
                bundle2.putString("id", carId);
                bundle2.putString("prov_id", provinceId);
                bundle2.putString("city_id", cityId);
                transaction2.replace(R.id.fl_content, CarsDealersFragment.newInstance(bundle2));
                transaction2.commitAllowingStateLoss();
                break;
            case "news":
                //车系资讯
                FragmentManager manager3 = getSupportFragmentManager();
                FragmentTransaction transaction3 = manager3.beginTransaction();
                Bundle bundle3 = new Bundle();
                bundle3.putString("id", carId);
                transaction3.replace(R.id.fl_content, CarsNewsFragment.newInstance(bundle3));
                transaction3.commitAllowingStateLoss();
                break;
            case "video":
                //车系视频
                FragmentManager manager4 = getSupportFragmentManager();
                FragmentTransaction transaction4 = manager4.beginTransaction();
                Bundle bundle4 = new Bundle();
                bundle4.putString("id", carId);
                transaction4.replace(R.id.fl_content, CarsVideoFragment.newInstance(bundle4));
                transaction4.commitAllowingStateLoss();
                break;
            case "jiangjia":
                //降价
                FragmentManager manager5 = getSupportFragmentManager();
                FragmentTransaction transaction5 = manager5.beginTransaction();
                Bundle bundle5 = new Bundle();
                bundle5.putString("id", carId);
                bundle5.putString("prov_id", provinceId);
                bundle5.putString("city_id", cityId);
                transaction5.replace(R.id.fl_content, CarsPriceFragment.newInstance(bundle5));
                transaction5.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Shows the tag's resale-ratio rows in a bottom dialog with outside taps and back disabled, so
     * only its buttons close it. The query button opens EnquiryActivity for the series, and the
     * other button opens the used-car url. Both buttons dismiss the dialog.
     */
    private void showHedgeRatioDialog(final List<CarHedgeRatioBean> list) {
        hedgeDialog = BottomDialog1.create(getSupportFragmentManager());
        hedgeDialog.setLayoutRes(R.layout.layout_dialog_hedge_ratio)
                .setViewListener(new BottomDialog1.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        ImageView close = (ImageView) v.findViewById(R.id.close);
                        TextView tv_query = (TextView) v.findViewById(R.id.tv_query);
                        TextView tv_esc = (TextView) v.findViewById(R.id.tv_esc);
                        TextView title = (TextView) v.findViewById(R.id.title);
                        ListView listView = (ListView) v.findViewById(R.id.lv_list);
                        title.setText(carName + " 保值率");
                        hedgeRatioAdapter = new CarHedgeRatioAdapter(context, R.layout.car_hedge_ratio_item, list);
                        listView.setAdapter(hedgeRatioAdapter);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hedgeDialog.dismiss();
                            }
                        });
                        tv_query.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intent = new Intent(context, EnquiryActivity.class);
                                // carId must parse as an int here, like the tv_query click.
                                intent.putExtra("bseries_id", Integer.valueOf(carId));
                                startActivity(intent);
                                hedgeDialog.dismiss();
                            }
                        });

                        tv_esc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intent = new Intent(context, H5PageActivity.class);
                                intent.putExtra("url", seriesInfo.getUsed_car_url());
                                startActivity(intent);
                                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                                hedgeDialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.4f)
                .setCancelOutside(false)
                .show();
        hedgeDialog.setCancelable(false);
    }

    private void reserved() {
    }

    /**
     * Shows the test records in a banner that does not play on its own. The season icon and the
     * texts start from record 0 and follow each selected page. Types "1", "2" and "3" get the sun
     * icon, and anything else gets the snowflake. The list must be non-empty, because record 0 is
     * read unconditionally.
     */
    private void showEnduranceDialog(final List<CarSpecifics.DataBeanXX.SeriesinfoBean.PingCe> pingCeList) {
        enduranceDialog = BottomDialog1.create(getSupportFragmentManager());
        enduranceDialog.setLayoutRes(R.layout.layout_dialog_practical_endurance)
                .setViewListener(new BottomDialog1.ViewListener() {
                    private CarSpecifics.DataBeanXX.SeriesinfoBean.PingCe pingCe;

                    @Override
                    public void bindView(View v) {
                        final ImageView close = (ImageView) v.findViewById(R.id.close);
                        Banner practicalEnduranceBanner = (Banner) v.findViewById(R.id.practical_endurance_banner);
                        final ImageView seasonIcon = (ImageView) v.findViewById(R.id.iv_season);
                        final TextView seasonText = (TextView) v.findViewById(R.id.tv_season);
                        final TextView titleText = (TextView) v.findViewById(R.id.tv_title);
                        pingCe = pingCeList.get(0);
                        if (pingCe.getType().equals("1") || pingCe.getType().equals("2") || pingCe.getType().equals("3")) {
                            seasonIcon.setImageDrawable(getResources().getDrawable(R.drawable.sun));
                        } else {
                            seasonIcon.setImageDrawable(getResources().getDrawable(R.drawable.snowflake));
                        }
                        seasonText.setText(pingCe.getName());
                        titleText.setText(pingCe.getTitle());
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enduranceDialog.dismiss();
                            }
                        });
                        shiCeAdapter = new ShiCeBannerAdapter();
                        practicalEnduranceBanner.setAutoPlay(false);
                        // The banner's pages and the listener below share pingCeList, so page
                        // positions index the same records.
                        practicalEnduranceBanner.setPages(pingCeList, shiCeAdapter);
                        practicalEnduranceBanner.start();
                        practicalEnduranceBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            private CarSpecifics.DataBeanXX.SeriesinfoBean.PingCe pingCe;

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                pingCe = pingCeList.get(position);
                                if (pingCe.getType().equals("1") || pingCe.getType().equals("2") || pingCe.getType().equals("3")) {
                                    seasonIcon.setImageDrawable(getResources().getDrawable(R.drawable.sun));
                                } else {
                                    seasonIcon.setImageDrawable(getResources().getDrawable(R.drawable.snowflake));
                                }
                                seasonText.setText(pingCe.getName());
                                titleText.setText(pingCe.getTitle());
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        practicalEnduranceBanner.setIndicatorRes(R.drawable.indicator1, R.drawable.gray_radius);
                        practicalEnduranceBanner.setIndicatorInterval(6);
                    }
                })
                .setDimAmount(0.4f)
                .setCancelOutside(false)
                .show();
        enduranceDialog.setCancelable(false);
    }

    /**
     * Checks the dialog inputs in order: the name must be non-empty, then phone must pass
     * NetWorkUtils.isMobileNumber. Each failure shows a toast and sends nothing. The server
     * message is shown for any reply, and only code 200 closes the dialog, so a rejected enquiry
     * can be corrected and sent again.
     */
    public void submitPriceInquiry() {
        // Text with an asterisk is not taken as a number. In that case phone keeps the stored
        // value, which the dialog shows through StringUtils.maskString.
        if (!phoneEdit.getText().toString().trim().contains("*")) {
            phone = phoneEdit.getText().toString().trim();
        }
        String name = nameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            MyToast.showToast(context, "请输入姓名");
        } else if (!NetWorkUtils.isMobileNumber(phone)) {
            MyToast.showToast(context, UIUtils.getString2(R.string.phone_number_no_exists));
        } else {
            params.clear();
            params.put("seriesId", carId);
            params.put("mobile", phone);
            params.put("name", name);
            params.put("provinceId", provinceId);
            params.put("cityId", cityId);
            params.put("wish", "1");
            // Province and city are the current region, so an enquiry sent after a city change
            // uses the new one.
            HttpLoader.getRequest(priceInquiryUrl, params, PriceInquiry1.class, 327, new HttpLoader.ResponseListener() {
                @Override
                public void onGetResponseSuccess(int requestCode, RBResponse response) {
                    PriceInquiry1 priceInquiry1 = (PriceInquiry1) response;
                    MyToast.show(context, priceInquiry1.getMessage());
                    if (priceInquiry1.getCode() == 200) {
                        enquiryDialog.dismiss();
                    }
                }

                @Override
                public void onGetResponseError(int requestCode, VolleyError error) {
                    // On a network error the dialog stays open with its inputs, so the user can
                    // retry.
                    MyToast.show(context, "询价提交失败，请检查网络后重试");
                }
            });
        }
    }

    /**
     * Every returning activity refreshes the follow state and passes the result to the share SDK.
     * Request code 335, from the comparison screen, also posts PKStateEvent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkFocus("series");
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 335) {
            EventBus.getDefault().post(new PKStateEvent());
        }
    }

    /**
     * Asks the server whether this series is followed and sets the collect icon. It does nothing
     * when logged out. Code 202 runs ReLogin and asks again with type series, whatever type1 was.
     * Errors are ignored. The final false argument goes to HttpLoader.postRequestWithFlag.
     */
    public void checkFocus(String type1) {
        params.clear();
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        if (sessionId.equals("")) {
            return;
        }
        params.put("act", "checkfocus");
        params.put("session_id", sessionId);
        params.put("id", carId);
        params.put("type", type1);
        HttpLoader.postRequestWithFlag("https://api.autoportal.example/services/mobile/api.php?api=mobile.wscs_v4.user&app_version=5.3.0", params, Status.class, 160, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                Status myCollection = (Status) response;
                if (myCollection.getCode() == 202) {
                    new ReLogin().reLogin(context);
                    checkFocus("series");
                } else {
                    // Any code other than 202 is read as a status reply: true shows the followed
                    // icon and false shows the plain one.
                    if (myCollection.getData().getStatus()) {
                        iv_cars_collect.setImageDrawable(getResources().getDrawable(R.drawable.collect11));
                    } else {
                        iv_cars_collect.setImageDrawable(getResources().getDrawable(R.drawable.collect1));
                    }
                }

            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {

            }
        }, false);
    }

    /**
     * Logs today's date and carId and saves the log before the dialog appears, so the daily limit
     * in handleBackPress counts dialogs shown, not enquiries sent. It relies on enquiryList having
     * been loaded by handleBackPress, which is its only caller in this class. This dialog is
     * cancelable, unlike the other dialogs here.
     */
    public void showEnquiryDialog() {
        EnquiryInfo enquiryInfo = new EnquiryInfo();
        enquiryInfo.setDate(todayDate);
        enquiryInfo.setId(carId);
        enquiryList.add(enquiryInfo);
        ListDataSave.putList("EnquiryList", enquiryList);
        enquiryDialog = BottomDialog1.create(getSupportFragmentManager());
        enquiryDialog.setLayoutRes(R.layout.layout_dialog_enquiry_price)
                .setViewListener(new BottomDialog1.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        View layout = v.findViewById(R.id.layout);
                        ImageView close = (ImageView) v.findViewById(R.id.close);
                        TextView titleText = (TextView) v.findViewById(R.id.tv_title);
                        TextView tv_price = (TextView) v.findViewById(R.id.tv_price);
                        phoneEdit = (EditText) v.findViewById(R.id.et_phone);
                        ImageView iv_edit_phone = (ImageView) v.findViewById(R.id.iv_edit_phone);
                        nameEdit = (EditText) v.findViewById(R.id.et_name);
                        ImageView iv_edit_name = (ImageView) v.findViewById(R.id.iv_edit_name);
                        TextView tv_enquiry = (TextView) v.findViewById(R.id.tv_enquiry);
                        agreementCheckBox = (CheckBox) v.findViewById(R.id.cb);
                        TextView agreement = (TextView) v.findViewById(R.id.tv_agreement);
                        // Worked trace: "12.98-18.98万" loses 万 and becomes "12.98-18.98". The part
                        // before the dash is "12.98", masking gives "1?.98", and the label shows
                        // "1?.98万". msrp keeps the stripped text, and a second opening strips it
                        // again with the same result.
                        msrp = msrp.replaceAll(CHINESE_CHARS_PATTERN, "");
                        String[] price = msrp.split("-");
                        StringBuffer price1 = new StringBuffer(price[0]);
                        // The digit just before the decimal point, or the last digit when there
                        // is no point, is masked. An empty price is left as it is.
                        int index = price[0].indexOf(".");
                        if (index < 0) {
                            index = price[0].length();
                        }
                        if (index > 0) {
                            price1.replace(index - 1, index, "?");
                        }
                        tv_price.setText(price1 + "万");
                        titleText.setText(carName + "本地最低成交价");
                        //自动填充用户信息
                        if (!phone.equals("")) {
                            phoneEdit.setText(StringUtils.maskString(phone));
                        }
                        if (!realName.equals("")) {
                            nameEdit.setText(realName);
                        }
                        // Both fields start non-focusable. The edit icons call
                        // UIUtils.showKeyboard on them.
                        phoneEdit.setFocusable(false);
                        nameEdit.setFocusable(false);
                        //提交询价
                        tv_enquiry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIUtils.hideKeyboard(phoneEdit);
                                UIUtils.hideKeyboard(nameEdit);
                                // Submitting requires the agreement box. Focus moves to the
                                // container before submitPriceInquiry reads the fields.
                                if (agreementCheckBox.isChecked()) {
                                    layout.requestFocus();
                                    submitPriceInquiry();
                                } else {
                                    MyToast.showToast(context, "请同意并勾选隐私声明");
                                }
                            }
                        });
                        //关闭询价框
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enquiryDialog.dismiss();
                                UIUtils.hideKeyboard(phoneEdit);
                                UIUtils.hideKeyboard(nameEdit);
                            }
                        });

                        iv_edit_phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIUtils.showKeyboard(phoneEdit);
                                phoneEdit.setSelection(phone.length());
                            }
                        });

                        iv_edit_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIUtils.showKeyboard(nameEdit);
                                nameEdit.setSelection(realName.length());
                            }
                        });
                        agreement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intent = new Intent(context, StaticPageActivity.class);
                                intent.putExtra("url", "https://a.autoportal.example/aboutus/ys_yhdq.html");
                                intent.putExtra("title", "");
                                startActivity(intent);
                            }
                        });
                    }
                })
                .setDimAmount(0.4f)
                .setCancelOutside(false)
                .show();
        enquiryDialog.setCancelable(true);
    }

    /**
     * Opens ParametersActivity with the parameter and description urls but no is_sale extra.
     * openParametersWithSale below adds that extra.
     */
    public void openParameters() {
        intent = new Intent(context, ParametersActivity.class);
        intent.putExtra("param_url", seriesInfo.getParam());
        intent.putExtra("param_desp_url", seriesInfo.getParam_desp_url());
        intent.putExtra("param_desp_url", seriesInfo.getParam_desp_url());
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }
    /**
     * Called from the param tool with that tool's is_sale flag.
     */
    public void openParametersWithSale(int is_sale) {
        intent = new Intent(context, ParametersActivity.class);
        intent.putExtra("param_url", seriesInfo.getParam());
        intent.putExtra("param_desp_url", seriesInfo.getParam_desp_url());
        intent.putExtra("is_sale", is_sale);
        startActivity(intent);
        overridePendingTransition(R.anim.open_in, R.anim.open_out);
    }

    /**
     * Shared handler for the views from bindClickListeners. Fast repeats are dropped, and taps
     * before the first successful load do nothing, because the switch runs only when carSpecifics
     * is set.
     */
    @Override
    public void onClick(View v) {
        if (ButtonUtil.isFastClick()) {
            return;
        }
        if (carSpecifics != null) {
            switch (v.getId()) {
                case R.id.iv_ad_top:
                    // Both ad slots open element 0 of their list through openWebPage with its url
                    // and title.
                    openWebPage(topAdList.get(0).getUrl(), topAdList.get(0).getTitle());
                    break;
                case R.id.iv_ad_top1:
                    openWebPage(topAdCaseList.get(0).getUrl(), topAdCaseList.get(0).getTitle());
                    break;
                case R.id.iv_titleimg:
                    if (carSpecifics != null) {
                        intent = new Intent(context, ImageTypesActivity.class);
                        intent.putExtra("id", carId);//保存车系id值
                        intent.putExtra("name", carName);
                        intent.putExtra("price", carSpecifics.getData().getSeriesinfo().getMsrp());
                        intent.putExtra("queryUrl", carSpecifics.getData().getSeriesinfo().getQueryUrl());
                        intent.putExtra("vr", seriesInfo.getVr());
                        // vr_list is attached only when it has entries, so ImageTypesActivity gets
                        // no vr_list extra for an empty list.
                        if (seriesInfo.getVr_list().size() > 0) {
                            intent.putParcelableArrayListExtra("vr_list", seriesInfo.getVr_list());
                        }
                        intent.putExtra("queryUrl", carSpecifics.getData().getSeriesinfo().getQueryUrl());
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                    break;
                case R.id.iv_cars_share:
                    // Shares through the MORE panel with the share picture, url and series name
                    // from the last response.
                    shareUtil.share3(SHARE_MEDIA.MORE, sharePic, shareUrl, carName, 6);
                    break;
                case R.id.ib_back:
                    handleBackPress();
                    break;
                case R.id.ll_ail_query:
                    // The query link is opened with ACTION_VIEW only when
                    // AppInfoUtil.isAlipayInstalled reports the app as installed. Otherwise a
                    // toast is shown.
                    if (AppInfoUtil.isAlipayInstalled(getApplicationContext())) {
                        Uri uri = Uri.parse(seriesInfo.getAilpay_query());
                        intent = new Intent("android.intent.action.VIEW", uri);
                        context.startActivity(intent);
                    } else {
                        MyToast.show(context, "您未安装支付宝");
                    }
                    break;
                case R.id.tv_query:
                    intent = new Intent(context, EnquiryActivity.class);
                    // carId must parse as an int here, or Integer.valueOf throws.
                    intent.putExtra("bseries_id", Integer.valueOf(carId));
                    startActivity(intent);
                    break;
                case R.id.rl_comment:
                    intent = new Intent(context, OwnersCommentsActivity1.class);
                    intent.putExtra("id", carId);
                    intent.putExtra("name", carName);
                    intent.putExtra("oil", carSpecifics.getData().getSeriesinfo().getOil());
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.iv_vr:
                    intent = new Intent(context, VRPageActivity.class);
                    intent.putExtra("url", seriesInfo.getAR());
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.ll_purchase_tax:
                    intent = new Intent(context, PurchaseTaxActivity.class);
                    intent.putExtra("id", carId);
                    intent.putExtra("name", carName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.rl_pk:
                    // Opening the comparison screen with an empty list first seeds it with the
                    // first model of the first product group. That model is titled with the series
                    // name and saved under ModelList. A non-empty list is opened unchanged. The
                    // screen is started for result 335, which onActivityResult answers with
                    // PKStateEvent.
                    if (pkList.size() == 0) {
                        if (productList.size() > 0) {
                            List<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX> list = productList.get(0).getList();
                            List<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX> currentList = list.get(0).getList();
                            List<CarSpecifics.DataBeanXX.ProductListBean.ListBeanXX.ListBeanX.DataBeanX> data = currentList.get(0).getData();
                            boolean isExist = false;
                            for (PK.DataBean bean : pkList) {
                                if (bean.getId() == data.get(0).getId()) {
                                    isExist = true;
                                    pkList.remove(bean);
                                    return;
                                }
                            }
                            if (!isExist) {
                                PK.DataBean bean = new PK.DataBean();
                                bean.setTitle(carName + "  " + data.get(0).getTitle());
                                bean.setId(data.get(0).getId());
                                bean.setMsrp(data.get(0).getMsrp());
                                pkList.add(0, bean);
                                ListDataSave.putList("ModelList", pkList);
                            }
                        }
                    }
                    intent = new Intent(this, PKActivity.class);
                    startActivityForResult(intent, 335);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.tv_address:
                    intent = new Intent(context, AddressActivity.class);
                    // onActivityResult does not branch on 156. A city change is picked up by
                    // onResume from the temporary preferences.
                    startActivityForResult(intent, 156);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    break;
                case R.id.ll_collect:
                    // The session is re-read on each tap, so a login made since the screen opened
                    // counts. Logged-out users are sent to login instead of toggling.
                    sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
                    if (sessionId.equals("")) {
                        InspectionUtil.startLoginAuth(this);
                    } else {
                        InspectionUtil.checkFocus(context, iv_cars_collect, carId, "series");
                    }
                    break;
                case R.id.iv_communication:
                    launchMiniProgram();
                    break;
                case R.id.tv_doc:
                    showEnduranceDialog(pingCeList);
                    break;

            }
        }
    }

    /**
     * Releases the share SDK, unregisters from EventBus (registered in initView), and clears
     * InspectionUtil's static context and dialog so they no longer reference this activity. It
     * also cancels the requests tagged 156, 160 and 292 and stops the share drawing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(CarSpecificsActivity.this).release();
        EventBus.getDefault().unregister(CarSpecificsActivity.this);
        if (InspectionUtil.context != null) {
            InspectionUtil.context = null;
        }
        if (InspectionUtil.dialog != null) {
            InspectionUtil.dialog = null;
        }
        HttpLoader.cancelRequest(156);
        HttpLoader.cancelRequest(160);
        HttpLoader.cancelRequest(292);
        if (shareUtil != null) {
            shareUtil.stopDrawing();
        }
        if (hedgeDialog != null) {
            hedgeDialog = null;
        }
    }

    /**
     * EventBus handler for PKEvent, delivered on the main thread as the onEventMainThread name
     * means in this EventBus version. It reloads the comparison list from storage and updates the
     * badge. Position 0 skips the animation and the collection action. Otherwise the start point
     * comes from the event's view, and a worker thread sends message 0, so flyToPk runs after this
     * method returns.
     */
    public void onEventMainThread(PKEvent event) {
        View view = event.getView();
        pkList = ListDataSave.getList("ModelList", PK.DataBean.class);
        if (event.getPosition() != 0) {
            // The start point is captured now, because the event's view can move before the
            // handler runs.
            pkLocation = new int[2];
            view.getLocationInWindow(pkLocation);
            flyTextView = new TextView(context);
            flyTextView.setText("+1");
            flyTextView.setTextColor(getResources().getColor(R.color.color_f2382e));
            flyTextView.setTextSize(12);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }).start();
            CollectionActionUtils.sendCollectionAction(context, "pk", event.getPosition() + "");
        }
        updateCarBadge(pkList.size());//对比角标数量
    }

    /**
     * Reloads only when a temporary province is set and its city name differs from the one shown.
     * Then the region switches, the detail and price drop are fetched again, and the app bar gets
     * fresh layout params with AppBarLayoutBehavior before its expanded state is restored from
     * isCollapsed. On the first resume initView has just cleared the keys, so nothing reloads.
     */
    @Override
    public void onResume() {
        super.onResume();
        tempProvinceId = SharedPreferencesUitl.getString(context, "temporary_province", "");
        tempCityId = SharedPreferencesUitl.getString(context, "temporary_city", "");
        tempCityName = SharedPreferencesUitl.getString(context, "temporary_city_name", "");
        if (!tempProvinceId.equals("") && !tempCityName.equals(cityName)) {
            cityName = tempCityName;
            provinceId = tempProvinceId;
            cityId = tempCityId;
            tv_address.setText(cityName);
            loadCarData();
            loadPriceReduction();
            // Replacing the params resets the bar's behavior, which is why the collapsed state is
            // applied again right after.
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            params.setBehavior(new AppBarLayoutBehavior(getApplicationContext(), null));
            appBarLayout.setLayoutParams(params);
            if (isCollapsed) {
                appBarLayout.setExpanded(false);
            } else {
                appBarLayout.setExpanded(true);
            }
        }
    }

    /**
     * Re-reads the session, phone, name and comparison list from storage, updates the badge and
     * reloads the top ads. It does not fetch the detail again.
     */
    @Override
    public void refreshData() {
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        phone = SharedPreferencesUitl.getString(context, "user_mobile", "");
        realName = SharedPreferencesUitl.getString(context, "user_real_name", "");
        pkList = ListDataSave.getList("ModelList", PK.DataBean.class);
        updateCarBadge(pkList.size());
        loadTopAds();
    }

    /**
     * setContentView runs before ButterKnife.bind, and EventBus registration pairs with the
     * unregister in onDestroy. pkList and conditionList are loaded before loadCarData, so its
     * callback can use them. The temporary region keys are cleared before the stored region is
     * read, so onResume starts with nothing to compare. The detail and price-drop requests start
     * last, after every field they read is set.
     */
    @Override
    public void initView() {
        setContentView(R.layout.seriesinfo_layout1);
        Utils.setStatusBar(this, false, true);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        margin60 = (int) getResources().getDimension(R.dimen.base60dp);
        // Fixed when the screen opens. handleBackPress compares log dates against this value.
        todayDate = DateUtils.formatDate(System.currentTimeMillis());
        carId = getIntent().getStringExtra("id");
        offer = getIntent().getStringExtra("offer");
        sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
        shareUtil = new ShareUtil(this);
        flyOffset = (int) getResources().getDimension(R.dimen.base30dp);
        bindClickListeners();
        pkList = ListDataSave.getList("ModelList", PK.DataBean.class);
        //车系名称设置不可见(顶部显示）
        tv_title.setVisibility(View.GONE);
        conditionList = ListDataSave.getList("SeriesList", Condition.class);
        toolLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_tool.setLayoutManager(toolLayoutManager);
        appInfo = AppInfoUtil.getChannelId(context);
        // Clearing these four keys means only a region chosen after this point can make onResume
        // reload.
        SharedPreferencesUitl.putString2(context, "temporary_province_name", "");
        SharedPreferencesUitl.putString2(context, "temporary_province", "");
        SharedPreferencesUitl.putString2(context, "temporary_city_name", "");
        SharedPreferencesUitl.putString2(context, "temporary_city", "");
        provinceId = SharedPreferencesUitl.getString(context, "province", "");
        cityId = SharedPreferencesUitl.getString(context, "city", "");
        cityName = SharedPreferencesUitl.getString(context, "cityname", "");
        phone = SharedPreferencesUitl.getString(context, "user_mobile", "");
        realName = SharedPreferencesUitl.getString(context, "user_real_name", "");
        tv_address.setText(cityName);
        // The first detail load uses the stored region read just above. Later loads use whatever
        // onResume switched to.
        loadCarData();
        loadPriceReduction();
        CollectionActionUtils.sendCollectionAction(this, "series_load", carId);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Rect frame = new Rect();
                CarSpecificsActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                // Worked trace: an app bar of 800 px, a toolbar of 150 and a status bar of 50 give
                // maxScrollY 300. An offset of 150 gives alpha round(127.5) = 128, above 0x7e, so
                // dark icons and the title appear. An offset of 148 gives 126 and keeps the white
                // icons. From 300 on the toolbar is opaque and isCollapsed is true.
                int maxScrollY = (appBarLayout.getHeight() - toolbar.getHeight() - statusBarHeight) / 2;
                int absVerticalOffset = Math.abs(verticalOffset);
                if (absVerticalOffset <= 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    isCollapsed = false;
                } else if (absVerticalOffset > 0 && absVerticalOffset < maxScrollY) {
                    isCollapsed = false;
                    int absAlradyOffset = absVerticalOffset - 0;
                    float textBlackAlpha = (float) absAlradyOffset / maxScrollY * 255;
                    int textBlackAlphaValue = Math.round(textBlackAlpha);
                    toolbar.setBackgroundColor(Color.argb(textBlackAlphaValue, 255, 255, 255));
                    if (textBlackAlphaValue <= 0x7e) {
                        ib_back.setImageDrawable(getResources().getDrawable(R.drawable.white_return));
                        iv_cars_share.setImageDrawable(getResources().getDrawable(R.drawable.share_white));
                        tv_title.setVisibility(View.GONE);
                        Utils.setStatusBarDarkMode(false, CarSpecificsActivity.this);
                        tv_address.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        ib_back.setImageDrawable(getResources().getDrawable(R.drawable.renturn));
                        iv_cars_share.setImageDrawable(getResources().getDrawable(R.drawable.new_share));
                        tv_address.setTextColor(getResources().getColor(R.color.color_3A3A3A));
                        tv_title.setVisibility(View.VISIBLE);
                        Utils.setStatusBarDarkMode(true, CarSpecificsActivity.this);
                    }
                } else if (absVerticalOffset >= maxScrollY) {
                    isCollapsed = true;
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    ib_back.setImageDrawable(getResources().getDrawable(R.drawable.renturn));
                    iv_cars_share.setImageDrawable(getResources().getDrawable(R.drawable.new_share));
                    tv_title.setVisibility(View.VISIBLE);
                    tv_address.setTextColor(getResources().getColor(R.color.color_3A3A3A));
                }
            }
        });
        //定位，获取经纬度信息
        XXPermissions permissions = XXPermissions.with(this);
        permissions.permission(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.interceptor(new PermissionInterceptor("用于展示本地城市附近经销商报价"));
        permissions.request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                if (doNotAskAgain) {
                    Toast.makeText(context, "请开启定位权限，以保证正常使用", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                locationUtils = new LocationUtils();
                locationUtils.startLocating();
                locationUtils.setSucceedListener(new LocationUtils.LocationSucceedListener() {
                    @Override
                    public void onSucceed() {

                    }
                });
            }
        });
    }

    //更新对比角标数量
    public void updateCarBadge(int size) {
        if (size > 0) {
            car_badge.setVisibility(View.VISIBLE);
            car_badge.setText("" + size);
        } else {
            car_badge.setVisibility(View.INVISIBLE);
        }
    }

}
