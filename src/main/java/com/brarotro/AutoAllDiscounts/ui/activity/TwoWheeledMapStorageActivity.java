/*
 * Shows a full-screen pager of two-wheeler pictures grouped into category tabs, fetched in one
 * request keyed by the series, model, version and category ids passed in the intent. On the first
 * successful response, loadPicList builds one tab and one TwoWheeledPicFragment per category, then
 * links the TabLayout and SideViewPager in both directions. A TwoWheeledMapEvent received on
 * EventBus updates the title, the counter and the image url used by download. Tab clicks and page
 * changes share currentIndex and lastTabIndex to decide whether a newly entered tab starts at its
 * first or its last picture.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledPotoDepot;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.TwoWheeledMapEvent;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.TwoWheeledPicFragment;
import com.brarotro.AutoAllDiscounts.ui.view.SideViewPager;
import com.brarotro.AutoAllDiscounts.utils.ImageUtil;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.ShareUtil;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TwoWheeledMapStorageActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton shareButton;
	private PopupWindow popupWindow;
	private String imageUrl;
	private ShareUtil shareUtil;
	private SideViewPager viewPager;
	private ImageButton downloadButton;
	private Button enquiryButton;
	private RelativeLayout bottomLayout;
	private RelativeLayout topLayout;
	private TextView titleView;
	private TextView indicatorView;
	private String shareContent;
	private String picName;
	private String version;
	private String productId;
	private String carId;
	private String price;
	private String seriesId;
	private TwoWheeledPotoDepot.DataData.Pic_ListData.PicListData currentPic;
	private TextView priceView;
	private int pagerPosition;
	private ImagePagerAdapter pagerAdapter;
	private int picSort;
	private int picCount;
	private ImageButton backButton;
	private TwoWheeledPotoDepot picDepot;
	private String picClassId;
	/**
	 * Index of the tab the pager was last on. A tab click sets it to -1, so the next
	 * onPageSelected treats any tab as a forward move.
	 */
	private int currentIndex;
	private TabLayout tabLayout;
	/**
	 * 是否已经加载tab
	 */
	private boolean tabsLoaded = false;
	/**
	 * Categories from the latest response; index i matches tab i, pager page i and picFragments
	 * entry i.
	 */
	private List<TwoWheeledPotoDepot.DataData.CateData> cateList;
	private int pageNumber = 1;
	/**
	 * 当前页数
	 */
	private int page = 1;
	/**
	 * Pictures per page, used only to work out which page holds pagerPosition.
	 */
	private int pageSize = 60;
	/**
	 * Built once in loadPicList and handed out by ImagePagerAdapter.getItem, so the pager reuses
	 * these instances instead of creating new ones.
	 */
	private List<TwoWheeledPicFragment> picFragments = new ArrayList<>();
	/**
	 * Tab last entered by click or swipe. It stays -1 until the first response marks the tab
	 * matching picClassId, and a click on this same tab rewinds it to its first picture.
	 */
	private int lastTabIndex = -1;
	private String picListUrl = "https://apis.service.example/product/evbike-motor/get-pic-list/";

	/**
	 * Requests the picture list with the four ids as query parameters, clearing the inherited
	 * params map first so no earlier values are sent. An error only shows a network toast and
	 * leaves the screen without tabs.
	 */
	public void loadPicList(int number, final int page) {
		LogUtils.log("栏目 " );

		params.clear();
		params.put("pic_class_id", picClassId);
		params.put("seriesid", seriesId);
		params.put("modelid", productId);
		params.put("version", version);
		HttpLoader.getRequest(picListUrl, params, TwoWheeledPotoDepot.class, 315, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseError(int flag, VolleyError error) {
				MyToast.show(context, getString(R.string.exception_network));
			}

			@Override
			public void onGetResponseSuccess(int flag, RBResponse result) {
				picDepot = (TwoWheeledPotoDepot) result;
				cateList = picDepot.getData().getCate();
				// Tabs are built only once; later responses only replace picDepot and cateList.
				if (!tabsLoaded) {
					for (int i = 0; i < cateList.size(); i++) {
						View tabView = LayoutInflater.from(TwoWheeledMapStorageActivity.this).inflate(R.layout.tab_image_layout, tabLayout, false);

						TextView textView = (TextView) tabView.findViewById(R.id.tab_title);
						 // With a single category, the tab title drops its padding.
						 if (picDepot.getData().getCate().size() == 1) {
							 textView.setPadding(0, 0, 0, 0);
						 }

						cateList = picDepot.getData().getCate();
						textView.setText(cateList.get(i).getName());

						TabLayout.Tab tab = tabLayout.newTab().setCustomView(tabView);
						tabLayout.addTab(tab, false);
						Fragment fragment = new TwoWheeledPicFragment();


						Bundle bundle = new Bundle();
						// Precondition: picClassId comes from the intent and must be non-null
						// here. Only the tab for the category the user came from gets the starting
						// pagerPosition, page and index; other tabs get just the shared ids and
						// their count.
						if (picClassId.equals(cateList.get(i).getPic_class_id() + "")) {
							currentIndex = i;
							lastTabIndex = i;
							bundle.putInt("pagerPosition", pagerPosition);
							bundle.putInt("page", TwoWheeledMapStorageActivity.this.page);
							bundle.putInt("currentIndex", currentIndex);

						}
						bundle.putInt("tab", i);     // 用来对应viewpager的pos = i，
						bundle.putString("sid", seriesId);
						bundle.putString("picclassid", cateList.get(i).getPic_class_id() + "");
						bundle.putString("cid", carId);
						bundle.putString("prdid", productId);
						bundle.putString("version", version);
						// count is this category's picture total from the response.
						bundle.putInt("count", cateList.get(i).getNum());


						fragment.setArguments(bundle);
						picFragments.add((TwoWheeledPicFragment) fragment);
					}

					// tabs 超过5个时可滚动，否则固定
					if (picDepot.getData().getCate().size() > 5) {
						tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
					} else {
						tabLayout.setTabMode(TabLayout.MODE_FIXED);
					}


					// TabLayout.Tab does not expose its view, so reflection reads its private
					// field named view to attach a click listener to each tab. A null tab or view
					// returns from the whole callback, leaving the adapter unset and tabsLoaded
					// false; a reflection exception only skips that tab.
					for (int i = 0; i < tabLayout.getTabCount(); i++) {
						TabLayout.Tab tab = tabLayout.getTabAt(i);
						if (tab == null) {
							return;
						}
						Class c = tab.getClass();
						try {
							// 得到field
							Field field = c.getDeclaredField("view");
							field.setAccessible(true);
							// 得到field中的值
							final View view = (View) field.get(tab);
							if (view == null) {
								return;
							}
							view.setTag(i);
							view.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Tag i identifies the tab. Example: with the user on tab 2,
									// tapping tab 2 matches lastTabIndex, so its fragment jumps to
									// the first picture and the counter shows 1 of its total.
									// Tapping tab 3 only records it; the pager then selects page
									// 3, and because currentIndex is now -1, onPageSelected runs
									// onSwipeForward, so tab 3 also opens at its first picture.
									int position = (Integer) view.getTag();
									int totalPic = cateList.get(position).getNum();
									String indicatorText = getString(R.string.viewpager_indicator, 1, totalPic);
									indicatorView.setText(indicatorText);


									if (position == lastTabIndex) {
										picFragments.get(position).jumpToPosition(true, totalPic);
									}
									lastTabIndex = position;
									currentIndex = -1;
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The adapter and the link listeners are set only after every fragment exists,
					// since getItem indexes picFragments directly.
					pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), cateList);
					viewPager.setAdapter(pagerAdapter);

					// Opens on the tab whose category matched picClassId; if none matched,
					// currentIndex keeps its initial 0.
					viewPager.setCurrentItem(currentIndex);
					// Two-way link: selecting a tab moves the pager, and paging moves the tab
					// indicator.
					tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
					viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
					tabsLoaded = true;
				}

			}
		});
	}

	/**
	 * currentTabIndex is the tab just entered. Entering it from its left starts at picture one:
	 * the counter shows 1 of totalPic, and that tab's fragment gets jumpToPosition(true,
	 * totalPic).
	 */
	public void onSwipeForward(int currentTabIndex, int totalPic) {
		int nextIndex = currentTabIndex + 1;
		String text = "第" + nextIndex + "个tab的第一个";

		String indicatorHighlightText = getString(R.string.viewpager_indicator, 1, totalPic);
		indicatorView.setText(indicatorHighlightText);

		picFragments.get(currentTabIndex).jumpToPosition(true, totalPic);
	}

	/**
	 * Entering a tab from its right starts at its last picture. For a tab of 24 pictures, the
	 * counter reads 24 of 24 and jumpToPosition(false, 24) is called.
	 */
	public void onSwipeBackward(int currentTabIndex, int totalPic) {
		String text = "第" + (currentTabIndex + 1) + "个tab的最后一个";

		String indicatorHighlightText = getString(R.string.viewpager_indicator, totalPic, totalPic);
		indicatorView.setText(indicatorHighlightText);
		picFragments.get(currentTabIndex).jumpToPosition(false, totalPic);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the Umeng share SDK so share callbacks can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The ids come from the four buttons wired in refreshData.
		switch (v.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.back_in, R.anim.back_out);
				break;
			// 分享
			case R.id.share:
				if (! shareContent.isEmpty()) {
					shareUtil.share3(SHARE_MEDIA.MORE, imageUrl, shareContent, picName + "-车讯平台", 3);
				}
				break;
			case R.id.downloads:
				// Saving downloads the image over the network, so it runs on a new thread; nothing
				// is saved until an event has set imageUrl.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (imageUrl != null && !imageUrl.equals("")) {
							ImageUtil.saveImageFromUrl(imageUrl, TwoWheeledMapStorageActivity.this);
						}
					}
				}).start();
				break;
			case R.id.zixun:
				Intent intent = new Intent(context, EnquiryActivity1.class);
				// seriesId must be a numeric string, or Integer.valueOf throws
				// NumberFormatException. productId holds the intent's prdid or the latest
				// picture's prd_id.
				intent.putExtra("bseries_id", Integer.valueOf(seriesId));
				LogUtils.log(productId + "车型");
				if (productId != null) {
					intent.putExtra("product_id", Integer.valueOf(productId));
				}
				startActivity(intent);
				overridePendingTransition(R.anim.open_in, R.anim.open_out);
				break;


			default:
				break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the share SDK and drops the EventBus registration made in initView, so no more
		// events reach this destroyed activity.
		UMShareAPI.get(this).release();
		EventBus.getDefault().unregister(this);

	}

	/**
	 * EventBus delivers this on the main thread because of the onEventMainThread name. isSelected
	 * decides whether the pager may be swiped. The picture's sort is the current number and the
	 * event position the total, so sort 5 with position 40 reads 5 of 40. A null picture updates
	 * only the swipe state and picCount.
	 */
	public void onEventMainThread(TwoWheeledMapEvent event) {
		if (event.isSelected()) {
			viewPager.setScanScroll(true);
			LogUtils.log("可以滑");
		} else {
			viewPager.setScanScroll(false);
			LogUtils.log("不可以滑");
		}
		picCount = event.getPosition();
		currentPic = event.getPicItem();
		if (currentPic != null) {
			picSort = currentPic.getSort();
			imageUrl = currentPic.getImgurl();
			indicatorView.setVisibility(View.VISIBLE);
			String indicatorHighlightText = getString(R.string.viewpager_indicator, picSort, picCount);
			indicatorView.setText(indicatorHighlightText);
			picName = currentPic.getName();

			titleView.setText(picName);

			productId = currentPic.getPrd_id() + "";
		}

	}
	private PopupWindow secondPopupWindow;
	/**
	 * Dismisses whichever popups are showing and drops the references, so they are not reused
	 * after pause.
	 */
	private void dismissPopups() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		if (secondPopupWindow != null && secondPopupWindow.isShowing()) {
			secondPopupWindow.dismiss();
			secondPopupWindow = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		dismissPopups();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void refreshData() {
		// Needs the views found in initView; all four buttons share this activity's onClick.
		downloadButton.setOnClickListener(this);
		enquiryButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.layout_two_wheeled_image_detail_pager);
		setGestureEnabled(false);
		viewPager = (SideViewPager) findViewById(R.id.pager);
		// Keeps up to 8 pages on each side of the current one alive, so nearby tab fragments keep
		// their state while the user swipes.
		viewPager.setOffscreenPageLimit(8);
		enquiryButton = (Button) findViewById(R.id.zixun);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
		topLayout = (RelativeLayout) findViewById(R.id.top);
		priceView = (TextView) findViewById(R.id.tv_price);
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.back);
		indicatorView = (TextView) findViewById(R.id.indicator);
		shareButton = (ImageButton) findViewById(R.id.share);

		indicatorView.setVisibility(View.GONE);

		downloadButton = (ImageButton) findViewById(R.id.downloads);

		tabLayout = (TabLayout) findViewById(R.id.tabs_cn_type);

		EventBus.getDefault().register(this);

		// 接收传递过来的参数
		pagerPosition = getIntent().getIntExtra("pagerPosition", 0);
		picClassId = getIntent().getStringExtra("picclassid");
		picCount = getIntent().getIntExtra("count", 0);
		seriesId = getIntent().getStringExtra("sid");
		price = getIntent().getStringExtra("price");
		carId = getIntent().getStringExtra("cid");

		// prdid is read as an int and stored as text; a missing extra gives "0".
		productId = getIntent().getIntExtra("prdid", 0) + ""; //车型
		getIntent().getStringExtra("queryUrl");


		version = getIntent().getStringExtra("version");

		priceView.setText(price);

		shareUtil = new ShareUtil(this);
		// Integer division already floors: pagerPosition 125 with pageSize 60 gives 2, so page 3,
		// and positions 0 to 59 give page 1.
		page = (int) Math.floor(pagerPosition / pageSize) + 1;

		loadPicList(pageNumber, page);


		 // The bottom bar and share button stay hidden; only the top bar slides in.
		 bottomLayout.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		// 动画
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.popshow_anim_to_down);

		topLayout.setVisibility(View.VISIBLE);
		topLayout.startAnimation(anim);

		viewPager.setOnSideListener(new SideViewPager.onSideListener() {
			@Override
			public void onSideForward() {

			}

			@Override
			public void onSideBack() {
				// When SideViewPager reports onSideBack, the screen closes with the back
				// animation.
				finish();
				overridePendingTransition(R.anim.back_in, R.anim.back_out);

			}
		});
		// 监听viewpager的滑动
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// 获取当前tab图片总数
				int totalPic = cateList.get(position).getNum();

				if (position > currentIndex) { // 前滑
					onSwipeForward(position, totalPic);

				} else if (position < currentIndex) { // 后滑
					onSwipeBackward(position, totalPic);
				}

				currentIndex = position;
				lastTabIndex = position;
			}
		});

	}

	/**
	 * Serves the prebuilt fragments. Position i maps to entry i of both cates and picFragments, so
	 * the two lists must keep the same order and length.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public List<TwoWheeledPotoDepot.DataData.CateData> cates;

		public ImagePagerAdapter(FragmentManager fm, List<TwoWheeledPotoDepot.DataData.CateData> cates) {
			super(fm);
			this.cates = cates;
		}

		@Override
		public int getCount() {
			// A null cates list gives an empty pager.
			return cates == null ? 0 : cates.size();
		}

		@Override
		public Fragment getItem(int position) {
			TwoWheeledPicFragment picFragment = picFragments.get(position);

			return picFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return cates.get(position).getName();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		int color = getResources().getColor(R.color.black);
		StatusBarUtils.applyStatusBarColor(this, color);
	}

}
