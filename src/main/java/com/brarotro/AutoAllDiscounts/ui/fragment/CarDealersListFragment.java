/*
 * Shows a brand's car dealers in a side panel and reports the one the user taps. createView()
 * inflates the panel and reads the brand, province and city ids from the arguments. initData()
 * fetches the dealer list and wires item clicks. The listener is held in a static field that
 * setDataListener() sets and onDestroyView() clears, so all instances share it and it must be set
 * before a tap.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.DealerList;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.DealerCListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;

import java.util.List;

public class CarDealersListFragment extends BaseFragment {
	private ListView listView;
	private TextView finishView;
	private TextView titleView;
	private String brandId;
	private DealerList dealerList;
	private DealerCListAdapter adapter;
	public static CarDealersListData dataListener;
	private String provinceId = "";
	private String cityId = "";

	private void loadDealers()
	{
		params.clear();
		params.put("act","getsellerlist");
		params.put("id",brandId);
		params.put("provid",provinceId);
		params.put("cityid",cityId);
		// A page size of 2000 asks for the whole list in one request, since this class never
		// requests another page.
		params.put("pagesize","2000");
		params.put("type","model");
		HttpLoader.getRequestWithFlag("https://api.autodeals.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0", params, DealerList.class, 267, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				dealerList = (DealerList) response;
				List<DealerList.DataEntity> dataList = dealerList.getData();
				// An entry with id "0" and name 其他 is appended to the end of the returned list, so
				// it is always the last row, and each successful load appends one.
				DealerList.DataEntity data = new DealerList.DataEntity();
				data.setId("0");
				data.setName("其他");
				dataList.add(data);
				// The adapter is created on the first response for each list view, and later
				// responses only call notifyDataSetChanged.
				if (adapter == null || listView.getAdapter() != adapter)
				{
					adapter = new DealerCListAdapter(context, dataList);
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {

			}
		},false);
	}

	@Override
	public void initData() {
		loadDealers();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hides the check mark on every visible row and clears the flag on every item
				// before marking the tapped one.
				for (int i=0;i<parent.getChildCount();i++)
				{
					parent.getChildAt(i).findViewById(R.id.iv_selected).setVisibility(View.GONE);
				}
				for (int i=0;i<adapter.getCount();i++)
				{
					adapter.getItem(i).setIschecx(false);
				}
				// Child views are indexed from the first visible row, so the tapped row is child
				// position minus getFirstVisiblePosition(). For example, tapping position 12 with
				// row 10 at the top gives child 2.
				parent.getChildAt(position-listView.getFirstVisiblePosition()).findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
				adapter.getItem(position).setIschecx(true);
				dataListener.onDealerSelected(adapter.getItem(position).getName(), adapter.getItem(position).getId());
			}
		});
	}

	@Override
	public View createView() {
		View view = View.inflate(context, R.layout.cars_slidingmenu,null);
		listView = (ListView) view.findViewById(R.id.lv_condition);
		finishView = (TextView) view.findViewById(R.id.tv_c_finish);
		finishView.setVisibility(View.GONE);
		titleView = (TextView) view.findViewById(R.id.tv_c_dra_title);
		titleView.setText("选择经销商");
		// getArguments() must be non-null and should hold prdid, provinceid and cityid, because
		// getString returns null for a missing key and that null is sent as the parameter.
		brandId = getArguments().getString("prdid");
		provinceId = getArguments().getString("provinceid");
		cityId = getArguments().getString("cityid");
		return view;
	}

	public interface CarDealersListData
	{
		void onDealerSelected(String name, String id);
	}

	public void setDataListener(CarDealersListData dataListener) {
		CarDealersListFragment.dataListener = dataListener;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		dataListener = null;
	}
}
