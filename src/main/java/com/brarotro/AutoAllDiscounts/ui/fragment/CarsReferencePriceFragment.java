/*
 * Shows guide prices for the host activity's series, province and city as a list grouped under
 * style headers, and opens a bottom dialog of price details when a NakedPriceEvent arrives.
 * createView binds the views, registers with EventBus, reads the series id and starts requestData.
 * Pull-to-refresh repeats the request, and onDestroyView unregisters. A successful response is
 * flattened into parallel row and group-name lists that feed a rebuilt adapter and header
 * decoration. On failure a toast appears, and the no-data view is shown only if no rows are
 * already listed.
 */
package com.brarotro.AutoAllDiscounts.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.classic.adapter.CommonRecyclerAdapter;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.CarReferencePriceBean;
import com.brarotro.AutoAllDiscounts.bean.NameBean;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.activity.CarsNakedPriceActivity;
import com.brarotro.AutoAllDiscounts.ui.adapter.CarsReferencePriceAdapter;
import com.brarotro.AutoAllDiscounts.ui.adapter.NakedPriceDialogAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseFragment;
import com.brarotro.AutoAllDiscounts.ui.eventbus.NakedPriceEvent;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.SectionDecoration;
import com.brarotro.AutoAllDiscounts.ui.view.dialog.BottomDialog1;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 指导价
 */

public class CarsReferencePriceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.no_data)
    View no_data;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * The series id is set once in createView; province and city are refreshed from the host
     * activity at the start of every request.
     */
    private String seriesId = "";
    private String provinceId = "";
    private String cityId = "";

    private String prdstyle;
    private List<CarReferencePriceBean.DataBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Parallel to listBeans: nameBeans.get(i) holds the group name of listBeans.get(i), which is
     * how the decoration callbacks map an adapter position to its header.
     */
    private ArrayList<NameBean> nameBeans = new ArrayList<>();

    private CarsReferencePriceAdapter adapter;
    private SectionDecoration sectionDecoration;
    private LinearLayoutManager layoutManager;
    private List<CarReferencePriceBean.DataBean> dataBeans;
    /**
     * The dialog currently shown; the close icon's listener reads this field at click time, and
     * onDestroyView sets it to null.
     */
    private BottomDialog1 dialog;
    /**
     * dialogTitle and biyaoPrices are copied from the latest event so that bindView, which runs
     * later when the dialog's view is created, can read them.
     */
    private String dialogTitle;
    private ArrayList<CarReferencePriceBean.DataBean.ListBean.BiyaoPriceBean> biyaoPrices;
    private NakedPriceDialogAdapter dialogAdapter;

    /**
     * 展开分组数据，每一项记录所属的组名
     */
    private void flattenData() {
        // The lists are emptied in place so that the adapter and decoration holding them keep the
        // same list objects.
        listBeans.clear();
        nameBeans.clear();
        // A group whose prdstyle is null still contributes its rows; their NameBean holds null,
        // which the callbacks below turn into "" for the label and "-1" for the group id.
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

    private String requestUrl = "https://apix.autoprice.example/youhui/product/product/price-detail";

    private void requestData() {
        // The host must be CarsNakedPriceActivity, or the cast throws ClassCastException; reading
        // the ids here lets a refresh pick up a changed province or city.
        provinceId = ((CarsNakedPriceActivity) getActivity()).provinceId;
        cityId = ((CarsNakedPriceActivity) getActivity()).cityId;
        // params is inherited shared state, so it is cleared before the three ids are put in.
        params.clear();
        params.put("seriesId", seriesId);
        params.put("provinceId", provinceId);
        params.put("cityId", cityId);
        // The reply is parsed as CarReferencePriceBean; 391 is passed as the request code, and
        // neither callback reads it.
        HttpLoader.postRequest(requestUrl,
                params,
                CarReferencePriceBean.class,
                391, new HttpLoader.ResponseListener() {
                    @Override
                    public void onGetResponseSuccess(int requestCode, RBResponse response) {
                        CarReferencePriceBean carReferencePriceBean = (CarReferencePriceBean) response;
                        dataBeans = carReferencePriceBean.getData();
                        // An empty group list leaves the previous adapter and rows untouched while
                        // the no-data view is shown.
                        if (dataBeans.size() > 0) {
                            no_data.setVisibility(View.GONE);
                            flattenData();
                            if (listBeans != null) {
                                //清除所有的组头
                                if (sectionDecoration != null) {
                                    // Without this removal, each refresh would add another
                                    // decoration and draw the headers again.
                                    recyclerView.removeItemDecoration(sectionDecoration);
                                }
                                //设置组头
                                sectionDecoration = new SectionDecoration(nameBeans, context, new SectionDecoration.DecorationCallback() {
                                    @Override
                                    public String getSectionName(int position) {
                                        if (nameBeans.get(position).getName() != null) {
                                            return nameBeans.get(position).getName();
                                        }
                                        return "";
                                    }

                                    @Override
                                    public String getGroupId(int position) {
                                        // Null names all map to "-1", so unnamed rows share one
                                        // group id, while their header label is "".
                                        if (nameBeans.get(position).getName() != null) {
                                            return nameBeans.get(position).getName();
                                        }
                                        return "-1";
                                    }
                                });
                                recyclerView.addItemDecoration(sectionDecoration);
                                // The adapter and layout manager are recreated on every successful
                                // load, over the same listBeans list.
                                adapter = new CarsReferencePriceAdapter(context, R.layout.layout_car_reference_price_item, listBeans);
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
                        // On error, rows from an earlier successful load stay visible; the no-data
                        // view appears only when the list holds no rows.
                        if (listBeans.isEmpty()) {
                            no_data.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(context, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.layout_recycler_view, null);
        ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so events are delivered only while
        // the view exists; with greenrobot EventBus, onEventMainThread is picked up by its name
        // and runs on the main thread.
        EventBus.getDefault().register(this);
        recyclerView.setRefreshListener(this);
        seriesId = ((CarsNakedPriceActivity) getActivity()).carId;
        requestData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        dialog = null;
    }

    /**
     * Each event builds and shows a new dialog through the activity's fragment manager, using that
     * event's name as the title and its price list as the rows.
     */
    public void onEventMainThread(NakedPriceEvent event) {
        this.dialogTitle = event.getName();
        this.biyaoPrices = event.getPrices();
        dialog = BottomDialog1.create(getActivity().getSupportFragmentManager());
        dialog.setLayoutRes(R.layout.layout_dialog_naked_price);
        dialog.setViewListener(new BottomDialog1.ViewListener() {
            @Override
            public void bindView(View view) {
                ImageView closeIv = (ImageView) view.findViewById(R.id.close);
                TextView title = (TextView) view.findViewById(R.id.title);
                ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
                title.setText(dialogTitle);
                // A new list adapter is built over the event's prices each time the dialog's view
                // is bound.
                dialogAdapter = new NakedPriceDialogAdapter(getActivity(), R.layout.layout_dialog_naked_price_item, biyaoPrices);
                lv_list.setAdapter(dialogAdapter);
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the dialog field when clicked, so it dismisses whichever dialog
                        // that field holds at that moment.
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.setDimAmount(0.4f);
        dialog.setCancelOutside(false);
        dialog.show();
        dialog.setCancelable(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh simply repeats requestData with the current host ids.
        requestData();
    }
}
