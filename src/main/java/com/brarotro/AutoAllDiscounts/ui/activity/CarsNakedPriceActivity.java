/*
 * Shows two price tabs for one car, a local naked price and a reference pickup price, each backed
 * by a fragment in a ViewPager under a MagicIndicator tab strip. initView inflates the layout,
 * reads the car id and name from the launching intent and the saved province and city from shared
 * preferences, then builds the pager. refreshData attaches click listeners to views bound in
 * initView, so it must run after it. Tapping the area label opens AddressActivity for request code
 * 157, and its result updates the area and refreshes both fragments.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyFrPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.fragment.CarsNakedPriceFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.CarsReferencePriceFragment;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CarsNakedPriceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.tv_ridht)
    TextView tv_ridht;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    /**
     * Either recovered from the fragment manager or created in initPagerAndTabs; onActivityResult
     * calls onRefresh on it, so the pager must be built first.
     */
    private CarsNakedPriceFragment nakedPriceFragment;
    private CarsReferencePriceFragment referencePriceFragment;
    /**
     * Taken from the intent extra "id" in initView; it replaces this empty default and is null
     * when the extra is missing.
     */
    public String carId = "";
    private String carName;
    /**
     * Kept as a string but parsed with Integer.parseInt, so it must hold digits; a null or
     * non-numeric value throws NumberFormatException.
     */
    public String provinceId = "";
    public String cityId = "";
    private String areaName;
    /**
     * Drives the navigator's tab count and labels; it must stay in step with the two titles and
     * two fragments added in initPagerAndTabs.
     */
    String[] tabTitles={"本地裸车价","参考提车价"};
    private ArrayList<String> titleList = new ArrayList<String>();// tab名的列表
    private Intent intent;
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private MyFrPagerAdapter pagerAdapter;

    /**
     * Reuses fragments already held by the fragment manager, otherwise creates them anew. On a
     * repeat call the existing adapter is only notified, not replaced.
     */
    private void initPagerAndTabs() {
        titleList.clear();
        fragmentList.clear();
        titleList.add("本地裸车价");
        titleList.add("参考提车价");
        // After the activity is recreated, the fragment manager may still hold the old fragments;
        // picking them up avoids adding a second copy of each page.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof CarsNakedPriceFragment) {
                nakedPriceFragment = (CarsNakedPriceFragment) f;
            } else if (f instanceof CarsReferencePriceFragment) {
                referencePriceFragment = (CarsReferencePriceFragment) f;
            }
        }
        if (nakedPriceFragment == null) {
            nakedPriceFragment = new CarsNakedPriceFragment();
        }
        if (referencePriceFragment == null) {
            referencePriceFragment = new CarsReferencePriceFragment();
        }
        fragmentList.add(nakedPriceFragment);
        fragmentList.add(referencePriceFragment);

        // Only the first call creates and attaches the adapter.
        if (pagerAdapter == null) {
            pagerAdapter =
                    new MyFrPagerAdapter(getSupportFragmentManager(), titleList, fragmentList);
            pager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count comes from tabTitles, not titleList, so both must list the same two
                // tabs.
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
                // The indicator fill gets a 32dp left padding, converted to pixels for the device
                // density.
                indicator.setPadding(UIUtil.dip2px(context, 32), 0, 0, 0);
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
                        // A tap on a title moves the pager; ViewPagerHelper.bind below syncs the
                        // indicator back when the user swipes.
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });

        tabs.setNavigator(commonNavigator);
        tabs.setBackgroundColor(Color.WHITE);
        tabs.setNavigator(commonNavigator);
        // Links indicator and pager so page scrolls move the highlight.
        ViewPagerHelper.bind(tabs, pager);
        pager.setCurrentItem(0);//初始化先显示第几个界面
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        pager.setOffscreenPageLimit(2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 157 is the request code used when AddressActivity is opened in onClick; a cancelled pick
        // with no data leaves the area unchanged.
        if (requestCode == 157 && data != null) {
            provinceId = data.getStringExtra("provid");
            String provinceName = data.getStringExtra("provincename");
            cityId = data.getStringExtra("cityid");
            String cityName = data.getStringExtra("cityname");
            // The area label depends on the province id: "5" shows the city name, "3" shows the
            // province name. A missing "provid" extra gives null and makes parseInt throw.
            if (Integer.parseInt(provinceId) > 4) {
                areaName = cityName;
            } else {
                areaName = provinceName;
            }
            tv_ridht.setText(areaName);
            // Both fragments reload after the area fields above have changed.
            nakedPriceFragment.onRefresh();
            referencePriceFragment.onRefresh();

        }
    }

    @Override
    public void refreshData() {
        iv_back.setOnClickListener(this);
        tv_ridht.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_car_naked_price);
        ButterKnife.bind(this);

        tv_ridht.setVisibility(View.VISIBLE);
        Drawable lctionKools =getResources().getDrawable(R.drawable.new_location);
        // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
        // intrinsic minimum size first.
        lctionKools.setBounds(0, 0, lctionKools.getMinimumWidth(), lctionKools.getMinimumHeight());
        tv_ridht.setCompoundDrawables(lctionKools, null, null, null);
        tv_ridht.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.base2dp));

        carId = getIntent().getStringExtra("id");
        carName = getIntent().getStringExtra("name");
        tv_title_content.setText(carName + "裸车价");
        // Without saved values, the defaults give province "0", so the check below picks the
        // province string "不限".
        String provinceString = SharedPreferencesUitl.getString(context, "provincename", "不限");
        String cityString = SharedPreferencesUitl.getString(context, "cityname", "不限");
        provinceId = SharedPreferencesUitl.getString(context, "province", "0");
        cityId = SharedPreferencesUitl.getString(context, "city", "0");
        if (Integer.parseInt(provinceId) > 4) {
            areaName = cityString;
        } else {
            areaName = provinceString;
        }
        tv_ridht.setText(areaName);

        initPagerAndTabs();

    }

    @Override
    public void onClick(View v) {
        // The views are matched by id, so one listener serves both the back button and the area
        // label.
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                // The back animation runs after finish so the closing screen slides out.
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
            case R.id.tv_ridht:
                intent = new Intent(context, AddressActivity.class);
                // The result comes back through onActivityResult with the same code 157.
                startActivityForResult(intent, 157);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // The status bar color is white with alpha 0, and the status text color is then set for a
        // light background.
        StatusBarUtil.setStatusBarColorWithAlpha(this, getResources().getColor(R.color.white), 0);
        Utils.setStatusTextColor(true, this);
    }
}
