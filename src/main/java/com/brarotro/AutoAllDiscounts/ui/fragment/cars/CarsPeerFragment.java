/*
 * Shows a list of peer cars for one car series, loaded with a single POST request and with no
 * paging. createView reads the series and model ids from the fragment arguments and the province
 * and city from shared preferences. It then builds the list with a fixed-height spacer header and
 * starts the load. The response fills the adapter and switches between the list and the no-data
 * view. initData, which needs the adapter created in createView, makes a tap open
 * CarSpecificsActivity for the tapped entry's series. onDestroyView cancels the request by the
 * same flag, 334, used to send it.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment.cars;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PeerCarsItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarSpecificsActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.PeerCarsAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.SharedPreferencesUitl;

public class CarsPeerFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener {
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.rl_tab)
    View rl_tab;
    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
    /**
     * Reused for every item tap and rebuilt on each tap, so it holds only the last launch target.
     */
    private Intent intent;
    private PeerCarsAdapter adapter;
    /**
     * Starts empty and is replaced in createView by the "id" argument, which is sent as the
     * request's "id" parameter.
     */
    private String seriesId = "";
    /**
     * Read from shared preferences and not from arguments, falling back to "0" when nothing is
     * stored.
     */
    private String cityId, provinceId;
    private String modelId;
    private String url = "https://apis.autoportal.example/product/select/autotype-list";
    @BindView(R.id.no_data)
    View no_data;

    /**
     * Arguments set here must carry the keys "id" and "modelId", which createView reads right
     * after inflating.
     */
    public static Fragment newInstance(Bundle args) {
        Fragment fragment = new CarsPeerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_car_specifics_content, null);
        ButterKnife.bind(this, rootView);
        rl_tab.setVisibility(View.GONE);
        // getArguments() returns null unless arguments were attached, for example through
        // newInstance, so this line needs them present.
        seriesId = getArguments().getString("id");
        getArguments().getString("auto_type");
        modelId=getArguments().getString("modelId");
        // The stored "province" and "cityid" values become the provinceId and cityId request
        // parameters.
        provinceId = SharedPreferencesUitl.getString(context, "province", "0");
        cityId = SharedPreferencesUitl.getString(context, "cityid", "0");
        cn_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The model id goes to the adapter only; it is not sent in the request.
        adapter = new PeerCarsAdapter(getActivity(),modelId);
        cn_recyclerView.setAdapterWithProgress(adapter);
        cn_recyclerView.setRefreshing(false);
        // spacer view of fixed height above the list
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup viewGroup) {
                View view = new View(context);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.base30dp));
                view.setLayoutParams(layoutParams);
                return view;
            }

            @Override
            public void onBindView(View view) {

            }
        });
        // Runs once per view creation; nothing else in this fragment calls the load again.
        loadPeerCars();
        return rootView;
    }

    private void loadPeerCars() {
        // The params map is shared and inherited, so it is cleared first to keep keys from earlier
        // requests out of this one.
        params.clear();
        params.put("id", seriesId);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        HttpLoader.postRequest(url, params, PeerCarsItem
                .class, 334, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseError(int flag, VolleyError error) {
                // On failure the spinner is hidden and the no-data view is shown.
                no_data.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseSuccess(int flag, RBResponse response) {
                PeerCarsItem peerCarsItem = (PeerCarsItem) response;
                // Appends without clearing, which works because this is the only load into a fresh
                // adapter.
                adapter.addAll(peerCarsItem.getData());
                // The empty check uses this response's list, so an empty reply shows the no-data
                // view.
                if (peerCarsItem.getData().size()>0){
                    no_data.setVisibility(View.GONE);
                }else{
                    no_data.setVisibility(View.VISIBLE);
                }
                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PeerCarsItem.DataBean peerItem = adapter.getItem(position);
                intent = new Intent(getActivity(), CarSpecificsActivity.class);
                // The tapped entry's series id is passed under the key "id".
                intent.putExtra("id",peerItem.getBseries_id());
                startActivity(intent);
                // Called right after startActivity so these animations apply to that transition.
                getActivity().overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels by flag 334, the same flag passed to postRequest in loadPeerCars.
        HttpLoader.cancelRequest(334);
    }

    @Override
    public void onLoadMore() {

    }
}
