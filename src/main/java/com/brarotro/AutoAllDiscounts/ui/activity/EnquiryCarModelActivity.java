/*
 * Shows the models of one car series as swipeable pages with a tab strip above them. initView
 * reads the series id, product id, name and type from the intent, titles the screen and fires one
 * GET request for the product list. Only a successful response stores carModel and builds the
 * pager adapter, the tab navigator and their link. Until then the loading view covers the screen,
 * and on error it is only hidden.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.EnquiryCarModel1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.EnquiryCarModelPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class EnquiryCarModelActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.imgbtn_left)
    ImageButton imgbtn_left;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.loading)
    View loading;
    /**
     * Queried with the series id as its only parameter.
     */
    private String productListUrl = "https://api.carportal.example/youhui/inquery/inquery/get-product-list";
    @BindView(R.id.txt_title)
    TextView txt_title;
    /**
     * Stays null until the request succeeds, and every page and tab is derived from its data list.
     */
    private EnquiryCarModel1 carModel;
    private CommonNavigator navigator;
    private SimplePagerTitleView titleView;
    private String seriesId;
    private String productId;
    /**
     * Read from the "type" extra in initView.
     */
    public int carType;
    public String carName;

    /**
     * Returns the product_id extra as read in initView; it is null before initView or when the
     * intent lacks that extra.
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Only the left image button is handled; it closes the screen with the back animations.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in,R.anim.back_out);
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white));
    }

    /**
     * Attaches this activity as the back button's click listener.
     */
    @Override
    public void refreshData() {
        imgbtn_left.setOnClickListener(this);
    }

    /**
     * Binding must run right after setContentView so the annotated fields are filled before
     * txt_title and the other fields are used.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_enquiry_car_model);
        ButterKnife.bind(this);
        // Missing string extras come back null; a null seriesId is still put into the request
        // parameters.
        seriesId = getIntent().getStringExtra("id");
        productId = getIntent().getStringExtra("product_id");
        carName = getIntent().getStringExtra("name");
        carType = getIntent().getIntExtra("type", 0);//默认值0
        txt_title.setText(carName);
        // The request is asynchronous, so the pager is built later in its success callback, not
        // here.
        requestProductList();
    }
    /**
     * Must only run once carModel is non-null, since it reads carModel.getData() directly.
     */
    private void setupPagerAndTabs(){
        // The adapter and the tab count both come from the same data list, so tab index N matches
        // page N.
        pager.setAdapter(new EnquiryCarModelPagerAdapter(getSupportFragmentManager(), carModel.getData()));
        tabs.setBackgroundColor(Color.parseColor("#FFFFFF"));
        navigator = new CommonNavigator(AutomakerApplication.getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard yields zero tabs if the navigator is asked for a count before any
                // data exists.
                return carModel == null ? 0 : carModel.getData().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(8f);
                indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 16.0));
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The field is overwritten on every call, so after setup it refers to the last
                // title created.
                titleView = new SimplePagerTitleView(context);
                titleView.setText(carModel.getData().get(index).getPrdstyle());
                titleView.setNormalColor(Color.parseColor("#050B25"));
                titleView.setSelectedColor(Color.parseColor("#050B25"));
                titleView.setBold(true);
                titleView.setmSelectedSize(21);
                titleView.setmNormalSize(16);
                // Index is captured per tab: tapping the third title (index 2) moves the pager to
                // page 2.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        tabs.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator, so swiping moves the
        // underline and the title sizes.
        ViewPagerHelper.bind(tabs, pager);
        pager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        pager.setOffscreenPageLimit(3);
    }

    /**
     * Request id 363 is passed to the loader and returned to both callbacks.
     */
    private void requestProductList() {
        // The shared params map comes from the base activity, so clearing it drops entries left by
        // any earlier request.
        params.clear();
        params.put("seriesId", seriesId);
        HttpLoader.getRequest(productListUrl, params, EnquiryCarModel1.class, 363, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestId, VolleyError error) {
                // On failure no adapter or tabs are set, so the screen is left empty once the
                // loading view is gone.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestId, RBResponse response) {
                // The cast assumes the loader parsed the body into the EnquiryCarModel1 class
                // passed above.
                carModel = (EnquiryCarModel1) response;
                loading.setVisibility(View.GONE);
                setupPagerAndTabs();
            }
        });
    }
}
