/*
 * Shows one brand's two-wheeler series as swipeable pages under a row of tabs. initView reads the
 * brand id, name, source and an int type from the launching Intent, sets the title, and calls
 * loadSeries, which posts the id and the type (sent as the version string) to the series endpoint.
 * On success the parsed response is kept in brandSpecifics, and applySeriesData gives its series
 * list to the pager adapter and builds one tab per entry of its car_type list. The tabs and the
 * pager are then linked both ways: a tap moves the pager, and a swipe moves the tab highlight.
 * refreshData only wires the back button, which closes the screen with a custom transition.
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
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledBrandSpecifics;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledBrandSpecificsPageAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TwoWheeledBrandSpecificsActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.imgbtn_left)
	ImageButton ib_back;

	@BindView(R.id.txt_title)
	TextView txt_title;

	/**
	 * Taken from the latest response; this list is what the pager adapter is built from.
	 */
	private List<TwoWheeledBrandSpecifics.DataData.SeriesData> seriesList;

	/**
	 * Taken from the latest response; getCount and getTitleView read this list, so it decides how
	 * many tabs there are and what they say.
	 */
	private List<TwoWheeledBrandSpecifics.DataData.CarTypeData> carTypeList;

	private TwoWheeledBrandSpecificsPageAdapter pageAdapter;

	@BindView(R.id.tabs)
	MagicIndicator tabs;

	@BindView(R.id.loading)
	public View loading;

	@BindView(R.id.pager)
	ViewPager pager;

	public TwoWheeledBrandSpecifics brandSpecifics;

	/**
	 * Fixed endpoint; the brand id and version go in the POST parameters, not in the URL.
	 */
	private String seriesUrl = "https://apis.twowheel.example/product/evbike-motor/get-series/";
	private String signId;
	private String brandName;
	/**
	 * Defaults to 1 when the Intent has no "mType" extra; initView also copies it into version as
	 * a decimal string, so 2 becomes "2".
	 */
	public int mType;
	private String version;
	public String source;

	/**
	 * Left empty because initView sets the transparent status bar and light mode itself, right
	 * after binding the views.
	 */
	@Override
	protected void setStatusBar() {
	}

	@Override
	public void refreshData() {
		ib_back.setOnClickListener(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_two_wheeled_brand_specifics);
		ButterKnife.bind(this);
		StatusBarUtil.setTransparentStatusBar(this);
		Utils.setLightMode(true, this);
		signId = getIntent().getStringExtra("id");
		brandName = getIntent().getStringExtra("name");
		source = getIntent().getStringExtra("source");
		mType = getIntent().getIntExtra("mType", 1);
		version = mType + "";
		txt_title.setText(brandName);
		loadSeries();
	}

	private void loadSeries() {
		// The inherited params map is cleared first so that keys left from an earlier request are
		// not sent again.
		params.clear();
		params.put("signid", signId);
		params.put("version", version);
		// 323 is the request code handed back to both callbacks; neither callback checks it.
		HttpLoader.postRequest(seriesUrl, params, TwoWheeledBrandSpecifics.class, 323, new HttpLoader.ResponseListener() {

			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {
				MyToast.showToast(context, "请检查您的网络");
				// On failure only the loading overlay is hidden; the pager and tabs stay empty.
				loading.setVisibility(View.GONE);
			}

			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				// The cast matches the TwoWheeledBrandSpecifics class passed to postRequest above.
				brandSpecifics = (TwoWheeledBrandSpecifics) response;
				applySeriesData();
			}

		});
	}

	private void applySeriesData() {
		seriesList = brandSpecifics.getData().getSeries();
		carTypeList = brandSpecifics.getData().getCar_type();
		// The first response creates the adapter with the series list and attaches it to the
		// pager; later calls reuse the existing adapter and only notify it.
		if (pageAdapter == null) {
			pageAdapter = new TwoWheeledBrandSpecificsPageAdapter(getSupportFragmentManager(), seriesList);
			pager.setAdapter(pageAdapter);
		} else {
			pageAdapter.notifyDataSetChanged();
		}
		tabs.setBackgroundColor(Color.WHITE);
		CommonNavigator commonNavigator = new CommonNavigator(this);
		// Puts the selected tab about 35% of the way in from the left edge when the tab row
		// scrolls to follow the selection.
		commonNavigator.setScrollPivotX(0.35f);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				// A null car_type list gives zero tabs instead of a NullPointerException.
				return carTypeList == null ? 0 : carTypeList.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
				simplePagerTitleView.setText(carTypeList.get(index).getName());
				simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
				simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// index is final and captured per title view, so each tab jumps the pager
						// to its own position.
						pager.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				WrapPagerIndicator indicator = new WrapPagerIndicator(context);
				indicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));
				return indicator;
			}
		});
		tabs.setNavigator(commonNavigator);
		// Forwards the pager's scroll and selection events to the indicator, so the highlighted
		// tab follows swipes.
		ViewPagerHelper.bind(tabs, pager);
		pager.setCurrentItem(0);
		// Keeps two pages on each side of the current one alive instead of the default one.
		pager.setOffscreenPageLimit(2);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, in refreshData.
		switch (v.getId()) {
		case R.id.imgbtn_left:
			finish();
			overridePendingTransition(R.anim.back_in, R.anim.back_out);
			break;

		default:
			break;
		}
	}
}
