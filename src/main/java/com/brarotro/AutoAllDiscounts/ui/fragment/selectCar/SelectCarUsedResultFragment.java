/*
 * Shows used-car search results, fetched page by page and appended to a recycler list with
 * load-more and pull-to-refresh. The filters live in the application-wide map shared with the
 * condition screen. A posted FirstEvent merges new filters into that map and restarts from page 1.
 * initData uses the adapter built in createView, so it must run after it. The sort value comes
 * from the fragment's "url" argument, which is read when the page becomes visible.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.selectCar;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.SelectCarUsedResult;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.SelectCarUsedResultAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.FirstEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.MyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 二手车搜索结果Fragment
 */
public class SelectCarUsedResultFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.erl_used)
    EasyRecyclerView erl_used;

    private String url;
    private int page = 1;
    private SelectCarUsedResultAdapter adapter;
    private SelectCarUsedResult result;
    private HashMap<String, String> filterParams = AutomakerApplication.map;
    private List<SelectCarUsedResult.DataEntity.CarListEntity> carList = new ArrayList<>();
    /**
     * Each instance picks its own request code in createView and passes it with every list
     * request.
     */
    private int requestCode;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new SelectCarUsedResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Opens the tapped car's page using its url and title.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openStaticPage(adapter.getItem(position).getUrl(), adapter.getItem(position).getTitle());
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.select_used_page, null);
        ButterKnife.bind(this, rootView);
        // Registers for FirstEvent until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Gives a code in 300..350: nextInt(350) yields 0..349, modulo 51 yields 0..50, and 300 is
        // added; for example, 120 % 51 = 18 gives 318.
        requestCode = new Random().nextInt(350) % (351 - 300) + 300;
        erl_used.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SelectCarUsedResultAdapter(getActivity());
        erl_used.setAdapterWithProgress(adapter);
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(R.layout.view_nomore);
        erl_used.setRefreshListener(this);
        // Loads at once only if the page is already visible; otherwise setUserVisibleHint starts
        // the load later.
        if (getUserVisibleHint()) {
            onRefresh();
        }
        return rootView;
    }

    public void requestCarList() {
        // The url argument is sent under "order", and page is sent as text; both overwrite earlier
        // values in the shared map.
        filterParams.put("order", url);
        filterParams.put("page", page + "");
        HttpLoader.getRequestWithFlag("https://api.autodeals.example/services/mobile/api.php?api=mobile.wscs_v4.data&app_version=5.3.0&act=geterclist", filterParams, SelectCarUsedResult.class, requestCode,
                new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        result = (SelectCarUsedResult) response;
                        // carList only counts results across pages, so an empty search can be
                        // reported after the first response.
                        if (result.getData().getCarList() != null) {
                            carList.addAll(result.getData().getCarList());
                        }
                        adapter.addAll(result.getData().getCarList());
                        if (carList.size() == 0) {
                            MyToast.show(context, "对不起没有您选择类型的数据");
                        }
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        MyToast.show(context, "请求失败");
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        if (page > 2) {
                            page--;
                            adapter.pauseMore();
                        }
                    }
                },false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the shared map resets the filters for every screen that reads
        // AutomakerApplication.map, not just this one.
        AutomakerApplication.map.clear();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FirstEvent firstEvent) {
        // Keys missing from the posted map keep their earlier values; the list then reloads from
        // page 1.
        filterParams.putAll(firstEvent.getParams());
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The current page is requested before page advances, so after a refresh, which leaves
        // page at 2, the first load-more fetches page 2.
        requestCarList();
        page++;
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Both lists are emptied so new results are not appended to old ones; page 1 is requested
        // and page then set to 2 for the next load-more.
        adapter.clear();
        carList.clear();
        requestCarList();
        page = 2;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only while page is still 1 does becoming visible read the argument and refresh; before
        // createView the adapter is null, and createView's own visibility check starts the first
        // load.
        if (isVisibleToUser && page == 1) {
            url = getArguments().getString("url");
            if (adapter != null) {
                onRefresh();
            }
        }
    }
}
