/*
 * Shows a paged list of one user's records and loads the next page whenever the adapter asks for
 * more. newInstance() attaches the arguments. createView() binds the views, sets up the adapter,
 * reads type, uid and requestCode, and loads page 1. Each response appends its items to the
 * adapter and hides the loading view, and the empty state appears only if the first page is empty.
 * onLoadMore() increments page and posts again.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarMarkHisPersonalList;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarMarkHisPersonalListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

public class CarMarkHisFragmentContent extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener{

	@BindView(R.id.recyclerView)
	EasyRecyclerView lv_item_news;
	@BindView(R.id.loading_view)
	FrameLayout loading_view;
	@BindView(R.id.no_data)
	View no_data;
	@BindView(R.id.tv_data)
	TextView tv_data;

	private CarMarkHisPersonalListAdapter adapter;

	private String type,uid;
	/**
	 * This is the page number sent with each request. It starts at 1, onLoadMore() advances it
	 * one step at a time, and a failed request steps it back.
	 */
	private int page=1;
	private int requestCode;
	public String url="https://apix.autodeals.example/youhui/user/person/account-list";

	public static Fragment newInstance(Bundle bundle) {
		Fragment fragment = new CarMarkHisFragmentContent();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View createView() {
		rootView = View.inflate(context, R.layout.frag_item_news, null);
        ButterKnife.bind(this, rootView);
		//设置暂无数据的状态
		tv_data.setVisibility(View.VISIBLE);
		tv_data.setText("暂无数据");
		lv_item_news.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new CarMarkHisPersonalListAdapter(getActivity());
		lv_item_news.setAdapterWithProgress(adapter);
		adapter.setMore(R.layout.load_progress_foot, this);
		adapter.setNoMore(null);
		lv_item_news.setEnabled(false);
		type = getArguments().getString("type");
		uid = getArguments().getString("uid");
		requestCode = getArguments().getInt("requestCode");
		loadData();
		return rootView;
	}
	public void loadData() {
		params.clear();
		params.put("author_id",uid);
		params.put("type",type);
		params.put("page",page+"");
		HttpLoader.postRequestWithFlag(url, params, CarMarkHisPersonalList.class, requestCode, new HttpLoader.ResponseListener() {
			private CarMarkHisPersonalList personalList;
			@Override
			public void onGetResponseError(int requestCode, VolleyError error) {
				// On failure the page is stepped back and the loading view is hidden, and the null
				// check skips hiding when loading_view is no longer set.
				if (page>1)page--;
				if (loading_view !=null)loading_view.setVisibility(View.GONE);
			}

			@Override
			public void onGetResponseSuccess(int requestCode, RBResponse response) {
				personalList = (CarMarkHisPersonalList) response;
				adapter.addAll(personalList.getData());
				if (loading_view !=null)loading_view.setVisibility(View.GONE);
				// The empty-state view is shown only when page 1 returns no items. An empty later
				// page leaves the items already added in place.
				if (page==1 && personalList.getData().size() == 0) {
					no_data.setVisibility(View.VISIBLE);
				}else{
					no_data.setVisibility(View.GONE);
				}
			}
		}, true);

	}

	/**
	 * Left empty, so nothing is written to outState and super is not called.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void initData() {
	}
		@Override
	public void onLoadMore() {
		// page is advanced before loading, so the first call fetches page 2.
		page++;
		loadData();
	}
}
