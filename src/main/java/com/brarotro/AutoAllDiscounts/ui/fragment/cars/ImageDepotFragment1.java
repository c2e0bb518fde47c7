/*
 * Shows the pictures of one picture class as a three-column grid, 60 per page, and opens a full
 * viewer when one is tapped. createView copies the query context (sid, cid, prdid, price,
 * queryUrl) from the hosting ImageTypesActivity and picId from the arguments, so it only works
 * inside that activity. Loading starts through onRefresh, which resets to page 1, either from
 * createView when already visible or from setUserVisibleHint once the page becomes visible;
 * load-more then steps the page. The same query fields go to MapStorageActivity so the viewer can
 * fetch the same set.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PhotoData1;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.ImageTypesActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.MapStorageActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.PicGridAdapter1;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.decoration.SpaceDecoration;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import java.util.HashMap;
import java.util.Random;

public class ImageDepotFragment1 extends BaseFragment implements
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * 1-based page number; a reply for page 1 replaces the grid, any later page appends to it.
     */
    public int page = 1;
    private PicGridAdapter1 adapter;
    private EasyRecyclerView recyclerView;
    private FrameLayout loadingView;
    private PhotoData1 photoData;
    /**
     * Kept for the fragment's lifetime; every key is written again on each request, so it needs no
     * clearing.
     */
    private HashMap<String, String> params9 = new HashMap<String, String>();
    private String picId;
    /**
     * Total picture count of the class from the latest reply, passed to the viewer as "count".
     */
    private int count;

    private String sid;
    private String categoryId = "0";
    private String productId = "0";

    private String queryUrl;
    private String price;
    private String listUrl = "https://apix.carapp.example/youhui/pic/index/getcate-piclist";

    private ImageTypesActivity activity;


    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new ImageDepotFragment1();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            Intent intent;

            @Override
            public void onItemClick(int position) {
                intent = new Intent(getActivity(), MapStorageActivity.class);
                // The tapped grid position becomes the viewer's starting pager position, along
                // with the total count and the same query fields used to load the grid.
                intent.putExtra("pagerPosition", position);
                intent.putExtra("count", count);
                intent.putExtra("picclassid", picId);
                intent.putExtra("sid", sid);
                intent.putExtra("cid", categoryId);
                intent.putExtra("prdid", productId);
                intent.putExtra("price", price);
                intent.putExtra("queryUrl", queryUrl);
                startActivity(intent);
                ((ImageTypesActivity) context).overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }

        });
    }


    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.activity_image_depot1, null);
        recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.recyclerView);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading);
        // The cast requires the host to be ImageTypesActivity; its query fields are copied once
        // here, so later changes on the activity are not seen.
        activity = (ImageTypesActivity) getActivity();
        if (this.isAdded()) {
            picId = getArguments().getString("picId");
            queryUrl = activity.queryUrl;
            price = activity.price;
            sid = activity.seriesId;
            categoryId = activity.colorId;
            productId = activity.modelId;
        }
        // Three columns per row with 6dp gaps converted to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new PicGridAdapter1(getActivity());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.addItemDecoration(new SpaceDecoration(UIUtils.dp2px(6.0F)));
        adapter.setMore(R.layout.load_progress_foot, this);
        adapter.setNoMore(null);
        recyclerView.setRefreshListener(this);

        // If the page is already visible when created, it loads at once; otherwise
        // setUserVisibleHint starts the load later.
        if (getUserVisibleHint()) {
            onRefresh();
        }

        return rootView;

    }

    @Override
    public void onLoadMore() {
        page = page + 1;
        loadImages();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadImages();
    }

    //可见且在第一页时刷新
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page check keeps a grid that has already loaded further pages from being reset when
        // shown again; adapter is null when this runs before createView, in which case
        // createView's own visibility check does the first load.
        if (isVisibleToUser && page == 1) {
            picId = getArguments().getString("picId");
            if (adapter != null) {
                onRefresh();
            }

        }
    }

    //获取图片
    public void loadImages() {

        params9.put("page", page + "");
        // Fixed page size of 60 pictures per request.
        params9.put("pagesize", "60");
        params9.put("picclassid", picId);
        params9.put("sid", sid);
        params9.put("cid", categoryId);
        params9.put("prdid", productId);

        // Each request gets a random flag from 0 to 99.
        int requestFlag = new Random().nextInt(100);
        final int requestPage = page;

        HttpLoader.postRequest(listUrl, params9, PhotoData1.class, requestFlag, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int rspType, RBResponse response) {
                if (requestPage != page) {
                    return;
                }
                photoData = (PhotoData1) response;
                // The first page clears the grid before adding, so a refresh replaces rather than
                // duplicates.
                if (requestPage == 1) {
                    adapter.clear();
                }

                // catecount is kept so a tap can pass the total to the viewer.
                count = photoData.getData().getCatecount();
                adapter.addAll(photoData.getData().getPiclist());
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int rspType, VolleyError error) {
                // On failure only a toast is shown; the loading view stays and the grid is
                // unchanged.
                MyToast.show(context, context.getString(R.string.exception_network));
            }
        });


    }

}
