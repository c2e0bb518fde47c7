/*
 * Lists purchase-offer entries for one car in a RecyclerView, below a header that shows the car
 * name. initView builds the list and adapter and then calls onRefresh, which posts the car id to
 * the reduce-list endpoint and puts the returned items into the adapter. The loading and empty
 * views are toggled from the response. Tapping an item opens CarModelSpecifisActivity1 for that
 * item. refreshData wires this and the back button, and it needs the adapter that initView
 * creates.
 */
package com.brarotro.AutoAllDiscounts.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.brarotro.AutoAllDiscounts.R;
import com.brarotro.AutoAllDiscounts.bean.PurchaseTaxItem;
import com.brarotro.AutoAllDiscounts.bean.RBResponse;
import com.brarotro.AutoAllDiscounts.net.HttpLoader;
import com.brarotro.AutoAllDiscounts.ui.adapter.PurchaseTaxAdapter;
import com.brarotro.AutoAllDiscounts.ui.base.BaseActivity;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.brarotro.AutoAllDiscounts.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.brarotro.AutoAllDiscounts.utils.StatusBarUtil;
import com.brarotro.AutoAllDiscounts.utils.Utils;

public class PurchaseTaxActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.cn_recyclerView)
    EasyRecyclerView cn_recyclerView;
    @BindView(R.id.imgbtn_left)
    ImageButton iv_back;

    private PurchaseTaxAdapter adapter;
    /**
     * Replaced in initView by the "id" extra, which is then sent as the request's "id" parameter.
     */
    private String carId = "";
    private String carName;
    @BindView(R.id.txt_title)
    TextView tv_title_content;
    @BindView(R.id.loading)
    FrameLayout loading;
    @BindView(R.id.no_data)
    View no_data;
    /**
     * Inflated once and returned every time the adapter asks for the header, so the name set in
     * initView stays in place.
     */
    private View headerView;
    private TextView headerNameView;
    private Intent intent;
    private String taxListUrl = "https://apix.autoportal.example/youhui/product/product/reduce-list";
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarLight(this);
        Utils.setFullScreen(true, this);
    }
    /**
     * params is shared, so it is cleared first. On success the adapter gets the whole returned
     * list, and the no-data view shows only when that list is empty. The loading overlay is hidden
     * in both outcomes; on error the list is left as it was.
     */
    private void loadTaxList(){
        params.clear();
        params.put("id", carId);
        HttpLoader.postRequest(taxListUrl, params, PurchaseTaxItem.class, 334, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                PurchaseTaxItem beans = (PurchaseTaxItem) response;
                adapter.setData(beans.getData());
                if (beans.getData().size()>0) {
                    no_data.setVisibility(View.GONE);
                }else{
                    no_data.setVisibility(View.VISIBLE);
                }
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError e) {
                loading.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Only the back button is handled; other ids have no effect.
        switch (v.getId()) {

            case R.id.imgbtn_left:
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
                break;
        }
    }

    /**
     * Also called directly at the end of initView for the first load.
     */
    @Override
    public void onRefresh() {
        loadTaxList();
    }

    @Override
    public void refreshData() {
        iv_back.setOnClickListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped row's id and prdname become the next screen's "id" and "name" extras.
                PurchaseTaxItem.DataDTO item = adapter.getItem(position);
                intent = new Intent(context, CarModelSpecifisActivity1.class);
                intent.putExtra("id",item.getId());
                intent.putExtra("name",item.getPrdname());
                startActivity(intent);
                overridePendingTransition(R.anim.open_in, R.anim.open_out);
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_cars_peer);
        ButterKnife.bind(this);
        carId = getIntent().getStringExtra("id");
        carName = getIntent().getStringExtra("name");
        tv_title_content.setText("购车优惠政策");
        cn_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置adapter
        adapter = new PurchaseTaxAdapter(this);
        // The adapter must exist here, before refreshData attaches the item listener.
        cn_recyclerView.setAdapterWithProgress(adapter);

        //下拉刷新
        cn_recyclerView.setRefreshListener(this);
        cn_recyclerView.setEnabled(false);
        headerView = View.inflate(this, R.layout.layout_purchase_tax_header, null);
        headerNameView = headerView.findViewById(R.id.tv_name);
        headerNameView.setText(carName);
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerView;
            }
            @Override
            public void onBindView(View headerView) {

            }
        });
        // Runs last so the adapter and header exist before the first response arrives.
        onRefresh();
    }
}
