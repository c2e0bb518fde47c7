/*
 * Shows a paged list of price-reduction entries with three filter tabs (brand, area, sort) that
 * open a right-hand drawer in MainActivity. createView builds the list and calls onRefresh for
 * page 1, and initData fetches the filter condition used to label the tabs and fill the drawer.
 * Both requests go through HttpLoader, and their callbacks store the result in reducePrice or
 * condition. The params map inherited from BaseFragment is shared state: loadList writes the page
 * into it, and showList reads filter keys from it to word the empty message.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.JiangJiaTiaoJian;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.ReducePrice;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.ReducePriceAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import java.util.ArrayList;

public class ReducePriceFragment extends BaseFragment implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

	private View rootView7;
	private EasyRecyclerView recyclerView;
	private ReducePriceAdapter adapter;
	private MainActivity mainActivity;
	private TextView brandTab, areaTab, sortTab;
	private View brandLine, areaLine, sortLine;

	private DrawerLayout drawerLayout;

	private ReducePrice reducePrice;
	private JiangJiaTiaoJian condition;


	private View noDataView;

	private TextView noDataText;
	private TextView noDataHint;
	private FrameLayout loadLayout;

	/**
	 * Mirrors everything added to the adapter so the empty check in showList sees all pages, not
	 * just the latest response; onRefresh clears both together.
	 */
	public ArrayList<ReducePrice.DataEntity.ListEntity> items = new ArrayList<>();


	/**
	 * Runs on each list response: appends the new page to items and the adapter, then chooses the
	 * empty view or hides it.
	 */
	private void showList() {


		// A null list adds nothing and leaves the empty view as it was, but the loading overlay is
		// still hidden below.
		if (reducePrice.getData().getList() != null) {
			if (page == 1) {
				loadLayout.setVisibility(View.VISIBLE);
			}


			items.addAll(reducePrice.getData().getList());

			adapter.addAll(reducePrice.getData().getList());
			// items is empty only when nothing has come back since the last refresh, so a later
			// page that returns zero rows does not bring back the empty view.
			if(items.size() == 0) {
				noDataView.setVisibility(View.VISIBLE);

				// page is always in params after loadList, so a size above 1 means at least one
				// filter key is also set; with no filter the empty view keeps its layout defaults.
				if (params.size() > 1) {

					// An empty or "不限" area means only a brand was picked, so the message names
					// the brand; otherwise it names the area, and also the brand when signname is
					// set.
					if ("".equals(params.get("txt")) || params.get("txt").equals("不限")) {
						noDataText.setText(params.get("signname"));
						noDataHint.setText("没有降价活动，请重新选择其他品牌");
					} else {
						if (params.get("signname") == null) {
							noDataText.setText(params.get("txt"));
							noDataHint.setText("地区没有降价活动，请重新选择周边地区");

						} else {
							noDataText.setText(params.get("txt") + "地区没有" + params.get("signname"));
							noDataHint.setText("降价活动，请重新选择周边地区或其他品牌");

						}
					}

				}
			}else{
				noDataView.setVisibility(View.GONE);

			}

		}

		// Runs whether or not the list was null, so the overlay never stays up after a response.
		loadLayout.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		brandTab.setOnClickListener(this);
		areaTab.setOnClickListener(this);
		sortTab.setOnClickListener(this);
		// Tab labels and drawer contents depend on this response; until it arrives onClick only
		// shows a network toast.
		loadCondition("https://api.carportal.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getjiangjiacondition");
		adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The position is looked up in the adapter rather than in items, because the
				// adapter is what the user sees.
				openStaticPage(adapter.getItem(position).getUrl(), "降价促销详情");
			}
		});

	}

	@Override
	public View createView() {
		rootView7 = View.inflate(context, R.layout.reduce_price_layout, null);
		recyclerView = (EasyRecyclerView) rootView7.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new ReducePriceAdapter(getActivity(), "");
		// setAdapterWithProgress links the adapter to this view; the adapter must exist before
		// onRefresh below, which clears it.
		recyclerView.setAdapterWithProgress(adapter);

		adapter.setMore(R.layout.load_progress_foot, this);
		adapter.setNoMore(R.layout.view_nomore);
		recyclerView.setRefreshListener(this);

		brandTab = (TextView) rootView7.findViewById(R.id.tv_brand);
		areaTab = (TextView) rootView7.findViewById(R.id.tv_area);
		sortTab = (TextView) rootView7.findViewById(R.id.tv_sort);
		brandLine = rootView7.findViewById(R.id.view_line_brand);
		areaLine = rootView7.findViewById(R.id.view_line_area);
		sortLine = rootView7.findViewById(R.id.view_line_sort);
		loadLayout = (FrameLayout) rootView7.findViewById(R.id.load);
        /*给列表添加一个空布局*/
		noDataView = View.inflate(context, R.layout.no_data_loayout, null);
		noDataText = (TextView) noDataView.findViewById(R.id.tv_data);
		noDataHint = (TextView) noDataView.findViewById(R.id.tv_hint);
		noDataText.setVisibility(View.VISIBLE);
		noDataHint.setVisibility(View.VISIBLE);
		// Shown by the view when the adapter is empty; showList sets its text and visibility.
		recyclerView.setEmptyView(noDataView);
		// Drops filter keys left in the shared map, so the first load is unfiltered.
		params.clear();
		mainActivity = (MainActivity) getActivity();
		MainActivity.setDrawerListener();
		drawerLayout = (DrawerLayout) mainActivity.findViewById(R.id.drawerlayout);

		// Starts the page-1 load while the view is being created.
		onRefresh();
		return rootView7;
	}

	@Override
	public void onClick(View v) {
		// Each tab colours itself and its underline and resets the other two, then opens the end
		// drawer with the matching panel of condition; brand also calls showBrandPanel.
		if (condition != null) {

			switch (v.getId()) {
				case R.id.tv_brand:
					brandTab.setTextColor(Color.parseColor("#f9b552"));
					brandLine.setVisibility(View.VISIBLE);
					areaTab.setTextColor(Color.WHITE);
					areaLine.setVisibility(View.INVISIBLE);
					sortTab.setTextColor(Color.WHITE);
					sortLine.setVisibility(View.INVISIBLE);

					drawerLayout.openDrawer(GravityCompat.END);
					((MainActivity) context).getJRightFragment().showBrands(condition);
					break;
				case R.id.tv_area:
					areaTab.setTextColor(Color.parseColor("#f9b552"));
					areaLine.setVisibility(View.VISIBLE);
					brandTab.setTextColor(Color.WHITE);
					brandLine.setVisibility(View.INVISIBLE);
					sortTab.setTextColor(Color.WHITE);
					sortLine.setVisibility(View.INVISIBLE);
					drawerLayout.openDrawer(GravityCompat.END);
					((MainActivity) context).getJRightFragment().showRegions(condition);
					break;
				case R.id.tv_sort:
					sortTab.setTextColor(Color.parseColor("#f9b552"));
					sortLine.setVisibility(View.VISIBLE);
					brandTab.setTextColor(Color.WHITE);
					brandLine.setVisibility(View.INVISIBLE);
					areaTab.setTextColor(Color.WHITE);
					areaLine.setVisibility(View.INVISIBLE);

					drawerLayout.openDrawer(GravityCompat.END);
					((MainActivity) context).getJRightFragment().showSortOptions(condition);
					break;
			}
		} else {
			MyToast.show(context, "请检查您的网络");
		}

	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {

			// When the fragment is shown again, both requests are repeated if either earlier one
			// failed or never finished.
			if (reducePrice == null || condition == null) {
				onRefresh();
				loadCondition("https://api.carportal.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getjiangjiacondition");
			}
		}
	}

	/**
	 * Number of the next page to request. Refresh asks for page 1 and leaves 2; each load-more
	 * then asks for the current value and adds one, so the first load-more fetches 2 and leaves 3;
	 * a failed load-more takes the one back.
	 */
	private int page = 1;

	@Override
	public void onLoadMore() {
		loadList("https://api.carportal.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getjiangjialist");
		// The increment follows loadList because loadList has already written the page number into
		// params.
		page++;
	}

	@Override
	public void onRefresh() {
		page = 1;
		adapter.clear();
		items.clear();
		loadList("https://api.carportal.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getjiangjialist");

		// Set after loadList, which has already put "1" into params, so the next load-more asks
		// for page 2.
		page = 2;
	}


	public void loadList(String url) {
		// Overwrites only the page key; any filter keys already in params go with the request.
		params.put("page", page + "");
		final int requestPage = page;
		HttpLoader.getRequestWithFlag(url, params, ReducePrice.class, 105, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseError(int requestTag, VolleyError error) {
				MyToast.show(AutomakerApplication.getContext(), "请检查您的网络");
				if (page > 2) {
					page--;
					adapter.pauseMore();
				}
			}

			@Override
			public void onGetResponseSuccess(int requestTag, RBResponse response) {

				// A cached copy of the page can follow the error call, so page moves past it again.
				page = requestPage + 1;
				// A failed request shows a toast (a failed load-more also steps page back), so
				// reducePrice keeps its last value and onHiddenChanged may retry.
				reducePrice = (ReducePrice) response;
				LogUtils.log("恭喜请求成功REDUCEPRICEFRAGMENT" + reducePrice.getData().getList());
				showList();

			}
		}, true);
	}

	public void loadCondition(String url) {
		// Sends no params, so the condition never depends on the current filters.
		HttpLoader.getRequestWithFlag(url, null, JiangJiaTiaoJian.class, 106, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseError(int requestTag, VolleyError error) {
				MyToast.show(AutomakerApplication.getContext(), "请检查您的网络");
			}

			@Override
			public void onGetResponseSuccess(int requestTag, RBResponse response) {
				condition = (JiangJiaTiaoJian) response;
				LogUtils.log(condition.data.size() + "");
				// Needs at least three entries in data: index 0 labels the brand tab, 1 the area
				// tab and 2 the sort tab.
				brandTab.setText(condition.data.get(0).itemName);
				areaTab.setText(condition.data.get(1).itemName);
				sortTab.setText(condition.data.get(2).itemName);
			}
		}, true);
	}
}
