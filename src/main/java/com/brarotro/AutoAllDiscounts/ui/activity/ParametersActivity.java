/*
 * Shows a car's configuration pages as swipeable tabs, each page built by WebViewAdapter from a
 * URL taken from the launching Intent. initView reads the extras and then goes one of two ways: it
 * fills a two-page list straight away, or, in comparison mode, it first asks the server whether
 * space data exists for the given model ids and then picks two or three pages. Both routes end in
 * setupViewPager. That method needs tabTitles and pageTitles filled in the same order and at the
 * same length, because tab index i selects page i. refreshData only wires the back button.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SpaceDataBean;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.WebViewAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ParametersActivity extends BaseActivity {
    /**
     * Despite its name, this holds the page URLs handed to WebViewAdapter, one per tab and in tab
     * order; it is only ever appended to.
     */
    private ArrayList<String> pageTitles = new ArrayList<>();
    private WebViewAdapter pagerAdapter;
    private String paramDespUrl, paramUrl, spaceUrl;
    /**
     * Endpoint queried in comparison mode to learn whether space data exists for modelIds.
     */
    private String carSpaceUrl = "https://apis.autoportal.example/product/product/car-space";
    private int statusBarColor;
    private boolean isPk;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    /**
     * Labels for the tab strip; its length is the tab count, so it must match the size of
     * pageTitles.
     */
    private String[] tabTitles;
    private String modelIds;
    /**
     * Read from the "is_sale" extra with default 1; 1 opens the first tab and any other value
     * opens the second.
     */
    private int isSale;

    /**
     * Only used when is_pk is true. params is shared with other requests, so it is cleared before
     * the single "modelIds" entry is added. On success, a non-empty data list puts the space URL
     * in the middle of three pages, while a null or empty list gives two pages. The error callback
     * also sets up the two pages without the space page.
     */
    private void loadCompareData() {
        params.clear();
        params.put("modelIds", modelIds);
        HttpLoader.postRequestWithFlag(carSpaceUrl, params, SpaceDataBean.class, 384, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                SpaceDataBean beans = (SpaceDataBean) response;
                if (beans.getData() != null && beans.getData().size() > 0) {
                    tabTitles = new String[]{"综合对比", "空间对比", "参数对比 "};
                    pageTitles.add(paramDespUrl);
                    pageTitles.add(spaceUrl);
                    pageTitles.add(paramUrl);
                    LogUtils.debug(spaceUrl);
                } else {
                    tabTitles = new String[]{"综合对比", "参数对比 "};
                    pageTitles.add(paramDespUrl);
                    pageTitles.add(paramUrl);
                }
                // Runs only after both arrays are set, so the navigator's count and labels line up
                // with the pages.
                setupViewPager();
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                tabTitles = new String[]{"综合对比", "参数对比 "};
                pageTitles.add(paramDespUrl);
                pageTitles.add(paramUrl);
                setupViewPager();
            }
        }, false);
    }

    /**
     * The adapter is created once and reused, and a later call only tells it the list changed. A
     * new navigator is built on every call and bound to the pager, and then the starting tab is
     * chosen from isSale.
     */
    private void setupViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new WebViewAdapter(getSupportFragmentManager(), pageTitles);
            pager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read on each call, so the navigator always reflects the current tabTitles.
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setColors(Color.parseColor("#1590E3"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // index is final so the click listener below can jump to the page at the same
                // position.
                titleView.setText(tabTitles[index]);
                titleView.setNormalColor(Color.parseColor("#050B25"));
                titleView.setSelectedColor(Color.parseColor("#050B25"));
                titleView.setBold(true);
                titleView.setmSelectedSize(21);
                titleView.setmNormalSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        //设置导航栏
        tabs.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabs, pager);
        // With two pages, an is_sale other than 1 opens the second page; for example, is_sale 0
        // selects index 1.
        if (isSale == 1) {
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(1);
        }
        // A limit of 2 keeps all of the at most three pages alive, so none is destroyed when
        // switching between them.
        pager.setOffscreenPageLimit(2);
    }

    @Override
    public void refreshData() {

        // Closing plays the back_in/back_out animation pair instead of the default transition.
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
    }

    @Override
    public void initView() {
        // Views are bound before the extras are read, since setupViewPager uses pager and tabs.
        setContentView(R.layout.activity_parameter);
        ButterKnife.bind(this);
        paramUrl = getIntent().getStringExtra("param_url");
        spaceUrl = getIntent().getStringExtra("space_url");
        paramDespUrl = getIntent().getStringExtra("param_desp_url");
        modelIds = getIntent().getStringExtra("id");
        isSale = getIntent().getIntExtra("is_sale", 1);
        isPk = getIntent().getBooleanExtra("is_pk", false);
        // Outside comparison mode the two pages are the description URL and the full parameter
        // URL, shown without any network call.
        if (!isPk) {
            tabTitles = new String[]{"参配概述", "完整参数 "};
            pageTitles.add(paramDespUrl);
            pageTitles.add(paramUrl);
            setupViewPager();
        } else {
            loadCompareData();
        }


    }

    @Override
    protected void setStatusBar() {
        // Sets full-screen mode first, then colors the status bar with color_f5f6f9.
        Utils.setFullScreen(true, ParametersActivity.this); //设置全面屏
        statusBarColor = getResources().getColor(R.color.color_f5f6f9);
        StatusBarUtil.setStatusBarColor(ParametersActivity.this, statusBarColor, 0);
    }
}
