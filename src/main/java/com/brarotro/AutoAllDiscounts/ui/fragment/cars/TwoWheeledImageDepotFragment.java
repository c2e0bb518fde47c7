/*
 * Shows one picture category of a two-wheeled vehicle as a three-column grid and opens a picture
 * viewer on tap. createView copies query values from the host TwoWheeledImageTypesActivity and the
 * picId argument, starts loadPics, then builds the grid and its adapter. loadPics posts the
 * category, series, model and version to the picture list endpoint; on success it fills the
 * adapter and hides the loading view. setUserVisibleHint reloads when the fragment becomes visible
 * on page 1. Taps pass the position, total count and query values to TwoWheeledMapStorageActivity.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.TwoWheeledPotoDepot;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledImageTypesActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.TwoWheeledMapStorageActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.TwoWheeledPicGridAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.decoration.SpaceDecoration;
import com.brarotro.AutoAllDiscounts.utils.MyToast;
import com.brarotro.AutoAllDiscounts.utils.UIUtils;

import java.util.HashMap;
import java.util.Random;

/**
 * 图库Fragment
 */
public class TwoWheeledImageDepotFragment extends BaseFragment {
    /**
     * Page number; while it is 1, each response replaces the grid's contents instead of appending,
     * and setUserVisibleHint reloads.
     */
    public int currentPage = 1;
    private TwoWheeledPotoDepot depot;
    private TwoWheeledPicGridAdapter picAdapter;
    private FrameLayout loadingView;
    private EasyRecyclerView recyclerView;
    private HashMap<String, String> picParams = new HashMap<>();
    private String picId;
    private String price;
    private String version;
    private String seriesId, queryUrl;
    private int modelId;

    private String picListUrl = "https://apis.autoportal.example/product/evbike-motor/get-pic-list/";
    /**
     * Total picture count from the last response, passed to the viewer as count.
     */
    private int totalCount;
    /**
     * Category id sent to the viewer as cid; it starts as "0" and is not changed in this class.
     */
    private String categoryId="0";
    private TwoWheeledImageTypesActivity typesActivity;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new TwoWheeledImageDepotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData() {
        picAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            // A new Intent is built on every click, so extras from an earlier click never carry
            // over.
            private Intent intent;

            @Override
            public void onItemClick(int position) {
                intent = new Intent(getActivity(), TwoWheeledMapStorageActivity.class);
                // The clicked grid index is passed as pagerPosition together with the total count.
                intent.putExtra("pagerPosition", position);
                intent.putExtra("count", totalCount);
                intent.putExtra("picclassid", picId);
                intent.putExtra("sid", seriesId);
                intent.putExtra("cid", categoryId);
                intent.putExtra("prdid", modelId);
                intent.putExtra("price", price);
                intent.putExtra("queryUrl", queryUrl);
                intent.putExtra("version", version);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.activity_image_depot1, null);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        loadingView = rootView.findViewById(R.id.loading);
        typesActivity = (TwoWheeledImageTypesActivity) getActivity();
        // loadPics starts here, before picAdapter is assigned below; its success handler uses
        // picAdapter, so it needs the response to arrive after createView returns.
        if (isAdded()) {
            picId=getArguments().getString("picId");
            queryUrl = typesActivity.queryUrl;
            price = typesActivity.price;
            seriesId = typesActivity.seriesId;
            modelId = typesActivity.modelId;
            version=typesActivity.version;
            loadPics();
        }
        // Three columns with a 6 dp spacing decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        picAdapter = new TwoWheeledPicGridAdapter(getActivity());
        recyclerView.setAdapterWithProgress(picAdapter);
        recyclerView.addItemDecoration(new SpaceDecoration(UIUtils.dp2px(6)));
        picAdapter.setNoMore(null);
        recyclerView.setRefreshing(false);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only page 1 reloads. A null picAdapter means createView has not run yet and will load
        // there, so this call skips.
        if (isVisibleToUser && currentPage==1) {
            picId=getArguments().getString("picId");
            if (picAdapter!=null) {
                loadPics();
            }
        }
    }

    public void loadPics() {
        picParams.clear();
        picParams.put("pic_class_id",picId);
        picParams.put("seriesid",seriesId);
        picParams.put("modelid",modelId+"");
        picParams.put("version", version);
        // Each load gets a request code drawn from 0 to 99; neither handler reads it.
        int reqId = new Random().nextInt(100);
        HttpLoader.postRequest(picListUrl, picParams, TwoWheeledPotoDepot.class, reqId, new HttpLoader.ResponseListener() {

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // On failure only a toast shows, and the loading view stays visible.
                MyToast.show(context, context.getString(R.string.exception_network));
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                depot = (TwoWheeledPotoDepot) response;
                // On page 1 the old pictures are cleared first, so a reload replaces them rather
                // than duplicating them.
                if (currentPage == 1) {
                    picAdapter.clear();
                }
                // totalCount is the total reported by the server, not the size of this list;
                // clicks pass it on as count.
                totalCount = depot.getData().getPic_list().getTotalnum();
                picAdapter.addAll(depot.getData().getPic_list().getPicList());
                loadingView.setVisibility(View.GONE);
            }
        });
    }
}
