/*
 * Shows the list of same-class cars for one car series. initView reads the series id and model id
 * from the launching intent and the province and city ids from shared preferences, then sets up
 * the recycler view with a PeerCarsAdapter and starts the first load. loadPeerCars posts those ids
 * and replaces the adapter's items with the returned ones, showing no_data when the list comes back empty
 * and hiding the loading overlay in both outcomes. refreshData wires the back button and item
 * taps. It uses the adapter created in initView, so initView must run first.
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
import com.brarotro.AutoAllDiscounts.bean.PeerCarsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.PeerCarsAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;

/**
 * 同级车
 */
public class CarsPeerActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Endpoint that loadPeerCars posts to. The reply is parsed into a PeerCarsItem.
     */
    private String autoTypeListUrl = "https://apis.autoquotes.example/product/select/autotype-list";

    private String seriesId = "";

    private Intent intent;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    /**
     * Read from shared preferences in initView and sent with every list request.
     */
    private String provinceId;
    private String cityId;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
    private PeerCarsAdapter adapter;

    @BindView(R.id.no_data)
    View no_data;
    private String modelId;


    private void loadPeerCars() {
        // params is a map inherited from the base activity and reused across requests, so it is
        // cleared first to keep keys from an earlier request out of this one.
        params.clear();
        params.put("id", seriesId);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        // The request code 334 comes back in both callbacks, but neither callback checks it.
        HttpLoader.postRequest(autoTypeListUrl, params, PeerCarsItem.class, 334, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                 // On failure only the loading overlay is hidden. The list and no_data keep their
                 // current state.
                 loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // The cast holds because PeerCarsItem.class was given to the request as the
                // response type.
                PeerCarsItem peerCarsItem = (PeerCarsItem) response;
                adapter.clear();
                adapter.addAll(peerCarsItem.getData());
                // For example, 0 items shows no_data and 3 items hides it.
                if (peerCarsItem.getData().size() > 0) {
                    no_data.setVisibility(View.GONE);
                } else {
                    no_data.setVisibility(View.VISIBLE);
                }
                loading.setVisibility(View.GONE);
            }

        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left://返回
                this.finish();
                // Called right after finish so this close uses the back animation pair.
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;

        }


    }

    @Override
    public void onRefresh() {
        loadPeerCars();
    }

    @Override
    public void refreshData() {
        iv_back.setOnClickListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PeerCarsItem.DataBean dataBean = adapter.getItem(position);
                intent = new Intent(context, CarSpecificsActivity.class);
                // Passed under the key "id", the same key this activity reads its own seriesId
                // from.
                intent.putExtra("id", dataBean.getBseries_id());
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);

            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_cars_peer);
        ButterKnife.bind(this);
        //获取车系id
        seriesId = getIntent().getStringExtra("id");
        getIntent().getStringExtra("auto_type");
        modelId = getIntent().getStringExtra("modelId");
        // Both fall back to "0" when nothing is stored.
        provinceId = SharedPreferencesUitl.getString(context, "province", "0");
        cityId = SharedPreferencesUitl.getString(context, "cityid", "0");

        tv_title_content.setText("同级车");

        cn_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the modelId that came with the intent.
        adapter = new PeerCarsAdapter(this, modelId);
        cn_recyclerView.setAdapterWithProgress(adapter);
        cn_recyclerView.setRefreshListener(this);

        // The first load runs immediately, rather than waiting for a swipe.
        onRefresh();

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

}
