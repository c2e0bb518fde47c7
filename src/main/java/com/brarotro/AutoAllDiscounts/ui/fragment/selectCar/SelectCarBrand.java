/*
 * Builds a car-brand picker screen: an indexed, pull-to-refresh brand list whose header view holds
 * hot brands, hot series, condition tags, a discount banner, two ad images and a recently viewed
 * strip. Two POST requests feed it. loadData fills the header, and loadSignList fetches the brand
 * list with energy and on-sale filters, after which bindSignList refills the adapter and the
 * letter index. Both requests run on first visibility and on pull-to-refresh, while a filter
 * toggle or an unselected SignEvent reruns only the list request. Filter state lives in the energy
 * and onSale fields and is mirrored on currentSign, the first list entry, which the toggles, the
 * scroll listener and loadSignList all read.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.selectCar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.classic.adapter.CommonRecyclerAdapter;
import com.ms.banner.Banner;
import com.ms.banner.listener.OnBannerClickListener;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.AdSelectBrand;
import com.brarotro.AutoAllDiscounts.bean.Condition;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SelectHead;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.BrandSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.ConditionResultActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.EnquiryActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.H5PageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.NewVehicleActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.PKActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.StaticPageActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.BrandDiscountsBannerAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.ReadTrackAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectHeadConditionAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectHeadSeriesAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectHotBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.SignEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.IndexBar.widget.IndexBar;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;
import com.brarotro.AutoAllDiscounts.utils.ADExposureUrlUtils;
import com.brarotro.AutoAllDiscounts.utils.CollectionActionUtils;
import com.brarotro.AutoAllDiscounts.utils.GlideRoundTransUtils;
import com.brarotro.AutoAllDiscounts.utils.ListDataSave;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles item clicks from the two header grids, clicks from the header shortcuts and filter
 * toggles, and the list's pull-to-refresh.
 */
public class SelectCarBrand extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * New-energy filter state. It is copied onto list entries while scrolling, stamped on the
	 * first entry in bindSignList, and added as the new_energy extra when a brand page opens. The
	 * field is public.
	 */
	public boolean energy;
	private String baseUrl="https://apix.autoapp.example/youhui/product/select/select-base";
	private String signListUrl="https://apis.autoapp.example/product/select/sign-list";
	/**
	 * Request values derived in loadSignList: "1" when the filter is on, else "0". energyFlag
	 * keeps its previous value while currentSign is null.
	 */
	private String energyFlag = "0";
	private String saleFlag = "0";
	/**
	 * Sent as the type parameter of every list request and not reassigned in this class.
	 */
	private String listType = "new";
	/**
	 * Cleared and refilled on each loadSignList call, so it holds only the three keys of the
	 * latest request.
	 */
	public HashMap<String, String> requestParams = new HashMap<>();

	/**
	 * Null until the first brand list is bound. After that it is the first entry of the latest
	 * list, whose flags the toggles flip and loadSignList reads.
	 */
	private SelectHead.DataBean.SignListBeanX currentSign;
	/**
	 * Starts from the persisted isOnSale preference and is written back after each successful list
	 * load.
	 */
	private boolean onSale;
	private List<SelectHead.DataBean.SignListBeanX> signList;

	@BindView(R.id.recyclerView) EasyRecyclerView lv;
	@BindView(R.id.indexBar) IndexBar bar;
	@BindView(R.id.loading) View loading;
	@BindView(R.id.tvSideBarHint) TextView mTvSideBarHint;
	@BindView(R.id.rl_decoration) RelativeLayout rl_decoration;
	@BindView(R.id.tv_energy) TextView tv_energy;
	@BindView(R.id.tv_on_sale) TextView tv_on_sale;
	@BindView(R.id.tv_letter) TextView tv_letter;

	/**
	 * Right-hand switch icons for the two toggles, given bounds once in createView.
	 * switchOffDrawable is shared by both toggles.
	 */
	private Drawable energyOnDrawable;
	private Drawable saleOnDrawable;
	private Drawable switchOffDrawable;

	private SelectHeadConditionAdapter conditionAdapter;

	private LinearLayoutManager listLayoutManager;
	private SelectBrandAdapter brandAdapter;
	private SelectHotBrandAdapter hotBrandAdapter;

	private View hotBrandLayout;

	private SelectHead.DataBean.HotSignsBean selectedHotSign;
	private List<SelectHead.DataBean.YouHuiBean> bannerList = new ArrayList<>();
	private String[] memoParts;
	private BrandDiscountsBannerAdapter bannerAdapter;

	private NoScrollGridView brandGrid;
	private NoScrollGridView conditionGrid;

	private RecyclerView readRecycler;
	private LinearLayoutManager readLayoutManager;

	private SelectHeadSeriesAdapter seriesAdapter;
	private RecyclerView seriesRecycler;
	private LinearLayoutManager seriesLayoutManager;
	private LinearLayout seriesLayout;

	private View newVehicleView;
	private View rankingView;
	private View calculatorView;
	private View contrastView;
	private View dealersView;

	private ReadTrackAdapter readTrackAdapter;
	private Intent intent;

	private boolean openSpecifics;
	/**
	 * Header response. setUserVisibleHint starts the first load only while this is null.
	 */
	private SelectHead headData;
	/**
	 * Brand-list response. The scroll listener indexes its sign_list by visible row.
	 */
	private SelectHead selectHead;
	/**
	 * Index bar entries: "#" followed by one letter per brand entry, duplicates included.
	 */
	private List<String> letters = new ArrayList<>();
	private SelectHead.DataBean.SelectTagsBean selectedTag;
	private Banner discountsBanner;
	private Condition condition;
	private View readView;
	private SelectHead.DataBean.HotBseriesBean selectedSeries;
	private List<Condition> readTrackList = new ArrayList<>();
	private ImageView adOneView;
	private ImageView adTwoView;

	/**
	 * Inflates the fragment layout, binds views and registers with EventBus; onDestroyView
	 * unregisters. It also inflates a separate header layout and hands it to the brand adapter, so
	 * header children are looked up through hotBrandLayout rather than the fragment view.
	 */
	@Override
	public View createView() {
		View view = View.inflate(context, R.layout.fragment_brand, null);
		ButterKnife.bind(this, view);
		tv_energy.setVisibility(View.VISIBLE);
		EventBus.getDefault().register(this);
		// Restores the on-sale filter from preferences, defaulting to false.
		onSale = SharedPreferencesUitl.getBoolean(getActivity(), "isOnSale", false);
		hotBrandLayout = View.inflate(context, R.layout.hot_brand_layout, null);
		brandGrid = (NoScrollGridView) hotBrandLayout.findViewById(R.id.gv_brand);
		adOneView = (ImageView) hotBrandLayout.findViewById(R.id.iv_ad_one);
		adTwoView = (ImageView) hotBrandLayout.findViewById(R.id.iv_ad_two);

		brandGrid = (NoScrollGridView) hotBrandLayout.findViewById(R.id.gv_brand);
		conditionGrid = (NoScrollGridView) hotBrandLayout.findViewById(R.id.gv_condition);
		seriesRecycler = (RecyclerView) hotBrandLayout.findViewById(R.id.rv_series);
		discountsBanner = (Banner) hotBrandLayout.findViewById(R.id.discounts_banner);
		seriesLayout = (LinearLayout) hotBrandLayout.findViewById(R.id.ll_series);
		newVehicleView = hotBrandLayout.findViewById(R.id.tv_new_vehicle);
		rankingView = hotBrandLayout.findViewById(R.id.tv_select_ranking);
		calculatorView = hotBrandLayout.findViewById(R.id.tv_select_calculator);
		contrastView = hotBrandLayout.findViewById(R.id.tv_select_contrast);
		dealersView = hotBrandLayout.findViewById(R.id.tv_select_dealers);
		readView = hotBrandLayout.findViewById(R.id.ll_read);
		readRecycler = (RecyclerView) hotBrandLayout.findViewById(R.id.rv_read);

		readLayoutManager = new LinearLayoutManager(context);
		readLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		seriesLayoutManager = new LinearLayoutManager(context);
		seriesLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		readRecycler.setLayoutManager(readLayoutManager);
		seriesRecycler.setLayoutManager(seriesLayoutManager);

		bar.setHintTextView(mTvSideBarHint);
		bar.setNeedRealIndex(false);
		listLayoutManager = new LinearLayoutManager(getActivity());
		lv.setLayoutManager(listLayoutManager);
		lv.setRefreshListener(this);
		brandAdapter = new SelectBrandAdapter(context);
		lv.setAdapterWithProgress(brandAdapter);

		// the hot brand layout is shown as the list header
		brandAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
			@Override
			public View onCreateView(ViewGroup parent) {
				return hotBrandLayout;
			}
			@Override
			public void onBindView(View headerView) {}
		});

		// setCompoundDrawables draws a drawable at its bounds, so each icon gets bounds of its
		// minimum size here before any toggle uses it.
		Drawable drawable = getContext().getResources().getDrawable(R.drawable.energy_switch_on);
		energyOnDrawable = drawable;
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		Drawable drawable2 = getContext().getResources().getDrawable(R.drawable.sale_switch_on);
		saleOnDrawable = drawable2;
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
		Drawable drawable3 = getContext().getResources().getDrawable(R.drawable.switch_off);
		switchOffDrawable = drawable3;
		drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());

		return view;
	}

	/**
	 * Wires the toggles, grids and shortcuts to this fragment, then installs the index bar and
	 * scroll listeners that keep the letter index and the list in step.
	 */
	@Override
	public void initData() {
		tv_energy.setOnClickListener(this);
		tv_on_sale.setOnClickListener(this);
		brandGrid.setOnItemClickListener(this);
		conditionGrid.setOnItemClickListener(this);
		newVehicleView.setOnClickListener(this);
		rankingView.setOnClickListener(this);
		calculatorView.setOnClickListener(this);
		contrastView.setOnClickListener(this);
		dealersView.setOnClickListener(this);

		// Maps a pressed letter to the adapter's position for that letter. The +1 accounts for the
		// header row, so a reported position of 4 for "B" scrolls to row 5. "#" scrolls back to
		// the header, and -1 means no scroll for that letter.
		bar.setmOnIndexPressedListener(new IndexBar.onIndexPressedListener() {
			@Override
			public void onIndexPressed(int index, String text) {
				if (brandAdapter != null) {
					int position = brandAdapter.getPositionByLetter(text);
					if (position != -1) {
						listLayoutManager.scrollToPositionWithOffset(position + 1, 0);
					}
					if (text.equals("#")) {
						listLayoutManager.scrollToPositionWithOffset(0, 0);
					}
				}
			}
		});
		// Syncs the index bar and the sticky letter bar with the first visible row on every
		// scroll.
		lv.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

			}
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (listLayoutManager != null) {
					int itemPosition = listLayoutManager.findFirstVisibleItemPosition();
					bar.setCurrentPosition(itemPosition);
					bar.invalidate();
					// Row 0 is the header, so the letter bar is hidden there. From row 1 on, row n
					// maps to sign_list entry n-1, so row 3 shows entry 2's letter. The current
					// filter values are copied onto that entry, and both toggle icons are redrawn
					// from currentSign's flags.
					if (itemPosition >= 1) {
						rl_decoration.setVisibility(View.VISIBLE);
						selectHead.getData().getSign_list().get(itemPosition - 1)
								.setEnergy(energy);
						selectHead.getData().getSign_list().get(itemPosition - 1)
								.setOnSale(onSale);
						tv_letter.setText(selectHead.getData().getSign_list().get(itemPosition - 1).getLetter());
						if (!currentSign.isEnergy()) {
							tv_energy.setCompoundDrawables(null, null, switchOffDrawable, null);
						} else {
							tv_energy.setCompoundDrawables(null, null, energyOnDrawable, null);
						}
						if (!currentSign.isOnSale()) {
							tv_on_sale.setCompoundDrawables(null, null, switchOffDrawable, null);
						} else {
							tv_on_sale.setCompoundDrawables(null, null, saleOnDrawable, null);
						}
					} else {
						rl_decoration.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Requests the header data (request type 150, no parameters). On success it rebuilds the
	 * hot-brand grid, the hot-series strip and the condition grid, hiding each section whose list
	 * is empty, then reloads the banner.
	 */
	private void loadData() {
		HttpLoader.postRequest(baseUrl, null, SelectHead.class, 150, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseSuccess(int requestType, RBResponse response) {
				headData = (SelectHead) response;

				// Each response replaces the adapter with one holding its list.
				hotBrandAdapter = new SelectHotBrandAdapter(context, R.layout.hot_brand_item, headData.getData().getHot_signs());
				brandGrid.setAdapter(hotBrandAdapter);

				if(headData.getData().getHot_bseries().size() > 0){
					seriesLayout.setVisibility(View.VISIBLE);
					// The series adapter and its click listener are rebuilt on every response.
					seriesAdapter=new SelectHeadSeriesAdapter(context, R.layout.select_head_series_item, headData.getData().getHot_bseries(),0);
					seriesRecycler.setAdapter(seriesAdapter);
					seriesAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
							// Tapping a hot series opens its series page with the series id.
							selectedSeries = seriesAdapter.getItem(position);
							intent = new Intent(context, CarSpecificsActivity.class);
							intent.putExtra("id", selectedSeries.getId());
							context.startActivity(intent);
							getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
						}
					});
				}else{
					seriesLayout.setVisibility(View.GONE);
				}

				if(headData.getData().getSelect_tags().size() > 0){
					conditionGrid.setVisibility(View.VISIBLE);
					conditionAdapter = new SelectHeadConditionAdapter(context, R.layout.select_head_condition_item, headData.getData().getSelect_tags());
					conditionGrid.setAdapter(conditionAdapter);
				}else{
					conditionGrid.setVisibility(View.GONE);
				}
				// Replaces the banner entries with the response's youhui_list. Any ad entries
				// bindAds had put at the front are discarded here.
				bannerList.clear();
				bannerList.addAll(headData.getData().getYouhui_list());
				refreshBanner();
			}

			@Override
			public void onGetResponseError(int requestType, VolleyError errorInfo) {
				// On failure it only shows a toast and hides the loading view; the header sections
				// keep their previous state.
				MyToast.show(context, "请检查您的网络");
				if (loading != null) loading.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Builds the filter parameters and requests the brand list (request type 413). Once a list is
	 * bound, both flags come from currentSign. Before that, only the sale flag comes from onSale,
	 * and energyFlag stays at its last value, initially "0".
	 */
	private void loadSignList() {
		requestParams.clear();
		if (currentSign != null) {
			if (currentSign.isEnergy()) {
				energyFlag = "1";
			} else {
				energyFlag = "0";
			}
			if (currentSign.isOnSale()) {
				saleFlag = "1";
			} else {
				saleFlag = "0";
			}
		} else {
			if (onSale) {
				saleFlag = "1";
			} else {
				saleFlag = "0";
			}
		}
		requestParams.put("is_energy", energyFlag);
		requestParams.put("is_sale", saleFlag);
		requestParams.put("type", listType);

		HttpLoader.postRequest(signListUrl, requestParams, SelectHead.class, 413, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseSuccess(int requestType, RBResponse response) {
				selectHead = (SelectHead) response;
				// The on-sale choice is persisted only after a successful response, so a failed
				// request does not change the saved preference.
				SharedPreferencesUitl.putBoolean2(getActivity(), "isOnSale", onSale);
				bindSignList();
			}

			@Override
			public void onGetResponseError(int requestType, VolleyError errorInfo) {
				MyToast.show(context, "请检查您的网络");
				if (loading != null) loading.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Carries the filters across reloads. It takes them from the previous currentSign, stamps them
	 * on the new list's first entry and makes that entry currentSign. It reads entry 0, so the
	 * list must be non-empty.
	 */
	private void bindSignList() {
		letters.clear();

		if (currentSign != null) {
			energy = currentSign.isEnergy();
			onSale = currentSign.isOnSale();
		}

		signList = selectHead.getData().getSign_list();
		signList.get(0).setEnergy(energy);
		signList.get(0).setOnSale(onSale);
		currentSign = signList.get(0);
		int len = signList.size();
		// Builds the index as "#" plus each entry's letter in order: entries A, A, B give [#, A,
		// A, B].
		letters.add("#");
		for (int i = 0; i < len; i++) {
			String getAllDiscountsData = signList.get(i).getLetter();
			letters.add(getAllDiscountsData);
		}
		
		// The adapter is cleared and refilled with the new list before the index bar gets the
		// matching letters and the loading view is hidden.
		brandAdapter.clear();
		brandAdapter.addAll(signList);
		brandAdapter.notifyDataSetChanged();
		bar.setIndexList(letters);
		bar.invalidate();
		loading.setVisibility(View.GONE);
	}
	/**
	 * Shows bannerList in an auto-playing banner with a 3000 ms delay and starts at page 0, or
	 * hides the banner when the list is empty. A new adapter and click listener are built on each
	 * call.
	 */
	private void refreshBanner() {
		if(bannerList.size() > 0){
			discountsBanner.setVisibility(View.VISIBLE);
			bannerAdapter = new BrandDiscountsBannerAdapter();
			Banner banner = discountsBanner;
			banner.setAutoPlay(true);
			banner.setDelayTime(3000);
			banner.setPages(bannerList,bannerAdapter);
			banner.setOnBannerClickListener(new OnBannerClickListener() {
						@Override
						public void onBannerClick(List data, int position) {
							// Entries of type "ad" open a static page with their url. All others,
							// including a null type, open the enquiry page with their id as
							// bseries_id. The clicked position indexes bannerList directly.
							if (bannerList.get(position).getType() != null) {
								if (bannerList.get(position).getType().equals("ad")) {
									intent = new Intent(context, StaticPageActivity.class);
									intent.putExtra("url", bannerList.get(position).getUrl());
								} else {
									intent = new Intent(context, EnquiryActivity1.class);
									intent.putExtra("bseries_id", bannerList.get(position).getId());
								}
							} else {
								intent = new Intent(context, EnquiryActivity1.class);
								intent.putExtra("bseries_id", bannerList.get(position).getId());
							}
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
						}
					});
			banner.start();
			discountsBanner.setIndicatorRes(R.drawable.indicator1,R.drawable.gray_radius);
			discountsBanner.setIndicatorInterval(6);
			discountsBanner.setCurrentPage(0);
		}else{
			discountsBanner.setVisibility(View.GONE);
		}
	}
	/**
	 * Routes each ad by ad_position. "bottom" and "car_top" load a rounded image into the two
	 * header ad views, and tapping opens the ad url on a static page. "hot" becomes a banner
	 * entry. A null list does nothing, and an ad flagged is_exposure reports its pvurl first,
	 * whatever its position.
	 */
	public void bindAds(List<AdSelectBrand.DataDTO> adSelectBrand) {
		if (adSelectBrand != null) {
			for (AdSelectBrand.DataDTO ad : adSelectBrand) {
				if (ad.isIs_exposure()) ADExposureUrlUtils.sendExposure(context, ad.getPvurl());
				if (ad.getAd_position().equals("bottom")) {
					adOneView.setVisibility(View.VISIBLE);
					Glide.with(AutomakerApplication.getContext()).load(ad.getPic())
							.placeholder(R.drawable.ad_bitmap)//占位图
							.transform(new GlideRoundTransUtils(context, (int) context.getResources().getDimension(R.dimen.base2dp), GlideRoundTransUtils.shapeCode))
							.into(adOneView);
					adOneView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(context, StaticPageActivity.class);
							intent.putExtra("url", ad.getUrl());
							startActivity(intent);
						}
					});
				}else if (ad.getAd_position().equals("car_top")) {
					adTwoView.setVisibility(View.VISIBLE);
					Glide.with(AutomakerApplication.getContext()).load(ad.getPic())
							.placeholder(R.drawable.ad_bitmap)//占位图
							.transform(new GlideRoundTransUtils(context, (int) context.getResources().getDimension(R.dimen.base2dp), GlideRoundTransUtils.shapeCode))
							.into(adTwoView);
					adTwoView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(context, StaticPageActivity.class);
							intent.putExtra("url", ad.getUrl());
							startActivity(intent);
						}
					});
				} else if(ad.getAd_position().equals("hot")){
					// The memo is split on "#", and only exactly two parts fill name and
					// description. "X#Y" gives name X and description Y, while "X" or "X#Y#Z"
					// leave both unset. pid is parsed as an integer.
					memoParts = ad.getMemo().split("#");
					SelectHead.DataBean.YouHuiBean youHuiBean = new SelectHead.DataBean.YouHuiBean();
					if(memoParts.length == 2){
						youHuiBean.setName(memoParts[0]);
						youHuiBean.setDes(memoParts[1]);
					}
					youHuiBean.setImgurl(ad.getPic());
					youHuiBean.setUrl(ad.getUrl());
					youHuiBean.setType("ad");
					youHuiBean.setId(Integer.parseInt(ad.getPid()));
					// Hot ads go to the front of the banner, ahead of the header's own entries.
					bannerList.add(0, youHuiBean);
					// The banner is redrawn here only after refreshBanner has already created an
					// adapter.
					if(bannerAdapter !=null){
						refreshBanner();
					}
				}
			}
		}
	}

	/**
	 * Pairs with the EventBus registration made in createView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus回调
	 */
	public void onEventMainThread(SignEvent event) {
		// Only type 0 events are handled. A selected event opens the brand page with the event's
		// name and id, adding new_energy only when the energy filter is on. An unselected event
		// reloads the list using the flags held on the first entry.
		if (event.getType() == 0) {
			openSpecifics = event.isSelected();
			if (openSpecifics) {
				String id = event.getId();
				String name = event.getName();
				intent = new Intent(getContext(),BrandSpecificsActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("id", id);
				if (energy) {
					intent.putExtra("new_energy", true);
				}
				getContext().startActivity(intent);
				((Activity)getContext()).overridePendingTransition(R.anim.open_in, R.anim.open_out);
			} else {
				onSale = signList.get(0).isOnSale();
				energy = signList.get(0).isEnergy();
				loadSignList();
			}
		}
	}

	/**
	 * Both header grids open the condition results page with type "new". gv_brand always attaches
	 * a Condition built from the hot sign and logs click_select_sign with its id. gv_condition
	 * attaches its Condition only when the tag value is non-empty, and then logs price and
	 * auto_type tags under their own event names.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.gv_brand:
				selectedHotSign = hotBrandAdapter.getItem(position);

				condition = new Condition();
				condition.setType(selectedHotSign.getType());
				condition.setValue(selectedHotSign.getValue());
				condition.setName(selectedHotSign.getSignname());

				intent = new Intent(context, ConditionResultActivity.class);
				intent.putExtra("type", "new");
				intent.putExtra("condition", condition);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
				CollectionActionUtils.sendCollectionAction(context, "click_select_sign", selectedHotSign.getId());

				break;
			case R.id.gv_condition:
				selectedTag = conditionAdapter.getItem(position);

				condition = new Condition();
				condition.setType(selectedTag.getType());
				condition.setValue(selectedTag.getValue());
				condition.setName(selectedTag.getTxt());

				intent = new Intent(context, ConditionResultActivity.class);
				intent.putExtra("type", "new");
				if (!selectedTag.getValue().equals("")) {
					if (selectedTag.getType().equals("price")) {
						CollectionActionUtils.sendCollectionAction(context, "click_select_price", condition.getName());
					} else if (selectedTag.getType().equals("auto_type")) {
						CollectionActionUtils.sendCollectionAction(context, "click_select_level", condition.getName());
					}
					intent.putExtra("condition", condition);
				}
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
				break;
		}
	}

	/**
	 * Header shortcuts open their pages. Each filter toggle flips the flag on currentSign and the
	 * matching field, swaps its icon, and reloads the list, which reads the flag back from
	 * currentSign.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_select_calculator:
				openActivity(PKActivity.class);
				break;
			case R.id.tv_select_contrast:
				// Contrast and dealers open the same activity and differ only in the mType extra:
				// 2 here, 1 below.
				intent = new Intent(context, TwoWheeledActivity.class);
				intent.putExtra("mType", 2);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
				break;
			case R.id.tv_select_dealers:
				intent = new Intent(context, TwoWheeledActivity.class);
				intent.putExtra("mType", 1);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
				break;
			case R.id.tv_select_ranking:
				intent = new Intent(context, H5PageActivity.class);
				intent.putExtra("url", "https://a.autoapp.example/rank/koubei/0-0/?app");
				intent.putExtra("title", "排行");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
				break;
			case R.id.tv_new_vehicle:
				openActivity(NewVehicleActivity.class);
				break;
			case R.id.tv_energy: {
					// Reads currentSign, so it relies on a brand list having been bound first.
					if (currentSign.isEnergy()) {
						currentSign.setEnergy(false);
						energy = false;
						tv_energy.setCompoundDrawables(null, null, switchOffDrawable, null);
					} else {
						tv_energy.setCompoundDrawables(null, null, energyOnDrawable, null);
						currentSign.setEnergy(true);
						energy = true;
					}
					loadSignList();
				}
				break;
			case R.id.tv_on_sale: {
					if (currentSign.isOnSale()) {
						currentSign.setOnSale(false);
						onSale = false;
						tv_on_sale.setCompoundDrawables(null, null, switchOffDrawable, null);
					} else {
						currentSign.setOnSale(true);
						onSale = true;
						tv_on_sale.setCompoundDrawables(null, null, saleOnDrawable, null);
					}
					loadSignList();
				}
				break;
		}
	}

	/**
	 * Loading is lazy: both requests run when the fragment becomes visible while headData is still
	 * null. headData is set only by a successful header response, so after a header failure the
	 * next visibility change runs both requests again.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && (headData == null)) {
			loadData();
			loadSignList();
		}
	}

	/**
	 * Reloads the recently viewed list saved under "SeriesList" on every resume and shows the
	 * strip only when it is non-empty. Tapping an item opens its series page, passing the saved
	 * Condition's value as id.
	 */
	@Override
	public void onResume() {
		super.onResume();
		readTrackList = ListDataSave.getList("SeriesList", Condition.class);
		if(readTrackList.size() > 0){
			readView.setVisibility(View.VISIBLE);
			readTrackAdapter = new ReadTrackAdapter(getContext(), R.layout.layout_read_track_item, readTrackList);
			readRecycler.setAdapter(readTrackAdapter);
			readTrackAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
					intent = new Intent(context, CarSpecificsActivity.class);
					intent.putExtra("id", readTrackList.get(position).getValue());
					context.startActivity(intent);
					getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
				}
			});
		}else{
			readView.setVisibility(View.GONE);
		}
	}
	/**
	 * Pull-to-refresh scrolls to the header, asks the MainActivity host's selectCarFragment to
	 * reload its top ad, then reruns both requests. The cast requires the host activity to be a
	 * MainActivity.
	 */
	@Override
	public void onRefresh() {
		lv.setRefreshing(true);
		listLayoutManager.scrollToPositionWithOffset(0, 0);
		((MainActivity) getActivity()).selectCarFragment.loadTopAd();
		loadData();
		loadSignList();
	}
}
