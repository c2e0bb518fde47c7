/*
 * Shows the dealers for one car in two tabs, backed by a ViewPager whose pages come from
 * CarDealersAdapter and a MagicIndicator tab bar kept in step with it. The region starts from
 * values saved in shared preferences and can be changed through AddressActivity, whose result
 * rebuilds the pager and tabs for the new province and city. The map button opens
 * DealersMapActivity with the list last passed to setDealers, and it is hidden while that list is
 * empty.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewDealerList;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarDealersAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CarsDealersActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.tv_ridht)
    TextView tv_ridht;
    @BindView(R.id.iv_map)
    ImageView iv_map;
    /**
     * Car id from the launching intent's id extra, passed to every adapter built.
     */
    private String carId = "";
    private String categoryName;
    private CarDealersAdapter dealersAdapter;
    private String provinceId = "";
    private String cityId = "";
    /**
     * Label on the region button: the city name when the province id is above 4, otherwise the
     * province name.
     */
    private String regionName;
    private Intent intent;
    /**
     * Last list given to setDealers; while it is null the map button does nothing.
     */
    private ArrayList<NewDealerList.DataBean> dealers;
    /**
     * Tab labels; their count sets the number of tabs in the navigator.
     */
    String[] tabTitles = {"推荐", "距离最近"};

    /**
     * Builds a new CarDealersAdapter for the given region and replaces the pager's adapter, then
     * builds a new navigator for the tab bar. ViewPagerHelper.bind forwards pager scrolls and page
     * changes to the indicator, so the highlight follows swipes while a tab click moves the pager.
     * Each call returns to the first tab, and an offscreen limit of 2 keeps both pages alive.
     */
    private void setupPagerAndTabs(String provinceId, String cityId) {
        dealersAdapter = new CarDealersAdapter(this.getSupportFragmentManager(), "", carId, provinceId, cityId, false);
        pager.setAdapter(dealersAdapter);
        tabs.setBackgroundColor(Color.parseColor("#ffffff"));
        final CommonNavigator commonNavigator = new CommonNavigator(AutomakerApplication.getContext());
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

            // Each title moves the pager to its own position when clicked; position is final so
            // the click listener can capture it.
            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[position]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }
        });
        tabs.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabs, pager);
        pager.setCurrentItem(0);
        pager.setOffscreenPageLimit(2);
    }

    /**
     * Handles the result from AddressActivity, which onClick starts with request code 157. Without
     * data nothing changes. The provid extra is parsed as an integer to choose the label: 10 shows
     * the city name and 3 shows the province name. The pager and tabs are then rebuilt for the new
     * ids.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 157) {
            if (data != null) {
                provinceId = data.getStringExtra("provid");
                String provinceName = data.getStringExtra("provincename");
                cityId = data.getStringExtra("cityid");
                String cityName = data.getStringExtra("cityname");
                if (Integer.parseInt(provinceId) > 4) {
                    regionName = cityName;
                } else {
                    regionName = provinceName;
                }
                tv_ridht.setText(regionName);
                setupPagerAndTabs(provinceId, cityId);
            }
        }
    }

    /**
     * Back closes with the back animations. The region label opens the address picker for a
     * result. The map icon opens the map only once a dealer list has been set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgbtn_left) {
            finish();
            overridePendingTransition(R.anim.back_in, R.anim.back_out);
        } else if (id == R.id.tv_ridht) {
            intent = new Intent(context, AddressActivity.class);
            startActivityForResult(intent, 157);
            overridePendingTransition(R.anim.open_in, R.anim.open_out);
        } else if (id == R.id.iv_map) {
            if (dealers != null) {
                intent = new Intent(context, DealersMapActivity.class);
                intent.putParcelableArrayListExtra("list", dealers);
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        }
    }

    /**
     * Attaches the click handlers for back, region and map; onClick tells them apart by view id.
     */
    @Override
    public void refreshData() {
        iv_back.setOnClickListener(this);
        tv_ridht.setOnClickListener(this);
        iv_map.setOnClickListener(this);
    }

    /**
     * Reads the car id and name from the intent. It puts the location icon left of the region
     * label, and bounds are set first because setCompoundDrawables draws nothing without them. The
     * starting region comes from shared preferences, with ids defaulting to "0" when nothing is
     * saved, so province 0 shows the province name. The pager is set up last, once the ids are
     * known.
     */
    @Override
    public void initView() {
        setContentView(R.layout.cars_dealer_activity);
        ButterKnife.bind(this);
        tv_ridht.setVisibility(View.VISIBLE);
        Drawable dealerDrawable = getResources().getDrawable(R.drawable.new_location);
        dealerDrawable.setBounds(0, 0, dealerDrawable.getMinimumWidth(), dealerDrawable.getMinimumHeight());
        tv_ridht.setCompoundDrawables(dealerDrawable, null, null, null);
        tv_ridht.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.base2dp));
        carId = getIntent().getStringExtra("id");
        categoryName = getIntent().getStringExtra("name");
        tv_title_content.setText(categoryName + "经销商");
        String provinceName = SharedPreferencesUitl.getString(context, "provincename", "不限");
        String cityName = SharedPreferencesUitl.getString(context, "cityname", "不限");
        provinceId = SharedPreferencesUitl.getString(context, "province", "0");
        cityId = SharedPreferencesUitl.getString(context, "cityid", "0");
        if (Integer.parseInt(provinceId) > 4) {
            regionName = cityName;
        } else {
            regionName = provinceName;
        }
        tv_ridht.setText(regionName);
        setupPagerAndTabs(provinceId, cityId);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
    }

    /**
     * Stores the list for the map screen and shows the map icon only when it holds at least one
     * dealer. The list must not be null, since its size is read.
     */
    public void setDealers(ArrayList<NewDealerList.DataBean> dealers) {
        this.dealers = dealers;
        if (dealers.size() == 0) {
            iv_map.setVisibility(View.GONE);
        } else {
            iv_map.setVisibility(View.VISIBLE);
        }
    }
}
