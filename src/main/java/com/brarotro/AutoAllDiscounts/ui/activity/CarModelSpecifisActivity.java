/*
 * Shows one car model's detail page: a header with image, prices, specs and color swatches, a
 * paged dealer list filtered by region and shop type, and a right-hand drawer for choosing a
 * province or city. Each resume re-reads the session and requests the model detail, and the
 * response fills modelData, which showModelInfo renders and onClick needs before any button but
 * back acts. Dealer requests are built from shared state (provinceId, cityId, page, pageSize,
 * brandShop) that the drawer, the radio buttons and the more button change before calling
 * loadDealers, which either replaces or appends to the dealer list. initView must run before
 * refreshData, because refreshData attaches listeners to the views initView looks up.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarModelSpecifis;
import com.brarotro.AutoAllDiscounts.bean.City;
import com.brarotro.AutoAllDiscounts.bean.DealerList;
import com.brarotro.AutoAllDiscounts.bean.Province;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CMDealerListAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.ProvinceAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.ScrollViewWithListView;
import com.brarotro.AutoAllDiscounts.ui.view.ZoomScrollView;
import com.brarotro.AutoAllDiscounts.utils.InspectionUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ReLogin;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车型规格页
 */
public class CarModelSpecifisActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView queryButton;//询最低价

    private TextView titleText;
    private FrameLayout loadingView;

    private DrawerLayout drawerLayout;
    private TextView regionText;  //所在省市
    private TextView compareText; // 比对
    private RadioGroup radioGroup;//过滤4s
    private ExpandableListView provinceCityList;

    private TextView carTitleText;
    private TextView minPriceText;//最低价
    private TextView msrpText;// 厂家指导价
    private TextView autoTypeText;//车型种类：SUV
    private TextView displacementText;//排量
    private TextView gearboxText;//变速箱
    private TextView moreButton;//查看更多查询该车型的经销商
    private TextView configureText;// 详细参数
    private ImageView focusIcon;
    private RadioButton rb4s;
    private RadioButton rbComprehensive;// 综合查询

    private ImageView zoomImage;//图片
    private LinearLayout colorsLayout;//各种颜色容器
    private ZoomScrollView scrollView;//控制界面滚动以触发图片缩放
    private ScrollViewWithListView dealerListView;// 经销商列表
    private View emptyView;// 有无数据
    private TextView dataText; // 当前城市暂无数据
    private TextView hintText; //切换城市查查看

    private String modelName;//车型名称
    private String modelId ="";//车型id
    /**
     * Sent as the pagesize request field; it is only changed, to "5", by the first tap on more and
     * is never reset, so later refreshes also send "5".
     */
    private String pageSize = "";
    /**
     * Holds the is_focus value from the last detail response; 0 shows the unfocused icon and any
     * other value the focused one.
     */
    private int isFocus;//是否关注
    private String sessionId; //登录会话id
    /**
     * Only the radio button click handlers assign this ("4s" or "zh"); radioGroup.check in
     * initView does not fire them, so requests before the first tap send it unset.
     */
    private String brandShop;//4S or 综合（4s)

    /**
     * Both are replaced by the drawer's selections; provinceId starts from the saved preference,
     * while cityId stays empty until a region is picked.
     */
    private String provinceId = "";
    private String cityId = "";
    /**
     * Page number for the dealer request; every filter change resets it to 1, and only the more
     * button increments it.
     */
    private int page = 1;

    /**
     * Both maps are cleared and refilled at the start of each request, so no key from an earlier
     * call carries over.
     */
    private HashMap<String,String> detailParams = new HashMap<>();//满足请求的各种参数
    private HashMap<String,String> dealerParams = new HashMap<>(); // 经销商 请求参数
    private CarModelSpecifis modelData;//车型详情
    private ArrayList<DealerList.DataEntity> dealers = new ArrayList<>();
    private CMDealerListAdapter dealerAdapter;
    private DealerList dealerList;//经销商列表数据
    private ProvinceAdapter provinceAdapter;
    /**
     * provinces is replaced by the list from each province response, while cities is cleared and
     * refilled in place, so child clicks always index the cities of the province loaded last.
     */
    List<Province.DataEntity> provinces = new ArrayList<>();// 省信息集合
    List<City.DataEntity> cities = new ArrayList<>();// 市信息集合



    @Override
    public void initView() {
        setContentView(R.layout.carmodelspecifis_activity);
        scrollView = (ZoomScrollView) findViewById(R.id.sv);
        // Starts the page at its top before any content is filled in.
        scrollView.smoothScrollTo(0,0);

        titleText = (TextView) findViewById(R.id.tv_title_content);
        loadingView = (FrameLayout)findViewById(R.id.loading);
        backButton = (ImageButton)findViewById(R.id.iv_back);
        queryButton = (TextView) findViewById(R.id.ib_queryUrl);
        zoomImage = (ImageView) findViewById(R.id.iv_zoom);
        focusIcon = (ImageView)findViewById(R.id.iv_focus);
        dataText = (TextView) findViewById(R.id.tv_data);
        hintText = (TextView) findViewById(R.id.tv_hint);
        focusIcon.setVisibility(View.VISIBLE);
        dataText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        dataText.setText(getString(R.string.current_city_no_data));
        hintText.setText(getString(R.string.switching_city));
        carTitleText = (TextView) findViewById(R.id.tv_car_title);
        minPriceText = (TextView) findViewById(R.id.tv_minmsrp);
        msrpText = (TextView) findViewById(R.id.tv_msrp);
        autoTypeText = (TextView) findViewById(R.id.tv_auto_type);
        displacementText = (TextView) findViewById(R.id.tv_pailiang);
        gearboxText = (TextView) findViewById(R.id.tv_gearbox);
        moreButton = (TextView) findViewById(R.id.tv_more);//查看更多查询该车型的经销商
        configureText = (TextView) findViewById(R.id.tv_configure);//详细参数
        compareText = (TextView)findViewById(R.id.tv_duibi);
        emptyView = findViewById(R.id.tv_empty);

        regionText = (TextView) findViewById(R.id.tv_cancel);
        regionText.setVisibility(View.VISIBLE);
        rb4s = (RadioButton)findViewById(R.id.rb_4s);
        rbComprehensive = (RadioButton) findViewById(R.id.rb_zonghe);
        colorsLayout = (LinearLayout) findViewById(R.id.ll_colors);
        dealerListView = (ScrollViewWithListView) findViewById(R.id.lv_specifics_dealers);
        radioGroup = (RadioGroup) findViewById(R.id.radio);
        provinceCityList = (ExpandableListView) findViewById(R.id.specifis_right);
        // Marks the 4S option as chosen visually; since no click listener fires here, brandShop is
        // not set by this call.
        radioGroup.check(R.id.rb_4s);

        /**车型名称及车型ID*/
        modelName = getIntent().getStringExtra("name");
        modelId = getIntent().getStringExtra("id");
        titleText.setText(modelName);//设置标题为车型名称

        // The region label and provinceId come from preferences, falling back to a label and the
        // value "0" when nothing is saved.
        regionText.setText(SharedPreferencesUitl.getString(context, "provincename", "不限"));
        provinceId = SharedPreferencesUitl.getString(context, "province", "0");
        drawerLayout = (DrawerLayout)findViewById(R.id.dl_specifis);
        // Locked closed so a swipe cannot open the drawer; it is opened only from code when the
        // region text is tapped.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Keeps the embedded dealer list from taking focus inside the scroll view.
        dealerListView.setFocusable(false);
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    public void refreshData() {
        backButton.setOnClickListener(this);
        focusIcon.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        regionText.setOnClickListener(this);
        rb4s.setOnClickListener(this);
        rbComprehensive.setOnClickListener(this);
        configureText.setOnClickListener(this);
        compareText.setOnClickListener(this);// 点击进行比配
        // Returning false leaves every touch unconsumed, so the list and the enclosing scroll view
        // still handle it normally.
        dealerListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        lockDrawerOnClose(drawerLayout);

        // The first dealer page is requested here; the model detail is requested separately from
        // onResume.
        loadDealers(true);
    }

    /**加载车型详情*/
    private void loadModelDetail(){
        // Read fresh on every call so that a session saved or dropped elsewhere, such as after a
        // relogin, is used by this request and by showModelInfo.
        sessionId = SharedPreferencesUitl.getString(context,"session_id","");
        detailParams.clear();
        detailParams.put("act","getmodeldetail");
        detailParams.put("id",modelId); //车型ID 必要参数
        detailParams.put("session_id",sessionId);

        HttpLoader.getRequest("https://api.autoprices.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", detailParams, CarModelSpecifis.class, 266, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int what, RBResponse response) {
                CarModelSpecifis detail = (CarModelSpecifis) response;
                // Code 202 triggers a relogin, which drops an expired session, and then the request
                // is reissued once: loadModelDetail reads the dropped session_id from preferences
                // again. With no session to drop, a 202 asks no more.
                if (detail.getCode() == 202){
                    if (new ReLogin().relogin(context)) {
                        loadModelDetail();
                    }
                }else{
                    // A response without data leaves modelData as it was, so the buttons gated in
                    // onClick stay as they were.
                    if (detail.getData()!=null){
                        modelData = detail;
                        showModelInfo();
                    }
                    // Hidden only on non-202 responses and on errors; on 202 it is left alone here
                    // and hidden by the reissued request's response if there is one.
                    loadingView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onGetResponseError(int what, VolleyError error) {
                loadingView.setVisibility(View.GONE);
                MyToast.show(CarModelSpecifisActivity.this, "网络连接失败，请稍后重试");
            }
        });//返回的数据实体是CarModelSpecifis.java

    }
    /**加载车型详情信息*/
    private void showModelInfo(){
        //设置图片
        HttpLoader.getImageLoader().get(modelData.getData().getPrdinfo().getTitleimg(),
                HttpLoader.getImageLoader().getImageListener(zoomImage, R.drawable.banner2x,R.drawable.banner2x));

        carTitleText.setText(modelData.getData().getPrdinfo().getTitle());//车型标题
        minPriceText.setText(modelData.getData().getPrdinfo().getMinprice());//最低价
        autoTypeText.setText(modelData.getData().getPrdinfo().getAuto_type());//车型种类
        displacementText.setText(modelData.getData().getPrdinfo().getPailiang());//排量
        gearboxText.setText(modelData.getData().getPrdinfo().getGearbox());//变速箱
        msrpText.setText(modelData.getData().getPrdinfo().getMsrp());//厂家指导价
        // The focused state is only trusted when a session exists; logged out, the icon always
        // shows unfocused whatever is_focus says.
        if (!sessionId.equals("")){
            isFocus = modelData.getData().getPrdinfo().getIs_focus();//是否以关注该车型
            if (isFocus==0){
                focusIcon.setImageResource(R.drawable.cars_normal_focus);
            }else{
                focusIcon.setImageResource(R.drawable.cars_select_focus);
            }
        }else{
            focusIcon.setImageResource(R.drawable.cars_normal_focus);
        }

        // Clearing first means repeated calls, for example on every resume, do not pile up
        // duplicate swatches.
        colorsLayout.removeAllViews();
        //过滤掉 本身不存在 颜色的 车模型
        if (modelData.getData().getPrdinfo().getColors()!=null){
            for (int i = 0; i < modelData.getData().getPrdinfo().getColors().size(); i++){
                // At most five swatches are drawn: with seven colors, indexes 5 and 6 are skipped.
                if (i<5){
                    ImageView imageView = new ImageView(context);
                    // An empty color string still adds a swatch, just without a background color.
                    if (!modelData.getData().getPrdinfo().getColors().get(i).isEmpty()){
                        //设置 各种颜色的背景
                        imageView.setBackgroundColor(Color.parseColor(modelData.getData().getPrdinfo().getColors().get(i).trim()));
                    }
                    // Each swatch is a 10 dp square; every swatch after the first gets a 5 dp left
                    // margin, so five swatches take 5×10 + 4×5 = 70 dp.
                    int width = UIUtils.dp2px(10);
                    int height = UIUtils.dp2px(10);
                    LinearLayout.LayoutParams requestParams =
                            new LinearLayout.LayoutParams(width,height);

                    if (i != 0){
                        requestParams.leftMargin = UIUtils.dp2px(5);
                    }
                    colorsLayout.addView(imageView,requestParams);
                }
            }
        }
    }

    /**加载经销商列表*/
    private void loadDealers(final boolean refresh){
        dealerParams.clear();
        dealerParams.put("act","getsellerlist");//接口名
        dealerParams.put("id",modelId); //车型ID 必要参数
        dealerParams.put("provid", provinceId); //省ID 默认0 全国
        dealerParams.put("cityid", cityId); //市ID
        dealerParams.put("page", page + "");//默认第一页
        dealerParams.put("pagesize", pageSize);
        dealerParams.put("type","model");
        dealerParams.put("brandshop",brandShop); //4s or zh

        HttpLoader.getRequestWithFlag("https://api.autoprices.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0", dealerParams, DealerList.class, 267, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int what, RBResponse response) {
                dealerList = (DealerList) response;
                // A refresh (new filter or first load) starts over, while refresh false appends
                // the next page to what is already shown.
                if (refresh){
                    dealers.clear();
                }
                if (dealerList.getData()!=null){
                    if (dealerList.getData().size()>0){
                        dealers.addAll(dealerList.getData());
                    }
                    // More than two entries on the page just loaded is taken to mean more may
                    // follow: a page of 3 shows the button, a page of 2 hides it.
                    if (dealerList.getData().size()>2){
                        moreButton.setVisibility(View.VISIBLE);
                    }else{
                        moreButton.setVisibility(View.GONE);
                    }
                }

                //判断是否有经销商信息 没有的话显示 没有数据的空view
                if (dealers!=null){
                    // The empty view reflects the whole accumulated list, not only the last page,
                    // so an empty later page keeps existing dealers visible.
                    if (dealers.size()>0){
                        emptyView.setVisibility(View.GONE);
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                // The adapter is built once on the first dealer response and after that only told
                // that the dealers list changed.
                if (dealerAdapter == null){
                    dealerAdapter = new CMDealerListAdapter(context,dealers,modelId,true);
                    dealerListView.setAdapter(dealerAdapter);
                }else {
                    dealerAdapter.notifyDataSetChanged();
                }
            }

            // A failed dealer request leaves the list, the empty view and the more button as they
            // were.
            @Override
            public void onGetResponseError(int what, VolleyError error) {

            }
        },false);
    }

    //加载市的信息
    private void loadCities (String provId){
        // The shared city list is emptied before the request, so the old province's cities are
        // gone even if this request fails.
        if (cities!=null) cities.clear();
        HttpLoader.getRequest("https://api.autoprices.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getcitylist&proid="+provId, null, City.class,
                271, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int what, RBResponse response) {
                        City c = (City) response;
                        if (c.getData()!=null){
                            cities.addAll(c.getData());
                        }
                        // provinceAdapter is the one built by the latest province response, since
                        // this is only reached after a group in that list was tapped.
                        provinceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onGetResponseError(int what, VolleyError error) {

                    }
                });
    }
    //加载各个区域
    private void loadProvinces(){
        // Emptying the list and notifying the previous adapter clears stale rows while the new
        // request is in flight.
        provinces.clear();
        if (provinceAdapter!=null) provinceAdapter.notifyDataSetChanged();
        HttpLoader.getRequest("https://api.autoprices.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getprovlist", null, Province.class,
                270, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int what, RBResponse response) {
                        Province province = (Province) response;
                        provinces = province.getData();
                        // A new adapter is made for each province response because provinces now
                        // points to a new list; it shares the cities list that loadCities fills.
                        provinceAdapter = new ProvinceAdapter(context,provinces,cities);
                        provinceCityList.setAdapter(provinceAdapter);
                    }

                    @Override
                    public void onGetResponseError(int what, VolleyError error) {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Every button except back does nothing until model detail with data has arrived at
        // least once, because each branch below may read modelData.
        if (modelData!=null || v.getId()==R.id.iv_back){
            switch (v.getId()){
                case R.id.iv_back:
                    finish();
                    overridePendingTransition(R.anim.back_in,R.anim.back_out);
                    break;
                case R.id.ib_queryUrl://询最低价    传参数 ，标题
                    openWebPage(modelData.getData().getPrdinfo().getQueryurl(),"询最低价");
                    break;
                case R.id.tv_more:
                    // Nothing happens before the first dealer response arrives; after it, a last
                    // page of more than two entries requests page + 1 with pagesize 5 and appends
                    // it.
                    if (dealerList!=null){
                        if (dealerList.getData()!=null && dealerList.getData().size()>2){
                            page++;
                            pageSize = "5";
                            loadDealers(false);
                        }else{
                            MyToast.show(this, "对不起！没有更多的经销商");
                        }
                    }
                    break;
                case R.id.iv_focus:
                    // Only the logged-out case acts here, by starting the login flow; with a
                    // session present the tap changes nothing on this screen.
                    sessionId = SharedPreferencesUitl.getString(context,"session_id","");
                    if (sessionId.equals("")){
                        InspectionUtil.startLoginAuth(this);
                    }
                    break;
                case R.id.tv_cancel://所在省市
                    LogUtils.log("地区被点击了");
                    drawerLayout.openDrawer(Gravity.END);
                    // The drawer listeners are registered again on each tap, and loadProvinces
                    // then reloads the province list.
                    provinceCityList.setGroupIndicator(null);
                    //为ExpandableListView指定分组项的监听器
                    provinceCityList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
                    {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent,
                                                    View v, int groupPosition, long id)
                        {
                            // The first five groups (positions 0 to 4) are picked directly as
                            // regions without cities; any later group loads that province's cities
                            // for its children. Tapping group 2 filters by it and closes the
                            // drawer, while tapping group 7 fetches its cities.
                            if(groupPosition > 4){
                                loadCities(provinces.get(groupPosition).getValue());

                            }else {
                                regionText.setText(provinces.get(groupPosition).getTxt());//设置上面显示的 所在市。
                                provinceId = provinces.get(groupPosition).getValue();
                                // Picking a whole region sets cityId to "0" and resets to page 1
                                // so the dealer list is rebuilt from the start.
                                cityId = "0";
                                page = 1;
                                loadDealers(true);
                                drawerLayout.closeDrawers();
                            }
                            LogUtils.log(provinces.get(groupPosition).getTxt()+provinces.get(groupPosition).getValue());
                            // Returning false lets the list do its usual expand or collapse of the
                            // tapped group.
                            return false;
                        }
                    });
                    loadProvinces();
                    //为ExpandableListView指定分组项展开的监听器
                    provinceCityList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
                    {
                        //当指定的分组项被展开时，执行该方法
                        @Override
                        public void onGroupExpand(int groupPosition)
                        {
                            //收缩正在展开之外的所有分组项
                            for(int i=0; i< provinceAdapter.getGroupCount(); i++){
                                if(groupPosition != i){
                                    provinceCityList.collapseGroup(i);
                                }
                            }
                        }
                    });
                    //为ExpandableListView指定子列表项的监听器
                    provinceCityList.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
                    {
                        @Override
                        public boolean onChildClick(ExpandableListView parent,
                             View v, int groupPos, int childPos, long id) {
                            LogUtils.log(cities.get(childPos).getCityNameC()+cities.get(childPos).getCityID());

                            cityId = cities.get(childPos).getCityID();
                            // A city ID of "0" shows the province name instead of a city name on
                            // the region label.
                            if (cityId.equals("0")){
                                regionText.setText(provinces.get(groupPos).getTxt());
                            }else {
                                regionText.setText(cities.get(childPos).getCityNameC());
                            }
                            // The province is taken from the tapped group, so provinceId and
                            // cityId stay consistent with each other.
                            provinceId = provinces.get(groupPos).getValue();
                            page = 1;
                            loadDealers(true);
                            drawerLayout.closeDrawers();
                            // Returning true marks the child click as handled.
                            return true;
                        }
                    });


                    break;
                case R.id.rb_4s:
                    brandShop = "4s";
                    page = 1;
                    loadDealers(true);
                    break;
                case R.id.rb_zonghe:
                    page = 1;
                    brandShop = "zh";
                    loadDealers(true);
                    break;
                case R.id.tv_configure:
                    // The parameter page opens only when the response supplied a URL for it.
                    if (modelData.getData().getPrdinfo().getParamurl()!=null){
                        openWebPage(modelData.getData().getPrdinfo().getParamurl(),"参数");
                    }
                    break;
                case R.id.tv_duibi:

                    Intent intent = new Intent(this, CarModelContrastActivity.class);
                    // The comparison page URL is built from the model ID, and the model title is
                    // passed for the next screen's header.
                    intent.putExtra("url", "http://a.autoprices.example/app_compare/" + modelId + "/");//比对
                    intent.putExtra("title", modelData.getData().getPrdinfo().getTitle());
                    startActivity(intent);

                    break;

            }

        }
    }

    /**点击返回键 如果出现侧拉窗时候，关闭它 而不是结束当前activity*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Only the key-down of back is handled, so the following key-up does not trigger a second
        // action.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
            if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                drawerLayout.closeDrawers();
            }else{
                finish();
                overridePendingTransition(R.anim.back_in,R.anim.back_out);
            }
            // Returning true consumes the back key in both branches, so the default handling never
            // runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the session on each resume means returning from the login screen refreshes
        // the focus icon through the new detail request.
        sessionId = SharedPreferencesUitl.getString(context,"session_id","");
        /**加载车型详情*/
        loadModelDetail();
    }
}
