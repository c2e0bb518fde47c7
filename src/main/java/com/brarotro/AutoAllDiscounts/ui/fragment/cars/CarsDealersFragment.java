/*
 * Shows the dealers that sell one car series as a list, with two sort tabs and a map button.
 * createView reads the series, province and city ids from the hosting CarSpecificsActivity, asks
 * for fine-location permission, and sets up the adapter and the tab bar. loadDealers sends those
 * ids, the tab index and the stored coordinates to the seller-list endpoint under request code
 * 157, then refills the adapter and switches the empty view and map button from the result. A row
 * or map click opens DealersMapActivity with the last loaded list, and onDestroyView cancels the
 * request by that code.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.NewDealerList;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.activity.DealersMapActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.DealerListAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import com.brarotro.AutoAllDiscounts.utils.LocationUtils;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CarsDealersFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,View.OnClickListener{
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.no_data)
    View empty;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.iv_map)
    ImageView iv_map;
    /**
     * These ids start empty and are overwritten in createView from the host activity before any
     * request is built.
     */
    private String seriesId="";
    private String provinceId="";
    private String cityId="";
    private String longitude;
    private String latitude;
    /**
     * Order matters: a title's array index becomes sortType when it is tapped, so the first title
     * sends "0" and the second sends "1".
     */
    String[]  tabTitles={"推荐","距离最近"};
    private LocationUtils locationUtils;

    private DealerListAdapter dealerAdapter;
    /**
     * Holds the last successful response and is shared by both click handlers; while it is null,
     * clicks open nothing.
     */
    public NewDealerList dealerList;
    @Override
    public void initData() {
        iv_map.setOnClickListener(this);
        //条目点击
        dealerAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                if (dealerList != null) {
                    intent = new Intent(context, DealersMapActivity.class);
                    // Sends the whole list plus the clicked index; the map-icon handler sends only
                    // the list.
                    intent.putParcelableArrayListExtra("list", dealerList.getData());
                    intent.putExtra("position", i);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);

                }
            }
        });
    }
    /**
     * Empty: the dealer list comes in one request and is never paged.
     */
    @Override
    public void onLoadMore() {

    }



    private String sellerListUrl="https://api.example/youhui/product/product/seller-list";
    /**
     * Sent as the "sort" parameter. It starts at "0", the first tab, and is replaced by the index
     * of whichever tab is tapped.
     */
    private String sortType="0";
    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_car_specifics_content,null);
        ButterKnife.bind(this,rootView);
        // These casts assume the host is a CarSpecificsActivity; any other host throws
        // ClassCastException here.
        seriesId=((CarSpecificsActivity)getActivity()).carId;
        provinceId=((CarSpecificsActivity)getActivity()).provinceId;
        cityId=((CarSpecificsActivity)getActivity()).cityId;
        XXPermissions permissions = XXPermissions.with(this);
        permissions.permission("android.permission.ACCESS_FINE_LOCATION");
        // loadDealers is reached after location succeeds when permission is granted, or on denial
        // only when the second callback flag is true. A denial with the flag false sends no
        // request.
        permissions.request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> list, boolean b) {
                if(b){
                    loadDealers();
                    Toast.makeText(getActivity(),"请开启定位权限，以保证正常使用",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onGranted(List<String> list, boolean b) {
                // The success listener is registered right after startLocating, and each reported
                // success triggers a load.
                locationUtils=new LocationUtils();
                locationUtils.startLocating();
                locationUtils.setSucceedListener(new LocationUtils.LocationSucceedListener() {
                    @Override
                    public void onSucceed() {
                        loadDealers();
                    }
                });
            }
        });
        // The no-data texts are set up front; whether the empty view shows is decided per response
        // in loadDealers.
        iv_map.setVisibility(View.VISIBLE);
        tv_data.setText(getString(R.string.current_city_no_data));
        tv_hint.setText(getString(R.string.switching_city));
        tv_data.setVisibility(View.VISIBLE);
        tv_hint.setVisibility(View.VISIBLE);
        cn_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created and assigned in the same expression, with seriesId passed in. The
        // success callback fills it, so it has to exist before any response.
        cn_recyclerView.setAdapterWithProgress(dealerAdapter = new DealerListAdapter(getActivity(),seriesId));
        cn_recyclerView.setRefreshing(false);
        // A blank header, base30dp tall, that only adds space above the first row.
        dealerAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View header = new View(context);
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.base30dp)));
                return header;
            }
            @Override
            public void onBindView(View headerView) {}
        });
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(getResources().getColor(R.color.color_ebf5ff));

                return wrapPagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_84849E));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_0096FF));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap moves the indicator through tabHelper, stores the index as
                        // sortType and reloads; tapping index 1, for example, sends sort=1.
                        tabHelper.handlePageSelected(index);
                        sortType=""+index;
                        loadDealers();
                    }
                });
                return simplePagerTitleView;
            }
        });
        //设置Indicator联动
        tabs.setNavigator(commonNavigator);
        tabHelper.attachMagicIndicator(tabs);

        tabs.setNavigator(commonNavigator);
        tabHelper.attachMagicIndicator(tabs);
        return rootView;
    }

    /**
     * Instance field initializers run at construction, before createView, so tabHelper is ready
     * there although it is declared below.
     */
    private FragmentContainerHelper tabHelper = new FragmentContainerHelper();
    private Intent intent;

    public static Fragment newInstance(Bundle arguments) {
        Fragment fragment = new CarsDealersFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    //加载经销商列表
    private void loadDealers() {
        // Coordinates are reread on every call; missing keys fall back to "", so x and y are then
        // sent empty.
        longitude = SharedPreferencesUitl.getString(context, "longitude", "");
        latitude = SharedPreferencesUitl.getString(context, "latitude", "");
        // params is cleared so each request carries exactly these six keys and nothing left from
        // an earlier call.
        params.clear();
        params.put("seriesId", seriesId);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        params.put("sort", sortType);
        params.put("x",  "" + longitude);
        params.put("y",  "" + latitude);
        // Code 157 tags this request so onDestroyView can cancel it by the same number.
        HttpLoader.getRequestWithFlag(sellerListUrl, params, NewDealerList.class, 157, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestcode, RBResponse response) {
                // The cast relies on HttpLoader parsing the body into the NewDealerList class
                // passed above.
                dealerList = (NewDealerList) response;
                // Null data and an empty list both show the empty view and hide the map icon; a
                // non-empty list does the reverse. Rows are cleared before adding, so a tab switch
                // replaces the list rather than appending to it.
                if (dealerList.getData()!=null) {
                    dealerAdapter.clear();
                    dealerAdapter.addAll(dealerList.getData());
                    if(dealerList.getData().size()==0){
                        empty.setVisibility(View.VISIBLE);
                        iv_map.setVisibility(View.GONE);
                    }else{
                        empty.setVisibility(View.GONE);
                        iv_map.setVisibility(View.VISIBLE);
                    }
                }else{
                    empty.setVisibility(View.VISIBLE);
                    iv_map.setVisibility(View.GONE);
                }
                loading.setVisibility(View.GONE);
            }
            @Override
            public void onGetResponseError(int requestcode, VolleyError error) {
                // On error only the spinner hides and a toast shows; dealerList and the adapter
                // keep their earlier contents.
                loading.setVisibility(View.GONE);
                Toast.makeText(getActivity(),"加载失败，请检查网络后重试",Toast.LENGTH_SHORT).show();
            }
        },false);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_map:
                    if (dealerList != null) {
                        intent = new Intent(getActivity(), DealersMapActivity.class);
                        intent.putParcelableArrayListExtra("list", dealerList.getData());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
                    }
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the seller-list request tagged with the code used in loadDealers.
        HttpLoader.cancelRequest(157);
    }
}
