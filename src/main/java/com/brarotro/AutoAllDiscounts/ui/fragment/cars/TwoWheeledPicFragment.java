/*
 * Shows a swipeable gallery of two-wheeler pictures fetched page by page, 60 per page, from a
 * picture-list endpoint. Setup values come from the fragment arguments, and the first fetch starts
 * the first time the fragment becomes visible. loadPictures merges each response into the shared
 * picItems list in one of several modes and repositions the pager. Later pages are fetched when
 * the user reaches index 5 or size − 5, or jumps through jumpToPosition. minLoadedPage and
 * maxLoadedPage track which contiguous page range picItems currently holds.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledPotoDepot;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.MapEvent;
import com.brarotro.AutoAllDiscounts.ui.eventbus.TwoWheeledMapEvent;
import com.brarotro.AutoAllDiscounts.ui.view.ChildViewPager;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Random;

public class TwoWheeledPicFragment extends BaseFragment{
	private ChildViewPager viewPager;
	private ImagePagerAdapter pagerAdapter;
	private ProgressBar loadingBar;
	private TwoWheeledPotoDepot picDepot;
	/**
	 * Server page number, counted from 1, that holds the picture at pagerPosition.
	 */
	private int pageNumber = 1;
	private String seriesId;
	private String picClassId;
	
	private String version;
	/**
	 * Absolute index of the picture to open, across all pages; -1 means no position was supplied,
	 * and then no load starts.
	 */
	private int pagerPosition;

	private int totalCount;
	private String modelId;
	private String picListUrl = "https://apis.carsite.example/product/evbike-motor/get-pic-list/";


	private ArrayList<TwoWheeledPotoDepot.DataData.Pic_ListData.PicListData> pageItems;
	/**
	 * The single list the pager adapter also holds, so every change here must be followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<TwoWheeledPotoDepot.DataData.Pic_ListData.PicListData> picItems = new ArrayList<TwoWheeledPotoDepot.DataData.Pic_ListData.PicListData>();
	
	
	private int pageCount;
	private int pageSize = 60;


	/**
	 * Makes the setUserVisibleHint load run only on the first time the fragment becomes visible.
	 */
	private boolean pendingFirstLoad = true;


	@Override
	public View createView() {
		rootView = View.inflate(context, R.layout.image_detail_pager2, null);
		viewPager = (ChildViewPager) rootView.findViewById(R.id.pager);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.loading);
		loadingBar.setVisibility(View.VISIBLE);
		if(isAdded()){
			// Arguments are read here too, so the load fields are filled before any callback from
			// the first visible-hint load.
			loadArguments();

		}
		// The adapter keeps a reference to picItems, not a copy, so later additions and clears
		// show up after notification.
		pagerAdapter = new ImagePagerAdapter(getChildFragmentManager(), picItems);
		viewPager.setAdapter(pagerAdapter);
		return rootView;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if(pendingFirstLoad){
				pendingFirstLoad = false;
				LogUtils.log("滑1");
				loadArguments();
				// MapEvent is posted with false before this load, and loadPictures posts it with
				// true once the response has been handled.
				if(pagerPosition != -1){
					EventBus.getDefault().post(
							new MapEvent(null, 0, false));
					// Any mode not matched below loads the page around pagerPosition
					loadPictures(4, pageNumber);
				}
			}
		}
	}


	// Load modes: append, prepend, prepend and jump to the end, prepend around the start position
	private int modeLoadNext = 1;
	private int modeLoadPrevious = -1;
	private int modeLoadLast = 3;

	private int modeLoadAtPosition = -2;

	/**
	 * Inclusive range of server pages currently held in picItems; both start at the argument page
	 * and move by one per extra load.
	 */
	private int maxLoadedPage = 1;
	private int minLoadedPage = 1;



	public void loadPictures(final int mode, int page) {
		params.clear();
		params.put("pic_class_id", picClassId);
		params.put("seriesid", seriesId);
		params.put("modelid", modelId);
		params.put("version", version);
		params.put("page", page + "");
		params.put("pagesize", pageSize + "");


		// A random value from 0 to 99 is passed as the request's what value, and the listener
		// never reads it back.
		Random random = new Random();
		int nextInt2 = random.nextInt(100);
		HttpLoader.postRequest(picListUrl, params, TwoWheeledPotoDepot.class, nextInt2, new HttpLoader.ResponseListener() {
			
			@Override
			public void onGetResponseSuccess(int what, RBResponse respons) {
				if (loadingBar != null)
					loadingBar.setVisibility(View.GONE);
				picDepot = (TwoWheeledPotoDepot) respons;
				pageItems = picDepot.getData().getPic_list().getPicList();

				totalCount = picDepot.getData().getPic_list().getTotalnum();
					if (mode == modeLoadNext) {
						picItems.addAll(pageItems);
						pagerAdapter.notifyDataSetChanged();
						// Appending leaves existing indexes unchanged, so the current item is set
						// again only to resync the pager after the forced refresh.
						viewPager.setCurrentItem(viewPager.getCurrentItem(), false);
					} else if (mode == modeLoadPrevious) {

						picItems.addAll(0, pageItems);
						pagerAdapter.notifyDataSetChanged();
						// Prepending 60 items shifts every index by pageSize, and this load is
						// started when index 5 is selected. The view therefore lands on 65, the
						// same picture as before.
						viewPager.setCurrentItem(pageSize + 5, false);
						// Example with totalCount 130 and minLoadedPage 3: 130 − 120 = 10 is not ≤
						// 5, so no further page is loaded.
						if (totalCount - (minLoadedPage - 1) * pageSize <= 5 && minLoadedPage > 1) {
							minLoadedPage--;
							loadPictures(modeLoadLast, minLoadedPage);
						}
					} else if (mode == 2) {
						picItems.clear();
						picItems.addAll(pageItems);
						pagerAdapter.notifyDataSetChanged();
						viewPager.setCurrentItem(0, false);

					} else if (mode == modeLoadAtPosition) {
						picItems.addAll(0, pageItems);
						pagerAdapter.notifyDataSetChanged();
						// Example with pagerPosition 125 and pageNumber 3: the picture sat at 125
						// − 120 = 5, and after 60 items are prepended it sits at 65.
						viewPager.setCurrentItem(pagerPosition - (pageNumber - 1) * pageSize + pageSize, false);

					} else if (mode == modeLoadLast) {
						picItems.addAll(0, pageItems);
						pagerAdapter.notifyDataSetChanged();

						// totalCount is used directly as the pager index, so the pager jumps to
						// the last item or is clamped to it.
						viewPager.setCurrentItem(totalCount , false);
					} else {

						picItems.clear();
						picItems.addAll(pageItems);

						pagerAdapter.notifyDataSetChanged();
						LogUtils.log(pagerPosition + "位置");
						// Converts the absolute position into an index within the one loaded page,
						// for example 125 on page 3 becomes 5.
						viewPager.setCurrentItem(pagerPosition - (pageNumber - 1) * pageSize , false);

						if (picItems.size() > 0) {
							// Reports the selected picture and the server's total count, reading
							// the same in-page offset, which must be inside the returned page.
							EventBus.getDefault().post(new TwoWheeledMapEvent(picItems.get(pagerPosition - (pageNumber-1) * pageSize), picDepot.getData().getPic_list().getTotalnum(), true));
						}
						// Integer division already truncates, so the floor has no effect. Example:
						// 130 items give 2 + 1 = 3 pages, and 120 items give 2.
						if (totalCount % pageSize == 0) {
							pageCount = (int) Math.floor(totalCount / pageSize);
						} else {
							pageCount = (int) Math.floor(totalCount / pageSize) + 1;
						}

						// If the start picture is within 5 of either edge of its page, the
						// neighbouring page is fetched at once so the user can keep swiping.
						if ((pagerPosition - (pageNumber - 1) * pageSize) <= 5 && minLoadedPage > 1) {
							minLoadedPage--;
							loadPictures(modeLoadAtPosition, minLoadedPage);
						} else if ((pagerPosition - (pageNumber - 1) * pageSize) >= pageSize - 5  && maxLoadedPage < pageCount) {
							maxLoadedPage++;
							loadPictures(modeLoadNext, maxLoadedPage);
						}
					}
					EventBus.getDefault().post(
							new MapEvent(null, 0, true));

			}
			
			@Override
			public void onGetResponseError(int what, VolleyError error) {
				if (loadingBar != null)
					loadingBar.setVisibility(View.GONE);
				MyToast.show(context, "当前网络异常,请检查网络");
			}
		});
	}
	
	
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Same list object as the outer picItems.
		 */
		public ArrayList<TwoWheeledPotoDepot.DataData.Pic_ListData.PicListData> items;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<TwoWheeledPotoDepot.DataData.Pic_ListData.PicListData> items) {
			super(fm);
			this.items = items;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			try {
				// A NullPointerException thrown by the superclass here is caught and dropped, so
				// the pager update ends without it.
				super.finishUpdate(container);
			} catch (NullPointerException nullPointerException) {
			}
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Because items are inserted at the front and indexes shift, every page fragment is
			// rebuilt on notifyDataSetChanged instead of being matched by position.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Reads the outer picItems, which is the same list as items.
			return ImageDetailFragment.newInstance(
					picItems.get(position).getImgurl());
		}
	}
	
	private void loadArguments() {

		seriesId = getArguments().getString("sid");
		picClassId = getArguments().getString("picclassid");
		pageNumber = getArguments().getInt("page",1);
		pagerPosition = getArguments().getInt("pagerPosition",-1);
		getArguments().getInt("currentIndex",0);
		getArguments().getInt("tab",0);
		totalCount = getArguments().getInt("count",0);
		getArguments().getString("cid");
		modelId = getArguments().getString("prdid");
		version = getArguments().getString("version");
		// Loading starts from a single page, so both ends of the loaded range equal the start
		// page.
		maxLoadedPage = pageNumber;
		minLoadedPage = pageNumber;
	}
	
	public void jumpToPosition(boolean jump, int pos){
		EventBus.getDefault().post(
											new MapEvent(null, 0, false));
				LogUtils.log("滑2");
		if (jump) {
			// jump true goes to the first picture. The in-memory list is reused only when
			// pageNumber is 1, the value of modeLoadNext, and items are loaded. Otherwise page 1
			// is fetched in mode 2, which replaces the list.
			if(pageNumber == modeLoadNext&&picItems.size()>0){
				viewPager.setCurrentItem(0);
				pagerAdapter.notifyDataSetChanged();
				EventBus.getDefault().post(
						new MapEvent(null, 0, true));
			}else{
				pageNumber = modeLoadNext;
				maxLoadedPage = modeLoadNext;
				minLoadedPage = modeLoadNext;
				EventBus.getDefault().post(
						new MapEvent(null, 0, true));
				LogUtils.log("滑3");
				loadPictures(2, pageNumber);
			}
			LogUtils.log("第一");
		} else {
			// Otherwise pos is taken as the picture count to end on. Example: pos 120 is page 2
			// and shows index 119 if exactly pages up to 2 are loaded, and pos 130 is page 3.
			if(pos % pageSize == 0){
				if(maxLoadedPage == (int) Math.floor(pos/ pageSize) && picItems.size() == pos){
					viewPager.setCurrentItem(pos - 1);
					EventBus.getDefault().post(
							new MapEvent(null, 0, true));
					
				}else{
					EventBus.getDefault().post(
							new MapEvent(null, 0, false));
					LogUtils.log("滑4");
					pageNumber = (int) Math.floor(pos/ pageSize);
					maxLoadedPage =(int) Math.floor(pos/ pageSize);
					minLoadedPage =(int) Math.floor(pos/ pageSize);
					// The list is emptied before the prepend, so the fetched page becomes the
					// whole list and the pager lands near its end, at pageSize + 5.
					picItems.clear();
					pagerAdapter.notifyDataSetChanged();

					loadPictures(modeLoadPrevious, minLoadedPage);

					LogUtils.log("请求最后一页数据");
				}
			}else{
				if(maxLoadedPage == (int) Math.floor(pos/ pageSize) + 1 && picItems.size() == pos){
					viewPager.setCurrentItem(pos - 1);
					EventBus.getDefault().post(
							new MapEvent(null, 0, true));

				}else {
					EventBus.getDefault().post(
							new MapEvent(null, 0, false));
					LogUtils.log("滑5");
					pageNumber = (int) Math.floor(pos/ pageSize) + 1;
					maxLoadedPage = (int) Math.floor(pos/ pageSize) + 1;
					minLoadedPage = (int) Math.floor(pos/ pageSize) + 1;
					picItems.clear();
					pagerAdapter.notifyDataSetChanged();

					loadPictures(modeLoadPrevious, minLoadedPage);

					LogUtils.log("请求最后一页数据");
				}
			}
			LogUtils.log("最后");
		}

	}
	
	@Override
	public void initData() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Prefetch triggers sit 5 items from each end of the loaded range. The upper bound
				// is the page count, one higher when totalCount is not a multiple of 60.
				if(totalCount % pageSize == 0 ){
					if( arg0 == 5 && minLoadedPage > 1){
						minLoadedPage--;
						loadPictures(modeLoadPrevious, minLoadedPage);
					}else if(arg0 == picItems.size() - 5 && maxLoadedPage < (int) Math.floor(totalCount / pageSize)){
						maxLoadedPage++;
						loadPictures(modeLoadNext, maxLoadedPage);
					}
				} else if( arg0 == 5 && minLoadedPage > 1){
					minLoadedPage--;
					loadPictures(modeLoadPrevious, minLoadedPage);
				}else if(arg0 == picItems.size() - 5 && maxLoadedPage < (int) Math.floor(totalCount / pageSize) + 1){
					maxLoadedPage++;
					loadPictures(modeLoadNext, maxLoadedPage);

				}

				// Reads the total from the last response, so picDepot must already be set when a
				// page is selected.
				EventBus.getDefault().post(
						new TwoWheeledMapEvent(picItems.get(arg0), picDepot.getData().getPic_list().getTotalnum(), true));
			}
		});


	}
}
