/*
 * Builds a four-tab car selection screen with a swipeable pager, a tab strip, a search button and
 * an optional top banner ad. The code in initData uses views that createView assigns, so
 * createView must run first. createView also starts the grayscale and top-ad requests. initData
 * then fills the matching titles and fragments lists, wires the listeners and calls setupTabs. The
 * top-ad response is shared state: loadTopAd stores it in adSelectBrand, the page-scroll listener
 * reads it to show or hide the banner, and the first tab's fragment receives its entries. Failed
 * requests are ignored, so the screen stays as it was.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AdSelectBrand;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SelectCarAD;
import com.brarotro.AutoAllDiscounts.bean.Status;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.SearchActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyFrPagerAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.fragment.selectCar.SelectCarBrand;
import com.brarotro.AutoAllDiscounts.ui.fragment.selectCar.SelectChina;
import com.brarotro.AutoAllDiscounts.ui.fragment.selectCar.SelectHaoHua;
import com.brarotro.AutoAllDiscounts.ui.fragment.selectCar.SelectNewEnergy;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.brarotro.AutoAllDiscounts.ui.view.ImagePagerIndicator;
import com.brarotro.AutoAllDiscounts.ui.view.SimplePagerTitleView;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog1;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.AppInfoUtil;
import com.brarotro.AutoAllDiscounts.utils.GlideRoundTransUtils;
import com.brarotro.AutoAllDiscounts.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SelectCarFragment extends BaseFragment {
	private ViewPager viewPager;
	private MyFrPagerAdapter pagerAdapter;
	private String rankUrl = "https://apix.autodeals.example/youhui/product/paihang/select-three-car/";
	private String deviceId;
	/**
	 * Tab titles, matched by index with fragments; both lists must stay the same length because
	 * the pager adapter and the tab navigator each read one of them.
	 */
	private ArrayList<String> titles = new ArrayList<>();
	private ArrayList<Fragment> fragments = new ArrayList<>();
	private ArgbEvaluator argbEvaluator;
	private Intent searchIntent;
	private MagicIndicator magicIndicator;
	private ImageView searchIcon;
	private ImagePagerIndicator pagerIndicator;
	private CommonNavigatorAdapter navigatorAdapter;
	private SimplePagerTitleView titleView;
	private ImageView topAdView;
	/**
	 * Stays null until loadTopAd succeeds; the scroll listener checks for that before reading it.
	 */
	private AdSelectBrand adSelectBrand;
	private SelectCarBrand brandFragment;
	private SelectNewEnergy newEnergyFragment;
	private SelectHaoHua haoHuaFragment;
	private SelectChina chinaFragment;
	private int[] indicatorColors;
	private String colorUrl = "https://apis.autodeals.example/c4/data-v1/get-home-color";
	/**
	 * Request body for loadTopAd, cleared and refilled on every call, so repeated calls do not
	 * carry over old keys.
	 */
	public HashMap<String, String> params4 = new HashMap<>();

	/**
	 * Creates the pager adapter only once and later just refreshes it, but builds a new tab
	 * navigator on every call and binds it to the same pager.
	 */
	private void setupTabs() {
		if (pagerAdapter == null) {
			pagerAdapter = new MyFrPagerAdapter(getChildFragmentManager(),
					titles, fragments);
			viewPager.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
		CommonNavigator commonNavigator = new CommonNavigator(
				AutomakerApplication.getContext());
		commonNavigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				// Returns zero tabs when the titles list is null, so the strip renders empty
				// instead of failing.
				return titles == null ? 0 : titles.size();
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				// Each call replaces the field, so pagerIndicator holds the indicator from the
				// most recent build.
				pagerIndicator = new ImagePagerIndicator(context);

				return pagerIndicator;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				// Built once per tab index, so after the strip is built this field refers only to
				// the last tab's view.
				titleView = new SimplePagerTitleView(context);
				titleView.setText(titles.get(index));
				titleView.setBold(true);
				titleView.setNormalColor(getResources().getColor(R.color.color_050B25));
				titleView.setSelectedColor(getResources().getColor(R.color.color_050B25));
				// The selected tab's text is drawn at 21 and unselected tabs at 16; both states
				// use the same color, so only size and weight mark the selection.
				titleView.setmSelectedSize(21);
				titleView.setmNormalSize(16);
				titleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping a title jumps the pager to that tab; ViewPagerHelper then moves
						// the indicator to match.
						viewPager.setCurrentItem(index);
					}
				});
				return titleView;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(magicIndicator, viewPager);
		viewPager.setCurrentItem(0);
		// With four tabs, a limit of four keeps every tab fragment alive while it is off-screen,
		// so switching tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(4);
	}

	//根据服务端返回的状态将页面切换为灰度模式
	private void applyGrayscaleIfEnabled() {
		// Request code 408 tags this call for the shared listener interface; no parameters are
		// sent.
		HttpLoader.postRequest(colorUrl, null, Status.class, 408, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				Status entity;
				entity = (Status) response;
				if (entity.getData().getStatus()) {
					ColorMatrix cm = new ColorMatrix();
					// A saturation of zero turns every color into its gray value.
					cm.setSaturation(0);
					Paint grayPaint = new Paint();
					ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
					grayPaint.setColorFilter(filter);
					// Drawing the whole root view through a hardware layer with this paint applies
					// the filter to every child view. Nothing here ever removes it again.
					rootView.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
				}
			}

			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {
			}
		});
	}

	@Override
	public void initData() {
		brandFragment = new SelectCarBrand();
		newEnergyFragment = new SelectNewEnergy();
		haoHuaFragment = new SelectHaoHua();
		chinaFragment = new SelectChina();
		titles.add("新车");
		titles.add("新能源");
		titles.add("豪华车");
		titles.add("中国品牌");

		// Added in the same order as the titles, so tab 0 shows brandFragment, and that fragment
		// is the one that later gets the ad data.
		fragments.add(brandFragment);
		fragments.add(newEnergyFragment);
		fragments.add(haoHuaFragment);
		fragments.add(chinaFragment);
		searchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchIntent = new Intent(context, SearchActivity.class);
				startActivity(searchIntent);
				// Uses the custom open animations instead of the default activity transition.
				getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
			}
		});
		argbEvaluator = new ArgbEvaluator();
		int[] colorsPage = getResources().getIntArray(R.array.select_bg);
		int[] colorsGroup = getResources().getIntArray(R.array.select_text_color);
		indicatorColors = getResources().getIntArray(R.array.indicator_color);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The modulo keeps both indices in range. With four colors, scrolling from
				// position 3 blends colors 3 and 0.
				int indicatorColor = (Integer) argbEvaluator.evaluate(positionOffset,
						indicatorColors[(position) % indicatorColors.length],
						indicatorColors[(position + 1) % indicatorColors.length]);
				// Position is the page at the left edge during a drag, so the banner stays shown
				// while dragging between tabs 0 and 1 and hides once tab 1 or later is settled.
				if (position == 0) {
					if (adSelectBrand == null || adSelectBrand.getData() == null) {
						// Before the ad reply arrives, visibility is left as it is.
						return;
					}
					for (AdSelectBrand.DataDTO dataDTO : adSelectBrand.getData()) {
						if (dataDTO.getAd_position().equals("top")) {
							topAdView.setVisibility(View.VISIBLE);
						}
					}
				} else {
					topAdView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
		setupTabs();
	}


	@Override
	public View createView() {
		// Inflated without a parent, so the root view gets its layout params from whoever attaches
		// it.
		rootView = View.inflate(context, R.layout.fragment_select_car_layout1,
				null);
		viewPager = (ViewPager) rootView
				.findViewById(R.id.pager);
		RelativeLayout rlRoot = rootView.findViewById(R.id.rl_root);
		magicIndicator = (MagicIndicator) rootView.findViewById(R.id.tabs);
		searchIcon = rootView.findViewById(R.id.iv_sch);
		topAdView = (ImageView) rootView.findViewById(R.id.iv_ad_top);
		// Kept for loadPopupAd, which sends it as device_id.
		deviceId = AppInfoUtil.getDeviceId(getActivity());
		Utils.setStatusBarMode(true, getActivity());
		// Both requests start before initData runs, so their replies may arrive before or after
		// the tabs exist.
		applyGrayscaleIfEnabled();
		loadTopAd();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only the first tab triggers the status-bar mode reset when the fragment becomes visible
		// again.
		if (!hidden && viewPager.getCurrentItem() == 0) {
			Utils.setStatusBarMode(true, getActivity());
		}
	}

	public void loadTopAd() {
		params4.clear();
		params4.put("act", "get-ad");
		params4.put("pos", "youhui_select");
		// Request code 373 identifies the top-ad call; on success the reply replaces
		// adSelectBrand.
		HttpLoader.postRequest("https://apix.autodeals.example/youhui/c4/data-v1/execute", params4, AdSelectBrand.class, 373,
				new HttpLoader.ResponseListener() {
					@Override
					public void onGetResponseSuccess(int requestCode, RBResponse response) {

						adSelectBrand = (AdSelectBrand) response;
						// The full ad list goes to the first tab before the banner is set up, so
						// that fragment gets it even when no top entry exists.
						brandFragment.bindAds(adSelectBrand.getData());
						for (AdSelectBrand.DataDTO dataDTO : adSelectBrand.getData()) {
							// If several entries are marked top, each one reloads the image and
							// replaces the click listener, so the last one wins.
							if (dataDTO.getAd_position().equals("top")) {
								topAdView.setVisibility(View.VISIBLE);
								final AdSelectBrand.DataDTO ad = dataDTO;
								if (ad.isIs_exposure()) {
									// The exposure URL is sent only for entries flagged for it,
									// once per reply.
									ADExposureUrlUtils.sendExposure(context, ad.getPvurl());
								}
								// Shows the placeholder until the picture loads and rounds the
								// corners with a radius of the base2dp dimension.
								Glide.with(AutomakerApplication.getContext()).load(ad.getPic()).placeholder(R.drawable.ad_bitmap).transform(new GlideRoundTransUtils(context, (int) context.getResources().getDimension(R.dimen.base2dp), GlideRoundTransUtils.shapeCode)).into(topAdView);
								topAdView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(context, StaticPageActivity.class);
										// The click handler uses the captured entry's URL, not
										// whatever adSelectBrand holds later.
										intent.putExtra("url", ad.getUrl());
										startActivity(intent);
									}
								});
							}
						}
					}

					@Override
					public void onGetResponseError(int requestCode, VolleyError error) {

					}
				});
	}

	public void loadPopupAd() {
		// Uses the inherited params map, cleared first so only device_id is sent.
		params.clear();
		params.put("device_id", deviceId);
		HttpLoader.postRequest(rankUrl, params, SelectCarAD.class, 383,
				new HttpLoader.ResponseListener() {
					List<SelectCarAD.DataBean> adItems;

					@Override
					public void onGetResponseSuccess(int requestCode, RBResponse response) {
						final BottomDialog1 dialog;
						adItems = ((SelectCarAD) response).getData();
						// An empty list shows no dialog.
						if (adItems.size() > 0) {
							dialog = BottomDialog1.create(getActivity().getSupportFragmentManager());
							dialog.setLayoutRes(R.layout.home_ad_dialog_layout);
							dialog.setViewListener(new BottomDialog1.ViewListener() {
								ImageView imageView, imageViewClose;
								String linkUrl;

								@Override
								public void bindView(View view) {
									imageView = (ImageView) view.findViewById(R.id.iv_ad);
									imageViewClose = (ImageView) view.findViewById(R.id.close);
									// Only the first item is shown, even when the list holds more.
									linkUrl = adItems.get(0).getLink_url();
									// skipMemoryCache makes Glide load the popup image without
									// using or filling its memory cache.
									Glide.with(getActivity()).load(adItems.get(0).getImg()).skipMemoryCache(true).into(imageView);
									imageViewClose.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Each button records its own analytics event before
											// closing the dialog.
											StatService.onEvent(getActivity(), "close_page", "关闭三步选车");
											dialog.dismiss();
										}
									});
									imageView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											StatService.onEvent(getActivity(), "open_page", "打开三步选车");
											Intent intent = new Intent(getActivity(), StaticPageActivity.class);
											intent.putExtra("url", linkUrl);
											// Passed to StaticPageActivity along with the link;
											// its effect is defined there.
											intent.putExtra("responseBack", false);
											startActivity(intent);
											getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
											dialog.dismiss();
										}
									});
								}
							});
							dialog.setDimAmount(0.4f);
							// Together with setCancelable(false), touching outside and pressing
							// back do not close the dialog, so only the close or image buttons
							// dismiss it.
							dialog.setCancelOutside(false);
							// commitAllowingStateLoss lets the dialog be added even if the
							// activity has already saved its state, where a plain commit would
							// throw.
							getActivity().getSupportFragmentManager().beginTransaction().add(dialog, "tag").commitAllowingStateLoss();
							dialog.setCancelable(false);
						}
					}

					@Override
					public void onGetResponseError(int requestCode, VolleyError error) {
					}
				});
	}
}
