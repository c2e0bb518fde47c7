/*
 * Shows the dealers for a car series or model, ordered by the sort argument, and opens a map
 * screen when a dealer is tapped. createView reads the arguments, builds the list and starts a
 * one-shot location fix. The location callback stores the coordinates and calls requestDealers
 * whether or not the fix succeeded, so the list loads even without a position. requestDealers
 * sends series, region, sort and coordinates, then fills the adapter or shows the empty view. The
 * request flag 157 plus the sort number ties each request to this fragment's sort, and onDestroy
 * uses it to cancel any pending request before releasing the location client.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewDealerList;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.global.AutomakerApplication;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarModelSpecifisActivity1;
import com.brarotro.AutoAllDiscounts.ui.activity.CarsDealersActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.DealersMapActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.DealerListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;

import java.util.HashMap;

/**
 * 车系详情-经销商列表
 */
public class FragmentCarsDealers extends BaseFragment implements AMapLocationListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @BindView(R.id.no_data)
    View empty;

    @BindView(R.id.tv_data)
    TextView tv_data;

    @BindView(R.id.tv_hint)
    TextView tv_hint;

    private String productId = "";
    private String provinceId = "";
    private String cityId = "";
    private DealerListAdapter dealerAdapter;
    private HashMap<String, String> requestParams = new HashMap<>();
    private String sellerListUrl = "https://apix.dealer-service.example/youhui/product/product/seller-list";
    /**
     * Holds the last successful response; the item click handler passes this whole list to the map
     * screen.
     */
    public NewDealerList dealerList;
    private String sortType;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private Intent mapIntent;
    /**
     * Numeric form of sortType, used only to offset the request flag; for example, sort "2" gives
     * flag 159.
     */
    private int sortNumber;
    /**
     * Both coordinates stay 0.0 until a location fix succeeds, and they are sent as "0.0" if the
     * first fix fails.
     */
    private double latitude;
    private double longitude;
    /**
     * Chooses whether productId is sent and which host activity type receives the dealer list.
     */
    private boolean isModel;
    private String seriesId;

    public static FragmentCarsDealers newInstance(Bundle args) {
        FragmentCarsDealers fragment = new FragmentCarsDealers();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The map is cleared on every call so that productId from an earlier call cannot linger when
     * isModel is false; x carries longitude and y latitude.
     */
    private void requestDealers() {
        requestParams.clear();
        if (isModel) {
            requestParams.put("productId", productId);
        }
        requestParams.put("seriesId", seriesId);
        requestParams.put("provinceId", provinceId);
        requestParams.put("cityId", cityId);
        requestParams.put("sort", sortType);
        requestParams.put("x", "" + longitude);
        requestParams.put("y", "" + latitude);
        HttpLoader.getRequestWithFlag(sellerListUrl, requestParams, NewDealerList.class, 157 + sortNumber, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                dealerList = (NewDealerList) response;
                if (dealerList.getData() != null) {
                    // Only the tab with sort "1" hands its dealers to the host activity. The host
                    // must be CarModelSpecifisActivity1 when isModel is true and
                    // CarsDealersActivity otherwise, or the cast fails.
                    if (sortType.equals("1")) {
                        if (isModel) {
                            CarModelSpecifisActivity1 activity = (CarModelSpecifisActivity1) getActivity();
                            if (activity != null) {
                                activity.setDealers(dealerList.getData());
                            }
                        } else {
                            CarsDealersActivity activity = (CarsDealersActivity) getActivity();
                            if (activity != null) {
                                activity.setDealers(dealerList.getData());
                            }
                        }
                    }
                    // Clearing before addAll replaces the rows rather than appending to the
                    // previous result.
                    dealerAdapter.clear();
                    dealerAdapter.addAll(dealerList.getData());
                    if (dealerList.getData().size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                } else {
                    // A null list is treated like an empty one. The error callback also shows the
                    // empty state.
                    empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // Old rows are removed on failure, but dealerList keeps the previous successful
                // response.
                dealerAdapter.clear();
                empty.setVisibility(View.VISIBLE);
            }
        }, false);
    }

    /**
     * If anything in the try block throws, the error is only printed and no location callback
     * follows, so requestDealers never runs and the list stays as createView left it.
     */
    private void startLocation() {
        //初始化定位
        AMapLocationClient.updatePrivacyShow(AutomakerApplication.getContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(AutomakerApplication.getContext(), true);
        try {
            locationClient = new AMapLocationClient(AutomakerApplication.getContext());
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //初始化AMapLocationClientOption对象
            locationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            locationOption.setNeedAddress(true);

            // A single fix means onLocationChanged, and therefore requestDealers, runs once per
            // startLocation call.
            locationOption.setOnceLocation(true);

            locationOption.setWifiActiveScan(true);


            locationOption.setMockEnable(false);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            System.out.println(e);
        }

    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location triggers no request at all.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();// 获取纬度
                longitude = aMapLocation.getLongitude();// 获取经度
                requestDealers();
            } else {
                // Error code 12 gets a message asking the user to turn on the location service,
                // and any other error gets a generic retry message; both still request with the
                // coordinates left unchanged.
                if (aMapLocation.getErrorCode() == 12) {
                    Toast.makeText(context, "定位失败,定位服务没有开启，请在设置中打开定位服务开关", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "定位失败,请重新定位", Toast.LENGTH_LONG).show();
                }
                requestDealers();
            }
        }
    }


    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_cars_price, null);

        ButterKnife.bind(this, rootView);
        Drawable drawable = getResources().getDrawable(R.drawable.new_location);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // getArguments is expected to be set through newInstance; "sort" must be a numeric string,
        // or parseInt below throws.
        productId = getArguments().getString("id");
        sortType = getArguments().getString("sort");
        provinceId = getArguments().getString("provid");
        cityId = getArguments().getString("cityid");
        isModel = getArguments().getBoolean("isModel");
        seriesId = getArguments().getString("seriesId");
        sortNumber = Integer.parseInt(sortType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        dealerAdapter = new DealerListAdapter(getActivity(), productId);
        recyclerView.setAdapterWithProgress(dealerAdapter);
        recyclerView.setRefreshing(false);
        // Adds a blank 30dp header view as top spacing above the dealer rows.
        dealerAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) getResources().getDimension(R.dimen.base30dp)));
                return view;
            }

            @Override
            public void onBindView(View headerView) {
            }
        });
        // The empty view's texts are set once here and shown whenever a response is empty or
        // fails.
        tv_data.setText(getString(R.string.current_city_no_data));
        tv_hint.setText(getString(R.string.switching_city));
        tv_data.setVisibility(View.VISIBLE);
        tv_hint.setVisibility(View.VISIBLE);
        // Location starts only after dealerAdapter exists, because the callback goes on to
        // requestDealers, which uses the adapter.
        startLocation();
        return rootView;
    }

    @Override
    public void initData() {
        dealerAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps before the first successful response do nothing; afterwards the full list
                // and the tapped position go to the map screen.
                if (dealerList != null) {
                    mapIntent = new Intent(context, DealersMapActivity.class);
                    mapIntent.putParcelableArrayListExtra("list", dealerList.getData());
                    mapIntent.putExtra("position", position);
                    startActivity(mapIntent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same flag as requestDealers so that only this sort's request is cancelled.
        HttpLoader.cancelRequest(157 + sortNumber);
        // The client is stopped, unregistered and destroyed, then nulled so the callback no longer
        // reaches this fragment.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
        }
    }

}
