/*
 * Shows a full-screen, swipeable photo gallery split into category tabs, with one MapFragment per
 * category. initView reads the launch extras, works out which result page holds the starting photo
 * and posts a single request. The first successful response builds the tabs, the fragments and the
 * pager adapter, and it selects the tab whose id matches the "picclassid" extra. After that, the
 * fragments report the photo on screen through MapEvent, and onEventMainThread stores its URLs,
 * name, sort number and product id for the download, share and consult buttons. When the user
 * changes tabs, the fragment being entered is scrolled to one end with scrollToPage.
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
import com.brarotro.AutoAllDiscounts.bean.PhotoData1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.eventbus.MapEvent;
import com.brarotro.AutoAllDiscounts.ui.fragment.cars.MapFragment;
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

@SuppressWarnings("ALL")
public class MapStorageActivity extends BaseActivity implements View.OnClickListener {

	private SideViewPager pager;
	private Button consultButton;
	private ImageButton shareButton;
	private RelativeLayout bottomBar;
	private RelativeLayout topBar;
	private TextView priceView;
	private TextView titleView;

	private ImageButton backButton;
	private TextView indicatorView;
	private ImagePagerAdapter imagePagerAdapter;
	private ImageButton downloadButton;
	private PopupWindow sharePopup;

	private int pagerPosition;
	private String imageUrl;//传递给分享接口用
	private String imageUrls;//传递给分享接口用
	private String fullName;//传递给分享接口用
	private String price;
	private String shopId;
	private String productId;
	private String categoryId;
	private TabLayout tabLayout;
	private List<PhotoData1.DataBean.CategorylistBean> categories;
	private String picClassId;
	private boolean loaded = false;
	private int totalCount;
	private PhotoData1 photoData;
	private int startPage = 1;
	private int currentPage = 1;
	private int pageSize = 60;
	private int currentTab;
	private int picSort;
	private List<MapFragment> fragments = new ArrayList<>();
	private int lastSelectedTab = -1;
	private PopupWindow filterPopup;
	private ShareUtil shareUtil;

	/**
	 * Endpoint for the category and photo list; loadPage posts the paging and filter parameters to
	 * it.
	 */
	private String photoListUrl= "https://api.example/youhui/pic/index/getcate-piclist";
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after super, so the black status bar is applied each time a layout is set,
		// including the call made by initView.
		StatusBarUtils.applyStatusBarColor(MapStorageActivity.this, getResources().getColor(R.color.black));

	}
	@Override
	public void initView() {
		setContentView(R.layout.image_detail_pager1);
		setGestureEnabled(false);
		pager = findViewById(R.id.pager);
		// Keeps up to eight pages on each side alive, so neighbouring category fragments keep
		// their state during swipes.
		pager.setOffscreenPageLimit(8);
		consultButton = findViewById(R.id.zixun);
		bottomBar = findViewById(R.id.bottom);
		topBar = findViewById(R.id.top);
		priceView = findViewById(R.id.tv_price);
		titleView = findViewById(R.id.title);
		backButton = findViewById(R.id.back);
		indicatorView = findViewById(R.id.indicator);
		shareButton = findViewById(R.id.share);
		// The indicator stays hidden until the first MapEvent that carries a picture makes it
		// visible.
		indicatorView.setVisibility(View.GONE);
		downloadButton = findViewById(R.id.downloads);
		tabLayout = findViewById(R.id.tabs_cn_type);
		//订阅
		EventBus.getDefault().register(this);
		//图片第几张
		pagerPosition = getIntent().getIntExtra("pagerPosition", 0);
		// Sent as a request filter, and later compared with each category id to choose the
		// starting tab.
		picClassId = getIntent().getStringExtra("picclassid");
		totalCount = getIntent().getIntExtra("count",0);
		shopId = getIntent().getStringExtra("sid");
		price = getIntent().getStringExtra("price");
		categoryId = getIntent().getStringExtra("cid");
		productId = getIntent().getStringExtra("prdid");
		getIntent().getStringExtra("queryUrl");

		priceView.setText(price);
		shareUtil = new ShareUtil(this);


		// Converts the zero-based photo index into a one-based page of pageSize results. For
		// example, 125 / 60 is 2 in integer division, so the page is 3. Because the division
		// already truncates, floor changes nothing.
		currentPage = (int) Math.floor(pagerPosition / pageSize) + 1;
		loadPage(startPage, currentPage);

		//底部View显示动画
		Animation ation = AnimationUtils.loadAnimation(this, R.anim.popshow_anim_to_on);
		bottomBar.setVisibility(View.VISIBLE);
		bottomBar.startAnimation(ation);

        //顶部View显示动画
		Animation ation2 = AnimationUtils.loadAnimation(this, R.anim.popshow_anim_to_down);
		topBar.setVisibility(View.VISIBLE);
		topBar.startAnimation(ation2);

		// A side swipe at the back edge leaves the activity with the same animation as the back
		// button. The forward edge does nothing.
		pager.setOnSideListener(new SideViewPager.onSideListener() {

			@Override
			public void onSideForward() {
			}

			@Override
			public void onSideBack() {
				finish();
				overridePendingTransition(R.anim.back_in, R.anim.back_out);
			}
		});

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Needs categories from a finished response. The entered category's count becomes
				// the indicator's denominator.
				int curTotalCount = categories.get(position).getCount();
				// Direction is judged against currentTab. A tab click sets currentTab to -1, so
				// the next page selection always counts as forward.
				if (position > currentTab) {
					onTabForward(position, curTotalCount);
				} else if (position < currentTab) {
					onTabBackward(position, curTotalCount);
				}
				// Both trackers move together, so a later tap on this tab is seen as a reselect.
				currentTab = position;
				lastSelectedTab = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	public void loadPage(final int tab, final int page) {
		LogUtils.debug("栏目 ");
		// params is inherited shared state, so it is cleared first to drop keys left by earlier
		// requests.
		params.clear();
		params.put("pagesize", "" + pageSize);
		params.put("page", "" + page);
		params.put("picclassid", picClassId);
		params.put("sid", shopId);
		params.put("prdid", productId);
		params.put("cid", categoryId);
		HttpLoader.postRequest(photoListUrl, params, PhotoData1.class, 315, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseSuccess(int what, RBResponse response) {
				photoData = (PhotoData1) response;
				categories = photoData.getData().getCategorylist();
				// Only the first successful response builds tabs, fragments and the adapter. Later
				// responses just replace photoData and categories.
				if (!loaded) {
					for (int i = 0; i < categories.size(); i++) {
						View root = LayoutInflater.from(MapStorageActivity.this).inflate(R.layout.tab_image_layout, tabLayout, false);
						TextView title = root.findViewById(R.id.tab_title);
						View view = root.findViewById(R.id.view);
						// With a single category, the tab title loses its padding.
						if (photoData.getData().getCategorylist().size() == 1){
							title.setPadding(0,0,0,0);
						}
						// The divider view is hidden on the first tab only, so dividers appear
						// between tabs.
						if (i==0){
							view.setVisibility(View.GONE);
						}else{
							view.setVisibility(View.VISIBLE);
						}
						categories = photoData.getData().getCategorylist();
						title.setText(categories.get(i).getName());
						tabLayout.addTab(tabLayout.newTab().setCustomView(root), false);

						MapFragment mapFragment = new MapFragment();
						Bundle mapi = new Bundle();
						String cid = categories.get(i).getId() + "";
						// Only the starting category's fragment receives pagerPosition, page and
						// currentIndex. Its index becomes currentTab and lastSelectedTab. For
						// example, with ids 10, 12 and 15 and picclassid "12", currentTab becomes
						// 1; an id not in the list leaves it at 0.
						if (picClassId.equals(cid)) {
							mapi.putInt("pagerPosition",pagerPosition);
							mapi.putInt("page",currentPage);
							mapi.putInt("currentIndex",currentTab = i);
							lastSelectedTab = i;
						}
						mapi.putInt("tab", i);
						mapi.putString("sid", shopId);
						mapi.putString("picclassid", categories.get(i).getId() + "");
						mapi.putString("cid", categoryId);
						mapi.putString("prdid", productId);
						mapi.putInt("count",categories.get(i).getCount());
						mapFragment.setArguments(mapi);
						fragments.add(mapFragment);
					}
					// More than five categories use scrollable tabs; five or fewer share the
					// width.
					if (photoData.getData().getCategorylist().size() > 5) {
						tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
					} else if (photoData.getData().getCategorylist().size() <= 5) {
						tabLayout.setTabMode(TabLayout.MODE_FIXED);
					}

					for (int j = 0; j < tabLayout.getTabCount(); j++) {
						TabLayout.Tab tab1 = tabLayout.getTabAt(j);
						if (tab1 == null) {
							return;
						}
						// Reads the tab's non-public "view" field by reflection so a click
						// listener can be attached to it. Reflection errors are printed, and that
						// tab then gets no listener.
						Class c = tab1.getClass();
						try {
							Field field = c.getDeclaredField("view");
							field.setAccessible(true);
							final View view = (View) field.get(tab1);
							if (view == null) {
								return;
							}
							// The tab index is kept as the view tag so the listener can tell which
							// tab was tapped.
							view.setTag(j);
							view.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									int tab = (int) view.getTag();
									int totalCount = categories.get(tab).getCount();
									String curIndicator = getString(R.string.viewpager_indicator, 1, totalCount);
									indicatorView.setText(curIndicator);

									// 当重复选择某个tab时 触发该方法
									if (tab == lastSelectedTab) {
										// On a reselect, the fragment gets the same
										// scrollToPage(true, ...) call that onTabForward makes,
										// matching the indicator reset to 1 above.
										fragments.get(tab).scrollToPage(true, totalCount);
									}
									lastSelectedTab = tab;
									// When the pager will move, forces the onPageSelected call
									// that follows to take the forward branch, whichever way the
									// tab lies.
									if (tab != pager.getCurrentItem()) {
										currentTab = -1;
									}

								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The adapter takes its pages from fragments, so fragment indices must match
					// category indices.
					imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), categories);
					pager.setAdapter(imagePagerAdapter);

					// currentTab already equals the target, so onPageSelected sees no direction
					// change and leaves the fragment where its arguments put it.
					pager.setCurrentItem(currentTab);



					// Links both ways: selecting a tab moves the pager, and swiping the pager
					// moves the tab indicator.
					tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
					pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
					TabLayout.Tab startTab = tabLayout.getTabAt(currentTab);
					if (startTab != null) {
						startTab.select();
					}

					loaded = true;
				}

			}

			@Override
			public void onGetResponseError(int what, VolleyError error) {
				// On failure only a toast is shown. loaded stays false, so a later successful
				// response can still build the gallery.
				MyToast.show(context, getString(R.string.exception_network));
			}
		});

	}

	/**
	 * forward
	 */
	public void onTabForward(int curTab, int totalCount) {

		String order = "第" + (curTab + 1) + "个tab" + "的" + "第一个";

		// Forward entry shows the first photo, for example "1" over a count of 24.
		String curIndicator = getString(R.string.viewpager_indicator, 1, totalCount);
		indicatorView.setText(curIndicator);
		fragments.get(curTab).scrollToPage(true, totalCount);
	}

	/**
	 * backward
	 */
	public void onTabBackward(int curTab, int totalCount) {
		String order = "第" + (curTab + 1) + "个tab" + "的" + "最后一个";


		// Backward entry shows the last photo, so both numbers are the category count, for example
		// 24 and 24.
		String curIndicator = getString(R.string.viewpager_indicator, totalCount, totalCount);
		indicatorView.setText(curIndicator);
		fragments.get(curTab).scrollToPage(false, totalCount);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share SDK so its share callbacks can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				overridePendingTransition(R.anim.back_in, R.anim.back_out);
				break;
			case R.id.downloads:
				// The save runs on a new thread. imageUrl stays empty until a MapEvent with a
				// picture arrives, and until then nothing is saved.
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (imageUrl != null && !imageUrl.equals("")) {
							ImageUtil.saveImageFromUrl(imageUrl,MapStorageActivity.this);
						}
					}
				}).start();
				break;
			case R.id.zixun://询底价
				Intent intent = new Intent(context, EnquiryActivity1.class);
				// shopId is parsed as an integer for bseries_id. product_id is added only when a
				// product id is known; onEventMainThread replaces it with the current picture's
				// prdid.
				intent.putExtra("bseries_id", Integer.valueOf(shopId));
				LogUtils.debug(productId + "车型");
				if (productId != null) {
					intent.putExtra("product_id", Integer.valueOf(productId));
				}
				startActivity(intent);
				overridePendingTransition(R.anim.open_in, R.anim.open_out);
				break;
			case R.id.share:
				// Sharing needs the urls string from the latest MapEvent; without it the tap does
				// nothing.
				if (imageUrls != null && !imageUrls.isEmpty()) {
					shareUtil.share3(SHARE_MEDIA.MORE, imageUrl, imageUrls, fullName + "-汽车优惠大全", 3);
				}


				break;

			default:
				break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the share SDK and makes the counterpart EventBus call to the one in initView.
		UMShareAPI.get(this).release();
		EventBus.getDefault().unregister(this);
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Holds its own reference to the category list for the page count and titles, while the
		 * pages come from the activity's fragments list.
		 */
		public List<PhotoData1.DataBean.CategorylistBean> categories;

		public ImagePagerAdapter(FragmentManager fm, List<PhotoData1.DataBean.CategorylistBean> categories) {
			super(fm);
			this.categories = categories;
		}

		@Override
		public int getCount() {
			// Reports zero pages until a category list has been supplied.
			return categories == null ? 0 : categories.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return categories.get(position).getName();
		}
	}

	//EventBus回调
	public void onEventMainThread(MapEvent event) {
		// The event's selected flag is passed straight to setScanScroll on the pager.
		boolean selected = event.isSelected();
		if (selected) {
			pager.setScanScroll(true);
			LogUtils.debug("可以滑");
		}else{
			pager.setScanScroll(false);
			LogUtils.debug("不可以滑");
		}

		// The event's position becomes the indicator denominator. For example, pic_sort 5 and
		// position 40 format as 5 over 40.
		totalCount = event.getPosition();
		PhotoData1.DataBean.PiclistBean picture = event.getPicture();
		if (picture!=null){
			// The stored values feed the download, share and consult buttons, which always act on
			// the last picture reported.
			int pic_sort = picture.getPic_sort();
			picSort = pic_sort;
			String imgurl = picture.getImgurl();
			imageUrl = imgurl;
			String urls = picture.getUrls();
			imageUrls = urls;
			indicatorView.setVisibility(View.VISIBLE);
			String s = getString(R.string.viewpager_indicator, pic_sort, totalCount);
			indicatorView.setText(s);
			String full_name = picture.getFull_name();
			fullName = full_name;
			titleView.setText(full_name);
			String prdid = picture.getPrdid();
			productId = prdid;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		dismissPopups();
	}

	private void dismissPopups() {
		// Each showing popup is dismissed and its reference dropped, so none outlive the paused
		// screen.
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
			sharePopup = null;
		}
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
			filterPopup = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void refreshData() {
		// The four buttons are routed through onClick by view id.
		downloadButton.setOnClickListener(this);
		consultButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

	}
}
