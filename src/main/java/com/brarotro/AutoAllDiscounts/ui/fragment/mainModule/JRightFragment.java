/*
 * Drives the side drawer panel, which lists filter choices and hands the chosen one back to the
 * main activity's reduce-price fragment or into app-wide state. onCreateView inflates and caches
 * the panel, and initData then adds a status-bar spacer and the close handlers. A show… method
 * fills the shared list and index bar from a condition response, and a matching listener method
 * sets what a row click does. Brand, region and sort clicks write into the reduce-price fragment's
 * params, close the drawer and call its onRefresh. A used-car brand click instead switches to the
 * car-info section and loads that brand's series over the network.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.mainModule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarFirm;
import com.brarotro.AutoAllDiscounts.bean.JiangJiaTiaoJian;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.Region;
import com.brarotro.AutoAllDiscounts.bean.SelectUsedCondition;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.net.UniversalImageLoad;
import com.brarotro.AutoAllDiscounts.ui.activity.MainActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.ReduccePriceBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.ReduccePriceRegionAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.ReduccePriceSortAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectCarFirmAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectUsedBrandAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.QuickIndexBar;
import com.brarotro.AutoAllDiscounts.utils.LogUtils;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several show methods reuse one ListView and one QuickIndexBar, so each must reset visibility,
 * adapter and listeners for its own mode.
 */
public class JRightFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout mainLayout;    // 主体部分
	private LinearLayout carInfoLayout;    // 选中二手车品牌信息部分
	private ListView listView;
	private QuickIndexBar quickIndexBar;
	private TextView titleView;
	private TextView closeView;
	private TextView carNameView;    // 车品牌名称
	private ImageView carImageView;    // 车品牌图片
	private TextView carCloseView;
	private ListView carListView;    // 选中车品牌对应的车系
	private FrameLayout loadingLayout;    // 正在加载中显示效果

	private ViewGroup rootView3;
	private DrawerLayout drawerLayout;

	/**
	 * The last letter group's brand list read by a brand loop; the full grouping lives in the maps
	 * below.
	 */
	private List<JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity> jiangSignList;
	private List<SelectUsedCondition.DataEntity.OptionEntity.SignListEntity> signList;
	/**
	 * Maps each index letter to its brands; together with letters it is the adapter's data, with
	 * sections in the order the server sent them.
	 */
	private Map<String, List<JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity>> jiangSignMap = new HashMap<>();
	private Map<String, List<SelectUsedCondition.DataEntity.OptionEntity.SignListEntity>> usedSignMap = new HashMap<>();
	private List<String> letters = new ArrayList<String>();
	/**
	 * Read by both the index-bar listener and the click listener in showRegions, so positions in
	 * it match list rows one to one.
	 */
	private ArrayList<Region> regions = new ArrayList<Region>();
	private SelectUsedBrandAdapter usedBrandAdapter;    // 二手车品牌适配器
	private ReduccePriceRegionAdapter regionAdapter;    // 降价调价地区适配器
	private ReduccePriceBrandAdapter brandAdapter;    // 降价调价车品牌适配器
	private CarFirm carFirm;

	private View statusBarView;

	public JRightFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreations, so the found child views and the
		// added status-bar spacer survive.
		if (rootView3 == null) {
			rootView3 = (ViewGroup) inflater.inflate(R.layout.right_fragment, container, false);
		}
		/**
		 *缓存的rootView需要判断是否已经被加过parent，
		 * 如果有parent需要从parent删除，
		 * 要不然会发生这个rootview已经有parent的错误。
		 */
		ViewGroup parent = (ViewGroup) rootView3.getParent();
		// A cached view may still be attached to the old container, and adding it to a new one
		// while it has a parent throws.
		if (parent != null) {
			parent.removeView(rootView3);
		}

		mainLayout = (RelativeLayout) rootView3.findViewById(R.id.rl);
		FrameLayout mainFrameLayout = (FrameLayout) rootView3.findViewById(R.id.framelayout);
		carInfoLayout = (LinearLayout) rootView3.findViewById(R.id.ll);
		titleView = (TextView) rootView3.findViewById(R.id.tv_dra_title);
		listView = (ListView) rootView3.findViewById(R.id.lv);
		quickIndexBar = (QuickIndexBar) rootView3.findViewById(R.id.qib);
		closeView = (TextView) rootView3.findViewById(R.id.tv_close);
		carImageView = (ImageView) rootView3.findViewById(R.id.iv_car_img);
		carNameView = (TextView) rootView3.findViewById(R.id.tv_car_name);
		carCloseView = (TextView) rootView3.findViewById(R.id.tv_car_close);
		carCloseView = (TextView) rootView3.findViewById(R.id.tv_car_close);
		carListView = (ListView) rootView3.findViewById(R.id.lv_car);
		loadingLayout = (FrameLayout) rootView3.findViewById(R.id.loading);

		// The drawer is looked up in the activity, so the hosting activity's layout must contain
		// R.id.drawerlayout.
		drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawerlayout);
		return rootView3;
	}

	@Override
	public void initData() {
		// Must run after onCreateView, since it adds to rootView3 and sets listeners on views
		// found there.
		initStatusBar();

		carCloseView.setOnClickListener(this);
		closeView.setOnClickListener(this);
	}

	private void initStatusBar() {
		// The spacer is created once; because rootView3 is cached, creating it again would stack a
		// second spacer at the top.
		if (statusBarView == null) {
			statusBarView = new View(getContext());
			int width = getResources().getDisplayMetrics().widthPixels;
			int height = StatusBarUtil.getStatusBarHeight(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
			statusBarView.setLayoutParams(params);
			statusBarView.requestLayout();
			if (rootView3 != null) {
				// Index 0 puts the spacer above all other children, as wide as the screen and as
				// tall as the status bar.
				rootView3.addView(statusBarView, 0);
			}
		}
		statusBarView.setBackgroundColor(getResources().getColor(R.color.gray));
	}


	/**
	 * 显示二手车品牌
	 *
	 * @param usedCondition 二手车品牌条件筛选
	 */
	public void showUsedBrands(SelectUsedCondition usedCondition) {
		// Shows the brand list section and hides the car-series section and the loading overlay.
		mainLayout.setVisibility(View.VISIBLE);
		carInfoLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		titleView.setText(R.string.select_brand);
		quickIndexBar.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		// 首先加载首字母列表
		letters.clear();
		usedSignMap.clear();
		int size = usedCondition.getData().get(1).getOption().size();
		for (int i = 0; i < size; i++) {
			String letter = usedCondition.getData().get(1).getOption().get(i).getLetter();    // 第一层循环的首字母
			signList = usedCondition.getData().get(1).getOption().get(i).getSignList();    // 首字母下面的车品牌（第二层）

			//把遍历出来的首字母存放到数组中；首字母下面的车品牌放到一个Map集合中
			letters.add(letter);
			usedSignMap.put(letter, signList);
		}

		usedBrandAdapter = new SelectUsedBrandAdapter(context, letters, usedSignMap);
		listView.setAdapter(usedBrandAdapter);

		// 监听索引条部分
		quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
			@Override
			public void onLetterSelected(String letter) {
				// 这里监听索引条的移动事件；通过自定义控件中传递过来的字母，用来选中listview中的集合；没有的就不用索引listview
				if (usedBrandAdapter != null) {
					// Only the first character is used. -1 means the adapter has no section for
					// that letter, and the list then keeps its position.
					int pos = usedBrandAdapter.getPositionForSection(letter.charAt(0));
					if (pos != -1) {
						listView.setSelection(pos);
					}
				}
			}
		});
	}

	/**
	 * Sets row clicks for the reduce-price brand list; brandAdapter comes from showBrands, so that
	 * must have filled the list before a row is clicked.
	 */
	public void showSignFilter() {
		carListView.setAdapter(null);
		loadingLayout.setVisibility(View.GONE);

		// 每一项的点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the chosen brand and empties txt and province, so the refreshed search
				// filters by brand with the region choice cleared.
				JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity item = (JiangJiaTiaoJian.DataEntity.OptionEntity.SignListEntity) brandAdapter.getItem(position);
				((MainActivity) context).getReducePriceFragment().params.put("sign", item.getSignid());
				((MainActivity) context).getReducePriceFragment().params.put("signname", item.getSignname());
				((MainActivity) context).getReducePriceFragment().params.put("txt", "");
				((MainActivity) context).getReducePriceFragment().params.put("province", "");
				drawerLayout.closeDrawers();
				// 重新刷新页面
				((MainActivity) context).getReducePriceFragment().onRefresh();
			}

		});
	}

	/**
	 * 菜单抽屉里面显示排序方式
	 */
	public void showSortOptions(final JiangJiaTiaoJian condition) {
		mainLayout.setVisibility(View.VISIBLE);
		carInfoLayout.setVisibility(View.GONE);

		titleView.setVisibility(View.VISIBLE);
		quickIndexBar.setVisibility(View.GONE);
		titleView.setText(R.string.select_type);
		listView.setAdapter(null);

		// Sort choices are the third data entry; the row position indexes that same option list
		// when a row is clicked.
		ReduccePriceSortAdapter adapter = new ReduccePriceSortAdapter(context, condition.data.get(2).option);
		listView.setAdapter(adapter);
		titleView.setVisibility(View.VISIBLE);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hides the check mark on every row view now on screen, then shows it only on the
				// clicked one.
				for (int i = 0; i < parent.getChildCount(); i++) {
					View vvv = parent.getChildAt(i).findViewById(R.id.iv_depreciate_check);
					vvv.setVisibility(View.GONE);
				}
				View v = view.findViewById(R.id.iv_depreciate_check);
				v.setVisibility(View.VISIBLE);
				// The chosen position is saved under "position", and the option's value becomes
				// the order parameter, turned into a string by the + "" join.
				SharedPreferencesUitl.putInt2(context, "position", position);
				((MainActivity) context).getReducePriceFragment().params.put("order", condition.data.get(2).option.get(position).value + "");
				drawerLayout.closeDrawers();
				// 重新刷新页面
				((MainActivity) context).getReducePriceFragment().onRefresh();
			}

		});
	}

	/**
	 * Sets row clicks for the used-car brand list; usedBrandAdapter comes from showUsedBrands.
	 */
	public void showUsedCarFirms() {
		carListView.setAdapter(null);
		loadingLayout.setVisibility(View.GONE);
		// 每一项的点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Switches to the series section and shows the loading overlay until loadCarFirms
				// gets its answer.
				mainLayout.setVisibility(View.GONE);
				carInfoLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.VISIBLE);

				SelectUsedCondition.DataEntity.OptionEntity.SignListEntity item = (SelectUsedCondition.DataEntity.OptionEntity.SignListEntity) usedBrandAdapter.getItem(position);
				carNameView.setText(item.getSignname());    // 设置车品牌名称
				// The brand id goes into the app-wide map and "click" is saved as "used", so other
				// screens can read which brand and mode were picked.
				AutomakerApplication.map.put("sign", item.getSignid());
				UniversalImageLoad loader = new UniversalImageLoad();
				loader.load(context, carImageView, item.getImgurl());
				SharedPreferencesUitl.putString2(context, "click", "used");
				loadCarFirms(item);
			}

		});
	}

	private void loadCarFirms(SelectUsedCondition.DataEntity.OptionEntity.SignListEntity berd) {
		// The request ends with the brand's sign id, so it asks only for that brand's series list.
		String url = "https://api.cardeals.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getserieslist&id=" + berd.getSignid();
		// Results arrive through this listener; only onGetResponseSuccess hides the loading
		// overlay.
		HttpLoader.getRequest(url, null, CarFirm.class, 0x9a, new HttpLoader.ResponseListener() {
			private SelectCarFirmAdapter seriesAdapter;

			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {
				MyToast.showToast(AutomakerApplication.getContext(), "请检查您的网络");
			}

			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				LogUtils.log("恭喜请求成功");
				// The response is cast to CarFirm, matching the class passed to getRequest.
				carFirm = (CarFirm) response;
				if (seriesAdapter == null) {
					seriesAdapter = new SelectCarFirmAdapter(carFirm.getData().getList(), context);
					carListView.setAdapter(seriesAdapter);
				} else {
					seriesAdapter.notifyDataSetChanged();
				}
				loadingLayout.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * 显示降价调价品牌
	 */
	public void showBrands(JiangJiaTiaoJian condition) {
		mainLayout.setVisibility(View.VISIBLE);
		carInfoLayout.setVisibility(View.GONE);
		titleView.setText(R.string.select_brand);
		quickIndexBar.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);

		// Reduce-price brands come from the first data entry, grouped by letter the same way as
		// the used-car brands.
		letters.clear();
		jiangSignMap.clear();
		int size = condition.data.get(0).option.size();
		for (int i = 0; i < size; i++) {
			String letter = condition.data.get(0).option.get(i).letter;
			jiangSignList = condition.data.get(0).option.get(i).signList;

			//把遍历出来的首字母存放到数组中；首字母下面的车品牌放到一个Map集合中
			letters.add(letter);
			jiangSignMap.put(letter, jiangSignList);
		}
		brandAdapter = new ReduccePriceBrandAdapter(context, letters, jiangSignMap);
		listView.setAdapter(brandAdapter);

		quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
			@Override
			public void onLetterSelected(String letter) {
				if (brandAdapter != null) {
					int pos = brandAdapter.getPositionForSection(letter.charAt(0));
					if (pos != -1) {
						listView.setSelection(pos);
					}
				}
			}
		});

	}

	/**
	 * 显示降价调价地区
	 */
	public void showRegions(JiangJiaTiaoJian condition) {
		mainLayout.setVisibility(View.VISIBLE);
		carInfoLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		quickIndexBar.setVisibility(View.VISIBLE);
		titleView.setText(R.string.select_diqu);

		// Cleared first so that calling this again rebuilds the list instead of adding to it; a
		// null data leaves only the "不限" row.
		regions.clear();
		if (condition.data != null) {
			int regionsize = condition.data.get(1).option.size();
			for (int i = 0; i < regionsize; i++) {
				String txt = condition.data.get(1).option.get(i).txt;
				int value = condition.data.get(1).option.get(i).value;
				// Server rows named "不限" are skipped here and one fixed "不限" row with id 0 is put
				// first after sorting, so it always sits at position 0.
				if (!"不限".equals(txt)) {
					Region region = new Region(txt, value);
					regions.add(region);
				}
			}
		}
		// Sorts by Region's natural order before the "不限" row is added, so the sort never moves
		// that row.
		Collections.sort(regions);
		Region region = new Region("不限", 0);
		regions.add(0, region);
		regionAdapter = new ReduccePriceRegionAdapter(context, regions);
		listView.setAdapter(regionAdapter);

		quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
			@Override
			public void onLetterSelected(String letter) {
				// "#" jumps to the "不限" row at 0. Any other letter selects the first row after 0
				// whose pinyin starts with it. With rows [不限, a region with pinyin starting "A",
				// one starting "B"], "B" gives position 2; a letter with no match leaves the list
				// where it is.
				for (int i = 0; i < regions.size(); i++) {
					if (i == 0) {
						if (TextUtils.equals(letter, "#")) {
							listView.setSelection(i);
							return;
						}
						continue;
					}
					if (TextUtils.equals(letter, regions.get(i).getPinyin().charAt(0) + "")) {
						listView.setSelection(i);
						return;
					}
				}
			}
		});


		// 点击条目的事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((MainActivity) context).getReducePriceFragment().params.put("province", regions.get(position).getId() + "");    // 设置当前区域的id，请求条件的区域参数
				((MainActivity) context).getReducePriceFragment().params.put("txt", regions.get(position).getName() + "");
				// Picking "不限" sends province "0" with txt "不限".
				drawerLayout.closeDrawers();    // 关闭抽屉
				// 重新刷新页面
				((MainActivity) context).getReducePriceFragment().onRefresh();
			}

		});
	}

	/**
	 * Returns null because onCreateView inflates and returns the view itself.
	 */
	@Override
	public View createView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		// Both close buttons, the one on the brand list and the one on the series section, close
		// every drawer.
		switch (v.getId()) {
			case R.id.tv_close:
			case R.id.tv_car_close:
				drawerLayout.closeDrawers();    // 关闭抽屉部件
				break;
		}
	}
}
