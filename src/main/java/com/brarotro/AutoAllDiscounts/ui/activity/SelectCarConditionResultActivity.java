/*
 * Lists the cars that match the filters picked on the condition screen, one page at a time, sorted
 * by the selected tab. initView copies the shared AutomakerApplication.map into queryParams, sets
 * up the EasyRecyclerView with a ResultAdapter, adds three tabs and calls onRefresh for the first
 * page. onRefresh and onLoadMore both go through requestCarList, which writes the current
 * pageNumber into queryParams before sending. Selecting a tab sets an order value and restarts
 * from page one. Tapping a row opens CarSpecificsActivity with that car's id and title.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SelectCarConditionResult;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.ResultAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.tablayout.TabLayout;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectCarConditionResultActivity extends BaseActivity implements 
RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener{
	@BindView(R.id.tabs_cn_type)
	TabLayout tabs_cn_type;
	@BindView(R.id.imgbtn_left)
	ImageButton iv_back;
	@BindView(R.id.txt_title)
	TextView tv_title_content;
    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
	@BindView(R.id.loading)
	FrameLayout loading; 

	private ResultAdapter resultAdapter; 
	/**
	 * Collects every loaded item alongside the adapter; both are cleared together on refresh.
	 */
	ArrayList<SelectCarConditionResult.DataEntity.ListEntity> carList=new ArrayList<SelectCarConditionResult.DataEntity.ListEntity>(); 
	private SelectCarConditionResult carResult;
	/**
	 * Holds the filters from the condition screen plus page and order; it is filled by putAll, so
	 * later changes to the shared map do not reach it.
	 */
	private HashMap<String, String> queryParams = new HashMap<String, String>();

	/**
	 * Next page to request; onRefresh leaves it at 2 after asking for page 1.
	 */
	private int pageNumber = 1;
	/**
	 * Bumped by onRefresh so responses to requests sent before it are ignored.
	 */
	private int requestGeneration = 0;
	/**
	 * These titles must match the case labels in onTabSelected exactly, because tabs are matched
	 * by their text.
	 */
	private String[] tabTitles = {"最热门","新上市","最便宜"};
	
	private void requestCarList() {
		// The page value is read here before the request goes out, so callers may change
		// pageNumber as soon as this returns.
		queryParams.put("page", (pageNumber) + "");
		final int requestedPage = pageNumber;
		final int generation = requestGeneration;
		HttpLoader.getRequestWithFlag("https://api.autoapp.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=getcarlistnew", queryParams,SelectCarConditionResult.class, 155, 
				new HttpLoader.ResponseListener() {

					@Override
					public void onGetResponseSuccess(int requestCode, RBResponse response) {
						if (generation != requestGeneration) {
							return;
						}
						carResult=(SelectCarConditionResult) response;
                        // Each page's items are appended, so a refresh must clear both lists
                        // before page 1 arrives.
                        carList.addAll(carResult.getData().getList());
                        resultAdapter.addAll(carResult.getData().getList());
						if(loading!=null){
							loading.setVisibility(View.GONE); 
						}
					}
					@Override
					public void onGetResponseError(int requestCode, VolleyError error) {
						if (generation != requestGeneration) {
							return;
						}
						pageNumber = requestedPage;
						if(loading!=null){
							loading.setVisibility(View.GONE); 
						}
						MyToast.show(context, "请求失败");
					}
				},false);
	} 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
		
	}
	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		String tabTitle = tab.getText().toString();
		// A title with no matching case leaves the order and the list unchanged.
		switch (tabTitle) {
		case "最热门":
			queryParams.put("order", "3");
			onRefresh();
			break;
		case "新上市":
			queryParams.put("order", "1");
			onRefresh();
			break;
		case "最便宜":
			queryParams.put("order", "2");
			onRefresh();
			break;
		default:
			break;
		}
	}
	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
		
	}

    @Override
    public void onLoadMore() {
        // Requests the current page, then advances; right after a refresh this asks for page 2 and
        // leaves 3 for the next call.
        requestCarList();
        pageNumber++;
    }

    @Override
    public void onRefresh() {
        // Page 1 is requested on an emptied adapter, then the counter jumps to 2 so the next
        // onLoadMore continues from there. The code of a request still pending is freed, so this
        // one goes out, and requestGeneration makes the old answer ignored.
        pageNumber = 1;
        requestGeneration++;
        HttpLoader.cancelRequest(155);
        resultAdapter.clear();
        carList.clear();
        requestCarList();
        pageNumber = 2;
    }
	@Override
	public void refreshData() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.back_in, R.anim.back_out);
			}
		});
		resultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Intent intent = new Intent(context, CarSpecificsActivity.class);
				intent.putExtra("id", resultAdapter.getItem(position).getId());
				intent.putExtra("name", resultAdapter.getItem(position).getTitle());
				context.startActivity(intent);
				overridePendingTransition(R.anim.open_in, R.anim.open_out);
			}
		});
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_cars_news);
		ButterKnife.bind(this);
		tv_title_content.setText("筛选结果");
		// Filters are copied only when present; otherwise the list is requested with just page and
		// order.
		if(AutomakerApplication.map.size()>0){ 
			this.queryParams.putAll(AutomakerApplication.map);
		}
        cn_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned inline; setMore then registers this activity as its load-more
        // listener.
        cn_recyclerView.setAdapterWithProgress(resultAdapter = new ResultAdapter(this));
        resultAdapter.setMore(R.layout.load_progress_foot, this);
        resultAdapter.setNoMore(R.layout.view_nomore);
        cn_recyclerView.setRefreshListener(this);

		for(int i = 0;i<tabTitles.length;i++){ 
			TabLayout.Tab tab = tabs_cn_type.newTab();
			tab.setText(tabTitles[i]);
			tabs_cn_type.addTab(tab);
		}

        tabs_cn_type.setOnTabSelectedListener(this);
        // The first page is loaded directly here, before any tab has set an order value.
        onRefresh();
	}
	@Override
	protected void setStatusBar() {
		StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
	}
}
