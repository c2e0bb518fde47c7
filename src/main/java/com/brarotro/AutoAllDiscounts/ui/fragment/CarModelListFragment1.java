/*
 * Side panel that lists the models for an id, marks the selected row and reports each pick through
 * a static listener. createView() reads id and tag from the arguments, and initData() loads the
 * list and wires clicks. The listener is static, set through setModelListener() and cleared in
 * onDestroyView(), so all instances share it and it must be set before a tap.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PicCarModel;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarsModelListAdapter1;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CarModelListFragment1 extends BaseFragment {

	private ListView listView;
	private TextView finishView;
	private TextView titleView;
	private String id;
	private String tag;
	private List<PicCarModel.DataEntity> models;
	public static ModrlData modelListener;
	private CarsModelListAdapter1 adapter;

	@Override
	public void initData() {
		loadModels();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0;i < parent.getChildCount(); i++)
				{
					parent.getChildAt(i).findViewById(R.id.iv_selected).setVisibility(View.GONE);
				}
				for (int i = 0; i < adapter.getCount(); i++)
				{
					adapter.getItem(i).setIschecx(false);
				}
				// As in the clearing loop, the tapped row's child index is position minus the
				// first visible position.
				parent.getChildAt(position - listView.getFirstVisiblePosition()).findViewById(R.id.iv_selected).setVisibility(View.VISIBLE);
				adapter.getItem(position).setIschecx(true);
				// The id reported is adapter.getItemId(position) turned into a string rather than
				// the entity's getId().
				modelListener.onModelSelected(adapter.getItem(position).getTitle(), adapter.getItemId(position)+"");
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
		titleView.setText("选择车型");
		id = getArguments().getString("id");
		tag = getArguments().getString("tag");
		return view;
	}



	public interface ModrlData
	{
		void onModelSelected(String modelName, String modelId);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		modelListener = null;
	}

	public void setModelListener(ModrlData modelListener) {
		CarModelListFragment1.modelListener = modelListener;
	}

	public void loadModels()
	{
		params.clear();
		params.put("act","getprdlist");
		params.put("id",id);
		HttpLoader.getRequest("https://api.autodeals.example/services/mobile/api.php?api=mobile.app_v4.data&app_version=5.3.0", params, PicCarModel.class, 279, new HttpLoader.ResponseListener() {
			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				PicCarModel picCarModel = (PicCarModel) response;
				models = picCarModel.getData();
				// Unless tag is CarsPublishCommentsActivity, an entry with id 0 and title 全部车型 is
				// inserted at index 0, which moves every server item down one row.
				if (!"CarsPublishCommentsActivity".equals(tag)) {
					PicCarModel.DataEntity entity = new PicCarModel.DataEntity();
					entity.setId(0);
					entity.setTitle("全部车型");
					models.add(0, entity);
				}
				if (adapter == null)
				{
					// The cast requires getData() to return an ArrayList, and any other List type
					// throws ClassCastException here.
					adapter = new CarsModelListAdapter1(context, (ArrayList<PicCarModel.DataEntity>) models);
					listView.setAdapter(adapter);
				}else {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {

			}
		});
	}
}
