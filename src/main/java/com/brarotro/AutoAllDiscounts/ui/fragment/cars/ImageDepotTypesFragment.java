/*
 * Shows the host activity's photo depot pictures in a list, above an optional header grid of "hot"
 * series. The grid is fetched by POST using the activity's series id. createView reads the
 * activity's depot and series id, builds the header and its grid, and starts that request.
 * initData then fills the list from the depot and makes each grid item open a web view with that
 * item's query URL. initData depends on depot and seriesGrid, which createView sets, so createView
 * must run first.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PotoDepot;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.bean.WeiBoAD;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.ImageTypesActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.WebViewActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.MyListAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.PicHeadSeriesAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片仓库------车系列表
 */
public class ImageDepotTypesFragment extends BaseFragment {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.loading)
    FrameLayout loading;
    private ImageTypesActivity activity;
    public PotoDepot depot;
    private MyListAdapter listAdapter;
    private String typeId;
    private View headerView;
    private NoScrollGridView seriesGrid;
    private PicHeadSeriesAdapter seriesAdapter;
    private String hotUrl = "https://api.autodeals.example/youhui/product/select/autotype-hot";
    public HashMap<String, String> params3 = new HashMap<String, String>();
    /**
     * The shared params3 map is cleared and refilled with the series id on each call. The header
     * is added only when the response holds at least one series, so an empty result leaves the
     * list without a header. A failed request is ignored.
     */
    private void loadHotBrands() {
        params3.clear();
        params3.put("id",typeId);
        HttpLoader.postRequestWithFlag(hotUrl, params3, WeiBoAD.class, 367, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                WeiBoAD weiboAd = (WeiBoAD) response;
                if (weiboAd.getData().size() > 0) {
                    list.addHeaderView(headerView);
                    // The adapter is created once from the first response's list; later responses
                    // refill that adapter, and the grid of a view made anew gets it too.
                    if (seriesAdapter == null) {
                        seriesAdapter = new PicHeadSeriesAdapter(context, R.layout.pic_head_series_item, weiboAd.getData());
                    } else {
                        seriesAdapter.setData(weiboAd.getData());
                    }
                    seriesGrid.setAdapter(seriesAdapter);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError reason) {

            }
        },true);
    }
    /**
     * The bundle is stored as arguments, but the fragment takes its data from the host activity,
     * not from these arguments.
     */
    public static Fragment newInstance(Bundle mBundle) {
        Fragment mFragment = new ImageDepotTypesFragment();
        mFragment.setArguments(mBundle);
        return mFragment;
    }
    
    @Override
    public void initData() {
        // depot and its picture list must be non-null here, because they come straight from the
        // activity in createView. The raw cast hands the list to the adapter as-is.
        listAdapter = new MyListAdapter(getActivity(), (ArrayList) depot.getData().getPic_list());
        list.setAdapter(listAdapter);
        loading.setVisibility(View.GONE);
        seriesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // seriesAdapter exists only after a non-empty hot-series response. The grid has
                // items to tap only then, so it is non-null whenever this listener fires.
                WeiBoAD.DataBean headSeries = seriesAdapter.getItem(position);
                Intent mIntent = new Intent(context, WebViewActivity.class);
                mIntent.putExtra("url", headSeries.getNewQueryUrl());
                mIntent.putExtra("type", 1);
                startActivity(mIntent);
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public View createView() {
        ButterKnife.bind(this, rootView = View.inflate(context, R.layout.car_poto_depot_type, null));
        // The cast works only when the fragment is hosted by ImageTypesActivity, since photoDepot
        // and seriesId are read from that type.
        activity = (ImageTypesActivity) getActivity();

        depot = activity.photoDepot;
        typeId = activity.seriesId;
        headerView = View.inflate(context, R.layout.pic_hot_brand_layout, null);
        seriesGrid = (NoScrollGridView) headerView.findViewById(R.id.gv_series);
        loadHotBrands();
        return rootView;
    }
}
