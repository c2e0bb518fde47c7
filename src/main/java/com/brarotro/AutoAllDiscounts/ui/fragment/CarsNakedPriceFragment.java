/*
 * Shows a series' lowest prices as a list grouped under style headers, fetched for the host
 * activity's series, province and city. createView binds the views, reads the series id from the
 * host and starts requestData, and pull-to-refresh calls requestData again. On success,
 * flattenData turns the response groups into two lists that share indexes: one of rows for the
 * adapter and one of group names for the header decoration. The list's decoration, adapter and
 * layout manager are then rebuilt. An empty response or a failed request shows the no-data view
 * instead.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarNakedPriceBean;
import com.brarotro.AutoAllDiscounts.bean.NameBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarsNakedPriceActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarsNakedPriceAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.SectionDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 裸车价
 */

public class CarsNakedPriceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.no_data)
    View no_data;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * The series id is read once in createView, but province and city are re-read from the host
     * activity before every request, so a refresh uses their current values.
     */
    private String seriesId = "";
    private String provinceId = "";
    private String cityId = "";

    private String prdstyle;
    /**
     * listBeans and nameBeans are parallel lists: index i in both refers to the same row, which
     * lets the decoration callbacks find a row's group by its adapter position.
     */
    private List<CarNakedPriceBean.DataBean.ListBean> listBeans = new ArrayList<>();
    private ArrayList<NameBean> nameBeans = new ArrayList<>();

    private CarsNakedPriceAdapter adapter;
    private SectionDecoration sectionDecoration;
    private LinearLayoutManager layoutManager;
    /**
     * Groups from the last successful response; replaced on each success and read only by
     * flattenData.
     */
    private List<CarNakedPriceBean.DataBean> dataBeans;

    /**
     * 展开分组数据，每一项记录所属的组名
     */
    private void flattenData() {
        // Both lists are cleared in place rather than replaced, so they remain the same objects
        // that the adapter and decoration were given.
        listBeans.clear();
        nameBeans.clear();
        // Example: group A with items a1 and a2 and group B with b1 give listBeans [a1, a2, b1]
        // and nameBeans [A, A, B]; a group with an empty list adds nothing to either.
        for (int i = 0; i < dataBeans.size(); i++) {
            prdstyle = dataBeans.get(i).getPrdstyle();
            for (int j = 0; j < dataBeans.get(i).getList().size(); j++) {
                NameBean nameBean = new NameBean();
                nameBean.setName(prdstyle);
                nameBeans.add(nameBean);
                listBeans.add(dataBeans.get(i).getList().get(j));
            }
        }
    }

    private String requestUrl = "https://apis.autoprice.example/product/product/lowest-price";

    private void requestData() {

        // params is shared state inherited from the base class; clearing it first keeps keys from
        // an earlier request out of this one.
        params.clear();
        // The cast requires the host to be CarsNakedPriceActivity; any other host throws
        // ClassCastException here.
        provinceId = ((CarsNakedPriceActivity) getActivity()).provinceId;
        cityId = ((CarsNakedPriceActivity) getActivity()).cityId;
        params.put("seriesId", seriesId);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        // Posts the three ids and has the reply parsed as CarNakedPriceBean; 322 is passed as the
        // request code, which the callbacks below do not read.
        HttpLoader.postRequest(requestUrl,
                params,
                CarNakedPriceBean.class,
                322, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        CarNakedPriceBean carNakedPriceBean = (CarNakedPriceBean) response;
                        dataBeans = carNakedPriceBean.getData();
                        // When the response has no groups, the previous adapter and rows are left
                        // in place behind the no-data view.
                        if (dataBeans.size() > 0) {
                            no_data.setVisibility(View.GONE);
                            flattenData();
                            if (listBeans != null) {
                                //清除所有的组头
                                if (sectionDecoration != null) {
                                    // Removing the old decoration first stops the headers from
                                    // being drawn twice after a refresh.
                                    recyclerView.removeItemDecoration(sectionDecoration);
                                }
                                //设置组头
                                sectionDecoration = new SectionDecoration(nameBeans, context, new SectionDecoration.DecorationCallback() {
                                    @Override
                                    public String getSectionName(int position) {
                                        // A null group name gives an empty header label here but
                                        // the group id "-1" below, so every row without a name
                                        // shares the same id.
                                        if (nameBeans.get(position).getName() != null) {
                                            return nameBeans.get(position).getName();
                                        }
                                        return "";
                                    }

                                    @Override
                                    public String getGroupId(int position) {
                                        if (nameBeans.get(position).getName() != null) {
                                            return nameBeans.get(position).getName();
                                        }
                                        return "-1";
                                    }
                                });
                                recyclerView.addItemDecoration(sectionDecoration);
                                // The adapter is built over the shared listBeans list and set
                                // anew, together with a new layout manager, on every successful
                                // load.
                                adapter = new CarsNakedPriceAdapter(context, R.layout.layout_car_naked_price_item, listBeans);
                                recyclerView.setAdapter(adapter);
                                layoutManager = new LinearLayoutManager(context);
                                recyclerView.setLayoutManager(layoutManager);
                                adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                                    }
                                });
                            }
                        } else {
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onGetResponseError(int requestCode, VolleyError error) {
                        // Any request error shows the no-data view, even when rows from an earlier
                        // load are still in the list.
                        no_data.setVisibility(View.VISIBLE);
                    }
                });
    }


    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.layout_recycler_view, null);
        ButterKnife.bind(this, rootView);
        // Pull-to-refresh on the list calls onRefresh, which repeats requestData.
        recyclerView.setRefreshListener(this);
        seriesId = ((CarsNakedPriceActivity) getActivity()).carId;
        requestData();
        return rootView;
    }


    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
        requestData();
    }
}
